/* Stand-in for ExoPlayer r1 (not served): the available-range listener. */
package com.google.android.exoplayer.dash;

public class DashChunkSource {
    public interface EventListener {
        void onAvailableRangeChanged(int sourceId, com.google.android.exoplayer.TimeRange availableRange);
    }
}

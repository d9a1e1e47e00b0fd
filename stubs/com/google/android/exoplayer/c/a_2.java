/* Stand-in for ExoPlayer r1 (not served): the available-range listener. */
package com.google.android.exoplayer.c;

public class a_2 {
    public interface a_3 {
        void a(int sourceId, com.google.android.exoplayer.TimeRange range);
    }
}

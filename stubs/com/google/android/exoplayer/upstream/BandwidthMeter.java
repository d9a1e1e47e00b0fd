/* Stand-in for ExoPlayer r1 (not served): a bandwidth meter. */
package com.google.android.exoplayer.upstream;

public interface BandwidthMeter {
    interface EventListener {
        void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
    }
}

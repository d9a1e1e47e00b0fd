/* Stand-in for ExoPlayer r1 (not served): a bandwidth meter. */
package com.google.android.exoplayer.h;

public interface d_2 {
    interface a_2 {
        void a(int elapsedMs, long bytes, long bitrate);
    }
}

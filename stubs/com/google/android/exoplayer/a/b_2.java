/* Stand-in for ExoPlayer r1 (not served): the audio track and its errors. */
package com.google.android.exoplayer.a;

public class b_2 {
    public static class d_2 extends Exception {
    }

    public static class f extends Exception {
    }
}

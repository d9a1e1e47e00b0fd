/* Stand-in for ExoPlayer r1 (not served): the codec query error. */
package com.google.android.exoplayer;

public class q {
    public static class b_2 extends Exception {
    }
}

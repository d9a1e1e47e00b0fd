/* Stand-in for ExoPlayer r1 (not served): the codec selector. */
package com.google.android.exoplayer;

public class o {
    public static final o a = new o();
}

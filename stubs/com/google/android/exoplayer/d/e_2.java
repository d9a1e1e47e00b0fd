/* Stand-in for ExoPlayer r1 (not served): the unsupported-DRM error; a is the reason. */
package com.google.android.exoplayer.d;

public class e_2 extends Exception {
    public int a;
}

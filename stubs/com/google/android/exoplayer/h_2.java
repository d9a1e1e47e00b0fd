/* Stand-in for ExoPlayer r1 (not served): the player's error. */
package com.google.android.exoplayer;

public class h_2 extends Exception {
    public h_2(Throwable cause) {
        super(cause);
    }
}

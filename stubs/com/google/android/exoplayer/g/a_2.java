/* Stand-in for ExoPlayer r1 (not served): a subtitle cue. */
package com.google.android.exoplayer.g;

public class a_2 {
}

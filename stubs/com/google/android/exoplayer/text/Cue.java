/* Stand-in for ExoPlayer r1 (not served): a subtitle cue. */
package com.google.android.exoplayer.text;

public class Cue {
}

/* Stand-in for ExoPlayer r1 (not served): a media format. */
package com.google.android.exoplayer.b;

public class i {
}

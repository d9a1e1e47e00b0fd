/* Stand-in for ExoPlayer r1 (not served): a media format. */
package com.google.android.exoplayer.chunk;

public class Format {
}

/* Stand-in for ExoPlayer r1 (not served): the codec selector. */
package com.google.android.exoplayer;

public class MediaCodecSelector {
    public static final MediaCodecSelector DEFAULT = new MediaCodecSelector();
}

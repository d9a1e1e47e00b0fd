/* Stand-in for ExoPlayer r1 (not served): the codec query error. */
package com.google.android.exoplayer;

public class MediaCodecUtil {
    public static class DecoderQueryException extends Exception {
    }
}

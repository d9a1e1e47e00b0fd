/* Stand-in for ExoPlayer r1 (not served): the audio track and its errors. */
package com.google.android.exoplayer.audio;

public class AudioTrack {
    public static class InitializationException extends Exception {
    }

    public static class WriteException extends Exception {
    }
}

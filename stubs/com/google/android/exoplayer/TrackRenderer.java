/* Stand-in for ExoPlayer r1 (not served): a track renderer. */
package com.google.android.exoplayer;

import java.io.IOException;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {
    /** Prepares the renderer's source; returns its duration in ms, -1 if it has none. */
    long prepare() throws IOException {
        return -1;
    }

    /** A message from the player (1: the output surface). */
    @Override
    public void handleMessage(int messageType, Object message) {
    }
}

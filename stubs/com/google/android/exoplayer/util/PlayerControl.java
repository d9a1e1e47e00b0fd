/* Stand-in for ExoPlayer r1 (not served): the media controls of a player. */
package com.google.android.exoplayer.util;

import com.google.android.exoplayer.ExoPlayer;

/**
 * Unlike ExoPlayer's class, this stub does not implement MediaController.MediaPlayerControl.
 */
public class PlayerControl {
    private final ExoPlayer player;

    public PlayerControl(ExoPlayer player) {
        this.player = player;
    }

    public boolean isPlaying() {
        return player.getPlayWhenReady();
    }

    public void start() {
        player.setPlayWhenReady(true);
    }

    public void pause() {
        player.setPlayWhenReady(false);
    }

    public void seekTo(int timeMillis) {
        player.seekTo(timeMillis);
    }

    public int getDuration() {
        return (int) player.getDuration();
    }

    public int getCurrentPosition() {
        return (int) player.getCurrentPosition();
    }
}

/* Stand-in for ExoPlayer r1 (not served): the media controls of a player. */
package com.google.android.exoplayer.i;

import com.google.android.exoplayer.i_2;

public class q {
    private final i_2 player;

    public q(i_2 player) {
        this.player = player;
    }

    public boolean isPlaying() {
        return player.b();
    }

    public void start() {
        player.a(true);
    }

    public void pause() {
        player.a(false);
    }

    public void seekTo(int timeMillis) {
        player.a((long) timeMillis);
    }

    public int getDuration() {
        return (int) player.g();
    }

    public int getCurrentPosition() {
        return (int) player.f();
    }
}

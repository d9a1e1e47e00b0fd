/*
 * Stand-in for ExoPlayer r1 (not served): a plain player. States 1 idle, 2 preparing, 4 ready,
 * 5 ended; the position follows play/pause and seeks by the clock; listeners hear state changes
 * and errors through the player's handler (the creating thread's looper).
 */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExoPlayer {
    public interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    public interface ExoPlayerComponent {
        void handleMessage(int messageType, Object message);
    }

    public static final class Factory {
        /**
         * Ignores the renderer count and buffer sizes, unlike ExoPlayer r1, whose player prepares
         * and plays on its own playback thread.
         */
        public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
            return new ExoPlayer();
        }
    }

    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    /**
     * This stub never enters the buffering state 3, unlike ExoPlayer r1, which passes through it
     * while loading.
     */
    public static final int STATE_READY = 4;
    public static final int STATE_ENDED = 5;
    public static final int TRACK_DISABLED = -1;

    private final Handler handler = new Handler();
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private TrackRenderer[] renderers = new TrackRenderer[0];
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long duration = -1;
    /** Selected track index of each type (0 video, 1 audio, 2 text); -1 is disabled. */
    private final int[] selected = new int[3];
    private long basePosition;
    private long baseTime;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            basePosition = duration;
            setState(STATE_ENDED);
        }
    };

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void prepare(final TrackRenderer... renderers) {
        this.renderers = renderers;
        setState(STATE_PREPARING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    for (TrackRenderer renderer : renderers) {
                        duration = Math.max(duration, renderer.prepare());
                    }
                    seekTo(basePosition);
                    setState(STATE_READY);
                } catch (final IOException e) {
                    setState(STATE_IDLE);
                    for (Listener listener : listeners) {
                        listener.onPlayerError(new ExoPlaybackException(e));
                    }
                }
            }
        });
    }

    public int getPlaybackState() {
        return state;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            basePosition = getCurrentPosition();
            baseTime = SystemClock.elapsedRealtime();
            this.playWhenReady = playWhenReady;
            schedule();
            // Listeners never get onPlayWhenReadyCommitted from this stub, whereas ExoPlayer r1
            // sends it once the change reaches its playback thread.
            notifyListeners();
        }
    }

    public void seekTo(long positionMs) {
        basePosition = duration < 0 ? Math.max(0, positionMs) : Math.max(0, Math.min(positionMs, duration));
        baseTime = SystemClock.elapsedRealtime();
        if (state == STATE_ENDED) setState(STATE_READY); else schedule();
    }

    /** Current position in ms. */
    public long getCurrentPosition() {
        if (state != STATE_READY || !playWhenReady) return basePosition;
        return Math.min(duration, basePosition + SystemClock.elapsedRealtime() - baseTime);
    }

    /** Buffered position: this player reads 10 s ahead of the position. */
    public long getBufferedPosition() {
        return duration < 0 ? basePosition : Math.min(duration, getCurrentPosition() + 10000);
    }

    /** Duration in ms, -1 while unknown. */
    public long getDuration() {
        return duration;
    }

    /** Stop. */
    public void stop() {
        basePosition = getCurrentPosition();
        setState(STATE_IDLE);
    }

    /** Release: stops and calls no listener again. */
    public void release() {
        stop();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /** Track count of a type (0 video, 1 audio, 2 text). */
    public int getTrackCount(int type) {
        return type < renderers.length && !(renderers[type] instanceof DummyTrackRenderer) ? 1 : 0;
    }

    /** Selects a track of a type: each has at most one here. */
    public void setSelectedTrack(int type, int index) {
        selected[type] = index;
    }

    /** The selected track index of a type. */
    public int getSelectedTrack(int type) {
        return selected[type];
    }

    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
        // Delivers at once on the caller's thread, unlike ExoPlayer r1, which queues the message
        // for its playback thread.
        target.handleMessage(messageType, message);
    }

    public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
        target.handleMessage(messageType, message);
    }

    private void setState(int state) {
        this.state = state;
        schedule();
        notifyListeners();
    }

    private void schedule() {
        handler.removeCallbacks(end);
        if (state == STATE_READY && playWhenReady) {
            handler.postDelayed(end, Math.max(0, duration - getCurrentPosition()));
        }
    }

    private void notifyListeners() {
        final boolean play = playWhenReady;
        final int now = state;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onPlayerStateChanged(play, now);
                }
            }
        });
    }
}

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

public class i_2 {
    public interface c_2 {
        void a(boolean playWhenReady, int playbackState);

        void i();

        void a(h_2 error);
    }

    public static final class b_2 {
        public static i_2 a(int rendererCount, int minBufferMs, int minRebufferMs) {
            return new i_2();
        }
    }

    private final Handler handler = new Handler();
    private final CopyOnWriteArrayList<c_2> listeners = new CopyOnWriteArrayList<>();
    private aa[] renderers = new aa[0];
    private int state = 1;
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
            setState(5);
        }
    };

    public void a(c_2 listener) {
        listeners.add(listener);
    }

    public void a(final aa[] renderers) {
        this.renderers = renderers;
        setState(2);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    for (aa renderer : renderers) {
                        duration = Math.max(duration, renderer.prepare());
                    }
                    a(basePosition);
                    setState(4);
                } catch (final IOException e) {
                    setState(1);
                    for (c_2 listener : listeners) {
                        listener.a(new h_2(e));
                    }
                }
            }
        });
    }

    public int a() {
        return state;
    }

    public boolean b() {
        return playWhenReady;
    }

    public void a(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            basePosition = f();
            baseTime = SystemClock.elapsedRealtime();
            this.playWhenReady = playWhenReady;
            schedule();
            notifyListeners();
        }
    }

    public void a(long positionMs) {
        basePosition = duration < 0 ? Math.max(0, positionMs) : Math.max(0, Math.min(positionMs, duration));
        baseTime = SystemClock.elapsedRealtime();
        if (state == 5) setState(4); else schedule();
    }

    /** Current position in ms. */
    public long f() {
        if (state != 4 || !playWhenReady) return basePosition;
        return Math.min(duration, basePosition + SystemClock.elapsedRealtime() - baseTime);
    }

    /** Buffered position: this player reads 10 s ahead of the position. */
    public long e() {
        return duration < 0 ? basePosition : Math.min(duration, f() + 10000);
    }

    /** Duration in ms, -1 while unknown. */
    public long g() {
        return duration;
    }

    /** Stop. */
    public void c() {
        basePosition = f();
        setState(1);
    }

    /** Release: stops and calls no listener again. */
    public void d() {
        c();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /** Track count of a type (0 video, 1 audio, 2 text). */
    public int a(int type) {
        return type < renderers.length && !(renderers[type] instanceof g_2) ? 1 : 0;
    }

    /** Selects a track of a type: each has at most one here. */
    public void a(int type, int index) {
        selected[type] = index;
    }

    /** The selected track index of a type. */
    public int b(int type) {
        return selected[type];
    }

    public void a(aa renderer, int what, Object obj) {
        renderer.handle(what, obj);
    }

    public void b(aa renderer, int what, Object obj) {
        renderer.handle(what, obj);
    }

    private void setState(int state) {
        this.state = state;
        schedule();
        notifyListeners();
    }

    private void schedule() {
        handler.removeCallbacks(end);
        if (state == 4 && playWhenReady) {
            handler.postDelayed(end, Math.max(0, duration - f()));
        }
    }

    private void notifyListeners() {
        final boolean play = playWhenReady;
        final int now = state;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (c_2 listener : listeners) {
                    listener.a(play, now);
                }
            }
        });
    }
}

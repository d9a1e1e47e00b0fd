/* Stand-in for ExoPlayer r1 (not served): the video renderer; reports the video size. */
package com.google.android.exoplayer;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Handler;
import android.view.Surface;

import java.io.IOException;

public class r extends p {
    public interface a_2 {
        void a(int count, long elapsed);

        void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void b(Surface surface);

        void a(p.a_2 e);

        void a(MediaCodec.CryptoException e);

        void a(String name, long initializedTimestampMs, long initializationDurationMs);
    }

    private final Handler handler;
    private final a_2 listener;

    public r(Context context, com.google.android.exoplayer.e.h source, o selector, int scalingMode,
             long allowedJoiningTimeMs, Handler handler, a_2 listener, int maxDroppedFrames) {
        super(source);
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    long prepare() throws IOException {
        long duration = super.prepare();
        final int w = source.width, h = source.height;
        if (w > 0 && h > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.a(w, h, 0, 1f);
                }
            });
        }
        return duration;
    }
}

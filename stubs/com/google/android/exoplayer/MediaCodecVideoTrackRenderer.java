/* Stand-in for ExoPlayer r1 (not served): the video renderer; reports the video size. */
package com.google.android.exoplayer;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.extractor.ExtractorSampleSource;

import java.io.IOException;

public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {
    public interface EventListener {
        void onDroppedFrames(int count, long elapsed);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onDrawnToSurface(Surface surface);

        void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
    }

    public static final int MSG_SET_SURFACE = 1;

    private final Handler handler;
    private final EventListener listener;

    public MediaCodecVideoTrackRenderer(Context context, ExtractorSampleSource source, MediaCodecSelector selector, int scalingMode,
             long allowedJoiningTimeMs, Handler handler, EventListener listener, int maxDroppedFrames) {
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
                    // Rotation 0 and pixel ratio 1 are fixed in this stub, and the size is the
                    // file's metadata read once at prepare; ExoPlayer reports the values of the
                    // decoded output format.
                    listener.onVideoSizeChanged(w, h, 0, 1f);
                }
            });
        }
        return duration;
    }
}

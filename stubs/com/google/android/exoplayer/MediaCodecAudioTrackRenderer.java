/* Stand-in for ExoPlayer r1 (not served): the audio renderer. */
package com.google.android.exoplayer;

import android.os.Handler;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {
    public interface EventListener {
        void onAudioTrackInitializationError(com.google.android.exoplayer.a.b_2.d_2 e);

        void onAudioTrackWriteError(com.google.android.exoplayer.a.b_2.f e);

        void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
    }

    public MediaCodecAudioTrackRenderer(com.google.android.exoplayer.e.h source, MediaCodecSelector selector, Object drmSessionManager,
             boolean playClearSamplesWithoutKeys, Handler handler, EventListener listener,
             com.google.android.exoplayer.a.a_2 capabilities, int streamType) {
        super(source);
    }
}

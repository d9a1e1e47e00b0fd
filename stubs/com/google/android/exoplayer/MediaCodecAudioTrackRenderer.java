/* Stand-in for ExoPlayer r1 (not served): the audio renderer. */
package com.google.android.exoplayer;

import android.os.Handler;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {
    public interface EventListener {
        void onAudioTrackInitializationError(com.google.android.exoplayer.audio.AudioTrack.InitializationException e);

        void onAudioTrackWriteError(com.google.android.exoplayer.audio.AudioTrack.WriteException e);

        void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
    }

    public MediaCodecAudioTrackRenderer(com.google.android.exoplayer.extractor.ExtractorSampleSource source, MediaCodecSelector selector, Object drmSessionManager,
             boolean playClearSamplesWithoutKeys, Handler handler, EventListener listener,
             com.google.android.exoplayer.audio.AudioCapabilities capabilities, int streamType) {
        super(source);
    }
}

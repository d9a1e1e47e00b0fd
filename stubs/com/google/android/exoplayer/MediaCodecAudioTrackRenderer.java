/* Stand-in for ExoPlayer r1 (not served): the audio renderer. */
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {
    public interface EventListener {
        void onAudioTrackInitializationError(AudioTrack.InitializationException e);

        void onAudioTrackWriteError(AudioTrack.WriteException e);

        void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
    }

    public MediaCodecAudioTrackRenderer(ExtractorSampleSource source, MediaCodecSelector selector, Object drmSessionManager,
             boolean playClearSamplesWithoutKeys, Handler handler, EventListener listener,
             AudioCapabilities capabilities, int streamType) {
        // Drops every argument but the source, so the event listener hears nothing, unlike
        // ExoPlayer r1.
        super(source);
    }
}

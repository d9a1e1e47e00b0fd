/*
 * Builds the controller's renderers for one URI: a single extractor sample source reads the media
 * through a URI data source and feeds video, audio and text renderers, which are handed back
 * through onRenderersBuilt(). Renderer and bandwidth callbacks are posted on the controller's
 * handler.
 */
package com.alsavio.playback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.net.Uri;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

/**
 * A simple {@link com.alsavio.playback.ExoPlayerController.RendererBuilder} that
 * builds basic renderers for the uri provided.
 */
public class ExoRendererBuilder implements ExoPlayerController.RendererBuilder {

    /**
     * Building finishes inside buildRenderers() before it returns, so there is no pending work for
     * cancel() to stop.
     */
    @Override
    public void cancel() {

    }

    private final Context context;
    private final String userAgent;
    private final Uri uri;

    public ExoRendererBuilder(Context ctx, String userAgent, Uri uri) {
        this.context = ctx;
        this.userAgent = userAgent;
        this.uri = uri;
    }

    @Override
    public void buildRenderers(ExoPlayerController player) {

        // Loaded media is held in 65536-byte allocation segments, and the sample source may buffer
        // up to 16777216 bytes, which is 256 such segments.
        DefaultAllocator allocator = new DefaultAllocator(65536);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(player.getHandler(), null);

        DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(uri, dataSource, allocator, 16777216);

        // Video scales to fit the surface, may take up to 5000 ms to join ongoing playback, and
        // reports dropped frames to the controller once 50 have accumulated.
        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context, sampleSource,
                MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000, player.getHandler(), player, 50);
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource,
                MediaCodecSelector.DEFAULT, null, true, player.getHandler(), player,
                AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);
        TextTrackRenderer textRenderer = new TextTrackRenderer(sampleSource, player, player.getHandler().getLooper());

        // Slot 3 stays null and onRenderersBuilt() swaps it for a DummyTrackRenderer; slot order
        // must match the track types the controller uses: 0 video, 1 audio, 2 text.
        TrackRenderer[] renderers = new TrackRenderer[4];
        // assign renderers: 0 video, 1 audio, 2 text.
        renderers[0] = videoRenderer;
        renderers[1] = audioRenderer;
        renderers[2] = textRenderer;

        player.onRenderersBuilt(renderers, bandwidthMeter);
    }
}

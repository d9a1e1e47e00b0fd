package com.alsavio.playback;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.e.h;
import com.google.android.exoplayer.g.g;
import com.google.android.exoplayer.h.i;
import com.google.android.exoplayer.h.j;
import com.google.android.exoplayer.h.l;

/**
 * A simple {@link com.alsavio.playback.ExoPlayerController.RendererBuilder} that
 * builds basic renderers for the uri provided.
 */
public class ExoRendererBuilder implements ExoPlayerController.RendererBuilder {

    /**
     * Empty because buildRenderers() finishes synchronously, so no build is ever pending.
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

        i allocator = new i(65536);
        j bandwidthMeter = new j(player.getHandler(), null);

        l dataSource = new l(context, bandwidthMeter, userAgent);
        // 16777216 is 256 × 65536, the allocator's size above.
        h sampleSource = new h(uri, dataSource, allocator, 16777216);

        // Video, audio and text renderers share one sample source. All callbacks go to the
        // controller on its handler's thread.
        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context, sampleSource, MediaCodecSelector.DEFAULT, 1, 5000, player.getHandler(), player, 50);
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT, null, true, player.getHandler(), player,
                com.google.android.exoplayer.a.a_2.a(context), AudioManager.STREAM_MUSIC);
        g textRenderer = new g(sampleSource, player, player.getHandler().getLooper());

        // Length must be at least the controller's rendererCount of 4. Slot 3 is left null and
        // becomes a dummy renderer in onRenderersBuilt().
        TrackRenderer[] renderers = new TrackRenderer[4];
        // assign renderers: 0 video, 1 audio, 2 text.
        renderers[0] = videoRenderer;
        renderers[1] = audioRenderer;
        renderers[2] = textRenderer;

        // Called synchronously inside buildRenderers(), so the controller is already BUILT when
        // this method returns.
        player.onRenderersBuilt(renderers, bandwidthMeter);
    }
}

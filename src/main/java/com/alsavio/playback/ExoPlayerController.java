package com.alsavio.playback;

import android.media.MediaCodec;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.CodecCounters;
import com.google.android.exoplayer.DummyTrackRenderer;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.chunk.ChunkSampleSource;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.dash.DashChunkSource;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.util.PlayerControl;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A wrapper around the player that provides a higher level interface.
 * Its renderers are constructed by a {@link RendererBuilder}.
 */
public class ExoPlayerController implements
        ChunkSampleSource.EventListener, DashChunkSource.EventListener,
        ExtractorSampleSource.EventListener, TextRenderer,
        BandwidthMeter.EventListener, ExoPlayer.Listener,
        MediaCodecAudioTrackRenderer.EventListener, MediaCodecVideoTrackRenderer.EventListener {

    /**
     * A listener for callbacks associated with a player.
     */
    public interface PlayerEventListener {

        /**
         * Invoked when the player state changes.
         */
        void onStateChanged(boolean playWhenReady, int playbackState);

        /**
         * Invoked when an error occurs loading or playing the media.
         * @param error The error.
         */
        void onError(Exception error);

        /**
         * Invoked when the size of the video changes.
         *
         * @param width             The new width in pixels.
         * @param height            The new height in pixels.
         * @param unappliedRotationDegrees The rotation in degrees that the application should apply.
         * @param pixelWidthHeightRatio The width to height ratio of each pixel.
         */
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                float pixelWidthHeightRatio);
    }

    /**
     * A listener for various information about the media.
     */
    public interface MediaInfoListener {

        /**
         * Invoked to report the number of dropped frames.
         *
         * @param droppedFrames The number of frames dropped.
         * @param elapsedMs The elapsed time.
         */
        void onDroppedFrames(int droppedFrames, long elapsedMs);

        /**
         * Invoked when a load has been started.
         */
        void onLoadStarted(int sourceId, long length, int type, int trigger, Format format,
                           long mediaStartTimeMs, long mediaEndTimeMs);

        /**
         * Invoked when a load has been completed.
         */
        void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                             long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs);

        /**
         * Invoked when a bandwidth sample is completed.
         *
         * @param elapsedMs The time taken to transfer the bytes.
         * @param bytes The number of bytes transferred.
         * @param bitrate The bitrate estimate.
         */
        void onBandwidthSample(int elapsedMs, long bytes, long bitrate);

        /**
         * Invoked when the format of the video source changes.
         *
         * @param format The format.
         * @param trigger A trigger for the format change.
         * @param mediaTimeMs The media time at which the change occurred.
         */
        void onVideoFormatChanged(Format format, int trigger, long mediaTimeMs);

        /**
         * Invoked when a decoder has been initialized.
         */
        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);

        /**
         * Invoked when the format of the audio source changes.
         *
         * @param format The format.
         * @param trigger A trigger for the format change.
         * @param mediaTimeMs The media time at which the change occurred.
         */
        void onAudioFormatChanged(Format format, int trigger, long mediaTimeMs);

        /**
         * Invoked when the available range changes.
         * @param sourceId The id of the source.
         * @param availableRange The {@link TimeRange} of the stream.
         */
        void onAvailableRangeChanged(int sourceId, TimeRange availableRange);
    }

    /**
     * A listener for reporting playback errors.
     */
    public interface ErrorListener {

        /**
         * All callbacks are dropped unless an error listener has been set.
         */
        void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

        void onLoadError(int sourceId, IOException ex);

        void onCryptoError(MediaCodec.CryptoException ex);

        void onAudioTrackInitializationError(AudioTrack.InitializationException ex);

        void onAudioTrackWriteError(AudioTrack.WriteException ex);

        void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException ex);
    }

    /**
     * Receives subtitle cues. An empty list means any cues on screen should be cleared.
     */
    public interface CueListener {
        void onCues(List<Cue> cues);
    }

    /**
     * Builds renderers for the player.
     */
    public interface RendererBuilder {
        /**
         * Builds renderers for playback.
         *
         * @param player The player for which renderers are being built.
         *               {@link ExoPlayerController#onRenderersBuilt(TrackRenderer[], BandwidthMeter)} should
         *               be invoked once the renderers have been built.
         */
        void buildRenderers(ExoPlayerController player);

        /**
         * Cancels the current build operation, if there is one.
         */
        void cancel();
    }

    /**
     * Renderer arrays from the builder must hold at least this many entries, because
     * onRenderersBuilt reads indices 0 to 3.
     */
    private final int  rendererCount = 4;

    /**
     * Build state moves from IDLE to BUILDING in prepare(), to BUILT in onRenderersBuilt(), and
     * back to IDLE on release() or a player error.
     */
    private static final int RENDERER_BUILDING_STATE_IDLE = 1;
    private static final int RENDERER_BUILDING_STATE_BUILDING = 2;
    private static final int RENDERER_BUILDING_STATE_BUILT = 3;

    private final ExoPlayer player;
    private final PlayerControl playerControl;

    private final Handler handler;
    /**
     * Copy-on-write lets a listener be added while a notification loop is running, without a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<PlayerEventListener> listeners;

    private final RendererBuilder rendererBuilder;

    private int buildState;

    private int playbackState;
    /**
     * Last values sent to listeners, kept so repeated callbacks with the same state are not
     * re-sent.
     */
    private boolean lastPlayWhenReady;
    private boolean backgrounded;
    /**
     * Value restored to the video track when background mode ends.
     */
    private int savedSelection;

    private Surface surface;
    private TrackRenderer renderer;
    private CodecCounters codecCounters;
    private Format videoFormat;
    private BandwidthMeter bandwidthMeter;
    private MediaInfoListener infoListener;
    private ErrorListener errorListener;
    private CueListener cueListener;

    public ExoPlayerController(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        this.player = ExoPlayer.Factory.newInstance(rendererCount, 1000, 5000);
        this.player.addListener(this);
        this.playerControl = new PlayerControl(player);
        // Handler is bound to the constructing thread's Looper. That thread must have one, and
        // builders post renderer callbacks through it.
        this.handler = new Handler();
        this.listeners = new CopyOnWriteArrayList<>();
        // Starts at 1, so the first notification fires only once the reported state differs from
        // 1.
        this.playbackState = ExoPlayer.STATE_IDLE;
        this.buildState = RENDERER_BUILDING_STATE_IDLE;
        // Track type 2 (text) starts disabled.
        this.player.setSelectedTrack(2, ExoPlayer.TRACK_DISABLED);
    }

    public PlayerControl getPlayerControl() {
        return playerControl;
    }

    public void addListener(PlayerEventListener listener) {
        listeners.add(listener);
    }

    public void setInfoListener(MediaInfoListener listener) {
        infoListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setCueListener(CueListener listener) {
        cueListener = listener;
    }

    public void setSurface(Surface surface) {
        // The surface is stored even before renderers exist. onRenderersBuilt() applies it later.
        this.surface = surface;
        updateSurface(false);
    }

    public void clearSurface() {
        this.surface = null;
        updateSurface(true);
    }

    /**
     * @param type The track type: 0 video, 1 audio, 2 text.
     */
    public int getTrackCount(int type) {
        return player.getTrackCount(type);
    }

    /**
     * Selects a track of a specified type.
     *
     * @param type The track type: 0 video, 1 audio, 2 text.
     * @param index The track index. Use -1 to disable the track.
     */
    public void selectTrack(int type, int index) {
        player.setSelectedTrack(type, index);
        // Disabling the text track sends an empty cue list, so subtitles already on screen are
        // cleared.
        if (type == 2 && index < 0 && cueListener != null) {
            cueListener.onCues(Collections.<Cue>emptyList());
        }
    }

    /**
     * Sets whether the video track is disabled in background mode.
     *
     * @param backgrounded true if background mode is enabled, false otherwise.
     */
    public void setBackgrounded(boolean backgrounded) {
        // Calling with the current value is a no-op, so the saved selection is not overwritten.
        if (this.backgrounded != backgrounded) {
            this.backgrounded = backgrounded;
            if (backgrounded) {
                savedSelection = player.getSelectedTrack(0);
                selectTrack(0, ExoPlayer.TRACK_DISABLED);
                // The surface is dropped here and not restored when leaving background mode.
                // Callers must call setSurface() again.
                clearSurface();
            } else {
                selectTrack(0, savedSelection);
            }
        }
    }

    public void prepare() {
        // The player is only touched when renderers were fully built. After release() or an error,
        // this step is skipped.
        if (buildState == RENDERER_BUILDING_STATE_BUILT) {
            player.stop();
        }
        rendererBuilder.cancel();
        videoFormat = null;
        renderer = null;
        // The state must be BUILDING before buildRenderers() runs. A builder that finishes
        // synchronously sets BUILT inside that call, and setting BUILDING afterwards would
        // overwrite it.
        buildState = RENDERER_BUILDING_STATE_BUILDING;
        notifyStateChanged();
        rendererBuilder.buildRenderers(this);
    }

    /**
     * Called by the RendererBuilder once renderers exist. The array may contain nulls but must
     * have at least rendererCount entries.
     */
    void onRenderersBuilt(TrackRenderer[] renderers, BandwidthMeter bandwidthMeter) {
        for (int i = 0; i < rendererCount; i++) {
            if (renderers[i] == null) {
                // Convert a null renderer to a dummy renderer.
                renderers[i] = new DummyTrackRenderer();
            }
        }

        this.renderer = renderers[0];
        // Codec counters come from the video renderer if it has them, otherwise from the audio
        // renderer, otherwise they stay null.
        this.codecCounters = renderer instanceof MediaCodecTrackRenderer ?
                ((MediaCodecTrackRenderer) renderer).codecCounters :
                (renderers[1] instanceof MediaCodecTrackRenderer ? ((MediaCodecTrackRenderer) renderers[1]).codecCounters : null);
        this.bandwidthMeter = bandwidthMeter;
        // The surface is applied before the renderers are handed to the player, so a surface set
        // earlier takes effect on the first frame.
        updateSurface(false);
        player.prepare(renderers);
        // Set last, so getPlaybackState() keeps reporting 2 until everything above is done.
        this.buildState = RENDERER_BUILDING_STATE_BUILT;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public void release() {
        rendererBuilder.cancel();
        buildState = RENDERER_BUILDING_STATE_IDLE;
        // The surface is forgotten, so setSurface() must be called again after the next build.
        surface = null;
        player.release();
    }

    public int getPlaybackState() {
        // While renderers are being built, 2 is reported whatever the player says.
        if (buildState == RENDERER_BUILDING_STATE_BUILDING) {
            return ExoPlayer.STATE_PREPARING;
        }

        int playerState = player.getPlaybackState();

        // Reported as preparing while the built renderers have not started yet.
        if (buildState == RENDERER_BUILDING_STATE_BUILT && playerState == ExoPlayer.STATE_IDLE) {
            return ExoPlayer.STATE_PREPARING;
        }
        return playerState;
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getBufferedPosition()  {
        return player.getBufferedPosition();
    }

    Handler getHandler() {
        return handler;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        notifyStateChanged();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Back to IDLE, so a later prepare() skips the player call that needs BUILT.
        buildState = RENDERER_BUILDING_STATE_IDLE;
        for (PlayerEventListener listener : listeners) {
            listener.onError(error);
        }
    }

    /**
     * Called when the size of the video is changed.
     *
     * @param width The new width in pixels.
     * @param height The new height in pixels.
     * @param unappliedRotationDegrees The rotation in degrees.
     * @param pixelWidthHeightRatio The width to height ratio of a pixel.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        for (PlayerEventListener listener : listeners) {
            listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }

    @Override
    public void onDroppedFrames(int count, long elapsed) {
        if (infoListener != null) {
            infoListener.onDroppedFrames(count, elapsed);
        }
    }

    @Override
    public void onBandwidthSample(int elapsed, long bytes, long bitrate) {
        if (infoListener != null) {
            infoListener.onBandwidthSample(elapsed, bytes, bitrate);
        }
    }

    @Override
    public void onDownstreamFormatChanged(int sourceId, Format format, int trigger, long mediaTimeMs) {
        if (infoListener != null) {
            // Source 0 is reported as video and source 1 as audio. Other sources are ignored.
            // videoFormat is only recorded while an info listener is set.
            if (sourceId == 0) {
                videoFormat = format;
                infoListener.onVideoFormatChanged(format, trigger, mediaTimeMs);
            } else if (sourceId == 1) {
                infoListener.onAudioFormatChanged(format, trigger, mediaTimeMs);
            }
        }
    }

    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
        if (errorListener != null) {
            errorListener.onDecoderInitializationError(e);
        }
    }

    @Override
    public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {
        if (errorListener != null) {
            errorListener.onAudioTrackInitializationError(e);
        }
    }

    @Override
    public void onAudioTrackWriteError(AudioTrack.WriteException e) {
        if (errorListener != null) {
            errorListener.onAudioTrackWriteError(e);
        }
    }

    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        if (errorListener != null) {
            errorListener.onAudioTrackUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
        }
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
        if (errorListener != null) {
            errorListener.onCryptoError(e);
        }
    }

    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {
        if (infoListener != null) {
            infoListener.onDecoderInitialized(decoderName, elapsedRealtimeMs, initializationDurationMs);
        }
    }

    @Override
    public void onLoadError(int sourceId, IOException e) {
        if (errorListener != null) {
            errorListener.onLoadError(sourceId, e);
        }
    }

    @Override
    public void onCues(List<Cue> cues) {
        // Cues are forwarded only while a cue listener is set and a text track is selected.
        if (cueListener != null && player.getSelectedTrack(2) != ExoPlayer.TRACK_DISABLED) {
            cueListener.onCues(cues);
        }
    }

    @Override
    public void onAvailableRangeChanged(int sourceId, TimeRange availableRange) {
        if (infoListener != null) {
            infoListener.onAvailableRangeChanged(sourceId, availableRange);
        }
    }

    @Override
    public void onPlayWhenReadyCommitted() {
        // Do nothing.
    }

    @Override
    public void onDrawnToSurface(Surface surface) {
        // Do nothing.
    }

    @Override
    public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format,
                  long mediaStartTimeMs, long mediaEndTimeMs) {
        if (infoListener != null) {
            infoListener.onLoadStarted(sourceId, length, type, trigger, format, mediaStartTimeMs,
                    mediaEndTimeMs);
        }
    }

    @Override
    public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                  long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs) {
        if (infoListener != null) {
            infoListener.onLoadCompleted(sourceId, bytesLoaded, type, trigger, format,
                    mediaStartTimeMs, mediaEndTimeMs, elapsedRealtimeMs, loadDurationMs);
        }
    }

    @Override
    public void onLoadCanceled(int sourceId, long bytesLoaded) {
        // Do nothing.
    }

    @Override
    public void onUpstreamDiscarded(int sourceId, long mediaStartTimeMs, long mediaEndTimeMs) {
        // Do nothing.
    }

    private void notifyStateChanged() {
        final boolean playWhenReady = player.getPlayWhenReady();
        final int playbackState = getPlaybackState();
        // Listeners are called only when either value changed since the last notification. The
        // stored values are updated after the loop.
        if (lastPlayWhenReady != playWhenReady || this.playbackState != playbackState) {
            for (PlayerEventListener listener : listeners) {
                listener.onStateChanged(playWhenReady, playbackState);
            }
            lastPlayWhenReady = playWhenReady;
            this.playbackState = playbackState;
        }
    }

    private void updateSurface(boolean clear) {
        // No-op until renderers are built. The chosen renderer is index 0, the video renderer.
        if (renderer != null) {
            // The clear flag only selects which player call delivers the surface. The stored
            // surface is null in that case.
            if (clear) {
                player.blockingSendMessage(renderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
            } else {
                player.sendMessage(renderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
            }
        }
    }
}

/*
 * Plays the video at the path of a VideoItem2 passed as the KEY_VIDEO extra, full screen, through
 * an ExoPlayerController built from an ExoRendererBuilder. onResume reads the extra and creates
 * the player. onPause or onStop, depending on API level, either releases the player, keeping its
 * position and play state, or leaves it running in the background when the PLAY_BACKGROUND
 * preference is on. A main-thread Handler runs two timed jobs: refreshing the seek bar and time
 * labels on each whole second, and hiding the control overlay after four seconds of playback.
 */
package com.alsavio.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norledor.lib.util.SharedPrefs;
import com.alsavio.adapter.AutoHideTextView;
import com.alsavio.helper.FullScreenHelper;
import com.alsavio.helper.SwipeDetector;
import com.alsavio.model.VideoItem2;
import com.alsavio.playback.ExoPlayerController;
import com.alsavio.playback.ExoRendererBuilder;
import com.alsavio.util.LongEncoder;
import com.alsavio.util.OrientationLock;
import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecTrackRenderer.DecoderInitializationException;
import com.google.android.exoplayer.MediaCodecUtil.DecoderQueryException;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.util.PlayerControl;
import com.google.android.exoplayer.util.Util;
import com.marysanchez.floatingtube.player.R;

public class PlayerActivity extends Activity
        implements SurfaceHolder.Callback, View.OnClickListener, ExoPlayerController.PlayerEventListener {

    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int MSG_HIDE_CONTROLS = 2;
    /**
     * Milliseconds the overlay stays visible during playback before MSG_HIDE_CONTROLS hides it.
     */
    private static final int PLAYER_OVERLAY_TIMEOUT = 4000;

    @BindView(R.id.shutter)
    View shutterView;
    @BindView(R.id.video_frame)
    AspectRatioFrameLayout videoFrame;
    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    @BindView(R.id.playImg)
    ImageView playPauseImg;
    @BindView(R.id.seekBar)
    SeekBar mSeekbar;
    @BindView(R.id.currentTimeTv)
    TextView mCurrentTimeTv;
    @BindView(R.id.totalTimeTv)
    TextView mTotalTimeTv;
    @BindView(R.id.overlayLayout)
    View overlayLayout;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.video_title)
    TextView title;
    @BindView(R.id.auto_hide_tv)
    AutoHideTextView autoHideTextView;
    @BindView(R.id.lockRotateImg)
    ImageView lockRotateImg;
    @BindView(R.id.backgroundPlayImg)
    ImageView backgroundPlayImg;


    /**
     * Null whenever released. pauseOrRelease, releasePlayer and the surface callbacks check for
     * that.
     */
    private ExoPlayerController player;
    private PlayerControl playerControl;
    private VideoItem2 videoItem;
    /**
     * Set to true for each new player and after any error, so the next preparePlayer calls prepare
     * again.
     */
    private boolean needsPrepare;
    /**
     * True when the video was not playing at the last pause or stop. It starts false, so the first
     * resume plays.
     */
    private boolean wasPausedBeforeStop;
    /**
     * Starts from the PLAY_BACKGROUND preference and is flipped by the background-play button. It
     * decides whether pauseOrRelease keeps the player.
     */
    private boolean playInBackground;

    private Uri videoUri;

    private boolean controlsVisible;
    private FullScreenHelper playerHelper;
    /**
     * Position in milliseconds, saved by releasePlayer and used as the seek target for the next
     * new player. It starts at 0.
     */
    private long playbackPosition;
    private boolean rotationLocked;

    /**
     * Result of Util.inferContentType on the URI path. Only Util.TYPE_OTHER gets a renderer
     * builder.
     */
    private int contentType;


    private OrientationLock rotationHelper;
    /**
     * Bound to the main looper, so its jobs can touch views. Returning true marks each message as
     * handled.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    // Update progress bar.
                    try {
                        int currentPosition = updateProgress();
                        Message newMsg = progressHandler.obtainMessage(MSG_UPDATE_PROGRESS);
                        // Schedules the next tick at the next whole second. For example, position
                        // 2300 gives a delay of 1000 - 300 = 700 ms, so the next tick lands at
                        // 3000.
                        progressHandler.sendMessageDelayed(newMsg, 1000 - (currentPosition % 1000));
                        break;
                    } catch (Exception e) {
                        break;
                    }
                case MSG_HIDE_CONTROLS:
                    // Hide controls.
                    hideControls();
                    break;
                default:
                    break;
            }
            return true;
        }
    });


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity);
        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        rotationHelper = new OrientationLock(this);
        playerHelper = new FullScreenHelper(this, 3, 0);
        playerHelper.enterFullScreen();
        setRequestedOrientation(rotationHelper.orientationFor(99));


        // All six buttons share onClick, which tells them apart by view id.
        findViewById(R.id.playBtn).setOnClickListener(this);
        findViewById(R.id.forwardBtn).setOnClickListener(this);
        findViewById(R.id.backwardBtn).setOnClickListener(this);
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.lockRotateBtn).setOnClickListener(this);
        findViewById(R.id.backgroundPlay).setOnClickListener(this);

        // Lets surfaceCreated and surfaceDestroyed hand the surface to the player or take it back.
        surfaceView.getHolder().addCallback(this);

        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updateProgress also calls setProgress, but with fromUser false, so only drags
                // seek and the refresh loop never feeds back into seeking.
                if (fromUser) {
                    // Progress is in milliseconds, because updateProgress sets the bar's max to
                    // the duration.
                    player.seekTo(progress);
                    mCurrentTimeTv.setText(LongEncoder.encode(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Shows the overlay again after a drag and restarts its hide timer.
                showControls();
            }
        });

        playInBackground = SharedPrefs.getInstance().getBoolean("PLAY_BACKGROUND");
        // The button icon tint reflects the stored state: main_color when on, white when off.
        backgroundPlayImg.setColorFilter(android.support.v4.content.ContextCompat.getColor(this, playInBackground ? R.color.main_color : R.color.white));

        // Taps anywhere on root reach overlayListener.
        new SwipeDetector(this, root, overlayListener).attachListener();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Releasing here makes the next onResume build a fresh player for the new intent.
        // setIntent makes getIntent return it.
        releasePlayer();
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Re-read on every resume. A missing extra, bad path or unsupported content type
            // throws; the catch below tells the user and closes the activity.
            videoItem = (VideoItem2) getIntent().getSerializableExtra("KEY_VIDEO");
            videoUri = Uri.parse(videoItem.getPath());
            contentType = Util.inferContentType(videoUri.getPath());

            if (player == null) {
                // wasPausedBeforeStop is true when playback was paused, so this plays on only if
                // it was playing before.
                preparePlayer(!wasPausedBeforeStop);
            } else {
                // A player that survived in the background is only brought back to the foreground,
                // not rebuilt.
                player.setBackgrounded(false);
            }
            // Each resume resets rotation to unlocked, keeping the flag and the icon in step.
            rotationHelper.unlock();
            rotationLocked = false;
            lockRotateImg.setImageResource(R.drawable.ic_unlock_rotate);
            shutterView.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.cannot_play_this_video), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Exactly one of onPause and onStop runs pauseOrRelease, split on Util.SDK_INT at 23.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            pauseOrRelease();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // From API 24 an activity can stay visible while paused in multi-window mode, so release
        // waits for onStop there.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            pauseOrRelease();
        }
    }

    private void pauseOrRelease() {
        // No player was built when onResume failed, and that resume already closed the activity.
        if (player == null) {
            return;
        }
        // True means not playing; onResume negates it again.
        wasPausedBeforeStop = !playerControl.isPlaying();
        // Without background play the player is released. With it, the player keeps running in
        // background mode.
        if (!playInBackground) {
            releasePlayer();
        } else {
            player.setBackgrounded(true);
        }
        // The shutter covers the surface until a resume or a video size change hides it.
        shutterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        // Clears pending progress ticks, hide messages and the posted full-screen runnable, so
        // none of them runs after destroy.
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller whenever the user backs out, including through the back
        // button.
        setResult(RESULT_OK);
        super.onBackPressed();
    }


    private ExoPlayerController.RendererBuilder buildRendererBuilder() {
        String userAgent = Util.getUserAgent(this, "ExoPlayerDemo");
        switch (contentType) {
            // Only the generic content type gets a builder. Other types throw, and onResume's
            // catch turns that into a toast and finish.
            case Util.TYPE_OTHER:
                return new ExoRendererBuilder(this, userAgent, videoUri);
            default:
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
    }

    private void preparePlayer(boolean playWhenReady) {
        if (player == null) {
            player = new ExoPlayerController(buildRendererBuilder());
            player.addListener(this);
            // A new player starts at the saved position. For example, a release at 65000 ms
            // resumes at 65000 ms.
            player.seekTo(playbackPosition);
            needsPrepare = true;
            playerControl = player.getPlayerControl();
        }
        if (needsPrepare) {
            player.prepare();
            needsPrepare = false;
        }
        // Set on every call, because a freshly built player has no surface yet.
        player.setSurface(surfaceView.getHolder().getSurface());
        player.setPlayWhenReady(playWhenReady);
    }

    private void releasePlayer() {
        if (player != null) {
            // Position is saved before release so preparePlayer can seek back to it.
            playbackPosition = player.getCurrentPosition();
            player.release();
            player = null;
        }
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            // When ready, the overlay appears and the labels get the duration and the item's url
            // field. When playback ends, the activity closes.
            case ExoPlayer.STATE_READY:
                showControls();
                mTotalTimeTv.setText(LongEncoder.encode(playerControl.getDuration()));
                title.setText(videoItem.getUrl());
                break;
            case ExoPlayer.STATE_ENDED:
                finish();
                break;
        }
    }

    @Override
    public void onError(Exception e) {
        // DRM errors map to a not-supported message below API 18, otherwise to unsupported scheme
        // or unknown. For decoder init failures, a null decoderName means no decoder was found:
        // the query failed, a secure decoder was needed, or none exists for the mime type. A named
        // decoder means it failed to start. Any other error shows a toast and finishes.
        String errorString = null;
        if (e instanceof UnsupportedDrmException) {
            UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
            errorString = getString(Util.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? R.string.error_drm_not_supported
                    : unsupportedDrmException.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                    ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown);
        } else if (e instanceof ExoPlaybackException && e.getCause() instanceof DecoderInitializationException) {
            DecoderInitializationException decoderInitializationException =
                    (DecoderInitializationException) e.getCause();
            if (decoderInitializationException.decoderName == null) {
                if (decoderInitializationException.getCause() instanceof DecoderQueryException) {
                    errorString = getString(R.string.error_querying_decoders);
                } else if (decoderInitializationException.secureDecoderRequired) {
                    errorString = getString(R.string.error_no_secure_decoder,
                            decoderInitializationException.mimeType);
                } else {
                    errorString = getString(R.string.error_no_decoder,
                            decoderInitializationException.mimeType);
                }
            } else {
                errorString = getString(R.string.error_instantiating_decoder,
                        decoderInitializationException.decoderName);
            }
        } else {
            Toast.makeText(this, getString(R.string.cannot_play_this_video), Toast.LENGTH_LONG).show();
            finish();
        }
        if (errorString != null) {
            Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_LONG).show();
        }
        // Makes the next preparePlayer call prepare again on the same player.
        needsPrepare = true;
        showControls();
    }

    @Override
    public void onVideoSizeChanged(int width, int height,
                                   int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        shutterView.setVisibility(View.GONE);
        // Width times the pixel ratio over height. For example, 1920×1080 at ratio 1.0 gives about
        // 1.78. A zero height falls back to 1 instead of dividing by zero.
        videoFrame.setAspectRatio(
                height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lockRotateBtn:
                // Flips the lock, then updates the icon, shows a short notice and locks or unlocks
                // orientation to match.
                rotationLocked = !rotationLocked;
                if (rotationLocked) {
                    lockRotateImg.setImageResource(R.drawable.ic_lock_rotate);
                    autoHideTextView.show("Rotation Locked");
                    rotationHelper.lock();

                } else {
                    lockRotateImg.setImageResource(R.drawable.ic_unlock_rotate);
                    autoHideTextView.show("Unlocked");
                    rotationHelper.unlock();
                }

                break;
            case R.id.backwardBtn:
                rewind(10);
                break;
            case R.id.playBtn:
                togglePlayPause();
                break;
            case R.id.forwardBtn:
                fastForward(10);
                break;
            case R.id.backgroundPlay:
                // The new value is saved to PLAY_BACKGROUND, which SettingActivity shows and the
                // next onCreate reads.
                playInBackground = !playInBackground;
                if (playInBackground) {
                    autoHideTextView.show(getString(R.string.play_background) + ": ON");
                    backgroundPlayImg.setColorFilter(android.support.v4.content.ContextCompat.getColor(this, R.color.main_color));

                } else {
                    autoHideTextView.show(getString(R.string.play_background) + ": OFF");
                    backgroundPlayImg.setColorFilter(android.support.v4.content.ContextCompat.getColor(this, R.color.white));
                }
                SharedPrefs.getInstance().putBoolean("PLAY_BACKGROUND", playInBackground);
                break;
            case R.id.backBtn:
                onBackPressed();
                break;
        }
    }

    /**
     * Only taps do anything: they toggle the overlay and restore full screen after 4000 ms.
     */
    private SwipeDetector.GestureListener overlayListener = new SwipeDetector.GestureListener() {

        @Override
        public void onTap() {
            updateControlsVisibility();
            // Posted on progressHandler, so onDestroy's removeCallbacksAndMessages also drops it.
            progressHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playerHelper.enterFullScreen();
                }
            }, 4000);
        }

        @Override
        public void onDown() {

        }

        @Override
        public void onSwipeRight() {
        }

        @Override
        public void onSwipeLeft() {
        }
    };

    private void updateControlsVisibility() {
        if (controlsVisible) {
            hideControls();
        } else {
            showControls();
        }
    }

    // User controls

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Needed when the surface is recreated while a player already exists, for example one kept
        // in the background.
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Do nothing.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Detaches the surface, so the player stops drawing into one that is gone.
            player.clearSurface();
        }
    }

    private void togglePlayPause() {
        // The screen stays on only while playing. The icon is chosen after the toggle, from the
        // new state.
        if (playerControl.isPlaying()) {
            playerControl.pause();
            root.setKeepScreenOn(false);
        } else {
            playerControl.start();
            root.setKeepScreenOn(true);
        }
        playPauseImg.setImageResource(playerControl.isPlaying() ?
                R.drawable.ic_pause_circle : R.drawable.ic_play_circle);
        showControls();
    }


    private void startProgressUpdates() {
        // Removing before sending keeps just one refresh chain running.
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }

    private int updateProgress() {
        // Cast to int, because the seek bar works in int milliseconds.
        int position = (int) player.getCurrentPosition();
        // The max is reset on each tick, so it follows the duration once it becomes known.
        mSeekbar.setMax(playerControl.getDuration());
        mSeekbar.setProgress(position);
        mCurrentTimeTv.setText(LongEncoder.encode(position));
        return position;
    }

    private void showControls() {
        showControlsWithTimeout(0);
    }

    private void showControlsWithTimeout(int timeout) {
        // A timeout of 0 means choose one: 4000 ms while playing, or -1 (stay visible) while
        // paused.
        if (timeout == 0) {
            timeout = playerControl.isPlaying() ? PLAYER_OVERLAY_TIMEOUT : -1;
        }
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        overlayLayout.setVisibility(View.VISIBLE);

        progressHandler.removeMessages(MSG_HIDE_CONTROLS);
        // While paused, the refresh just queued is withdrawn again, so the labels keep their last
        // values and no tick loop runs.
        if (timeout == -1) {
            progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        } else {
            Message msg = progressHandler.obtainMessage(MSG_HIDE_CONTROLS);
            progressHandler.sendMessageDelayed(msg, timeout);
        }
        controlsVisible = true;

    }

    private void hideControls() {
        // Stops ticks while hidden. showControls starts them again.
        progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        overlayLayout.setVisibility(View.INVISIBLE);
        controlsVisible = false;
    }

    private void rewind(int sec) {
        // Seeks sec×1000 ms back; for example, from 25000 ms to 15000 ms. The refresh loop
        // restarts and the notice shows the position read after the seek.
        playerControl.seekTo(playerControl.getCurrentPosition() - sec * 1000);
        startProgressUpdates();
        autoHideTextView.show(LongEncoder.encode(playerControl.getCurrentPosition()));
    }

    private void fastForward(int sec) {
        // Same as rewind, but forward. For example, 25000 ms becomes 35000 ms.
        playerControl.seekTo(playerControl.getCurrentPosition() + sec * 1000);
        startProgressUpdates();
        autoHideTextView.show(LongEncoder.encode(playerControl.getCurrentPosition()));

    }
}

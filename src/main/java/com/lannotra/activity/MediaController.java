/*
 * Builds the player's control bar from the media_controller layout. Previous, next and shuffle
 * only forward to PlayerController. The play-mode button flips the stored mode between NORMAL and
 * SHUFFLE and relabels itself. getPlayMode is static, so other code can read the stored mode
 * without this view.
 */
package com.lannotra.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lannotra.controller.PlayerController;
import com.marysanchez.floatingtube.player.R;
import com.norledor.lib.util.SharedPrefs;

/**
 * The player's controls: previous, next and shuffle send the PlayerController commands; the
 * play-mode button switches between playing the queue in order and at random, and stores the
 * mode's ordinal under {@code KEY_MEDIA_PLAY_MODE}.
 */
public class MediaController extends LinearLayout {
    /**
     * The mode is stored by ordinal, so reordering these constants changes the meaning of values
     * that are already saved.
     */
    public enum PlayMode {
        NORMAL, SHUFFLE
    }

    private final Button playModeButton;

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.media_controller, this);
        findViewById(R.id.media_previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerController.playPreviousVideo(getContext());
            }
        });
        findViewById(R.id.media_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerController.playNextVideo(getContext());
            }
        });
        findViewById(R.id.media_shuffle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerController.shuffleVideos(getContext());
            }
        });
        playModeButton = (Button) findViewById(R.id.media_play_mode);
        playModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any mode other than SHUFFLE becomes SHUFFLE, and SHUFFLE becomes NORMAL.
                PlayMode next = getPlayMode() == PlayMode.SHUFFLE ? PlayMode.NORMAL : PlayMode.SHUFFLE;
                SharedPrefs.getInstance().putInt("KEY_MEDIA_PLAY_MODE", next.ordinal());
                // Relabels the button right away from the value just stored.
                showPlayMode();
            }
        });
        // Shows the stored mode as soon as the view is built.
        showPlayMode();
    }

    public static PlayMode getPlayMode() {
        // The stored number indexes values(); only 0 (NORMAL) and 1 (SHUFFLE) are valid, and any
        // other number throws ArrayIndexOutOfBoundsException.
        return PlayMode.values()[SharedPrefs.getInstance().getInt("KEY_MEDIA_PLAY_MODE")];
    }

    private void showPlayMode() {
        playModeButton.setText(getPlayMode() == PlayMode.SHUFFLE ? R.string.play_mode_shuffle : R.string.play_mode_normal);
    }
}

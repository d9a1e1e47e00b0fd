/*
 * Starts PlayerActivity for one video, passed as a VideoItem2 under "KEY_VIDEO", and expects a
 * result back.
 */
package com.alsavio.playback;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alsavio.activity.PlayerActivity;
import com.alsavio.model.VideoItem2;

/**
 * Launches video with default parameters
 */
public class VideoLauncher {

    public static void launch(Activity activity, String videoUrl, String videoPath) {
        // With an empty or null path nothing is launched; otherwise the result arrives at the
        // caller's onActivityResult with request code 100.
        if (!TextUtils.isEmpty(videoPath)) {
            VideoItem2 video = new VideoItem2();
            video.setUrl(videoUrl);
            video.setPath(videoPath);
            // start video activity
            Intent intent = new Intent(activity, PlayerActivity.class);
            intent.putExtra("KEY_VIDEO", video);
            activity.startActivityForResult(intent, 100);
        }
    }
}

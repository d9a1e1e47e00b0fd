/*
 * Sends player commands as local broadcasts: play-playlist carries the list as an extra, while
 * next, previous and shuffle carry no data. Whichever component registered for these actions does
 * the work, and nothing happens if none has.
 */
package com.lannotra.controller;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.lannotra.entity.PlayingVideoList;

public class PlayerController {
    public static void playPlaylist(Context context, PlayingVideoList videoList){
        Intent intent = new Intent("ACTION_CONTROLLER_PLAY_PLAYLIST");
        intent.putExtra("KEY_PLAYING_VIDEO_LIST", videoList);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void playNextVideo(Context context){
        Intent intent = new Intent("ACTION_CONTROLLER_NEXT_VIDEO");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void playPreviousVideo(Context context){
        Intent intent = new Intent("ACTION_CONTROLLER_PREVIOUS_VIDEO");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void shuffleVideos(Context context){
        Intent intent = new Intent("ACTION_CONTROLLER_SHUFFLE_VIDEO");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

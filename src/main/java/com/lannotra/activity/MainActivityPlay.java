package com.lannotra.activity;

import android.support.v7.app.AppCompatActivity;

import com.lannotra.entity.VideoItem;

import java.util.List;

/** The online part: tabs of video lists and a player area. */
public class MainActivityPlay extends AppCompatActivity {

    public void playVideos(List<VideoItem> videos, int position) {
        playVideoList(videos, position);
    }

    public void playVideoList(List<VideoItem> videos, int position) {
    }

    public void onSearchPerformed() {
    }

    public void pausePlayer() {
    }
}

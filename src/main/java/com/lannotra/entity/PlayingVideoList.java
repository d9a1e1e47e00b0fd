package com.lannotra.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The queue being played and the position of the playing video in it; sent in broadcasts.
 */
public class PlayingVideoList implements Serializable {
    private List<VideoItem> videoList;
    private int position;

    public PlayingVideoList(List<VideoItem> videoList, int position) {
        this.videoList = videoList;
        this.position = position;
    }

    public List<VideoItem> getVideoList() { return videoList; }
    public int getPosition() { return position; }

    public VideoItem getPlayingVideoItem() {
        return videoList.get(position);
    }
}

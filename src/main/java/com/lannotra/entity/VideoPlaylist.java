/*
 * Holds one row linking a video id to a playlist id; a video in several playlists takes one row
 * for each playlist.
 */
package com.lannotra.entity;

/**
 * Links a video id to a playlist id (VIDEO_PLAYLIST).
 */
public class VideoPlaylist {
    /**
     * A boxed Long, so it can be null for a row that has not been stored yet.
     */
    private Long id;
    private String videoId;
    /**
     * A primitive long, so every link carries a playlist id and it can never be null.
     */
    private long playlistId;

    public VideoPlaylist() {
    }

    public VideoPlaylist(Long id, String videoId, long playlistId) {
        this.id = id;
        this.videoId = videoId;
        this.playlistId = playlistId;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public long getPlaylistId() { return playlistId; }
    public void setPlaylistId(long playlistId) { this.playlistId = playlistId; }
}

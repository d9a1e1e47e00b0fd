package com.lannotra.entity;

/**
 * A named playlist (PLAYLIST); its videos are linked through VideoPlaylist.
 */
public class Playlist {
    private Long id;
    private String playlistName;

    public Playlist() {
    }

    public Playlist(Long id, String playlistName) {
        this.id = id;
        this.playlistName = playlistName;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getPlaylistName() { return playlistName; }
    public void setPlaylistName(String playlistName) { this.playlistName = playlistName; }

    /** The add-to-playlist dialog lists playlists by this text. */
    @Override
    public String toString() {
        return playlistName;
    }
}

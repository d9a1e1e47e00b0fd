/*
 * Holds one video entry's timestamp, title, url, path, thumbnail and duration. It is Serializable
 * so PlayerActivity can read it from an Intent extra under KEY_VIDEO and parse its path. After
 * construction only url and path can change. The no-argument constructor leaves every field null
 * or zero.
 */
package com.alsavio.model;

import java.io.Serializable;

public class VideoItem2 implements Serializable {
    private long timestamp;
    private String title, url, path, thumbnail;
    private int duration;


    public VideoItem2() {
    }

    public VideoItem2(long timestamp, String title, String url, String path,
                      String thumbnail, int duration) {
        this.timestamp = timestamp;
        this.title = title;
        this.url = url;
        this.path = path;
        this.thumbnail = thumbnail;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }
}

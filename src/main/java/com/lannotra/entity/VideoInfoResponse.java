package com.lannotra.entity;

/**
 * The video info service's answer: the file name and the address to download it from.
 */
public class VideoInfoResponse {
    private String filename;
    private String url;

    public String getFilename() { return filename; }
    public String getUrl() { return url; }
}

/*
 * Holds one download: the video's list fields plus the download's status, progress, task id, local
 * path and file name. A new download starts from a VideoItem; VideoItem has a constructor that
 * turns it back into a playable item. Being Serializable, it can be put into intents and bundles.
 */
package com.lannotra.entity;

import java.io.Serializable;

/**
 * A download of a video and its progress, kept in DOWNLOAD_VIDEO.
 */
public class DownloadVideo implements Serializable {
    private String id;
    private String title;
    private String thumbnailURL;
    private String channelName;
    private String duration;
    private long timeStamp;
    /**
     * A plain int; the first constructor takes it as given, and the VideoItem constructor starts
     * it at 0.
     */
    private int downloadStatus;
    /**
     * Null until a path is set; the VideoItem constructor leaves it null.
     */
    private String localPath;
    /**
     * Progress as a whole number; the VideoItem constructor starts it at 0.
     */
    private int percent;
    /**
     * Id of the task that runs the download; 0 when made from a VideoItem.
     */
    private int downloadTaskId;
    private String fileName;

    public DownloadVideo() {
    }

    public DownloadVideo(String id, String title, String thumbnailURL, String channelName, String duration,
                         long timeStamp, int downloadStatus, String localPath, int percent, int downloadTaskId,
                         String fileName) {
        this.id = id;
        this.title = title;
        this.thumbnailURL = thumbnailURL;
        this.channelName = channelName;
        this.duration = duration;
        this.timeStamp = timeStamp;
        this.downloadStatus = downloadStatus;
        this.localPath = localPath;
        this.percent = percent;
        this.downloadTaskId = downloadTaskId;
        this.fileName = fileName;
    }

    /**
     * Copies id, title, thumbnail, channel, duration and timestamp from the item. Status, percent
     * and task id start at 0, and path and file name at null. The description, publish date and
     * counts are not kept.
     */
    public DownloadVideo(VideoItem item) {
        this(item.getId(), item.getTitle(), item.getThumbnailURL(), item.getChannelName(), item.getDuration(),
                item.getTimeStamp(), 0, null, 0, 0, null);
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getThumbnailURL() { return thumbnailURL; }
    public void setThumbnailURL(String thumbnailURL) { this.thumbnailURL = thumbnailURL; }
    public String getChannelName() { return channelName; }
    public void setChannelName(String channelName) { this.channelName = channelName; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    public int getDownloadStatus() { return downloadStatus; }
    public void setDownloadStatus(int downloadStatus) { this.downloadStatus = downloadStatus; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public int getPercent() { return percent; }
    public void setPercent(int percent) { this.percent = percent; }
    public int getDownloadTaskId() { return downloadTaskId; }
    public void setDownloadTaskId(int downloadTaskId) { this.downloadTaskId = downloadTaskId; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
}

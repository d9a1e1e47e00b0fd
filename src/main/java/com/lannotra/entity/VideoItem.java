/*
 * Holds a video's list and Info fields. YouTubeClient builds it from the service's answer, and
 * MainActivityPlay plays lists of it and saves it to the history. It converts to and from
 * DownloadVideo. Being Serializable, a list of it can travel inside a PlayingVideoList broadcast.
 */
package com.lannotra.entity;

import java.io.Serializable;

/**
 * A video of the online service, as listed, played and kept in the history table (VIDEO_ITEM).
 */
public class VideoItem implements Serializable {
    /**
     * The service's video id; getEmbedUrl builds the player address from it, and it is the key
     * that VideoPlaylist links to.
     */
    private String id;
    private String title;
    private String description;
    private String thumbnailURL;
    private String channelName;
    /**
     * Not a readable time: YouTubeClient stores the string that LongEncoder.encode makes from the
     * length in milliseconds.
     */
    private String duration;
    private String publishDate;
    /**
     * The view, like and dislike counts are shown through FormatUtils.NUMBER_FORMAT; conversion
     * from a DownloadVideo sets all three to 0.
     */
    private long viewCount;
    private long likeCount;
    private long disLikeCount;
    /**
     * YouTubeClient sets this to 0; the DownloadVideo constructor copies it from the download.
     */
    private long timeStamp;

    public VideoItem() {
    }

    public VideoItem(String id, String title, String description, String thumbnailURL, String channelName,
                     String duration, String publishDate, long viewCount, long likeCount, long disLikeCount,
                     long timeStamp) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.thumbnailURL = thumbnailURL;
        this.channelName = channelName;
        this.duration = duration;
        this.publishDate = publishDate;
        this.viewCount = viewCount;
        this.likeCount = likeCount;
        this.disLikeCount = disLikeCount;
        this.timeStamp = timeStamp;
    }

    /**
     * Rebuilds a playable item from a download. The description and publish date are null and the
     * three counts are 0, so an item that goes through a DownloadVideo and back loses them.
     */
    public VideoItem(DownloadVideo video) {
        this(video.getId(), video.getTitle(), null, video.getThumbnailURL(), video.getChannelName(),
                video.getDuration(), null, 0, 0, 0, video.getTimeStamp());
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getThumbnailURL() { return thumbnailURL; }
    public void setThumbnailURL(String thumbnailURL) { this.thumbnailURL = thumbnailURL; }
    public String getChannelName() { return channelName; }
    public void setChannelName(String channelName) { this.channelName = channelName; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getPublishDate() { return publishDate; }
    public void setPublishDate(String publishDate) { this.publishDate = publishDate; }
    public long getViewCount() { return viewCount; }
    public void setViewCount(long viewCount) { this.viewCount = viewCount; }
    public long getLikeCount() { return likeCount; }
    public void setLikeCount(long likeCount) { this.likeCount = likeCount; }
    public long getDisLikeCount() { return disLikeCount; }
    public void setDisLikeCount(long disLikeCount) { this.disLikeCount = disLikeCount; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
}

package com.lannotra.presenter;

import com.lannotra.entity.VideoItem;

import java.util.List;

/** What RelatedVideosPresenter shows; called on the main thread. */
public interface RelatedVideosView {
    void showVideos(List<VideoItem> videos);

    void showError();
}

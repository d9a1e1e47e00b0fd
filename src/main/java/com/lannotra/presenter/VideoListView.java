package com.lannotra.presenter;

import com.lannotra.entity.VideoItem;

import java.util.List;

/** What SearchPresenter shows; called on the main thread. */
public interface VideoListView {
    void showVideos(List<VideoItem> videos);

    void showError();

    void showSuggestions(List<String> suggestions);
}

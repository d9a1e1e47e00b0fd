package com.lannotra.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lannotra.entity.VideoItem;
import com.lannotra.youtube.YouTubeClient;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads the service's most popular videos, 20 a page, off the main thread; results on the main thread. */
public class RelatedVideosPresenter {
    private final RelatedVideosView view;
    private final YouTubeClient client = new YouTubeClient();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public RelatedVideosPresenter(Context context, RelatedVideosView view) {
        this.view = view;
    }

    /** Loads the next page. */
    public void loadVideos() {
        worker.execute(() -> {
            try {
                final List<VideoItem> videos = client.getMostPopular();
                main.post(() -> view.showVideos(videos));
            } catch (IOException e) {
                main.post(view::showError);
            }
        });
    }

    /** Starts over from the first page. */
    public void refresh() {
        worker.execute(client::clearPageToken);
        loadVideos();
    }
}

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

/**
 * Searches the video service in pages of 10 and asks suggestions for the typed text, off the main
 * thread; results go to the view on the main thread. Answers to a replaced search or to stopped
 * suggestions are dropped.
 */
public class SearchPresenter {
    private final VideoListView view;
    private final YouTubeClient client = new YouTubeClient();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String query;
    private volatile int searchRound;
    private volatile int suggestionRound;

    public SearchPresenter(VideoListView view) {
        this.view = view;
    }

    /** Starts a new search from its first page. */
    public void search(String query) {
        this.query = query;
        searchRound++;
        worker.execute(client::clearPageToken);
        loadVideos();
    }

    /** Loads the next page of the current search. */
    public void loadVideos() {
        final String q = query;
        final int round = searchRound;
        worker.execute(() -> {
            try {
                final List<VideoItem> videos = client.searchVideos(q);
                main.post(() -> {
                    if (round == searchRound) view.showVideos(videos);
                });
            } catch (IOException e) {
                main.post(() -> {
                    if (round == searchRound) view.showError();
                });
            }
        });
    }

    public void startSuggestions(Context context, final String text) {
        final int round = ++suggestionRound;
        worker.execute(() -> {
            try {
                final List<String> suggestions = client.getSuggestions(text);
                main.post(() -> {
                    if (round == suggestionRound) view.showSuggestions(suggestions);
                });
            } catch (IOException ignored) {
                // No suggestions without the service.
            }
        });
    }

    public void stopSuggestions() {
        suggestionRound++;
    }
}

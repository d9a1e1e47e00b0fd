package com.lannotra.presenter;

import android.content.Context;

import com.lannotra.entity.VideoItem;
import com.lannotra.youtube.YouTubeClient;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Searches the video service in pages of 10 and asks suggestions for the typed text, off the main
 * thread; results go to the view on the main thread. Answers to a replaced search or to stopped
 * suggestions are dropped.
 */
public class SearchPresenter {
    private final VideoListView view;
    private final YouTubeClient client = new YouTubeClient();
    /** One thread, so requests run one at a time and in the order they were made. */
    private final Scheduler worker = Schedulers.from(Executors.newSingleThreadExecutor());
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
        worker.createWorker().schedule(new Action0() {
            @Override
            public void call() {
                client.clearPageToken();
            }
        });
        loadVideos();
    }

    /** Loads the next page of the current search. */
    public void loadVideos() {
        final String currentQuery = query;
        final int round = searchRound;
        Observable.fromCallable(new Callable<List<VideoItem>>() {
            @Override
            public List<VideoItem> call() throws IOException {
                return client.searchVideos(currentQuery);
            }
        }).subscribeOn(worker)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failed request is shown; other errors are bugs and only logged.
                        if (!(e instanceof IOException)) e.printStackTrace();
                        else if (round == searchRound) view.showError();
                    }

                    @Override
                    public void onNext(List<VideoItem> videos) {
                        if (round == searchRound) view.showVideos(videos);
                    }
                });
    }

    public void startSuggestions(Context context, final String text) {
        final int round = ++suggestionRound;
        Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws IOException {
                return client.getSuggestions(text);
            }
        }).subscribeOn(worker)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // No suggestions without the service; other errors are bugs and only logged.
                        if (!(e instanceof IOException)) e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<String> suggestions) {
                        if (round == suggestionRound) view.showSuggestions(suggestions);
                    }
                });
    }

    public void stopSuggestions() {
        suggestionRound++;
    }
}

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

/** Loads the service's most popular videos, 20 a page, off the main thread; results on the main thread. */
public class RelatedVideosPresenter {
    private final RelatedVideosView view;
    private final YouTubeClient client = new YouTubeClient();
    /** One thread, so requests run one at a time and in the order they were made. */
    private final Scheduler worker = Schedulers.from(Executors.newSingleThreadExecutor());

    public RelatedVideosPresenter(Context context, RelatedVideosView view) {
        this.view = view;
    }

    /** Loads the next page. */
    public void loadVideos() {
        Observable.fromCallable(new Callable<List<VideoItem>>() {
            @Override
            public List<VideoItem> call() throws IOException {
                return client.getMostPopular();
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
                        else view.showError();
                    }

                    @Override
                    public void onNext(List<VideoItem> videos) {
                        view.showVideos(videos);
                    }
                });
    }

    /** Starts over from the first page. */
    public void refresh() {
        worker.createWorker().schedule(new Action0() {
            @Override
            public void call() {
                client.clearPageToken();
            }
        });
        loadVideos();
    }
}

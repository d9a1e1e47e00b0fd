/*
 * Lists the watch history in a RecyclerView, newest first, showing at most 200 entries.
 * loadHistory queries VideoItem rows by TimeStamp, newest first, on the io scheduler. It then lets
 * trimHistory delete rows past the first 200 and posts the first 200 to the adapter on the main
 * thread. Tapping an item plays the whole displayed list from that position through
 * MainActivityPlay. An ACTION_RELOAD_HISTORY broadcast reruns loadHistory.
 */
package com.lannotra.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.norledor.core.adapter.OnItemClickListener;
import com.norledor.base.adapter.ListItemDecoration;
import com.norledor.base.fragment.BaseFragment;
import com.norledor.lib.util.SharedPrefs;
import com.marysanchez.floatingtube.player.R;
import com.lannotra.activity.MainActivityPlay;
import com.lannotra.adapter.HistoryAdapter;
import com.lannotra.controller.DatabaseManager;
import com.lannotra.entity.VideoItem;
import com.lannotra.entity.VideoItemDao;

import rx.Observer;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class HistoryFragment extends BaseFragment {

    private HistoryAdapter adapter;
    private VideoItemDao videoItemDao;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private BroadcastReceiver historyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "ACTION_RELOAD_HISTORY":
                    loadHistory();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected void onViewCreated(View rootView) {
        videoItemDao = DatabaseManager.getInstance(context).getDaoSession().getVideoItemDao();
        adapter = new HistoryAdapter(context, new ArrayList(), new OnItemClickListener<VideoItem>() {
            @Override
            public void onItemClick(int position, VideoItem item) {
                ((MainActivityPlay) getActivity()).playVideoList(adapter.getItems(), position);
            }
        });
        recyclerView.addItemDecoration(new ListItemDecoration(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        loadHistory();
    }

    private void loadHistory() {
        // defer runs the query and the trim only on subscription. subscribeOn(io) keeps the
        // deletions off the main thread, and observeOn delivers the list to the adapter on the
        // main thread.
        Observable.defer(new Func0<Observable<List<VideoItem>>>() {
            @Override
            public Observable<List<VideoItem>> call() {
                List<VideoItem> videoItemList = videoItemDao.queryBuilder().orderDesc(VideoItemDao.Properties.TimeStamp).list();
                trimHistory(videoItemList);
                // The list is capped at 200 whether or not a trim happened. With 150 rows all 150
                // are shown; with 320 rows, indices 0 to 199 are shown. subList returns a view
                // backed by the queried list.
                return Observable.just(videoItemList.subList(0, videoItemList.size() < 200 ? videoItemList.size() : 200));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<VideoItem> videoItems) {
                        adapter.setItems(videoItems);
                    }
                });
    }

    /**
     * Deletes history entries past the first 200, at most once a day.
     */
    private void trimHistory(List<VideoItem> videoItemList) {
        // count comes from the same table the list was just read from. The loop below uses it as
        // an index into that list, so the list must hold count rows.
        int count = (int) videoItemDao.count();
        long timeDeleteHistory = SharedPrefs.getInstance().getLong("delete_history");
        // 24 * 60 * 60 * 1000 is 86,400,000 ms. Example: with 250 rows and the last trim more than
        // a day ago, indices 249 down to 200 are deleted, 50 rows in all.
        if (count > 200 && System.currentTimeMillis() - timeDeleteHistory > 24 * 60 * 60 * 1000) {
            // The list is ordered newest first, so walking back from the end deletes the oldest
            // entries and keeps the 200 newest.
            for (int i = count - 1; i >= 200; i--) {
                videoItemDao.delete(videoItemList.get(i));
            }
            // The timestamp is updated only when a trim actually ran, so the one-day wait counts
            // from the last deletion.
            SharedPrefs.getInstance().putLong("delete_history", System.currentTimeMillis());
        }
    }

    public static HistoryFragment newInstance() {
        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume() and unregistered in onPause(), so reloads are received only between those
        // two callbacks.
        registerReceiver();
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_RELOAD_HISTORY");
        LocalBroadcastManager.getInstance(context).registerReceiver(historyReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        // Unregisters the receiver that onResume registered.
        super.onPause();
        if (historyReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(historyReceiver);
        }
    }
}

/*
 * Shows downloaded videos in a RecyclerView and keeps that list in step with local broadcasts.
 * loadVideos reads every DownloadVideo row, newest first, on the io scheduler. It deletes rows
 * with status 3 whose local file no longer exists and hands the rest to the adapter on the main
 * thread. statusReceiver is registered in onCreate and unregistered in onDestroy; it either
 * patches single items on status updates or triggers a full reload. Tapping an item that has a
 * local path pauses the activity's player and opens the file with VideoLauncher.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.norledor.core.adapter.OnItemClickListener;
import com.norledor.base.adapter.ListItemDecoration;
import com.norledor.base.fragment.BaseFragment;
import com.norledor.base.util.ListUtils;
import com.alsavio.playback.VideoLauncher;
import com.marysanchez.floatingtube.player.R;
import com.lannotra.activity.MainActivityPlay;
import com.lannotra.adapter.DownloadAdapter;
import com.lannotra.controller.DatabaseManager;
import com.lannotra.entity.DownloadVideo;
import com.lannotra.entity.DownloadVideoDao;

import rx.Observer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class DownloadFragment extends BaseFragment {

    /**
     * The adapter's item list is edited in two ways: replaced wholesale by loadVideos and changed
     * in place by statusReceiver. Both edits happen on the main thread.
     */
    private DownloadAdapter adapter;
    private DownloadVideoDao downloadVideoDao;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Broadcasts arrive through LocalBroadcastManager, which delivers on the main thread, so the
     * adapter is changed here on the UI thread.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "ACTION_UPDATE_DOWNLOAD_STATUS":
                    DownloadVideo download = (DownloadVideo) intent.getSerializableExtra("KEY_DOWNLOAD_VIDEO");
                    if (download != null) {
                        int position = findPosition(download.getId());
                        // An id not yet in the list is treated as a new download and inserted at
                        // the top, unless it is a deleted one (6) that a reload already dropped.
                        if (position == -1 && download.getDownloadStatus() != 6) {
                            adapter.getItems().add(0, download);
                            adapter.notifyDataSetChanged();
                        } else if (position != -1) {
                            // set puts the new object at the position first, so remove(download)
                            // then finds that same entry and drops it from the list.
                            adapter.getItems().set(position, download);
                            if (download.getDownloadStatus() == 6) {
                                adapter.getItems().remove(download);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Only the one row is redrawn. Because onViewCreated sets the
                                // change duration to 0, these frequent updates skip the change
                                // animation.
                                adapter.notifyItemChanged(position);
                            }
                        }
                    }
                    break;
                case "ACTION_RELOAD_DOWNLOAD_VIDEO":
                    loadVideos();
                    break;
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();
    }

    @Override
    protected void onViewCreated(View rootView) {
        downloadVideoDao = DatabaseManager.getInstance(context).getDaoSession().getDownloadVideoDao();
        // The list starts empty and is filled by loadVideos at the end of this method.
        adapter = new DownloadAdapter(context, new ArrayList(), new OnItemClickListener<DownloadVideo>() {
            @Override
            public void onItemClick(int position, DownloadVideo item) {
                // Only items with a non-empty local path can be played; any other item shows a
                // toast instead.
                if (!TextUtils.isEmpty(item.getLocalPath())) {
                    ((MainActivityPlay) getActivity()).pausePlayer();
                    VideoLauncher.launch(context, item.getTitle(), item.getLocalPath());
                } else {
                    Toast.makeText(context, context.getString(R.string.cannot_play_this_video), Toast.LENGTH_SHORT).show();
                }
            }
        });
        recyclerView.addItemDecoration(new ListItemDecoration(context));
        // Change duration 0 lets notifyItemChanged calls from status broadcasts redraw a row
        // without animating it.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        loadVideos();
    }

    private void loadVideos() {
        // defer runs the query and deletions only on subscription. subscribeOn(io) keeps the
        // database and file checks off the main thread, and observeOn makes onNext touch the
        // adapter on the main thread.
        Observable.defer(new Func0<Observable<List<DownloadVideo>>>() {
            @Override
            public Observable<List<DownloadVideo>> call() {
                List<DownloadVideo> downloadVideos = downloadVideoDao.queryBuilder().orderDesc(DownloadVideoDao.Properties.TimeStamp).list();
                List<DownloadVideo> deleteList = new ArrayList<>();
                for (DownloadVideo video : downloadVideos) {
                    // Example: a row with status 3 whose local path points to a deleted file is
                    // removed from both the list and the database. Rows with an empty path, or
                    // with any other status, are kept even if no file exists.
                    if (!TextUtils.isEmpty(video.getLocalPath()) &&
                            !(new File(video.getLocalPath())).exists() &&
                            video.getDownloadStatus() == 3) {
                        deleteList.add(video);
                    }
                }
                if (!deleteList.isEmpty()) {
                    downloadVideos.removeAll(deleteList);
                    // The stale rows are removed from the returned list and deleted from the
                    // database in one transaction.
                    downloadVideoDao.deleteInTx(deleteList);
                }
                return Observable.just(downloadVideos);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DownloadVideo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is only printed, and the adapter keeps whatever
                        // items it already had.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<DownloadVideo> downloadVideos) {
                        adapter.setItems(downloadVideos);
                    }
                });
    }

    public static DownloadFragment newInstance() {
        Bundle args = new Bundle();
        DownloadFragment fragment = new DownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UPDATE_DOWNLOAD_STATUS");
        intentFilter.addAction("ACTION_RELOAD_DOWNLOAD_VIDEO");
        LocalBroadcastManager.getInstance(context).registerReceiver(statusReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statusReceiver != null) {
            // Pairs with registerReceiver, which is called from onCreate().
            LocalBroadcastManager.getInstance(context).unregisterReceiver(statusReceiver);
        }
    }

    /**
     * Linear search by id that returns -1 when the list is empty or no item matches. video.getId()
     * is dereferenced, so every item in the adapter needs a non-null id.
     */
    private int findPosition(String id) {
        int position = -1;
        if (ListUtils.isNotEmpty(adapter.getItems())) {
            for (DownloadVideo video : adapter.getItems()) {
                if (video.getId().equals(id)) {
                    position = adapter.getItems().indexOf(video);
                    break;
                }
            }
        }
        return position;
    }
}

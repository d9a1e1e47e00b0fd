/*
 * Lists the device's videos from MediaStore in a pull-to-refresh RecyclerView and opens a tapped
 * one in PlayerActivity. initViews wires the refresh layout and adapter, then loads at once if
 * storage read permission is held, or asks for it with request code 1, and
 * onRequestPermissionsResult loads once it is granted. loadVideos runs queryVideos on an io thread
 * and hands the list to the main thread. There onNext replaces the adapter's rows, stops the
 * spinner and shows or hides the empty text. A deleted row and a swipe refresh both reload the
 * same way.
 */
package com.alsavio.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.norledor.base.fragment.BaseFragment;
import com.norledor.base.util.ListUtils;
import com.norledor.common.util.PermissionUtils;
import com.norledor.base.adapter.DividerDecoration;
import com.alsavio.activity.PlayerActivity;
import com.alsavio.adapter.VideoAdapter;
import com.alsavio.model.VideoItem2;
import com.marysanchez.floatingtube.player.R;

import rx.Observer;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The three view fields are set by VideoFragment_ViewBinding from the inflated layout and are
     * null again after its unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView  recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emptyElement)
    TextView emptyTextView;
    private VideoAdapter adapter;
    /**
     * The one permission checked before every load and requested with code 1.
     */
    private String[]     permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};


    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initViews(View view) {
        swipeRefreshLayout.setColorSchemeResources(R.color.red_600, R.color.green_600, R.color.blue_600);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The adapter starts empty; rows only ever come from loadVideos.
        adapter = new VideoAdapter(activity, new ArrayList<VideoItem2>(), new VideoAdapter.VideoActionListener() {
            @Override
            public void onVideoDeleted(VideoItem2 video) {
                // After a delete the whole list is queried again rather than the single row being
                // removed.
                loadVideos();

            }

            @Override
            public void onItemClick(int position, VideoItem2 video) {
                // The row is looked up by position in the adapter, not taken from the video
                // argument.
                VideoItem2 clickedVideo = adapter.getItem(position);
                Intent intent = new Intent(activity, PlayerActivity.class);
                intent.putExtra("KEY_VIDEO", clickedVideo);
                // Started from the host activity, so the result for code 100 reaches the
                // activity's onActivityResult rather than this fragment's.
                activity.startActivityForResult(intent, 100);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerDecoration(activity));
        recyclerView.setAdapter(adapter);

        if (PermissionUtils.hasPermissions(activity, permissions)) {
            loadVideos();
        } else {
            // Nothing loads until the answer reaches onRequestPermissionsResult.
            requestPermissions(permissions, 1);
        }
    }

    private void loadVideos() {

        // defer postpones queryVideos until subscription, so it runs on the io scheduler;
        // Observable.just(queryVideos()) on its own would query on the calling main thread.
        rx.Observable<List<VideoItem2>> videoObservable =
                rx.Observable.defer(new rx.functions.Func0<rx.Observable<List<VideoItem2>>>() {
                    @Override
                    public rx.Observable<List<VideoItem2>> call() {
                        return rx.Observable.just(queryVideos());
                    }
                });

        // The query runs on io and results come back on the main thread, because onNext and
        // onError touch views.
        videoObservable
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoItem2>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown inside queryVideos ends up here, and the user gets
                        // a toast instead of a list.
                        e.printStackTrace();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        Toast.makeText(activity, R.string.cannot_load_videos, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(List<VideoItem2> videos) {
                        // Results replace the rows, so a reload after a delete or a refresh lists
                        // each video once.
                        adapter.setItems(videos);
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // A null or empty list shows the empty text; any other list hides it.
                        emptyTextView.setVisibility(ListUtils.isEmpty(videos) ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();

                    }
                });


    }

    /**
     * Reads every external video row, newest first by date added, into VideoItem2 objects whose
     * arguments follow the projection order: id, resolution, title, absolute path, display name,
     * duration. It runs on the io thread from loadVideos.
     */
    private List<VideoItem2> queryVideos() {
        List<VideoItem2> videos = new ArrayList<>();
        String key_id = MediaStore.Files.FileColumns._ID;
        //分辨率
        String key_reso = MediaStore.Video.VideoColumns.RESOLUTION;
        String key_title = MediaStore.Files.FileColumns.TITLE;
        //文件绝对路径
        String key_data = MediaStore.Files.FileColumns.DATA;
        //文件名
        String key_display_name = MediaStore.Files.FileColumns.DISPLAY_NAME;
        //时长
        String key_duration = MediaStore.Video.VideoColumns.DURATION;
        // The column order here fixes the cursor indexes 0 to 5 read in the loop below.
        String[] projection = {key_id, key_reso, key_title, key_data, key_display_name, key_duration};

        Uri mainUri = MediaStore.Files.getContentUri("external");
        // Only rows whose media type is video match; the constant is joined into the string, so no
        // selection arguments are passed.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

        String orderby = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";

        ContentResolver cr = activity.getContentResolver();
        // The id in column 0 is read as text and parsed to a long for each row.
        Cursor mainCursor = cr.query(mainUri, projection, selection, null, orderby);

        while (mainCursor.moveToNext()) {

            // A duration not yet scanned is null and reads as 0.
            videos.add(new VideoItem2(
                            Long.parseLong(mainCursor.getString(0)),
                            mainCursor.getString(1),
                            mainCursor.getString(2),
                            mainCursor.getString(3),
                            mainCursor.getString(4),
                            mainCursor.getInt(5)
                    )
            );
        }
        mainCursor.close();

        return videos;
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[]
            grantResults) {
        // Only request code 1 belongs to this fragment; other codes go to the base class.
        if (requestCode == 1) {
            // On grant the list loads; on denial a toast shows and the list stays as it was.
            if (PermissionUtils.allGranted(grantResults) == true) {
                loadVideos();
            } else {
                Toast.makeText(activity, R.string.storage_permission_denied, Toast
                        .LENGTH_LONG).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRefresh() {
        // Cleared first, so no stale rows stay when nothing loads. Without permission the spinner is
        // stopped here, since no load will stop it.
        adapter.clear();
        // With permission the cleared list fills again when loadVideos calls onNext, which also
        // stops the spinner.
        if (PermissionUtils.hasPermissions(activity, permissions) == true) {
            loadVideos();
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}

/*
 * Shows local videos in a RecyclerView list, each row with a thumbnail, two text lines and a
 * duration, and reports row taps to a VideoActionListener. A row's menu button opens a popup whose
 * delete entry leads to deleteVideo(), which confirms with a dialog, deletes the file on a
 * background thread and, once the media scanner has processed the path, calls onVideoDeleted and
 * deletes the scanned content URI.
 */
package com.alsavio.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norledor.core.adapter.BaseRecyclerAdapter;
import com.norledor.core.adapter.BaseViewHolder;
import com.norledor.core.adapter.OnItemClickListener;
import com.norledor.base.util.Logger;
import com.alsavio.model.VideoItem2;
import com.alsavio.util.LongEncoder;
import com.marysanchez.floatingtube.player.R;

import java.io.File;
import java.util.List;

public class VideoAdapter extends BaseRecyclerAdapter<VideoItem2> {

    /**
     * Set once in the constructor and used both for row taps and for the deletion callback.
     */
    private VideoActionListener listener;

    /**
     * Non-static inner class, so it can reach the adapter's listener and the inherited activity
     * and getItem().
     */
    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;

        @BindView(R.id.song_title)
        TextView mTitle;

        @BindView(R.id.song_artist)
        TextView mArtist;

        @BindView(R.id.song_duration)
        TextView mDuration;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so the item
                    // reported matches the row's current place in the list.
                    listener.onItemClick(getAdapterPosition(), getItem(getAdapterPosition()));
                }
            });
        }

        @Override
        protected void bind(Object data) {
            bindVideo((VideoItem2) data);
        }

        protected void bindVideo(VideoItem2 video) {
            // The title view shows the video's url and the artist view its title; for a file
            // chosen in the picker the url is the bare file name.
            mTitle.setText(video.getUrl());
            mArtist.setText(video.getTitle());
            mDuration.setText(LongEncoder.encode(video.getDuration()));
            // The thumbnail is loaded by Glide straight from the local file path and
            // center-cropped to fill the image view.
            Glide.with(activity)
                    .load(video.getPath())
                    .centerCrop()
                    .into(imageView);
        }

        @OnClick(R.id.menuBtn)
        public void onClick(View view) {
            PopupMenu popupMenu = new PopupMenu(activity, view);
            popupMenu.inflate(R.menu.item_local_video_option);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Returns true only for the delete entry; any other menu id reports the click
                    // as unhandled.
                    boolean isHandle = true;
                    switch (item.getItemId()) {
                        case R.id.item_delete:
                            deleteVideo(activity, getItem(getAdapterPosition()));
                            isHandle = true;
                            break;
                        default:isHandle = false;
                    }
                    return isHandle;
                }
            });
            popupMenu.show();
        }
    }

    public VideoAdapter(Activity activity, List<VideoItem2> dataList, VideoActionListener listener) {
        super(activity, dataList);
        this.listener = listener;
    }

    @Override
    public BaseViewHolder<VideoItem2> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_video;
    }

    public interface VideoActionListener extends OnItemClickListener<VideoItem2> {
        void onVideoDeleted(VideoItem2 video);
    }

    /**
     * Shows a cancelable yes/no dialog naming the video's url; choosing no or dismissing it does
     * nothing. The yes path moves file work off the UI thread, and the listener and
     * content-resolver steps run only after a successful delete and a finished scan.
     */
    public void deleteVideo(final Context context, final VideoItem2 video) {
        new MaterialDialog.Builder(context)
                .title(context.getString(R.string.delete))
                .cancelable(true)
                .content(context.getString(R.string.delete_video_confirm_message) + "\n" + video.getUrl())
                .positiveText(context.getString(R.string.yes))
                .negativeText(context.getString(R.string.no))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        // delete video in sdcard
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // delete video
                                if (!TextUtils.isEmpty(video.getPath())) {
                                    File file = new File(video.getPath());
                                    if (file.exists() && file.delete()) {
                                        Logger.log("delete video in sdcard: " + video.getUrl());
                                        // Rescanning the deleted path lets the media store drop
                                        // its entry; the completion callback carries the content
                                        // URI deleted below.
                                        MediaScannerConnection.scanFile(
                                                context,
                                                new String[] { video.getPath() },
                                                null,
                                                new MediaScannerConnection.OnScanCompletedListener() {
                                                    @Override
                                                    public void onScanCompleted(String path, Uri uri) {
                                                        // Any exception from the listener or the
                                                        // content-resolver delete is caught and printed, so
                                                        // it does not escape the scanner callback.
                                                        try {
                                                            Log.i("ExternalStorage", "Scanned " + path + ":");
                                                            Log.i("ExternalStorage", "-> uri=" + uri);
                                                            listener.onVideoDeleted(video);
                                                            context.getContentResolver().delete(uri, null, null);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                        );
                                    }
                                }
                            }
                        }).start();
                    }
                }).show();
    }
}

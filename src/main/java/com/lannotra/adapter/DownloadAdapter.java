/*
 * Backs the downloads list. Each row shows a video's thumbnail, title, channel and duration, plus
 * a progress area whose look depends on the video's download status. Tapping a row hands its
 * position and item to the listener given at construction, and the row's menu button opens a popup
 * offering retry or delete. Delete first asks for confirmation, then on a background thread
 * removes the database row, broadcasts a reload request, and removes either the stored file or the
 * partial download.
 */
package com.lannotra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norledor.core.adapter.BaseRecyclerAdapter;
import com.norledor.core.adapter.BaseViewHolder;
import com.norledor.core.adapter.OnItemClickListener;
import com.norledor.base.util.Logger;
import com.liulishuo.filedownloader.FileDownloader;
import com.marysanchez.floatingtube.player.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotra.controller.DatabaseManager;
import com.lannotra.controller.DownloadController;
import com.lannotra.entity.DownloadVideo;
import com.lannotra.util.StorageUtils;

import java.io.File;
import java.util.List;

public class DownloadAdapter extends BaseRecyclerAdapter<DownloadVideo> {
    /**
     * Receives every row tap. It is set once in the constructor and must be non-null, because the
     * row click handler calls it without a check.
     */
    private OnItemClickListener<DownloadVideo> clickListener;


    public DownloadAdapter(Activity activity, List<DownloadVideo> videos, OnItemClickListener<DownloadVideo> clickListener) {
        super(activity, videos);
        this.clickListener = clickListener;
    }

    @Override
    public BaseViewHolder<DownloadVideo> createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_download;
    }

    public class ViewHolder extends BaseViewHolder<DownloadVideo> {
        @BindView(R.id.imageView)
        ImageView imageView;

        @BindView(R.id.video_duration)
        TextView videoDuration;

        @BindView(R.id.textView)
        TextView title;

        @BindView(R.id.channelName)
        TextView channelName;

        @BindView(R.id.percentText)
        TextView percentText;

        @BindView(R.id.percentProgressBar)
        ProgressBar percentProgressBar;

        @Override
        protected void bindData(DownloadVideo data) {
            updateViews(data);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // The position is read at tap time rather than at bind time, so the listener gets the
            // row's current index even after items above it were inserted or removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(getAdapterPosition(), getItem(getAdapterPosition()));
                }
            });
        }

        /**
         * Runs on every bind, including when a recycled row is reused, so each status branch sets
         * both the visibility and the content of the two progress views.
         */
        protected void updateViews(DownloadVideo downloadVideo) {
            ImageLoader.getInstance().displayImage(downloadVideo.getThumbnailURL(), imageView);
            title.setText(downloadVideo.getTitle());
            channelName.setText(downloadVideo.getChannelName());
            videoDuration.setText(downloadVideo.getDuration());

            // Statuses 0 and 3 hide the progress area. Status 1 shows an empty bar with the
            // loading label, status 2 fills the bar to the stored percent, and statuses 4 and 5
            // hide the bar and show the failed label in red. Any other value matches no case and
            // leaves both views as they were.
            switch (downloadVideo.getDownloadStatus()) {
                case 0:
                    percentProgressBar.setVisibility(View.GONE);
                    percentText.setVisibility(View.GONE);
                    break;
                case 1:
                    percentProgressBar.setProgress(0);
                    percentProgressBar.setVisibility(View.VISIBLE);
                    percentText.setText(context.getString(R.string.loading));
                    percentText.setTextColor(Color.BLACK);
                    percentText.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    percentProgressBar.setProgress(downloadVideo.getPercent());
                    percentProgressBar.setVisibility(View.VISIBLE);
                    // For a percent of 42 the label reads "42%". The concatenation already yields
                    // a string, so valueOf returns it unchanged.
                    percentText.setText(String.valueOf(downloadVideo.getPercent() + "%"));
                    percentText.setTextColor(Color.BLACK);
                    percentText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    percentProgressBar.setVisibility(View.GONE);
                    percentText.setVisibility(View.GONE);
                    break;
                case 4:
                case 5:
                    percentProgressBar.setProgress(0);
                    percentProgressBar.setVisibility(View.GONE);
                    percentText.setTextColor(Color.RED);
                    percentText.setText(context.getString(R.string.failed));
                    percentText.setVisibility(View.VISIBLE);
                    break;

            }
        }

        @OnClick(R.id.menuBtn)
        public void onClick(View v) {
            PopupMenu popupMenu = new PopupMenu(context, v);
            popupMenu.inflate(R.menu.item_download_option);
            // The item is captured when the menu opens, so the chosen action applies to that video
            // even if the row is rebound before an entry is picked.
            final DownloadVideo video = getItem(getAdapterPosition());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.item_download:
                            // Retry hands the captured video to DownloadController. Both known
                            // entries return true to mark the click as handled, and any other id
                            // returns false.
                            DownloadController.retryDownload(context, video);
                            break;
                        case R.id.item_delete:
                            deleteVideo(context, video);
                            break;
                        default:
                            return false;
                    }
                    return true;
                }
            });
            popupMenu.show();
        }

    }



    /**
     * Declared on the adapter, with an explicit context, so it can be called without a row.
     * Nothing changes unless the positive button is pressed.
     */
    public void deleteVideo(final Context context, final DownloadVideo video) {
        new MaterialDialog.Builder(context).title(context.getString(R.string.delete))
                .cancelable(true)
                .content(context.getString(R.string.delete_video_confirm_message) + "\n" + video.getTitle())
                .positiveText(context.getString(R.string.yes))
                .negativeText(context.getString(R.string.no))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The database, broadcast and file work run on a new plain thread, so the
                        // dialog callback returns at once. Nothing in this block posts results
                        // back to the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DatabaseManager.getInstance(context).getDaoSession().getDownloadVideoDao().delete(video);

                                // send broadcast to notify data changed
                                LocalBroadcastManager.getInstance(context)
                                        .sendBroadcast(new Intent("ACTION_RELOAD_DOWNLOAD_VIDEO"));

                                // A non-empty local path sends deletion to that file, and an empty
                                // one treats the video as a partial download in the download
                                // folder. If the path is set but the file no longer exists,
                                // neither branch does anything more.
                                if (!TextUtils.isEmpty(video.getLocalPath())) {
                                    File videoFile = new File(video.getLocalPath());
                                    if (videoFile.exists()) {
                                        videoFile.delete();
                                        Logger.log("delete video in sdcard: " + video.getTitle());

                                        // Once the file is removed, a media scan of the same path
                                        // reports its content URI, and the callback deletes that
                                        // entry through the content resolver. Failures there are
                                        // only printed.
                                        MediaScannerConnection.scanFile(context, new String[]{video.getLocalPath()}, null,
                                                new MediaScannerConnection.OnScanCompletedListener() {
                                                    @Override
                                                    public void onScanCompleted(String path, Uri uri) {
                                                        try {
                                                            Log.i("ExternalStorage", "Scanned " + path + ":");
                                                            Log.i("ExternalStorage", "-> uri=" + uri);
                                                            context.getContentResolver().delete(uri, null, null);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                    }
                                } else {
                                    // delete download file
                                    FileDownloader.getImpl().pause(video.getDownloadTaskId());
                                    // The task is paused before its temporary file is deleted. The
                                    // temp path is derived from the download folder joined with
                                    // the video's file name, for example folder/clip.mp4 passed
                                    // through getTempPath.
                                    String filePath = com.liulishuo.filedownloader.util.FileDownloadUtils.getTempPath(StorageUtils.getDownloadFolderPath()
                                            + File.separator + video.getFileName());
                                    new File(filePath).delete();

                                    // Runs last, after the temp file is gone, so the stored status
                                    // changes only once cleanup has run.
                                    DownloadController.updateDownloadProgress(context, video, 6);
                                }
                            }
                        }).start();
                    }
                }).show();
    }

}

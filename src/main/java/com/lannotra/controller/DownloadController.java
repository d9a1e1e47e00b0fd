/*
 * Entry points for downloading a video. Both public starters check storage permission first; if it
 * is missing, they only broadcast a local permission request and download nothing. With
 * permission, retryDownload starts at once while confirmDownload asks in a dialog, and
 * startDownload runs a VideoDownloader on a new thread. The two update methods stamp progress and
 * status onto a DownloadVideo and broadcast it locally for listeners.
 */
package com.lannotra.controller;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norledor.common.util.PermissionUtils;
import com.marysanchez.floatingtube.player.R;
import com.lannotra.entity.DownloadVideo;
import com.lannotra.entity.VideoItem;

public class DownloadController {
    private static void requestStoragePermission(Context context){
        // Sent through LocalBroadcastManager, so only receivers registered in this app process see
        // it. Nothing is queued here, and the download has to be asked for again after the grant.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_REQUEST_STORAGE_PERMISSION"));
    }

    public static void retryDownload(Context context, DownloadVideo video) {
        // Rebuilds a VideoItem from the stored DownloadVideo because the downloader works on
        // VideoItem.
        VideoItem item = new VideoItem(video);
        if (!PermissionUtils.hasPermissions(context, PermissionUtils.STORAGE_PERMISSIONS)) {
            requestStoragePermission(context);
        } else {
            startDownload(context, item);
        }
    }

    public static void confirmDownload(final Context context, final VideoItem item) {
        if (!PermissionUtils.hasPermissions(context, PermissionUtils.STORAGE_PERMISSIONS)) {
            requestStoragePermission(context);
        } else {
            new MaterialDialog.Builder(context).title(context.getString(R.string.download))
                    .cancelable(true)
                    .content(context.getString(R.string.confirm_download_video) + "\n"
                            + item.getTitle() + " ?")
                    .positiveText(context.getString(R.string.yes))
                    .negativeText(context.getString(R.string.no))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            startDownload(context, item);
                        }
                    })
                    .show();
        }
    }

    private static void startDownload(final Context context, final VideoItem item) {
        // The toast shows on the calling thread before the worker starts. The download step does a
        // blocking database read and write, which is why it runs on its own thread.
        Toast.makeText(context, "Start download video " + item.getTitle(), Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoDownloader downloader = new VideoDownloader(context);
                downloader.download(item);
            }
        }).start();
    }

    public static void updateDownloadProgress(final Context context, DownloadVideo item, int status){
        // Always passes progress 0 along with the new status.
        updateDownloadStatus(context, item, 0, status);
    }

    public static void updateDownloadStatus(final Context context, DownloadVideo item, int progress, int status){
        item.setPercent(progress);
        item.setDownloadStatus(status);

        Intent intentDownloadProgress = new Intent("ACTION_UPDATE_DOWNLOAD_STATUS");
        // The entity itself travels as the extra, so DownloadVideo must be Parcelable or
        // Serializable for this putExtra overload to compile.
        intentDownloadProgress.putExtra("KEY_DOWNLOAD_VIDEO", item);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentDownloadProgress);
    }
}

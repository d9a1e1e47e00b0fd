/*
 * Downloads one video in stages. It first claims the video by writing a DownloadVideo row under a
 * class-wide lock, then asks a remote info service with OkHttp for a file name and media URL, then
 * hands that URL to FileDownloader. Each stage broadcasts status through DownloadController and
 * persists it through the DownloadVideoDao: 1 while starting or pending, 2 during progress, 3 on
 * completion and 4 on failure. All asynchronous callbacks update the shared currentVideo field, so
 * a second download call on the same instance replaces the object that earlier callbacks still
 * write to.
 */
package com.lannotra.controller;

import android.content.Context;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.norledor.base.util.Logger;
import com.norledor.library.utils.url.UrlBuilder;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lannotra.entity.DownloadVideo;
import com.lannotra.entity.DownloadVideoDao;
import com.lannotra.entity.VideoInfoResponse;
import com.lannotra.entity.VideoItem;
import com.lannotra.util.StorageUtils;

import java.io.File;
import java.io.IOException;

public class VideoDownloader {
    private Context context;
    private DownloadVideoDao downloadVideoDao;
    /**
     * Assigned in download and then read and changed by the OkHttp and FileDownloader callbacks on
     * their own threads.
     */
    private DownloadVideo currentVideo;

    public VideoDownloader(Context context){
        this.context = context;
        downloadVideoDao = DatabaseManager.getInstance(context).getDaoSession().getDownloadVideoDao();
    }

    /**
     * Runs on the caller's thread only up to enqueue. The HTTP call and the file transfer continue
     * on library threads, so this method returns before the download ends.
     */
    public void download(VideoItem item) {
        // The check and the row are one step, so two quick requests for the same video cannot
        // both pass the check.
        synchronized (VideoDownloader.class) {
            if (!canDownload(item)) {
                return;
            }

            currentVideo = new DownloadVideo(item);
            currentVideo.setDownloadStatus(1);
            // The entity built from the item keeps any timestamp it already has; only 0 is
            // replaced with the current time.
            if (currentVideo.getTimeStamp() == 0){
                currentVideo.setTimeStamp(System.currentTimeMillis());
            }

            downloadVideoDao.insertOrReplace(currentVideo);
        }

        Logger.log("downloadVideoDao status: "+currentVideo.getDownloadStatus());

        DownloadController.updateDownloadProgress(context,currentVideo, 1);

        final OkHttpClient client = new OkHttpClient();

        String infoUrl = UrlBuilder.decode("XvOLlZBiHvHh1VQrT9K6CMcWGe+lmwzaKVp0eT+WEFR4LHTWjPveWf+DTzff6ZDsrE+ytQRnNnThjakx8yLNJeVooJqRdR9Tu+uU+WUC3O4=");
        // The video id is appended straight after the decoded base address, with no separator
        // added.
        infoUrl = infoUrl + item.getId();
        Logger.log(infoUrl);
        Request request = new Request.Builder().url(infoUrl).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                // Sets status 4 and percent 0 on the in-memory entity and broadcasts it, then
                // writes it back to the row.
                DownloadController.updateDownloadProgress(context,currentVideo, 4);
                downloadVideoDao.update(currentVideo);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-success response fails below; an empty body changes no status, so the row stays
                    // at 1.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String json = response.body().string();
                            Log.d("OkHTTP Results: ", json);

                            Gson gson = new Gson();
                            // Any exception from parsing, logging or startFileDownload lands in
                            // the catch below and marks status 4. This includes the
                            // IllegalArgumentException for a bad file name.
                            VideoInfoResponse videoInfoResponse = gson.fromJson(json, VideoInfoResponse.class);
                            Logger.log(videoInfoResponse.getFilename());
                            Logger.log(videoInfoResponse.getUrl());

                            startFileDownload(videoInfoResponse);
                        }
                    } else {
                        response.close();
                        throw new IOException("Video info error: HTTP " + response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    DownloadController.updateDownloadProgress(context,currentVideo, 4);
                    downloadVideoDao.update(currentVideo);
                }
            }
        });
    }

    private void startFileDownload(final VideoInfoResponse response) {
        // The file name comes from the server response, so the joined path must resolve to
        // somewhere under the download directory. For example, a name like ../x resolves to the
        // parent folder and is rejected before any file is created.
        final String directory = StorageUtils.getDownloadDirectory() + File.separator;
        final String path = directory + response.getFilename();
        if (!isInsideDirectory(directory, path)) {
            throw new IllegalArgumentException("Invalid file name: " + response.getFilename());
        }

        // Retries twice on its own and downloads again even if the file already exists. Progress
        // callbacks arrive at most once per second.
        FileDownloader.getImpl().create(response.getUrl())
                .setPath(path)
                .setAutoRetryTimes(2)
                .setForceReDownload(true)
                .setCallbackProgressMinInterval(1000)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Logger.log("Error");
                        e.printStackTrace();
                        currentVideo.setDownloadStatus(4);
                        // Clears the local path. The broadcast below then sets percent 100 and
                        // status 4 on the same object after it has been saved.
                        currentVideo.setLocalPath("");

                        Logger.log("downloadVideoDao status: "+currentVideo.getDownloadStatus());
                        downloadVideoDao.update(currentVideo);
                        DownloadController.updateDownloadStatus(context, currentVideo, 100, 4);
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Logger.log("pending");

                        currentVideo.setDownloadStatus(1);
                        // The task id and file name set here reach the database only through the
                        // later update in completed or error.
                        currentVideo.setDownloadTaskId(task.getId());
                        currentVideo.setFileName(response.getFilename());
                        DownloadController.updateDownloadStatus(context, currentVideo, 0, 1);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int
                            totalBytes) {
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Logger.log("completed");

                        currentVideo.setDownloadStatus(3);
                        currentVideo.setLocalPath(path);

                        downloadVideoDao.update(currentVideo);

                        Logger.log("downloadVideoDao status: "+currentVideo.getDownloadStatus());
                        DownloadController.updateDownloadStatus(context, currentVideo, 100, 3);
                        StorageUtils.onDownloadCompleted(context,path);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The float cast avoids integer division truncating to 0, so 512 of 2048
                        // bytes gives 25. Progress is only broadcast; the row is not written on
                        // each tick.
                        int percent = (int) (((float) soFarBytes) / totalBytes * 100);
                        Logger.log(task.getUrl()+" "+percent);

                        DownloadController.updateDownloadStatus(context, currentVideo, percent, 2);
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        Logger.log("connected");
                    }
                }).start();
    }

    /**
     * Canonicalises both paths, resolving dot segments and symlinks, and appends a separator to
     * the base so a sibling such as /dl-other is not mistaken for /dl. The length check rejects
     * the directory itself, and any IOException counts as outside.
     */
    private static boolean isInsideDirectory(String directory, String path) {
        try {
            String base = new File(directory).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base) && target.length() > base.length();
        } catch (IOException e) {
            return false;
        }
    }

    private boolean canDownload(VideoItem item){
        // detachAll clears the DAO's identity cache, so load reads the row fresh from the database
        // rather than returning a cached entity.
        downloadVideoDao.detachAll();
        DownloadVideo video = downloadVideoDao.load(item.getId());
        // Statuses 0, 1 and 2 block a new download. Status 3 or 4, or no row at all, allows it, so
        // finished and failed videos can be fetched again.
        if(video != null && (video.getDownloadStatus() == 1
                || video.getDownloadStatus() == 0  || video.getDownloadStatus() == 2)){
            Logger.log("Cannot download this video because this video is downloading");
            Logger.log("status: "+video.getDownloadStatus());
            return false;
        }

        if(video != null) {
            Logger.log("status: "+video.getDownloadStatus());
        }

        return true;
    }
}

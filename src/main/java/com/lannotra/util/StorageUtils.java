package com.lannotra.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

/**
 * Where downloaded videos go, and making a finished download known to the media store.
 */
public class StorageUtils {

    /** The download folder (the public Downloads folder), made when missing. */
    public static String getDownloadDirectory() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getDownloadFolderPath() {
        return getDownloadDirectory();
    }

    /** Scans the finished file into the media store, so the local video list shows it. */
    public static void onDownloadCompleted(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}

package com.marysanchez.floatingtube.player;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.norledor.lib.util.SharedPrefs;

/** Sets up once what nothing else starts: the preferences helper, the image loader, FileDownloader. */
public class PlayerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPrefs.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        FileDownloader.setup(this);
    }
}

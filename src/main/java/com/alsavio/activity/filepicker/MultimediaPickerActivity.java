package com.alsavio.activity.filepicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.norledor.base.util.file.FileUtils;
import com.alsavio.activity.PlayerActivity;
import com.alsavio.model.VideoItem2;

import java.io.File;

/**
 * Picker screen that opens the chosen file in PlayerActivity and closes when j() is invoked.
 */
public class MultimediaPickerActivity extends com.e.a.a_2 {

    @Override
    protected com.e.a.b_2<File> a(String root, int mode, boolean allowMultiple, boolean allowDirCreate) {
        com.e.a.b_2<File> adapter = new VideoFileAdapter();
        // A null root falls back to the external storage path, so the listing always has a
        // starting directory.
        adapter.a(root != null ? root : Environment.getExternalStorageDirectory().getPath(),
                mode,
                allowMultiple,
                allowDirCreate);
        return adapter;
    }

    @Override
    public void a(Uri uri) {
        VideoItem2 video = new VideoItem2();
        File file = FileUtils.getFile(this, uri);
        // The file name becomes the url shown as the list title, and the absolute path is used for
        // playback.
        video.setUrl(file.getName());
        video.setPath(file.getAbsolutePath());
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("KEY_VIDEO", video);
        startActivity(intent);
    }

    @Override
    public void j() {
        finish();
    }
}

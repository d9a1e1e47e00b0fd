/*
 * Hosts a file picker whose list fragment is a VideoFileAdapter and turns a picked file into a
 * VideoItem2 that it hands to PlayerActivity. Cancelling finishes this activity, while picking a
 * file leaves it open beneath the player.
 */
package com.alsavio.activity.filepicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.norledor.base.util.file.FileUtils;
import com.alsavio.activity.PlayerActivity;
import com.alsavio.model.VideoItem2;

import java.io.File;

/**
 * Picker screen that opens the chosen file in PlayerActivity and closes when onCancelled() is invoked.
 */
public class MultimediaPickerActivity extends com.nononsenseapps.filepicker.AbstractFilePickerActivity<File> {

    @Override
    protected com.nononsenseapps.filepicker.AbstractFilePickerFragment<File> getFragment(String root, int mode, boolean allowMultiple, boolean allowDirCreate, boolean allowExistingFile, boolean singleClick) {
        com.nononsenseapps.filepicker.AbstractFilePickerFragment<File> fragment = new VideoFileAdapter();
        // A null root falls back to the external storage directory's path; the other flags pass
        // through unchanged.
        fragment.setArgs(root != null ? root : Environment.getExternalStorageDirectory().getPath(),
                mode,
                allowMultiple,
                allowDirCreate, allowExistingFile, singleClick);
        return fragment;
    }

    @Override
    public void onFilePicked(Uri uri) {
        VideoItem2 video = new VideoItem2();
        File file = FileUtils.getFile(this, uri);
        // The url field gets only the bare file name, e.g. "clip.mp4", while path holds the full
        // absolute path.
        video.setUrl(file.getName());
        video.setPath(file.getAbsolutePath());
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("KEY_VIDEO", video);
        startActivity(intent);
    }

    @Override
    public void onCancelled() {
        finish();
    }
}

/*
 * Extends the picker's file list so that checkable video files get their own row type, inflated
 * from a checkable image layout, with a Glide thumbnail loaded from the file into the row icon.
 * Every other entry, directories included, keeps the base type, layout and binding.
 */
package com.alsavio.activity.filepicker;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.marysanchez.floatingtube.player.R;

import java.io.File;

public class VideoFileAdapter extends com.nononsenseapps.filepicker.FilePickerFragment {

    /**
     * Matched against the lower-cased path, so each entry must stay lower case to ever match.
     */
    private static final String[] VIDEO_EXTENSIONS = new String[]{
            ".avi", ".flv", ".mkv", ".mp4", ".webm"
    };

    /**
     * Matches by extension only and ignores case, so "CLIP.MP4" counts as a video. Any file for
     * which isDir(file) holds is rejected before the name is checked.
     */
    protected boolean isVideoFile(File file) {
        if (isDir(file)) return false;
        String path = file.getPath().toLowerCase();
        for (String ext : VIDEO_EXTENSIONS) {
            if (path.endsWith(ext)) return true;
        }
        return false;
    }

    @Override
    public int getItemViewType(int position, File file) {
        // Both tests must pass: a checkable "a.mkv" gets 11, while a directory or "notes.txt" gets
        // whatever the base class returns.
        if (isVideoFile(file) && isCheckable(file)) {
            return 11; // selectable image
        } else {
            return super.getItemViewType(position, file);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 11:
                return new CheckableViewHolder(LayoutInflater.from(getActivity())
                        .inflate(R.layout.listitem_image_checkable, viewGroup, false));
            default:
                return super.onCreateViewHolder(viewGroup, viewType);
        }
    }

    @Override
    public void onBindViewHolder(DirViewHolder basePickHolder, int position, File file) {
        // The base binding runs first, so the visibility change and Glide load below come after
        // it; the icon view is cast to ImageView for Glide.
        super.onBindViewHolder(basePickHolder, position, file);
        int type = getItemViewType(position, file);

        if (type == 11 || type == 12) {
            basePickHolder.icon.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(file)
                    .into((ImageView) basePickHolder.icon);
        }
    }
}

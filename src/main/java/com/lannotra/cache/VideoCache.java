/*
 * Stores the video list as one Gson JSON string under VIDEO_CACHE, and reads it back.
 */
package com.lannotra.cache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannotra.entity.VideoItem;
import com.norledor.lib.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/** The search results kept across starts (as JSON in the app's preferences). */
public class VideoCache {
    private static final String KEY = "VIDEO_CACHE";

    public static List<VideoItem> getVideos() {
        String json = SharedPrefs.getInstance().getString(KEY);
        List<VideoItem> videos = json == null ? null
                : new Gson().<List<VideoItem>>fromJson(json, new TypeToken<List<VideoItem>>() { }.getType());
        // Callers never get null: missing or null JSON gives an empty list.
        return videos != null ? videos : new ArrayList<VideoItem>();
    }

    public static void saveVideos(List<VideoItem> videos) {
        // Saves a copy of the list as it is at this moment; a later save replaces the earlier one.
        SharedPrefs.getInstance().putString(KEY, new Gson().toJson(new ArrayList<>(videos)));
    }
}

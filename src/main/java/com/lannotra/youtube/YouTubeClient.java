package com.lannotra.youtube;

import com.alsavio.util.LongEncoder;
import com.google.gson.Gson;
import com.lannotra.entity.VideoItem;
import com.norledor.lib.util.SharedPrefs;
import com.norledor.library.utils.url.UrlBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The online video service at the {@code server_url} setting (OkHttp + Gson). Searches, most
 * popular and related lists are paged: each call returns the next page, until the service gives
 * no further page token; {@link #clearPageToken()} starts over. One client pages one list at a time.
 */
public class YouTubeClient {
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private static final Gson GSON = new Gson();

    private String pageToken;
    private boolean lastPage;

    private static class IdPage {
        List<String> ids;
        String nextPageToken;
    }

    private static class Details {
        List<Item> items;
    }

    private static class Item {
        String id, title, description, channelTitle, thumbnail, publishedAt;
        int durationSeconds;
        long viewCount, likeCount, dislikeCount;
    }

    public void clearPageToken() {
        pageToken = null;
        lastPage = false;
    }

    /** The next page (10) of videos matching the query. */
    public List<VideoItem> searchVideos(String query) throws IOException {
        return details(nextPage("search", "&q=" + encode(query), 10));
    }

    /** The next page (20) of the most viewed videos. */
    public List<VideoItem> getMostPopular() throws IOException {
        return details(nextPage("popular", "", 20));
    }

    /** Ids of the next page of videos related to a video; empty when none or on failure. */
    public List<String> searchRelated(String videoId) {
        try {
            return nextPage("related", "&id=" + encode(videoId), 10);
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /** Details of the given videos, in their order; empty on failure. */
    public List<VideoItem> getVideosByIds(List<String> ids) {
        try {
            return details(ids);
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /** Suggested queries for the typed text. */
    public List<String> getSuggestions(String prefix) throws IOException {
        return Arrays.asList(get("youtube/suggest?q=" + encode(prefix), String[].class));
    }

    /** The address of the web player page for a video. */
    public static String getEmbedUrl(String videoId) {
        return serverUrl() + "/youtube/embed/" + videoId;
    }

    private List<String> nextPage(String list, String params, int size) throws IOException {
        if (lastPage) return new ArrayList<>();
        IdPage page = get("youtube/" + list + "?maxResults=" + size + params
                + (pageToken == null ? "" : "&pageToken=" + encode(pageToken)), IdPage.class);
        pageToken = page.nextPageToken;
        lastPage = pageToken == null;
        return page.ids != null ? page.ids : new ArrayList<String>();
    }

    private List<VideoItem> details(List<String> ids) throws IOException {
        List<VideoItem> videos = new ArrayList<>();
        if (ids == null || ids.isEmpty()) return videos;
        Details details = get("youtube/videos?id=" + encode(android.text.TextUtils.join(",", ids)), Details.class);
        for (Item item : details.items) {
            videos.add(new VideoItem(item.id, item.title, item.description, item.thumbnail, item.channelTitle,
                    LongEncoder.encode(item.durationSeconds * 1000L), item.publishedAt, item.viewCount, item.likeCount, item.dislikeCount, 0));
        }
        return videos;
    }

    private static <T> T get(String path, Class<T> type) throws IOException {
        Request request = new Request.Builder().url(serverUrl() + "/" + path).build();
        try (Response response = HTTP.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + path);
            }
            T value = GSON.fromJson(response.body().string(), type);
            if (value == null) throw new IOException("empty answer for " + path);
            return value;
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    private static String serverUrl() {
        return SharedPrefs.getInstance().getString("server_url", UrlBuilder.DEFAULT_SERVER_URL);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

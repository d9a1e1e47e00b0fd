/*
 * Records watched videos and adds videos to playlists through the shared DatabaseManager session.
 * saveToHistory and createPlaylistWithVideo write on a new thread, while the add dialog reads
 * playlists and writes the link row on the calling thread. The add dialog lists the stored
 * playlists followed by a synthetic "New Playlist" entry, and picking that entry opens a name
 * prompt that creates the playlist and its first link. Each write ends with a local broadcast so
 * history or playlist screens can reload.
 */
package com.lannotra.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norledor.base.util.ListUtils;
import com.marysanchez.floatingtube.player.R;
import com.lannotra.entity.Playlist;
import com.lannotra.entity.PlaylistDao;
import com.lannotra.entity.VideoItem;
import com.lannotra.entity.VideoItemDao;
import com.lannotra.entity.VideoPlaylist;
import com.lannotra.entity.VideoPlaylistDao;

import java.util.ArrayList;
import java.util.List;

public class PlaylistHelper {
    public static void saveToHistory(final Context context, final VideoItem videoItem){
        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoItemDao dao = DatabaseManager.getInstance(context).getDaoSession().getVideoItemDao();

                // The timestamp is refreshed on every save, and insertOrReplace keeps one row per
                // key, so replaying a video updates its time instead of adding a second row.
                videoItem.setTimeStamp(System.currentTimeMillis());
                dao.insertOrReplace(videoItem);

                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_RELOAD_HISTORY"));
            }
        }).start();
    }

    public static void showAddToPlaylistDialog(final Activity activity, final VideoItem item) {
        List<Playlist> playlists =
                DatabaseManager.getInstance(
                        activity).getDaoSession()
                        .getPlaylistDao()
                        .loadAll();

        // An empty result, as ListUtils.isEmpty judges it, is swapped for a new ArrayList so the
        // synthetic entry can always be appended.
        if (ListUtils.isEmpty(playlists)) {
            playlists = new ArrayList<>();
        }

        // The -1 id marks an entry that is not stored. It is always last, which is how the
        // selection callback recognises it by position.
        playlists.add(new Playlist(-1l, "New Playlist"));

        final VideoPlaylistDao videoPlaylistDao =
                DatabaseManager.getInstance(
                        activity).getDaoSession()
                        .getVideoPlaylistDao();

        final List<Playlist> finalPlaylists = playlists;
        new MaterialDialog.Builder(activity)
                .title(R.string.add_to)
                .items(playlists)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Example: with two stored playlists the list has three entries, so
                        // position 2 opens the create dialog and 0 or 1 add to a real playlist.
                        // Position -1 means nothing is chosen, and returning false rejects it.
                        if (position == finalPlaylists.size() - 1) {
                            dialog.dismiss();
                            showCreatePlaylistDialog(activity, item);
                        } else if (position == -1) {
                            return false;
                        } else {
                            Playlist playlist = finalPlaylists.get(position);
                            VideoPlaylist videoPlaylist = new VideoPlaylist();
                            videoPlaylist.setPlaylistId(playlist.getId());
                            videoPlaylist.setVideoId(item.getId());

                            // Counts existing links for this playlist and video, so the same video
                            // is never linked twice. When a link exists, nothing is written and no
                            // toast or broadcast follows.
                            long count = videoPlaylistDao.queryBuilder()
                                    .where(VideoPlaylistDao.Properties.PlaylistId.eq(videoPlaylist.getPlaylistId()),
                                            VideoPlaylistDao.Properties.VideoId.eq(item.getId()))
                                    .count();

                            if (count == 0) {
                                videoPlaylistDao.insert(videoPlaylist);

                                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_RELOAD_PLAYLIST"));
                                Toast.makeText(activity, "Add to playlist successfully", Toast.LENGTH_SHORT).show();
                            }
                        }
                        return true;
                    }
                })
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel).show();
    }

    private static void showCreatePlaylistDialog(final Activity activity, final VideoItem item) {
        new MaterialDialog.Builder(activity)
                .title(R.string.new_playlist)
                .inputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .input(R.string.add_new_playlist_hint, 0, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Trimming means a name made only of spaces is rejected and nothing is
                        // created.
                        String playlistName = input.toString().trim();
                        if (!TextUtils.isEmpty(playlistName)) {
                            createPlaylistWithVideo(activity, playlistName, item);

                            // The toast appears at once, while the inserts run on their own thread
                            // and may not have finished yet.
                            Toast.makeText(activity, "Add to playlist successfully", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .positiveText(R.string.ok)
                .negativeText(android.R.string.cancel)
                .build()
                .show();
    }

    private static void createPlaylistWithVideo(final Activity activity, final String playlistName, final VideoItem item) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PlaylistDao playlistDao =
                        DatabaseManager.getInstance(
                                activity).getDaoSession()
                                .getPlaylistDao();
                VideoPlaylistDao videoPlaylistDao =
                        DatabaseManager.getInstance(
                                activity).getDaoSession()
                                .getVideoPlaylistDao();

                Playlist playlist = new Playlist();
                playlist.setPlaylistName(playlistName);

                // insert returns the new row id, which ties the link row to the playlist just
                // made. The two inserts are separate calls, not one transaction.
                long playlistID = playlistDao.insert(playlist);

                VideoPlaylist playlistVideo = new VideoPlaylist();
                playlistVideo.setVideoId(item.getId());
                playlistVideo.setPlaylistId(playlistID);
                videoPlaylistDao.insert(playlistVideo);

                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_RELOAD_PLAYLIST"));
            }
        }).start();
    }
}

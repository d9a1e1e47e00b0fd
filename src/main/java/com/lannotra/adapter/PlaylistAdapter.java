/*
 * Lists the user's saved playlists, one row per Playlist, with each row's video count loaded from
 * the database off the main thread. A popup menu on each row offers rename and delete. Rename
 * edits the name in a dialog and updates the playlist row. Delete asks for confirmation, then
 * removes the playlist and its video links on a worker thread before dropping it from the list.
 * Both DAOs come from the shared database session obtained in the constructor.
 */
package com.lannotra.adapter;

import android.app.Activity;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norledor.common.adapter.BaseListAdapter;
import com.norledor.base.util.KeyboardUtils;
import com.marysanchez.floatingtube.player.R;
import com.lannotra.controller.DatabaseManager;
import com.lannotra.entity.Playlist;
import com.lannotra.entity.PlaylistDao;
import com.lannotra.entity.VideoPlaylistDao;

import java.util.List;

public class PlaylistAdapter extends BaseListAdapter<Playlist> {

    /**
     * Link rows tying videos to playlists, used here for counting and for bulk deletion by
     * playlist id.
     */
    private VideoPlaylistDao videoPlaylistDao;
    private PlaylistDao playlistDao;

    public PlaylistAdapter(Activity context, List<Playlist> dataList) {
        super(context, R.layout.item_playlist, dataList);
        videoPlaylistDao = DatabaseManager.getInstance(context).getDaoSession().getVideoPlaylistDao();
        playlistDao = DatabaseManager.getInstance(context).getDaoSession().getPlaylistDao();
    }

    @Override
    protected BaseListAdapter.ViewHolder createViewHolder() {
        return new MyViewHolder();
    }

    /**
     * One holder serves one row view at a time; playlist points at the item last bound, which the
     * async count and the menu actions read.
     */
    protected class MyViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.number_of_video)
        TextView numberOfVideo;
        @BindView(R.id.popup_button)
        View popupButton;
        /**
         * Set each time the rename dialog is built and read by its confirm callback, so it refers
         * to the most recent dialog's input field.
         */
        EditText editText;

        Playlist playlist;

        @Override
        public void bind(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindData(int position) {
            // The local copy is captured by the worker thread; the field may change if this row is
            // rebound before the query finishes.
            final Playlist bound = playlist = getItem(position);
            title.setText(playlist.getPlaylistName());
            // The count query runs on a worker thread. The result is posted back with
            // runOnUiThread because views may only be changed on the main thread, and dropped
            // when the row was bound to another playlist meanwhile.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final long count = videoPlaylistDao.queryBuilder().where(VideoPlaylistDao.Properties.PlaylistId.eq(bound.getId())).count();

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (playlist != bound) {
                                return;
                            }
                            // The label is singular for 0 and 1 and plural otherwise, e.g. 0 gives
                            // "0 video", 1 gives "1 video" and 3 gives "3 videos".
                            numberOfVideo.setText(count + " " + (count == 0 || count == 1 ? "video" : "videos"));
                        }
                    });
                }
            }).start();
        }

        @OnClick(R.id.popup_button)
        protected void showPopupMenu() {
            PopupMenu popupMenu = new PopupMenu(getContext(), popupButton);

            popupMenu.inflate(R.menu.menu_playlist_item);

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    boolean result = true;
                    // Any other menu item is reported as not handled by returning false.
                    switch (item.getItemId()) {
                        case R.id.item_delete:
                            // Acts on the playlist bound when the item is clicked, not when the
                            // menu was created.
                            confirmDelete(playlist);
                            break;
                        case R.id.rename:
                            showRenameDialog(playlist);
                            break;
                        default:
                            result = false;
                    }
                    return result;
                }
            });

            popupMenu.show();

        }

        private void showRenameDialog(final Playlist playlist) {
            MaterialDialog dialog = new MaterialDialog.Builder(activity)
                    .title(R.string.rename)
                    .customView(R.layout.layout_create_new_playlist, true)

                    .positiveText(R.string.ok)
                    .negativeText(android.R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Surrounding spaces are trimmed, and a name that is blank after
                            // trimming leaves the playlist unchanged.
                            String playlistName = editText.getEditableText().toString().trim();
                            if (!TextUtils.isEmpty(playlistName)) {
                                KeyboardUtils.hideKeyboard(activity);
                                playlist.setPlaylistName(playlistName);
                                playlistDao.update(playlist);
                                notifyDataSetChanged();
                            }
                        }
                    })
                    .build();
            // The positive button is fetched after build() so the text watcher below can toggle
            // it.
            final View view = dialog.getActionButton(DialogAction.POSITIVE);
            editText = (EditText) dialog.getCustomView().findViewById(R.id.create_playlist_editText);

            // The current name is filled in before the watcher is attached, so this setText does
            // not run the watcher's check.
            editText.setText(playlist.getPlaylistName());

            // The confirm button is only enabled while the name is not blank.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    view.setEnabled(s.toString().trim().length() > 0);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            dialog.show();
            // Disabled after show(), so confirming needs at least one edit; onTextChanged then
            // enables it whenever the trimmed text is non-empty.
            view.setEnabled(false);
        }
    }

    /**
     * Asks for confirmation, with the playlist's name in the title, before any data is removed.
     */
    private void confirmDelete(final Playlist playlist) {
        new MaterialDialog.Builder(activity)
                .title(activity.getString(R.string.delete) + " " + playlist.getPlaylistName())
                .content(activity.getString(R.string.delete_playlist))
                .positiveText(activity.getString(R.string.yes))
                .negativeText(activity.getString(R.string.no))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        (new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The playlist row and its video links are deleted in the worker
                                // thread, and only after both does the UI thread drop the item
                                // from the adapter and redraw.
                                playlistDao.delete(playlist);
                                deleteVideoEntries(playlist.getId());
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        remove(playlist);
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        })).start();
                    }
                }).show();
    }

    /**
     * Bulk delete of every link row with this playlist id, run as one delete statement; entities
     * already loaded in the session are not detached.
     */
    private void deleteVideoEntries(long playlistId) {
        (videoPlaylistDao.queryBuilder().where(VideoPlaylistDao.Properties.PlaylistId.eq(playlistId)))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}

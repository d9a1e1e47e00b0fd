/*
 * Lists the playlists stored in the local database, lets the user add a named playlist through an
 * input dialog, and on a tap looks up that playlist's videos and shows them in a dialog that
 * starts playback. Database reads and writes run on plain background threads and hand their
 * results back through runOnUiThread, so the shared playlists list and its adapter are changed
 * only on the UI thread. While the fragment is resumed, a local "ACTION_RELOAD_PLAYLIST" broadcast
 * reloads the whole list from the database.
 */
package com.lannotra.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norledor.core.adapter.OnItemClickListener;
import com.norledor.base.fragment.BaseFragment;
import com.norledor.base.util.NetworkUtils;
import com.marysanchez.floatingtube.player.R;
import com.lannotra.activity.MainActivityPlay;
import com.lannotra.adapter.PlaylistAdapter;
import com.lannotra.adapter.PlaylistDetailAdapter;
import com.lannotra.controller.DatabaseManager;
import com.lannotra.entity.Playlist;
import com.lannotra.entity.PlaylistDao;
import com.lannotra.entity.VideoItem;
import com.lannotra.entity.VideoPlaylist;
import com.lannotra.entity.VideoPlaylistDao;
import com.lannotra.youtube.YouTubeClient;

import java.util.ArrayList;
import java.util.List;

public class PlaylistFragment extends BaseFragment {

	@BindView(R.id.listView)
	ListView listView;

	private PlaylistDao playlistDao;
	private PlaylistAdapter playlistAdapter;
	/**
	 * Backs the adapter and the item click handler, so it is changed in place with clear, addAll
	 * and add; assigning a new list would leave the adapter showing the old one.
	 */
	private List<Playlist> playlists;


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_playlist;
	}

	@Override
	protected void initViews(View view) {

		playlistDao = DatabaseManager.getInstance(activity).getDaoSession().getPlaylistDao();

		// When initViews runs again for a new view, the existing adapter and list are reused and
		// only rebound to the new ListView.
		if (playlistAdapter == null) {
			playlists = new ArrayList<>();
			playlistAdapter = new PlaylistAdapter(activity, playlists);
		}

		listView.setAdapter(playlistAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter is built over this same list, so a row position is also its index
				// here.
				Playlist playlist = playlists.get(position);
				loadPlaylistVideos(playlist);
			}
		});

		// Runs on every view creation, so the list is refreshed from the database each time the
		// view is rebuilt.
		loadPlaylists();
	}

	private void loadPlaylists() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<Playlist> loaded = playlistDao.loadAll();

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Clearing first makes a reload replace the rows: with 3 stored playlists,
						// a second reload still shows 3 rows, not 6.
						playlists.clear();
						playlists.addAll(loaded);
						playlistAdapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	public static PlaylistFragment newInstance() {
		return new PlaylistFragment();
	}

	private BroadcastReceiver playlistReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
				case "ACTION_RELOAD_PLAYLIST":
					loadPlaylists();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Called from onResume(); the unregister in onPause() removes the registration.
	 */
	public void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_RELOAD_PLAYLIST");

		// LocalBroadcastManager delivers only broadcasts sent inside this app process.
		LocalBroadcastManager.getInstance(activity)
				.registerReceiver(playlistReceiver, intentFilter);
	}

	@Override
	public void onResume() {
		super.onResume();
		registerReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (playlistReceiver != null) {
			LocalBroadcastManager.getInstance(activity)
					.unregisterReceiver(playlistReceiver);
		}
	}

	@OnClick(R.id.create_playlist)
	public void createPlaylistOnClick() {

		new MaterialDialog.Builder(activity)
				.title(R.string.new_playlist)
				.inputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS)
				.input(R.string.add_new_playlist_hint,
						0, false, new MaterialDialog.InputCallback() {
							@Override
							public void onInput(MaterialDialog dialog, CharSequence input) {
								// Trimming means input of only spaces becomes empty and creates
								// nothing, and " Rock " is stored as "Rock".
								String name = input.toString()
										.trim();
								if (!TextUtils.isEmpty(name)) {
									createPlaylist(name);
								}
							}
						})
				.positiveText(R.string.ok)
				.negativeText(android.R.string.cancel)
				.build()
				.show();
	}

	private void createPlaylist(final String name) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				final Playlist playlist = new Playlist();
				playlist.setPlaylistName(name);
				// The returned row id is set on the entity so that a later tap can query its
				// videos with playlist.getId().
				long id = playlistDao.insert(playlist);
				playlist.setId(id);

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The new playlist is appended to the end of the list without reloading
						// from the database.
						playlists.add(playlist);
						playlistAdapter.notifyDataSetChanged();
					}
				});

			}
		}).start();
	}

	private void loadPlaylistVideos(final Playlist playlist) {

		// When there is no connection the tap does nothing and shows no message.
		if (NetworkUtils.isConnected(activity)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Finds the rows linking videos to this playlist; the loop below keeps only
					// their video ids, in query order.
					List<VideoPlaylist> list = DatabaseManager.getInstance(activity)
							.getDaoSession()
							.getVideoPlaylistDao()
							.queryBuilder()
							.where(VideoPlaylistDao.Properties.PlaylistId.eq(playlist.getId()))
							.list();

					List<String> ids = new ArrayList<>();
					for (final VideoPlaylist videoPlaylist : list) {
						ids.add(videoPlaylist.getVideoId());
					}

					// The video details are fetched by id on this background thread; a null result
					// means the dialog is not shown.
					final List<VideoItem> videos = new YouTubeClient().getVideosByIds(ids);

					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// An empty list still opens the dialog, with no rows.
							if (videos != null) {
								showPlaylistDialog(playlist, videos);
							}
						}
					});
				}
			}).start();
		}
	}

	private void showPlaylistDialog(final Playlist playlist, final List<VideoItem> videos) {

		// The playlist id is passed to the adapter along with the fetched videos.
		final PlaylistDetailAdapter adapter = new PlaylistDetailAdapter(activity, playlist.getId(), videos);
		final MaterialDialog dialog = new MaterialDialog.Builder(activity)
				.title(playlist.getPlaylistName())
				.adapter(adapter, null)
				.positiveText(android.R.string.ok)
				.autoDismiss(true)
				.build();

		// The listener is set before show(); a tap plays the whole fetched list from that row and
		// closes the dialog, and it needs the host activity to be a MainActivityPlay.
		adapter.setListener(new OnItemClickListener<VideoItem>() {
			@Override
			public void onItemClick(int position, VideoItem item) {
				((MainActivityPlay) getActivity())
						.playVideos(videos, position);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}

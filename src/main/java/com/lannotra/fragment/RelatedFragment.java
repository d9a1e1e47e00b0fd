/*
 * Shows videos related to the video now playing, in a ListView with pull-to-refresh and a loading
 * footer for further pages. A local "ACTION_CONTROLLER_PLAY_PLAYLIST" broadcast, registered in
 * initViews and unregistered in onDestroyView, carries the playing video; showRelatedVideos then
 * builds a new client, list and adapter and fetches the first batch. loadRelatedVideos runs
 * searchRelated then getVideosByIds on a background thread and applies the result on the UI thread
 * only if the same client is still current. Tapping a row plays the related list from that
 * position.
 */
package com.lannotra.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.norledor.base.fragment.BaseFragment;
import com.norledor.base.util.ListUtils;
import com.alsavio.util.VersionUtils;
import com.marysanchez.floatingtube.player.R;
import com.lannotra.activity.MainActivityPlay;
import com.lannotra.adapter.EndlessScrollListener;
import com.lannotra.adapter.RelatedVideoAdapter;
import com.lannotra.entity.PlayingVideoList;
import com.lannotra.entity.VideoItem;
import com.lannotra.youtube.YouTubeClient;

import java.util.ArrayList;
import java.util.List;

public class RelatedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	@BindView(R.id.listView)
	ListView listView;

	@BindView(R.id.progressBar)
	ProgressBar progressBar;

	@BindView(R.id.swipe_container)
	SwipeRefreshLayout swipeLayout;

	/**
	 * Non-null while a footer is shown; onLoadMore checks it so only one further fetch runs at a
	 * time.
	 */
	private View footerView;

	/**
	 * Replaced on each new playing video; loadRelatedVideos compares against it to tell stale
	 * results from current ones.
	 */
	private YouTubeClient videoRepository;

	private List<VideoItem> relatedVideos;

	private RelatedVideoAdapter relatedAdapter;

	private VideoItem currentVideo;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_related;
	}

	public static RelatedFragment newInstance() {
		return new RelatedFragment();
	}

	@Override
	protected void initViews(View view) {
		// Registered when the view is built; onDestroyView() unregisters it.
		registerReceiver();
	}

	public void showRelatedVideos() {


		// Before any broadcast has set a playing video, this method does nothing.
		if (currentVideo != null) {
			progressBar.setVisibility(View.VISIBLE);

			swipeLayout.setOnRefreshListener(this);
			swipeLayout.setColorSchemeResources(R.color.red_600, R.color.green_600,
					R.color.blue_600);

			// A new client, list and adapter per playing video, so the related results of the
			// previous video are discarded.
			videoRepository = new YouTubeClient();
			relatedVideos = new ArrayList<>();
			relatedAdapter = new RelatedVideoAdapter(getActivity(), relatedVideos);
			// Older versions only accept a footer added before the adapter is set
			if (!VersionUtils.isKitKatOrLater()) {
				// The footer is removed right after the adapter is set, so the first batch shows
				// without it and footerView is null again, which lets onLoadMore run.
				setLoadingFooter(true);
				listView.setAdapter(relatedAdapter);
				setLoadingFooter(false);
			} else {
				listView.setAdapter(relatedAdapter);
			}

			loadRelatedVideos();
			listView.setOnScrollListener(new EndlessScrollListener() {
				@Override
				public void onLoadMore(int page, int totalItemsCount) {
					// The footer added here is removed, and the field cleared, when the fetch
					// result arrives in loadRelatedVideos.
					if (footerView == null) {
						footerView = getActivity().getLayoutInflater()
								.inflate(R.layout.item_load_more, null);
						listView.addFooterView(footerView);
						loadRelatedVideos();
					}
				}
			});

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					((MainActivityPlay) getActivity())
							.playVideos(relatedVideos, position);
				}
			});
		}

	}

	private void loadRelatedVideos() {

		// Captured in a local so the UI-thread callback can compare it with the field, which a
		// newer playing video may have replaced.
		final YouTubeClient repository = videoRepository;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<String> ids = repository.searchRelated(currentVideo.getId());
				final List<VideoItem> videos = repository.getVideosByIds(ids);

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A fetch for an earlier playing video is dropped; that video's list is gone.
						if (repository != videoRepository) {
							return;
						}
						// The spinner, footer and refresh indicator are reset for every current
						// result, even an empty one.
						progressBar.setVisibility(View.GONE);
						if (footerView != null) {
							listView.removeFooterView(footerView);
							footerView = null;
						}
						if (swipeLayout.isRefreshing()) {
							swipeLayout.setRefreshing(false);
						}

						// A null or empty batch leaves the list as it was; with the footer gone, a
						// later scroll can try again.
						if (ListUtils.isNotEmpty(videos)) {
							relatedVideos.addAll(videos);
							relatedAdapter.notifyDataSetChanged();
						}
					}
				});
			}
		}).start();
	}

	public void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_CONTROLLER_PLAY_PLAYLIST");

		LocalBroadcastManager.getInstance(activity)
				.registerReceiver(relatedReceiver, intentFilter);
	}

	private BroadcastReceiver relatedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Comparing from the constant side means an intent with no action simply does not
			// match.
			if ("ACTION_CONTROLLER_PLAY_PLAYLIST".equals(intent.getAction())) {
				PlayingVideoList videoList = (PlayingVideoList) intent
						.getSerializableExtra("KEY_PLAYING_VIDEO_LIST");
				// The extra is cast to PlayingVideoList; the playing item becomes the source for
				// the related search.
				currentVideo = videoList.getPlayingVideoItem();
				showRelatedVideos();
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (relatedReceiver != null) {
			LocalBroadcastManager.getInstance(activity)
					.unregisterReceiver(relatedReceiver);
		}
	}

	@Override
	public void onRefresh() {
		// Clears the shown rows at once and clears the client's page token, then fetches again
		// with the same client.
		relatedVideos.clear();
		relatedAdapter.notifyDataSetChanged();
		videoRepository.clearPageToken();
		loadRelatedVideos();
	}

	/**
	 * With true, inflates and adds a new footer; with false, removes the current footer and clears
	 * the field.
	 */
	private void setLoadingFooter(boolean show) {
		if (show) {
			footerView = getActivity().getLayoutInflater()
					.inflate(R.layout.item_load_more, null);
			listView.addFooterView(footerView);
		} else {
			listView.removeFooterView(footerView);
			footerView = null;
		}
	}
}

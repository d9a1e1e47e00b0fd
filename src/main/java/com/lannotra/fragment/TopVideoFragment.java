/*
 * Shows a pageable list of videos supplied by RelatedVideosPresenter, with pull-to-refresh and a
 * LoadMoreAdapter footer that asks the presenter for the next page. The presenter reports back
 * through showVideos and showError, which stop the spinners and decide whether more pages may
 * load. Paging continues while a page has at least 20 videos and the list holds fewer than 200.
 */
package com.lannotra.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.norledor.base.adapter.DividerDecoration;
import com.norledor.core.adapter.OnItemClickListener;
import com.norledor.base.adapter.LoadMoreAdapter;
import com.norledor.base.fragment.BaseFragment;
import com.norledor.base.util.ListUtils;
import com.norledor.base.util.Logger;
import com.marysanchez.floatingtube.player.R;
import com.lannotra.activity.MainActivityPlay;
import com.lannotra.adapter.HotVideoAdapter;
import com.lannotra.entity.VideoItem;
import com.lannotra.presenter.RelatedVideosPresenter;
import com.lannotra.presenter.RelatedVideosView;

import java.util.ArrayList;
import java.util.List;

public class TopVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RelatedVideosView {

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	@BindView(R.id.swipe_container)
	SwipeRefreshLayout swipeLayout;

	@BindView(R.id.progressBar)
	ProgressBar progressBar;

	@BindView(R.id.no_result_text)
	TextView noResultText;

	private HotVideoAdapter videoAdapter;

	private RelatedVideosPresenter topVideoPresenter;

	private LoadMoreAdapter loadMoreWrapper;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_hot_video;
	}

	public static TopVideoFragment newInstance() {
		Bundle args = new Bundle();
		TopVideoFragment fragment = new TopVideoFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews(View view) {
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.red_600, R.color.green_600,
				R.color.blue_600);

		videoAdapter = new HotVideoAdapter(activity, new ArrayList<VideoItem>(), new OnItemClickListener<VideoItem>() {
			@Override
			public void onItemClick(int position, VideoItem item) {
				((MainActivityPlay) getActivity())
						.playVideos(videoAdapter.getItems(), position);
			}
		});

		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.addItemDecoration(new DividerDecoration(activity));
		// The load-more callback reads topVideoPresenter when it fires, after the presenter has
		// been assigned below.
		loadMoreWrapper = new LoadMoreAdapter(recyclerView, videoAdapter, R.layout.item_load_more,
				new LoadMoreAdapter.OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						topVideoPresenter.loadVideos();
					}
				});
		recyclerView.setAdapter(loadMoreWrapper);

		topVideoPresenter = new RelatedVideosPresenter(activity, this);
		// The first page is requested as soon as the views exist.
		topVideoPresenter.loadVideos();
	}

	@Override
	public void onRefresh() {
		noResultText.setVisibility(View.GONE);
		// The wrapper is reset before refreshing so paging starts over.
		loadMoreWrapper.reset();
		topVideoPresenter.refresh();
	}

	@Override
	public void showError() {
		progressBar.setVisibility(View.GONE);
		loadMoreWrapper.setLoaded();
		if (swipeLayout.isRefreshing()) {
			swipeLayout.setRefreshing(false);
		}
		noResultText.setVisibility(View.VISIBLE);
	}

	@Override
	public void showVideos(List<VideoItem> videos) {
		progressBar.setVisibility(View.GONE);
		loadMoreWrapper.setLoaded();

		if (swipeLayout.isRefreshing()) {
			swipeLayout.setRefreshing(false);
		}
		// A null or empty page shows the no-result text even when earlier pages are already in the
		// list.
		if (ListUtils.isNotEmpty(videos)) {
			videoAdapter.addItems(videos);

			Logger.log("Size " + videos.size());
			// A page of 20 bringing the total to 60 enables load-more; a page of 20 bringing it to
			// 200, or a page of 15, disables it.
			if (videos.size() >= 20 && videoAdapter.getItemCount() < 200) {
				loadMoreWrapper.enableLoadMore();
			} else {
				loadMoreWrapper.disableLoadMore();
			}
		} else {
			noResultText.setVisibility(View.VISIBLE);
		}
	}
}

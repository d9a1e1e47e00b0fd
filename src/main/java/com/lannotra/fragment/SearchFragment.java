/*
 * Runs video searches with typed suggestions and shows the results in a RecyclerView wrapped by a
 * LoadMoreAdapter that asks for the next page. SearchPresenter does the fetching and reports back
 * through the VideoListView callbacks showVideos, showError and showSuggestions. The list starts
 * from videos held in VideoCache, and onStop saves the first 60 shown items back to it on a
 * background thread. Further pages are offered only after a page of exactly 10 results.
 */
package com.lannotra.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.norledor.base.adapter.DividerDecoration;
import com.norledor.core.adapter.OnItemClickListener;
import com.norledor.base.adapter.LoadMoreAdapter;
import com.norledor.base.fragment.BaseFragment;
import com.norledor.base.util.KeyboardUtils;
import com.norledor.base.util.ListUtils;
import com.norledor.base.util.Logger;
import com.norledor.base.util.NetworkUtils;
import com.norledor.searchview.SearchView;
import com.marysanchez.floatingtube.player.R;
import com.lannotra.activity.MainActivityPlay;
import com.lannotra.adapter.HotVideoAdapter;
import com.lannotra.adapter.SuggestionAdapter;
import com.lannotra.cache.VideoCache;
import com.lannotra.entity.VideoItem;
import com.lannotra.presenter.SearchPresenter;
import com.lannotra.presenter.VideoListView;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements VideoListView {

	@BindView(R.id.searchView)
	SearchView searchView;

	@BindView(R.id.progressBar)
	ProgressBar progressBar;

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	@BindView(R.id.no_result_text)
	TextView noResultText;

	private HotVideoAdapter videoAdapter;

	private LoadMoreAdapter loadMoreWrapper;

	private SuggestionAdapter suggestionAdapter;

	private SearchPresenter searchPresenter;


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_search;
	}

	@Override
	protected void initViews(View view) {

		// Its listeners read searchPresenter only when they fire, so the presenter being created
		// at the end of initViews is enough.
		setupSearchView();

		List<VideoItem> videoList = new ArrayList<>();
		// Cached videos, when there are any, seed the list; otherwise it starts empty.
		if (ListUtils.isNotEmpty(VideoCache.getVideos())) {
			videoList = VideoCache.getVideos();
		}

		videoAdapter = new HotVideoAdapter(activity, videoList, new OnItemClickListener<VideoItem>() {
			@Override
			public void onItemClick(int position, VideoItem item) {
				((MainActivityPlay) getActivity())
						.playVideos(videoAdapter.getItems(), position);
			}
		});

		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new DividerDecoration(activity));
		recyclerView.setHasFixedSize(true);

		loadMoreWrapper = new LoadMoreAdapter(recyclerView, videoAdapter, R.layout.item_load_more, new LoadMoreAdapter.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				searchPresenter.loadVideos();
			}
		});

		recyclerView.setAdapter(loadMoreWrapper);
		// Load-more starts off and is switched on only by showVideos after a full page.
		loadMoreWrapper.disableLoadMore();

		searchPresenter = new SearchPresenter(this);
	}

	public void setupSearchView() {

		suggestionAdapter = new SuggestionAdapter(activity, new ArrayList<String>(), new OnItemClickListener<String>() {
			@Override
			public void onItemClick(int position, String item) {
				searchView.setQuery(item);
			}
		});

		searchView.setHint(getString(R.string.hint_search_text));
		searchView.setAdapter(suggestionAdapter);

		searchView.setOnSearchClickListener(new SearchView.OnSearchClickListener() {
			@Override
			public void onSearchClick() {
				performSearch();
			}
		});

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				performSearch();
				return true;
			}

			@Override
			public boolean onQueryTextChange(String text) {
				// Emptying the box clears the suggestions and stops the presenter's suggestion
				// work; any other text starts a suggestion request.
				if (TextUtils.isEmpty(text)) {
					Logger.verbose("isEmpty");
					suggestionAdapter.clear();
					searchPresenter.stopSuggestions();
				} else {
					searchPresenter.startSuggestions(activity, text);
				}
				return true;
			}
		});

		searchView.setOnClearClickListener(new SearchView.OnClearClickListener() {
			@Override
			public void onClearClick() {
				suggestionAdapter.clear();
			}
		});
	}

	private void performSearch() {

		// An empty query or no connection skips the search, but the suggestions are still hidden
		// and the activity is still told a search was performed.
		if (!TextUtils.isEmpty(searchView.getQuery()) && NetworkUtils.isConnected(activity)) {
			noResultText.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);

			// The wrapper is reset before a new query so paging starts again.
			loadMoreWrapper.reset();
			searchPresenter.search(searchView.getQuery()
					.toString());
		}

		searchView.hideSuggestions();
		((MainActivityPlay) getActivity()).onSearchPerformed();
	}

	public static SearchFragment newInstance() {
		return new SearchFragment();
	}

	@Override
	public void showVideos(final List<VideoItem> videos) {

		loadMoreWrapper.setLoaded();
		videoAdapter.addItems(videos);
		progressBar.setVisibility(View.GONE);

		// A page of exactly 10 counts as full: 10 results enable load-more, while 7 disable it
		// and, if the adapter then holds nothing, show the no-result text.
		if (videos.size() == 10) {
			loadMoreWrapper.enableLoadMore();
		} else {
			loadMoreWrapper.disableLoadMore();
			if (videoAdapter.getItemCount() == 0) {
				noResultText.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void showError() {
		progressBar.setVisibility(View.GONE);
		loadMoreWrapper.setLoaded();
		noResultText.setVisibility(View.VISIBLE);
	}

	@Override
	public void showSuggestions(List<String> suggestions) {
		suggestionAdapter.setSuggestions(suggestions);
	}

	@Override
	public void onStop() {
		super.onStop();
		KeyboardUtils.hideKeyboard(activity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The list is capped by subList: 45 items are saved as 45, and 120 items as the
				// first 60.
				VideoCache.saveVideos(videoAdapter.getItems()
						.subList(0, (videoAdapter.getItemCount() < 60) ? videoAdapter.getItemCount() : 60));
			}
		}).start();
	}
}

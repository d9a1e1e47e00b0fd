package com.lannotra.adapter;

import android.widget.AbsListView;

/**
 * Asks for the next page once the first visible position comes within visibleThreshold items of
 * the last item.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

  private int visibleThreshold = 5;
  private int currentPage = 0;
  private int previousTotal = 0;
  private boolean loading = true;

  private int startPage = 0;

  @Override
  public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
    // A shrinking total means the list was reset, so paging restarts from startPage.
    if (totalCount < previousTotal) {
      currentPage = startPage;
      previousTotal = totalCount;
      if (totalCount == 0) {
        loading = true;
      }
    }

    // Growth of the total marks the pending load as finished and advances the page.
    if (loading && totalCount > previousTotal) {
      loading = false;
      previousTotal = totalCount;
      currentPage++;
    }

    // Example: with 20 items, 8 visible and the first at 7, 20 - 8 = 12 <= 7 + 5, so page
    // currentPage + 1 is requested.
    if (!loading && (totalCount - visibleCount) <= (first + visibleThreshold)) {
      // Load more events.
      onLoadMore(currentPage + 1, totalCount);
      loading = true;
    }
  }

  // Stub functions are required to implement OnScrollListener.
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  // Called when the end of the list is near and more items should be loaded.
  public abstract void onLoadMore(int page, int totalItemsCount);
}

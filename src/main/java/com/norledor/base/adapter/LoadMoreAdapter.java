/*
 * The wrapped BaseRecyclerAdapter's change notifications are forwarded as they are, because
 * wrapped position n is also position n here, and the footer row always comes after them. The
 * scroll listener and the public methods share two flags: enabled decides whether the footer
 * exists and whether scrolling may request more, and loading blocks repeated requests. Callers
 * must call setLoaded after each page finishes or fails, or no further request is made. reset also
 * clears loading before emptying the wrapped list.
 */
package com.norledor.base.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norledor.core.adapter.BaseRecyclerAdapter;

/**
 * Wraps an adapter and adds a loading row at the end while loading more is enabled. Scrolling
 * down to the last row asks the listener for more once, until {@link #setLoaded()}.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Integer.MAX_VALUE marks the footer's view type, so the wrapped adapter's own view types must
    // not use that value, or its rows would be inflated as footers.
    private static final int TYPE_LOAD_MORE = Integer.MAX_VALUE;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final BaseRecyclerAdapter adapter;
    private final int loadMoreLayoutId;
    private final OnLoadMoreListener listener;
    private boolean enabled = true;
    private boolean loading;

    public LoadMoreAdapter(RecyclerView recyclerView, BaseRecyclerAdapter adapter, int loadMoreLayoutId,
                           OnLoadMoreListener listener) {
        this.adapter = adapter;
        this.loadMoreLayoutId = loadMoreLayoutId;
        this.listener = listener;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Upward or zero scrolls, disabled load-more, a pending load, or a layout manager
                // that is not a LinearLayoutManager all stop here without a request.
                if (dy <= 0 || !enabled || loading || !(rv.getLayoutManager() instanceof LinearLayoutManager)) return;
                int last = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
                // getItemCount includes the footer, so with 20 items the count is 21 and the
                // request fires once position 20, the footer, is visible.
                if (last >= getItemCount() - 1) {
                    // The flag is set before the listener is called, so scroll events during the
                    // load return early at the check above.
                    loading = true;
                    if (LoadMoreAdapter.this.listener != null) LoadMoreAdapter.this.listener.onLoadMore();
                }
            }
        });
    }

    /** The requested page arrived (or failed): the next scroll to the end may ask again. */
    public void setLoaded() {
        loading = false;
    }

    public void enableLoadMore() {
        if (!enabled) {
            enabled = true;
            // getItemCount depends on enabled, so a full change notice makes the list add or drop
            // the footer row.
            notifyDataSetChanged();
        }
    }

    public void disableLoadMore() {
        if (enabled) {
            enabled = false;
            notifyDataSetChanged();
        }
    }

    /** Starts over: empties the wrapped adapter and forgets a pending load. */
    public void reset() {
        loading = false;
        // clearItems notifies the wrapped adapter's observers, and the observer registered in the
        // constructor passes that on as a full change here.
        adapter.clearItems();
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (enabled ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the wrapped count is the footer; with 20 items only position 20
        // is.
        return position >= adapter.getItemCount() ? TYPE_LOAD_MORE : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(loadMoreLayoutId, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has no data, so only wrapped rows are bound, using the same position.
        if (getItemViewType(position) != TYPE_LOAD_MORE) adapter.onBindViewHolder(holder, position);
    }
}

/*
 * Feeds a list of items to a RecyclerView, inflating one layout for every row and passing each
 * row's item to its BaseViewHolder. The list given to the constructor or to setItems is kept by
 * reference, so changes made here also change the caller's list, and a null list is replaced by a
 * new empty one. Each change method notifies observers, which LoadMoreAdapter forwards.
 */
package com.norledor.core.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: rows inflate {@link #getLayoutId()} and are held by
 * {@link #createViewHolder(View)}. {@code activity} and {@code context} are the given activity.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    protected Activity activity;
    protected Activity context;
    private List<T> items;

    public BaseRecyclerAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.context = activity;
        this.items = items != null ? items : new ArrayList<T>();
    }

    public abstract BaseViewHolder<T> createViewHolder(View view);

    public abstract int getLayoutId();

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** The backing list itself. */
    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addItems(List<T> newItems) {
        if (newItems == null) return;
        // A null list is ignored; otherwise the whole list is redrawn, not only the appended
        // range.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // indexOf matches with equals, so only the first equal item is removed, and an item not in
        // the list changes nothing.
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clearItems() {
        // The current list object is emptied in place, so a list the caller passed in is cleared
        // as well.
        items.clear();
        notifyDataSetChanged();
    }

    public void clear() {
        clearItems();
    }
}

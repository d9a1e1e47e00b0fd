package com.norledor.core.adapter;

/** A tap on a list row. */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T item);
}

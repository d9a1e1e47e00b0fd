package com.norledor.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/** A row holder with its views bound; the adapter calls {@link #bind(Object)} with the row's item. */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @SuppressWarnings("unchecked")
    protected void bind(Object item) {
        bindData((T) item);
    }

    protected void bindData(T data) {
    }
}

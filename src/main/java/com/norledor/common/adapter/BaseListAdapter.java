package com.norledor.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * An ArrayAdapter over the given list (kept, not copied) whose rows inflate the given layout and
 * are filled by a {@link ViewHolder} ({@link ItemHolder} is the same thing under other names).
 */
public abstract class BaseListAdapter<T> extends ArrayAdapter<T> {
    protected Activity activity;
    private final int layoutId;

    public BaseListAdapter(Activity activity, int layoutId, List<T> items) {
        super(activity, layoutId, items);
        this.activity = activity;
        this.layoutId = layoutId;
    }

    protected abstract ViewHolder createViewHolder();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layoutId, parent, false);
            holder = createViewHolder();
            holder.bind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(position);
        return convertView;
    }

    /** Binds a row's views once, then fills them for a position. */
    public abstract static class ViewHolder {
        public void bind(View view) {
            bindViews(view);
        }

        public void bindData(int position) {
            bindItem(position);
        }

        public void bindViews(View view) {
        }

        public void bindItem(int position) {
        }
    }

    public abstract static class ItemHolder extends ViewHolder {
    }
}

package com.mikepenz.materialdrawer.d.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.fastadapter.IExpandable;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.ISubItem;

/**
 * This is the item interface for the MaterialDrawer the MaterialDrawer uses
 * this interfaces to generate it's view
 */
public interface IDrawerItem<T, VH extends RecyclerView.ViewHolder> extends IExpandable<T, IDrawerItem>, IItem<T, VH>, ISubItem<IDrawerItem, IDrawerItem> {
    /**
     * Returns T rather than void so calls can be chained on the concrete item type.
     */
    @Override
    T withSetSelected(boolean selected);

    @Override
    boolean isEnabled();

    @Override
    boolean isSelected();

    @Override
    boolean isSelectable();

    int getType();

    /**
     * Builds this item's view inside the given parent.
     */
    View generateView(Context ctx, ViewGroup parent);
}

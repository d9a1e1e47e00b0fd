package com.mikepenz.materialdrawer.d.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.a.e_2;
import com.mikepenz.a.g;

/**
 * This is the item interface for the MaterialDrawer the MaterialDrawer uses
 * this interfaces to generate it's view
 */
public interface a_2<T, VH extends RecyclerView.ViewHolder> extends e_2<T, a_2>, g<T, VH> {
    /**
     * Returns T rather than void so calls can be chained on the concrete item type.
     */
    @Override
    T b(boolean selected);

    @Override
    boolean e();

    @Override
    boolean f();

    @Override
    boolean g();

    int i();

    /**
     * Builds this item's view inside the given parent.
     */
    View a(Context ctx, ViewGroup parent);
}

/*
 * Insets every row equally on all four sides, with the size computed once at construction.
 */
package com.norledor.base.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spaces rows apart (4dp around each). */
public class ListItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public ListItemDecoration(Context context) {
        // For example, density 2.75 gives round(11.0) = 11 px, and since neighbouring offsets add,
        // adjacent rows end up 8 dp apart.
        space = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}

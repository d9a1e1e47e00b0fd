/*
 * Connects VideoFragment's three view fields to views found by id in the inflated layout, and
 * clears them on unbind. The constructor sets all three; unbind nulls them and the target, so a
 * second unbind throws IllegalStateException.
 */
package com.alsavio.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marysanchez.floatingtube.player.R;

public class VideoFragment_ViewBinding implements Unbinder {


    private VideoFragment target;

    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // quoted field name goes into that error message.
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyElement, "field 'emptyTextView'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field " +
                        "'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView
                .class);


    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.emptyTextView = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target = null;
    }
}

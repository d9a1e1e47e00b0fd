/*
 * Binds TopVideoFragment's progress bar, swipe container, recycler view and no-result text to the
 * fragment's fields by view id. A missing id or a view of another type makes the lookup throw,
 * with the quoted field name in the message. unbind() clears the same four fields, and calls after
 * the first return at once because target is already null.
 */
package com.lannotra.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marysanchez.floatingtube.player.R;

public class TopVideoFragment_ViewBinding implements Unbinder {

	private TopVideoFragment target;

	public TopVideoFragment_ViewBinding(TopVideoFragment target, View source) {
		this.target = target;

		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
		target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.noResultText = Utils.findRequiredViewAsType(source, R.id.no_result_text, "field 'noResultText'", TextView.class);
	}

	@Override
	public void unbind() {
		TopVideoFragment target = this.target;
		if (target == null) {
			return;
		}
		// Cleared before the fields so a repeated unbind() returns at the null check above.
		this.target = null;

		target.progressBar = null;
		target.swipeLayout = null;
		target.recyclerView = null;
		target.noResultText = null;
	}
}

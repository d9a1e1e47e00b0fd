/*
 * Binds RelatedFragment's list, progress bar and swipe container to the fragment's fields by view
 * id, and unbind() sets those fields back to null.
 */
package com.lannotra.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marysanchez.floatingtube.player.R;

public class RelatedFragment_ViewBinding implements Unbinder {
	private RelatedFragment target;

	public RelatedFragment_ViewBinding(RelatedFragment target, View source) {
		this.target = target;

		// ButterKnife's findRequiredViewAsType throws if the id is missing from the layout or the
		// view has another type; the string names the field in that message.
		target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
		target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
	}

	@Override
	public void unbind() {
		RelatedFragment target = this.target;
		// Makes repeated unbind() calls harmless, since the first one clears target.
		if (target == null) {
			return;
		}
		this.target = null;

		target.listView = null;
		target.progressBar = null;
		target.swipeLayout = null;
	}
}

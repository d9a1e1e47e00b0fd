/*
 * Binds SearchFragment's search view, progress bar, recycler view and no-result text to the
 * fragment's fields by view id. Each lookup fails with an exception if the layout lacks the id or
 * the view has another type. unbind() clears the same four fields once and then does nothing on
 * later calls.
 */
package com.lannotra.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norledor.searchview.SearchView;
import com.marysanchez.floatingtube.player.R;

public class SearchFragment_ViewBinding implements Unbinder {

	private SearchFragment target;

	public SearchFragment_ViewBinding(SearchFragment target, View source) {
		this.target = target;

		target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.noResultText = Utils.findRequiredViewAsType(source, R.id.no_result_text, "field 'noResultText'", TextView.class);
	}

	@Override
	public void unbind() {
		SearchFragment target = this.target;
		if (target == null) {
			return;
		}
		// Cleared first so a repeated unbind() returns at the null check above.
		this.target = null;

		target.searchView = null;
		target.progressBar = null;
		target.recyclerView = null;
		target.noResultText = null;
	}
}

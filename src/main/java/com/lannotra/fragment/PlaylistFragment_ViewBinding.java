/*
 * Binds PlaylistFragment's views: it fills the fragment's listView and sends clicks on the
 * create-playlist button to createPlaylistOnClick. unbind() reverses this by clearing the field
 * and the click listener.
 */
package com.lannotra.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marysanchez.floatingtube.player.R;

public class PlaylistFragment_ViewBinding implements Unbinder {

	private PlaylistFragment target;

	/**
	 * Kept so unbind() can remove the click listener it set.
	 */
	private View createPlaylistButton;


	public PlaylistFragment_ViewBinding(final PlaylistFragment target, View source) {
		this.target = target;

		target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
		createPlaylistButton = Utils.findRequiredView(source, R.id.create_playlist, "method 'createPlaylistOnClick'");
		// ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive before the
		// previous one has been handled.
		createPlaylistButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.createPlaylistOnClick();
			}
		});
	}

	@Override
	public void unbind() {
		PlaylistFragment target = this.target;
		// A second unbind() returns here because target was cleared by the first.
		if (target == null) {
			return;
		}
		this.target = null;

		target.listView = null;
		createPlaylistButton.setOnClickListener(null);
		createPlaylistButton = null;
	}
}

/*
 * Binds R.id.listView from the inflated view into PlayingListFragment.listView, throwing if the
 * view is missing or of the wrong type. unbind clears the field, and a second unbind throws
 * IllegalStateException.
 */
package com.lannotra.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marysanchez.floatingtube.player.R;

public class PlayingListFragment_ViewBinding implements Unbinder {
  private PlayingListFragment target;

  public PlayingListFragment_ViewBinding(PlayingListFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    PlayingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}

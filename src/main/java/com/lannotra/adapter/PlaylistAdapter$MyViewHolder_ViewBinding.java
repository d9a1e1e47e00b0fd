/*
 * Wires one playlist row's views into a PlaylistAdapter.MyViewHolder: the constructor looks up the
 * title, video count and popup button inside the row view and stores them in the holder, and
 * routes popup button clicks through a debouncing listener to showPopupMenu. unbind undoes all of
 * this.
 */
package com.lannotra.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marysanchez.floatingtube.player.R;

public class PlaylistAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PlaylistAdapter.MyViewHolder target;

  private View popupButtonView;

  public PlaylistAdapter$MyViewHolder_ViewBinding(final PlaylistAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.numberOfVideo = Utils.findRequiredViewAsType(source, R.id.number_of_video, "field 'numberOfVideo'", TextView.class);
    popupButtonView = Utils.findRequiredView(source, R.id.popup_button, "field 'popupButton' and method 'showPopupMenu'");
    target.popupButton = popupButtonView;
    popupButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showPopupMenu();
      }
    });
  }

  @Override
  public void unbind() {
    PlaylistAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.numberOfVideo = null;
    target.popupButton = null;
    // Detaching the listener stops the button from calling back into the released holder.
    popupButtonView.setOnClickListener(null);
    popupButtonView = null;
  }
}

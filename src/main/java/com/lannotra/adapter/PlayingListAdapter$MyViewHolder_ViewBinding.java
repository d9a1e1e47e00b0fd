/*
 * Assigns the five child views of a PlayingListAdapter.MyViewHolder from a row view in the
 * constructor and sets them back to null in unbind. No click listeners are attached.
 */
package com.lannotra.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marysanchez.floatingtube.player.R;

public class PlayingListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PlayingListAdapter.MyViewHolder target;

  public PlayingListAdapter$MyViewHolder_ViewBinding(PlayingListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.publisher = Utils.findRequiredViewAsType(source, R.id.publisher, "field 'publisher'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    // Each lookup is required, so a row layout that lacks any of these ids makes construction fail
    // rather than leave a field null.
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.video_dutation_text, "field 'durationTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayingListAdapter.MyViewHolder target = this.target;
    // Throws if the holder was already unbound, so it is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imageView = null;
    target.publisher = null;
    target.cardView = null;
    target.durationTextView = null;
  }
}

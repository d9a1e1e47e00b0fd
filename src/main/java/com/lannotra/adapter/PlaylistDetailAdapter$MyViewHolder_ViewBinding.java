/*
 * Connects a PlaylistDetailAdapter.MyViewHolder to one row view: the constructor finds the title,
 * thumbnail, publisher and duration views in the row and assigns them to the holder. It then makes
 * the remove button call removeVideoClicked through a debouncing click listener. The button view
 * is held here, not in the holder, so unbind can detach that listener when it clears the holder's
 * fields.
 */
package com.lannotra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marysanchez.floatingtube.player.R;

public class PlaylistDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PlaylistDetailAdapter.MyViewHolder target;

  private View removeButtonView;

  public PlaylistDetailAdapter$MyViewHolder_ViewBinding(
      final PlaylistDetailAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.publisher = Utils.findRequiredViewAsType(source, R.id.publisher, "field 'publisher'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.video_dutation_text, "field 'durationTextView'", TextView.class);
    removeButtonView = Utils.findRequiredView(source, R.id.removeBtn, "method 'removeVideoClicked'");
    removeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.removeVideoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PlaylistDetailAdapter.MyViewHolder target = this.target;
    // Calling unbind a second time throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imageView = null;
    target.publisher = null;
    target.durationTextView = null;
    removeButtonView.setOnClickListener(null);
    removeButtonView = null;
  }
}

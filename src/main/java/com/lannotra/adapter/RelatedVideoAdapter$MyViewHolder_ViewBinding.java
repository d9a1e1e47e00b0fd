/*
 * Fills the four view fields of a RelatedVideoAdapter.MyViewHolder from one row view, failing if
 * any of the ids is absent or has the wrong type, and clears them again on unbind. Unlike the
 * other row bindings it sets no click listeners, so only the holder reference has to be released.
 */
package com.lannotra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marysanchez.floatingtube.player.R;

public class RelatedVideoAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RelatedVideoAdapter.MyViewHolder target;

  public RelatedVideoAdapter$MyViewHolder_ViewBinding(RelatedVideoAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.publisher = Utils.findRequiredViewAsType(source, R.id.publisher, "field 'publisher'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.video_dutation_text, "field 'durationTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    RelatedVideoAdapter.MyViewHolder target = this.target;
    // A second call throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.title = null;
    target.imageView = null;
    target.publisher = null;
    target.durationTextView = null;
  }
}

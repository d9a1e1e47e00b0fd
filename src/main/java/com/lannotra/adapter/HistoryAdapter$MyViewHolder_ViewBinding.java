/*
 * Connects a HistoryAdapter.MyViewHolder to its row layout by looking up each required child view
 * by id and assigning it to the holder. Taps on the popup button are routed to showPopupMenu, and
 * unbind undoes both the field assignments and the listener.
 */
package com.lannotra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marysanchez.floatingtube.player.R;

public class HistoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.MyViewHolder target;

  private View popupButtonView;

  public HistoryAdapter$MyViewHolder_ViewBinding(final HistoryAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textView, "field 'title'", TextView.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.channelName, "field 'channelName'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.video_dutation_text, "field 'durationTextView'", TextView.class);
    // The duration container is fetched as a plain View with no type check. The holder only ever
    // changes its visibility.
    target.durationLayout = Utils.findRequiredView(source, R.id.video_duration, "field 'durationLayout'");
    target.publishDate = Utils.findRequiredViewAsType(source, R.id.publishDate, "field 'publishDate'", TextView.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.viewCount, "field 'viewCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.popup_button, "field 'popupButton' and method 'showPopupMenu'");
    target.popupButton = view;
    // The same view is also kept here so that unbind can detach its listener after the holder's
    // field has been cleared.
    popupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPopupMenu();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryAdapter.MyViewHolder target = this.target;
    // Throws on a second call, so the holder is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.channelName = null;
    target.durationTextView = null;
    target.durationLayout = null;
    target.publishDate = null;
    target.viewCount = null;
    target.popupButton = null;

    popupButtonView.setOnClickListener(null);
    popupButtonView = null;
  }
}

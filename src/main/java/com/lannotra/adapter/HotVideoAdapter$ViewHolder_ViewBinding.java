/*
 * Attaches a HotVideoAdapter.ViewHolder to its row layout. Each required child view is looked up
 * by id and stored in the holder, and the menu button is wired to the holder's onClick. unbind
 * clears the fields and the listener.
 */
package com.lannotra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marysanchez.floatingtube.player.R;

public class HotVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotVideoAdapter.ViewHolder target;

  private View menuButton;

  public HotVideoAdapter$ViewHolder_ViewBinding(final HotVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textView, "field 'title'", TextView.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.channelName, "field 'channelName'", TextView.class);
    // Here the video_duration id is read as a TextView, so the row layout must give that id to a
    // text view, or the typed lookup fails.
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'durationTextView'", TextView.class);
    target.publishDate = Utils.findRequiredViewAsType(source, R.id.publishDate, "field 'publishDate'", TextView.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.viewCount, "field 'viewCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menuBtn, "method 'onClick'");
    menuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HotVideoAdapter.ViewHolder target = this.target;
    // A repeated call throws because target was already set to null, so each binding is released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.title = null;
    target.channelName = null;
    target.durationTextView = null;
    target.publishDate = null;
    target.viewCount = null;

    // menuButton is held by the binding itself, so its listener can be cleared even though the
    // holder has no field for that view.
    menuButton.setOnClickListener(null);
    menuButton = null;
  }
}

/*
 * Connects a DownloadAdapter.ViewHolder to its row layout. The constructor looks up each required
 * child view by id, stores it in the holder's fields and wires the menu button to the holder's
 * onClick, and unbind reverses both steps. The constructor must run before any holder field is
 * read, and unbind may run only once after it.
 */
package com.lannotra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marysanchez.floatingtube.player.R;

public class DownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DownloadAdapter.ViewHolder target;

  /**
   * Kept by the binding itself so that unbind can still clear the click listener after the
   * holder's view fields have been set to null.
   */
  private View menuButton;

  public DownloadAdapter$ViewHolder_ViewBinding(final DownloadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'videoDuration'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textView, "field 'title'", TextView.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.channelName, "field 'channelName'", TextView.class);
    target.percentText = Utils.findRequiredViewAsType(source, R.id.percentText, "field 'percentText'", TextView.class);
    target.percentProgressBar = Utils.findRequiredViewAsType(source, R.id.percentProgressBar, "field 'percentProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.menuBtn, "method 'onClick'");
    menuButton = view;
    // The debouncing listener collapses taps that arrive in quick succession, so a fast double tap
    // opens only one popup menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.videoDuration = null;
    target.title = null;
    target.channelName = null;
    target.percentText = null;
    target.percentProgressBar = null;

    menuButton.setOnClickListener(null);
    menuButton = null;
  }
}

/*
 * Fills the four view fields of a VideoAdapter.ViewHolder from its row view and routes clicks on
 * the menu button to the holder's onClick; unbind() reverses both and may run only once.
 */
package com.alsavio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marysanchez.floatingtube.player.R;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoAdapter.ViewHolder target;

  private View menuBtnView;

  public VideoAdapter$ViewHolder_ViewBinding(final VideoAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.song_title, "field 'mTitle'", TextView.class);
    target.mArtist = Utils.findRequiredViewAsType(source, R.id.song_artist, "field 'mArtist'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.song_duration, "field 'mDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menuBtn, "method 'onClick'");
    menuBtnView = view;
    // Clicks pass through a debouncing listener, so repeated taps in quick succession are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imageView = null;
    target.mTitle = null;
    target.mArtist = null;
    target.mDuration = null;
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    target = null;
  }
}

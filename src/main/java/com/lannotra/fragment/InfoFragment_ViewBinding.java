/*
 * Binds InfoFragment's eight view fields from the inflated layout and wires the share button to
 * onShareClick; unbind reverses both steps. findRequiredView and findRequiredViewAsType throw when
 * an id is missing or has the wrong view type, so the layout must contain every one of these
 * views.
 */
package com.lannotra.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.marysanchez.floatingtube.player.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  /**
   * Kept so unbind can detach the click listener from the share button.
   */
  private View shareButton;

  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mTitleText'", TextView.class);
    target.mChannelName = Utils.findRequiredViewAsType(source, R.id.channelName, "field 'mChannelName'", TextView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.video_description, "field 'mDescriptionText'", TextView.class);
    target.mViewCountText = Utils.findRequiredViewAsType(source, R.id.video_view_count, "field 'mViewCountText'", TextView.class);
    target.mLikeCountText = Utils.findRequiredViewAsType(source, R.id.video_like_count, "field 'mLikeCountText'", TextView.class);
    target.mDislikeCountText = Utils.findRequiredViewAsType(source, R.id.video_dislike_count, "field 'mDislikeCountText'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mPublishDate = Utils.findRequiredViewAsType(source, R.id.publishDate, "field 'mPublishDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shareBtn, "method 'onShareClick'");
    shareButton = view;
    // The debouncing listener lets a rapid double tap call onShareClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    InfoFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mChannelName = null;
    target.mDescriptionText = null;
    target.mViewCountText = null;
    target.mLikeCountText = null;
    target.mDislikeCountText = null;
    target.mScrollView = null;
    target.mPublishDate = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, which was
    // captured as the final target.
    shareButton.setOnClickListener(null);
    shareButton = null;
  }
}

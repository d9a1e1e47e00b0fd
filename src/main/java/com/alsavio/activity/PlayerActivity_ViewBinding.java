/*
 * Sets each of PlayerActivity's bound view fields to the view with the matching id under a source
 * view, and unbind sets every one back to null. Typed fields go through findRequiredViewAsType,
 * which checks the class. shutterView, overlayLayout and root are fetched as plain View.
 */
package com.alsavio.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsavio.adapter.AutoHideTextView;
import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.marysanchez.floatingtube.player.R;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type fails here, at bind time, with the quoted field name in the
    // message, instead of later on first use.
    target.shutterView = Utils.findRequiredView(source, R.id.shutter, "field 'shutterView'");
    target.videoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'videoFrame'", AspectRatioFrameLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    target.playPauseImg = Utils.findRequiredViewAsType(source, R.id.playImg, "field 'playPauseImg'", ImageView.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekbar'", SeekBar.class);
    target.mCurrentTimeTv = Utils.findRequiredViewAsType(source, R.id.currentTimeTv, "field 'mCurrentTimeTv'", TextView.class);
    target.mTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.totalTimeTv, "field 'mTotalTimeTv'", TextView.class);
    target.overlayLayout = Utils.findRequiredView(source, R.id.overlayLayout, "field 'overlayLayout'");
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.title = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'title'", TextView.class);
    target.autoHideTextView = Utils.findRequiredViewAsType(source, R.id.auto_hide_tv, "field 'autoHideTextView'", AutoHideTextView.class);
    target.lockRotateImg = Utils.findRequiredViewAsType(source, R.id.lockRotateImg, "field 'lockRotateImg'", ImageView.class);
    target.backgroundPlayImg = Utils.findRequiredViewAsType(source, R.id.backgroundPlayImg, "field 'backgroundPlayImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Unbind works only once. target is cleared last, so a second call throws instead of writing
    // into a cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.shutterView = null;
    target.videoFrame = null;
    target.surfaceView = null;
    target.playPauseImg = null;
    target.mSeekbar = null;
    target.mCurrentTimeTv = null;
    target.mTotalTimeTv = null;
    target.overlayLayout = null;
    target.root = null;
    target.title = null;
    target.autoHideTextView = null;
    target.lockRotateImg = null;
    target.backgroundPlayImg = null;
    target = null;
  }
}

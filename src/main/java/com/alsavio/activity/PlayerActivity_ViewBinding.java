package com.alsavio.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.alsavio.adapter.AutoHideTextView;
import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.marysanchez.floatingtube.player.R;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    // Calls without a class argument fill fields declared as plain View; the quoted names identify
    // the fields.
    target.shutterView = b_2.a(source, R.id.shutter, "field 'shutterView'");
    target.videoFrame = b_2.a(source, R.id.video_frame, "field 'videoFrame'", AspectRatioFrameLayout.class);
    target.surfaceView = b_2.a(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    target.playPauseImg = b_2.a(source, R.id.playImg, "field 'playPauseImg'", ImageView.class);
    target.mSeekbar = b_2.a(source, R.id.seekBar, "field 'mSeekbar'", SeekBar.class);
    target.mCurrentTimeTv = b_2.a(source, R.id.currentTimeTv, "field 'mCurrentTimeTv'", TextView.class);
    target.mTotalTimeTv = b_2.a(source, R.id.totalTimeTv, "field 'mTotalTimeTv'", TextView.class);
    target.overlayLayout = b_2.a(source, R.id.overlayLayout, "field 'overlayLayout'");
    target.root = b_2.a(source, R.id.root, "field 'root'");
    target.title = b_2.a(source, R.id.video_title, "field 'title'", TextView.class);
    target.autoHideTextView = b_2.a(source, R.id.auto_hide_tv, "field 'autoHideTextView'", AutoHideTextView.class);
    target.lockRotateImg = b_2.a(source, R.id.lockRotateImg, "field 'lockRotateImg'", ImageView.class);
    target.backgroundPlayImg = b_2.a(source, R.id.backgroundPlayImg, "field 'backgroundPlayImg'", ImageView.class);
  }
}

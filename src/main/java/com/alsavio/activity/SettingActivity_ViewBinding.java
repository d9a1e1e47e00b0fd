package com.alsavio.activity;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.marysanchez.floatingtube.player.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Ids must match the @BindView annotations on toolbar and switchBtn in SettingActivity; the
    // quoted names identify those fields.
    target.toolbar = b_2.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.switchBtn = b_2.a(source, R.id.switch_button, "field 'switchBtn'", SwitchCompat.class);
  }
}

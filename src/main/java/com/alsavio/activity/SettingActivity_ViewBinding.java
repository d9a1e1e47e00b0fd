/*
 * Sets SettingActivity's toolbar and switchBtn to the views with ids R.id.toolbar and
 * R.id.switch_button under the source view, failing at bind time if either is missing or of
 * another type. unbind nulls both and throws IllegalStateException on a second call.
 */
package com.alsavio.activity;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marysanchez.floatingtube.player.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchBtn'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.switchBtn = null;
    target = null;
  }
}

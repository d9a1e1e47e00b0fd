/*
 * Sets MainActivityPlayer's mToolbar to the R.id.toolbar view found under a source view, and
 * unbind clears it again. A second unbind call throws IllegalStateException.
 */
package com.alsavio.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marysanchez.floatingtube.player.R;

public class MainActivityPlayer_ViewBinding implements Unbinder {
  private MainActivityPlayer target;

  public MainActivityPlayer_ViewBinding(MainActivityPlayer target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mToolbar = null;
    target = null;
  }
}

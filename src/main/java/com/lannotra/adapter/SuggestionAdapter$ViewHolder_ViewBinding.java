/*
 * Binds the single text view of a SuggestionAdapter.ViewHolder from its row view and clears it on
 * unbind; a repeated unbind throws, because target is nulled at the end of the first.
 */
package com.lannotra.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marysanchez.floatingtube.player.R;

public class SuggestionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggestionAdapter.ViewHolder target;

  public SuggestionAdapter$ViewHolder_ViewBinding(SuggestionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.textView = null;
    target = null;
  }
}

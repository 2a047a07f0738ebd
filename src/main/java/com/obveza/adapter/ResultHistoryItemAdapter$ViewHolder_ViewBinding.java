/*
 * Fills the single text field of a ResultHistoryItemAdapter row holder by looking it up by id in
 * the row, failing if it is absent, and clears it again on unbind.
 */
package com.obveza.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveza.R;

public class ResultHistoryItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ResultHistoryItemAdapter.ViewHolder target;

  @UiThread
  public ResultHistoryItemAdapter$ViewHolder_ViewBinding(ResultHistoryItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultHistoryItemAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, since the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
  }
}

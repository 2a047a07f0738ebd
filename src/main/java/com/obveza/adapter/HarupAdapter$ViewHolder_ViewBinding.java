/*
 * Connects a HarupAdapter row holder to its views: the constructor looks up the number label and
 * the bid field by id in the row and stores them in the holder, and unbind clears both fields
 * again.
 */
package com.obveza.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveza.R;

public class HarupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HarupAdapter.ViewHolder target;

  @UiThread
  public HarupAdapter$ViewHolder_ViewBinding(HarupAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtNo = Utils.findRequiredViewAsType(source, R.id.txtNo, "field 'txtNo'", TextView.class);
    target.etBid = Utils.findRequiredViewAsType(source, R.id.etBid, "field 'etBid'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HarupAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNo = null;
    target.etBid = null;
  }
}

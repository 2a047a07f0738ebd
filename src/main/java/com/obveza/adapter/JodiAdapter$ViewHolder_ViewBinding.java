/*
 * Connects a JodiAdapter row holder to its views: the constructor finds the number label, the bid
 * field and the main layout by id in the row and assigns them to the holder, failing if any is
 * absent, and unbind releases all three.
 */
package com.obveza.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveza.R;

public class JodiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JodiAdapter.ViewHolder target;

  @UiThread
  public JodiAdapter$ViewHolder_ViewBinding(JodiAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtNo = Utils.findRequiredViewAsType(source, R.id.txtNo, "field 'txtNo'", TextView.class);
    target.etBid = Utils.findRequiredViewAsType(source, R.id.etBid, "field 'etBid'", EditText.class);
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linearMain, "field 'linearMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JodiAdapter.ViewHolder target = this.target;
    // Clearing the target first makes a repeat unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNo = null;
    target.etBid = null;
    target.linearMain = null;
  }
}

/*
 * Connects AddWithdrawRequestActivity's layout to its fields. The constructor looks up each
 * required view under the given root and assigns it to the activity; unbind clears them again.
 * The submit button's listener is set by the activity itself.
 */
package com.obveza;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddWithdrawRequestActivity_ViewBinding implements Unbinder {
  private AddWithdrawRequestActivity target;

  @UiThread
  public AddWithdrawRequestActivity_ViewBinding(AddWithdrawRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWithdrawRequestActivity_ViewBinding(AddWithdrawRequestActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", EditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWithdrawRequestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etDesc = null;
    target.etAmount = null;
    target.btnSubmit = null;
  }
}

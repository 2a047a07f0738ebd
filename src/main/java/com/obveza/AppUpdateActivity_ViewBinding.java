/*
 * Connects AppUpdateActivity's layout to its message text and update button.
 */
package com.obveza;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AppUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private AppUpdateActivity target;

  @UiThread
  public AppUpdateActivity_ViewBinding(AppUpdateActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppUpdateActivity_ViewBinding(AppUpdateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the string
    // names the field in that error.
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws instead of running again.
    this.target = null;

    target.txtMessage = null;
    target.btnUpdate = null;
  }
}

/*
 * Butter Knife binding for ForgotPassword: looks up the layout, the mobile field, two error labels
 * and the toolbar, and routes btnFPW clicks to onFPWClick through a debouncing listener. unbind
 * clears the fields and detaches that listener, and may run only once.
 */
package com.obveza.credentials;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveza.R;

public class ForgotPassword_ViewBinding implements Unbinder {
  private ForgotPassword target;

  /**
   * Kept so unbind can remove the click listener, which holds the activity.
   */
  private View btnFPWView;

  @UiThread
  public ForgotPassword_ViewBinding(ForgotPassword target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPassword_ViewBinding(final ForgotPassword target, View source) {
    this.target = target;

    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    target.lbError1 = Utils.findRequiredViewAsType(source, R.id.lbError1, "field 'lbError1'", TextView.class);
    target.lbError2 = Utils.findRequiredViewAsType(source, R.id.lbError2, "field 'lbError2'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view = Utils.findRequiredView(source, R.id.btnFPW, "method 'onFPWClick'");
    btnFPWView = view;
    // The debouncing listener drops further taps until the main thread has moved past the first
    // one, so a quick double tap calls onFPWClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFPWClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPassword target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear = null;
    target.etMobile = null;
    target.lbError1 = null;
    target.lbError2 = null;
    target.toolbar = null;

    // Without this, the button would keep the activity reachable through the listener after
    // unbind.
    btnFPWView.setOnClickListener(null);
    btnFPWView = null;
  }
}

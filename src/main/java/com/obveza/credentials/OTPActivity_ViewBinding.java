/*
 * Connects OTPActivity's layout to its five view fields and wires debounced clicks on the submit
 * button and the resend link to onSubmitClick and onResendClick, passing the clicked view through.
 * The submit button is both a field and a click source, so one lookup serves both. unbind clears
 * the fields, detaches both listeners and throws if called twice.
 */
package com.obveza.credentials;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveza.R;

public class OTPActivity_ViewBinding implements Unbinder {
  private OTPActivity target;

  private View btnSubmitView;

  private View txtResendView;

  @UiThread
  public OTPActivity_ViewBinding(OTPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OTPActivity_ViewBinding(final OTPActivity target, View source) {
    this.target = target;

    target.etOTP = Utils.findRequiredViewAsType(source, R.id.etOTP, "field 'etOTP'", EditText.class);
    // The view is found once and then cast to Button, so the same instance holds the click
    // listener and backs target.btnSubmit, which OTPActivity clicks from code through
    // performClick.
    View view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSubmitClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick(p0);
      }
    });
    target.lbError1 = Utils.findRequiredViewAsType(source, R.id.lbError1, "field 'lbError1'", TextView.class);
    target.lbError2 = Utils.findRequiredViewAsType(source, R.id.lbError2, "field 'lbError2'", TextView.class);
    target.lbOTPInfo = Utils.findRequiredViewAsType(source, R.id.lbOTPInfo, "field 'lbOTPInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtResend, "method 'onResendClick'");
    txtResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OTPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOTP = null;
    target.btnSubmit = null;
    target.lbError1 = null;
    target.lbError2 = null;
    target.lbOTPInfo = null;

    // Listeners are removed so these views no longer hold the anonymous listeners, which capture
    // the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    txtResendView.setOnClickListener(null);
    txtResendView = null;
  }
}

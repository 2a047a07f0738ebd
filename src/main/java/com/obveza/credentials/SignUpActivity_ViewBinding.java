/*
 * Butter Knife binding for SignUpActivity: the constructor fills six input fields, six error
 * labels and the linear layout, and attaches debouncing click listeners that call onTermsClick,
 * onLoginClick and onLSignUpClick. Each clicked view is stored in a field so unbind can detach its
 * listener. unbind nulls everything and throws if called twice.
 */
package com.obveza.credentials;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveza.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  /**
   * The three clickable views are held only to detach their listeners in unbind.
   */
  private View lbTermsView;

  private View lbLoginView;

  private View lSignUpView;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Decor view as root: valid only after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    // target is final so the anonymous listeners can capture it; they call the activity directly,
    // not through this.target.
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    target.etPW = Utils.findRequiredViewAsType(source, R.id.etPW, "field 'etPW'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etReferral = Utils.findRequiredViewAsType(source, R.id.etReferral, "field 'etReferral'", EditText.class);
    target.lbError1 = Utils.findRequiredViewAsType(source, R.id.lbError1, "field 'lbError1'", TextView.class);
    target.lbError2 = Utils.findRequiredViewAsType(source, R.id.lbError2, "field 'lbError2'", TextView.class);
    target.lbError3 = Utils.findRequiredViewAsType(source, R.id.lbError3, "field 'lbError3'", TextView.class);
    target.lbError4 = Utils.findRequiredViewAsType(source, R.id.lbError4, "field 'lbError4'", TextView.class);
    target.lbError5 = Utils.findRequiredViewAsType(source, R.id.lbError5, "field 'lbError5'", TextView.class);
    target.lbError6 = Utils.findRequiredViewAsType(source, R.id.lbError6, "field 'lbError6'", TextView.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'etCity'", EditText.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    // One local view variable is reused for all three click targets; each is saved to its own
    // field before the variable is reassigned.
    View view = Utils.findRequiredView(source, R.id.lbTerms, "method 'onTermsClick'");
    lbTermsView = view;
    // Debounced: a quick second tap is dropped, so onTermsClick does not run twice for one
    // gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lbLogin, "method 'onLoginClick'");
    lbLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    // findRequiredView throws if lSignUp is absent, so the layout must hold all three clickable
    // ids.
    view = Utils.findRequiredView(source, R.id.lSignUp, "method 'onLSignUpClick'");
    lSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLSignUpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind hits the check above and throws.
    this.target = null;

    target.etName = null;
    target.etMobile = null;
    target.etPW = null;
    target.etEmail = null;
    target.etReferral = null;
    target.lbError1 = null;
    target.lbError2 = null;
    target.lbError3 = null;
    target.lbError4 = null;
    target.lbError5 = null;
    target.lbError6 = null;
    target.etCity = null;
    target.linear = null;

    // Listeners are removed as well as fields nulled, since each listener still references the
    // activity.
    lbTermsView.setOnClickListener(null);
    lbTermsView = null;
    lbLoginView.setOnClickListener(null);
    lbLoginView = null;
    lSignUpView.setOnClickListener(null);
    lSignUpView = null;
  }
}

/*
 * Connects LoginActivity's layout to its fields and click handlers. The constructor looks up each
 * required view under the given root, assigns the ten view fields on the activity, and attaches
 * debounced click listeners that call onCreateAcClick, onFPWClick and onLoginClick. It keeps its
 * own references to the three clickable views so unbind can detach their listeners later. The
 * activity's content view must already be set before construction, and unbind may run only once,
 * after which the activity's view fields are null.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View txtCreateAcView;

  private View txtForgotPWView;

  private View btnLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole window
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so a layout change fails here at bind time rather than as a later null.
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.lbError1 = Utils.findRequiredViewAsType(source, R.id.lbError1, "field 'lbError1'", TextView.class);
    target.lbError2 = Utils.findRequiredViewAsType(source, R.id.lbError2, "field 'lbError2'", TextView.class);
    target.lbError3 = Utils.findRequiredViewAsType(source, R.id.lbError3, "field 'lbError3'", TextView.class);
    target.lbCCode = Utils.findRequiredViewAsType(source, R.id.lbCCode, "field 'lbCCode'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.linearPass = Utils.findRequiredViewAsType(source, R.id.linearPass, "field 'linearPass'", LinearLayout.class);
    target.linearSupport = Utils.findRequiredViewAsType(source, R.id.linearSupport, "field 'linearSupport'", LinearLayout.class);
    target.txtSupport = Utils.findRequiredViewAsType(source, R.id.txtSupport, "field 'txtSupport'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tvCreateAc, "method 'onCreateAcClick'");
    txtCreateAcView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one's handling
    // has returned to the main loop, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateAcClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFPW, "method 'onFPWClick'");
    txtForgotPWView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFPWClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onLoginClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;
    target.etPassword = null;
    target.lbError1 = null;
    target.lbError2 = null;
    target.lbError3 = null;
    target.lbCCode = null;
    target.linear = null;
    target.linearPass = null;
    target.linearSupport = null;
    target.txtSupport = null;

    txtCreateAcView.setOnClickListener(null);
    txtCreateAcView = null;
    txtForgotPWView.setOnClickListener(null);
    txtForgotPWView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}

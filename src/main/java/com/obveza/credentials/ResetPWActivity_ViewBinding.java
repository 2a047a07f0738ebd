/*
 * Finds the reset-password screen's two EditText fields and three error TextViews under a root
 * view, stores them in ResetPWActivity's fields, and routes btnResetPW taps through a debouncing
 * listener to the activity's onClick. The one-argument constructor uses the window's decor view as
 * that root. unbind() may run only once, because a second call throws.
 */
package com.obveza.credentials;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obveza.R;

/**
 * Binds ResetPWActivity's fields and the btnResetPW click to views found under one root; unbind()
 * undoes every binding, so a field added here must also be nulled there.
 */
public class ResetPWActivity_ViewBinding implements Unbinder {
  private ResetPWActivity target;

  /**
   * Kept only so unbind() can remove the click listener from the button.
   */
  private View btnResetPWView;

  @UiThread
  public ResetPWActivity_ViewBinding(ResetPWActivity target) {
    // The decor view is the top of the activity window's view hierarchy, so every id is searched
    // within the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPWActivity_ViewBinding(final ResetPWActivity target, View source) {
    this.target = target;

    View view;
    target.etNPW = Utils.findRequiredViewAsType(source, R.id.etNPW, "field 'etNPW'", EditText.class);
    target.etNCPW = Utils.findRequiredViewAsType(source, R.id.etNCPW, "field 'etNCPW'", EditText.class);
    target.lbError1 = Utils.findRequiredViewAsType(source, R.id.lbError1, "field 'lbError1'", TextView.class);
    target.lbError2 = Utils.findRequiredViewAsType(source, R.id.lbError2, "field 'lbError2'", TextView.class);
    target.lbError3 = Utils.findRequiredViewAsType(source, R.id.lbError3, "field 'lbError3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnResetPW, "method 'onClick'");
    btnResetPWView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPWActivity target = this.target;
    // target doubles as the bound flag: nulling it first makes a repeated unbind() throw instead
    // of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNPW = null;
    target.etNCPW = null;
    target.lbError1 = null;
    target.lbError2 = null;
    target.lbError3 = null;

    btnResetPWView.setOnClickListener(null);
    btnResetPWView = null;
  }
}

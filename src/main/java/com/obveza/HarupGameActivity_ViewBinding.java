/*
 * Binds HarupGameActivity's views and wires two of them to click handlers. The constructor looks
 * up seven required views under the given root and assigns each one to the activity. For the
 * wallet amount text and the submit row, it also keeps the view and attaches a debouncing listener
 * that calls onWalletClick or onLinearSubmitClick. unbind nulls the activity's fields, then
 * removes those two listeners through the kept views. Calling unbind a second time throws.
 */
package com.obveza;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HarupGameActivity_ViewBinding implements Unbinder {
  private HarupGameActivity target;

  private View txtWalletAmountView;

  private View linearSubmitView;

  @UiThread
  public HarupGameActivity_ViewBinding(HarupGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HarupGameActivity_ViewBinding(final HarupGameActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.linearHeader = Utils.findRequiredViewAsType(source, R.id.linearHeader, "field 'linearHeader'", LinearLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    // The description names both the field and the method and goes into the exception if the id is
    // missing. The view is cast in a separate step so the same instance can be stored, given a
    // listener, and later reached again by unbind.
    View view = Utils.findRequiredView(source, R.id.txtWalletAmount, "field 'txtWalletAmount' and method 'onWalletClick'");
    target.txtWalletAmount = Utils.castView(view, R.id.txtWalletAmount, "field 'txtWalletAmount'", TextView.class);
    txtWalletAmountView = view;
    // Taps go through DebouncingOnClickListener, which ignores a tap that arrives before the
    // previous one has been dispatched, so a quick double tap calls onWalletClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletClick();
      }
    });
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linearSubmit, "field 'linearSubmit' and method 'onLinearSubmitClick'");
    target.linearSubmit = Utils.castView(view, R.id.linearSubmit, "field 'linearSubmit'", LinearLayout.class);
    linearSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HarupGameActivity target = this.target;
    // this.target is nulled before anything else, so a repeated unbind throws here instead of
    // touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.linearHeader = null;
    target.spinner = null;
    target.txtWalletAmount = null;
    target.txtTotal = null;
    target.linearSubmit = null;

    // The listeners hold the activity through the captured target, so removing them drops the
    // views' last reference to it.
    txtWalletAmountView.setOnClickListener(null);
    txtWalletAmountView = null;
    linearSubmitView.setOnClickListener(null);
    linearSubmitView = null;
  }
}

/*
 * Binds JodiGameActiity's six views and wires the submit row and the wallet amount text to
 * onLinearSubmitClick and onWalletClick. The constructor finds each required view under the root
 * and assigns it to the activity. For the two clickable views, it also keeps the view and sets a
 * debouncing listener. unbind nulls the fields and detaches both listeners, and a second call
 * throws.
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

public class JodiGameActiity_ViewBinding implements Unbinder {
  private JodiGameActiity target;

  private View linearSubmitView;

  private View txtWalletAmountView;

  @UiThread
  public JodiGameActiity_ViewBinding(JodiGameActiity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JodiGameActiity_ViewBinding(final JodiGameActiity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The description names the field and the method for the missing-view error. castView then
    // checks the type separately, so the same view can be stored and given a listener.
    View view = Utils.findRequiredView(source, R.id.linearSubmit, "field 'linearSubmit' and method 'onLinearSubmitClick'");
    target.linearSubmit = Utils.castView(view, R.id.linearSubmit, "field 'linearSubmit'", LinearLayout.class);
    linearSubmitView = view;
    // The anonymous listener captures the final target and forwards each accepted tap to the
    // activity. Repeat taps before the first is dispatched are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearSubmitClick();
      }
    });
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtWalletAmount, "field 'txtWalletAmount' and method 'onWalletClick'");
    target.txtWalletAmount = Utils.castView(view, R.id.txtWalletAmount, "field 'txtWalletAmount'", TextView.class);
    txtWalletAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JodiGameActiity target = this.target;
    // A null target means unbind already ran, so the second call fails loudly instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.spinner = null;
    target.recyclerView = null;
    target.linearSubmit = null;
    target.txtTotal = null;
    target.txtWalletAmount = null;

    // Detaching uses the views kept in this class, because the activity's own fields were nulled
    // just above.
    linearSubmitView.setOnClickListener(null);
    linearSubmitView = null;
    txtWalletAmountView.setOnClickListener(null);
    txtWalletAmountView = null;
  }
}

/*
 * Connects MyTransactionsActivity's layout to its fields. The constructor looks up each required
 * view under the given root and assigns it to the activity; unbind clears them again.
 */
package com.obveza;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyTransactionsActivity_ViewBinding implements Unbinder {
  private MyTransactionsActivity target;

  @UiThread
  public MyTransactionsActivity_ViewBinding(MyTransactionsActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTransactionsActivity_ViewBinding(MyTransactionsActivity target, View source) {
    this.target = target;

    // Nine required lookups run in order, and the first missing or wrongly typed view throws
    // IllegalStateException naming its field. Adding a field to the activity means a line here and
    // a matching null assignment in unbind.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txtBalance, "field 'txtBalance'", TextView.class);
    target.txtCredit = Utils.findRequiredViewAsType(source, R.id.txtCredit, "field 'txtCredit'", TextView.class);
    target.txtdebit = Utils.findRequiredViewAsType(source, R.id.txtdebit, "field 'txtdebit'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTransactionsActivity target = this.target;
    // Nulling this.target first is what makes a repeated unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only field references are cleared; this binding attaches no listeners.
    target.toolbar = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.txtStatus = null;
    target.swipeRefreshLayout = null;
    target.txtBalance = null;
    target.txtCredit = null;
    target.txtdebit = null;
    target.linear = null;
  }
}

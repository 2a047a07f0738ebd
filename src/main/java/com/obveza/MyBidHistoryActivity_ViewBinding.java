/*
 * Connects MyBidHistoryActivity's layout to its fields. The constructor looks up each required view
 * under the given root and assigns it to the activity; unbind clears them again.
 */
package com.obveza;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyBidHistoryActivity_ViewBinding implements Unbinder {
  private MyBidHistoryActivity target;

  @UiThread
  public MyBidHistoryActivity_ViewBinding(MyBidHistoryActivity target) {
    // The whole window is the search root, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBidHistoryActivity_ViewBinding(MyBidHistoryActivity target, View source) {
    this.target = target;

    // Each of the five lookups throws IllegalStateException naming the field if the id is missing
    // or the view is not the stated class. This screen has no click handlers, so nothing else is
    // wired.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBidHistoryActivity target = this.target;
    // The target is cleared before the fields, which makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only field references are dropped; no listeners were set, so nothing needs detaching.
    target.toolbar = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
    target.txtStatus = null;
  }
}

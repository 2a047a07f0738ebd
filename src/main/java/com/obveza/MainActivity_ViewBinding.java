/*
 * Connects MainActivity's layout to its ten view fields and its seven click handlers, keeping the
 * clickable views so unbind can detach their listeners.
 */
package com.obveza;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind. A null here is what marks the bindings as
   * cleared.
   */
  private MainActivity target;

  private View txtHowToPlayView;

  private View imageViewView;

  private View btnViewAllResultView;

  private View linearWalletView;

  private View imgNotificationView;

  private View linearHarufView;

  private View linearJodiView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field, when the id is absent
    // from the layout or the view is not of the given class. A layout change therefore fails at
    // binding, not later with a null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBarBanner = Utils.findRequiredViewAsType(source, R.id.progressBarBanner, "field 'progressBarBanner'", ContentLoadingProgressBar.class);
    target.recyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.recyclerViewBanner, "field 'recyclerViewBanner'", RecyclerView.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // This is a method-only binding: the view is found but never assigned to the activity, which
    // has no field for it. Only this class keeps it, so unbind can reach it.
    View view = Utils.findRequiredView(source, R.id.txtHowToPlay, "method 'onHowToPlayClick'");
    txtHowToPlayView = view;
    // The listener captures the final target and calls the activity directly. Its debouncing base
    // ignores a second tap that arrives before the first has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHowToPlayClick();
      }
    });
    // The same local is reused for every clickable view, so each one is copied into its own field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.imageView, "method 'onAddClick'");
    imageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnViewAllResult, "method 'onResultClick'");
    btnViewAllResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResultClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearWallet, "method 'onLinearWalletClick'");
    linearWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearWalletClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgNotification, "method 'onNotificationClick'");
    imgNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearHaruf, "method 'onHarupClick'");
    linearHarufView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHarupClick();
      }
    });
    // The seventh and last handler. Adding a clickable view needs a field above, a block like this
    // one, and two matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.linearJodi, "method 'onJodiClick'");
    linearJodiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJodiClick();
      }
    });
  }

  /**
   * Clears the ten view fields first and then the seven listeners. After this no tap can reach the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtUserName = null;
    target.txtAmount = null;
    target.progressBar = null;
    target.txtStatus = null;
    target.recyclerView = null;
    target.progressBarBanner = null;
    target.recyclerViewBanner = null;
    target.nestedScroll = null;
    target.swipeRefreshLayout = null;

    // Removing the listener drops the reference each view holds to the activity through the
    // captured target.
    txtHowToPlayView.setOnClickListener(null);
    txtHowToPlayView = null;
    imageViewView.setOnClickListener(null);
    imageViewView = null;
    btnViewAllResultView.setOnClickListener(null);
    btnViewAllResultView = null;
    linearWalletView.setOnClickListener(null);
    linearWalletView = null;
    imgNotificationView.setOnClickListener(null);
    imgNotificationView = null;
    linearHarufView.setOnClickListener(null);
    linearHarufView = null;
    linearJodiView.setOnClickListener(null);
    linearJodiView = null;
  }
}

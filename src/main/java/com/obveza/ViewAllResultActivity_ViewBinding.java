/*
 * Connects ViewAllResultActivity's layout to its seven view fields and wires debounced clicks:
 * the results link opens today's results, the month card opens the picker, and the two arrows,
 * which are also fields, move the month forward and back. unbind clears the fields, detaches the
 * four listeners and throws if called twice.
 */
package com.obveza;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewAllResultActivity_ViewBinding implements Unbinder {
  private ViewAllResultActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners; txtResults and
   * cardFilter have no activity field.
   */
  private View imgBackView;

  private View imgNextView;

  private View txtResultsView;

  private View cardFilterView;

  @UiThread
  public ViewAllResultActivity_ViewBinding(ViewAllResultActivity target) {
    // Looks up every view inside the activity's decor view, the root of its whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewAllResultActivity_ViewBinding(final ViewAllResultActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has another type, and the
    // message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    // Each arrow is found once and cast to ImageView, so the same view backs the field and holds
    // the click listener.
    View view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackClick'");
    // castView checks the type of the view found above and throws on a mismatch.
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a double tap calls onBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgNext, "field 'imgNext' and method 'onNextClick'");
    target.imgNext = Utils.castView(view, R.id.imgNext, "field 'imgNext'", ImageView.class);
    imgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    // Found only to carry a listener, since onResultClick has no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.txtResults, "method 'onResultClick'");
    txtResultsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResultClick();
      }
    });
    // Same for the month card, whose tap calls onCardClick.
    view = Utils.findRequiredView(source, R.id.cardFilter, "method 'onCardClick'");
    cardFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAllResultActivity target = this.target;
    // target is cleared before anything else, so a second call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields go to null first, so the activity must not use these views after unbinding.
    target.toolbar = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.txtStatus = null;
    target.imgBack = null;
    target.imgNext = null;
    target.txtDate = null;

    // Each listener holds the activity as target, so removing them keeps the views from calling
    // into it after unbind.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgNextView.setOnClickListener(null);
    imgNextView = null;
    txtResultsView.setOnClickListener(null);
    txtResultsView = null;
    cardFilterView.setOnClickListener(null);
    cardFilterView = null;
  }
}

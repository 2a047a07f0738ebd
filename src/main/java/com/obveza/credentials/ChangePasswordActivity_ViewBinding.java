/*
 * Butter Knife binding for ChangePasswordActivity: the constructor looks up the toolbar, the three
 * password fields and four error labels in a root view and stores them in the activity's fields,
 * and unbind clears those fields again. Binding must happen after the layout is set, and unbind
 * may run only once.
 */
package com.obveza.credentials;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obveza.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as root, so every id must already be present in the content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when the id is missing or the view is of
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etOPW = Utils.findRequiredViewAsType(source, R.id.etOPW, "field 'etOPW'", EditText.class);
    target.etNPW = Utils.findRequiredViewAsType(source, R.id.etNPW, "field 'etNPW'", EditText.class);
    target.etNCPW = Utils.findRequiredViewAsType(source, R.id.etNCPW, "field 'etNCPW'", EditText.class);
    target.lbError1 = Utils.findRequiredViewAsType(source, R.id.lbError1, "field 'lbError1'", TextView.class);
    target.lbError2 = Utils.findRequiredViewAsType(source, R.id.lbError2, "field 'lbError2'", TextView.class);
    target.lbError3 = Utils.findRequiredViewAsType(source, R.id.lbError3, "field 'lbError3'", TextView.class);
    target.lbError4 = Utils.findRequiredViewAsType(source, R.id.lbError4, "field 'lbError4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Nulling target before clearing makes a second unbind throw rather than silently repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etOPW = null;
    target.etNPW = null;
    target.etNCPW = null;
    target.lbError1 = null;
    target.lbError2 = null;
    target.lbError3 = null;
    target.lbError4 = null;
  }
}

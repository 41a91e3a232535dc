package com.sms.savemysim.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sms.savemysim.R;

/**
 * Looks up the toolbar and terms text view in the activity's layout and assigns them to its
 * fields; unbind clears both and refuses to run twice.
 */
public class TermsConditionsActivity_ViewBinding implements Unbinder {
  private TermsConditionsActivity target;

  @UiThread
  public TermsConditionsActivity_ViewBinding(TermsConditionsActivity target) {
    // The decor view as root requires setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsConditionsActivity_ViewBinding(TermsConditionsActivity target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has another type.
    target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", Toolbar.class);
    target.termosEcondicoes = Utils.findRequiredViewAsType(source, R.id.txtTermosECondicoes, "field 'termosEcondicoes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsConditionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields so a second call fails the check above.
    this.target = null;

    target.myToolbar = null;
    target.termosEcondicoes = null;
  }
}

/*
 * Wires AdminFragment's layout to its click handler. The constructor finds the required button and
 * forwards debounced clicks to submit. unbind detaches the listener and drops both references, and
 * a second call throws because target is already null.
 */
package com.sms.savemysim.activities.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sms.savemysim.R;

public class AdminFragment_ViewBinding implements Unbinder {
  private AdminFragment target;

  private View entendiBTView;

  @UiThread
  public AdminFragment_ViewBinding(final AdminFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The description string only names the
    // member in that error.
    view = Utils.findRequiredView(source, R.id.entendiBT, "method 'submit'");
    entendiBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    entendiBTView.setOnClickListener(null);
    entendiBTView = null;
  }
}

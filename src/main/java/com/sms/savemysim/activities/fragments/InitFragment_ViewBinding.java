/*
 * Binds InitFragment's view. The constructor finds the required syncBT view and forwards debounced
 * clicks to initBT. unbind removes the listener and clears both references, and it throws if it is
 * called after the bindings are already cleared.
 */
package com.sms.savemysim.activities.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sms.savemysim.R;

public class InitFragment_ViewBinding implements Unbinder {
  private InitFragment target;

  private View syncBTView;

  @UiThread
  public InitFragment_ViewBinding(final InitFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the inflated layout has no syncBT view.
    view = Utils.findRequiredView(source, R.id.syncBT, "method 'initBT'");
    syncBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.initBT(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    syncBTView.setOnClickListener(null);
    syncBTView = null;
  }
}

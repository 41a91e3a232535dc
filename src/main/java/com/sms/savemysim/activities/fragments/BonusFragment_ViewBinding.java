/*
 * Binds BonusFragment's view. The constructor looks up three required views, casts the gift view
 * into btnGift, and attaches debounced listeners that forward to gift, agoraNaoBT and
 * termsCondition. unbind undoes this by clearing the target's field, each listener and each held
 * view. It nulls target first, so a second call throws.
 */
package com.sms.savemysim.activities.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sms.savemysim.R;

public class BonusFragment_ViewBinding implements Unbinder {
  private BonusFragment target;

  private View giftBTView;

  private View agoraNaoBTView;

  private View termosECondicoesView;

  @UiThread
  public BonusFragment_ViewBinding(final BonusFragment target, View source) {
    this.target = target;

    View view;
    // The gift view serves as both the bound field and the click source, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.giftBT, "field 'btnGift' and method 'gift'");
    // castView checks that the view is a Button and throws if the layout uses another type.
    target.btnGift = Utils.castView(view, R.id.giftBT, "field 'btnGift'", Button.class);
    giftBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gift(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agoraNaoBT, "method 'agoraNaoBT'");
    agoraNaoBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agoraNaoBT(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.termosECondicoes, "method 'termsCondition'");
    termosECondicoesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termsCondition(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps access to the fragment after the field is cleared, so btnGift can still
    // be nulled.
    BonusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGift = null;

    giftBTView.setOnClickListener(null);
    giftBTView = null;
    agoraNaoBTView.setOnClickListener(null);
    agoraNaoBTView = null;
    termosECondicoesView.setOnClickListener(null);
    termosECondicoesView = null;
  }
}

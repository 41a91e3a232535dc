/*
 * Connects HomeActivity to its layout: the constructor looks up the logo view and three buttons,
 * stores the logo in the activity's field and routes each button's clicks to the matching activity
 * method. unbind undoes all of it and may run only once per instance.
 */
package com.sms.savemysim.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sms.savemysim.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View btnTour;
  private View btnFazerLogin;
  private View btnCriarConta;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw when the id is missing from the layout, naming the field or method in
    // the message.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnTour, "method 'playVideoTour'");
    btnTour = view;
    // DebouncingOnClickListener drops clicks arriving before the previous one is handled, so a
    // quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVideoTour();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFazerLogin, "method 'fazerLogin'");
    btnFazerLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fazerLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCriarConta, "method 'criarConta'");
    btnCriarConta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.criarConta();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail the check above; removing listeners drops
    // the anonymous classes holding the activity.
    this.target = null;

    target.imgLogo = null;

    btnTour.setOnClickListener(null);
    btnTour = null;
    btnFazerLogin.setOnClickListener(null);
    btnFazerLogin = null;
    btnCriarConta.setOnClickListener(null);
    btnCriarConta = null;
  }
}

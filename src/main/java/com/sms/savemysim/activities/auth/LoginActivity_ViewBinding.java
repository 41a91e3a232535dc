/*
 * Connects LoginActivity's two text fields and two buttons to its layout. Clicks on btnEnviar call
 * enviar, and clicks on btnEsqueciSenha call recuperarSenha, each through a debouncing listener so
 * quick repeat taps are ignored. unbind clears the fields and listeners.
 */
package com.sms.savemysim.activities.auth;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sms.savemysim.R;

public class LoginActivity_ViewBinding extends AuthActivity_ViewBinding {
  private LoginActivity target;

  private View btnEnviarView;

  private View btnEsqueciSenhaView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the root in which all the ids below are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails at bind time if the layout has no view with that id or it has the
    // wrong type.
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.edtSenha = Utils.findRequiredViewAsType(source, R.id.edtSenha, "field 'edtSenha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnEnviar, "method 'enviar'");
    btnEnviarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enviar();
      }
    });
    // The same local variable is reused for the second button; each button's view is kept in its
    // own field so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btnEsqueciSenha, "method 'recuperarSenha'");
    btnEsqueciSenhaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recuperarSenha();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target before the rest of the work makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmail = null;
    target.edtSenha = null;

    // Both listeners are removed so neither button keeps the activity reachable after unbinding.
    btnEnviarView.setOnClickListener(null);
    btnEnviarView = null;
    btnEsqueciSenhaView.setOnClickListener(null);
    btnEsqueciSenhaView = null;

    super.unbind();
  }
}

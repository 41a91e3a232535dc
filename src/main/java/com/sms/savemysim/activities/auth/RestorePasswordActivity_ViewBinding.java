/*
 * Connects RestorePasswordActivity's email field to its layout and wires the btnEnviar button to
 * enviar through a debouncing click listener. unbind clears the field and removes the listener.
 */
package com.sms.savemysim.activities.auth;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sms.savemysim.R;

public class RestorePasswordActivity_ViewBinding extends AuthActivity_ViewBinding {
  private RestorePasswordActivity target;

  private View btnEnviarView;

  @UiThread
  public RestorePasswordActivity_ViewBinding(RestorePasswordActivity target) {
    // Without an explicit root, the views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestorePasswordActivity_ViewBinding(final RestorePasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing edtEmail view, or one that is not an EditText, fails at bind time rather than
    // later.
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnEnviar, "method 'enviar'");
    btnEnviarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enviar();
      }
    });
  }

  @Override
  public void unbind() {
    RestorePasswordActivity target = this.target;
    // target is cleared right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmail = null;

    // Removing the listener stops the button from holding a reference to the activity.
    btnEnviarView.setOnClickListener(null);
    btnEnviarView = null;

    super.unbind();
  }
}

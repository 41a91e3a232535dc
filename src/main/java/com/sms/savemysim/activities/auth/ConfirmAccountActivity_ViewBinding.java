/*
 * Connects ConfirmAccountActivity's fields to its layout. It finds the edtEmail view and wires the
 * btnEnviar button to enviar through a debouncing click listener. unbind removes these links
 * again.
 */
package com.sms.savemysim.activities.auth;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sms.savemysim.R;

public class ConfirmAccountActivity_ViewBinding extends AuthActivity_ViewBinding {
  private ConfirmAccountActivity target;

  private View btnEnviarView;

  @UiThread
  public ConfirmAccountActivity_ViewBinding(ConfirmAccountActivity target) {
    // When only the activity is given, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmAccountActivity_ViewBinding(final ConfirmAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the layout lacks a view with this id or it is
    // not an EditText.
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
    ConfirmAccountActivity target = this.target;
    // A second unbind is refused; target is cleared first, so this check catches repeat calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmail = null;

    // The listener is removed so the button no longer holds a reference to the activity.
    btnEnviarView.setOnClickListener(null);
    btnEnviarView = null;

    super.unbind();
  }
}

/*
 * Connects SignUpActivity's fields and buttons to views, on top of the bindings made by
 * AuthActivity_ViewBinding. The one-argument constructor uses the window's decor view as the
 * search root. Taps on the two buttons go through debouncing listeners to enviar and
 * confirmarConta. unbind reverses all of this and then lets the parent clear its own bindings.
 */
package com.sms.savemysim.activities.auth;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sms.savemysim.R;

@SuppressWarnings("UnusedDeclaration")
public class SignUpActivity_ViewBinding extends AuthActivity_ViewBinding {
    private SignUpActivity target;

    private View btnEnviarView;
    private View btnConfirmarContaView;

    @UiThread
    public SignUpActivity_ViewBinding(SignUpActivity target) {
        // The decor view is the root of the whole window, so any view in the activity layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
        // The parent binds its views first, so AuthActivity's fields exist before these are set.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error message.
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
        target.edtSenha = Utils.findRequiredViewAsType(source, R.id.edtSenha, "field 'edtSenha'", EditText.class);
        target.edtConfirmarSenha = Utils.findRequiredViewAsType(source, R.id.edtConfirmarSenha, "field 'edtConfirmarSenha'", EditText.class);
        target.txtTermosECondicoes = Utils.findRequiredViewAsType(source, R.id.txtTermosECondicoes, "field 'txtTermosECondicoes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnEnviar, "method 'enviar'");
        btnEnviarView = view;
        // DebouncingOnClickListener ignores rapid repeated taps, so one quick double tap does not
        // start two registrations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enviar();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnConfirmarConta, "method 'confirmarConta'");
        btnConfirmarContaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmarConta();
            }
        });
    }

    @Override
    public void unbind() {
        SignUpActivity target = this.target;
        // A null target marks bindings that are already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtEmail = null;
        target.edtSenha = null;
        target.edtConfirmarSenha = null;
        target.txtTermosECondicoes = null;

        // Removing the listeners stops the views from keeping a reference to the activity.
        btnEnviarView.setOnClickListener(null);
        btnEnviarView = null;
        btnConfirmarContaView.setOnClickListener(null);
        btnConfirmarContaView = null;

        super.unbind();
    }
}

/*
 * Connects ConfiguracoesActivity's toolbar, settings list and version text to views, and sends
 * taps on the cancel-account button to btnCancelarConta. It implements Unbinder itself rather than
 * extending another binding, so it has no parent bindings to set up or clear.
 */
package com.sms.savemysim.activities.config;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sms.savemysim.R;

@SuppressWarnings("UnusedDeclaration")
public class ConfiguracoesActivity_ViewBinding implements Unbinder {
    private ConfiguracoesActivity target;

    private View btnCancelarContaView;

    @UiThread
    public ConfiguracoesActivity_ViewBinding(ConfiguracoesActivity target) {
        // The decor view is the window root, so every view in the layout can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfiguracoesActivity_ViewBinding(final ConfiguracoesActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or has another view type; the quoted text
        // appears in that error.
        target.myToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'myToolbar'", Toolbar.class);
        target.lstConfigs = Utils.findRequiredViewAsType(source, R.id.lstConfigs, "field 'lstConfigs'", ListView.class);
        target.versaoApp = Utils.findRequiredViewAsType(source, R.id.txtVersao, "field 'versaoApp'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnCancelarConta, "method 'btnCancelarConta'");
        btnCancelarContaView = view;
        // Debouncing keeps a quick double tap from calling btnCancelarConta twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnCancelarConta();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfiguracoesActivity target = this.target;
        // A null target means the bindings are already cleared, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myToolbar = null;
        target.lstConfigs = null;
        target.versaoApp = null;

        // The listener is removed so the button no longer keeps a reference to the activity.
        btnCancelarContaView.setOnClickListener(null);
        btnCancelarContaView = null;
    }
}

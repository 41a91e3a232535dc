/*
 * Builds the settings screen. onCreate binds the views, fills the list from three Config objects
 * whose switches write back through setChecked, shows the installed versionName, and attaches the
 * presenter that holds this screen's requests. btnCancelarConta sends the DELETE through
 * ContaRestClient. On success it drops the stored session and the current user and moves to
 * HomeActivity; a failure comes back through CallbackWrapper to onError. onDestroy detaches the
 * presenter, so a request still pending is disposed.
 */
package com.sms.savemysim.activities.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sms.savemysim.R;
import com.sms.savemysim.activities.HomeActivity;
import com.sms.savemysim.model.Conta;
import com.sms.savemysim.model.Usuario;
import com.sms.savemysim.mvp.BaseActivity;
import com.sms.savemysim.mvp.BasePresenterImp;
import com.sms.savemysim.rest.CallbackWrapper;
import com.sms.savemysim.rest.services.conta.ContaRestClient;
import com.sms.savemysim.utils.SharedPref;
import com.sms.savemysim.utils.ViewUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Settings: a row with a switch for each Config, the app's version and cancelling the account.
 */
public class ConfiguracoesActivity extends BaseActivity {

    @BindView(R.id.my_toolbar)
    Toolbar myToolbar;
    @BindView(R.id.lstConfigs)
    ListView lstConfigs;
    @BindView(R.id.txtVersao)
    TextView versaoApp;

    /**
     * Owns the disposables of this screen's requests, and is detached in onDestroy.
     */
    private final BasePresenterImp<ConfiguracoesActivity> presenter = new BasePresenterImp<>();
    private final ContaRestClient contaService = new ContaRestClient();

    @NonNull
    public static Intent makeIntent(@NonNull Context context) {
        return new Intent(context, ConfiguracoesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracoes);
        ButterKnife.bind(this);
        setSupportActionBar(myToolbar);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home, which finishes the
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The rows appear in the order of this list.
        List<Config> configs = Arrays.asList(new AutoSyncConfig(this), new ConstantTrackConfig(this), new NotificationsConfig(this));
        lstConfigs.setAdapter(new ArrayAdapter<Config>(this, R.layout.item_config, configs) {
            @NonNull
            @Override
            public View getView(int position, View row, @NonNull ViewGroup parent) {
                // A row handed back by the ListView is reused and only inflated when it is null,
                // so every field of the row must be set again below.
                if (row == null) {
                    row = LayoutInflater.from(getContext()).inflate(R.layout.item_config, parent, false);
                }
                Config config = getItem(position);
                ((ImageView) row.findViewById(R.id.imgConfig)).setImageResource(config.getIcon());
                ((TextView) row.findViewById(R.id.txtConfig)).setText(config.getText());
                Switch swtConfig = row.findViewById(R.id.swtConfig);
                // The old listener is removed before setChecked. Otherwise restoring a recycled
                // row's state would fire the previous row's listener and write that value into
                // another Config.
                swtConfig.setOnCheckedChangeListener(null);
                swtConfig.setChecked(config.isChecked());
                swtConfig.setOnCheckedChangeListener((button, isChecked) -> config.setChecked(isChecked));
                return row;
            }
        });

        try {
            // Flags 0 ask only for the basic package info, which includes versionName.
            versaoApp.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package name is not found, the version label is left empty.
            versaoApp.setText(null);
        }
        presenter.onAttach(this);
    }

    public void btnCancelarConta() {
        // The dialog stays up until onSuccess hides it, or until onError hides it through
        // BaseActivity.
        showProgressDialog(R.string.msg_enviando_dados);
        // The presenter keeps the subscription so that onDestroy can dispose it, and no answer
        // reaches a finished screen.
        presenter.addDisposable(contaService.cancelarConta().subscribeWith(new CallbackWrapper<Conta>(this) {
            @Override
            public void onSuccess(Conta conta) {
                hideProgressDialog();
                // Both the stored session and the in-memory current user are dropped. This screen
                // then finishes, so pressing back from HomeActivity does not return to it.
                SharedPref.getSharedPref(ConfiguracoesActivity.this).clearSession();
                Usuario.setCurrentUsuario(null);
                startActivity(HomeActivity.makeIntent(ConfiguracoesActivity.this));
                finish();
            }
        }));
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
        // CallbackWrapper passes "" when the server sent no message, so an empty text falls back
        // to the generic cancel-account error string.
        ViewUtils.showLongToast(this, errorMsg.isEmpty() ? getString(R.string.error_cancelar_conta) : errorMsg);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super disposes any cancel request still waiting for its answer.
        presenter.onDetach();
        super.onDestroy();
    }
}

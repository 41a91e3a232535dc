/*
 * Login screen. It checks the email and password and authenticates with the server. It stores the
 * session, then fetches the user's Conta and syncs this device's Aparelho record in parallel. The
 * premium flag is always saved. Only when the device sync reports success are the device id
 * stored, a system account created and MainActivity opened. Otherwise the server's message is
 * shown. The screen can also open password recovery and toggle password visibility.
 */
package com.sms.savemysim.activities.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Pair;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sms.savemysim.R;
import com.sms.savemysim.activities.main.MainActivity;
import com.sms.savemysim.model.Aparelho;
import com.sms.savemysim.model.Conta;
import com.sms.savemysim.model.Usuario;
import com.sms.savemysim.mvp.BasePresenterImp;
import com.sms.savemysim.rest.CallbackWrapper;
import com.sms.savemysim.rest.services.auth.AuthRestClient;
import com.sms.savemysim.rest.services.conta.ContaRestClient;
import com.sms.savemysim.rest.services.devices.AparelhoRestClient;
import com.sms.savemysim.utils.Dialogs;
import com.sms.savemysim.utils.SharedPref;
import com.sms.savemysim.utils.ViewUtils;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public class LoginActivity extends AuthActivity {

  @BindView(R.id.edtEmail)
  EditText edtEmail;
  @BindView(R.id.edtSenha)
  EditText edtSenha;

  /**
   * True while the password field is masked; showPassword flips it after each change of
   * transformation.
   */
  private boolean         hide         = true;
  private BasePresenterImp<LoginActivity> presenter;
  private AuthRestClient     authService     = new AuthRestClient();
  private ContaRestClient    contaService    = new ContaRestClient();
  private AparelhoRestClient aparelhoService = new AparelhoRestClient();

  public LoginActivity() {
    presenter = new BasePresenterImp<>();
  }

  /**
   * Every check runs so all fields get their errors at once. For example, an empty email and empty
   * password set errors on both fields: the email shows the invalid-email message, because the
   * pattern check runs after the empty check.
   */
  private boolean checkFields() {
    boolean result = true;

    if(TextUtils.isEmpty(edtEmail.getText())) {
      edtEmail.setError(getString(R.string.error_empty, getString(R.string.email)));
      result = false;
    }

    if(!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
      edtEmail.setError(getString(R.string.error_email_valido));
      result = false;
    }

    if(TextUtils.isEmpty(edtSenha.getText())) {
      edtSenha.setError(getString(R.string.error_empty, getString(R.string.senha)));
      result = false;
    }

    return result;
  }

  /**
   * Chains the requests with flatMap, so syncDados is built only after login succeeds and
   * saveSession has stored the user and token. A failure at any stage ends the chain before
   * onSuccess.
   */
  private Disposable doLogin() {
    Log.d(TAG, "doLogin");
    return authService
      .login(edtEmail.getText(), edtSenha.getText())
      .flatMap(usuario -> {
        Log.d(TAG, "login.onSuccess");
        saveSession(usuario);
        return syncDados(usuario);
      })
      .subscribeWith(new CallbackWrapper<Pair<Conta, Aparelho>>(this) {
        @Override
        public void onSuccess(Pair<Conta, Aparelho> pair) {
          Log.d(TAG, "syncDados.onSuccess");
          // The premium flag is saved even when the device sync fails.
          SharedPref.getSharedPref(LoginActivity.this).setIsPremium(pair.first.isPremium());
          // An unsuccessful device sync keeps the user on this screen with the server's message,
          // even though the session was already saved in doLogin.
          if(pair.second.isSuccess()) {
            Log.d(TAG, "Successful sync");
            SharedPref.getSharedPref(LoginActivity.this).setAparelhoId(pair.second.getId());
            // The system account is created only after the device id is stored, just before
            // leaving for MainActivity.
            createAccount();
            startActivity(MainActivity.makeIntent(LoginActivity.this));
            finish();
          } else {
            Log.d(TAG, "Fail sync");
            ViewUtils.showLongToast(LoginActivity.this, pair.second.getMessage());
          }
        }
      });
  }

  public static Intent makeIntent(@NonNull Context context) {
    return new Intent(context, LoginActivity.class);
  }

  /**
   * Single.zip subscribes to both requests and emits one Pair only when both succeed; if either
   * fails, the combined Single fails. createAparelho runs right away when this method is called,
   * not when the zip is subscribed.
   */
  private Single<Pair<Conta, Aparelho>> syncDados(Usuario usuario) {
    Log.d(TAG, "syncDados");
    return Single.zip(contaService.getConta(),
                      aparelhoService.syncAparelho(createAparelho(usuario)),
                      (conta, aparelho) -> Pair.create(conta, aparelho));
  }

  @OnClick(R.id.btnEnviar)
  public void enviar() {

    Log.d(TAG, "onclick enviar");

    // The password field's window token is used to hide the keyboard, since it is the last field
    // the user types in.
    ViewUtils.hideKeyboard(this, edtSenha.getWindowToken());

    if(checkFields()) {
      showProgressDialog(R.string.msg_autenticando_dados);

      presenter.addDisposable(doLogin());


    } else {
      Dialogs.showAlertDialog(this, R.string.msg_campos_obrigatorios).show();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "onCreate");
    setContentView(R.layout.activity_login);
    ButterKnife.bind(this);
    setupToolbar(R.string.title_login);

    presenter.onAttach(this);
  }

  @Override
  protected void onDestroy() {
    Log.d(TAG, "onDestroy");
    presenter.onDetach();
    super.onDestroy();
  }

  @Override
  public void onError(String errorMsg) {
    super.onError(errorMsg);
    Log.d(TAG, "onError");
    // An empty message is replaced by the screen's generic login error.
    ViewUtils.showLongToast(this, errorMsg.isEmpty() ? getString(R.string.error_login) : errorMsg);
  }

  @OnClick(R.id.btnEsqueciSenha)
  public void recuperarSenha() {
    Log.d(TAG, "onclick recuperarSenha");
    ViewUtils.hideKeyboard(this, edtSenha.getWindowToken());
    // Login is not finished here, so returning from password recovery comes back to this screen.
    startActivity(RestorePasswordActivity.makeIntent(this));
  }

  /**
   * Swaps between showing plain text and masking with dots, based on the current hide flag.
   */
  public void showPassword(View v) {

    if(hide) {
      edtSenha.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {
      edtSenha.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    hide = !hide;
  }
}

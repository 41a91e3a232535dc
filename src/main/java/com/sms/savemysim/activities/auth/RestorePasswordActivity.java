/*
 * Screen that asks the server to send a password-recovery message to an email address. enviar
 * hides the keyboard and validates the field. It then shows a progress dialog, calls
 * recoverPassword, and gives the subscription to the presenter attached in onCreate and detached
 * in onDestroy. On success, an alert confirms the request, and its button only closes this screen,
 * returning to the one that opened it.
 */
package com.sms.savemysim.activities.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sms.savemysim.R;
import com.sms.savemysim.model.Usuario;
import com.sms.savemysim.mvp.BasePresenterImp;
import com.sms.savemysim.rest.CallbackWrapper;
import com.sms.savemysim.rest.services.auth.AuthRestClient;
import com.sms.savemysim.utils.Dialogs;
import com.sms.savemysim.utils.ViewUtils;

public class RestorePasswordActivity extends AuthActivity {
  private static final String TAG = "RestorePasswordActivity";

  @BindView(R.id.edtEmail)
  EditText edtEmail;
  private BasePresenterImp<RestorePasswordActivity> presenter;
  private AuthRestClient authService = new AuthRestClient();

  public RestorePasswordActivity() {
    this.presenter = new BasePresenterImp<>();
  }

  private boolean checkFields() {

    boolean result = true;

    // With an empty field, both checks fail, and the invalid-email message from the second
    // replaces the empty-field message.
    if(TextUtils.isEmpty(edtEmail.getText())) {
      edtEmail.setError(getString(R.string.error_empty, getString(R.string.email)));
      result = false;
    }

    if(!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
      edtEmail.setError(getString(R.string.error_email_valido));
      result = false;
    }


    return result;
  }

  public static Intent makeIntent(@NonNull Context context) {
    return new Intent(context, RestorePasswordActivity.class);
  }

  @OnClick(R.id.btnEnviar)
  public void enviar() {

    Log.d(TAG, "onclick enviar");

    // Hiding the keyboard first keeps the validation errors and alert visible.
    ViewUtils.hideKeyboard(this, edtEmail.getWindowToken());

    if(checkFields()) {
      showProgressDialog(R.string.msg_enviando_dados);
      presenter.addDisposable(
        authService
          .recoverPassword(edtEmail.getText())
          .subscribeWith(new CallbackWrapper<Usuario>(this) {
            @Override
            public void onSuccess(Usuario usuario) {
              Log.d(TAG, "recoverPassword.onSuccess");
              // The progress dialog is closed before the alert so the two are not shown together.
              hideProgressDialog();
              Dialogs.showAlertDialog(RestorePasswordActivity.this,
                                      R.string.msg_solicitacao_senha_enviada,
                                      R.string.entendi,
                                      (dialog, which) -> finish()).show();
            }
          }));



    } else {
      Dialogs.showAlertDialog(this, R.string.msg_campos_obrigatorios).show();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "onCreate");
    setContentView(R.layout.activity_recuperar_senha);
    ButterKnife.bind(this);
    setupToolbar(R.string.title_recuperar_senha);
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
    // An empty message falls back to the screen's own password-reset error text.
    ViewUtils.showLongToast(this, errorMsg.isEmpty() ? getString(R.string.error_reset_password) : errorMsg);
  }
}

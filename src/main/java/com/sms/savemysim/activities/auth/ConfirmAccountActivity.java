/*
 * Screen that asks the server to send an account-confirmation message to an email address. enviar
 * hides the keyboard and validates the field. It then shows a progress dialog, calls
 * confirmAccount, and gives the subscription to the presenter, which is attached in onCreate and
 * detached in onDestroy. On success, an alert is shown, and its button opens HomeActivity and
 * closes this screen. Errors are shown as a long toast through onError.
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
import com.sms.savemysim.activities.HomeActivity;
import com.sms.savemysim.model.Usuario;
import com.sms.savemysim.mvp.BasePresenterImp;
import com.sms.savemysim.rest.CallbackWrapper;
import com.sms.savemysim.rest.services.auth.AuthRestClient;
import com.sms.savemysim.utils.Dialogs;
import com.sms.savemysim.utils.ViewUtils;

public class ConfirmAccountActivity extends AuthActivity {
  private final static String TAG = "ConfirmAccountActivity";

  @BindView(R.id.edtEmail)
  EditText edtEmail;
  private BasePresenterImp<ConfirmAccountActivity> presenter;
  private AuthRestClient authService = new AuthRestClient();

  public ConfirmAccountActivity() {
    this.presenter = new BasePresenterImp<>();
  }

  /**
   * Checks run in order, and the second can overwrite the first. With an empty field, the
   * empty-field error is set, then the email pattern also fails, so the visible error becomes the
   * invalid-email message; the result is false either way.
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


    return result;
  }

  public static Intent makeIntent(@NonNull Context context) {
    return new Intent(context, ConfirmAccountActivity.class);
  }

  @OnClick(R.id.btnEnviar)
  public void enviar() {

    Log.d(TAG, "onclick enviar");

    // The keyboard is hidden before validation, so field errors and the alert dialog are not
    // covered by it.
    ViewUtils.hideKeyboard(this, edtEmail.getWindowToken());

    if(checkFields()) {
      showProgressDialog(R.string.msg_enviando_dados);
      presenter.addDisposable(
        authService
          .confirmAccount(edtEmail.getText())
          .subscribeWith(new CallbackWrapper<Usuario>(this) {
            @Override
            public void onSuccess(Usuario usuario) {
              Log.d(TAG, "confirmAccount.onSuccess");
              // The progress dialog shown before the request is closed before the confirmation
              // alert appears.
              hideProgressDialog();
              Dialogs.showAlertDialog(ConfirmAccountActivity.this,
                                      R.string.msg_solicitacao_confirmacao_enviada,
                                      R.string.entendi,
                                      (dialog, which) -> {
                                        startActivity(HomeActivity.makeIntent(ConfirmAccountActivity.this));
                                        finish();
                                      }).show();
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
    setContentView(R.layout.activity_confirmar_conta);
    ButterKnife.bind(this);
    setupToolbar(R.string.title_confirmar_conta);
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
    // An empty message from the server is replaced by the screen's own confirm-account error text.
    ViewUtils.showLongToast(this, errorMsg.isEmpty() ? getString(R.string.error_confirm_account) : errorMsg);
  }
}

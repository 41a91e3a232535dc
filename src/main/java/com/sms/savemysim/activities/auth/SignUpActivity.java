/*
 * Runs the sign-up screen: it checks the email, password and confirmation fields locally, then
 * sends a register request through AuthRestClient. The subscription for that request is handed to
 * a presenter that is attached in onCreate and detached in onDestroy. A successful request shows a
 * dialog whose button closes the activity. Errors reach onError, which shows a toast or a dialog.
 * onCreate also turns part of the terms text into a link that opens TermsConditionsActivity.
 */
package com.sms.savemysim.activities.auth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sms.savemysim.R;
import com.sms.savemysim.activities.TermsConditionsActivity;
import com.sms.savemysim.model.Usuario;
import com.sms.savemysim.mvp.BasePresenterImp;
import com.sms.savemysim.rest.CallbackWrapper;
import com.sms.savemysim.rest.services.auth.AuthRestClient;
import com.sms.savemysim.utils.Dialogs;
import com.sms.savemysim.utils.ViewUtils;

public class SignUpActivity extends AuthActivity {

    @BindView(R.id.edtEmail)
    EditText edtEmail;
    @BindView(R.id.edtSenha)
    EditText edtSenha;
    @BindView(R.id.edtConfirmarSenha)
    EditText edtConfirmarSenha;
    @BindView(R.id.txtTermosECondicoes)
    TextView txtTermosECondicoes;
    /**
     * Each activity instance creates its own client and presenter; nothing here shares them
     * between screens.
     */
    private AuthRestClient authService = new AuthRestClient();
    private BasePresenterImp<SignUpActivity> presenter = new BasePresenterImp<>();

    /**
     * Every check runs, with no early return, so each field can get an error. A later setError on
     * the same field replaces an earlier one. An empty email fails both the empty check and the
     * pattern check, so the pattern message is the one shown. An empty password has length 0 < 8,
     * so the size message replaces the empty message.
     */
    private boolean checkFields() {
        boolean isValid = true;
        if (TextUtils.isEmpty(edtEmail.getText())) {
            edtEmail.setError(getString(R.string.error_empty, getString(R.string.email)));
            isValid = false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
            edtEmail.setError(getString(R.string.error_email_valido));
            isValid = false;
        }
        if (TextUtils.isEmpty(edtSenha.getText())) {
            edtSenha.setError(getString(R.string.error_empty, getString(R.string.senha)));
            isValid = false;
        }
        // The minimum is 8 characters: a 7-character password fails and an 8-character one passes.
        if (edtSenha.getText().length() < 8) {
            edtSenha.setError(getString(R.string.error_senha_size));
            isValid = false;
        }
        if (TextUtils.isEmpty(edtConfirmarSenha.getText())) {
            edtConfirmarSenha.setError(getString(R.string.error_empty, getString(R.string.confirmar_senha)));
            isValid = false;
        }
        // TextUtils.equals compares the two Editables character by character, so equal text counts
        // as equal. A mismatch puts its error on edtSenha and overrides any size message set there
        // just before.
        if (!TextUtils.equals(edtConfirmarSenha.getText(), edtSenha.getText())) {
            edtSenha.setError(getString(R.string.error_senha_nao_iguais));
            isValid = false;
        }
        return isValid;
    }

    public static Intent makeIntent(@NonNull Context context) {
        return new Intent(context, SignUpActivity.class);
    }

    /**
     * Finds the link phrase inside the full terms text and makes only that range clickable.
     */
    private void setTermosECondicoes() {
        String fullText = getText(R.string.txt_termos_e_condicoes).toString();
        String link = getText(R.string.lnk_termos_e_condicoes).toString();

        // The link string must occur inside the full text, because the span range is built from
        // this index.
        int startIndexOfLink = fullText.indexOf(link);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the default link drawing except for the underline.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                startActivity(TermsConditionsActivity.makeIntent(SignUpActivity.this));
            }
        };

        SpannableString spannableString = new SpannableString(fullText);
        // The span covers [start, start + length). For example, a link starting at 20 with 10
        // characters covers indices 20 to 29. EXCLUSIVE_EXCLUSIVE stops the span from growing at
        // its edges.
        spannableString.setSpan(clickableSpan,
                startIndexOfLink,
                startIndexOfLink + link.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtTermosECondicoes.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // link would do nothing.
        txtTermosECondicoes.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the coloured flash that appears behind the link when it is
        // tapped.
        txtTermosECondicoes.setHighlightColor(Color.TRANSPARENT);
    }

    @OnClick(R.id.btnConfirmarConta)
    public void confirmarConta() {
        Log.d(TAG, "onclick confirmarConta");
        ViewUtils.hideKeyboard(this, edtSenha.getWindowToken());
        startActivity(ConfirmAccountActivity.makeIntent(SignUpActivity.this));
    }

    @OnClick(R.id.btnEnviar)
    public void enviar() {
        Log.d(TAG, "onclick enviar");
        ViewUtils.hideKeyboard(this, edtSenha.getWindowToken());

        // The request is only sent when all local checks pass; otherwise a generic required-fields
        // alert is shown.
        if (checkFields()) {
            showProgressDialog(R.string.msg_enviando_dados);

            // The subscription goes to the presenter, which is detached in onDestroy.
            presenter.addDisposable(authService
                    .register(edtEmail.getText(), edtSenha.getText())
                    .subscribeWith(new CallbackWrapper<Usuario>(this) {
                        @Override
                        public void onSuccess(Usuario user) {
                            Log.d(TAG, "register.onSuccess");
                            hideProgressDialog();

                            // The dialog button calls finish, which closes this screen after a
                            // successful registration.
                            Dialogs.showAlertDialog(SignUpActivity.this, R.string.msg_signup_success, R.string.entendi,
                                    (dialog, which) -> finish()).show();
                        }
                    }));

        } else {
            Dialogs.showAlertDialog(SignUpActivity.this, R.string.msg_campos_obrigatorios).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");

        // setContentView must come before ButterKnife.bind, because binding looks up views in the
        // inflated layout. setTermosECondicoes runs last, because it needs txtTermosECondicoes to
        // be bound.
        setContentView(R.layout.activity_criar_conta);
        ButterKnife.bind(this);

        setupToolbar(R.string.title_signup);
        presenter.onAttach(this);
        setTermosECondicoes();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        // The presenter is detached before the superclass teardown.
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * An empty message gives a generic sign-up toast, and any other message is shown in a dialog.
     * e must be non-null, since isEmpty is called on it.
     */
    @Override
    public void onError(String e) {
        super.onError(e);
        Log.d(TAG, "onError");
        if (e.isEmpty()) {
            ViewUtils.showLongToast(this, getString(R.string.error_signup));
        } else {
            Dialogs.showAlertDialog(this, e).show();
        }
    }

}

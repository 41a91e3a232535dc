/*
 * Robolectric tests of sign-up, account confirmation, password recovery and login against the stub
 * server that Backend starts. Helpers type into fields, click, and wait on the main looper for the
 * dialog or toast that an action ends in. register() creates users straight on the server, so each
 * test can start from a known account with a fixed password. Login checks read back the session
 * that SharedPref saved and the account added to AccountManager.
 */
package com.sms.savemysim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.sms.savemysim.activities.HomeActivity;
import com.sms.savemysim.activities.auth.ConfirmAccountActivity;
import com.sms.savemysim.activities.auth.LoginActivity;
import com.sms.savemysim.activities.auth.RestorePasswordActivity;
import com.sms.savemysim.activities.auth.SignUpActivity;
import com.sms.savemysim.activities.main.MainActivity;
import com.sms.savemysim.utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    /**
     * Sets the text directly, without focus or key events, so only text-change listeners see it.
     */
    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Clicks the button and waits for the dialog it leads to; answers the dialog's message. */
    static String dialogAfter(Activity activity, int button) throws Exception {
        // The dialog shown before the click is remembered so the wait ends only on a new one.
        // ProgressDialogs are skipped because a request can show one before its result dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        Backend.click(activity, button);
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        // Reads the message view of the newest dialog, so that dialog must use a layout with
        // android.R.id.message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void clickOk() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The condition holds at once, so this runs a single idle of the main looper for the work
        // the button posted.
        Backend.idleUntil(() -> true);
    }

    static String toastAfter(Activity activity, int button) throws Exception {
        Backend.click(activity, button);
        // ShadowToast keeps the latest toast, so a toast already shown earlier in the test ends
        // this wait at once and its text would be returned.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static void register(String email) throws Exception {
        // Creates the account directly on the stub server with the password every login below
        // uses. The JSON is built by concatenation, so email must not contain quotes.
        Backend.post("auth/register", "{\"email\":\"" + email + "\",\"senha\":\"segredo123\"}");
    }

    @Test
    public void signUpRegistersOnTheServer() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // An empty form must be refused locally, with the required-fields dialog and errors set on
        // the email and password fields.
        assertEquals(signUp.getString(R.string.msg_campos_obrigatorios), dialogAfter(signUp, R.id.btnEnviar));
        assertEquals(signUp.getString(R.string.error_email_valido), ((EditText) signUp.findViewById(R.id.edtEmail)).getError());
        assertEquals(signUp.getString(R.string.error_senha_size), ((EditText) signUp.findViewById(R.id.edtSenha)).getError());

        // Starts the stub server before the first submission that reaches the network.
        Backend.server();
        type(signUp, R.id.edtEmail, "novo@example.com");
        type(signUp, R.id.edtSenha, "segredo123");
        type(signUp, R.id.edtConfirmarSenha, "segredo123");
        assertEquals(signUp.getString(R.string.msg_signup_success), dialogAfter(signUp, R.id.btnEnviar));
        // The server now holds the new user, and confirming the success dialog closes the sign-up
        // screen.
        assertTrue(Backend.server().hasUser("novo@example.com"));
        clickOk();
        assertTrue(signUp.isFinishing());

        SignUpActivity again = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(again, R.id.edtEmail, "novo@example.com");
        type(again, R.id.edtSenha, "segredo123");
        type(again, R.id.edtConfirmarSenha, "segredo123");
        // A second sign-up with the same email shows the server's refusal text in the dialog,
        // unchanged.
        assertEquals("Este e-mail já está cadastrado", dialogAfter(again, R.id.btnEnviar));
    }

    @Test
    public void confirmAccountSendsTheRequest() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The confirm-account button on sign-up must open ConfirmAccountActivity, and the test
        // then builds that screen itself.
        AppTest.assertOpens(signUp, R.id.btnConfirmarConta, ConfirmAccountActivity.class);
        register("confirmar@example.com");
        ConfirmAccountActivity confirm = Robolectric.buildActivity(ConfirmAccountActivity.class).setup().get();
        type(confirm, R.id.edtEmail, "confirmar@example.com");
        assertEquals(confirm.getString(R.string.msg_solicitacao_confirmacao_enviada), dialogAfter(confirm, R.id.btnEnviar));
        // The server records each confirmation request by email, and OK on the success dialog
        // starts the home screen.
        assertTrue(Backend.server().confirmacoes.contains("confirmar@example.com"));
        clickOk();
        assertEquals(HomeActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());

        ConfirmAccountActivity unknown = Robolectric.buildActivity(ConfirmAccountActivity.class).setup().get();
        type(unknown, R.id.edtEmail, "ninguem@example.com");
        // The server refuses an unknown email, and its message comes back as a toast rather than a
        // dialog.
        assertEquals("E-mail não cadastrado", toastAfter(unknown, R.id.btnEnviar));
    }

    @Test
    public void restorePasswordSendsTheRequest() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppTest.assertOpens(login, R.id.btnEsqueciSenha, RestorePasswordActivity.class);
        register("esqueci@example.com");
        RestorePasswordActivity restore = Robolectric.buildActivity(RestorePasswordActivity.class).setup().get();
        type(restore, R.id.edtEmail, "esqueci@example.com");
        assertEquals(restore.getString(R.string.msg_solicitacao_senha_enviada), dialogAfter(restore, R.id.btnEnviar));
        // The recovery request is recorded on the server, and OK finishes the screen instead of
        // starting another.
        assertTrue(Backend.server().recuperacoes.contains("esqueci@example.com"));
        clickOk();
        assertTrue(restore.isFinishing());

        RestorePasswordActivity unknown = Robolectric.buildActivity(RestorePasswordActivity.class).setup().get();
        type(unknown, R.id.edtEmail, "ninguem@example.com");
        assertEquals("E-mail não cadastrado", toastAfter(unknown, R.id.btnEnviar));
    }

    static LoginActivity login(String email, String senha, String serial) throws Exception {
        Backend.server();
        // Clears the last toast so the wait below ends only on a toast from this login.
        ShadowToast.reset();
        // The permission is granted before the screen is built. The serial is then set as the
        // TelephonyManager device id, which the server ties to the user.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf((TelephonyManager) login.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(serial);
        type(login, R.id.edtEmail, email);
        type(login, R.id.edtSenha, senha);
        Backend.click(login, R.id.btnEnviar);
        // Waits until the login screen finishes on success or shows a toast on refusal. The
        // activity is returned in either case.
        Backend.idleUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    @Test
    public void loginSavesTheSessionAndOpensMain() throws Exception {
        register("entrar@example.com");
        // The premium flag set on the server must come back in the login answer and be stored
        // locally.
        Backend.server().setPremium("entrar@example.com", true);
        LoginActivity login = login("entrar@example.com", "segredo123", null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        SharedPref sharedPref = SharedPref.getSharedPref(login);
        assertEquals("entrar@example.com", sharedPref.getUserEmail());
        assertNotNull(sharedPref.getAuthToken());
        assertTrue(sharedPref.isPremium());
        // Login must have sent exactly one sync for the device id it stored and added one account
        // of the app's type.
        assertEquals(1, Backend.server().syncs(sharedPref.getAparelhoId()));
        assertEquals(1, AccountManager.get(login).getAccountsByType(login.getString(R.string.type)).length);
    }

    @Test
    public void loginShowsTheServersRefusals() throws Exception {
        register("errada@example.com");
        login("errada@example.com", "outra-senha", null);
        // A wrong password leaves the server's refusal as the latest toast.
        assertEquals("E-mail ou senha incorretos", ShadowToast.getTextOfLatestToast());

        register("dono@example.com");
        assertTrue(login("dono@example.com", "segredo123", "SERIAL-1").isFinishing());
        register("outro@example.com");
        // A second user who logs in on a serial already tied to the first is refused with a toast,
        // and the screen stays open.
        LoginActivity other = login("outro@example.com", "segredo123", "SERIAL-1");
        assertEquals("Este aparelho está vinculado a outro usuário", ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing());
    }

    @Test
    public void showPasswordTogglesTheMasking() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText senha = login.findViewById(R.id.edtSenha);
        // The first click shows the password by dropping PasswordTransformationMethod, and the
        // second click restores the masking.
        Backend.click(login, R.id.btnMostrarSenha);
        assertFalse(senha.getTransformationMethod() instanceof PasswordTransformationMethod);
        Backend.click(login, R.id.btnMostrarSenha);
        assertTrue(senha.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}

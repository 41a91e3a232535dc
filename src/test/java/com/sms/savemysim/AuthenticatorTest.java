/*
 * Binds the app's authenticator service as AccountManager would and calls its binder directly.
 * Adding an account, or asking for a token when none is stored, must return an intent for
 * LoginActivity carrying the account type and auth type. A stored token must be returned as it is.
 */
package com.sms.savemysim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.content.Intent;
import android.os.Bundle;

import com.sms.savemysim.accountauth.AuthenticatorService;
import com.sms.savemysim.activities.auth.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthenticatorTest {

    /**
     * A one-element array lets the anonymous response store the latest result bundle, and each
     * call below overwrites it.
     */
    private final Bundle[] result = new Bundle[1];
    private final IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
        @Override public void onResult(Bundle value) { result[0] = value; }
        @Override public void onRequestContinued() {}
        // Errors are ignored, so a failing call leaves result[0] holding the previous call's
        // bundle, or null before the first call.
        @Override public void onError(int errorCode, String errorMessage) {}
    };

    @Test
    public void authenticatorAnswersAddAccountAndGetAuthToken() throws Exception {
        // The binder answers only AccountManager, which holds this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCOUNT_MANAGER");
        // onBind with ACTION_AUTHENTICATOR_INTENT gives the authenticator's binder, wrapped here
        // as an in-process IAccountAuthenticator.
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(Robolectric
                .buildService(AuthenticatorService.class).create().get().onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        String type = RuntimeEnvironment.getApplication().getString(R.string.type);

        authenticator.addAccount(response, type, "full_access", null, new Bundle());
        Intent login = result[0].getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(type, login.getStringExtra("ACCOUNT_TYPE"));
        assertEquals("full_access", login.getStringExtra("AUTH_TYPE"));
        // The intent must also carry a KEY_ACCOUNT_AUTHENTICATOR_RESPONSE extra.
        assertNotNull(login.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE));

        Account account = new Account("MyAccount", type);
        AccountManager accountManager = AccountManager.get(RuntimeEnvironment.getApplication());
        // The account exists but has no token yet, so getAuthToken must fall back to the login
        // intent.
        accountManager.addAccountExplicitly(account, "password", null);
        authenticator.getAuthToken(response, account, "full_access", new Bundle());
        login = result[0].getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(type, login.getStringExtra("ACCOUNT_TYPE"));
        assertEquals("full_access", login.getStringExtra("AUTH_TYPE"));

        // Once AccountManager holds a token for this auth type, getAuthToken answers it under
        // KEY_AUTHTOKEN instead of an intent.
        accountManager.setAuthToken(account, "full_access", "token-1");
        authenticator.getAuthToken(response, account, "full_access", new Bundle());
        assertEquals("token-1", result[0].getString(AccountManager.KEY_AUTHTOKEN));
    }
}

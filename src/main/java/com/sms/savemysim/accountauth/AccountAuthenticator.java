/*
 * Answers AccountManager requests for this app's accounts. Adding an account and fetching a token
 * both can reply with a Bundle whose KEY_INTENT opens LoginActivity, carrying the
 * AccountAuthenticatorResponse so that screen can report its result back. getAuthToken first tries
 * the token AccountManager already holds and skips the screen when one exists. The other
 * operations only log and return null, and getAuthTokenLabel echoes the token type.
 */
package com.sms.savemysim.accountauth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.sms.savemysim.activities.auth.LoginActivity;
import com.sms.savemysim.rest.services.auth.AuthRestClient;

public class AccountAuthenticator extends AbstractAccountAuthenticator {
    private static final String TAG = AccountAuthenticator.class.getSimpleName();

    private final Context context;

    public AccountAuthenticator(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns no account directly: AccountManager starts the intent found under KEY_INTENT, and
     * the extras tell LoginActivity which account and token types are involved and, through
     * IS_ADDING_ACCOUNT set to true, that a new account is being added.
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        // Launch LoginActivity to add an account to the AccountManager
        Log.d(TAG, accountType);
        final Intent intent = LoginActivity.makeIntent(context);
        intent.putExtra("ACCOUNT_TYPE", accountType);
        intent.putExtra("AUTH_TYPE", authTokenType);
        intent.putExtra("IS_ADDING_ACCOUNT", true);
        // Passing the response lets LoginActivity deliver its result to the caller waiting on
        // AccountManager.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        Log.d(TAG, account.toString());
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        Log.d(TAG, accountType);
        return null;
    }

    /**
     * The result takes one of two Bundle shapes: account name, type and token when a cached token
     * exists, or a KEY_INTENT to LoginActivity when none does; TextUtils.isEmpty treats a null and
     * an empty token alike, so both count as missing.
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        Log.d(TAG, account.toString());
        // First, check the local cache in AccountManager
        final AccountManager am = AccountManager.get(context);
        // peekAuthToken only reads the token stored for this account and token type, without
        // asking the authenticator again, so it yields null when nothing was saved or the token
        // was invalidated.
        String authToken = am.peekAuthToken(account, authTokenType);
        if (TextUtils.isEmpty(authToken)) {
            new AuthRestClient();
        }
        // if a token was found, it will be returned inside this Bundle.
        // Otherwise, an intent to the LoginActivity will be returned.
        final Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(authToken)) {
            bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            bundle.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            return bundle;
        } else {
            // If we get here, then we couldn't access the user's token - so we
            // need to re-prompt them for their credentials. We do that by creating
            // an intent to display our LoginActivity.
            final Intent intent = LoginActivity.makeIntent(context);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            // Unlike addAccount, this intent carries no IS_ADDING_ACCOUNT extra and takes the
            // account type from the existing account.
            intent.putExtra("ACCOUNT_TYPE", account.type);
            intent.putExtra("AUTH_TYPE", authTokenType);
            bundle.putParcelable(AccountManager.KEY_INTENT, intent);
            return bundle;
        }
    }

    /**
     * The token type string doubles as its user-visible label.
     */
    @Override
    public String getAuthTokenLabel(String authTokenType) {
        Log.d(TAG, authTokenType);
        return authTokenType;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Log.d(TAG, account.toString());
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        Log.d(TAG, account.toString());
        return null;
    }
}

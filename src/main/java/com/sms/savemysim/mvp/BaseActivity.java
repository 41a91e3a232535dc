package com.sms.savemysim.mvp;

import android.app.ProgressDialog;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that wait on the server: a log tag and one progress dialog, hidden again on
 * error.
 */
public class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    private ProgressDialog progressDialog;

    /**
     * Shows the progress dialog with the given message.
     */
    public void showProgressDialog(@StringRes int message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(getString(message));
        progressDialog.show();
    }

    /**
     * Hides the progress dialog.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Subclasses call super, then show the message.
     */
    public void onError(String errorMsg) {
        hideProgressDialog();
    }
}

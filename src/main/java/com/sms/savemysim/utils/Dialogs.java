/*
 * Three overloads create AlertDialog builders on the given context, and nothing is shown until the
 * caller calls show() on the result. The overload with a button and listener is the only one that
 * is not cancelable.
 */
package com.sms.savemysim.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

/**
 * Alert dialogs of the screens; each answers a builder to show.
 */
public final class Dialogs {

    private Dialogs() {}

    /**
     * Back or an outside tap can't dismiss this dialog. Only the positive button, labelled by the
     * button resource, closes it and calls listener.
     */
    public static AlertDialog.Builder showAlertDialog(Context context, @StringRes int message, @StringRes int button,
                                                      DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setMessage(message).setCancelable(false).setPositiveButton(button, listener);
    }

    public static AlertDialog.Builder showAlertDialog(Context context, @StringRes int message) {
        return showAlertDialog(context, context.getString(message));
    }

    /**
     * The resource overload above resolves its text and comes here. The dialog stays cancelable,
     * and its OK button only dismisses it because its listener is null.
     */
    public static AlertDialog.Builder showAlertDialog(Context context, String message) {
        return new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null);
    }
}

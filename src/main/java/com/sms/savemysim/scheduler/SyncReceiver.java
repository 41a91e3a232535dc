/*
 * setAlarm registers a daily repeating wake-up alarm, starting at the given date, that broadcasts
 * to this receiver, and cancelAlarm removes it; both build the same PendingIntent so the two calls
 * match. onReceive builds an Aparelho from the stored id, the build's model and manufacturer, and
 * the telephony device id and line number, then posts it. It keeps the broadcast alive until the
 * answer arrives and, when notifications are on, posts the result on the sync channel.
 */
package com.sms.savemysim.scheduler;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;

import com.sms.savemysim.R;
import com.sms.savemysim.model.Aparelho;
import com.sms.savemysim.rest.services.devices.AparelhoRestClient;
import com.sms.savemysim.utils.SharedPref;

import java.util.Date;

/**
 * Daily alarm that syncs this device with the server and, while notifications are on, tells the
 * result.
 */
public class SyncReceiver extends BroadcastReceiver {

    private static final String CHANNEL = "sync";

    public static void setAlarm(Context context, Date date) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // INTERVAL_DAY repeats the alarm every 24 hours after the first trigger. Since Android 4.4
        // setRepeating is inexact, so the system may shift the actual time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime(), AlarmManager.INTERVAL_DAY, alarmIntent(context));
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context));
    }

    private static PendingIntent alarmIntent(Context context) {
        // The same request code SYNC_ID and the same explicit intent yield an equal PendingIntent,
        // which is what lets cancelAlarm find and remove the alarm that setAlarm registered.
        return PendingIntent.getBroadcast(context, NotificationIds.SYNC_ID, new Intent(context, SyncReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPref sharedPref = SharedPref.getSharedPref(context);
        // getDeviceId and getLine1Number below need the phone-state permission granted at run
        // time; the suppressed lint check does not remove that need.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Aparelho aparelho = new Aparelho(sharedPref.getAparelhoId(), Build.MODEL, Build.MANUFACTURER,
                telephonyManager.getDeviceId(), telephonyManager.getLine1Number());
        // goAsync keeps the broadcast open after onReceive returns, until finish is called. The
        // callback below calls it for a success and an error alike.
        PendingResult pendingResult = goAsync();
        new AparelhoRestClient().syncAparelho(aparelho).subscribe((answer, error) -> {
            if (sharedPref.isShowNotifications()) {
                // A failed request gives a null answer, which shows the generic sync error. An
                // answer with success false shows the server's own message.
                notify(context, answer == null ? context.getString(R.string.error_sync)
                        : answer.isSuccess() ? context.getString(R.string.msg_sync_success) : answer.getMessage());
            }
            pendingResult.finish();
        });
    }

    private static void notify(Context context, String message) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8 on. Creating the channel again with the same
        // id on each sync does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, context.getString(R.string.auto_sync), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Posting under the fixed SYNC_ID replaces the previous sync notification instead of
        // adding another.
        notificationManager.notify(NotificationIds.SYNC_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_sync)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .build());
    }
}

/*
 * Settings entry for showing notifications. The choice is stored in SharedPref. Switching off also
 * removes every notification this app currently shows, while switching on only updates the stored
 * flag.
 */
package com.sms.savemysim.activities.config;

import android.app.NotificationManager;
import android.content.Context;
import android.support.annotation.NonNull;

import com.sms.savemysim.R;
import com.sms.savemysim.utils.SharedPref;

public class NotificationsConfig implements Config {

    private final Context context;
    private final SharedPref sharedPref;
    private final NotificationManager notificationManager;

    public NotificationsConfig(@NonNull Context context) {
        this.context = context;
        this.sharedPref = SharedPref.getSharedPref(context);
        // getSystemService may return null here, which is why cancelAll below is guarded.
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_bell;
    }

    @Override
    public CharSequence getText() {
        return context.getString(R.string.config_notificacoes);
    }

    @Override
    public boolean isChecked() {
        return sharedPref.isShowNotifications();
    }

    @Override
    public void setChecked(boolean isChecked) {
        sharedPref.setShowNotifications(isChecked);

        // Notifications are cleared only on the off transition. Turning the setting on leaves
        // already-dismissed notifications gone.
        if (!isChecked && notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}

/*
 * Settings entry that switches automatic sync on or off. The on/off state is stored in SharedPref.
 * Switching on schedules the SyncReceiver alarm at the time from
 * NotificationIds.getSyncCalendar(), and switching off cancels that alarm.
 */
package com.sms.savemysim.activities.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sms.savemysim.R;
import com.sms.savemysim.scheduler.NotificationIds;
import com.sms.savemysim.scheduler.SyncReceiver;
import com.sms.savemysim.utils.SharedPref;

public class AutoSyncConfig implements Config {

    private final Context context;
    private final SharedPref sharedPref;

    public AutoSyncConfig(@NonNull Context context) {
        this.context = context;
        this.sharedPref = SharedPref.getSharedPref(context);
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_sync;
    }

    @Override
    public CharSequence getText() {
        return context.getString(R.string.auto_sync);
    }

    @Override
    public boolean isChecked() {
        return sharedPref.isAutoSyncOn();
    }

    @Override
    public void setChecked(boolean isChecked) {
        // The preference is written before the alarm changes, so isChecked returns the new value
        // right after this call.
        sharedPref.setAutoSync(isChecked);
        if (isChecked) {
            SyncReceiver.setAlarm(context, NotificationIds.getSyncCalendar().getTime());
        } else {
            SyncReceiver.cancelAlarm(context);
        }
    }
}

package com.sms.savemysim.scheduler;

import java.util.Calendar;

/**
 * Ids of the app's alarms and notifications, and the time of the daily sync.
 */
public final class NotificationIds {

    public static final int SYNC_ID = 1;
    private static final int SYNC_HOUR = 12;

    private NotificationIds() {}

    /**
     * The next SYNC_HOUR o'clock: today's, or tomorrow's once today's has passed.
     */
    public static Calendar getSyncCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, SYNC_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (!calendar.after(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar;
    }
}

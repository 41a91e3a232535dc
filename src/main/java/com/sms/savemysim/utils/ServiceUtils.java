/*
 * Starts or stops a service through an explicit Intent that names the given class on the given
 * context.
 */
package com.sms.savemysim.utils;

import android.content.Context;
import android.content.Intent;

public final class ServiceUtils {

    private ServiceUtils() {}

    public static void startService(Context context, Class<?> service) {
        context.startService(new Intent(context, service));
    }

    public static void stopService(Context context, Class<?> service) {
        context.stopService(new Intent(context, service));
    }
}

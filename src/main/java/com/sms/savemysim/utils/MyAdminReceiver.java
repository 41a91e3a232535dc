package com.sms.savemysim.utils;

import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Context;

/**
 * The app's device administrator, with the policies of res/xml/device_admin.xml.
 */
public class MyAdminReceiver extends DeviceAdminReceiver {

    public static ComponentName createComponentName(Context context) {
        return new ComponentName(context.getApplicationContext(), MyAdminReceiver.class);
    }
}

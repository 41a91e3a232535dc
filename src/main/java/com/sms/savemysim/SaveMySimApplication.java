/*
 * Keeps a static reference to the running Application for getInstance and installs LeakCanary leak
 * detection in the app's main process.
 */
package com.sms.savemysim;

import android.app.Application;
import android.util.Log;

import com.squareup.leakcanary.LeakCanary;

public class SaveMySimApplication extends Application {

    private static final String TAG = SaveMySimApplication.class.getSimpleName();
    private static SaveMySimApplication singleton;

    public static SaveMySimApplication getInstance() {
        return singleton;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        // Set before the LeakCanary check so getInstance returns this instance in every process,
        // the heap analyzer's included.
        singleton = this;

        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this);
    }
}

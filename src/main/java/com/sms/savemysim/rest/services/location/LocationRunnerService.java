/*
 * Registers for GPS updates when created and, for each fix, posts its latitude and longitude under
 * the stored device id through AparelhoRestClient, logging the outcome. onDestroy removes the
 * updates and disposes sends still waiting for an answer. Because onBind returns null, it runs
 * only as a started service.
 */
package com.sms.savemysim.rest.services.location;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.sms.savemysim.rest.services.devices.AparelhoRestClient;
import com.sms.savemysim.utils.SharedPref;

import io.reactivex.disposables.CompositeDisposable;

/**
 * While it runs, sends each GPS fix of this device to the server.
 */
public class LocationRunnerService extends Service implements LocationListener {
    private static final String TAG = LocationRunnerService.class.getSimpleName();
    /**
     * Updates come at least 60 000 ms apart. With a minimum distance of 0 below, a fix is
     * delivered even when the device has not moved.
     */
    private static final long MIN_TIME_MS = 60 * 1000;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private LocationManager locationManager;
    private AparelhoRestClient aparelhoService;

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        aparelhoService = new AparelhoRestClient();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The lint check is suppressed, so location permission must already be granted when the
        // service starts, or this call throws SecurityException.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, 0, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix is sent on its own. Its disposable is kept so that onDestroy can cancel sends
        // that have not answered yet.
        disposables.add(aparelhoService.sendLocalizacao(SharedPref.getSharedPref(this).getAparelhoId(), location)
                .subscribe(aparelho -> Log.d(TAG, "location sent"), error -> Log.w(TAG, "location not sent", error)));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onProviderDisabled(String provider) {}

    @Override
    public void onDestroy() {
        // Updates are removed first so that no new fix can start a send after the disposables are
        // cleared.
        locationManager.removeUpdates(this);
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Settings entry for constant location tracking. The flag is stored in SharedPref. Switching on
 * opens the system location settings when the GPS provider is off, then starts
 * LocationRunnerService. Switching off stops that service.
 */
package com.sms.savemysim.activities.config;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.sms.savemysim.R;
import com.sms.savemysim.rest.services.location.LocationRunnerService;
import com.sms.savemysim.utils.ServiceUtils;
import com.sms.savemysim.utils.SharedPref;

public class ConstantTrackConfig implements Config {

    private final Context context;
    private final SharedPref sharedPref;
    private final LocationManager locationManager;

    public ConstantTrackConfig(@NonNull Context context) {
        this.context = context;
        this.sharedPref = SharedPref.getSharedPref(context);
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_gps;
    }

    @Override
    public CharSequence getText() {
        return context.getString(R.string.config_constant_track);
    }

    @Override
    public boolean isChecked() {
        return sharedPref.isConstantTrack();
    }

    @Override
    public void setChecked(boolean isChecked) {
        // The preference is saved before the service is started or stopped, so it matches the
        // requested state even if the user leaves the settings screen.
        sharedPref.setConstanTrack(isChecked);
        if (isChecked) {
            // Only the GPS provider is checked; other location providers do not affect whether the
            // settings screen opens.
            if (!locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )){
                // startActivity does not wait for the user, so the service starts straight after,
                // whether or not GPS is then enabled.
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
            ServiceUtils.startService(context, LocationRunnerService.class);
        } else {
            ServiceUtils.stopService(context, LocationRunnerService.class);
        }
    }
}

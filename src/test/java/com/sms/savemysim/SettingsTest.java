/*
 * Robolectric tests of the settings list. Each switch row is read or clicked through a view the
 * adapter builds fresh, and its effect is checked on SharedPref, the alarm and notification
 * managers, started services and the stub server. Tests that need the server first sign a new user
 * in through LoginActivity, so the stored device id links app calls to server records. Sync counts
 * include the one that login itself sends.
 */
package com.sms.savemysim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.sms.savemysim.activities.HomeActivity;
import com.sms.savemysim.activities.config.ConfiguracoesActivity;
import com.sms.savemysim.rest.services.location.LocationRunnerService;
import com.sms.savemysim.scheduler.NotificationIds;
import com.sms.savemysim.utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs a new user in through LoginActivity; answers this device's id on the server. */
    private long session(String email) throws Exception {
        AuthTest.register(email);
        // The main-screen start that login queued is taken off, and the device id unboxes from the
        // Long that login stored.
        shadowOf(AuthTest.login(email, "segredo123", null)).getNextStartedActivity();
        return SharedPref.getSharedPref(app).getAparelhoId();
    }

    private ConfiguracoesActivity settings() {
        return Robolectric.buildActivity(ConfiguracoesActivity.class).setup().get();
    }

    private static View row(ConfiguracoesActivity settings, int position) {
        ListView list = settings.findViewById(R.id.lstConfigs);
        // Builds a new row view with no view to reuse, so it reflects the adapter's current state
        // rather than a row on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static Switch toggle(ConfiguracoesActivity settings, int position) {
        Switch swtConfig = row(settings, position).findViewById(R.id.swtConfig);
        // The click reaches whatever listener getView attached, and the tests below show it saving
        // and applying the setting.
        swtConfig.performClick();
        return swtConfig;
    }

    @Test
    public void settingsListShowsRowsWithStateAndVersion() {
        // Constant tracking is set before the screen opens, so row 1 must start checked while auto
        // sync in row 0 keeps its false default.
        SharedPref.getSharedPref(app).setConstanTrack(true);
        ConfiguracoesActivity settings = settings();
        assertEquals(app.getString(R.string.auto_sync), ((TextView) row(settings, 0).findViewById(R.id.txtConfig)).getText());
        assertEquals(app.getString(R.string.config_notificacoes), ((TextView) row(settings, 2).findViewById(R.id.txtConfig)).getText());
        assertFalse(((Switch) row(settings, 0).findViewById(R.id.swtConfig)).isChecked());
        assertTrue(((Switch) row(settings, 1).findViewById(R.id.swtConfig)).isChecked());
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.txtVersao)).getText().toString());
    }

    @Test
    public void autoSyncSetsTheAlarmThatSyncsAndNotifies() throws Exception {
        long aparelhoId = session("sync@example.com");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ConfiguracoesActivity settings = settings();

        toggle(settings, 0);
        assertTrue(SharedPref.getSharedPref(app).isAutoSyncOn());
        // Turning auto sync on schedules one repeating alarm at the time
        // NotificationIds.getSyncCalendar() gives, repeating once a day.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(NotificationIds.getSyncCalendar().getTimeInMillis(), alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Firing the alarm's PendingIntent runs one sync. The count is 2 because login already
        // sent the first.
        alarm.operation.send();
        Backend.idleUntil(() -> shadowOf(notifications).size() == 1);
        assertEquals(2, Backend.server().syncs(aparelhoId));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.msg_sync_success), shadowOf(notification).getContentText());

        notifications.cancelAll();
        // With notifications off, the next alarm still syncs and brings the count to 3, but it
        // must post nothing.
        SharedPref.getSharedPref(app).setShowNotifications(false);
        alarm.operation.send();
        Backend.idleUntil(() -> Backend.server().syncs(aparelhoId) == 3);
        // One more idle gives any late notification time to post before the count is checked.
        Backend.idleUntil(() -> true);
        assertEquals(0, shadowOf(notifications).size());

        // Turning auto sync off again cancels the alarm, leaving none scheduled.
        toggle(settings, 0);
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void constantTrackOpensGpsSettingsAndSendsFixes() throws Exception {
        long aparelhoId = session("rastrear@example.com");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ConfiguracoesActivity settings = settings();
        // GPS is off when the switch is flipped, so the screen must send the user to the location
        // settings.
        shadowOf((LocationManager) settings.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        toggle(settings, 1);
        assertTrue(SharedPref.getSharedPref(app).isConstantTrack());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        assertEquals(LocationRunnerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Under Robolectric, startService is only recorded, so the service is built and created
        // directly to listen for fixes.
        LocationRunnerService service = Robolectric.buildService(LocationRunnerService.class).create().get();
        LocationManager locationManager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-23.55);
        fix.setLongitude(-46.63);
        // With GPS on, a simulated fix must reach the server as one location record for this
        // device, with its latitude kept.
        shadowOf(locationManager).simulateLocation(fix);
        Backend.idleUntil(() -> Backend.server().localizacoes(aparelhoId).size() == 1);
        assertEquals(-23.55, (Double) Backend.server().localizacoes(aparelhoId).get(0).get("latitude"), 0.0);

        toggle(settings, 1);
        // Flipping the switch back stops the location service.
        assertEquals(LocationRunnerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void notificationsOffClearsTheShownOnes() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(1, new Notification());
        // Notifications default to on, so one click turns them off and must cancel the one already
        // shown.
        toggle(settings(), 2);
        assertFalse(SharedPref.getSharedPref(app).isShowNotifications());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void cancelAccountRemovesItAndGoesHome() throws Exception {
        session("cancelar@example.com");
        ConfiguracoesActivity settings = settings();
        Backend.click(settings, R.id.btnCancelarConta);
        // Waits until the screen finishes. By then the server user is gone, the stored token is
        // cleared and the home screen has been started.
        Backend.idleUntil(settings::isFinishing);
        assertFalse(Backend.server().hasUser("cancelar@example.com"));
        assertNull(SharedPref.getSharedPref(app).getAuthToken());
        assertEquals(HomeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}

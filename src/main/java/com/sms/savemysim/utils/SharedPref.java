/*
 * Wraps the app's private preferences file in typed getters and setters for the session (email,
 * token, premium flag, device id) and for the user's settings. Every setter writes with apply(),
 * so the new value can be read at once while the disk write finishes later. Defaults differ per
 * key: first access and notifications start true, and the others start false or null.
 */
package com.sms.savemysim.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

/**
 * The app's stored session and settings.
 */
public class SharedPref {

    private static final String PREFS = "savemysim";
    private static final String FIRST_ACCESS = "first_access";
    private static final String USER_EMAIL = "user_email";
    private static final String AUTH_TOKEN = "auth_token";
    private static final String IS_PREMIUM = "is_premium";
    private static final String APARELHO_ID = "aparelho_id";
    private static final String AUTO_SYNC = "auto_sync";
    private static final String CONSTANT_TRACK = "constant_track";
    private static final String SHOW_NOTIFICATIONS = "show_notifications";

    private final SharedPreferences preferences;

    /**
     * Each wrapper opens the same named file. Android shares one SharedPreferences object per name
     * within a process, so separate wrappers see each other's writes.
     */
    private SharedPref(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SharedPref getSharedPref(@NonNull Context context) {
        return new SharedPref(context);
    }

    public boolean isFirstAccess() {
        return preferences.getBoolean(FIRST_ACCESS, true);
    }

    public void setFirstAccess(boolean firstAccess) {
        preferences.edit().putBoolean(FIRST_ACCESS, firstAccess).apply();
    }

    public String getUserEmail() {
        return preferences.getString(USER_EMAIL, null);
    }

    public void setUserEmail(String email) {
        preferences.edit().putString(USER_EMAIL, email).apply();
    }

    public String getAuthToken() {
        return preferences.getString(AUTH_TOKEN, null);
    }

    public void setAuthToken(String authToken) {
        preferences.edit().putString(AUTH_TOKEN, authToken).apply();
    }

    public boolean isPremium() {
        return preferences.getBoolean(IS_PREMIUM, false);
    }

    public void setIsPremium(boolean isPremium) {
        preferences.edit().putBoolean(IS_PREMIUM, isPremium).apply();
    }

    public Long getAparelhoId() {
        // contains() separates a missing id, answered as null, from a stored value, so getLong's
        // default of 0 is never returned for a missing key.
        return preferences.contains(APARELHO_ID) ? preferences.getLong(APARELHO_ID, 0) : null;
    }

    /**
     * aparelhoId must be non-null: putLong takes a primitive, so unboxing null throws
     * NullPointerException.
     */
    public void setAparelhoId(Long aparelhoId) {
        preferences.edit().putLong(APARELHO_ID, aparelhoId).apply();
    }

    public boolean isAutoSyncOn() {
        return preferences.getBoolean(AUTO_SYNC, false);
    }

    public void setAutoSync(boolean autoSync) {
        preferences.edit().putBoolean(AUTO_SYNC, autoSync).apply();
    }

    public boolean isConstantTrack() {
        return preferences.getBoolean(CONSTANT_TRACK, false);
    }

    public void setConstanTrack(boolean constantTrack) {
        preferences.edit().putBoolean(CONSTANT_TRACK, constantTrack).apply();
    }

    public boolean isShowNotifications() {
        return preferences.getBoolean(SHOW_NOTIFICATIONS, true);
    }

    public void setShowNotifications(boolean showNotifications) {
        preferences.edit().putBoolean(SHOW_NOTIFICATIONS, showNotifications).apply();
    }

    /**
     * Forgets the signed-in user, as after the account is cancelled; the settings stay.
     */
    public void clearSession() {
        // All four removals commit in one apply(), and the first-access flag is kept along with
        // the settings.
        preferences.edit().remove(USER_EMAIL).remove(AUTH_TOKEN).remove(IS_PREMIUM).remove(APARELHO_ID).apply();
    }
}

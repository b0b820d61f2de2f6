/*
 * Stand-in for the preferences of the Netcore Smartech SDK (in.netcore.smartechfcm), which the
 * registry does not serve. It keeps the members the bundled SDK copies call, in the app's private
 * SharedPreferences file "smartech_prefs": values stay unset (empty, 0, false) until set, and the
 * device's guid is made on the device on first use. The push-amp URL and interval are read by the
 * RequestBuilder, SyncClient and WorkScheduler stand-ins.
 */
package in.netcore.smartechfcm.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class SharedPrefs {

    private final SharedPreferences prefs;

    private SharedPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("smartech_prefs", Context.MODE_PRIVATE);
    }

    public static SharedPrefs getInstance(Context context) {
        return new SharedPrefs(context);
    }

    /** The package and class of the activity a tapped push opens. */
    public String getPackageName() {
        return prefs.getString("packageName", "");
    }

    public String getClassName() {
        return prefs.getString("className", "");
    }

    public boolean isCustomAlarmEnabled() {
        return prefs.getBoolean("customAlarm", false);
    }

    public void setPanelStatus(int status) {
        prefs.edit().putInt("panelStatus", status).apply();
    }

    public void setRegistrationPending(int pending) {
        prefs.edit().putInt("registrationPending", pending).apply();
    }

    public void setXiaomiRegistrationPending(int pending) {
        prefs.edit().putInt("xiaomiRegistrationPending", pending).apply();
    }

    public void setProfilePushPending(boolean pending) {
        prefs.edit().putBoolean("profilePushPending", pending).apply();
    }

    public String getAppId() {
        return prefs.getString("appId", "");
    }

    public synchronized String getGuid() {
        String guid = prefs.getString("guid", "");
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString("guid", guid).apply();
        }
        return guid;
    }

    /** Seconds since the epoch. */
    public long getLastFetchTime() {
        return prefs.getLong("lastFetchTime", 0L);
    }

    public void setLastFetchTime(long seconds) {
        prefs.edit().putLong("lastFetchTime", seconds).apply();
    }

    public String getPushAmpUrl() {
        return prefs.getString("pushAmpUrl", "");
    }

    /** Minutes between push-amp polls; WorkManager polls no more often than every 15. */
    public int getPushAmpInterval() {
        return prefs.getInt("pushAmpInterval", 15);
    }

    public void setPushAmpInterval(int minutes) {
        prefs.edit().putInt("pushAmpInterval", minutes).apply();
    }
}

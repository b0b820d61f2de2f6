/*
 * Handles connectivity broadcasts by checking the active network and storing, under "DATE" in the
 * default SharedPreferences, the time of the last change it acted on. Changes within 800 ms of
 * that stored time are skipped. Only a loss of connectivity posts NetworkStateChanged(false) on
 * the default EventBus; a connection only refreshes the timestamp.
 */
package com.fenlavik.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import org.greenrobot.eventbus.EventBus;

import com.fenlavik.models.NetworkStateChanged;
import com.fenlavik.utils.Logger;

/**
 * Broadcast receiver to intercept network state changes and notify events
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Minimum gap in ms between handled changes; with 10000 stored, a broadcast at 10500 gives
     * 500, below 800, so it is skipped, while one at 10800 passes.
     */
    private static final Long minIntervalMillis = 800L;
    SharedPreferences sharedPreferences;

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.info("Connection", "Network connectivity change");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {

            Logger.info("Connection", "There is network connectivity");

            // On first run the stored default is 0, so the difference is the current time and the
            // check passes.
            if (System.currentTimeMillis() - sharedPreferences.getLong("DATE", 0) >= minIntervalMillis) {
                // commit writes synchronously, so the next broadcast reads this time.
                sharedPreferences.edit().putLong("DATE", System.currentTimeMillis()).commit();
            }
        } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {

            Logger.info("Connection", "There's no network connectivity");

            // Both branches share one timestamp, so a disconnect within 800 ms of a recorded
            // connect posts no event.
            if (System.currentTimeMillis() - sharedPreferences.getLong("DATE", 0) >= minIntervalMillis) {
                sharedPreferences.edit().putLong("DATE", System.currentTimeMillis()).commit();
                EventBus.getDefault().post(new NetworkStateChanged(false));
            }

        }
    }

}

/*
 * Stand-in for the work scheduler of the Netcore Smartech SDK (in.netcore.smartechfcm), which the
 * registry does not serve. It keeps only the members the bundled SlavePushAmpWorker calls, on
 * WorkManager: the push-amp poll is one unique periodic work, scheduled anew at the interval
 * saved in SharedPrefs, or cancelled.
 */
package in.netcore.smartechfcm.workmanager;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import in.netcore.smartechfcm.helper.SharedPrefs;
import in.netcore.smartechfcm.worker.SlavePushAmpWorker;

import java.util.concurrent.TimeUnit;

public final class WorkScheduler {

    private static final String PUSH_AMP_WORK = "smartech_pushamp";

    private WorkScheduler() {
    }

    public static void schedulePushAmp(Context context) {
        int minutes = SharedPrefs.getInstance(context).getPushAmpInterval();
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SlavePushAmpWorker.class, minutes, TimeUnit.MINUTES).build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(PUSH_AMP_WORK, ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    public static void cancelPushAmp(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(PUSH_AMP_WORK);
    }
}

/*
 * Polls the server for push content as a WorkManager job. It builds query parameters from the
 * stored app id, guid and last fetch time, turns them into a URL with RequestBuilder, and fetches
 * it with HttpClient. SyncClient then processes the body and reports whether the feature is active
 * and whether its interval changed. Based on that, the job cancels or reschedules itself through
 * WorkScheduler and records the fetch time. Any exception returns failure before that time is
 * stored.
 */
package in.netcore.smartechfcm.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.netcore.smartechfcm.helper.NetworkResponse;
import in.netcore.smartechfcm.helper.RequestBuilder;
import in.netcore.smartechfcm.helper.SharedPrefs;
import in.netcore.smartechfcm.helper.Utils;
import in.netcore.smartechfcm.network.HttpClient;
import in.netcore.smartechfcm.pushamp.SyncClient;
import in.netcore.smartechfcm.pushamp.SyncResult;
import in.netcore.smartechfcm.logger.Logger;
import in.netcore.smartechfcm.workmanager.WorkScheduler;

import java.util.HashMap;

public class SlavePushAmpWorker extends Worker {

    public static final String TAG = SlavePushAmpWorker.class.getSimpleName();

    public SlavePushAmpWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        try {
            SharedPrefs sharedPrefs = SharedPrefs.getInstance(getApplicationContext());
            String appID = sharedPrefs.getAppId();
            String guid = sharedPrefs.getGuid();
            // The value is in whole seconds, because it is saved as milliseconds divided by 1000;
            // for example, 12,345,678 ms is stored as 12,345.
            long lastFetchTime = sharedPrefs.getLastFetchTime();
            HashMap<String, String> syncParams = new HashMap<>();
            syncParams.put("appid", appID);
            syncParams.put("guid", guid);
            syncParams.put("lts", String.valueOf(lastFetchTime));
            syncParams.put("type", "android");
            // The version is a fixed literal, so it must be kept in step by hand.
            syncParams.put("sdkversion", "2.2.17");

            String url = RequestBuilder.build(getApplicationContext(), syncParams);
            NetworkResponse response = HttpClient.get(url);

            // Blocks this worker thread for 20,000 ms after the response has already arrived. If
            // the thread is interrupted, the exception is caught below and failure is returned
            // without updating the fetch time.
            Thread.sleep(20000);

            SyncResult result = SyncClient.processResponse(getApplicationContext(), response.body);

            // An inactive result stops the periodic job. Otherwise it is rescheduled only when the
            // interval changed, and an unchanged schedule is left as it is.
            if (!result.active) {
                WorkScheduler.cancelPushAmp(getApplicationContext());
            } else if (result.intervalChanged) {
                WorkScheduler.schedulePushAmp(getApplicationContext());
            }

            // Stored in seconds
            SharedPrefs.getInstance(getApplicationContext()).setLastFetchTime(Utils.currentTimeMillis() / 1000);

            return ListenableWorker.Result.success();
        } catch (Exception e) {
            Logger.error(TAG, Utils.getStackTrace(e));
            // Failure rather than retry means WorkManager does not back off and rerun this
            // attempt.
            return ListenableWorker.Result.failure();
        }
    }


}

/*
 * Runs as a WorkManager task that posts a request body to a URL via HttpClient.send, both read
 * from the work's input data under the workmanager_task_url and workmanager_task_data keys. Every
 * outcome other than success is returned as failure rather than retry, so WorkManager does not
 * reschedule the work on its own.
 */
package in.netcore.smartechfcm.exception;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.netcore.smartechfcm.helper.Utils;
import in.netcore.smartechfcm.logger.Logger;
import in.netcore.smartechfcm.network.HttpClient;

public class ExceptionLogWorker extends Worker {
    private static final String TAG = "ExceptionLogWorker";

    public ExceptionLogWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        try {
            Context context = getApplicationContext();
            Data inputData = getInputData();
            // Either value is null if the enqueuing code did not set its key, and is passed to
            // HttpClient.send as is.
            String url = inputData.getString("workmanager_task_url");
            String reqBody = inputData.getString("workmanager_task_data");
            // No network, a non-200 status, or any exception all yield Result.failure(). Only a 200
            // response yields Result.success().
            if (Utils.isNetworkAvailable(context)) {
                return HttpClient.send(context, url, reqBody).statusCode == 200 ? ListenableWorker.Result.success() : ListenableWorker.Result.failure();
            } else {
                Logger.warn(TAG, " Network not available");
                return Result.failure();
            }
        } catch (Exception e) {
            Logger.error(TAG, Utils.getStackTrace(e));
            return Result.failure();
        }
    }
}

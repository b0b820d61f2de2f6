/*
 * Scans the pending events and enqueues one SlaveDBEventUploadWorker for each eligible row. Rows
 * are skipped if the id is not positive, the status is 1, or the payload is blank. Each request is
 * unique work named by the row id with the KEEP policy, so a row that is already queued or running
 * is not enqueued twice.
 */
package in.netcore.smartechfcm.workmanager;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.netcore.smartechfcm.database.EventDatabase;
import in.netcore.smartechfcm.model.PendingEvent;
import in.netcore.smartechfcm.logger.Logger;
import in.netcore.smartechfcm.helper.Utils;

import java.util.ArrayList;

public class SlaveDBSyncWorker extends Worker {

    public static final String TAG = SlaveDBSyncWorker.class.getSimpleName();

    public SlaveDBSyncWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {

        try {
            Context context = getApplicationContext();

            EventDatabase dbHelper = EventDatabase.getInstance(context);
            ArrayList<PendingEvent> eventList = dbHelper.getPendingEvents();
            // The list is a snapshot taken before this 5-second wait. Rows added during the wait
            // are left for a later run, and statuses may change in the meantime.
            Thread.sleep(5000);
            for (PendingEvent se : eventList) {
                // Skip rows whose status is 1 (upload in progress)
                if (se.rowId > 0 && se.syncStatus != 1) {
                    // These keys must match the ones read in SlaveDBEventUploadWorker.doWork.
                    Data inputData = new Data.Builder()
                            .putString("workmanager_task_url", se.url)
                            .putLong("workmanager_task_db_row_id", se.rowId)
                            .build();

                    // The payload check uses the listed copy, but the upload worker reads the row
                    // again from the database.
                    if (!se.payload.trim().isEmpty()) {
                        OneTimeWorkRequest singleRequest = new OneTimeWorkRequest.Builder(SlaveDBEventUploadWorker.class).setInputData(inputData).build();
                        // For example, row 42 gets the unique name "42"; a second enqueue while
                        // "42" is still pending is dropped because of KEEP.
                        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(se.rowId), ExistingWorkPolicy.KEEP, singleRequest);
                    }
                }

            }
            return ListenableWorker.Result.success();
        } catch (Exception e) {
            Logger.error(TAG, Utils.getStackTrace(e));
            // An exception stops the loop, but rows already enqueued stay enqueued.
            return ListenableWorker.Result.failure();
        }
    }

}

/*
 * Uploads one stored event row. The URL and row id come from the input data, and the payload comes
 * from EventDatabase. The row is marked with status 1 before the POST and deleted on HTTP 200. On
 * any other status, an exception or a stop, resetRow puts the status back to 0 so
 * SlaveDBSyncWorker, which skips status 1, can schedule the row again. The taskRowId field links
 * doWork and onStopped.
 */
package in.netcore.smartechfcm.workmanager;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.netcore.smartechfcm.database.EventDatabase;
import in.netcore.smartechfcm.helper.NetworkResponse;
import in.netcore.smartechfcm.network.HttpClient;
import in.netcore.smartechfcm.logger.Logger;
import in.netcore.smartechfcm.helper.Utils;

public class SlaveDBEventUploadWorker extends Worker {

    public static final String TAG = SlaveDBEventUploadWorker.class.getSimpleName();
    /**
     * -1 means no row is claimed, and resetRow only acts on positive ids.
     */
    private long taskRowId = -1;
    /**
     * Stays null until doWork runs. A stop before then is harmless because taskRowId is still -1,
     * so resetRow never touches it.
     */
    private EventDatabase dbHelper;

    public SlaveDBEventUploadWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {

        try {
            Context context = getApplicationContext();

            String url = getInputData().getString("workmanager_task_url");
            // A missing id reads as -1.
            taskRowId = getInputData().getLong("workmanager_task_db_row_id", (long) -1);

            dbHelper = EventDatabase.getInstance(context);
            String data = dbHelper.getEventData(taskRowId);
            // An empty payload ends as success without changing the row's status.
            if (data.isEmpty()) {
                return ListenableWorker.Result.success();
            }

            // Set before the network call so the sync worker skips this row while the upload is in
            // flight.
            dbHelper.updateSyncStatus(String.valueOf(taskRowId), 1);

            NetworkResponse response = HttpClient.post(context, url, data);
            if (response.statusCode == 200) {
                // taskRowId is cleared only when a row was really deleted, so a later onStopped
                // does not reset a removed row.
                if (dbHelper.deleteEvent(taskRowId) > 0) {
                    taskRowId = -1;
                }
                return ListenableWorker.Result.success();
            } else {
                // Only 200 counts as success; for example, a 201 or 204 response resets the row to
                // 0 and reports failure.
                resetRow(taskRowId);
                return ListenableWorker.Result.failure();
            }
        } catch (Exception e) {
            resetRow(taskRowId);
            Logger.error(TAG, Utils.getStackTrace(e));
            return ListenableWorker.Result.failure();
        }

    }

    @Override
    public void onStopped() {
        super.onStopped();

        try {
            // If doWork already succeeded and deleted the row, taskRowId is -1 and nothing is
            // reset.
            resetRow(taskRowId);
        } catch (Exception e) {
            Logger.error(TAG, Utils.getStackTrace(e));
        }
    }

    // Sets the row's status back to 0 so it can be picked up again
    private void resetRow(long taskRowId) {
        if (taskRowId > 0) {
            dbHelper.updateSyncStatus(String.valueOf(taskRowId), 0);
        }
    }
}

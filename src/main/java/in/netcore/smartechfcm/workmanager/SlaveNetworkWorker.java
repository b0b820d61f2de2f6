/*
 * Sends one queued request. It reads the URL, inline data, row id and task type from the input,
 * then checks through getRowCount that the row still exists. UPDATE and EXCEPTION tasks use the
 * inline data, while other tasks use the stored payload, which is tagged for some types. On HTTP
 * 200 it updates the SharedPrefs flags for the task type and deletes the row. Otherwise it resets
 * the row status, and onStopped does the same through the shared taskRowId.
 */
package in.netcore.smartechfcm.workmanager;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import in.netcore.smartechfcm.database.EventDatabase;
import in.netcore.smartechfcm.model.TaskType;
import in.netcore.smartechfcm.network.HttpClient;
import in.netcore.smartechfcm.helper.NetworkResponse;
import in.netcore.smartechfcm.helper.SharedPrefs;
import in.netcore.smartechfcm.helper.Utils;
import in.netcore.smartechfcm.logger.Logger;

import org.json.JSONObject;

public class SlaveNetworkWorker extends Worker {

    private static final String TAG = SlaveNetworkWorker.class.getSimpleName();
    /**
     * Boxed, and unboxed when passed to resetRow; -1L means there is nothing to reset.
     */
    private Long taskRowId = -1L;
    /**
     * Stays null until doWork. An early stop is harmless because taskRowId is still -1.
     */
    private EventDatabase dbHelper = null;

    public SlaveNetworkWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        try {

            Context context = getApplicationContext();
            String url = getInputData().getString("workmanager_task_url");
            String dataFromWorker = getInputData().getString("workmanager_task_data");
            taskRowId = getInputData().getLong("workmanager_task_db_row_id", -1L);
            // A missing type reads as -1.
            int taskType = getInputData().getInt("workmanager_task_type", -1);
            dbHelper = EventDatabase.getInstance(context);

            // A count of "0" means the row is gone, so the task ends as success with no POST and
            // no retry.
            String value = dbHelper.getRowCount(taskRowId);

            if (value.equalsIgnoreCase("0")) {
                return ListenableWorker.Result.success();
            }

            // Read for every type, even when the inline data is what gets sent.
            String dbData = dbHelper.getEventData(taskRowId);
            String data;
            // Update and exception tasks carry their payload in the input data, others in the database
            if (TaskType.UPDATE.getValue() == taskType || TaskType.EXCEPTION.getValue() == taskType) {
                data = addWorkerField(dataFromWorker, taskRowId, taskType);
            } else {
                // Tagging runs before the empty check. For types 6 or 9 an empty string fails to
                // parse inside addWorkerField, the error is logged, and the empty string is
                // returned, so this path then returns success.
                data = addWorkerField(dbData, taskRowId, taskType);
                if (dbData.isEmpty()) {
                    return ListenableWorker.Result.success();
                }
            }

            NetworkResponse response = HttpClient.post(context, url, data);
            if (response.statusCode == 200) {
                if (taskType == TaskType.REGISTER.getValue()) {
                    // If a 200 body is not JSON, this throws. The catch below then resets the row
                    // and returns failure.
                    JSONObject jsonObject = new JSONObject(response.body);
                    // panelStatus defaults to 1 when the field is absent.
                    int panelStatus = jsonObject.optInt("panelStatus", 1);
                    SharedPrefs.getInstance(getApplicationContext()).setPanelStatus(panelStatus);
                    SharedPrefs.getInstance(getApplicationContext()).setRegistrationPending(0);
                }

                if (taskType == TaskType.REGISTER_XIAOMI.getValue()) {
                    SharedPrefs.getInstance(getApplicationContext()).setXiaomiRegistrationPending(0);
                }

                if (taskType == TaskType.PROFILE_PUSH.getValue()) {
                    SharedPrefs.getInstance(getApplicationContext()).setProfilePushPending(false);
                }

                // taskRowId is cleared only on an actual delete, so onStopped leaves a removed row
                // alone.
                if (dbHelper.deleteEvent(taskRowId) > 0) {
                    taskRowId = -1L;
                }

                return ListenableWorker.Result.success();
            } else {
                // For example, a 500 is logged here, and the row goes back to status 0 for another
                // attempt.
                Logger.warn(TAG, "Netcore: Request fail with response " + response.statusCode);
                resetRow(taskRowId);
                return ListenableWorker.Result.failure();
            }
        } catch (Exception e) {
            Logger.error(TAG, Utils.getStackTrace(e));
            resetRow(taskRowId);
            return ListenableWorker.Result.failure();
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        try {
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

    // For task types 6 and 9, tags the JSON payload with the row it was sent from
    private String addWorkerField(String data, long taskRowId, int taskType) {
        // A payload such as {"a":1} from row 12 gains a "worker" field with the value
        // Network-->12.
        if (taskType == 6 || taskType == 9) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                jsonObject.put("worker", "Network-->" + taskRowId);
                return jsonObject.toString();
            } catch (Exception e) {
                Logger.error(TAG, Utils.getStackTrace(e));
            }
        }

        // This is reached for other types and after a parse failure, so the payload goes out
        // untagged.
        return data;
    }
}

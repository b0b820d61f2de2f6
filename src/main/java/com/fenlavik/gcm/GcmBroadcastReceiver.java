/*
 * Passes an incoming push broadcast on to GcmMessageHandler while keeping the CPU awake. onReceive
 * copies the intent, points it at the handler service and calls startWakefulService. That method
 * tags the intent with a fresh id, starts the service and stores a timed partial wake lock under
 * that id in the shared activeWakeLocks map. The handler later passes the same intent to
 * completeWakefulIntent, which looks up the lock by id and releases it.
 */
package com.fenlavik.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;
import android.util.SparseArray;

/**
 * Receives a push broadcast and hands it to GcmMessageHandler while holding a wake lock, so the
 * device stays awake until the handler calls completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "GcmBroadcastReceiver";
    private static final String EXTRA_WAKE_LOCK_ID = "com.fenlavik.gcm.wakelockid";
    /** A wake lock is released after this long even if the handler never completes. */
    private static final long WAKE_LOCK_TIMEOUT_MS = 60 * 1000;

    private static final SparseArray<PowerManager.WakeLock> activeWakeLocks = new SparseArray<>();
    private static int nextId = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Copying keeps the broadcast's action and extras for the handler; only the target
        // component changes.
        Intent service = new Intent(intent).setComponent(new ComponentName(context.getPackageName(), GcmMessageHandler.class.getName()));
        startWakefulService(context, service);
        setResultCode(Activity.RESULT_OK);
    }

    private static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (activeWakeLocks) {
            // Ids run 1, 2, and so on, and wrap back to 1 after overflowing. So 0 is never handed
            // out, and completeWakefulIntent can read 0 as no id.
            int id = nextId;
            nextId++;
            if (nextId <= 0) {
                nextId = 1;
            }
            intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
            ComponentName component = context.startService(intent);
            // When the service cannot be started, no wake lock is taken and null is returned.
            if (component == null) {
                return null;
            }
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "fenlavik:push:" + component.flattenToShortString());
            // The lock is not reference counted, so the single release in completeWakefulIntent
            // ends it, and the timeout still frees it if that call never comes.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);
            // The put happens inside the same monitor that completeWakefulIntent takes, so its
            // lookup cannot run before the lock is stored.
            activeWakeLocks.put(id, wakeLock);
            return component;
        }
    }

    /**
     * Releases the wake lock taken for this intent. Returns false when the intent carries no wake
     * lock id or its lock was already released.
     */
    public static boolean completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        if (id == 0) {
            return false;
        }
        synchronized (activeWakeLocks) {
            PowerManager.WakeLock wakeLock = activeWakeLocks.get(id);
            if (wakeLock == null) {
                Log.w(TAG, "No active wake lock id #" + id);
                return false;
            }
            wakeLock.release();
            activeWakeLocks.remove(id);
            return true;
        }
    }
}

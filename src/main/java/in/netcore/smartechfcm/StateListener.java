/*
 * Handles the broadcast sent when a notification is tapped. It reads the payload extras, records
 * them through SmartechRegistrar.registerPayload, then opens either the deeplink or the app's
 * launch activity, and cancels the notification when an action was set. startTargetActivity
 * chooses the route, launchDefaultActivity is its fallback, and both pass their intent through
 * attachPayloadExtras.
 */
package in.netcore.smartechfcm;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import in.netcore.smartechfcm.exception.ExceptionReporter;
import in.netcore.smartechfcm.exception.SmartechException;
import in.netcore.smartechfcm.helper.SharedPrefs;
import in.netcore.smartechfcm.helper.Utils;
import in.netcore.smartechfcm.logger.Logger;

public class StateListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = SharedPrefs.getInstance(context).getPackageName(), className = SharedPrefs.getInstance(context).getClassName();
        try {
            // Both stored names must be non-empty; otherwise the broadcast is ignored entirely,
            // including the payload registration.
            if (!packageName.equalsIgnoreCase("") && !className.equalsIgnoreCase("")) {
                String deeplink = "", trid = "", customPayload = "", action = "", pnMeta = "";
                Bundle extras = intent.getExtras();
                // Stays 0 when the extras carry no pushid, so the cancel call below would then
                // target notification id 0.
                int pushId = 0;
                if (extras != null) {
                    deeplink = extras.getString("deeplink", "");
                    trid = extras.getString("trid", "");
                    customPayload = extras.getString("customPayload", "");
                    if (extras.containsKey("action"))
                        action = extras.getString("action", "");
                    if (extras.containsKey("pushid"))
                        pushId = extras.getInt("pushid");
                    if (extras.containsKey("pnMeta"))
                        pnMeta = extras.getString("pnMeta", "");
                }

                // A missing or empty pnMeta becomes an empty JSONObject; malformed pnMeta throws
                // JSONException, which is caught below and skips both the launch and the cancel.
                SmartechRegistrar.registerPayload(context, pnMeta != null && !pnMeta.isEmpty() ? new JSONObject(pnMeta) : new JSONObject(), trid, deeplink, customPayload);
                startTargetActivity(context, packageName, className, deeplink, customPayload);
                // Only a non-blank action cancels the notification, by pushId.
                if (!action.trim().isEmpty()) {
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(pushId);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void startTargetActivity(Context context, String packageName, String className, String deeplink, String customPayload) {
        try {
            // A non-blank deeplink is opened as an ACTION_VIEW intent; if starting it throws, for
            // example when no activity handles the URI, the catch falls back to the launch
            // activity.
            if (!deeplink.trim().isEmpty()) {
                new Intent().setComponent(new ComponentName(packageName, className));
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(deeplink));
                context.startActivity(attachPayloadExtras(context, intent, customPayload, deeplink));
            } else {
                launchDefaultActivity(context, packageName, className, deeplink, customPayload);
            }
        } catch (Exception e) {
            launchDefaultActivity(context, packageName, className, deeplink, customPayload);
        }
    }

    /**
     * Adds customPayload and deeplink as extras plus the CLEAR_TOP and NEW_TASK flags; NEW_TASK is
     * required because a receiver's context is not an activity. The same intent object is
     * returned, and a null intent is returned unchanged.
     */
    Intent attachPayloadExtras(Context context, Intent intent, String customPayload, String deeplink) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("customPayload", customPayload);
            bundle.putString("deeplink", deeplink);

            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
            }
        } catch (Exception e) {
            Logger.error("StateListener", Utils.getStackTrace(e));
            ExceptionReporter.report(context, new SmartechException("StateListener", "addBundle", Utils.getStackTrace(e)));
        }
        return intent;
    }

    void launchDefaultActivity(Context context, String packageName, String className, String deeplink, String customPayload) {
        try {
            new Intent().setComponent(new ComponentName(packageName, className));
            PackageManager pm = context.getPackageManager();
            // Uses the launch intent of the app's own package, not the stored packageName;
            // getLaunchIntentForPackage returns null if that package has no launcher activity.
            Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
            context.startActivity(attachPayloadExtras(context, intent, customPayload, deeplink));

        } catch (Exception e) {
            Logger.error("StateListener", Utils.getStackTrace(e));
            ExceptionReporter.report(context, new SmartechException("StateListener", "processDefaultIntent", Utils.getStackTrace(e)));
        }
    }

}

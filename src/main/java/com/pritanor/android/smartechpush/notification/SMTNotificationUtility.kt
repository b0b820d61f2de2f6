/*
 * Handles push-notification bookkeeping around the shared app preference store. It saves push
 * tokens and turns token changes into token events. It deduplicates delivery and open events
 * through the notification database and records permission changes. While isINITApiCallSuccessful
 * is false, token events are not recorded through SMTPNEventRecorder; instead a JSON payload and
 * event id are parked per gateway, and checkAndProcessSavedTokenEvent later records and clears
 * them. Delivery and open handling parse the payload with SMTNotificationParser, check the
 * database for an earlier event with the same trid, and then ask SMTWorkerScheduler to check the
 * event worker.
 */
package com.pritanor.android.smartechpush.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pritanor.android.event.SMTEventId
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.notification.SMTNotificationEventType
import com.pritanor.android.notification.models.SMTNotificationData
import com.pritanor.android.preference.SMTPreferenceHelper
import com.pritanor.android.preference.SMTTokenPreferenceHelper
import com.pritanor.android.smartechpush.db.SMTPNDBService
import com.pritanor.android.smartechpush.events.SMTPNEventRecorder
import com.pritanor.android.utility.SMTCommonUtility
import com.pritanor.android.utility.SMTGWSource
import com.pritanor.android.utility.encoding.SMTEncoding
import com.pritanor.android.workmgr.SMTWorkerScheduler
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Has a private constructor; callers reach the one shared object through the companion's
 * getInstance.
 */
class SMTNotificationUtility private constructor() {

    /**
     * Serializes event attributes to a JSON string. An empty map, or one JSONObject throws on,
     * leaves the "{}" from the empty object built first, so the caller gets a JSON object string
     * either way.
     */
    private fun convertHmapToJson(dataHashmap: HashMap<String, Any?>): String {
        var inAppJsonObj: String = JSONObject().toString()
        try {
            if (dataHashmap.isNotEmpty()) {
                inAppJsonObj =
                    JSONObject(dataHashmap).toString()
            }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
        return inAppJsonObj
    }

    /**
     * Returns the stored is_notification_listener_enabled flag as an int, or 0 when it has never
     * been written.
     */
    fun checkIfNotificationListenerEnabled(context: Context): Int {
        return SMTPreferenceHelper.getAppPreferenceInstance(context, null).getInt(
            "is_notification_listener_enabled",
            0
        )
    }

    /**
     * Any Throwable from the parser is printed and turned into a null result, so callers must
     * handle null for malformed payloads.
     */
    fun getNotificationModel(notifData: String, appType: Int): SMTNotificationData? {
        return try {
            SMTNotificationParser().parse(notifData, appType)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Stores a new push token for the given gateway and records the token event,
     * or saves it for later when the init API call has not succeeded yet.
     *
     * @param context
     * @param token
     * @param gwSource
     */
    @Synchronized
    fun setPushToken(
        context: Context?,
        token: String?,
        gwSource: SMTGWSource,
    ) {
        try {
            if (!token.isNullOrEmpty()) {
                // A null context ends the call without any log, because every later step needs the
                // preference store.
                if (context != null) {
                    val preference = SMTPreferenceHelper.getAppPreferenceInstance(context, null)
                    val tokenPreferenceHelper = SMTTokenPreferenceHelper(gwSource)
                    // Picks the stored token to compare against: XIAOMI reads
                    // xiaomi_token_current, while FCM and any other gateway read
                    // push_token_current.
                    val currentPushToken = when (gwSource.getValue()) {
                        SMTGWSource.FCM.getValue() -> {
                            preference.getString(
                                "push_token_current", ""
                            )
                        }


                        SMTGWSource.XIAOMI.getValue() -> {
                            preference.getString(
                                "xiaomi_token_current", ""
                            )
                        }

                        else -> {
                            preference.getString(
                                "push_token_current", ""
                            )
                        }
                    }

                    // 88: token refreshed, 86: token generated for the first time
                    val eventId: Int
                    // Example: if "A" is stored and "B" arrives, "A" is copied into both old-token
                    // keys and the event id is 88. If nothing is stored, "B" goes into the old
                    // keys as well and the id is 86.
                    if (currentPushToken.isNotEmpty()) {

                        // An unchanged token returns before any write, so nothing is stored,
                        // recorded or parked for a repeated token.
                        if (currentPushToken == token) {
                            SMTLogger.i(TAG, "Current Token and Old Token is same.")
                            return
                        }

                        preference.setString(
                            tokenPreferenceHelper.getOldPushTokenPreferenceKeyName(),
                            currentPushToken
                        )
                        preference.setString(
                            tokenPreferenceHelper.getOldTokenPreferenceKeyName(),
                            currentPushToken
                        )
                        eventId = 88
                    } else {
                        preference.setString(
                            tokenPreferenceHelper.getOldPushTokenPreferenceKeyName(),
                            token
                        )
                        preference.setString(
                            tokenPreferenceHelper.getOldTokenPreferenceKeyName(),
                            token
                        )
                        eventId = 86
                    }
                    // The new token is written under both current-token keys of the gateway's
                    // SMTTokenPreferenceHelper after the old keys, so the reads below see the
                    // final state.
                    preference.setString(
                        tokenPreferenceHelper.getCurrentPushTokenPreferenceKeyName(),
                        token
                    )
                    preference.setString(
                        tokenPreferenceHelper.getCurrentTokenPreferenceKeyName(),
                        token
                    )

                    val hashMap = HashMap<String, Any?>()
                    // Both tokens are read back from the preference store rather than taken from
                    // locals, so the event carries what was actually saved under the helper's
                    // keys.
                    val newToken = preference.getString(
                        tokenPreferenceHelper.getCurrentTokenPreferenceKeyName(), ""
                    )
                    val oldToken = preference.getString(
                        tokenPreferenceHelper.getOldTokenPreferenceKeyName(), ""
                    )

                    // For XIAOMI both tokens pass through SMTEncoding.encodeStringToUTF8 before
                    // going into the event map; every other gateway sends them unchanged.
                    hashMap["gwSource"] = gwSource.getValue()
                    hashMap["pushTokenOld"] = when (gwSource.getValue()) {
                        SMTGWSource.XIAOMI.getValue() -> {
                            SMTEncoding.encodeStringToUTF8(oldToken)
                        }

                        else -> {
                            oldToken
                        }
                    }

                    hashMap["pushToken"] = when (gwSource.getValue()) {
                        SMTGWSource.XIAOMI.getValue() -> {
                            SMTEncoding.encodeStringToUTF8(newToken)
                        }

                        else -> {
                            newToken
                        }
                    }

                    // This flag decides between parking the event and recording it now.
                    // checkAndProcessSavedTokenEvent reads parked values back with the same two
                    // key pairs chosen below.
                    if (!preference.getBoolean(
                            "isINITApiCallSuccessful", false
                        )
                    ) {
                        // Save the event so it can be sent once the init API call succeeds
                        val inAppPayload = convertHmapToJson(hashMap)

                        // Only FCM and XIAOMI have storage keys. For any other gateway the pair is
                        // empty, the check below fails and the event is dropped. Each gateway has
                        // a single slot, so a second token change before init overwrites the
                        // earlier parked event.
                        val pair = when (gwSource.getValue()) {
                            SMTGWSource.FCM.getValue() -> {
                                Pair("smt_fcm_event_type", "smt_fcm_payload")
                            }

                            SMTGWSource.XIAOMI.getValue() -> {
                                Pair("smt_xiaomi_event_type", "smt_xiaomi_payload")
                            }

                            else -> {
                                Pair("", "")
                            }
                        }

                        val key = pair.first
                        val value = pair.second
                        if (value.isNotEmpty()) {
                            preference.setString(value, inAppPayload)
                            preference.setInt(key, eventId)
                        }
                    } else {
                        // Records the event under the name looked up from its id, with
                        // system_push_notification as the source.
                        SMTPNEventRecorder.getInstance(context).recordEvent(
                            eventId, SMTEventId.getEventName(eventId), hashMap, "system_push_notification"
                        )
                    }

                    // These locals shadow the token parameter and only feed the two internal log
                    // lines below.
                    var token = ""
                    var oldtoken = ""



                    preference.getString(tokenPreferenceHelper.getOldTokenPreferenceKeyName(), "")
                        .let {
                            oldtoken = it
                        }

                    preference.getString(
                        tokenPreferenceHelper.getCurrentTokenPreferenceKeyName(), ""
                    ).let {
                        token = it
                    }
                    SMTLogger.internal(TAG, "Old Token: $oldtoken")
                    SMTLogger.internal(TAG, "New Token: $token")
                }
            } else {
                SMTLogger.i(TAG, "Token is either null or empty.")
            }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    /**
     * Builds a one-shot broadcast to SMTPNActionReceiver. It carries the notification type under
     * "type", the alternate value under eventKey, and the notification itself as a parcel.
     */
    fun getActionPendingIntent(
        context: Context, notification: SMTNotificationData, eventKey: String, alternate: Int,
    ): PendingIntent? {
        val intent = Intent(context, SMTPNActionReceiver::class.java)
        val bundle = Bundle()
        try {
            // If mNotificationType is null, the !! throws and is logged before intent.putExtras
            // runs. The PendingIntent is then returned with an intent holding no extras.
            val action = notification.mNotificationType!!


            bundle.putString("type", action)
            bundle.putInt(eventKey, alternate)
            bundle.putParcelable("notificationParcel", notification)
            intent.putExtras(bundle)
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
        // The request code comes from SMTPNUtility.getRandomId, and the flags start from
        // FLAG_ONE_SHOT and pass through SMTPNUtility.handlePendingIntent.
        return PendingIntent.getBroadcast(
            context, SMTPNUtility.getRandomId(), intent, SMTPNUtility.handlePendingIntent(
                PendingIntent.FLAG_ONE_SHOT
            )
        )
    }

    /**
     * Sends the FCM token-generated event (id 86) again when more than tokenInterval minutes have
     * passed since pn_token_timestamp and push_token_current is not empty.
     */
    internal fun handlingPNTokenGenerationEvent(context: Context) {
        try {
            val preference = SMTPreferenceHelper.getAppPreferenceInstance(context, null)
            // With no stored timestamp the default is the current time, so the first call sees a
            // difference of about 0 and sends nothing.
            val tokenTimeStamp = preference.getLong(
                "pn_token_timestamp", System.currentTimeMillis()
            )

            val timestampDiff = System.currentTimeMillis() - tokenTimeStamp
            // toMinutes truncates. With the default interval of 60, a gap of 60 minutes 59 seconds
            // gives 60, which is not greater, so no event is sent. A gap of 90 minutes gives 90 >
            // 60, so the event is sent.
            val minuteDiff = TimeUnit.MILLISECONDS.toMinutes(timestampDiff)
            val tokenInterval =
                preference.getInt("tokenInterval", 60)

            val currentToken =
                preference.getString("push_token_current", "")

            var resultMessage = "time interval didn't match"
            SMTLogger.internal(
                "PNTokenGenerated",
                "PN token details $minuteDiff $tokenInterval $timestampDiff token:$currentToken"
            )
            if (minuteDiff > tokenInterval && currentToken.isNotEmpty()) {

                val eventData = HashMap<String, Any?>()
                eventData["gwSource"] = SMTGWSource.FCM.getValue()

                val events = SMTPNEventRecorder.getInstance(context)
                events.recordEvent(
                    86,
                    SMTEventId.getEventName(86),
                    eventData,
                    "system_push_notification"
                )
                resultMessage = "PN token generated event sent."
            }
            SMTLogger.internal("PNTokenGenerated", resultMessage)
            // The timestamp is reset after every check, whether or not the event was sent. The
            // interval is therefore measured from the last call rather than from the last event.
            preference.setLong("pn_token_timestamp", System.currentTimeMillis())
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }


    /**
     * @param context for processing push event
     * @param notificationObject Payload of push notification
     */
    fun processOpenAndDeliverNotificationEvents(
        context: Context,
        notificationObject: JSONObject,
        appType: Int,
        smtNotificationEvent: SMTNotificationEventType,
    ) {
        try {
            // The same string form is parsed here and, for deliveries, stored in the notification
            // table and passed to the recorder.
            val gcmBundle = notificationObject.toString()
            val pushMessage =
                SMTNotificationParser().parse(gcmBundle, appType)
            // Payloads that fail to parse, or for which isFromSmartech is false, are ignored, and
            // so is a message without a trid.
            if (pushMessage != null && pushMessage.isFromSmartech()) {
                val trid = pushMessage.mTrid
                // Both branches key on the trid. Delivery checks findNotificationWithId together
                // with appType, while open checks findNotificationReadStatusWithId with the trid
                // alone. For opens, a null deep-link path is sent as an empty string and a null
                // attribute payload as an empty map.
                trid?.let {
                    if (smtNotificationEvent == SMTNotificationEventType.DELIVERY) {
                        //Check if already delivered event is sent to server.
                        if (!SMTPNDBService.getInstance(WeakReference(context))
                                .findNotificationWithId(it, appType)
                        ) {
                            // Store the delivered notification in the database
                            val insertPNToNotificationTable =
                                SMTPNDBService.getInstance(WeakReference(context))
                                    .insertPNToNotificationTable(
                                        it, gcmBundle, appType
                                    )

                            SMTLogger.v(
                                TAG,
                                "Notification inserted into database - $insertPNToNotificationTable"
                            )
                            // The delivery event is recorded only when the insert reports success.
                            // After a failed insert, the worker check below still runs.
                            if (insertPNToNotificationTable) {
                                // Notification Delivered
                                SMTPNEventRecorder.getInstance(context)
                                    .recordNotificationDelivery(
                                        it, gcmBundle, appType, pushMessage
                                    )
                            }
                        } else {
                            // A trid that is already in the table returns here, before the worker
                            // check, so a repeated delivery records nothing.
                            SMTLogger.i(
                                "Utility",
                                "Notification delivery event sent to user for trId : $it"
                            )
                            return
                        }
                    } else if (smtNotificationEvent == SMTNotificationEventType.OPEN) {
                        //Check if already opened event is sent to server.
                        if (!SMTPNDBService.getInstance(WeakReference(context))
                                .findNotificationReadStatusWithId(it)
                        ) {
                            // Notification open
                            SMTPNEventRecorder.getInstance(context).recordNotificationClick(
                                it,
                                pushMessage.getMPNMeta(),
                                pushMessage.getMDeepLinkPath() ?: "",
                                pushMessage.getMSource(),
                                pushMessage.getMSmtAttributePayload() ?: HashMap(),
                                pushMessage.getMIsScheduledPN(),

                                )
                        } else {
                            // An open whose read status is already set also returns before the
                            // worker check.
                            SMTLogger.i(
                                "Utility",
                                "Notification read event sent to user for trId : $it"
                            )
                            return
                        }
                    }
                    // Reached after a new delivery, a new open or a failed insert. Any other event
                    // type also gets here; it records nothing but still has the worker checked.
                    SMTWorkerScheduler.getInstance()
                        .checkStatusAndScheduleEventWorker(context)
                }
            }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    /**
     * Records token events that were saved while the init API call had not succeeded yet.
     *
     * @param context
     */
    internal fun checkAndProcessSavedTokenEvent(context: Context) {
        // Records one parked token event. The payload JSON is turned back into a flat map of its
        // top-level keys and recorded under the stored event id. The payload is then set to an
        // empty string and the id to -1.
        fun processSavedEvent(eventTypeKey: String, payloadKey: String) {
            try {
                val preference = SMTPreferenceHelper.getAppPreferenceInstance(context, null)
                val inAppJsonObj = preference.getString(payloadKey)
                val eventName: Int = preference.getInt(eventTypeKey)

                // An empty payload means nothing is pending for this gateway, and the stored id is
                // ignored.
                if (inAppJsonObj.isNotEmpty()) {

                    val hashMap = HashMap<String, Any?>()
                    val jsonObject = JSONObject(inAppJsonObj)
                    val keys = jsonObject.keys()
                    for (key in keys) {
                        val value = jsonObject.get(key)
                        hashMap[key] = value
                    }

                    SMTPNEventRecorder.getInstance(context).recordEvent(
                        eventName,
                        SMTEventId.getEventName(eventName),
                        hashMap,
                        "system_push_notification"
                    )

                    // Clearing happens only after recordEvent returns. If parsing or recording
                    // throws, the payload stays and a later call tries again.
                    preference.setString(payloadKey, "")
                    preference.setInt(eventTypeKey, -1)
                }
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            }
        }

        // Process FCM event
        processSavedEvent("smt_fcm_event_type", "smt_fcm_payload")

        // Process Xiaomi event
        processSavedEvent("smt_xiaomi_event_type", "smt_xiaomi_payload")

    }

    /**
     * Records an event only when the current notification permission differs from the value saved
     * on the previous call.
     */
    fun checkAndRecordNotificationPermissionStatus(context: Context) {
        try {
            val prefs = SMTPreferenceHelper.getAppPreferenceInstance(context, null)
            val isEnabled = SMTCommonUtility.areNotificationsEnabled(context)
            val isPreviouslyEnabled = prefs.getBoolean("smt_notification_permission")

            //If permission status has changed
            if (isEnabled != isPreviouslyEnabled) {
                recordNotificationPermission(context, isEnabled)
            }

            // The value is saved on every call so the next comparison uses the latest state.
            // recordNotificationPermission catches its own errors, so this save still runs if
            // recording fails.
            prefs.setBoolean("smt_notification_permission", isEnabled)
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    /**
     * Sends event 84 or 85 with no attributes under system_push_notification, using the name
     * looked up from the same id.
     */
    private fun recordNotificationPermission(context: Context, isEnabled: Boolean) {
        try {
            // 84: notification permission enabled, 85: notification permission disabled
            val eventName: String? = if (isEnabled) {
                SMTEventId.getEventName(84)
            } else {
                SMTEventId.getEventName(85)
            }

            SMTPNEventRecorder.getInstance(context).recordEvent(
                if (isEnabled) 84 else 85, eventName, null, "system_push_notification"
            )
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
        }
    }

    /**
     * Returns true only for a non-null object whose smtSrc string equals a fixed source name,
     * ignoring case. A missing key, a null object or a thrown exception gives false.
     */
    fun checkNotificationSource(jsonObject: JSONObject?): Boolean {
        try {
            if (jsonObject != null) {
                if (jsonObject.has("smtSrc"))
                    return "Smartech".equals(jsonObject.optString("smtSrc"), true);
            }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(TAG, e.message.toString())
        }
        return false;
    }

    /**
     * Reads push_token_current, the same key setPushToken compares against for FCM and
     * unrecognized gateways. Returns an empty string when it is unset.
     */
    fun getDevicePushToken(context: Context): String {
        val preference = SMTPreferenceHelper.getAppPreferenceInstance(context, null)

        return preference.getString(
            "push_token_current", ""
        );
    }

    /*---------[ SCHEDULED NOTIFICATION ] --------*/
    fun updateScheduledNotification(context: Context, mTrid: String, status: String) {
        // Passes the trid and new status straight to the database service. Failures are logged and
        // swallowed, so callers get no signal that an update failed.
        try {
            SMTPNDBService.getInstance(WeakReference(context))
                .updateScheduledStatus(mTrid, status)
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(TAG, e.message.toString())
        }
    }

    companion object {

        private val TAG = SMTNotificationUtility::class.java.simpleName

        /**
         * Lazily created shared instance; it stays null until the first getInstance call.
         */
        private var instance: SMTNotificationUtility? = null

        fun getInstance(): SMTNotificationUtility {
            // The outer check skips locking once the instance exists. The inner check stops a
            // thread that waited on the lock from building a second instance.
            if (instance == null) {
                synchronized(SMTNotificationUtility::class.java) {
                    if (instance == null) {
                        instance = buildInstance()
                    }
                }
            }
            return instance!!
        }

        private fun buildInstance(): SMTNotificationUtility {
            return SMTNotificationUtility()
        }
    }
}

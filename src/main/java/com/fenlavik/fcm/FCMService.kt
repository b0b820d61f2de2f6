/*
 * Receives push messages and device-token updates, and shows the app's own notification for
 * messages that CleverTap does not render. onMessageReceived first offers each message to
 * isSDKNotification. Only when that returns false does it parse the payload, copy page-specific
 * values into this service's fields and log booking analytics. prepareNotificationData reads those
 * fields to build a PendingIntent for the page ID, or returns null so nothing is shown.
 * createNotificationChannel then posts the notification, and onNewToken stores every new token.
 */
package com.fenlavik.fcm

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.drawable as DrawableRes
import com.fenlavik.R.string as StringRes
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.fcm.CTFcmMessageHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.fenlavik.MainActivity
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.modules.booking.activity.BookingDetailActivity
import com.fenlavik.modules.booking.activity.DeliveryApproveActivity
import com.fenlavik.modules.booking.activity.PickupApproveActivity
import com.fenlavik.modules.pdp.activity.ProductSummaryActivity
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.enums.NotificationCategory
import com.fenlavik.utils.enums.PageId
import java.util.Date
import org.json.JSONObject

class FCMService : FirebaseMessagingService() {

    /**
     * Booking and location values are copied from pageData for product summary, acknowledgement
     * and payment pushes, and prepareNotificationData reads them in the same call. Nothing here
     * resets them, so a later message that skips that branch leaves the earlier values in place.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private var cityName: String? = null
    private var cityId: String? = null
    private var customerId: String? = null
    private var carModelID: String? = null
    private var isPODBooking = false
    private var revvCashAmountApplied = false
    private var promoCodeNameApplied: String? = null
    private var deliveryAddress: String? = null
    private var deliveryLatitude = 0.0
    private var pickupAddress: String? = null
    private var deliveryLongitude = 0.0
    /**
     * Link used by web-page pushes. prepareNotificationData returns null when it is empty or null,
     * so no notification appears.
     */
    private var itemLink: String? = ""
    private var pickupLatitude = 0.0
    private var pickupLongitude = 0.0
    /**
     * Start and end times are read with optLong, so they are 0 when the keys are missing.
     */
    private var stDate: Long = 0
    private var etDate: Long = 0
    private var pricingType = 0

    /**
     * Builds and posts the notification on the channel with ID Channel_ID, always with
     * notification ID 1, so each new post replaces the one still showing. On Android 13 and later
     * nothing is posted unless POST_NOTIFICATIONS is granted, and no error is raised.
     */
    private fun createNotificationChannel(title: String, message: String, pendingIntent: PendingIntent) {
        val notificationBuilder = NotificationCompat.Builder(this, "Channel_ID")
                .setSmallIcon(DrawableRes.notification_small_icon)
                .setColor(ContextCompat.getColor(applicationContext, ColorRes.notificationColor))
                .setLargeIcon(BitmapFactory.decodeResource(resources, DrawableRes.notification_large_icon))
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
        notificationBuilder.build().flags = notificationBuilder.build().flags or Notification.FLAG_AUTO_CANCEL
        // From Android 8 a notification needs an existing channel, so the channel is created
        // first. Repeating the call with the same ID does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName: CharSequence = getString(StringRes.notificationChannelName)
            val channelDescription = getString(StringRes.notificationChannelDescription)
            val notificationChannel = NotificationChannel("Channel_ID", channelName, NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.description = channelDescription
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(notificationChannel)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this@FCMService, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    notificationManager.notify(1, notificationBuilder.build())
                }
            } else {
                notificationManager.notify(1, notificationBuilder.build())
            }
        } else {
            // Below Android 8 no channel is needed, and setPriority sets how prominently the
            // notification shows.
            val notificationManagerCompat = NotificationManagerCompat.from(this)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this@FCMService, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    notificationManagerCompat.notify(1, notificationBuilder.build())
                }
            } else {
                notificationManagerCompat.notify(1, notificationBuilder.build())
            }
        }
    }

    /**
     * Returns true only when the data map is non-empty and CleverTap's handler reports that it
     * rendered the message. An empty map or any exception gives false, which lets
     * onMessageReceived show the app's own notification.
     */
    private fun isSDKNotification(remoteMessage: RemoteMessage): Boolean {
        var isSDKRes: Boolean
        try {
            val remoteMessageNotification: Map<String, String> = remoteMessage.data
            isSDKRes = if (remoteMessageNotification.isNotEmpty()) {
                val varFCM = CTFcmMessageHandler()
                val isFCMSDKNotification = varFCM.createNotification(applicationContext, remoteMessage)
                // Registers the CleverTap channel from string resources on every non-empty
                // message, whether or not CleverTap handled it.
                CleverTapAPI.createNotificationChannel(
                        applicationContext,
                        getString(StringRes.notificationChannelId),
                        getString(StringRes.notificationChannelName),
                        getString(StringRes.notificationChannelDescription),
                        5,
                        true
                )
                isFCMSDKNotification
            } else {
                false
            }
        } catch (e: Exception) {
            isSDKRes = false
            e.printStackTrace()
        }
        return isSDKRes
    }

    /**
     * Maps the page ID to the Intent the notification should open and wraps it in a PendingIntent.
     * It returns null for an unknown page ID, for an empty link on web pages, or for a
     * product-summary page whose checks fail, and the caller then posts nothing. When CommonData
     * has no user data, several branches fall back to MainActivity with OpenWhichTab 2 and the
     * page ID.
     */
    private fun prepareNotificationData(notificationPageId: Int, bookingId: String?): PendingIntent? {
        val intent: Intent
        if ((notificationPageId == (PageId.BookingDetailActivity.type))) {
            intent = if (CommonData.getUserData(this) != null) {
                val detailIntent = Intent(this, BookingDetailActivity::class.java)
                detailIntent.putExtra("entrance", "Notification")
                // An activity started from a PendingIntent runs outside any existing activity, so
                // NEW_TASK is set. CLEAR_TASK also removes the task's current activities first.
                detailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                detailIntent
            } else {
                val mainIntent = Intent(this, MainActivity::class.java)
                mainIntent.putExtra("OpenWhichTab", 2)
                mainIntent.putExtra("notificationPageId", notificationPageId)
                mainIntent
            }
        } else if (notificationPageId == PageId.ProductSummaryActivity.type || notificationPageId == PageId.BottomAcknowledgement.type || notificationPageId == PageId.PaymentActivity.type) {
            // The summary screen opens only when getDifferenceDate accepts the start time and the
            // app is not in the foreground. In addition, either nobody is signed in or the
            // signed-in user's customer ID must match the push's customerID. For example, a push
            // for customer A while customer B is signed in returns null and shows nothing.
            if (DateOperations.getDifferenceDate(Date(stDate)) && !CommonData.getAppForegroundStatus(this) && (CommonData.getUserData(this) == null ||
                            (CommonData.getUserData(this) != null && customerId.equals(CommonData.getUserData(this).data.customerID)))) {
                DateOperations.getDifferenceDate(Date(stDate))
                // The times are not put on the intent as extras; they are passed on only through
                // CommonData.
                CommonData.saveStDate(this,stDate)
                CommonData.saveEtDate(this,etDate)
                intent = Intent(this, ProductSummaryActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtra("carModelId", carModelID)
                intent.putExtra("customerId", customerId)
                intent.putExtra("cityId", cityId)
                intent.putExtra("cityName", cityName)
                intent.putExtra("cityLongitude", longitude)
                intent.putExtra("cityLatitude", latitude)
                intent.putExtra("deliver_latitude", deliveryLatitude)
                intent.putExtra("deliver_longitude", deliveryLongitude)
                intent.putExtra("revv_cash_applied", revvCashAmountApplied)
                intent.putExtra("promo_code_applied", promoCodeNameApplied)
                intent.putExtra("pricing_type", pricingType)
                intent.putExtra("deliver_address", deliveryAddress)
                intent.putExtra("return_latitude", pickupLatitude)
                intent.putExtra("return_longitude", pickupLongitude)
                intent.putExtra("return_address", pickupAddress)
            } else {
                return null
            }
        } else if (notificationPageId == PageId.WEB_URL_IN.type) {
            // TextUtils.isEmpty treats null and "" alike, so a missing itemLink, read as "", gives
            // no notification.
            if (TextUtils.isEmpty(itemLink)) return null
            intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("link", itemLink)
        } else if (notificationPageId == PageId.WEB_URL_OUT.type) {
            if (TextUtils.isEmpty(itemLink)) return null
            intent = Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(itemLink))
        } else if ((notificationPageId == (PageId.DeliveryApproveActivity.type))) {
            intent = if (CommonData.getUserData(this) != null) {
                Intent(this, DeliveryApproveActivity::class.java)
            } else {
                val mainIntent = Intent(this, MainActivity::class.java)
                mainIntent.putExtra("OpenWhichTab", 2)
                mainIntent.putExtra("notificationPageId", notificationPageId)
                mainIntent
            }
        } else if ((notificationPageId == (PageId.PickupApproveActivity.type))) {
            intent = if (CommonData.getUserData(this) != null) {
                Intent(this, PickupApproveActivity::class.java)
            } else {
                val mainIntent = Intent(this, MainActivity::class.java)
                mainIntent.putExtra("OpenWhichTab", 2)
                mainIntent.putExtra("notificationPageId", notificationPageId)
                mainIntent
            }
        } else if (notificationPageId == PageId.BookingListActivity.type) {
            val mainIntent = Intent(this, MainActivity::class.java)
            mainIntent.putExtra("OpenWhichTab", 2)
            mainIntent.putExtra("notificationPageId", notificationPageId)
            intent = mainIntent
        } else {
            return null
        }
        // Every intent that reaches here gets bookingId, which is "" for pages that did not set
        // it, and the entrance value Notification.
        intent.putExtra("bookingId", bookingId)
        intent.putExtra("entrance", "Notification")
        // With request code 0 and FLAG_UPDATE_CURRENT, an existing PendingIntent for an equal
        // Intent is reused, and its extras are replaced by these; extras do not count toward that
        // equality. Android 12 and later require a mutability flag, so FLAG_IMMUTABLE is added
        // there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    /**
     * Lets CleverTap handle the message first. Otherwise it parses the payload, fills the fields
     * or bookingId for the page ID, and posts a notification when an intent comes back. Any
     * exception is printed and recorded in Crashlytics, and the message is then dropped.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        if (!isSDKNotification(remoteMessage)) {
            try {
                Log.i("FCM", "Get Notification SenderID " + remoteMessage.from)
                Log.i("FCM", "Get Notification Data " + remoteMessage.data)
                // The data map's string form is parsed as JSON. Its notification entry is read
                // back as a string and parsed again to get title, body, pageID and pageData.
                val message = JSONObject(remoteMessage.data.toString())
                val firstJsonObject = JSONObject(message.optString("notification"))
                val title = firstJsonObject.optString("title")
                val body = firstJsonObject.optString("body")
                // A missing pageID reads as 0. A missing or non-object pageData leaves jsonObject
                // null, so the branches below that read it throw and end in the catch.
                val notificationPageId = firstJsonObject.optInt("pageID")
                val jsonObject = firstJsonObject.optJSONObject("pageData")
                var bookingId = ""
                // Booking detail pushes also log one analytics event chosen by conditionID:
                // refund, dues or no balance. Any other condition ID logs nothing.
                if ((notificationPageId == (PageId.BookingDetailActivity.type))) {
                    bookingId = jsonObject.optString("bookingIDForCustomer")
                    val conditionId = jsonObject.optInt("conditionID")
                    if (conditionId == NotificationCategory.INVOICE_WITH_REFUND.type) {
                        setAnalytics("Push_Refund_Delivered", bookingId)
                    } else if (conditionId == NotificationCategory.INVOICE_WITH_DUES.type) {
                        setAnalytics("Push_Recovery_Delivered", bookingId)
                    } else if (conditionId == NotificationCategory.INVOICE_NO_BALANCE.type) {
                        setAnalytics("Push_NoDues_Delivered", bookingId)
                    }
                } else if (notificationPageId == PageId.ProductSummaryActivity.type || notificationPageId == PageId.BottomAcknowledgement.type || notificationPageId == PageId.PaymentActivity.type) {
                    customerId = jsonObject.optString("customerID")
                    cityName = jsonObject.optString("serviceCityName")
                    cityId = jsonObject.optString("serviceCityID")
                    carModelID = jsonObject.optString("carModelID")
                    // optDouble gives NaN for a missing coordinate and optString gives "" for
                    // missing text. These values are passed on unchanged as intent extras.
                    latitude = jsonObject.optDouble("lat")
                    longitude = jsonObject.optDouble("lng")
                    deliveryLatitude = jsonObject.optDouble("dropLocationLat")
                    deliveryLongitude = jsonObject.optDouble("dropLocationLong")
                    deliveryAddress = jsonObject.optString("dropAddress")
                    pickupLatitude = jsonObject.optDouble("pickupLocationLat")
                    pickupLongitude = jsonObject.optDouble("pickupLocationLong")
                    pickupAddress = jsonObject.optString("pickupAddress")
                    promoCodeNameApplied = jsonObject.optString("promoCodeNameApplied")
                    isPODBooking = jsonObject.optBoolean("isPODBooking")
                    revvCashAmountApplied = jsonObject.optBoolean("revvCashAmountApplied")
                    stDate = jsonObject.optLong("ST")
                    etDate = jsonObject.optLong("ET")
                    pricingType = jsonObject.optInt("pricingType")
                } else if ((notificationPageId == PageId.DeliveryApproveActivity.type) || notificationPageId == PageId.PickupApproveActivity.type) {
                    bookingId = jsonObject.optString("bookingIDForCustomer")
                } else if (notificationPageId == PageId.WEB_URL_IN.type || notificationPageId == PageId.WEB_URL_OUT.type) {
                    itemLink = jsonObject.optString("itemLink")
                }
                // Product-summary pushes depend on the fields set above, because
                // prepareNotificationData reads them instead of taking them as arguments.
                val pIntent = prepareNotificationData(notificationPageId, bookingId)
                    if (pIntent != null) {
                        createNotificationChannel(title, body, pIntent)
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Logs the event with the booking ID under the key BOOKING_ID, passing null as the
     * controller's third argument.
     */
    private fun setAnalytics(eventName: String, bookingId: String) {
        val bundle = Bundle()
        bundle.putString("BOOKING_ID", bookingId)
        AnalyticsController.getInstance(applicationContext).setAnalytics(eventName, bundle, null)
    }

    /**
     * Runs when Firebase issues a new registration token. The token is saved through CommonData
     * and also given to AnalyticsController.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "My Device token service: $token")
        CommonData.saveDeviceToken(applicationContext, token)
        AnalyticsController.setPushToken(applicationContext, token)
    }

    companion object {
        private const val TAG = "FCM"
    }
}

/*
 * Turns incoming Firebase Cloud Messaging pushes into in-app events or system notifications, and
 * stores and registers new device tokens. Each message is first offered to AnalyticsTracker, and
 * only a message it does not take reaches handleRemoteMessage. That method branches on the
 * "source" and "flag" data entries. Webengage payloads become a PushInfo that is saved to
 * preferences and posted on EventBus. Flag 11 fetches a payment receipt over the network before
 * showing a payment notification, flag 5 downloads an image on a background task before showing a
 * picture notification, and other flags show a text notification and publish a PushInfo. The
 * non-webengage branch assigns the shared notificationManager field, which all three notification
 * builders later read.
 */
package com.fenlavik.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import org.greenrobot.eventbus.EventBus;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenlavik.BookingDetails;
import com.fenlavik.R;
import com.fenlavik.RevvSeamLessSetPayment;
import com.fenlavik.Splash;
import com.fenlavik.analytics.AnalyticsTracker;
import com.fenlavik.constants.BookingType;
import com.fenlavik.constants.PaymentGateway;
import com.fenlavik.constants.PaymentMode;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.modules.home.model.bookings.BookingDetail;
import com.fenlavik.models.pushdata.PushInfo;
import com.fenlavik.network.ApiClient;
import com.fenlavik.prefs.PreferenceKeys;
import com.fenlavik.prefs.PrefsManager;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.utils.enums.BookingFlow;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessaging";

    /**
     * Null until the non-webengage branch of handleRemoteMessage assigns it. The payment, text and
     * image notification paths all read it from here, including after the asynchronous network
     * call and image download.
     */
    private NotificationManager notificationManager;
    /**
     * The starting value is never posted, because each notify call is preceded by a fresh
     * generateNotificationId() assignment.
     */
    int notificationId = 435345;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        Log.d(TAG, "From: " + message.getFrom());
        Log.d(TAG, "Data" + message.getData());
        Log.d(TAG, "Data" + message.getData().get("message"));
        Log.d(TAG, "Data" + message.getData().get("flag"));

        // The app's own handling runs only when AnalyticsTracker reports that it did not handle
        // this data map.
        if(!AnalyticsTracker.handlePushPayload(getApplicationContext(), message.getData())) {
            handleRemoteMessage(message);
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "My Device token service: received");
        // The token is stored locally before it is registered, so the preference holds it even if
        // registration does nothing further.
        PrefsManager.getInstance(this).save(PreferenceKeys.FCM_TOKEN, token);
        AnalyticsTracker.registerPushToken(getApplicationContext(), token);
    }


    protected void handleRemoteMessage(RemoteMessage remoteMessage) {

        // The map is used raw, which is why every value read from it below is cast to String.
        Map intent = remoteMessage.getData();
        if (intent != null && remoteMessage.getData().containsKey("source") && ("webengage").equals(remoteMessage.getData().get("source"))) {
            try {
                 String  message = null, bookingID = null;
                 // Flag 11 is the default when the custom array carries no "flag" entry. In this
                 // branch the flag is only stored in the PushInfo, and no notification is shown.
                 int flag = 11;

                // message_data must be a JSON string holding a "custom" array of key/value
                // objects, for example
                // {"custom":[{"key":"flag","value":"4"},{"key":"bookingID","value":"B1"}]}. Any of
                // these problems throws into the catch below, and then nothing is saved or posted:
                // a missing message_data, a missing "custom" or "key", or a non-numeric flag
                // value.
                JSONObject jObject = new JSONObject((String) remoteMessage.getData().get("message_data"));
                JSONArray jArray = jObject.getJSONArray("custom");

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject object = jArray.getJSONObject(i);

                    // Keys other than flag, message and bookingID are ignored. If a key repeats,
                    // its last value wins.
                    if (object.getString("key").equals("flag")) {
                         flag = Integer.parseInt(object.getString("value"));
                    }
                    if (object.getString("key").equals("message")) {
                         message = object.getString("value");
                    }

                    if (object.getString("key").equals("bookingID")) {
                         bookingID = object.getString("value");
                    }
                }
                    // message and bookingID stay null when their keys are absent. The PushInfo is
                    // persisted before it is posted, so a screen that is not subscribed yet can
                    // read it back later.
                    PushInfo pushInfo = new PushInfo(bookingID, flag, message);
                    PrefsManager.getInstance(getApplicationContext()).save(PreferenceKeys.PUSH_INFO, pushInfo);
                    EventBus.getDefault().post(pushInfo);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            try {
                String message = (String) remoteMessage.getData().get("message");
                // Defaults to an empty string rather than null, so the PushInfo built in the
                // fallback branch always has a non-null booking ID.
                String bookingID = "";

                if (remoteMessage.getData().containsKey("bookingID")) {
                    bookingID = (String) remoteMessage.getData().get("bookingID");
                }
                // This must run before any of the three notification paths, because they all use
                // this field.
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // flag 11: pending payment, flag 5: image notification, anything else: plain text notification
                int flag = Integer.parseInt((String) remoteMessage.getData().get("flag"));

                if (flag == 11) {
                    dispatchPaymentRequest(remoteMessage);
                } else if(flag == 5){

                    // A flag-5 message without imageURL produces nothing. The header becomes the
                    // notification text and the body becomes the picture summary.
                    if(remoteMessage.getData().containsKey("imageURL")) {

                        showImageNotification((String) remoteMessage.getData().get("imageURL"), (String) remoteMessage.getData().get("header"),
                                (String) remoteMessage.getData().get("body"));

                    }

                }else {
                    // The PushInfo is always recorded with flag 4, whatever flag arrived. For
                    // example, an incoming flag 7 is stored and posted as 4.
                    showTextNotification(message);
                    PushInfo pushInfo = new PushInfo(bookingID, 4, message);
                    PrefsManager.getInstance(getApplicationContext()).save(PreferenceKeys.PUSH_INFO, pushInfo);
                    EventBus.getDefault().post(pushInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dispatchPaymentRequest(RemoteMessage remoteMessage) {
        fetchPaymentDetails(remoteMessage);
    }

    private void fetchPaymentDetails(RemoteMessage remoteMessage) {

        // Without a bookingID entry no request is made and no notification appears.
        if (remoteMessage.getData().containsKey("bookingID")) {

            final String bookingID = (String) remoteMessage.getData().get("bookingID");
            final int flag = Integer.parseInt((String) remoteMessage.getData().get("flag"));
            String devId = DeviceUtils.getDeviceId();
            int maxVersionCode = DeviceUtils.getVersionCode(getApplicationContext());
            // The request runs asynchronously, and the notification is built only in the callback.
            // An exception thrown while building the arguments here, such as from a missing login
            // response, reaches the catch in handleRemoteMessage.
            ApiClient.getInstance().getPaymentReceipt(SessionManager.getLoginResponse(this).getData().getCustomerID(), bookingID, devId, maxVersionCode, new Callback() {
                @Override
                public void success(Object object, Response response) {
                    // Retrofit's raw Object result is cast to String here, so the receipt is
                    // expected as a JSON text body.
                    handlePaymentResponse((String) object, response);
                }

                public void handlePaymentResponse(String responce, Response response) {
                    // A loading indicator left showing by a foreground screen is dismissed as soon
                    // as the receipt arrives.
                    if (LoadingIndicator.isShowing())
                        LoadingIndicator.dismiss();
                    try {
                        JSONObject receiptObject = new JSONObject(responce);
                        double pgAmount = 0;
                        // "amount" and "paymentMode" are required. If either is missing, getDouble
                        // or getInt throws JSONException, which is only printed, and no
                        // notification is shown.
                        pgAmount = receiptObject.getDouble("amount");
                        int paymentMode = receiptObject.getInt("paymentMode");
                        String paytmSsoToken = null;
                        String paytm_ref_id = null;
                        // paytmSsoToken is optional and stays null when the receipt lacks it.
                        if (receiptObject.has("paytmSsoToken"))
                            paytmSsoToken = receiptObject.getString("paytmSsoToken");

                        // The Paytm mode reads "paytmRefId", and every other mode, Razorpay
                        // included, reads "paymentRefId". Whichever key is chosen must be present,
                        // or JSONException ends the flow.
                        if (paymentMode == PaymentMode.MODE_PAYTM.getModeValue())
                            paytm_ref_id = receiptObject.getString("paytmRefId");
                        else if (paymentMode == PaymentMode.MODE_RAZORPAY.getModeValue())
                            paytm_ref_id = receiptObject.getString("paymentRefId");
                        else
                            paytm_ref_id = receiptObject.getString("paymentRefId");

                        showPartialPaymentNotification(pgAmount, paytm_ref_id, bookingID, flag, paymentMode, paytmSsoToken);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed request is only logged, so the user gets no payment notification.
                    Log.d(TAG, String.valueOf(error.getMessage()));
                }
            });
        }
    }

    /**
     * Builds one notification with a custom layout and two targets: the booking detail screen, and
     * the payment screen prefilled with the receipt values. The payment screen is reachable from
     * the layout's pay button, the "Pay" action and the notification body.
     */
    private void showPartialPaymentNotification(double pgAmount, String paytm_ref_id, String bookingID, int flag, int paymentMode, String paytmSsoToken) {
        RemoteViews partialPaymentForView = new RemoteViews(getPackageName(), R.layout.partial_payment_notification);
        partialPaymentForView.setTextViewText(R.id.title, "Pending a payment for booking ID "+bookingID);
        partialPaymentForView.setTextViewText(R.id.payNow, "₹"+DeviceUtils.amountFormat.format(pgAmount));
        partialPaymentForView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
        Intent notifyIntent = new Intent(this, BookingDetails.class);
        // The extra carries the booking's position in the cached bookings list, or -1 when the ID
        // is not in that list.
        notifyIntent.putExtra("MyBookings", findBookingIndex((ArrayList<BookingDetail>) SessionManager.getBookingsResponse(this).getData().getBookingDetails(), bookingID));
        notifyIntent.putExtra("fromMyBookings", true);
        notifyIntent.putExtra("WhichFlow", BookingFlow.PartialPayment.getFlowValue());

        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // A random action makes this Intent unequal to earlier ones. The request code 1 is shared,
        // so under FLAG_UPDATE_CURRENT a new notification gets its own PendingIntent instead of
        // rewriting the extras of an earlier matching one.
        notifyIntent.setAction(String.valueOf(generateNotificationId()));
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 1, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "Revv")
                        .setSmallIcon(R.mipmap.ic_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                                R.mipmap.ic_launcher))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText("Payment pending for booking Id "+ bookingID + " for amount of "+ DeviceUtils.amountFormat.format(pgAmount)
                                    +", pay now to avoid cancellation charges. Booking will be cancelled if not paid in 24 hrs")).setAutoCancel(true)
                        .setContentTitle(("Pay ₹"+ DeviceUtils.amountFormat.format(pgAmount) + " now to avoid penalty"))
                        .setContent(partialPaymentForView);
        // Promo values are zeroed and the gateway is always the Paytm value, while the receipt's
        // own paymentMode is passed separately.
        Intent paymentIntent = new Intent(getApplicationContext(), RevvSeamLessSetPayment.class);
        paymentIntent.putExtra("isPartialPayment", true);
        paymentIntent.putExtra("paytm_ref_id", paytm_ref_id);
        paymentIntent.putExtra("bookingID", bookingID);
        paymentIntent.putExtra("promoCodeAmount", 0.0);
        paymentIntent.putExtra("promoCodeName", "");
        paymentIntent.putExtra("amount", pgAmount);
        paymentIntent.putExtra("whichFlow", BookingFlow.PartialPayment.getFlowValue());
        paymentIntent.putExtra("isPreAuth", false);
        paymentIntent.putExtra("paymentMode", paymentMode);
        paymentIntent.putExtra("whichPaymentMode", PaymentGateway.MODE_PAYTM.getGatewayValue());
        paymentIntent.putExtra("bookingType", BookingType.BOOKING_TYPE_RT.getTypeValue());
        paymentIntent.putExtra("paytmSsoToken", paytmSsoToken);
        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        paymentIntent.setAction(String.valueOf(generateNotificationId()));
        PendingIntent partialPaymentIntent = PendingIntent.getActivity(getApplicationContext(), 1, paymentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The pay button inside the custom layout uses the same PendingIntent as the "Pay" action.
        partialPaymentForView.setOnClickPendingIntent(R.id.payNow, partialPaymentIntent);
        mBuilder.addAction(0, "View booking", pendingIntent);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.addAction(0, "Pay ₹"+ DeviceUtils.amountFormat.format(pgAmount) + " now", partialPaymentIntent);
        // This replaces the content intent set just above, so tapping the notification body opens
        // the payment screen. The booking screen stays reachable through the "View booking"
        // action.
        mBuilder.setContentIntent(partialPaymentIntent);

        Notification notify = mBuilder.build();
        // These fields are set on the built Notification, and contentView is reassigned to the
        // custom layout, so the custom view is what older devices show.
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        notify.defaults |= Notification.DEFAULT_SOUND;
        notify.defaults |= Notification.DEFAULT_VIBRATE;
        notify.priority = Notification.PRIORITY_MAX;
        notify.contentView = partialPaymentForView;
        // Each call picks a new random ID between 1000 and 9998, so successive notifications
        // normally stack instead of replacing each other.
        notificationId = generateNotificationId();
        // Channels exist only from API 26. All three paths use the channel ID "Revv", and Android
        // keeps the importance of a channel that already exists, so the first creation on a device
        // decides whether HIGH or DEFAULT applies.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Revv", "Carshare", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(notificationId, notify);
    }

    private void showTextNotification(String message) {
        // Tapping opens the Splash screen with the launcher action and category, the same way the
        // app is launched from the home screen.
        Intent notificationIntent = new Intent(this, Splash.class);

        notificationIntent.setAction("android.intent.action.MAIN");
        notificationIntent.addCategory("android.intent.category.LAUNCHER");
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "Revv")
                        .setSmallIcon(R.mipmap.ic_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                                R.mipmap.ic_launcher))
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message)).setAutoCancel(true)
                        .setSound((RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))).setContentText(message);

        mBuilder.setContentIntent(intent);
        notificationId = generateNotificationId();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Revv", "Carshare", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(notificationId, mBuilder.build());
    }


    /**
     * nextInt(8999) yields 0 to 8998, and adding 1000 gives 1000 to 9998. A new Random is created
     * on each call.
     */
    public int generateNotificationId() {
        Random r = new Random();
        return r.nextInt(8999) + 1000;
    }


    /**
     * Matches IDs case-insensitively and returns the list position of the first match. A null or
     * unmatched bookingID, or an empty list, gives -1.
     */
    public int findBookingIndex(ArrayList<BookingDetail> BookingDetailList, String bookingID) {
        for (BookingDetail bookingDetail : BookingDetailList) {
            if (bookingDetail.getBookingIDForCustomer().equalsIgnoreCase(bookingID)) {
                return BookingDetailList.indexOf(bookingDetail);
            }
        }
        return -1;
    }

    /**
     * Removes every notification this app has posted. It is static, so any component with a
     * Context can call it without the service.
     */
    public static void clearNotifications(Context context) {
        Log.v(TAG, "ClearNotification");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancelAll();
    }

    private void showImageNotification(String imageURL, String imageTitle, String imageText)
    {
        // The task runs with no arguments, and the download uses the URL stored in the task.
        new ImageNotificationTask(getApplicationContext(), imageTitle, imageText, imageURL).execute();
    }

    // image notification
    class ImageNotificationTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * Filled once by the constructor and read after the download, when the notification is
         * built.
         */
        private Context context;
        private String contentText;
        private String summaryText;
        private String imageUrl;

        /**
         * The caller passes the push "header" as contentText and the "body" as summaryText, in
         * that order.
         */
        private ImageNotificationTask(Context context, String contentText, String summaryText, String imageUrl){

            this.context = context;
            this.contentText = contentText;
            this.summaryText = summaryText;
            this.imageUrl = imageUrl;

        }
        @Override
        protected Bitmap doInBackground(String... params) {
            // This runs off the main thread, so the network call happens here and not on the UI
            // thread.
            return downloadBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread after the download, whether or not a bitmap was obtained.
            postImageNotification(result);
        }

        protected Bitmap downloadBitmap(String... url){
            try {
                URL urlConnection = new URL(imageUrl);
                HttpURLConnection conn = (HttpURLConnection)urlConnection.openConnection();
                conn.setDoInput(true);
                conn.connect();
                // decodeStream returns null for data it cannot decode. That null, like the null
                // returned after an exception below, still reaches postImageNotification, which
                // then posts a picture style without a picture.
                return BitmapFactory.decodeStream(conn.getInputStream());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void postImageNotification(Bitmap bitmap){
            super.onPostExecute(bitmap);

            // As an inner class, the task uses the enclosing service's context and resources here
            // rather than its own context field.
            Intent notificationIntent = new Intent(getApplicationContext(), Splash.class);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0,
                    notificationIntent, 0);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(getApplicationContext(), "Revv")
                            .setSmallIcon(R.mipmap.ic_notification)
                            .setContentTitle(getResources().getString(R.string.app_name))
                            .setAutoCancel(true)
                            .setSound((RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)))
                            .setContentText(contentText);

            mBuilder.setContentIntent(intent);

            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .setSummaryText(summaryText);

            mBuilder.setStyle(bigPictureStyle);

            // Writes the enclosing service's shared notificationId field.
            notificationId = generateNotificationId();


            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("Revv", "Carshare", NotificationManager.IMPORTANCE_DEFAULT);
                // Relies on the enclosing service's notificationManager, which handleRemoteMessage
                // assigned before the task started.
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationManager.notify(notificationId, mBuilder.build());
        }

    }
}

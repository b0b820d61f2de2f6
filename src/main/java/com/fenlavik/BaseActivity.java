/*
 * An activity base that bundles startup checks, push-notification handling and shared helpers. On
 * create it registers with EventBus, asks the server for version data to prompt for updates, and
 * tags crash reports with the signed-in user. On resume it replays any push payload stored in
 * preferences. Push payloads, arriving either that way or as EventBus events while resumed, become
 * a dialog whose "View" button opens the matching booking or checklist screen, fetching bookings
 * first where needed. It also parses the server's app config into banners, lockdown texts, a
 * minimum duration and service city bounds.
 */
package com.fenlavik;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.core.model.AppVersion.VersionData;
import com.fenlavik.models.BookingLocation;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;
import com.fenlavik.models.carousel.Banners;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BaseActivity extends FragmentActivity implements com.fenlavik.customdialogs.DialogActionListener {

    /**
     * True only between onResume and onPause; both EventBus handlers drop their events while it is
     * false. It is a boxed Boolean, so it is read through booleanValue().
     */
    private Boolean resumed = Boolean.valueOf(false);
    /**
     * Set by the version callback when the installed version code is below the server's critical
     * version.
     */
    boolean criticalUpdateRequired = false;
    /**
     * Set by the version callback when it shows the optional update dialog.
     */
    boolean updateDialogShown = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base_revv);
        // Registration is what lets the @Subscribe methods receive PushInfo and
        // NetworkStateChanged events; onDestroy pairs it with unregister.
        EventBus.getDefault().register(this);
        // On a fresh instance both flags are false, so the else branch runs the check inside a
        // try. The first branch reruns it only when a critical update is flagged and the optional
        // dialog has not been shown.
        if (this.criticalUpdateRequired || this.updateDialogShown) {
            if (this.criticalUpdateRequired && !this.updateDialogShown) {
                checkAppVersion();
            }
        } else {
            try {
                checkAppVersion();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // A failure here is printed and does not stop the activity from being created.
            syncUserProfile();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = Boolean.valueOf(true);
        // A payload saved under pushInfoKey is handled once here and then removed, so the next
        // resume does not show it again.
        if (com.fenlavik.prefs.PrefsManager.getInstance(getApplicationContext()).getObject(com.fenlavik.prefs.PreferenceKeys.pushInfoKey, com.fenlavik.models.pushdata.PushInfo.class) != null) {
            processPushData((com.fenlavik.models.pushdata.PushInfo) com.fenlavik.prefs.PrefsManager.getInstance(getApplicationContext()).getObject(com.fenlavik.prefs.PreferenceKeys.pushInfoKey, com.fenlavik.models.pushdata.PushInfo.class));
            com.fenlavik.prefs.PrefsManager.getInstance(getApplicationContext()).remove(com.fenlavik.prefs.PreferenceKeys.pushInfoKey);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = Boolean.valueOf(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the register call in onCreate; without it the bus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The base context is wrapped before super receives it, so every resource lookup in this
        // activity goes through the context that LocaleWrapper.wrap returns.
        super.attachBaseContext(com.fenlavik.locale.LocaleWrapper.wrap(context));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(com.fenlavik.models.pushdata.PushInfo pushInfo) {
        // An event that arrives while paused is dropped here; only a payload also stored under
        // pushInfoKey gets handled later, in onResume.
        if (this.resumed.booleanValue()) {
            processPushData(pushInfo);
        }
    }

    /**
     * Clears the stored payload and the shown notifications first, so the same push is not
     * replayed on the next resume. It then picks the reaction by push flag: INVOICE_EMAILED only
     * shows its message, any flag not listed does nothing more, and the other four open a push
     * dialog carrying the booking ID.
     */
    public void processPushData(com.fenlavik.models.pushdata.PushInfo pushInfo) {
        com.fenlavik.utils.Logger.debug("ProcessData called", "ProcessData");
        com.fenlavik.prefs.PrefsManager.getInstance(getApplicationContext()).remove(com.fenlavik.prefs.PreferenceKeys.pushInfoKey);
        com.fenlavik.gcm.MyFirebaseMessagingService.clearNotifications(getApplicationContext());

        switch (pushInfo.getPushFlag()) {
            case ADMIN_CANCELLED_BOOKING:
                showPushDialog(pushInfo.getMsg(), "Bookings", com.fenlavik.customdialogs.DialogType.Push_ADMIN_CANCELLED_BOOKING, pushInfo.getBookingId());
                return;
            case DROPOFF_CHECKLIST_RECEIVED:
                showPushDialog(pushInfo.getMsg(), "Check List", com.fenlavik.customdialogs.DialogType.Push_DROPOFF_CHECKLIST_RECEIVED, pushInfo.getBookingId());
                return;
            case DRIVER_ON_THE_WAY:
                showPushDialog(pushInfo.getMsg(), "Bookings", com.fenlavik.customdialogs.DialogType.Push_DRIVER_ON_THE_WAY, pushInfo.getBookingId());
                return;
            case INVOICE_EMAILED:
                com.fenlavik.customdialogs.DialogHelper.getInstance(this).showMessage(pushInfo.getMsg());
                return;
            case PICKUP_CHECKLIST_RECEIVED:
                showPushDialog(pushInfo.getMsg(), "Check List", com.fenlavik.customdialogs.DialogType.Push_PICKUP_CHECKLIST_RECEIVED, pushInfo.getBookingId());
                return;
            default:
                return;
        }
    }

    /**
     * Matches the customer booking ID case-insensitively and returns the position of the first
     * match, or -1 when nothing matches or the list is empty. An element whose ID is null throws
     * NullPointerException.
     */
    public int findBookingIndex(ArrayList<com.fenlavik.modules.home.model.bookings.BookingDetail> arrayList, String str) {
        for (com.fenlavik.modules.home.model.bookings.BookingDetail bookingDetail : arrayList) {
            if (bookingDetail.getBookingIDForCustomer().equalsIgnoreCase(str)) {
                return arrayList.indexOf(bookingDetail);
            }
        }
        return -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(com.fenlavik.models.NetworkStateChanged networkStateChanged) {
        // Only a loss of connectivity is reported, and only while resumed; reconnect events are
        // ignored.
        if (this.resumed.booleanValue() && !networkStateChanged.isInternetConnected()) {
            com.fenlavik.customdialogs.DialogHelper.getInstance(this).showMessage("No internet connectivity detected. Please check your internet connection.");
        }
    }

    @Override
    public void onUpdateConfirmed(com.fenlavik.customdialogs.DialogType dialogType) {
        // Both update types open the store listing, and after a successful launch this activity
        // finishes, for the optional update as well.
        switch (dialogType) {
            case AppUpdate:
            case AppUpdateCritical:
                // The market: URI needs an installed app that handles it. If none does,
                // ActivityNotFoundException is caught and the activity stays open.
                Uri parse = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                try {
                    startActivity(intent);
                    finish();
                    return;
                } catch (ActivityNotFoundException e) {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onUpdateDismissed(com.fenlavik.customdialogs.DialogType dialogType) {
        // Dismissing the critical update closes this activity; dismissing an optional update
        // leaves it running.
        switch (dialogType) {
            case AppUpdateCritical:
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Builds a non-cancelable, dimmed dialog from the logout_dialog layout with its heading
     * hidden, so only the two buttons can close it. "View" then routes by dialogType to the
     * booking or checklist screen.
     */
    public void showPushDialog(String message, String str2, final com.fenlavik.customdialogs.DialogType dialogType, final String bookingId) {
        try {
            final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Translucent);
            dialog.setContentView(R.layout.logout_dialog);
            dialog.getWindow().getAttributes().dimAmount = 0.6f;
            // Flag 2 is FLAG_DIM_BEHIND, which makes the dimAmount set above take effect.
            dialog.getWindow().addFlags(2);
            // With both cancel options off, neither the back key nor a tap outside closes the
            // dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            ((TextView) dialog.findViewById(R.id.textHead)).setVisibility(8);
            ((TextView) dialog.findViewById(R.id.textMessage)).setText(message);
            Button button = (Button) dialog.findViewById(R.id.btnOk);
            button.setText("View");
            Button button2 = (Button) dialog.findViewById(R.id.btnCancel);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the switch, so it closes even for types with
                    // no action.
                    dialog.dismiss();
                    switch (dialogType) {
                        // processPushData never passes this type; it only arrives from other
                        // callers of this public method.
                        case Partial_Payment_alert:
                            openPartialPaymentBooking(bookingId, dialogType);
                            return;
                        case Push_ADMIN_CANCELLED_BOOKING:
                        case Push_DRIVER_ON_THE_WAY:
                            // These two types reload the booking list from the server before
                            // opening the booking, rather than using the cached list.
                            fetchAndOpenBooking(bookingId);
                            return;
                        case Push_DROPOFF_CHECKLIST_RECEIVED:
                            // is_drop_off tells CheckList which list to show; the pickup branch
                            // below sends false with the same booking ID.
                            Intent intent = new Intent(getApplicationContext(), CheckList.class);
                            intent.putExtra("is_drop_off", true);
                            intent.putExtra("booking_id", bookingId);
                            BaseActivity.this.startActivity(intent);
                            BaseActivity.this.overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
                            return;
                        case Push_PICKUP_CHECKLIST_RECEIVED:
                            Intent intent2 = new Intent(getApplicationContext(), CheckList.class);
                            intent2.putExtra("is_drop_off", false);
                            intent2.putExtra("booking_id", bookingId);
                            BaseActivity.this.startActivity(intent2);
                            BaseActivity.this.overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
                            return;
                        default:
                            return;
                    }
                }
            });
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stretches a short booking's end time to the minimum duration. Calendar field 11 is
     * HOUR_OF_DAY, 12 is MINUTE, 10 is HOUR and 5 is DATE. With minDuration 8 the cutoffs are
     * 16:00 and 20:00: a 15:00 start ends at 23:00, an 18:00 start ends at 04:00 the next day, and
     * a 21:00 start ends at 05:00 the next day. endDate is changed in place, and only when the
     * booked hours total less than minDuration.
     */
    public void adjustEndTime(Date startDate, Date endDate, com.fenlavik.modules.home.model.bookings.BookingDetail bookingDetail) {
        int minDuration = com.fenlavik.MyApplication.minDuration;
        long durationHours = (endDate.getTime() - endDate.getTime()) / 1000 / 3600;
        startDate.getHours();
        startDate.getMinutes();
        Calendar lowerCutoff = Calendar.getInstance();
        lowerCutoff.setTime(startDate);
        // The lower cutoff is the start's own day at (24 - minDuration):00. With minDuration 10 it
        // is 14:00.
        lowerCutoff.set(11, 24 - minDuration);
        lowerCutoff.set(12, 0);
        Calendar upperCutoff = Calendar.getInstance();
        upperCutoff.setTime(startDate);
        // The upper cutoff sits four hours later; with minDuration 10 it is 18:00. Seconds and
        // milliseconds are copied from startDate, so the comparisons below work at minute
        // precision.
        upperCutoff.set(11, 24 - (minDuration - 4));
        upperCutoff.set(12, 0);
        Calendar newEnd = Calendar.getInstance();
        newEnd.setTime(startDate);
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        // Sums the booking's three hour totals; for example 3 + 2 + 0 = 5 is below 8 and triggers
        // the adjustment, while a total of 8 or more leaves endDate untouched. A null total throws
        // NullPointerException.
        if (Double.valueOf(bookingDetail.getWeekdayHours().doubleValue() + bookingDetail.getWeekendHours().doubleValue() + bookingDetail.getPeekSeasonHours().doubleValue()) < ((double) minDuration)) {
            // start and both cutoffs share the same date, so only the time of day decides the
            // branch.
            if (start.compareTo(lowerCutoff) <= 0) {
                // Up to the lower cutoff the end is simply start plus minDuration hours; with
                // minDuration 10, a 09:30 start ends at 19:30.
                newEnd.add(10, minDuration);
            } else if (start.compareTo(lowerCutoff) > 0 && start.compareTo(upperCutoff) <= 0) {
                // Between the cutoffs the end is pinned to 04:00 the next day; with minDuration
                // 10, a 16:00 start gets twelve hours.
                newEnd.add(5, 1);
                newEnd.set(11, 4);
                newEnd.set(12, 0);
            } else {
                // After the upper cutoff, start plus minDuration again; with minDuration 10, a
                // 19:00 start ends at 05:00 the next day.
                newEnd.add(10, minDuration);
            }
            // The caller's Date object is mutated rather than replaced; startDate is never
            // changed.
            endDate.setTime(newEnd.getTime().getTime());
        }
    }

    public void openPartialPaymentBooking(String str, com.fenlavik.customdialogs.DialogType dialogType) {
        // Searches the bookings cached in SessionManager, not the server. When the ID is not
        // found, -1 is passed on as the index.
        int findBookingIndex = findBookingIndex((ArrayList) com.fenlavik.utils.SessionManager.getMyBookings(this).getData().getBookingDetails(), str);
        Intent intent = new Intent(this, BookingDetails.class);
        // The extra carries a position in the cached list, not the booking ID.
        intent.putExtra("MyBookings", findBookingIndex);
        intent.putExtra("fromMyBookings", true);
        intent.putExtra("WhichFlow", com.fenlavik.utils.enums.BookingFlow.PartialPayment.getValue());
        startActivity(intent);
        overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
    }

    public void fetchAndOpenBooking(final String str) {
        LoadingIndicator.show(this, "Loading...");
        // Needs stored user data, since the customer ID and access token both come from it.
        com.fenlavik.network.ApiClient.getAuthApi().getMyBookings(com.fenlavik.utils.SessionManager.getUserData(this).getData().getCustomerID(), com.fenlavik.utils.SessionManager.getUserData(this).getData().getAccessToken(), new Callback<MyAllBookings>() {
            @Override
            public void success(MyAllBookings myAllBookings, Response response) {
                onBookingsLoaded(myAllBookings, response);
            }

            public void onBookingsLoaded(MyAllBookings myAllBookings, Response response) {
                LoadingIndicator.hide();
                // The response is saved before the loop, which reads it back through
                // SessionManager, so the search runs over the fresh list.
                com.fenlavik.utils.SessionManager.saveMyBookings(BaseActivity.this, myAllBookings);
                // Defaults to 0, so when no booking matches, the first booking in the list is
                // opened.
                int i = 0;
                for (int i2 = 0; i2 < com.fenlavik.utils.SessionManager.getMyBookings(BaseActivity.this).getData().getBookingDetails().size(); i2++) {
                    if (str.equalsIgnoreCase(com.fenlavik.utils.SessionManager.getMyBookings(BaseActivity.this).getData().getBookingDetails().get(i2).getBookingIDForCustomer())) {
                        i = i2;
                        break;
                    }
                }
                Intent intent = new Intent(BaseActivity.this, BookingDetails.class);
                intent.putExtra("MyBookings", i);
                BaseActivity.this.startActivity(intent);
                BaseActivity.this.overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A failed request only hides the indicator; nothing is opened and no error is
                // shown.
                LoadingIndicator.hide();
            }
        });
    }

    public void checkAppVersion() {
        // The reply is cached through SessionManager before any comparison, so other code can read
        // it even when no update is needed.
        com.fenlavik.network.ApiClient.getAuthApi().getVersionData(com.fenlavik.utils.DeviceUtils.getClientInfo(), "1", new Callback<VersionData>() {
            @Override
            public void success(VersionData versionData, Response response) {
                onVersionLoaded(versionData, response);
            }

            public void onVersionLoaded(VersionData versionData, Response response) {
                if (versionData != null) {
                    com.fenlavik.utils.SessionManager.saveVersionData(BaseActivity.this, versionData);
                    com.fenlavik.utils.Logger.info("version data", String.valueOf(versionData.getData().isRevvToWorkEnabled()));
                    try {
                        int currentVersion = versionData.getData().getCurrentVersion();
                        // Example: installed 40, current 45, critical 42 gives the critical
                        // dialog. With critical 38 instead, the optional dialog appears, but only
                        // if it has not been shown before. An installed version of 45 or more
                        // shows nothing.
                        if (com.fenlavik.utils.DeviceUtils.getVersionCode(BaseActivity.this.getApplicationContext()) < currentVersion) {
                            if (com.fenlavik.utils.DeviceUtils.getVersionCode(BaseActivity.this.getApplicationContext()) < versionData.getData().getCurrentCriticalVersion().intValue()) {
                                BaseActivity.this.criticalUpdateRequired = true;
                                com.fenlavik.customdialogs.AlertDialogHelper.getInstance(BaseActivity.this).showDialog(versionData.getData().getCritialUpdateMsg(), "Update", "Cancel", com.fenlavik.customdialogs.DialogType.AppUpdateCritical);
                                return;
                            } else if (!com.fenlavik.prefs.PrefsManager.getInstance(BaseActivity.this.getApplicationContext()).getBoolean(com.fenlavik.prefs.PreferenceKeys.updateShownKey, false)) {
                                BaseActivity.this.updateDialogShown = true;
                                com.fenlavik.prefs.PrefsManager.getInstance(BaseActivity.this.getApplicationContext()).putBoolean(com.fenlavik.prefs.PreferenceKeys.updateShownKey, true);
                                com.fenlavik.customdialogs.AlertDialogHelper.getInstance(BaseActivity.this).showDialog(versionData.getData().getNonCritialUpdateMsg(), "Update", "Cancel", com.fenlavik.customdialogs.DialogType.AppUpdate);
                                return;
                            } else {
                                return;
                            }
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    com.fenlavik.utils.Logger.info("version data is null", "null data");
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Network and HTTP failures go to the shared ErrorHandler.
                ErrorHandler.handleError(BaseActivity.this, retrofitError);
            }
        });
    }

    private void syncUserProfile() {
        try {
            // Runs only when a user is stored; crash reports are then tagged with that user's
            // phone number, email and name.
            if (com.fenlavik.utils.SessionManager.getUserData(this) != null) {
                com.crashlytics.android.Crashlytics.getInstance();
                com.crashlytics.android.Crashlytics.setUserIdentifier(com.fenlavik.utils.SessionManager.getUserData(this).getData().getPhoneNumber());
                com.crashlytics.android.Crashlytics.setUserEmail(com.fenlavik.utils.SessionManager.getUserData(this).getData().getEmail());
                com.crashlytics.android.Crashlytics.setUserName(com.fenlavik.utils.SessionManager.getUserData(this).getData().getName());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns false for null or empty input; otherwise the whole sequence must match Android's
     * email pattern.
     */
    public static final boolean isValidEmail(CharSequence charSequence) {
        return TextUtils.isEmpty(charSequence) ? false : Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
    }

    public void loadAppConfig() {
        // When offline no request is made, and the stored minimum duration is left as it was.
        if (com.fenlavik.utils.NetworkUtils.getInstance(this).isConnected()) {
            LoadingIndicator.show(this, "");
            com.fenlavik.network.ApiClient.getPublicApi().getAppConfig(com.fenlavik.utils.DeviceUtils.getDeviceId(this), "android", new Callback<String>() {
                @Override
                public void success(String str, Response response) {
                    onConfigLoaded(str, response);
                }

                public void onConfigLoaded(String str, Response response) {
                    int i = 0;
                    try {
                        if (LoadingIndicator.isShowing()) {
                            LoadingIndicator.hide();

                        }
                        JSONObject jSONObject = new JSONObject(str);
                        Log.e("JSON", jSONObject.toString());
                        // Every field below is read from the nested "response" object; if it is
                        // missing, the outer catch sets the minimum duration to 10.
                        jSONObject = (JSONObject) jSONObject.get("response");

                        try {
                            JSONArray jSONArray = jSONObject.getJSONArray("banners");
                            List<Banners> arrayList = new ArrayList();
                            // Both banner images are cleared before the loop, so a banner missing
                            // from this response does not keep its old image.
                            com.fenlavik.utils.SessionManager.setSignupBannerImage(BaseActivity.this, null);
                            com.fenlavik.utils.SessionManager.setBookingBannerImage(BaseActivity.this, null);
                            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                                Banners banners = (Banners) new Gson().fromJson(jSONArray.get(i2).toString(), Banners.class);
                                // Only active mini banners are considered. They split three ways
                                // by desc: "signup", "booking" and anything else.
                                if (banners.getIsActive() == 1 && banners.isMiniBanner()) {
                                    // A signup banner is listed only for guests, but its image is
                                    // stored whether or not a user is signed in.
                                    if (banners.getDesc() != null && banners.getDesc().equals("signup")) {
                                        if (com.fenlavik.utils.SessionManager.getUserData(BaseActivity.this) == null) {
                                            arrayList.add(banners);

                                        }
                                        com.fenlavik.utils.SessionManager.setSignupBannerImage(BaseActivity.this, banners.getImage());
                                    } else if (banners.getDesc() == null || !banners.getDesc().equals("booking")) {
                                        arrayList.add(banners);
                                    } else {

                                        // A booking banner is listed only for signed-in users; its
                                        // image is stored either way.
                                        if (com.fenlavik.utils.SessionManager.getUserData(BaseActivity.this) != null) {
                                            arrayList.add(banners);
                                        }
                                        com.fenlavik.utils.SessionManager.setBookingBannerImage(BaseActivity.this, banners.getImage());
                                    }
                                }
                            }
                            // An empty list is not saved, so earlier saved banners stay in place
                            // when none qualify.
                            if (arrayList.size() > 0) {
                                com.fenlavik.utils.SessionManager.saveBanners(arrayList);
                            }
                        } catch (Exception e) {
                            // A banner parse failure is printed, and the lockdown and duration
                            // parsing below still run.
                            e.printStackTrace();
                        }
                        try {
                            // optJSONObject returns null when the key is absent; the
                            // NullPointerException that follows is caught, and the lockdown values
                            // are left unchanged.
                            JSONObject optJSONObject = jSONObject.optJSONObject("lockDownPDP");

                            String optString = optJSONObject.optString("lockDownPopupHTML");
                            String optString2 = optJSONObject.optString("lockDownPopupHeading1");
                            String optString3 = optJSONObject.optString("lockDownPopupHeading2");
                            String optString4 = optJSONObject.optString("lockDownPopup");
                            com.fenlavik.utils.SessionManager.setLockDownPopup(BaseActivity.this, optString4);
                            com.fenlavik.utils.SessionManager.setLockDownPopupHtml(BaseActivity.this, optString);
                            com.fenlavik.utils.SessionManager.setLockDownHeading1(BaseActivity.this, optString2);
                            com.fenlavik.utils.SessionManager.setLockDownHeading2(BaseActivity.this, optString3);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        // getInt throws when the key is missing, which skips the city parsing and
                        // falls through to the catch below.
                        int minDuration = jSONObject.getInt("minDuration");
                        MyApplication.setMinDuration(minDuration);
                        com.fenlavik.utils.SessionManager.saveMinDuration(BaseActivity.this, minDuration);
                        JSONArray jSONArray2 = jSONObject.getJSONArray("serviceCities");
                        // Each city goes into two maps, by name and by ID. A repeated name
                        // replaces the earlier entry, and cities from earlier loads are never
                        // removed. A malformed city throws and ends the loop, keeping the cities
                        // already added.
                        while (i < jSONArray2.length()) {
                            JSONObject jSONObject2 = (JSONObject) jSONArray2.get(i);
                            JSONObject jSONObject3 = jSONObject2.getJSONObject("coordinates");
                            int cityMinDuration = jSONObject2.getInt("minDuration");
                            String cityName = jSONObject2.getString("cityName");
                            String cityImage = jSONObject2.getString("img");
                            String cityId = jSONObject2.getString("_id");
                            com.fenlavik.utils.Logger.info("cityimageurl", cityImage);
                            double minLat = jSONObject3.getDouble("Min_lat");
                            double maxLat = jSONObject3.getDouble("Max_lat");
                            double minLng = jSONObject3.getDouble("Min_lng");
                            double maxLng = jSONObject3.getDouble("Max_lng");
                            double lat = jSONObject3.getDouble("lat");
                            double lng = jSONObject3.getDouble("lng");
                            BookingLocation bookingLocation = new BookingLocation();
                            bookingLocation.setMin_lat(minLat);
                            bookingLocation.setMax_lat(maxLat);
                            bookingLocation.setMin_lng(minLng);
                            bookingLocation.setMax_lng(maxLng);
                            bookingLocation.setMinDuration(cityMinDuration);
                            bookingLocation.setCityName(cityName);
                            bookingLocation.setCityId(cityId);
                            bookingLocation.setLatitude(lat);
                            bookingLocation.setLongitude(lng);
                            // The second coordinate pair is filled with the same centre point.
                            bookingLocation.setLatitude2(lat);
                            bookingLocation.setLongitude2(lng);
                            bookingLocation.setCityImage(cityImage);
                            SessionManager.cityByName.put(cityName, bookingLocation);
                            SessionManager.cityById.put(cityId, bookingLocation);
                            i++;
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        // Any parse failure sets the minimum duration to 10. This includes a
                        // failure in the city loop after the server's value was already applied
                        // and saved, in which case the application value and the saved value
                        // differ.
                        MyApplication.setMinDuration(10);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // A failed request uses the same fallback of 10, hides the indicator if it is
                    // showing, and passes the error to ErrorHandler.
                    Log.e("Error Min Duration", retrofitError.toString());
                    MyApplication.setMinDuration(10);
                    if (LoadingIndicator.isShowing()) {
                        LoadingIndicator.hide();
                    }
                    ErrorHandler.handleError(BaseActivity.this, retrofitError);
                }
            });
        }
    }
}

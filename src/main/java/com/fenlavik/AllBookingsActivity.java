/*
 * Shows the signed-in customer's bookings in a vertical list, using bookings cached through
 * SessionManager for an immediate view and then reloading them from the bookings API. onResume
 * drives the flow: it syncs the profile's credit total, builds a BookingsAdapter over any cached
 * bookings, and calls loadBookings with firstLoad false when a cache exists or true when none
 * does. Successful responses overwrite the cache and then create or refresh the adapter. Failures
 * may empty the cache, or on an unauthorized status clear preferences, session and Facebook login
 * and show the server's message. The empty-state layout follows the size of the cached booking
 * list.
 */
package com.fenlavik;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavik.adapter.BookingsAdapter;
import com.fenlavik.network.ApiClient;
import com.fenlavik.facebook.FacebookHelper;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;
import com.fenlavik.utils.enums.ApiResponseFlags;
import com.fenlavik.core.model.userdata.Data;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.prefs.PrefsManager;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class AllBookingsActivity extends FragmentActivity {

    private BookingsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Inline indicator used for background reloads; it is also handed to every BookingsAdapter
     * that gets created.
     */
    ProgressBar progressBar;
    /**
     * Shown whenever the cached booking list is missing or empty.
     */
    RelativeLayout noBookingsLayout;
    /**
     * Bookings last bound to the list, set from the cache in onResume or from the response on a
     * first load.
     */
    private MyAllBookings bookings;

    //shows a non-cancelable message dialog ("Alert" as title when none is given); OK dismisses it and hands the activity to the error handler
    private static void showMessageDialog(final Activity activity, String title, final String message) {
        try {
            // Calling equalsIgnoreCase on the literal keeps a null title from throwing; only an
            // empty title becomes "Alert".
            if ("".equalsIgnoreCase(title)) {
                title = "Alert";
            }
            final Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_Translucent);
            dialog.setContentView(R.layout.dialog_custom_msg);
            dialog.getWindow().getAttributes().dimAmount = 0.6f;//dim behind alert
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//dim behind alert
            // Back key and outside touches are both disabled so the OK button is the only way out,
            // which makes the click handler below the single exit path.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView headView = (TextView) dialog.findViewById(R.id.textHead);
            TextView messageView = (TextView) dialog.findViewById(R.id.textMessage);
            messageView.setMovementMethod(new ScrollingMovementMethod());//to enable scrolling of long text for textview
            headView.setText(title);
            messageView.setText(message);
            Button btnDialog = (Button) dialog.findViewById(R.id.btnOk);
            btnDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    ErrorHandler.onSessionExpired(activity);
                }
            });
            dialog.show();
        } catch (Exception e) {
            // A failure while building the dialog is only printed, so no message appears.
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_bookings);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Hidden until a background reload shows it.
        progressBar.setVisibility(View.GONE);
        noBookingsLayout = (RelativeLayout) findViewById(R.id.noBookingsRl);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        // The list's size is allowed to change with its content.
        recyclerView.setHasFixedSize(false);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Fetches the profile and copies the server's credit total into the session's Data; failures
     * are ignored and a missing user is only logged.
     */
    public void syncUserProfile() {
        try {
            UserData userData = SessionManager.getUserData(this);
            if (userData != null) {
                Data data = userData.getData();
                if (data != null) {
                    ApiClient.getProfileApi().getUserProfile(data.getCustomerID(), data.getAccessToken(), new Callback() {
                        @Override
                        public void success(Object o, Response response) {
                            // The response object is cast to String and parsed as JSON; for
                            // example a body {"data":{"totalRevvCredits":120}} sets the credits to
                            // 120.
                            updateRevvCredits((String) o, response);
                        }

                        public void updateRevvCredits(String o, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject((String) o);
                                jsonObject = jsonObject.getJSONObject("data");
                                int totalRevvCredits = jsonObject.getInt("totalRevvCredits");
                                // The session is read again at callback time, so the value lands
                                // on whatever Data the session holds then.
                                SessionManager.getUserData(AllBookingsActivity.this).getData().setRevvCredits(totalRevvCredits);
                            } catch (JSONException e) {
                                // A body lacking "data" or "totalRevvCredits" leaves the credits
                                // unchanged.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });
                }
            } else {
                Logger.info("user not logged in", "not logged in");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * firstLoad true means no cached list is on screen, so a blocking indicator is used; otherwise
     * the cached list stays visible and only the inline bar appears.
     */
    public void loadBookings(final boolean firstLoad) {
        if (firstLoad) {
            LoadingIndicator.show(this, "Loading...");
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }


        try {
            // If the session has no user data the exception is caught below and both indicators
            // are hidden.
            ApiClient.getBookingsApi().getAllBookings(SessionManager.getUserData(this).getData().getCustomerID(),
                    SessionManager.getUserData(this).getData().getAccessToken(), new Callback() {
                        @Override
                        public void success(Object o, Response response) {
                            handleBookingsSuccess((MyAllBookings) o, response);
                        }

                        public void handleBookingsSuccess(MyAllBookings o, Response response) {
                            MyAllBookings allBookings = o;
                            // Both indicators are hidden regardless of which one was shown.
                            LoadingIndicator.dismiss();
                            progressBar.setVisibility(View.GONE);
                            Logger.debug("URL = ", response.getUrl());
                            // The response is cached before the emptiness check, so that check
                            // reads the list just received.
                            SessionManager.saveAllBookings(AllBookingsActivity.this, allBookings);
                            if (SessionManager.getAllBookings(AllBookingsActivity.this).getData().getBookingDetails().size() > 0) {
                                noBookingsLayout.setVisibility(View.GONE);
                                // On a first load no adapter exists yet, so one is created over
                                // the response; otherwise the adapter built in onResume is told to
                                // refresh.
                                if (firstLoad) {
                                    bookings = allBookings;
                                    adapter = new BookingsAdapter(AllBookingsActivity.this, progressBar, allBookings);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    adapter.refresh();
                                }
                            } else
                                noBookingsLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // Indicators are hidden before any branching so none stays up after an
                            // error.
                            LoadingIndicator.dismiss();
                            progressBar.setVisibility(View.GONE);

                            Logger.debug("error = ", error.toString());
                            try {
                                // Without a response (e.g. offline) the cached bookings are kept.
                                if (error.getResponse() == null) {
                                    return;
                                }
                                // The HTTP status is compared with the ordinal of ApiResponseFlags
                                // values; statuses matching neither branch only hide the
                                // indicators.
                                if (error.getResponse().getStatus() == ApiResponseFlags.NO_BOOKINGS_FOUND.getOrdinal()) {
                                    if (SessionManager.getAllBookings(AllBookingsActivity.this) != null) {
                                        // The cached list is emptied in place and saved back, so
                                        // the next resume also shows the empty state.
                                        SessionManager.getAllBookings(AllBookingsActivity.this).getData().getBookingDetails().clear();
                                        SessionManager.saveAllBookings(AllBookingsActivity.this, SessionManager.getAllBookings(AllBookingsActivity.this));
                                        adapter.refresh();
                                    }
                                    noBookingsLayout.setVisibility(View.VISIBLE);

                                } else if (error.getResponse().getStatus() == ApiResponseFlags.UNAUTHORIZED.getOrdinal()) {
                                    try {
                                        // Local preferences, session and Facebook login are
                                        // cleared before the message is read, so they stay cleared
                                        // even if reading the message fails.
                                        PrefsManager.getInstance(AllBookingsActivity.this).clear();
                                        SessionManager.clearSession();
                                        new FacebookHelper(AllBookingsActivity.this).logout();
                                        // The raw error body is decoded to a string and its
                                        // "message" field shown under the default "Alert" title;
                                        // OK then hands the activity to
                                        // ErrorHandler.onSessionExpired.
                                        String body = new String(((TypedByteArray) (error.getResponse().getBody())).getBytes());
                                        //converting to JSON
                                        JSONObject result = new JSONObject(body);
                                        showMessageDialog(AllBookingsActivity.this, "", result.getString("message"));
                                    } catch (Exception e) {
                                    }
                                }

                            } catch (Exception e) {
                                // Any other unexpected error lands here and is handled the same
                                // way as "no bookings found": cache emptied and the empty view
                                // shown.
                                if (SessionManager.getAllBookings(AllBookingsActivity.this) != null) {
                                    // Same emptying and saving of the cached list as for the
                                    // no-bookings status.
                                    SessionManager.getAllBookings(AllBookingsActivity.this).getData().getBookingDetails().clear();
                                    SessionManager.saveAllBookings(AllBookingsActivity.this, SessionManager.getAllBookings(AllBookingsActivity.this));
                                    adapter.refresh();
                                }
                                noBookingsLayout.setVisibility(View.VISIBLE);
                            }

                        }
                    });
        } catch (Exception e) {
            // An exception while building or sending the request hides both indicators and is only
            // printed.
            LoadingIndicator.dismiss();
            progressBar.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The profile, and with it the credit total, is synced on every resume.
        syncUserProfile();
        if (adapter != null) {
            // The previous adapter is refreshed before it is replaced below.
            adapter.refresh();
        }
        // With a cache the list is rebuilt from it and reloaded in the background; for example 3
        // cached bookings hide the empty layout and call loadBookings(false), while no cache shows
        // the empty layout and calls loadBookings(true).
        if (SessionManager.getAllBookings(AllBookingsActivity.this) != null) {
            bookings = SessionManager.getAllBookings(AllBookingsActivity.this);
            adapter = new BookingsAdapter(this, progressBar, bookings);
            recyclerView.setAdapter(adapter);
            if (SessionManager.getAllBookings(AllBookingsActivity.this).getData().getBookingDetails().size() > 0)
                noBookingsLayout.setVisibility(View.GONE);
            else
                noBookingsLayout.setVisibility(View.VISIBLE);

            loadBookings(false);
        } else {
            noBookingsLayout.setVisibility(View.VISIBLE);
            loadBookings(true);
        }
    }
}

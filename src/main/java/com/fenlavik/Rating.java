/*
 * Shows one booking's car and return date, lets the user give it a star rating, and sends that
 * rating to the server. onCreate picks the booking by the index passed in the "MyBookings" extra.
 * It then fills the views through syncUserProfile from the bookings cached by SessionManager, and
 * keeps the submit button disabled until a non-zero rating is chosen. submitRating posts the
 * rating with the stored customer credentials. On success it posts a CheckoutRating(true) event
 * and closes the screen; on failure the screen stays open.
 */
package com.fenlavik;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenlavik.models.CheckoutRating;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.network.ApiClient;
import com.fenlavik.utils.DateUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.SessionManager;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Rating extends BaseActivity {
    RatingBar ratingBar;
    TextView endDateText;
    TextView submitButton;
    TextView carNameText;
    ImageView carImage;
    /**
     * Position in the cached booking list; stays 0 when the activity starts without extras.
     */
    private int bookingIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        if (getIntent().getExtras() != null) {
            bookingIndex = getIntent().getExtras().getInt("MyBookings");
        }
        carImage = findViewById(R.id.image);
        carNameText = findViewById(R.id.carName);
        endDateText = findViewById(R.id.enddate);
        submitButton = findViewById(R.id.submit);
        // The listener reads ratingBar, which is assigned a few lines later; this works because a
        // click can only happen after onCreate has finished.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("rating bar value = ", ratingBar.getRating()+",");
                // The float rating is truncated to a whole number before being sent, so 3.5 stars
                // goes out as "3".
                submitRating("" + (int) ratingBar.getRating());
            }
        });
        ratingBar = findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Only a positive rating enables submitting, so clearing the bar back to 0
                // disables the button again.
                if (v > 0) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });
        // Starts disabled because no rating has been picked yet.
        submitButton.setEnabled(false);

        syncUserProfile();
    }

    @Override
    public void onBackPressed() {
        // don't allow the user to go back from this screen
    }


    public void syncUserProfile(){
        // Each lookup here expects the cached bookings to hold an entry at bookingIndex with at
        // least one car detail. The first car's producer and model are joined with a space.
        carNameText.setText(SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getCarDetails().get(0).getProducer() + " "+SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getCarDetails().get(0).getModel());
        // The placeholder shows while the thumbnail loads and also replaces an image that fails to
        // load.
        Picasso.get().load(SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getCarDetails().get(0).getThumbImage())
                .placeholder(R.drawable.car_placeholder)
                .error(R.drawable.car_placeholder)
                .into(carImage);
        endDateText.setText(DateUtils.formatDate(SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getReturnDate()));
    }

    public void submitRating(String rating){
        LoadingIndicator.show(this,"Loading...");
        // Sends the customer ID, access token, the booking's customer-facing booking ID and the
        // rating string, all read from SessionManager at call time.
        ApiClient.getService().submitRating(SessionManager.getUserData(getApplicationContext()).getData().getCustomerID(), SessionManager.getUserData(getApplicationContext()).getData().getAccessToken(), SessionManager.getMyBookings(getApplicationContext()).getData().getBookingDetails().get(bookingIndex).getBookingIDForCustomer(), rating, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                LoadingIndicator.hide();
                Logger.d("raing response",s);
                // Subscribers to CheckoutRating on the default EventBus are told the rating was
                // saved before this screen closes.
                EventBus.getDefault().post(new CheckoutRating(true));
                finish();
                overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
            }

            @Override
            public void failure(RetrofitError error) {
                LoadingIndicator.hide();
                // The loading indicator is hidden and the screen stays open, so the user can
                // submit again.
                ErrorHandler.handleError(Rating.this,error);
            }
        });
    }

}

/*
 * Collects a one-to-five star rating, optional issue choices from a cached list, and free text,
 * then posts them with the customer and booking ids to the feedback service. onCreate reads a
 * stored FeedBackData and builds one IssueView per issue into five rows. Star clicks set rating
 * and redraw the screen. SelectionEvents received over EventBus while the activity is started add
 * to or remove from selectedIssues. That keeps canSubmit and the submit button in step. rating,
 * selectedIssues and canSubmit are shared by the click handler, the event handler and
 * submitFeedback, and both request callbacks close the screen.
 */
package com.fenlavik;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.fenlavik.analytics.AnalyticsController;
import com.fenlavik.network.ApiClient;
import com.fenlavik.customUi.IssueView;
import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.events.SelectionEvent;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.modules.rating.model.FeedBackData;
import com.fenlavik.modules.rating.model.FeedbackTextForUSer;
import com.fenlavik.prefs.PrefsManager;
import com.fenlavik.tracking.AnalyticsEvent2;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.NetworkUtils;
import com.fenlavik.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as the click listener for all five stars, the submit button and the back button; onClick
 * tells them apart by view id.
 */
public class UserExperience extends FragmentActivity implements View.OnClickListener {
    ImageButton oneStarButton, twoStarButton, threeStarButton, fourStarButton, fiveStarButton;
    Button submitButton;
    Button backButton;
    EditText feedbackEditText;
    ScrollView scrollView;
    TextView ratingValue, expressionText, warningText, bookingIdText;
    TextView questionText;
    View separator;
    LinearLayout rootIssuesContainer;

    /**
     * The five issue rows; both syncUserProfile and populateIssues look them up again, so they
     * refer to views of the layout set in onCreate.
     */
    LinearLayout level0IssuesLayout;
    LinearLayout level1IssuesLayout;
    LinearLayout level2IssuesLayout;
    LinearLayout level3IssuesLayout;
    LinearLayout level4IssuesLayout;
    LinearLayout messageContainer;
    /**
     * Assigned in initPreferences, which onCreate runs before the issue list is read; the rating
     * dialog listeners and the catch block in submitFeedback also use it.
     */
    PrefsManager preferences;
    /**
     * Written true after a successful send and false after a failed one; nothing in this class
     * reads it back.
     */
    private final String uxShownKey = "uxShown";

    /**
     * Preference key of a stored FeedBackData; this screen only reads it.
     */
    String issuesListKey = "issuesList";
    /**
     * onEventMainThread reads the event position as an index into this list, so its order must
     * match the index each IssueView was built with.
     */
    List<FeedbackTextForUSer> allIssues = new ArrayList<>();
    /**
     * Entries are added only if not already contained, and their order here is the order of the
     * comma-joined issue string that is sent.
     */
    List<FeedbackTextForUSer> selectedIssues = new ArrayList<>();
    /**
     * Stays 0 until a star is clicked, then holds 1 to 5; the warning checks use rating > 0 to
     * skip the untouched state.
     */
    private int rating = 0;
    String feedbackText;
    boolean canSubmit = false;
    LinearLayout bookingDetailsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(R.layout.user_experience);
        initViews();
        initPreferences();
        // Cleared while this screen is open; the back button and both request callbacks set it
        // true again before finishing.
        MyApplication.feedbackFinished = false;
        syncUserProfile();
        // When the key is absent, no issue views are built and the booking details keep the
        // visibility given in the layout.
        if (preferences.contains(issuesListKey)) {
            FeedBackData dataDb = preferences.getObject(issuesListKey, FeedBackData.class);
            // An empty stored list leaves allIssues as the empty field list, so the star clicks
            // later skip populateIssues.
            if (dataDb.getList().size() > 0) {
                allIssues = dataDb.getList();
                populateIssues(allIssues);
            }
            if (dataDb.isHasBookingData()) {
                String producer = dataDb.getProducer();
                String model = dataDb.getModel();
                // With booking id 42, producer P and model M, the label reads "Booking ID 42, P
                // M".
                bookingIdText.setText("Booking ID " + dataDb.getBookingIDForCustomer() + ", " + producer + " " + model);
                // Shown only on arrival; every star click hides it again.
                bookingDetailsContainer.setVisibility(View.VISIBLE);
            } else {
                bookingDetailsContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only binds the five issue rows; populateIssues repeats the same lookups.
     */
    private void syncUserProfile() {
        level0IssuesLayout = (LinearLayout) findViewById(R.id.level0Issues);
        level1IssuesLayout = (LinearLayout) findViewById(R.id.level1Issues);
        level2IssuesLayout = (LinearLayout) findViewById(R.id.level2Issues);
        level3IssuesLayout = (LinearLayout) findViewById(R.id.level3Issues);
        level4IssuesLayout = (LinearLayout) findViewById(R.id.level4Issues);
    }

    /**
     * Rebuilds the issue rows from scratch on each call, from onCreate and from each one- to
     * four-star click. Choosing another star count therefore drops every earlier pick.
     */
    private void populateIssues(List<FeedbackTextForUSer> data) {
        level0IssuesLayout = (LinearLayout) findViewById(R.id.level0Issues);
        level1IssuesLayout = (LinearLayout) findViewById(R.id.level1Issues);
        level2IssuesLayout = (LinearLayout) findViewById(R.id.level2Issues);
        level3IssuesLayout = (LinearLayout) findViewById(R.id.level3Issues);
        level4IssuesLayout = (LinearLayout) findViewById(R.id.level4Issues);

        level0IssuesLayout.removeAllViews();
        level1IssuesLayout.removeAllViews();
        level2IssuesLayout.removeAllViews();
        level3IssuesLayout.removeAllViews();
        level4IssuesLayout.removeAllViews();
        // The old views are removed above, so earlier selections are dropped with them.
        if (selectedIssues != null && selectedIssues.size() > 0) {
            selectedIssues.clear();
        }
        // Hides the text box that the "Others" issue opens, since that selection is gone too.
        messageContainer.setVisibility(View.GONE);
        IssueView[] issue = null;
        if (data != null && data.size() > 0) {
            issue = new IssueView[data.size()];
            for (int i = 0; i < data.size(); i++) {
                FeedbackTextForUSer currentIssue = data.get(i);
                // The index i passed here is the position that onEventMainThread later uses to
                // look up allIssues.
                issue[i] = new IssueView(this, currentIssue.getText(), i);
                issue[i].setAttrs(2);
                // Rows hold 4, 3, 4 and 3 issues; the last row takes the rest
                if (i >= 0 && i < 4) {
                    level0IssuesLayout.addView(issue[i]);
                }
                if (i > 3 && i < 7) {
                    level1IssuesLayout.addView(issue[i]);
                }
                if (i > 6 && i < 11) {
                    level2IssuesLayout.addView(issue[i]);
                }
                if (i > 10 && i < 14) {
                    level3IssuesLayout.addView(issue[i]);
                }
                if (i > 13) {
                    level4IssuesLayout.addView(issue[i]);
                }
            }
        } else {
            // With null or empty data, the rows stay empty and the case is only logged.
            Logger.debug("array size is 0", "no data for issue list");
        }
    }

    /**
     * Resets APP_RATER to 0 each time the screen opens; nothing else here reads that key.
     */
    private void initPreferences() {
        preferences = PrefsManager.getInstance(this);
        preferences.putInt("APP_RATER", 0);
    }

    /**
     * Binds every view and registers this activity for stars, submit and back. It ends by drawing
     * the submit button disabled, since canSubmit starts false.
     */
    private void initViews() {
        rootIssuesContainer = (LinearLayout) findViewById(R.id.root_issues_conatiner);
        messageContainer = (LinearLayout) findViewById(R.id.msgContainer);
        scrollView = (ScrollView) findViewById(R.id.scrollViewIssues);
        feedbackEditText = (EditText) findViewById(R.id.userFeedBackIssueText);
        submitButton = (Button) findViewById(R.id.submitRating);
        submitButton.setOnClickListener(this);
        ratingValue = (TextView) findViewById(R.id.rating_value);
        expressionText = (TextView) findViewById(R.id.text_expression);
        expressionText.setTextColor(getResources().getColor(R.color.black));
        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        oneStarButton = (ImageButton) findViewById(R.id.oneStar);
        oneStarButton.setOnClickListener(this);
        twoStarButton = (ImageButton) findViewById(R.id.twoStar);
        twoStarButton.setOnClickListener(this);
        threeStarButton = (ImageButton) findViewById(R.id.threeStar);
        threeStarButton.setOnClickListener(this);
        fourStarButton = (ImageButton) findViewById(R.id.fourStar);
        fourStarButton.setOnClickListener(this);
        fiveStarButton = (ImageButton) findViewById(R.id.fiveStar);
        fiveStarButton.setOnClickListener(this);
        warningText = (TextView) findViewById(R.id.warningText);
        bookingIdText = (TextView) findViewById(R.id.bookingID);
        separator = (View) findViewById(R.id.separator);
        questionText = (TextView) findViewById(R.id.question);
        bookingDetailsContainer = (LinearLayout) findViewById(R.id.bookingdetailsContainer);
        updateSubmitButton(canSubmit);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each star case repaints all five stars, so exactly the first n show as filled.
            case R.id.oneStar:
                oneStarButton.setBackgroundResource(R.drawable.filled_star_);
                twoStarButton.setBackgroundResource(R.drawable.unfilled_star_);
                threeStarButton.setBackgroundResource(R.drawable.unfilled_star_);
                fourStarButton.setBackgroundResource(R.drawable.unfilled_star_);
                fiveStarButton.setBackgroundResource(R.drawable.unfilled_star_);
                ratingValue.setText("1");
                // For one to three stars the issue list is shown and the button is drawn disabled,
                // while the canSubmit field is left as it is. onEventMainThread enables the button
                // once an issue is ticked.
                rootIssuesContainer.setVisibility(View.VISIBLE);
                rating = 1;
                updateSubmitButton(false);
                // Rebuilding resets the picks, so each new star choice starts with no issue
                // ticked.
                if (allIssues != null && allIssues.size() > 0) {
                    populateIssues(allIssues);
                }
                expressionText.setText("Hated it!");
                questionText.setText("What went wrong?");
                bookingDetailsContainer.setVisibility(View.GONE);
                // Scrolls so the newly shown issue list is in view; the four- and five-star cases
                // do not scroll.
                scrollToBottom();
                break;

            case R.id.twoStar:
                oneStarButton.setBackgroundResource(R.drawable.filled_star_);
                twoStarButton.setBackgroundResource(R.drawable.filled_star_);
                threeStarButton.setBackgroundResource(R.drawable.unfilled_star_);
                fourStarButton.setBackgroundResource(R.drawable.unfilled_star_);
                fiveStarButton.setBackgroundResource(R.drawable.unfilled_star_);
                expressionText.setText("Didn't like it");
                rootIssuesContainer.setVisibility(View.VISIBLE);
                bookingDetailsContainer.setVisibility(View.GONE);
                ratingValue.setText("2");
                rating = 2;
                questionText.setText("What went wrong?");
                if (allIssues != null && allIssues.size() > 0) {
                    populateIssues(allIssues);
                }
                updateSubmitButton(false);
                scrollToBottom();
                break;

            case R.id.threeStar:
                oneStarButton.setBackgroundResource(R.drawable.filled_star_);
                twoStarButton.setBackgroundResource(R.drawable.filled_star_);
                threeStarButton.setBackgroundResource(R.drawable.filled_star_);
                fourStarButton.setBackgroundResource(R.drawable.unfilled_star_);
                fiveStarButton.setBackgroundResource(R.drawable.unfilled_star_);
                expressionText.setText("So-so");
                rootIssuesContainer.setVisibility(View.VISIBLE);
                bookingDetailsContainer.setVisibility(View.GONE);
                ratingValue.setText("3");
                rating = 3;
                if (allIssues != null && allIssues.size() > 0) {
                    populateIssues(allIssues);
                }
                questionText.setText("What went wrong?");
                updateSubmitButton(false);
                scrollToBottom();
                break;

            case R.id.fourStar:
                oneStarButton.setBackgroundResource(R.drawable.filled_star_);
                twoStarButton.setBackgroundResource(R.drawable.filled_star_);
                threeStarButton.setBackgroundResource(R.drawable.filled_star_);
                fourStarButton.setBackgroundResource(R.drawable.filled_star_);
                fiveStarButton.setBackgroundResource(R.drawable.unfilled_star_);
                expressionText.setText("Liked it!");
                rootIssuesContainer.setVisibility(View.VISIBLE);
                bookingDetailsContainer.setVisibility(View.GONE);
                ratingValue.setText("4");
                rating = 4;
                if (allIssues != null && allIssues.size() > 0) {
                    populateIssues(allIssues);
                }
                // Four stars may be submitted with no issue ticked, so the button is enabled right
                // away.
                canSubmit = true;
                updateSubmitButton(canSubmit);
                questionText.setText("What could be improved?");
                break;

            case R.id.fiveStar:
                oneStarButton.setBackgroundResource(R.drawable.filled_star_);
                twoStarButton.setBackgroundResource(R.drawable.filled_star_);
                threeStarButton.setBackgroundResource(R.drawable.filled_star_);
                fourStarButton.setBackgroundResource(R.drawable.filled_star_);
                fiveStarButton.setBackgroundResource(R.drawable.filled_star_);
                bookingDetailsContainer.setVisibility(View.GONE);
                expressionText.setText("Loved it!");
                ratingValue.setText("5");
                // Five stars hides the issue list and skips populateIssues.
                rootIssuesContainer.setVisibility(View.GONE);
                rating = 5;
                canSubmit = true;
                updateSubmitButton(canSubmit);
                break;

            // Rating 5 shows the store rating dialog while DISABLED is unset, and sends directly
            // once it is set. Ratings 1 to 3 send only with at least one issue ticked, and rating
            // 4 sends regardless. Every send path checks the network first, and when offline it
            // shows a message and stays on the screen.
            case R.id.submitRating:
                if (canSubmit) {
                    if (rating > 4) {
                        if (!preferences.getBoolean("DISABLED", false)) {
                            showRatingDialog(this);
                        } else {
                            if (!NetworkUtils.getInstance(this).isConnected()) {
                                DialogHelper.getInstance(this).showMessage(getString(R.string.no_internet));
                            } else {
                                submitFeedback();
                            }
                        }
                    } else if (rating <= 4) {
                        if (!NetworkUtils.getInstance(this).isConnected()) {
                            DialogHelper.getInstance(this).showMessage(getString(R.string.no_internet));
                        } else {
                            // A rating of 1 to 3 with no issue ticked does nothing here.
                            if (selectedIssues != null && selectedIssues.size() > 0 && rating < 4) {
                                submitFeedback();
                            } else if (rating == 4) {
                                submitFeedback();
                            }
                        }
                    }

                }
                break;

            case R.id.backBtn:
                // Marks the feedback as finished even though nothing was sent.
                MyApplication.feedbackFinished = true;
                finish();
                break;
        }
    }

    /**
     * Gathers the stored booking ids and checks the "Others" text rule. It joins the issue names,
     * then posts everything with the customer id. A validation failure returns with the screen
     * open, and both network outcomes close it.
     */
    private void submitFeedback() {
        final PrefsManager prefs = PrefsManager.getInstance(this);
        try {
            // Stays empty when no bookingList preference exists.
            String bookingIds = "";
            int currentRating = rating;
            String issuename = "";
            if (prefs.contains("bookingList")) {
                Set<String> set = prefs.getStringSet("bookingList", null);
                List<String> bookingIdList = new ArrayList<>();
                bookingIdList.addAll(set);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < bookingIdList.size(); i++) {
                    builder.append(bookingIdList.get(i));
                    // The set's elements are distinct, so indexOf returns i, and a comma follows
                    // every id but the last: A, B, C gives "A,B,C".
                    if (bookingIdList.indexOf(bookingIdList.get(i)) != bookingIdList.size() - 1) {
                        builder.append(",");
                    }
                }
                bookingIds = builder.toString();
                Logger.debug("bookingIds", bookingIds);
            }

            new ArrayList<>();
            prefs.getStringSet("bookingList", null);

            // Read once here and sent as is, even when empty.
            this.feedbackText = feedbackEditText.getText().toString();
            if (selectedIssues != null && selectedIssues.size() > 0) {
                for (int i = 0; i < selectedIssues.size(); i++) {
                    // A ticked "Others" needs text only below four stars; the error is shown and
                    // the method returns before any request, so no indicator is left up.
                    if (selectedIssues.get(i).getText().equals("Others")) {
                        if (rating < 4 && (feedbackText == null || feedbackText.equals(""))) {
                            feedbackEditText.setError("*" + "Required");
                            feedbackEditText.requestFocus();
                            return;
                        } else {
                            feedbackEditText.setError(null);
                        }
                    }
                }
            } else {
                feedbackEditText.setError(null);
            }
            {
                // Ticked issues "Late" then "Others" give "Late,Others"; with none ticked,
                // issuename stays empty.
                if (selectedIssues.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < selectedIssues.size(); i++) {
                        if(i==selectedIssues.size()-1){
                            builder.append(selectedIssues.get(i).getText());
                        }

                        else
                            builder.append(selectedIssues.get(i).getText() + ",");
                    }
                    issuename = builder.toString();
                }
            }
            // Dismissed in both callbacks below.
            LoadingIndicator.show(this, "Please wait.");
            // Any exception thrown here or above, such as from a null in this chain, goes to the
            // catch block.
            String customerID = SessionManager.getUser(getApplicationContext()).getData().getCustomerID();
            ApiClient.getInstance().sendFeedback(customerID, bookingIds, currentRating, feedbackText, issuename, new Callback<String>() {

                @Override
                public void success(String s, Response response) {
                    Logger.debug("success", "success");
                    // The key is written before finishing, so the success path leaves it set.
                    prefs.putBoolean(uxShownKey, true);
                    LoadingIndicator.dismiss();
                    MyApplication.feedbackFinished = true;
                    // Logged before finish; logFeedbackEvent catches its own exceptions, so finish
                    // still runs.
                    logFeedbackEvent();
                    finish();
                }

                @Override
                public void failure(RetrofitError error) {
                    Logger.debug("failure", "failure");
                    // A failure also closes the screen after two toasts; no retry is offered here.
                    prefs.putBoolean(uxShownKey, false);
                    Toast.makeText(UserExperience.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    Toast.makeText(UserExperience.this, "Failed please try again, Later", Toast.LENGTH_SHORT).show();
                    LoadingIndicator.dismiss();
                    MyApplication.feedbackFinished = true;
                    finish();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("catch error", "catch error");
            Toast.makeText(UserExperience.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            Toast.makeText(UserExperience.this, "Failed please try again, Later", Toast.LENGTH_SHORT).show();
            // Closes only once DISABLED is set, that is after the rating dialog was answered;
            // otherwise the screen stays for another attempt.
            if (preferences.getBoolean("DISABLED", false)) {
                finish();
            }
        }
    }

    /**
     * Sends the customer-feedback analytics event with an "event" parameter holding the
     * booking-feedback value. Any exception is printed and swallowed.
     */
    private void logFeedbackEvent() {
        try {
            MyApplication application = (MyApplication) getApplication();
            Bundle params = new Bundle();
            params.putString("event", AnalyticsEvent2.EVENT_BOOKING_FEEDBACK.getValue());
            AnalyticsController.getInstance(this).setAnalytics(AnalyticsEvent2.EVENT_CUSTOMER_FEEDBACK.getValue(), params, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a non-cancelable dialog whose two buttons both set DISABLED before sending. Because
     * onClick checks DISABLED first, a later five-star submit goes straight to the send branch.
     */
    private void showRatingDialog(final Context context) {
        Dialog dialog  = new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_positive, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        try {
                            // Opens the store page through a market URI; when no app handles it,
                            // the exception is caught and the flow goes on to the send.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                        // Set even when the store could not be opened.
                        preferences.putBoolean("DISABLED", true);
                        dialogInterface.dismiss();
                        // When offline, the dialog is already gone and DISABLED is set, so the
                        // next submit sends without asking again.
                        if (!NetworkUtils.getInstance(UserExperience.this).isConnected()) {
                            DialogHelper.getInstance(UserExperience.this).showMessage(getString(R.string.no_internet));
                        } else {
                            submitFeedback();
                        }
                    }
                })
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        preferences.putBoolean("DISABLED", true);
                        dialogInterface.dismiss();
                        if (!NetworkUtils.getInstance(UserExperience.this).isConnected()) {
                            DialogHelper.getInstance(UserExperience.this).showMessage(getString(R.string.no_internet));
                        } else {
                            submitFeedback();
                        }
                    }
                })
                .create();
        // Back and outside touches cannot dismiss it, so one of the two buttons must be chosen.
        dialog.setCancelable(false);


        final long currentTime = System.currentTimeMillis();
        // A stored 0 means no time was saved yet, so the current time is seeded.
        long firstLaunch = preferences.getLong("LAST_PROMPT", 0L);
        if (firstLaunch == 0) {
            preferences.putLong("LAST_PROMPT", currentTime);
            firstLaunch = currentTime;
        }

        if (!preferences.getBoolean("DISABLED", false)) {
            // Increment launch counter
            final int launchCount = preferences.getInt("LAUNCHES", 0) + 1;

            if (launchCount > 10) {
                final long threeDaysMS = 259200000L;
                if (currentTime >= (firstLaunch + threeDaysMS)) {
                }
            }
            preferences.putInt("LAUNCHES", launchCount);
        }
        preferences.putInt("LAUNCHES", 0);
        preferences.putLong("LAST_PROMPT", System.currentTimeMillis());
        dialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events reach this activity only between onStart and onStop; the onEventMainThread
        // subscriber is required for registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Delivered on the main thread, so it may change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectionEvent event) {
        // The position is used before the size check, so it must be a valid index into allIssues.
        FeedbackTextForUSer currentIssue = allIssues.get(event.getPosition());
        if (event.isSelected() && allIssues.size() > 0) {
            // The contains check keeps one entry per issue even if a selection repeats.
            if (!selectedIssues.contains(currentIssue)) {
                selectedIssues.add(currentIssue);
            }
            Logger.debug("event added", currentIssue.getText());
            // Matches on the event text, so only an issue whose text is exactly "Others" opens the
            // message box.
            if (event.getText().equals("Others")) {
                messageContainer.setVisibility(View.VISIBLE);
                scrollToBottom();
            }
        } else if (selectedIssues.contains(currentIssue) && allIssues.size() > 0) {
            selectedIssues.remove(currentIssue);
            Logger.debug("event removed", currentIssue.getText());
            if (event.getText().equals("Others")) {
                messageContainer.setVisibility(View.GONE);
            }
        }

        // canSubmit follows whether any issue is ticked, except that 4 stars needs none.
        if ((selectedIssues != null && selectedIssues.size() > 0) || rating == 4) {
            canSubmit = true;
            updateSubmitButton(canSubmit);
        } else {
            canSubmit = false;
            updateSubmitButton(canSubmit);
        }
        // Warns only for one to three stars with nothing ticked; before any star, rating 0 keeps
        // the warning hidden.
        if (selectedIssues != null && selectedIssues.size() == 0 && rating < 4 && rating > 0) {
            warningText.setVisibility(View.VISIBLE);
        } else {
            warningText.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter shadows the field and only the drawing changes here; callers set the field
     * themselves. Visibility stays VISIBLE in both branches.
     */
    private void updateSubmitButton(boolean canSubmit) {
        if (canSubmit) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(getResources().getColor(R.color.white));
            submitButton.setBackgroundResource(R.drawable.custom_border_active);
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setClickable(true);
            // Four or five stars never need a ticked issue, so the warning is hidden.
            if (rating > 3) {
                warningText.setVisibility(View.GONE);
            }
        } else {
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setEnabled(false);
            submitButton.setClickable(false);
            submitButton.setTextColor(getResources().getColor(R.color.marginal_black));
            submitButton.setBackgroundResource(R.drawable.custom_border);
            // Same warning rule as onEventMainThread, applied when drawing the disabled state.
            if (selectedIssues != null && selectedIssues.size() == 0 && rating < 4 && rating > 0) {
                warningText.setVisibility(View.VISIBLE);
            } else {
                warningText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Routes system back through the back button, so it also sets feedbackFinished before
        // finishing.
        backButton.performClick();
    }

    private void scrollToBottom() {
        // Posting defers the scroll until after the pending layout, so newly shown or added views
        // count toward the bottom.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }
}

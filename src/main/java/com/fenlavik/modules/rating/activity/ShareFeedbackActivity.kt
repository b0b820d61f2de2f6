/*
 * Runs the post-booking feedback screen. It requests feedback details for the stored customer and
 * the intent's booking ID, then fills a header, an overall rating bar and lists of options.
 * Rating-bar changes and adapter callbacks through ShareFeedbackListener build up two lists:
 * ratingData holds one rating per type, and items holds chosen issue options. submitFeedback packs
 * both lists with device details into a FeedbackDetailSubmitData and hands it to the view model.
 * The observers then log analytics and either show a store-rating prompt, close the screen or show
 * an error dialog.
 */
package com.fenlavik.modules.rating.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.fenlavik.MainActivity
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.modules.rating.adapter.ShareFeedbackMoreAdapter
import com.fenlavik.modules.rating.adapter.ShareFeedbackOptionAdapter
import com.fenlavik.modules.rating.listener.ShareFeedbackListener
import com.fenlavik.modules.rating.model.FeedbackDetailResponseData
import com.fenlavik.modules.rating.model.FeedbackDetailSubmitData
import com.fenlavik.modules.rating.viewModel.ShareFeedbackViewModel
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonDialog
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.enums.BookingStatus
import com.squareup.picasso.Picasso
import app.binding.ScreenRatingBinding
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.string as StringRes
import java.util.Locale

class ShareFeedbackActivity : BaseActivity(), ShareFeedbackListener {
    private lateinit var binding: ScreenRatingBinding
    /**
     * Assigned only in setUi, and only when the detail response carries data; the rating bar,
     * submit path, observers and dialog all read it afterwards.
     */
    private lateinit var feedbackDetailData: FeedbackDetailResponseData.FeedbackDetailData
    private lateinit var shareFeedbackViewModel: ShareFeedbackViewModel
    /**
     * Chosen issue options other than "other", toggled by itemSelected and pruned by giveRating;
     * sent as the submitted feedbackMenu.
     */
    private val items = ArrayList<FeedbackDetailResponseData.MenuItem>()
    /**
     * Holds at most one entry per ratingType in insertion order; a re-rated type moves to the end
     * because giveRating removes it and then appends it.
     */
    private val ratingData = ArrayList<FeedbackDetailSubmitData.RatingMenu>()
    private var bookingID: String? = null
    /**
     * Comma-joined issue text built in submitFeedback and reused by the success analytics event.
     */
    private var issues: String = ""
    /**
     * Overall stars from the rating bar, truncated to an Int.
     */
    private var rating = 0
    /**
     * These three default to 5, so a sub-rating missing from ratingData does not stop the
     * store-rating prompt in the success observer.
     */
    private var rideQal = 5
    private var delExp = 5
    private var pickupExp = 5

    override fun setToolbarId(): View? {
        return null
    }

    override fun setLayoutResource(): View {
        binding = ScreenRatingBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Starts with the panels and comment box hidden and submit disabled; submit is enabled only by
     * setRatingBarText once the bar changes.
     */
    override fun setValues() {
        binding.leftPanel.visibility = View.GONE
        binding.leftPanel.visibility = View.GONE
        binding.commentInput.visibility = View.GONE
        binding.submitButton.isEnabled = false


        // The hint is cleared while the box has focus and is restored on blur only if nothing was
        // typed, so it never sits over real text.
        binding.commentInput.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    binding.commentInput.setHint("")
                } else if (!hasFocus) {
                    if (TextUtils.isEmpty(binding.commentInput.text.toString())) {
                        binding.commentInput.setHint(getString(StringRes.feedback))
                    }
                }
            }

        });

        shareFeedbackViewModel = ViewModelProvider(
            this,
            BaseViewModelFactory(RestClient.getApiService())
        ).get(ShareFeedbackViewModel::class.java)

        observeViewModel()
        // With no stored user data, or a null data field, no request is made, so setUi never runs
        // and the screen keeps its initial hidden state.
        if (CommonData.getUserData(getMContext()) != null && CommonData.getUserData(getMContext()).data != null) {
            var customerID = CommonData.getUserData(getMContext()).data.customerID

            // bookingID comes from getIntentValues and is passed as is, including null when the
            // extra is absent.
            shareFeedbackViewModel.getFeedbackDetailData(customerID, bookingID)
        }
    }

    override fun registerClickListener(): Array<View> = arrayOf(binding.submitButton, binding.photoView)

    override fun onClick(v: View?) {
        super.onClick(v)
        // Dispatches on view id; a null view or any other id does nothing beyond the super call.
        when (v?.id) {
            ResourceIds.mainImage -> {
                finish()
            }
            ResourceIds.submitButton -> {
                submitFeedback()
            }
        }
    }

    /**
     * The "other" option only shows or hides the comment box and is never stored in items. Any
     * other option toggles membership by _id: the first call adds it and the next removes it.
     */
    override fun itemSelected(item: FeedbackDetailResponseData.MenuItem) {
        if (item.selected && "other".equals(item.issues, true)) {
            binding.commentInput.visibility = View.VISIBLE
        } else if (!item.selected && "other".equals(item.issues, true)) {
            binding.commentInput.visibility = View.GONE
        } else if (!"other".equals(item.issues, true)) {
            // Matching is by _id, not identity, so a different instance with the same id still
            // removes the stored entry.
            val item2 = items.firstOrNull { i -> i._id == item._id }
            if (item2 != null) {
                items.remove(item2)
            } else {
                items.add(item)
            }
        }
    }

    /**
     * Replacing a type's rating also drops every item whose type contains that ratingType, so
     * issues picked under the old score do not survive. For example, overall 2 then overall 4
     * removes the 2 entry and its items, then appends the 4. A rate of 0 leaves the type with no
     * entry at all.
     */
    override fun giveRating(ratingMenu: FeedbackDetailSubmitData.RatingMenu) {
        val item1 = ratingData.firstOrNull { i -> i.ratingType == ratingMenu.ratingType }
        if (item1 != null) {
            ratingData.remove(item1)

            val menuItemsToRemove = ArrayList<FeedbackDetailResponseData.MenuItem>()
            for (item in items) {
                // Both type and ratingType are force-unwrapped, so a null in either throws here.
                if (item.type!!.contains(ratingMenu.ratingType!!)) {
                    menuItemsToRemove.add(item)
                }
            }
            items.removeAll(menuItemsToRemove)
        }

        if (ratingMenu.rate > 0)
            ratingData.add(ratingMenu)
    }

    private fun observeViewModel() {

        // A response whose data is null is logged and otherwise ignored, so the UI stays as it
        // was.
        shareFeedbackViewModel.observeFeedbackDetailData().observe(this) {

            Log.i("Feedback:", (it.data?.feedbackMenu?.carRideQuality.toString()))
            if (it.data != null) {
                setUi(it.data)
            }
        }

        // A false value does nothing; only success goes on to the prompt decision.
        shareFeedbackViewModel.observeFeedbackSubmit().observe(this) { success ->
            if (success) {
                var eventName = AnalyticsEvents.rating_submit_success.getName()
                setAnalytics(eventName, issues, bookingStatus = feedbackDetailData.feedbackData?.status)
                // Positions 1 to 3 overwrite the defaults only when present. For example,
                // ratingData [overall 5, one type at 4] sets rideQal to 4, so the prompt is
                // skipped and the screen finishes.
                if (ratingData.size > 1) {
                    rideQal = ratingData.get(1).rate;
                }
                if (ratingData.size > 2) {
                    delExp = ratingData.get(2).rate;
                }
                if (ratingData.size > 3) {
                    pickupExp =
                        ratingData.get(3).rate;
                }

                // With integer stars, every value must be 5 for the store prompt to appear.
                if (rating > 4 && rideQal > 4 && delExp > 4 && pickupExp > 4) {
                    showRateDialog(getMContext())
                } else {
                    finish()
                }


            }
        }

        // A null or empty message is ignored. Otherwise the failure is logged with the message as
        // errorReason, and the dialog's OK closes the screen.
        shareFeedbackViewModel.observeFeedbackSubmitFailure().observe(this) {

            if (!TextUtils.isEmpty(it)) {
                var eventName = AnalyticsEvents.rating_submit_failure.getName()
                setAnalytics(eventName, errorReason = it, bookingStatus = feedbackDetailData.feedbackData?.status)
                CommonDialog.With(getMActivity()).showMessageAlertDialog(
                    it,
                    object :
                        CommonDialog.IRequestFailureDialogClickCallback {
                        override fun onOkClick() {
                            finish()
                        }

                    })
            }
        }
    }

    /**
     * Builds one Bundle for fireEvents. All events get login state, app version and, when present,
     * the status and intent booking ID. Any exception is printed and swallowed, so the event is
     * dropped instead of the screen failing.
     */
    private fun setAnalytics(
        eventName: String,
        issues: String? = "",
        errorReason: String? = "",
        type: String? = "",
        bookingStatus: Int?,

        ) {
        try {
            val params = Bundle()
            params.putString(
                "IS_logged_in",
                if (CommonData.getUserData(getMActivity()) != null  && CommonData.getUserData(getMActivity()).data != null) "Yes" else "No"
            )

            // Left out entirely when the status is null, not stored as a default.
            bookingStatus?.let { params.putInt("booking_status", it) }
            params.putString("APP_VERSION", CommonUtils.getAppVersion(getMContext()))
            if(!TextUtils.isEmpty(bookingID)) {
                params.putString("BOOKING_ID", bookingID)
            }

            // Only the three submit events carry rating, customer ID and issues.
            if (eventName == AnalyticsEvents.rating_submit_click.getName()
                || eventName == AnalyticsEvents.rating_submit_success.getName()
                || eventName == AnalyticsEvents.rating_submit_failure.getName()
            ) {
                params.putInt("rating", rating)
                // Overwrites any BOOKING_ID added above with the ID held in
                // CommonData.feedbackListData.
                params.putString(
                    "BOOKING_ID",
                    CommonData.feedbackListData.bookingIDForCustomer
                )
                params.putString("customerID", CommonData.getUserData(getMContext()).data.customerID)
                // Issues are added only when non-empty, so a failure event, which gets the default
                // "", has no issues key.
                if (!TextUtils.isEmpty(issues)) params.putString("issues", issues)

            }

            if (eventName == AnalyticsEvents.rating_submit_failure.getName()) {
                params.putString("errorReason", errorReason)
            }

            // type is "yes" or "no" from the store-prompt buttons; other events do not carry it.
            if(eventName == AnalyticsEvents.PlaystorePrompt_click.getName()) {
                params.putString("type", type)
            }
            fireEvents(eventName, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getIntentValues() {
        super.getIntentValues()
        // Null when the intent has no "bookingID" extra.
        bookingID = intent.getStringExtra("bookingID")
    }

    private fun setRatingBarText(rating: Float) {
        // Fractional stars are truncated, e.g. 3.5 becomes 3.
        val i = rating.toInt()
        // The overall rating is stored under the type of the first overall option, or null when
        // that list is missing or empty.
        val type = feedbackDetailData.feedbackMenu?.overall?.firstOrNull()?.type
        giveRating(FeedbackDetailSubmitData.RatingMenu(i, type))
        // The right panel is shown for any rating, including 0.
        binding.rightPanel.visibility = View.VISIBLE
        this.rating = i

        // Every case enables submit, including 0; ratings 1 to 4 also show the left panel of
        // overall options.
        when (i) {
            0 -> {
                binding.submitButton.isEnabled = true
                binding.footerText.text = "Please rate us"
            }
            1 -> {
                binding.submitButton.isEnabled = true
                binding.footerText.text = "Hated it!"
                binding.leftPanel.visibility = View.VISIBLE

            }
            2 -> {
                binding.submitButton.isEnabled = true
                binding.footerText.text = "Didn't like it!"
                binding.leftPanel.visibility = View.VISIBLE
            }
            3 -> {
                binding.submitButton.isEnabled = true
                binding.footerText.text = "So-so"
                binding.leftPanel.visibility = View.VISIBLE
            }
            4 -> {
                binding.submitButton.isEnabled = true
                binding.footerText.text = "Liked it!"
                binding.leftPanel.visibility = View.VISIBLE
            }
            5 -> {
                binding.submitButton.isEnabled = true
                binding.footerText.text = "Loved it!"
                binding.leftPanel.visibility = View.GONE
                // At five stars the overall options are unselected and the list is redrawn. Items
                // of the overall type were already dropped by giveRating when the earlier overall
                // rating was replaced.
                feedbackDetailData.feedbackMenu?.overall?.let {
                    for (overall in it) {
                        overall.selected = false
                    }
                }
                binding.primaryList.adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun setUi(feedbackDetailData: FeedbackDetailResponseData.FeedbackDetailData) {
        // Stored before anything else, since the rating bar listener and later callbacks read this
        // field.
        this.feedbackDetailData = feedbackDetailData;

        var eventName = AnalyticsEvents.RatingScreen_Load.getName()
        setAnalytics(eventName,bookingStatus = this.feedbackDetailData.feedbackData?.status)

        binding.titleText.text =
            "Booking ID " + feedbackDetailData.feedbackData?.bookingIDForCustomer + ", " + feedbackDetailData.feedbackData?.carModelID?.model
        var s0 = feedbackDetailData.feedbackData?.serviceCity?.serviceCityName
        var s1 = s0
        // Capitalise the first letter of the city name
        if (s0 != null && s0.length > 0) {
            // Locale.ROOT keeps the result independent of the device locale; for example, "oslo"
            // becomes "Oslo".
            s1 = s0.get(0).toString().uppercase(Locale.ROOT)
            s1 = s1.plus(s0.substring(1));
        }


        val startDate = DateOperations.convertStringIntoDate(feedbackDetailData.feedbackData?.beginDate)
        val endDate = DateOperations.convertStringIntoDate(feedbackDetailData.feedbackData?.returnDate)
        val dateTime = DateOperations.humanReadableTimeShort(startDate, endDate)
        // The subtitle is "City | range", where the range is built from the parsed begin and
        // return dates.
        binding.subtitleText.text = s1 + " | " + dateTime;
        // The placeholder is shown while loading and also when the load fails.
        Picasso.get().load(feedbackDetailData.feedbackData?.carModelID?.thumbImage).placeholder(DrawableIds.car_placeholder).error(DrawableIds.car_placeholder).into(binding.avatarView)

        // fromUser is ignored, so any change to the bar, not only a touch, records an overall
        // rating.
        binding.ratingBar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser -> setRatingBarText(rating) }

        // Without a feedbackMenu, neither list gets an adapter.
        if (feedbackDetailData.feedbackMenu != null) {

            val layoutManger = FlexboxLayoutManager(getMContext())
            layoutManger.flexDirection = FlexDirection.ROW
            layoutManger.justifyContent = JustifyContent.FLEX_START

            binding.primaryList.layoutManager = layoutManger
            binding.primaryList.setHasFixedSize(true)

            val primaryAdapter = ShareFeedbackOptionAdapter(
                getMContext(),
                feedbackDetailData.feedbackMenu.overall, this
            )



            binding.primaryList.adapter = primaryAdapter

            var list = ArrayList<String>()

            // The secondary labels and their three menus depend on booking status: CONFIRMED uses
            // ease, variety and value, and COMPLETED uses ride, delivery and pickup. Any other
            // status leaves the secondary list without an adapter. Labels are passed in the same
            // order as the menus.
            if ((feedbackDetailData.feedbackData != null && feedbackDetailData.feedbackData?.status != null
                        && feedbackDetailData.feedbackData?.status == BookingStatus.CONFIRMED.status)
            ) {
                list.add("Ease of use")
                list.add("Car Variety")
                list.add("Value for Money")

                val moreAdapter = ShareFeedbackMoreAdapter(
                    getMContext(), list, feedbackDetailData.feedbackMenu.Easeofuse, feedbackDetailData.feedbackMenu.CarVariety,
                    feedbackDetailData.feedbackMenu.ValueforMoney, this
                )
                binding.secondaryList.layoutManager =
                    LinearLayoutManager(getMContext(), LinearLayoutManager.VERTICAL, false)
                binding.secondaryList.setHasFixedSize(true)
                binding.secondaryList.adapter = moreAdapter


            } else if ((feedbackDetailData.feedbackData != null && feedbackDetailData.feedbackData?.status != null
                        && feedbackDetailData.feedbackData?.status == BookingStatus.COMPLETED.status)
            ) {
                list.add("Car/ride quality")
                list.add("Delivery experience")
                list.add("Pickup experience")

                val moreAdapter = ShareFeedbackMoreAdapter(
                    getMContext(), list,
                    feedbackDetailData.feedbackMenu.carRideQuality,
                    feedbackDetailData.feedbackMenu.deliveryExperience,
                    feedbackDetailData.feedbackMenu.pickupExperience,
                    this
                )
                binding.secondaryList.layoutManager =
                    LinearLayoutManager(getMContext(), LinearLayoutManager.VERTICAL, false)
                binding.secondaryList.setHasFixedSize(true)
                binding.secondaryList.adapter = moreAdapter
            }


        }
    }


    private fun showRateDialog(context: Context) {
        var eventName = AnalyticsEvents.PlaystorePrompt_load.getName()
        // A missing booking status is passed as null and is then left out of the event.
        setAnalytics(eventName,bookingStatus = feedbackDetailData.feedbackData?.status)
        // The dialog is not cancelable, so the user must press one of the buttons. Both buttons
        // log PlaystorePrompt_click with their type, dismiss the dialog and finish the screen.
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            .setTitle(StringRes.rate_title)
            .setMessage(StringRes.rate_message)
            .setPositiveButton(StringRes.rate_now, android.content.DialogInterface.OnClickListener { dialog, which ->
                var eventName = AnalyticsEvents.PlaystorePrompt_click.getName()
                setAnalytics(eventName,type = "yes", bookingStatus = feedbackDetailData.feedbackData?.status)
                dialog.dismiss()
                finish()
                // The "yes" button also opens the market: details page for this package. If no app
                // handles that URI, ActivityNotFoundException is printed and the screen still
                // closes.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.packageName)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            })
            .setNegativeButton(
                StringRes.rate_no
            ) { dialog, which ->
                var eventName = AnalyticsEvents.PlaystorePrompt_click.getName()
                setAnalytics(eventName,type = "no", bookingStatus = feedbackDetailData.feedbackData?.status)
                dialog.dismiss()
                finish()
            }
        val myAlert: AlertDialog = builder.create()
        myAlert.setCancelable(false)
        myAlert.show()
    }

    /**
     * Opens MainActivity in a new task and clears the existing one, so Back cannot return to this
     * screen.
     */
    private fun startHomeFragment() {
        val intent = Intent(getMActivity(), MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        getMActivity().startActivity(intent)

    }

    private fun submitFeedback() {
        Log.i("Feedback", "Rating Data " + ratingData)
        Log.i("Feedback", "Submit Data " + items)
        // The customer ID is dereferenced without the null checks used in setValues.
        var customerID = CommonData.getUserData(getMContext()).data.customerID
        var bookingIDUi = feedbackDetailData.feedbackData?.bookingIDForCustomer
        var comment: String? = null
        // A comment is sent only while the box is visible, which itemSelected allows only when
        // "other" is selected.
        if (binding.commentInput.getVisibility() == View.VISIBLE) {
            comment = binding.commentInput.getText().toString()
        }
        var platform = "android"
        var model = CommonUtils.getDeviceName()
        var deviceToken = CommonData.getDeviceToken(getMContext())
        var buildNo = CommonUtils.getAppVersionInt(getMContext())
        // Empty lists are sent as null rather than as empty arrays.
        var ratings = if(ratingData.size > 0) ratingData else null
        var feedbackMenu = if(items.size > 0)  items else null


        val feedbackDetailSubmitData = FeedbackDetailSubmitData(
            customerID,
            bookingIDUi,
            comment,
            platform,
            model,
            deviceToken,
            buildNo,
            ratings,
            feedbackMenu
        )
        val s = StringBuilder()

        // Only selected items are joined, and the trailing comma is trimmed below; for example,
        // ["Late", "Dirty"] becomes "Late,Dirty".
        for (i in items.indices) {
            if (items[i].selected)
                s.append(items[i].issues + ",")
        }

        issues = s.toString()
        if (issues.length > 0)
            issues = issues.substring(0, issues.length - 1)

        // The click event is logged before the request is sent. Success or failure arrives later
        // through the observers set up in observeViewModel.
        var eventName = AnalyticsEvents.rating_submit_click.getName()
        setAnalytics(eventName, issues, bookingStatus = feedbackDetailData.feedbackData?.status)

        shareFeedbackViewModel.saveFeedbackData(
            feedbackDetailSubmitData
        )
    }

}

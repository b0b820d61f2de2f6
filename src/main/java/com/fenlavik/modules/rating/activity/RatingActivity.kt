/*
 * Presents a five-star rating screen for a booking and sends the chosen rating, selected issue
 * chips and optional text through RatingViewModel. setValues creates the view model, asks it for
 * pending feedback when a user is stored, and observes the result: data fills the title and the
 * flexbox issue list, while null closes the screen. Star taps clear issue selections and redraw
 * stars and labels, and issue taps show or hide the "Others" text box and enable submit. Submit
 * posts the feedback, then a 5 opens a store-rating dialog and a 4 opens BookingFeedback; booking
 * ids come from the shared CommonData.feedbackListData.
 */
package com.fenlavik.modules.rating.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.string as StringRes
import app.binding.RelativeScreenBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenlavik.MainActivity
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.modules.rating.adapter.RatingIssuesAdapter
import com.fenlavik.modules.rating.model.FeedBackData
import com.fenlavik.modules.rating.model.FeedbackTextForUSer
import com.fenlavik.modules.rating.viewModel.RatingViewModel
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils

class RatingActivity : BaseActivity(), RatingIssuesAdapter.IRatingIssueDataClick {

    private lateinit var binding: RelativeScreenBinding

    private var mRatingViewModel: RatingViewModel? = null
    /**
     * Null until the observer delivers data; the issue helpers dereference it with !!, so they
     * assume setData has already run.
     */
    private var mFeedbackIssueList: ArrayList<FeedbackTextForUSer>? = null
    /**
     * Makes scrollToBottom fire once per reveal of the text box; cleared whenever the box is
     * hidden or the stars change.
     */
    private var isScrolledBottom = false

    private var mRatingIssuesAdapter: RatingIssuesAdapter? = null
    private var mEntrance : String? = ""

    override fun getIntentValues() {
        super.getIntentValues()
        try {
            // A missing extra leaves mEntrance null rather than keeping its "" default.
            mEntrance = intent.getStringExtra("entrance")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun registerClickListener(): Array<View?> {
        return arrayOf(
            binding.mImgCross,
            binding.header.mRatingFirst,
            binding.header.mRatingSecond,
            binding.header.mRatingThird,
            binding.header.mRatingFourth,
            binding.header.mRatingFifth,
            binding.mTxtSubmit
        )
    }

    override fun setLayoutResource(): View {
        binding = RelativeScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    override fun setValues() {
        setAnalytics(AnalyticsEvents.RatingScreen_Load.name)
        // The feedback request is made only when CommonData holds a user; otherwise nothing is
        // loaded and the observer is still registered below.
        mRatingViewModel = RatingViewModel(mContext)
        try {
            if (CommonData.getUserData(mContext) != null)
                mRatingViewModel?.isUserFeedBackAvailable(false, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Registered after the request is sent, so delivery depends on the LiveData keeping its
        // latest value for a late observer.
        setUpObserver()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            ResourceIds.cover_image -> {
                onBackPressedHandler()
            }

            ResourceIds.mRatingFirst -> {
                // Each star tap first clears issue selections and hides the text box, so issues
                // picked under one rating never carry over to another.
                resetIssueList()
                setChangeRatingBar(1)
            }
            ResourceIds.mRatingSecond -> {
                resetIssueList()
                setChangeRatingBar(2)

            }
            ResourceIds.mRatingThird -> {
                resetIssueList()
                setChangeRatingBar(3)
            }
            ResourceIds.mRatingFourth -> {
                resetIssueList()
                setChangeRatingBar(4)
            }
            ResourceIds.mRatingFifth -> {
                resetIssueList()
                setChangeRatingBar(5)
            }
            ResourceIds.footer_text -> {
                // Feedback is posted before either branch. For a 3 the screen stays as it is after
                // posting; for a 1, 2 or 3 nothing further happens here.
                if (getRating() > 4) {
                    postUserFeedBack()
                    showRateDialog(mContext)
                } else {
                    postUserFeedBack()
                    if (getRating() == 4)
                        goToBookingFeedback()
                }
            }
        }
    }

    private fun showRateDialog(context: Context) {
        val dialog = AlertDialog.Builder(context)
            .setTitle(StringRes.rate_us_title)
            .setMessage(StringRes.rate_us_message)
            .setPositiveButton(
                StringRes.rate_us_positive
            ) { dialog, which ->
                val appPackageName = context.packageName
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                dialog.dismiss()
            }
            .setNegativeButton(
                StringRes.rate_us_negative
            ) { dialog, which ->
                dialog.dismiss()
                // Declining the store rating sends the user to BookingFeedback, the same screen a
                // 4 goes to.
                goToBookingFeedback()
            }
            .create()

        // Not cancelable, so the user must pick a button; back or an outside tap cannot skip the
        // navigation the buttons trigger.
        dialog.setCancelable(false)
        dialog.show()

    }

    /**
     * Checks from the fifth star down and returns the first selected one; because
     * setChangeRatingBar selects every star up to the chosen one, this equals the chosen rating,
     * e.g. stars 1 to 3 selected gives 3. Returns 0 before any tap.
     */
    private fun getRating(): Int {
        return when {
            binding.header.mRatingFifth.isSelected -> {
                5
            }
            binding.header.mRatingFourth.isSelected -> {
                4
            }
            binding.header.mRatingThird.isSelected -> {
                3
            }
            binding.header.mRatingSecond.isSelected -> {
                2
            }
            binding.header.mRatingFirst.isSelected -> {
                1
            }
            else -> {
                0
            }
        }
    }

    /**
     * Values outside 1 to 5 change nothing. A 5 hides the issue section and enables submit at
     * once; 1 to 4 show the issues and disable submit until onRatingIssueDataClick finds a
     * selected issue.
     */
    private fun setChangeRatingBar(rating: Int) {
        when (rating) {
            5 -> {
                // With bottomSection gone no issue can be picked, so the issues string posted for
                // a 5 is empty unless selections survived, which resetIssueList prevents.
                binding.bottomSection.visibility = View.GONE
                binding.subtitleText.text = "Loved it!"
                binding.statusText.text = "What went wrong?"
                binding.titleText.visibility = View.GONE

                binding.header.mRatingFirst.isSelected = true
                binding.header.mRatingSecond.isSelected = true
                binding.header.mRatingThird.isSelected = true
                binding.header.mRatingFourth.isSelected = true
                binding.header.mRatingFifth.isSelected = true

                binding.mTxtSubmit.isEnabled = true
            }
            4 -> {
                binding.bottomSection.visibility = View.VISIBLE
                binding.subtitleText.text = "Liked it!"
                binding.statusText.text = "What could be improved?"
                binding.titleText.visibility = View.GONE

                binding.header.mRatingFirst.isSelected = true
                binding.header.mRatingSecond.isSelected = true
                binding.header.mRatingThird.isSelected = true
                binding.header.mRatingFourth.isSelected = true
                binding.header.mRatingFifth.isSelected = false
                binding.mTxtSubmit.isEnabled = false
            }
            3 -> {
                binding.bottomSection.visibility = View.VISIBLE
                binding.subtitleText.text = "So-so"
                binding.statusText.text = "What went wrong?"
                binding.titleText.visibility = View.GONE

                binding.header.mRatingFirst.isSelected = true
                binding.header.mRatingSecond.isSelected = true
                binding.header.mRatingThird.isSelected = true
                binding.header.mRatingFourth.isSelected = false
                binding.header.mRatingFifth.isSelected = false
                binding.mTxtSubmit.isEnabled = false
            }
            2 -> {
                binding.bottomSection.visibility = View.VISIBLE
                binding.subtitleText.text = "Didn't like it"
                binding.statusText.text = "What went wrong?"
                binding.titleText.visibility = View.GONE

                binding.header.mRatingFirst.isSelected = true
                binding.header.mRatingSecond.isSelected = true
                binding.header.mRatingThird.isSelected = false
                binding.header.mRatingFourth.isSelected = false
                binding.header.mRatingFifth.isSelected = false
                binding.mTxtSubmit.isEnabled = false
            }
            1 -> {
                binding.bottomSection.visibility = View.VISIBLE
                binding.titleText.visibility = View.GONE
                binding.subtitleText.text = "Hated it!"
                binding.statusText.text = "What went wrong?"
                binding.header.mRatingFirst.isSelected = true
                binding.header.mRatingSecond.isSelected = false
                binding.header.mRatingThird.isSelected = false
                binding.header.mRatingFourth.isSelected = false
                binding.header.mRatingFifth.isSelected = false
                binding.mTxtSubmit.isEnabled = false
            }
        }
    }

    private fun setData(feedBackData: FeedBackData) {
        // Produces "Booking ID <id>, <producer> <model>", e.g. "Booking ID 4521, Acme X200".
        binding.titleText.text = StringBuilder().apply {
            append("Booking ID")
            append(" ")
            append(feedBackData.bookingIDForCustomer)
            append(",")
            append(" ")
            append(feedBackData.producer)
            append(" ")
            append(feedBackData.model)
        }.toString()

        // A null list throws here, inside the observer. The copy is a new list container, so later
        // selection changes are made on this activity's list.
        mFeedbackIssueList = ArrayList(feedBackData.list!!)
        prepareFilterDataList()
    }

    private fun prepareFilterDataList() {
        // The activity registers itself as the click callback, which routes chip taps to
        // onRatingIssueDataClick.
        mRatingIssuesAdapter = RatingIssuesAdapter(mFeedbackIssueList).apply {
            setRatingIssueDataClick(this@RatingActivity)
        }

        val layoutManager = FlexboxLayoutManager(mContext)
        layoutManager.apply {
            // Chips flow left to right and each row is centered.
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.CENTER
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = mRatingIssuesAdapter
    }

    private fun setUpObserver() {
        mRatingViewModel?.getFeedbackData()?.observe(this, { feedBackData ->
            if (feedBackData != null) {
                setData(feedBackData)
            } else {
                // Null data means there is nothing to rate, so the screen closes itself.
                this@RatingActivity.finish()
            }


        })
    }


    private fun startHomeFragment() {
        val intent = Intent(mActivity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        mActivity.startActivity(intent)

        requestReview()

    }

    /**
     * Uses the Play In-App Review API: request a ReviewInfo, launch the flow with it, and only
     * when that flow completes successfully restart MainActivity as the sole task.
     */
    fun requestReview() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(this@RatingActivity, reviewInfo)
                flow.addOnCompleteListener { reviewTask ->
                    if (reviewTask.isSuccessful) {
                        val intent = Intent(mActivity, MainActivity::class.java)
                        // CLEAR_TASK with NEW_TASK removes this activity and everything under it,
                        // so back does not return to the rating screen.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        mActivity.startActivity(intent)
                    }
                }
            } else {
                // The error code is read but not acted upon.
                val reviewErrorCode = (task.exception as ReviewException).errorCode
            }
        }

    }

    private fun postUserFeedBack() {


        try {
            // topSection is visible only while "Others" is selected, so the text is required only
            // then; an empty box sets the error and returns without posting, though onClick still
            // continues with its own navigation.
            if (binding.topSection.visibility == View.VISIBLE) {
                if (binding.searchInput.text.toString().trim().isEmpty()) {
                    binding.searchInput.error = "*Required"
                    binding.searchInput.requestFocus()
                    return
                }
            }
            // Clears an error left from an earlier failed attempt.
            binding.searchInput.error = null
            val orderId = StringBuilder()
            val orderIdList = CommonData.feedbackListData.bookingIds
            // Joins the booking ids with commas, e.g. ids 101 and 102 give "101,102"; the comma is
            // skipped when the id's first index equals the last index.
            for (i in 0 until CommonData.feedbackListData.bookingIds.size) {
                orderId.append(orderIdList[i])
                if (orderIdList.indexOf(orderIdList[i])
                    != orderIdList.size - 1
                ) orderId.append(",")
            }
            val issues = StringBuilder()
            // Joins the selected issue texts with a trailing comma, which the next lines strip,
            // e.g. "Late,Others," becomes "Late,Others"; with no selection the string stays empty.
            for (i in 0 until mFeedbackIssueList!!.size) {
                if (mFeedbackIssueList!![i].isSelected)
                    issues.append(mFeedbackIssueList!![i].text.plus(","))
            }
            var issueString = issues.toString()
            if (issueString.isNotEmpty()) issueString =
                issueString.substring(0, issueString.length - 1)
            setAnalytics(AnalyticsEvents.rating_submit_click.name, issueString)
            // Only the trimmed text is sent, so leading and trailing spaces never reach the view
            // model.
            mRatingViewModel?.postUserFeedBack(
                orderId.toString(),
                getRating(),
                binding.searchInput.text.toString().trim(),
                issueString
            )

        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, such as a null list hitting !!, is reported: the message goes through
            // setCrashlyticsData, or the whole exception is recorded when there is no message.
            if (e.message != null) setCrashlyticsData(e.message!!) else FirebaseCrashlytics.getInstance().recordException(
                e
            )
        }
    }

    override fun onRatingIssueDataClick(position: Int) {
        // Reads the selection state as it stands when called; clearing the text only while
        // "Others" is selected means the box opens empty.
        if (mFeedbackIssueList!![position].isSelected) {
            if (mFeedbackIssueList!![position].text == "Others") {
                binding.searchInput.setText("")
            }
        }
        // The text box follows whether any "Others" entry is selected, and hiding it resets the
        // scroll flag so the next reveal scrolls again.
        if (isOthersSelected()) {
            binding.topSection.visibility = View.VISIBLE
            scrollToBottom()
        } else {
            isScrolledBottom = false
            binding.topSection.visibility = View.GONE
        }
        // For ratings 1 to 4, submit is enabled exactly while at least one issue is selected.
        binding.mTxtSubmit.isEnabled = isAnyIssueSelected()
    }

    /**
     * Linear scan over all issues; matches the exact text "Others" only.
     */
    private fun isOthersSelected(): Boolean {
        for (i in 0 until mFeedbackIssueList!!.size) {
            if (mFeedbackIssueList!![i].isSelected && mFeedbackIssueList!![i].text == "Others") return true
        }
        return false
    }

    private fun isAnyIssueSelected(): Boolean {
        for (i in 0 until mFeedbackIssueList!!.size) {
            if (mFeedbackIssueList!![i].isSelected) return true
        }
        return false
    }

    private fun resetIssueList() {
        binding.topSection.visibility = View.GONE
        isScrolledBottom = false
        // Before data arrives the list is null and only the visibility and flag are reset.
        if (mFeedbackIssueList != null)
            if (mFeedbackIssueList!!.size > 0) {
                for (i in 0 until mFeedbackIssueList!!.size) {
                    mFeedbackIssueList!![i].isSelected = false
                }
                // The whole list is redrawn because any number of items may have changed.
                mRatingIssuesAdapter?.notifyDataSetChanged()
            }
    }

    private fun scrollToBottom() {
        if (!isScrolledBottom) {
            isScrolledBottom = true
            // Posting defers the scroll until after layout, so fullScroll sees the height of the
            // newly shown text box.
            binding.scrollView.post {
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }
        }
    }

    /**
     * Every event carries login status and app version; the three submit events also carry rating,
     * booking id, customer id and issues, and only the failure event carries errorReason.
     */
    fun setAnalytics(eventName: String, issues: String = "", errorReason: String = "") {
        try {
            val b = Bundle()
            b.putString(
                "IS_logged_in",
                if (CommonData.getUserData(mActivity) != null && CommonData.getUserData(
                        mActivity
                    ).data != null
                ) "Yes" else "No"
            )
            b.putString("APP_VERSION", CommonUtils.getAppVersion(mContext))
            if (eventName == AnalyticsEvents.rating_submit_click.name || eventName == AnalyticsEvents.rating_submit_success.name
                || eventName == AnalyticsEvents.rating_submit_failure.name
            ) {
                // Reads the live star state, so it reports the rating shown at the moment the
                // event fires.
                b.putInt("rating", getRating())
                b.putString(
                    "BOOKING_ID",
                    CommonData.feedbackListData.bookingIDForCustomer
                )
                b.putString(
                    "customerID",
                    CommonData.getUserData(mContext).data.customerID
                )
                b.putString("issues", issues)
            }
            if (eventName == AnalyticsEvents.rating_submit_failure.name) {
                b.putString("errorReason", errorReason)
            }
            fireEvents(eventName, b)
        } catch (e: Exception) {
            // Any exception while building the bundle, such as missing user data for customerID,
            // drops the event and is only printed, so analytics never interrupts the screen.
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy so the view model is reset each time this screen is
        // destroyed.
        mRatingViewModel?.reset()
    }

    private fun goToBookingFeedback(){
        // The booking id comes from the shared CommonData.feedbackListData, not from the data
        // delivered to setData.
        val intent = Intent(this, BookingFeedback::class.java)
            .putExtra("bookingId", CommonData.feedbackListData.bookingIDForCustomer)
        startActivity(intent)
    }
}

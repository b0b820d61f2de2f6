/*
 * Shows one booking from the bookings list cached in CommonData: car, dates, status, fare lines,
 * and buttons to cancel, modify, checkout or pay. setValues either calls setUpUi directly with the
 * list position from the intent, or asks BookingDetailViewModel to resolve a booking id; the view
 * model's updated-position LiveData then calls setUpUi. setUpUi picks bookingDetail from the
 * cached list by myBookingPos, and setData fills the views from it. The click handlers, the
 * analytics helper and the timer all read that same bookingDetail field, so none of them shows
 * data before setUpUi has run. While the screen is resumed, a one-second timer re-checks the end
 * time of an ongoing booking, and onPause cancels it.
 */
package com.fenlavik.modules.booking.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlavik.MainActivity
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.modules.booking.viewModel.BookingDetailViewModel
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.model.bookings.BookingDetail
import com.fenlavik.modules.home.model.bookings.Data
import com.fenlavik.modules.pdp.adapter.ConfigAdditionalChargesAdapter
import com.fenlavik.modules.rating.activity.ShareFeedbackActivity
import com.fenlavik.modules.rating.model.FeedBackData
import com.fenlavik.modules.rating.viewModel.RatingViewModel
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonDialog
import com.fenlavik.utils.CommonUtils.capitalizeFirstLetter
import com.fenlavik.utils.CommonUtils.decimalFormat
import com.fenlavik.utils.DateOperations.convertDateFromUTCtoShowPattern
import com.fenlavik.utils.DateOperations.convertUTCStringIntoLOCALDate
import com.fenlavik.utils.RequestFailureErrorCodes
import com.fenlavik.utils.enums.BookingStatus
import com.fenlavik.utils.enums.MyBookingType
import com.squareup.picasso.Picasso
import com.fenlavik.R
import databinding.ActivityBookingDetailBinding
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

class BookingDetailActivity : BaseActivity() {
    /**
     * Created in setValues only when user data exists. It stays null otherwise, so the ?. calls in
     * the observers and click handlers then do nothing.
     */
    var mBookingDetailViewModel: BookingDetailViewModel? = null
    private var mRatingViewModel: RatingViewModel? = null
    /**
     * Cached bookings payload reloaded by setUpUi. Besides the list, its message and options
     * fields supply the cancel dialog text in onClick.
     */
    private var mBookingsData: Data? = null
    /**
     * Set from the intent. It decides how back works (plain back or a fresh MainActivity) and
     * whether setValues asks the view model to look up the booking id.
     */
    private var fromMyBooking = false
    /**
     * Index into the cached bookingDetails list. It is read from the "MyBookings" extra (0 when
     * absent) and replaced by the view model's updated position; -1 makes setUpUi leave for
     * MainActivity.
     */
    var myBookingPos = -1
    /**
     * Copied from the booking in setUpUi. setData uses it to pick the fare labels: 0 gives the
     * plain labels, 1 gives "Updated Base Fare", and 2 or more also gives "Updated Modification
     * Charges".
     */
    private var mModificationCount = 0
    private var myBookingId: String? = ""
    /**
     * getIntentValues overwrites this with the "entrance" extra, which may be null. The value
     * "Notification" selects the notification path. It is also sent with analytics and passed to
     * MainActivity when the user is logged out.
     */
    var entrance: String? = "booking list"
    private var isFromNotification = false

    /**
     * The booking on screen. It stays null until setUpUi picks it, so every !! use in setData,
     * initLayout and the pay click depends on setUpUi having run first.
     */
    internal var bookingDetail: BookingDetail? = null

    /**
     * Request codes handed to BookingModificationDialogCallback to tell the three flows apart.
     * Modification and checkout come from the modify button, and extension comes from the cancel
     * button while a booking is ongoing.
     */
    val REQUEST_CODE_MODIFICATION = 301
    val REQUEST_CODE_CHECKOUT = 302

    val REQUEST_CODE_EXTENSION = 303

    /**
     * True once the current time is past the booking's return date converted from UTC to local
     * time. setData uses it to hide the buttons of a confirmed booking whose end has passed.
     */
    private fun IsEndTimeCrosed() =
        Calendar.getInstance().time.after(convertUTCStringIntoLOCALDate(bookingDetail?.returnDate))

    /**
     * True once the current time is past the booking's start converted to local time. In that case
     * the cancel click shows a refusal dialog instead of the cancel dialog.
     */
    private fun dateCheckForCancelBooking() =
        Calendar.getInstance().time.after(convertUTCStringIntoLOCALDate(bookingDetail?.beginDate))

    // Check the end date crossed or not
    internal var scanTask: TimerTask? = null
    /**
     * Handler() with no argument binds to the looper of the thread that creates it. As an activity
     * field that is the main thread, so posted blocks run on the UI thread and runOnUiThread
     * inside them executes immediately.
     */
    internal val handler = Handler()
    /**
     * A single Timer per activity, reused across resumes. Each onResume schedules a fresh
     * TimerTask on it, because a cancelled task cannot be scheduled again.
     */
    internal var t = Timer()
    /**
     * Each tick hops to the main thread. For an ongoing booking it enables the modify button only
     * when the return time has already passed and disables it before then. Bookings in other
     * statuses are left untouched.
     */
    private fun doCheckEndDate() {
        scanTask = object : TimerTask() {

            override fun run() {
                handler.post {
                    runOnUiThread {
                        try {

                            // The cached list is read on every tick, but it only gates the check.
                            // The time comparison itself uses the bookingDetail field picked by
                            // setUpUi.
                            val mMyBooking = CommonData.getMyBookings(getMContext())
                            val bookingDetails = mMyBooking?.data?.bookingDetails

                            // An empty list skips the check for this tick. A null list throws at
                            // the !!, and the catch below absorbs it, so later ticks still run.
                            if (bookingDetails?.size!! > 0) {
                                if (bookingDetail != null && bookingDetail?.customerStatus != null && bookingDetail?.customerStatus == BookingStatus.ONGOING.status) {
                                    // Compare the end time
                                    if (convertUTCStringIntoLOCALDate(bookingDetail?.returnDate).before(
                                            Calendar.getInstance().time
                                        )
                                    )
                                        // Example: with a return time of 10:00 local, a tick at
                                        // 10:01 finds before() true and enables the button, while
                                        // a tick at 09:59 disables it.
                                        binding.modify.setEnabled(true)
                                    else
                                        binding.modify.setEnabled(false)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // The first run happens with no delay, then once every 1000 ms until stopChecking cancels
        // the task.
        t.schedule(scanTask!!, 0, 1000)
    }

    /**
     * Converts totalAmount to a Double and truncates toward zero, so 1499.99 becomes 1499.
     */
    private fun getTotalAmount(): Int {
        return bookingDetail!!.totalAmount.toDouble().toInt()
    }

    /**
     * Fills the previous-dues row and the fuel note. setUpUi calls it before setData, right after
     * bookingDetail is chosen.
     */
    private fun initLayout() {
        // Last due amount
        val prevDue = bookingDetail!!.getPrevDuesCleared().toDouble()

        // Only a positive previous-dues amount shows the row; zero or a negative value hides it.
        if (prevDue > 0) {
            binding.mLytPrevDues.setVisibility(View.VISIBLE)
            val format = "%s %s"
            // Produces the rupee sign, a space, then decimalFormat's rendering of the amount, the
            // same "₹ amount" shape used for the other fare rows.
            val lastDueAmount = format.format("\u20B9", decimalFormat.format(
                bookingDetail!!.getPrevDuesCleared().toDouble()
            ))

            binding.mTxtPrevDuesAmt.setText(lastDueAmount)
        } else {
            binding.mLytPrevDues.setVisibility(View.GONE)
        }

        // The included-fuel case uses the inline reimbursement text, and the other case uses a
        // string resource.
        if (bookingDetail!!.isFuelIncludedInPrice()) {
            binding.mTxtFuelNote.setText(
                "Fuel: Included. If you need to refuel during your trip, we will " +
                        "reimburse the fuel bills (while returning the car, please let our executive take a pic of them. Hand-written bills are NOT valid)"
            )
        } else {
            binding.mTxtFuelNote.setText(getString(R.string.fuel_not_included_message))
        }
    }

    private fun setAnalytics(eventsName: String) {
        val args = Bundle()
        try {

            // Car Model

            val carModel = bookingDetail?.getCarDetails()?.get(0)?.getModel()
            // carDetails.get(0) throws on an empty car list. The outer catch then takes it, and no
            // event fires.
            args.putString("car_model", carModel)

            // IS user logged in
            args.putString("IS_logged_in", if (CommonData.getUserData(mActivity) != null && CommonData.getUserData(
                    mActivity
                )?.data != null
            ) "Yes" else "No")

            // City
            args.putString("City", CityListData.getCityNameById(bookingDetail?.serviceCityId))
            // This inner try keeps a failure while reading the booking id, entrance or amount
            // fields from stopping the event. fireEvents below still runs with whatever was
            // already put into args.
            try {
                args.putString("BOOKING_ID", myBookingId)
                args.putString("entrance", entrance)
                if (bookingDetail != null) {
                    // Chooses the type and amount. Invoice not sent, payment pending and
                    // payLaterValue above 0 give "PoD" with pendingAmount. Invoice sent with
                    // positive pending dues gives "dues" with that amount. Anything else sends no
                    // type and totalBookingCharges. Example: invoice not sent, pending,
                    // payLaterValue 1 gives "PoD".
                    if (!bookingDetail!!.isInvoiceSent && bookingDetail!!.isPaymentPending && bookingDetail!!.payLaterValue > 0) {
                        args.putString("type", "PoD")
                        args.putDouble("amount", bookingDetail!!.pendingAmount)
                    } else if (bookingDetail!!.isInvoiceSent && bookingDetail?.dues?.amountPending!! > 0) {
                        args.putString("type", "dues")
                        args.putDouble("amount", bookingDetail?.dues?.amountPending!!)
                    } else {
                        val amount = bookingDetail?.totalBookingCharges
                        args.putDouble("amount", amount!!)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            fireEvents(eventsName, args)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /* Set Booking status */
    private fun setBookingStatus(stastusCode: Int) {
        // Maps the status code to a label. A code not listed leaves the previous text in place,
        // and setData may overwrite the label afterwards for invoice sent or refund initiated.
        when (stastusCode) {
            BookingStatus.ONGOING.status -> binding.mTxtBookingStatus.setText("Ongoing")
            BookingStatus.CONFIRMED.status -> binding.mTxtBookingStatus.setText("Confirmed")
            BookingStatus.COMPLETED.status -> binding.mTxtBookingStatus.setText("Completed")
            BookingStatus.CANCELLED.status -> binding.mTxtBookingStatus.setText("Cancelled")
            BookingStatus.ONTHEWAY.status -> binding.mTxtBookingStatus.setText("On the way")
            BookingStatus.DELIVERED.status -> binding.mTxtBookingStatus.setText("Delivered")
            BookingStatus.CHECKEDOUT.status -> binding.mTxtBookingStatus.setText("Checked out")
        }
    }


    /**
     * Must run after mBookingDetailViewModel is created in setValues; otherwise the ?. calls
     * register nothing. RatingViewModel is created here, so the feedback observer and the checkout
     * observer share the same instance.
     */
    private fun setUpObserver() {
        mRatingViewModel = RatingViewModel(getMContext())
        mBookingDetailViewModel?.getUpdatedBookingLiveData()
            ?.observe(this, Observer { aInteger ->
                if (null == aInteger || aInteger != -1) {
                    // Any position other than -1 rebuilds the screen through setUpUi and logs a
                    // load event. -1 shows "Booking not found" with TakeToMainOnOkCallback.
                    myBookingPos = aInteger!!
                    setUpUi()
                    setAnalytics(AnalyticsEvents.BookingDetails_Load.getName())
                } else {
                    CommonDialog.With(getMActivity())
                        .showMessageAlertDialog(
                            "Booking not found",
                            TakeToMainOnOkCallback(this@BookingDetailActivity)
                        )
                }
            })
        // After the view model reports a checkout, asks the rating view model whether feedback is
        // available. Its answer arrives through the feedback observer below.
        mBookingDetailViewModel?.isBookingCheckout
            ?.observe(this, Observer { isCheckout ->
                if (isCheckout!!) {
                    mRatingViewModel?.isUserFeedBackAvailable(true, null)
                }
            })
        // Empty or null error messages are ignored; any other text goes to
        // RequestFailureErrorCodes.showErrorDialog.
        mBookingDetailViewModel?.getErrorMessage()?.observe(this, Observer { s ->
            if (!TextUtils.isEmpty(s)) {
                RequestFailureErrorCodes.showErrorDialog(this, s)
            }
        })
        mRatingViewModel?.getFeedbackData()
            ?.observe(this, object : Observer<FeedBackData> {
                override fun onChanged(aFeedBackData: FeedBackData) {
                    // Opens ShareFeedbackActivity only when the feedback data lists at least one
                    // booking id. It passes this screen's booking id and the entrance tag
                    // "BookingDetailActivity".
                    if (aFeedBackData != null && aFeedBackData.bookingIds != null && aFeedBackData.bookingIds.size > 0) {
                        val intent = Intent(getMContext(), ShareFeedbackActivity::class.java)
                        intent.putExtra("entrance", "BookingDetailActivity")
                        intent.putExtra("bookingID", myBookingId)
                        mContext.startActivity(intent)

                    }
                }
            })
    }

    /**
     * Reloads the cached bookings, selects the booking by position, applies the restriction flags
     * to the buttons, then calls setData. Missing cached data or a position of -1 sends the user
     * to MainActivity.
     */
    private fun setUpUi() {
        // setValues hid the content with INVISIBLE; it becomes visible here, before any data is
        // filled in.
        binding.mainContent.setVisibility(View.VISIBLE)

        // CommonData.getMyBookings is called up to three times, so each call reads the cache again
        // rather than reusing one result.
        mBookingsData = if (CommonData.getMyBookings(getMContext()) != null && CommonData.getMyBookings(
                getMContext()
            ).data != null
        )
            CommonData.getMyBookings(getMContext()).data
        else
            null
        val bookingDetails = mBookingsData?.bookingDetails
        if (mBookingsData != null && myBookingPos != -1) {
            if (bookingDetails!!.size > 0) {
                // The position indexes the same cached list that the end-date timer reads. An
                // empty list skips everything below and leaves the content visible but unfilled.
                bookingDetail = bookingDetails[myBookingPos]
                mModificationCount = bookingDetail!!.modificationCount
                initLayout()
                if (bookingDetail != null) {
                    val textFreeKmPerHourDisplay = bookingDetail!!.freeKmPerHourDisplay
                    // The free-km row is shown only for non-null, non-empty text and is hidden
                    // otherwise.
                    if (textFreeKmPerHourDisplay != null && textFreeKmPerHourDisplay != "") {
                        binding.mLytFreeKm.setVisibility(View.VISIBLE)
                        binding.mTxtFreeKm.setText(textFreeKmPerHourDisplay)
                    } else {
                        binding.mLytFreeKm.setVisibility(View.GONE)
                    }
                } else {
                    binding.mLytFreeKm.setVisibility(View.GONE)
                }
                // Both restrictions hide the whole button bar. Only cancellation restricted hides
                // cancel and the divider. Only modification restricted hides modify and the
                // divider. Neither restricted shows the bar. setData may still change these views
                // according to status and booking type.
                if (bookingDetail != null && bookingDetail!!.isCancellationRestricted && bookingDetail!!.isModificationRestricted) {
                    binding.mLytButtons.setVisibility(View.GONE)
                } else if (bookingDetail != null && bookingDetail!!.isCancellationRestricted && !bookingDetail!!.isModificationRestricted) {
                    binding.cancel.setVisibility(View.GONE)
                    binding.buttonDivider.setVisibility(View.GONE)
                } else if (bookingDetail != null && !bookingDetail!!.isCancellationRestricted && bookingDetail!!.isModificationRestricted) {
                    binding.modify.setVisibility(View.GONE)
                    binding.buttonDivider.setVisibility(View.GONE)
                } else {
                    binding.mLytButtons.setVisibility(View.VISIBLE)
                }
                // setData runs last because it reads bookingDetail and mModificationCount, both
                // set above.
                setData()
            }

        } else {
            takeToMainActivity()
        }
    }

    /**
     * Yes cancels through the view model using bookingIDForCustomer and logs the cancel analytics
     * event. No does nothing.
     */
    private fun showBookingCancelDialog(message: String) {
        CommonDialog.With(getMActivity())
            .showBookingCancelDialog(
                message,
                object : CommonDialog.IPaymentCancelDialogClickCallback {
                    override fun onNoClick() {

                    }

                    // The analytics event fires even when the view model is null and no cancel
                    // request is made.
                    override fun onYesClick() {
                        if (mBookingDetailViewModel != null)
                            mBookingDetailViewModel!!.makeBookingCancel(bookingDetail?.bookingIDForCustomer)
                        setAnalytics(AnalyticsEvents.BookingDetails_Modify_Cancel.getName())
                    }
                })
    }

    /**
     * The request code and this activity go into BookingModificationDialogCallback, which handles
     * the confirmed choice.
     */
    private fun showBookingModificationDialog(message: String, requestCode: Int) {
        CommonDialog.With(getMActivity())
            .showBookingModificationDialog(
                message,
                BookingModificationDialogCallback(requestCode, this)
            )
    }

    /**
     * Cancels only the current task, so no ticks run while the screen is paused. The Timer itself
     * stays alive for the next onResume.
     */
    private fun stopChecking() {
        if (scanTask != null)

            scanTask!!.cancel()
    }


    /**
     * Starts MainActivity as the root of a new task and finishes this screen. When the user came
     * from a notification, it adds OpenWhichTab 2 and openBookingList.
     */
    fun takeToMainActivity() {
        val i = Intent(getMContext(), MainActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        if (isFromNotification) {
            i.putExtra("OpenWhichTab", 2)
            i.putExtra("openBookingList", true)
        }
        startActivity(i)
        finish()
    }

    override fun getIntentValues() {
        super.getIntentValues()
        try {
            // A launch without "MyBookings" gets position 0, which is the first cached booking.
            myBookingPos = intent.getIntExtra("MyBookings", 0)
            fromMyBooking = intent.getBooleanExtra("fromMyBooking", false)
            myBookingId = intent.getStringExtra("bookingId")
            entrance = intent.getStringExtra("entrance")
            // equals on a nullable String is Kotlin's null-safe extension, so a missing extra
            // leaves isFromNotification false instead of throwing.
            if (entrance.equals("Notification")) {
                isFromNotification = true
            }
        } catch (e: Exception) {
            Log.e("Booking", "ERROR : " + e.message)
        }

    }

    /**
     * From the bookings list, back behaves normally; from anywhere else, it goes through
     * takeToMainActivity.
     */
    override fun onBackPressedHandler() {
        if (fromMyBooking)
            super.onBackPressedHandler()
        else
            takeToMainActivity()
    }

    private lateinit var binding: ActivityBookingDetailBinding
    /**
     * binding is lateinit, so any view access before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun setLayoutResource(): View {
        binding = ActivityBookingDetailBinding.inflate(this.layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    /**
     * The meaning of the buttons depends on status. For a confirmed booking, cancel cancels and
     * modify modifies. For an ongoing booking, cancel opens the extension flow (setData labels it
     * "Modify") and modify opens checkout.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.backBtn -> onBackPressedHandler()

            // Statuses other than confirmed and ongoing make both this branch and the modify
            // branch do nothing.
            R.id.cancel -> if (bookingDetail?.customerStatus != null && bookingDetail?.customerStatus == BookingStatus.CONFIRMED.status) {
                // Cancellation is offered only before the start time. The dialog text is the
                // server's message followed directly by its options when both are non-empty;
                // otherwise it falls back to the fixed text with its built-in charges.
                if (!dateCheckForCancelBooking()) {
                    var message = " We will refund the amount for this booking after deducting the cancellation charges: \n"
                    val msg = mBookingsData?.message
                    val opts = mBookingsData?.options
                    if (msg == null || msg.length == 0 || opts == null || opts.length == 0) {
                        message = message + "• \u20B9 " + 200 + " if done " + 24 + " hrs prior" + "\n• 50% of base fare (Max \u20B9 3500) if done later" + "\n• 100% of base fare (Max \u20B9 5000) if done less than " + 3 + " hrs prior"

                    } else {
                        // options is appended right after the message with no separator, so any
                        // spacing must come from the server strings.
                        message = msg!!

                        message = message + opts
                    }
                    showBookingCancelDialog(message)
                } else {
                    CommonDialog.With(getMActivity())
                        .showRequestFailureDialog("Sorry, we cannot cancel the booking less than 3 hours before scheduled start time", null)
                }
            } else if (bookingDetail?.customerStatus != null && bookingDetail?.customerStatus == BookingStatus.ONGOING.status) {
                setAnalytics(AnalyticsEvents.BookingDetails_Modify.getName())
                showBookingModificationDialog(
                    "Are you sure you want to modify?",
                    REQUEST_CODE_EXTENSION
                )
            }

            // Modify on a confirmed booking logs an analytics event and asks about modification;
            // on an ongoing booking it asks about checkout without logging.
            R.id.modify -> if (bookingDetail?.customerStatus != null && bookingDetail?.customerStatus == BookingStatus.CONFIRMED.status) {
                setAnalytics(AnalyticsEvents.BookingDetails_Modify.getName())

                showBookingModificationDialog(
                    "Are you sure you want to modify?",
                    REQUEST_CODE_MODIFICATION
                )
            } else if (bookingDetail?.customerStatus != null && bookingDetail?.customerStatus == BookingStatus.ONGOING.status) {
                showBookingModificationDialog(
                    "Are you sure you want to checkout?",
                    REQUEST_CODE_CHECKOUT
                )
            }

            // setData replaces the row's click listener with one that clicks the text view, so
            // after setData a tap on the row arrives here with the text's id.
            R.id.mLytPayRemaining, R.id.mTxtPayRemainingAmt -> {
                setAnalytics(AnalyticsEvents.BookingDetails_PayNow.getName())
                // Passes the invoice-sent flag with the booking, matching the two pay cases set up
                // at the end of setData.
                mBookingDetailViewModel?.makePartialPayment(bookingDetail!!, bookingDetail!!.isInvoiceSent)
            }
            else -> {
            }
        }
    }

    override fun registerClickListener(): Array<View> {
        return arrayOf(
            binding.backBtn,
            binding.cancel,
            binding.modify,
            binding.mLytPayRemaining,
            binding.mTxtPayRemainingAmt
        )
    }

    /**
     * Paired with onResume: each resume schedules a new check task, and each pause cancels it.
     */
    override fun onPause() {
        super.onPause()
        stopChecking()
    }

    override fun onResume() {
        super.onResume()
        doCheckEndDate()
    }

    override fun setValues() {
        // Stays invisible until setUpUi runs, either directly below or later from the observer.
        binding.mainContent.setVisibility(View.INVISIBLE)
        if (CommonData.getUserData(getMContext()) != null && CommonData.getUserData(
                getMContext()
            ).data != null
        ) {
            mBookingDetailViewModel = BookingDetailViewModel(mContext)
            // The notification path only requests the lookup; its load event fires from the
            // position observer.
            if (isFromNotification) {
                mBookingDetailViewModel!!.setBookingId(myBookingId)
            } else {
                if (fromMyBooking) {
                    mBookingDetailViewModel?.setBookingId(myBookingId)
                } else {
                    setUpUi()
                }
                // On the fromMyBooking path, bookingDetail is still null here, so this event
                // carries no car model or amount. The observer logs a second load event once the
                // booking is resolved.
                setAnalytics(AnalyticsEvents.BookingDetails_Load.getName())
            }

            // Registered after the view model exists on every logged-in path, including the direct
            // setUpUi path, where the position LiveData may never emit.
            setUpObserver()
        } else {
            // A logged-out user is sent to MainActivity on tab 2 with the booking id and entrance.
            // This screen is not finished explicitly, although the CLEAR_TASK flag clears the old
            // task.
            val intent = Intent(this@BookingDetailActivity, MainActivity::class.java)
            intent.putExtra("OpenWhichTab", 2)
            intent.putExtra("bookingId", myBookingId)
            intent.putExtra("entrance", entrance)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    /**
     * Fills every detail view from bookingDetail. It needs a non-null booking with at least one
     * car, because the car name, specs and image all read carDetails[0].
     */
    fun setData() {
        /* Car Name*/
        binding.mTxtCarName.setText(
            "%s %s".format(
                bookingDetail!!.carDetails[0].producer,
                bookingDetail!!.carDetails[0].model
            )
        )



        /* Car SeatCapacity and Transmission*/
        binding.mTxtCarSpecs.setText(
            ("%s %s %s %s %s %s").format(
                bookingDetail!!.carDetails[0].carSeats.toString(),
                "Seats",
                "|",
                bookingDetail!!.carDetails[0].transmission,
                "|",
                bookingDetail!!.carDetails[0].fuelType
            )
        )

        /* Car Picture */
        val carImagePath = bookingDetail!!.carDetails[0].whiteImage
        // Picasso loads the white car image scaled to the view. While loading, or on failure, it
        // shows ic_car_image.
        Picasso.get()
            .load(carImagePath)
            .fit()
            .centerCrop()
            .placeholder(R.drawable.ic_car_image)
            .error(R.drawable.ic_car_image)
            .into(binding.mImgCar)
        // The actual booking id is preferred for display; bookingIDForCustomer is the fallback
        // when it is null.
        val actualBookingId = bookingDetail!!.actualBookingIDForCustomer
        val bookingIdForCustomer = bookingDetail!!.bookingIDForCustomer

        try {
            // A null maintenance charge throws at the !! below and is caught, which leaves the row
            // as laid out; zero or less hides the row.
            val maintainanceCharges = bookingDetail!!.getmaintenanceChargePerKm()
            if (maintainanceCharges!! > 0) {
                findViewById<RelativeLayout>(R.id.rlMaintenanceCharge).visibility = View.VISIBLE
                binding.mTxtMaintenanceCharge.setVisibility(View.VISIBLE)
                binding.mTxtMaintenanceCharge.setText("\u20B9 " + maintainanceCharges.toString() + "/km")
            } else {
                findViewById<RelativeLayout>(R.id.rlMaintenanceCharge).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // The km tariff follows the same rule: a positive value shows "₹ x/km", zero hides the
            // row, and null is absorbed by the catch.
            val kiolometerTarrif = bookingDetail!!.kilometerTariff
            if (kiolometerTarrif!! > 0) {
                binding.mLytKmTariff.setVisibility(View.VISIBLE)
                binding.mTxtKmTariff.setText("\u20B9 " + decimalFormat.format(kiolometerTarrif) + "/km")
            } else {
                binding.mLytKmTariff.setVisibility(View.GONE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        /* Booking ID */
        val bI = if (actualBookingId != null)
            "Booking ID " + actualBookingId
        else
            "Booking ID " + bookingIdForCustomer

        // "Booking ID " is 11 characters long, so a span from index 11 to the end colors only the
        // id. For "Booking ID X1", only "X1" turns blue.
        val spanBookingId = SpannableString(bI)
        val blueColor = resources.getColor(R.color.colorBlue2)
        spanBookingId.setSpan(
            ForegroundColorSpan(blueColor),
            11,
            bI.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.mTxtBookingId.text = spanBookingId

        /* Check Date Time against Booking Status code*/
        try {
            // The status string is parsed with toInt. A non-numeric value throws, is caught, and
            // leaves the label unchanged.
            if (bookingDetail?.status != null) {
                setBookingStatus(bookingDetail?.status!!.toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Both flags override the status label. When both are set, "Refund initiated" wins because
        // it is written last.
        if (bookingDetail!!.getInvoiceSent())
            binding.mTxtBookingStatus.setText("Invoice sent")
        if (bookingDetail!!.getRefundInitiated())
            binding.mTxtBookingStatus.setText("Refund initiated")

        /* From Date*/
        val startDate =
            convertDateFromUTCtoShowPattern(bookingDetail!!.beginDate)
        // Start and end come from UTC strings converted into the app's display pattern.
        binding.mTxtStartDate.setText(startDate)

        /* To Date */
        val endDate =
            convertDateFromUTCtoShowPattern(bookingDetail!!.returnDate)
        binding.mTxtEndDate.setText(endDate)

        /* Delivery Address*/
        val delveryNote = bookingDetail!!.deliveryNote
        // An empty or null delivery note hides its view; a non-empty note is written as is.
        if (delveryNote != null && delveryNote.length > 0) {
            binding.mTxtDeliveryNote.setText(bookingDetail!!.deliveryNote)
        } else
            binding.mTxtDeliveryNote.setVisibility(View.GONE)

        /* Delivery lat lng */
        var lat = bookingDetail!!.latitude
        var lng = bookingDetail!!.longitude

        /* Booking Duration*/
        binding.mTxtDuration.setText(bookingDetail!!.duration)


        /* Check the booking is Modified*/
        if (bookingDetail!!.modificationCharges.toDouble() > 0)
            binding.mLytModificationCharges.setVisibility(View.VISIBLE)
        else
            binding.mLytModificationCharges.setVisibility(View.GONE)
        /* Promo code */
        try {
            // The promo amount is shown only when positive and is truncated to an Int before
            // formatting, so 99.9 is shown as 99. A parse failure is caught, leaving the row as
            // laid out.
            val promoCodeAmount = bookingDetail!!.promoCodeAmount.toDouble()
            if(promoCodeAmount>0){
                binding.mLytPromoCode.setVisibility(View.VISIBLE)
                val format = "%s %s"
                val strPromoCodeAmount = format.format("\u20B9", decimalFormat.format(bookingDetail!!.promoCodeAmount.toDouble().toInt()))
                binding.mTxtPromoCodeAmt.setText(strPromoCodeAmount)

            }else{
                binding.mLytPromoCode.setVisibility(View.GONE)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        //Free Cash Bar

        try {
            // Cashback is shown only when positive and is formatted without truncation.
            val cashbackAmount = bookingDetail!!.cashbackAmount
            if(cashbackAmount>0){
                binding.mLytCashback.setVisibility(View.VISIBLE)
                val strFreeCashBalAmount = "\u20B9 " + decimalFormat.format(bookingDetail!!.cashbackAmount)
                binding.mTxtCashbackAmt.setText(strFreeCashBalAmount)
            }else{
                binding.mLytCashback.setVisibility(View.GONE)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }


        // A null or non-positive refund hides the row. A positive one is shown through
        // decimalFormat.
        val refundAmount = bookingDetail!!.refundedAmount
        if(refundAmount!= null && refundAmount.toDouble()>0){
            binding.mLytRefund.setVisibility(View.VISIBLE)
            val strRefundAmount = "\u20B9 " + decimalFormat.format(bookingDetail!!.refundedAmount.toDouble())
            binding.mTxtRefundAmt.setText(strRefundAmount)
        }else{
            binding.mLytRefund.setVisibility(View.GONE)
        }
        // The modification charges and base fare are both truncated to Int before formatting. The
        // modification row's visibility was already set by whether its charge is positive.
        binding.mTxtModificationChargesAmt.setText(
            String.format("%s %s", "\u20B9", decimalFormat.format(bookingDetail!!.modificationCharges.toDouble().toInt()))
        )

        binding.mTxtBaseFareAmt.setText(
            String.format("%s %s", "\u20B9", decimalFormat.format(bookingDetail!!.bookingCharges.toDouble().toInt()))
        )


        // Negative counts match no branch, so the labels stay as they were.
        when (mModificationCount) {
            0 -> {
                binding.mTxtBaseFareLabel.setText("Base Fare")
                binding.mTxtModificationChargesLabel.setText("Modification Charges")
            }

            1 -> {
                binding.mTxtBaseFareLabel.setText("Updated Base Fare")
                binding.mTxtModificationChargesLabel.setText("Modification Charges")
            }

            else -> if (mModificationCount > 1) {
                binding.mTxtBaseFareLabel.setText("Updated Base Fare")
                binding.mTxtModificationChargesLabel.setText("Updated Modification Charges")

            }
        }

        // The text of fuelInsuranceTaxes is shown with its first letter capitalized.
        binding.mTxtFuelInsuranceTaxes.setText(
            capitalizeFirstLetter(bookingDetail!!.fuelInsuranceTaxes)
        )

        if (bookingDetail!!.isFuelIncludedInPrice()) {
            binding.mTxtFuelStatus.setText("Included")
        } else
            binding.mTxtFuelStatus.setText("To be paid by you")

        // The home delivery charge is inserted with its own string form, without decimalFormat.
        binding.mTxtHomeDeliveryAmt.setText(
            String.format(
                "%s %s",
                "\u20B9",
                bookingDetail!!.homeDeliveryCharge
            )
        )



        // The total uses totalBookingCharges through decimalFormat, which is not the truncated
        // value getTotalAmount returns.
        binding.mTxtTotalAmt.setText(
            String.format(
                "%s %s",
                "\u20B9",
                decimalFormat.format(bookingDetail!!.totalBookingCharges)
            )
        )

        /* Check the any Gold Membership*/
        if (bookingDetail!!.isGold()) {
            binding.mLytGold.setVisibility(View.VISIBLE)
            binding.mTxtGoldAmt.setText("\u20B9 " + bookingDetail!!.goldCharges)
        } else
            binding.mLytGold.setVisibility(View.GONE)


        /* Driving Number */
        binding.mTxtDrivingLicense.setText(bookingDetail!!.drivingLicenseNumber.uppercase())

        /* Check for booking type of MMT */


        if (bookingDetail != null && bookingDetail?.type == MyBookingType.TYPE_MMT.value) {
            // For this booking type, the action buttons are always hidden and the client info
            // block is shown. Each client line (message, email, number) appears only when its text
            // is non-empty.
            binding.mLytButtons.setVisibility(View.GONE)
            binding.mLytClientInfo.setVisibility(View.VISIBLE)


            if (bookingDetail?.displayMessage != null && bookingDetail?.displayMessage!!.length > 0) {
                binding.mTxtClientMessage.setVisibility(View.VISIBLE)
                binding.mTxtClientMessage.setText(bookingDetail?.displayMessage)
            } else
                binding.mTxtClientMessage.setVisibility(View.GONE)

            if (bookingDetail?.clientContactEmail != null && bookingDetail?.clientContactEmail!!.length > 0) {
                binding.mTxtClientEmail.setVisibility(View.VISIBLE)
                binding.mTxtClientEmail.setText(bookingDetail?.clientContactEmail)
            } else
                binding.mTxtClientEmail.setVisibility(View.GONE)

            if (bookingDetail?.clientContactNumber != null && bookingDetail?.clientContactNumber!!.length > 0) {
                binding.mTxtClientNumber.setVisibility(View.VISIBLE)
                binding.mTxtClientNumber.setText(bookingDetail?.clientContactNumber)
            } else
                binding.mTxtClientNumber.setVisibility(View.GONE)

        } else {
            binding.mLytClientInfo.setVisibility(View.GONE)
            // For other types, the buttons remain only for ongoing or confirmed bookings; any
            // other status, or a null booking, hides the bar.
            val isOngoing = (bookingDetail?.customerStatus != null
                    && bookingDetail?.customerStatus == BookingStatus.ONGOING.status)
            val isConfirmed = (bookingDetail?.customerStatus != null
                    && bookingDetail?.customerStatus == BookingStatus.CONFIRMED.status)


            if (bookingDetail == null || !(isOngoing || isConfirmed)) {
                binding.mLytButtons.setVisibility(View.GONE)
            } else {
                // A confirmed booking with neither restriction gets Modify and Cancel with the
                // divider, but the bar is hidden once its end time has passed. When only one
                // restriction applies, the visibilities set by setUpUi are kept.
                if (isConfirmed && !bookingDetail!!.isCancellationRestricted && !bookingDetail!!.isModificationRestricted) {
                    binding.modify.setText("Modify")
                    binding.cancel.setText("Cancel")
                    binding.buttonDivider.setVisibility(View.VISIBLE)

                    if (IsEndTimeCrosed())
                        binding.mLytButtons.setVisibility(View.GONE)
                } else if (isOngoing && !bookingDetail!!.isCancellationRestricted && !bookingDetail!!.isModificationRestricted) {
                    // For an ongoing booking, the modify button is relabelled "Checkout" but
                    // hidden. The cancel button becomes "Modify", and in onClick it opens the
                    // extension flow.
                    binding.modify.setText("Checkout")
                    binding.modify.setVisibility(View.GONE)
                    binding.buttonDivider.setVisibility(View.GONE)
                    binding.cancel.setText("Modify")
                }
            }
        }

        // Replaces whatever listener the row had, so its taps go through the text view's click.
        binding.mLytPayRemaining.setOnClickListener { binding.mTxtPayRemainingAmt.performClick() }

        /* Show the pay button for a pending payment,
         or for outstanding dues once the invoice has been sent; otherwise hide it*/
        if (bookingDetail!!.isPaymentPending()) {
            // A pending payment with payLaterValue above 0 shows "Pay remaining" with
            // pendingAmount. The invoice check below can override this text, and any other case
            // hides the row.
            if (bookingDetail!!.payLaterValue > 0) {
                binding.mLytPayRemaining.setVisibility(View.VISIBLE)
                binding.mTxtPayRemainingAmt.setText("Pay remaining \u20B9 " + decimalFormat.format(bookingDetail!!.pendingAmount))
            } else
                binding.mLytPayRemaining.setVisibility(View.GONE)
        } else
            binding.mLytPayRemaining.setVisibility(View.GONE)
        // Once the invoice is sent, a booking of type TYPE_ST with positive pending dues shows
        // "Pay balance" and the dues note. Otherwise the row keeps the visibility set above.
        if (bookingDetail!!.isInvoiceSent()) {
            if (bookingDetail != null && bookingDetail?.type == MyBookingType.TYPE_ST.value && bookingDetail?.dues?.amountPending!! > 0) {
                binding.mLytPayRemaining.setVisibility(View.VISIBLE)
                binding.mTxtPayRemainingAmt.setText("Pay balance \u20B9 " + decimalFormat.format(bookingDetail!!.dues.amountPending))
                binding.mTxtPayRemainingNote.setText("To clear your outstanding dues for this booking")
            }
        }

        /* Deposit Amount */
        if (bookingDetail!!.getDepositAmount().toDouble() > 0) {
            // A positive deposit shows its row. The note is shown only when its flag is set, with
            // the security deposit truncated, for example 5000.0 gives "(including refundable
            // security deposit of ₹ 5000)".
            binding.mLytDeposit.setVisibility(View.VISIBLE)
            binding.mTxtDepositAmt.setText(
                java.lang.String.format(
                    "%s %s",
                    "\u20B9",
                    decimalFormat.format(bookingDetail!!.getDepositAmount().toDouble())
                )
            )

            // When flagged, show the note that the amount includes the security deposit
            if (bookingDetail!!.isSdTextVisibility()) {
                binding.mTxtSecurityDepositNote.setVisibility(View.VISIBLE)
                binding.mTxtSecurityDepositNote.setText(
                    java.lang.String.format(
                        "%s %s %s%s",
                        "(including refundable security deposit of",
                        "\u20B9",
                        bookingDetail!!.securityDeposit.toDouble().toInt(),
                        ")"
                    )
                )
            } else
                binding.mTxtSecurityDepositNote.setVisibility(View.GONE)
        } else {
            binding.mLytDeposit.setVisibility(View.GONE)
            binding.mTxtSecurityDepositNote.setVisibility(View.GONE)
        }

        /* Credits Used*/
        if (bookingDetail!!.revvCreditsUsed > 0) {
            // From here on, each charge row follows one rule: it is visible only for an amount
            // above zero, shown as "₹ " plus decimalFormat's text, and zero hides it.
            binding.mLytCreditsUsed.setVisibility(View.VISIBLE)
            binding.mTxtCreditsUsedAmt.setText(
                String.format(
                    "%s %s",
                    "\u20B9",
                    decimalFormat.format(bookingDetail!!.revvCreditsUsed)
                )
            )
        } else
            binding.mLytCreditsUsed.setVisibility(View.GONE)

        /* Toll Charges*/
        if (bookingDetail!!.tollChargesNew > 0) {
            // Visibility follows tollChargesNew, while the displayed amount comes from
            // tollCharges.
            binding.mLytToll.setVisibility(View.VISIBLE)
            binding.mTxtTollAmt.setText(
                String.format(
                    "%s %s",
                    "\u20B9",
                    decimalFormat.format(bookingDetail!!.tollCharges)
                )
            )
        } else
            binding.mLytToll.setVisibility(View.GONE)

        /* Damage Penality*/
        if (bookingDetail!!.damagesAndPenalties > 0) {
            binding.mLytDamages.setVisibility(View.VISIBLE)
            binding.mTxtDamagesAmt.setText(
                String.format(
                    "%s %s",
                    "\u20B9",
                    decimalFormat.format(bookingDetail!!.damagesAndPenalties)
                )
            )
        } else
            binding.mLytDamages.setVisibility(View.GONE)
        /* Additional charges*/
        if (bookingDetail!!.additionalCharges > 0) {
            binding.mLytAdditionalCharges.setVisibility(View.VISIBLE)
            binding.mTxtAdditionalChargesAmt.setText(
                java.lang.String.format(
                    "%s %s",
                    "\u20B9",
                    decimalFormat.format(bookingDetail!!.additionalCharges)
                )
            )
        } else
            binding.mLytAdditionalCharges.setVisibility(View.GONE)

        /* Fuel Reimbursement charges*/
        if (bookingDetail!!.fuelReimbursement > 0) {
            binding.mLytFuelReimbursement.setVisibility(View.VISIBLE)
            binding.mTxtFuelReimbursementAmt.setText(
                java.lang.String.format(
                    "%s %s",
                    "\u20B9",
                    decimalFormat.format(bookingDetail!!.fuelReimbursement)
                )
            )
        } else
            binding.mLytFuelReimbursement.setVisibility(View.GONE)

        /* Waivers*/
        if (bookingDetail!!.waivers > 0) {
            binding.mLytWaivers.setVisibility(View.VISIBLE)
            binding.mTxtWaiversAmt.setText(
                java.lang.String.format(
                    "%s %s",
                    "\u20B9",
                    decimalFormat.format(bookingDetail!!.waivers)
                )
            )
        } else
            binding.mLytWaivers.setVisibility(View.GONE)

        /* Balance Payable*/
        if (bookingDetail!!.balanceAmountPayable > 0) {
            binding.mLytBalancePayable.setVisibility(View.VISIBLE)
            binding.mTxtBalancePayableAmt.setText(
                java.lang.String.format(
                    "%s %s",
                    "\u20B9",
                    decimalFormat.format(bookingDetail!!.balanceAmountPayable)
                )
            )
        } else
            binding.mLytBalancePayable.setVisibility(View.GONE)

        /* Cancellation charges*/
        if (bookingDetail!!.cancellationCharges > 0) {
            binding.mLytCancellationCharges.setVisibility(View.VISIBLE)
            binding.mTxtCancellationChargesAmt.setText(
                java.lang.String.format(
                    "%s %s",
                    "\u20B9",
                    decimalFormat.format(bookingDetail!!.cancellationCharges)
                )
            )
        } else
            binding.mLytCancellationCharges.setVisibility(View.GONE)

        /* Refundable security deposit*/
        if (bookingDetail!!.isRefundableSDVisiblity) {
            // This row depends on a flag rather than on the amount, and it shows the security
            // deposit truncated to an Int without decimalFormat.
            binding.mLytRefundableDeposit.setVisibility(View.VISIBLE)
            binding.mTxtRefundableDepositAmt.setText(
                java.lang.String.format(
                    "%s %s",
                    "\u20B9",
                    bookingDetail!!.securityDeposit.toDouble().toInt()
                )
            )
        } else
            binding.mLytRefundableDeposit.setVisibility(View.GONE)
        // The expenditure list is shown only when it has at least one entry. Each entry is
        // rendered through ConfigAdditionalChargesAdapter with item_additional_charges; a null or
        // empty list hides the RecyclerView.
        val expenditureDetails = bookingDetail?.expDetails
        if (null != expenditureDetails && expenditureDetails.size > 0) {
            binding.mRvExpDetails.setVisibility(View.VISIBLE)
            binding.mRvExpDetails.setLayoutManager(
                LinearLayoutManager(
                    mActivity,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )
            // A new adapter and layout manager are created on every setData call, so each
            // observer-triggered refresh rebinds the list from the current booking.
            binding.mRvExpDetails.setAdapter(
                ConfigAdditionalChargesAdapter(
                    mContext,
                    expenditureDetails,
                    R.layout.item_additional_charges
                )
            )
        } else {
            binding.mRvExpDetails.setVisibility(View.GONE)
        }
    }


}

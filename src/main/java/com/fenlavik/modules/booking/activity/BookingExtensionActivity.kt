/*
 * Lets a user change the end date and time of an existing booking, shows the price effect, then
 * either confirms the change or sends the user to payment. On start it reads the booking from the
 * cached bookings list by position. When opened from a bookings list it first resolves the booking
 * id to a position through BookingDetailViewModel. Picking a new end time in the date fragment
 * asks BookingExtensionViewModel for a fare, and setBookingData reacts to the returned model.
 * Proceeding then leads to PaymentNewActivity, or to a direct modifyBooking call that ends in a
 * confirmation dialog and BookingDetailActivity.
 */
package com.fenlavik.modules.booking.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import com.fenlavik.MainActivity
import com.fenlavik.MyApplication
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.modules.booking.model.extension.BookingDetailData
import com.fenlavik.modules.booking.model.extension.BookingExtensionData
import com.fenlavik.modules.booking.model.extension.BookingExtensionModel
import com.fenlavik.modules.booking.viewModel.BookingDetailViewModel
import com.fenlavik.modules.booking.viewModel.BookingExtensionViewModel
import com.fenlavik.modules.calendar.BaseDateFragment
import com.fenlavik.modules.calendar.EndDateFragment
import com.fenlavik.modules.home.model.bookings.BookingDetail
import com.fenlavik.modules.payment.activity.PaymentNewActivity
import com.fenlavik.modules.payment.model.RTModificationPriceInfo
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonDialog
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.enums.BookingType
import com.fenlavik.utils.enums.FlowEnum

import app.binding.EditDialogBinding
import com.fenlavik.R

import java.util.Calendar
import java.util.Date

/**
 * Also acts as the date fragment's listener: onDateTimeSelected and onDialogDismiss are the
 * fragment's callbacks into this screen.
 */
class BookingExtensionActivity : BaseActivity(),BaseDateFragment.OndDateTimeSelectedListener {

    private lateinit var binding : EditDialogBinding

    /**
     * Created in setUpObserver, so it stays null until setValues has run; most callers use ?. and
     * the observers use !!.
     */
    private var mBookingExtensionViewModel: BookingExtensionViewModel? = null
    private var mBookingDetailViewModel: BookingDetailViewModel? = null
    /**
     * Holds the quote shown in the breakdown. It is set only in setDataToViewsNew and stays null
     * until a quote has been displayed, so the base fare dialog may receive null before then.
     */
    private var mBookingExtensionData: BookingExtensionData? = null
    private var endDateFragment: BaseDateFragment? = null
    private var isIntervalBased: Boolean = false
    /**
     * False when the date picker is opened from the ET view and true from the edit icon.
     * onDateTimeSelected passes its negation as the addton flag of CalculateFare.
     */
    private var isEditETClick: Boolean = false
    private var intervalBaseInfo: String = ""
    /**
     * The end time being proposed. It starts as the booking's return date and is replaced by each
     * date picked in the fragment.
     */
    private var endDateValue: Date? = null
    /**
     * The booking's current end time. onDateTimeSelected compares against it to detect that the
     * user picked the same moment again.
     */
    private var prevEndDate: Date? = null
    private var startDateValue: Date? = null
    /**
     * The chosen end time as a local string in the standard pattern. CalculateFare converts it to
     * the server format, so every path that changes endDateValue also rewrites this string.
     */
    private var extendDateString: String? = null
    /**
     * Taken from the latest quote and forwarded unchanged to the payment screen; it is cleared
     * when a quote arrives without one.
     */
    private var paytmSsoToken: String? = null
    /**
     * Index into the cached bookings list from CommonData. Every lookup of begin date, return date
     * and hours depends on it pointing at the right booking.
     */
    private var myBookingPos: Int = -1
    /**
     * When true, the booking is looked up by mBookingId before the UI is filled, and the passed
     * position is replaced by the one the lookup returns.
     */
    private var fromMyBooking = false
    private var mEntrance:String? = ""
    private var mBookingId:String? = ""

    /**
     * Taken from the quote only in the non-extend branch. It selects the FE analytics type and the
     * Extend payment flow.
     */
    private var isFx = false

    override fun getIntentValues() {
        super.getIntentValues()
        // Falls back to index 0 when the extra is absent.
        myBookingPos = intent.getIntExtra("MyBookings", 0)
        fromMyBooking = intent.getBooleanExtra("fromMyBooking", false)
        // Exceptions while reading the strings are only printed, so mBookingId and mEntrance may
        // stay empty or become null.
        try {
            mBookingId = intent.getStringExtra("bookingId")
            mEntrance = intent.getStringExtra("entrance")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun setToolbarId(): View? {
        return null
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.bckBtn -> {
                onBackPressedHandler()
            }
            // A final request with mFlag true and addton false, unlike the preview request sent
            // from onDateTimeSelected.
            R.id.tv_proceed -> {
                CalculateFare(true, false)
            }
            R.id.et_end_dateTime_tv -> {
                binding.etEndDate.performClick()
            }
            R.id.ET -> {
                // Both date entry points open the same fragment and differ only in this flag.
                // Clicks on the date views are disabled until onDialogDismiss enables them again.
                isEditETClick = false
                val eventName = AnalyticsEvents.modification_ET.getName()
                setAnalytics(eventName)
                addDateTimeFragment()
                disableAllOnClickOfFragment()
            }
            R.id.iv_editIcon->{
                isEditETClick = true
                val eventName = AnalyticsEvents.modification_ET.getName()
                setAnalytics(eventName)
                addDateTimeFragment()
                disableAllOnClickOfFragment()
            }
            R.id.tvShortningInfo -> {
                // Forwards to the base fare info button only while it is shown; setBookingData
                // hides it for interval based quotes.
                if (binding.mBtnBaseFareInfo.visibility == View.VISIBLE) {
                    binding.mBtnBaseFareInfo.performClick()
                }
            }
            R.id.iv_baseFare -> {
                CommonDialog.With(mActivity).showBaseFareDetailDialog(mBookingExtensionData)
            }
        }
    }

    /**
     * Observers must be registered before setBookingId. Otherwise the position result from the
     * detail view model could arrive with nothing listening for it.
     */
    override fun setValues() {
        binding.mTxtModify.visibility = View.GONE
        binding.tvCurrentEndDate.visibility = View.VISIBLE
        binding.tvModificationMsg.visibility = View.GONE
        setUpObserver()
        if (fromMyBooking) {
            mBookingDetailViewModel?.setBookingId(mBookingId)
        } else {
            setUpUi()
        }
    }

    /**
     * Fills the dates from the cached booking at myBookingPos, so that position must be valid
     * first. It ends with adjustForMinDuration, which may push the end date forward.
     */
    private fun setUpUi() {
        binding.etEndDate.setText(
            DateOperations.convertUTCStringToLocalString(
                CommonData.getMyBookings(
                    mContext
                ).getData().getBookingDetails().get(myBookingPos).getReturnDate()
            )
        )
        // The UTC return date is turned into a local string in the standard pattern and then
        // parsed into a local Date. The begin date below follows the same path.
        endDateValue = DateOperations.convertLocalStringIntoLocalDate(
            DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(
                CommonData.getMyBookings(
                    mContext
                ).getData().getBookingDetails().get(myBookingPos).getReturnDate()
            )
        )
        // Assigns the same Date object, not a copy. A later in-place change to endDateValue's time
        // therefore shows in prevEndDate as well.
        prevEndDate = endDateValue
        extendDateString = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(
            CommonData.getMyBookings(
                mContext
            ).getData().getBookingDetails().get(myBookingPos).getReturnDate()
        )

        startDateValue = DateOperations.convertLocalStringIntoLocalDate(
            DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(
                CommonData.getMyBookings(
                    mContext
                ).getData().getBookingDetails().get(myBookingPos).getBeginDate()
            )
        )

        binding.tvActualEndDate.setText(
            Html.fromHtml(
                DateOperations.convertDatePattern(
                    prevEndDate
                )
            )
        )
        adjustForMinDuration()
    }


    /**
     * Wires four observers. A new quote goes to setBookingData. A modified booking id opens the
     * confirmation dialog. A booking position from the extension view model opens booking details.
     * A position from the detail view model either fills the UI or reports that the booking was
     * not found.
     */
    private fun setUpObserver() {
        mBookingDetailViewModel = BookingDetailViewModel(mContext)
        mBookingExtensionViewModel = BookingExtensionViewModel(mContext)
        mBookingExtensionViewModel!!.getBookingExtensionModel()
            ?.observe(this) { model ->
                setBookingData(
                    model!!
                )
            }
        mBookingExtensionViewModel?.updatedBookingId?.observe(this@BookingExtensionActivity) { bookingUpdatedData ->
            val mSpannable = CommonUtils.getBookingUpdatedText(mContext, bookingUpdatedData)
            showBookingModifyDialog(mSpannable, bookingUpdatedData!!)
        }
        mBookingExtensionViewModel?.updatedBookingLiveData?.observe(this@BookingExtensionActivity) { position ->
            startBookingDetailActivity(
                position!!
            )
        }
        mBookingDetailViewModel?.updatedBookingLiveData?.observe(this) { position ->
            if (position != null && position != -1) {
                myBookingPos = position!!
                setUpUi()
            } else {
                CommonDialog.With(mActivity).showMessageAlertDialog(
                    "Booking not found",
                    object : CommonDialog.IRequestFailureDialogClickCallback {
                        override fun onOkClick() {
                            takeToMainActivity()
                        }
                    })
            }
        }
    }

    /**
     * The exception catch keeps analytics failures from affecting the flow. FE takes priority over
     * Shortened; for example isFx true with shortned true still reports "FE".
     */
    private fun setAnalytics(eventName: String, shortned: Boolean = false) {
        try {
            val bundle = Bundle()
            bundle.putString(
                "IS_logged_in", if (CommonData.getUserData(
                        mActivity
                    ) != null && CommonData.getUserData(
                        mActivity
                    ).getData() != null
                ) "Yes" else "No"
            )
            // The modification type is "FE" when isFx is set, otherwise "Shortened" when shortned
            // is true, otherwise "Regular".
            bundle.putString(
                "modification_type", if (isFx) "FE" else if (shortned) "Shortened" else "Regular"
            )
            fireEvents(eventName, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles every quote. When the view model is not in extend mode the quote only updates the
     * screen: dates, info text, button label and the price breakdown. In extend mode it commits
     * instead. It either opens payment for a positive adjust amount or calls modifyBooking
     * directly. Interval based quotes hide the base fare info button in both modes.
     */
    private fun setBookingData(model: BookingExtensionModel) {
        if (model.getBookingExtensionData().getPaytmSsoToken() != null) {
            paytmSsoToken = model.getBookingExtensionData().getPaytmSsoToken()
        } else {
            paytmSsoToken = null
        }
        binding.mTxtModify.visibility = View.VISIBLE
        // isFx is refreshed only in this preview branch, so the commit branch uses the value left
        // from the last preview.
        if (!mBookingExtensionViewModel!!.isExtend()) {
            isFx = model.getBookingExtensionData().isFX()
            binding.tvCurrentEndDate.visibility = View.GONE
            binding.tvModificationMsg.visibility = View.VISIBLE
            binding.tvModifiedEndDate.setText(
                Html.fromHtml(
                    DateOperations.convertDatePattern(
                        endDateValue
                    )
                )
            )

            // For a shortening the button reads "Confirm" before the breakdown is drawn.
            // setDataToViewsNew then changes it to "Proceed to Payment" when a positive adjust
            // amount is due.
            if (model.getBookingExtensionData().isShortening()) {
                binding.tvShortningInfo.visibility = View.VISIBLE
                binding.tvShortningInfo.text = mActivity.getResources().getString(R.string.shortningMsg)
                binding.iconText.visibility = View.GONE
                if (model.getBookingExtensionData().isCarAvail().equals(true)) {
                    setDataToViewsNew(model.getBookingExtensionData())
                } else {
                    binding.mTxtModify.text = "Confirm"
                    // When the car is unavailable and the view model asks for an alert, the
                    // breakdown appears only after the user accepts. Declining closes the screen.
                    if (mBookingExtensionViewModel!!.isFxAlertShow()) {

                        CommonDialog.With(mActivity).showBookingExtensionAlert(model.getBookingExtensionData().getCarAvailMessage(), object : CommonDialog.IPaymentCancelDialogClickCallback{
                            override fun onYesClick() {
                                setDataToViewsNew(model.getBookingExtensionData())
                            }

                            override fun onNoClick() {
                                mActivity.finish()
                            }
                        })
                    } else {
                        setDataToViewsNew(model.getBookingExtensionData())
                    }
                }
            } else {
                // For an extension the label is fixed here. setDataToViewsNew does not touch it on
                // this path.
                binding.mTxtModify.text = "Proceed to payment"
                binding.tvShortningInfo.visibility = View.GONE
                binding.tvShortningInfo.text = mActivity.getResources().getString(R.string.extendingMsg)
                binding.iconText.visibility = View.VISIBLE
                if (model.getBookingExtensionData().isCarAvail().equals(true)) {
                    setDataToViewsNew(model.getBookingExtensionData())
                } else {
                    if (mBookingExtensionViewModel!!.isFxAlertShow()) {
                        CommonDialog.With(mActivity).showBookingExtensionAlert(model.getBookingExtensionData().getCarAvailMessage(), object : CommonDialog.IPaymentCancelDialogClickCallback{
                            override fun onYesClick() {
                                setDataToViewsNew(model.getBookingExtensionData())
                            }

                            override fun onNoClick() {
                                mActivity.finish()
                            }
                        })

                    } else {
                        setDataToViewsNew(model.getBookingExtensionData())
                    }
                }
            }
        } else {

            var eventName: String = AnalyticsEvents.modification_extension.getName()
            setAnalytics(eventName, model.getBookingExtensionData().isShortening())

            // Any positive adjust amount requires payment. Zero or a negative amount commits
            // directly, passing false as modifyBooking's last argument.
            if (model.getBookingExtensionData().getAdjustAmount() > 0) {
                val rtModificationPriceInfo = mBookingExtensionViewModel?.rtModificationPriceInfo
                // rtModificationPriceInfo is asserted non-null, so it must have been set on the
                // view model by the time a commit quote arrives.
                startSeamLessPaymentForRtModification(
                    rtModificationPriceInfo!!,
                    model.getBookingExtensionData().getAdjustAmount().toDouble(),
                    model.getBookingExtensionData().getPaymentMode(), model.getBookingExtensionData().getBookingDetailData()
                )
            } else {

                mBookingExtensionViewModel?.let {
                    val rtModificationPriceInfo = it.rtModificationPriceInfo
                    it.modifyBooking(
                        rtModificationPriceInfo!!,
                        model.getBookingExtensionData().getPriceInfoId(),
                        false
                    )
                }
            }
        }
        // Stored for every quote, in both preview and commit mode.
        isIntervalBased = model.getBookingExtensionData().isIntervalBased()
        intervalBaseInfo = model.getBookingExtensionData().getIntervalBaseInfo()
        if (model.getBookingExtensionData().isIntervalBased()) {
            binding.mBtnBaseFareInfo.visibility = View.GONE
        } else {
            binding.mBtnBaseFareInfo.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the price breakdown. Each row (adjust charge, duration, extension charges, base fare,
     * late fees, extra hours discount) is shown only when its value is positive or its text is
     * non-empty, and amounts are prefixed with the rupee sign. For example, an adjust amount of
     * 250 is shown as "₹250".
     */
    private fun setDataToViewsNew(mBookingExtensionData: BookingExtensionData) {
        this.mBookingExtensionData = mBookingExtensionData
        // The adjust charge row exists only for shortenings. For extensions the amount is still
        // shown in tvFair below.
        if (mBookingExtensionData!!.isShortening()) {
            if (mBookingExtensionData.getAdjustAmount() > 0) {
                binding!!.llCovidCharge.visibility = View.VISIBLE
                binding!!.tvCovidCharge.setText(
                    String.format(
                        "%s%s", "\u20B9", mBookingExtensionData!!.getAdjustAmount()
                    )
                )
                binding.mTxtModify.setText("Proceed to Payment")
            } else {
                binding!!.llCovidCharge.visibility = View.GONE
                binding.mTxtModify.setText("Confirm")
            }
        } else {
            binding!!.llCovidCharge.visibility = View.GONE
        }

        // set Duration Data
        val modificationHoursData = mBookingExtensionData!!.getModificationHoursData()
        if (modificationHoursData != null && modificationHoursData.getName().length != 0) {
            binding!!.llDurationDetails.visibility = View.VISIBLE
            binding.durationName.setText(modificationHoursData.getName())
            binding.tvDuration.setText(String.format("%s", modificationHoursData.getValue()))
        } else {
            binding!!.llDurationDetails.visibility = View.GONE
        }
        binding.tvFair.setText(
            String.format(
                "%s%s", "\u20B9", mBookingExtensionData!!.getAdjustAmount()
            )
        )
        if (mBookingExtensionData!!.getExtensionCharges() > 0) {
            binding.llExtensionCharges.visibility = View.VISIBLE
            binding.tvExtensionCharges.text = String.format(
                "%s%s", "\u20B9", mBookingExtensionData!!.getExtensionCharges()
            )
            // The surcharge and late fee notes are shown only together with their charge row, and
            // only when their text is non-empty.
            if (mBookingExtensionData!!.getSurchargeText() != null && mBookingExtensionData!!.getSurchargeText().length != 0) {
                binding.surchargeText.visibility = View.VISIBLE
                binding.surchargeText.text = mBookingExtensionData!!.getSurchargeText()
            } else {
                binding.surchargeText.visibility = View.GONE
            }
        } else {
            binding.llExtensionCharges.visibility = View.GONE
        }
        if (mBookingExtensionData!!.getNewBaseFare() > 0) {
            binding.llBaseFare.visibility = View.VISIBLE
            binding.tvBaseFare.text = String.format(
                "%s%s", "\u20B9", mBookingExtensionData!!.getNewBaseFare()
            )
        } else {
            binding.llBaseFare.visibility = View.GONE
        }
        if (mBookingExtensionData!!.getLateFees() > 0) {
            binding!!.llLateFees.visibility = View.VISIBLE
            binding.tvLateCharges.text = String.format(
                "%s%s", "\u20B9", mBookingExtensionData!!.getLateFees()
            )
            if (mBookingExtensionData!!.getLateFeeText() != null && mBookingExtensionData!!.getLateFeeText().length != 0) {
                binding.lateFeesText.visibility = View.VISIBLE
                binding.lateFeesText.text = mBookingExtensionData!!.getLateFeeText()
            } else {
                binding.lateFeesText.visibility = View.GONE
            }
        } else {
            binding!!.llLateFees.visibility = View.GONE
        }
        if (mBookingExtensionData!!.getAddedHourDiscount() > 0) {
            binding.llExtraHoursDiscount.visibility = View.VISIBLE
            binding.tvExtraHourDiscount.text = String.format(
                "%s%s", "\u20B9", mBookingExtensionData!!.getAddedHourDiscount()
            )
        } else {
            binding!!.llExtraHoursDiscount.visibility = View.GONE
        }
    }

    private fun startBookingDetailActivity(position: Int) {
        val intent = Intent(mContext, BookingDetailActivity::class.java)
        intent.putExtra("MyBookings", position)
        mActivity.startActivity(intent)
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so OK is the only way out. OK
     * reloads all bookings for the modified id, and the result then leads to
     * startBookingDetailActivity through the updatedBookingLiveData observer.
     */
    private fun showBookingModifyDialog(mSpannable: Spannable, bookingId: String) {
        val dialog = Dialog(mActivity, R.style.CustomDialogTheme)
        val view: View = mActivity.getLayoutInflater().inflate(R.layout.dialog_booking_modification, null)
        // The transparent window background lets the custom layout's own shape show.
        if (dialog.getWindow() != null) {
            val window = dialog.getWindow()
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        val message = view.findViewById<TextView>(R.id.tv_message)
        message.text = mSpannable
        val btnOk = view.findViewById<Button>(R.id.btn_ok)
        btnOk.setOnClickListener { view1 ->
            dialog.dismiss()
            mBookingExtensionViewModel?.getAllBookings(bookingId)
        }
        dialog.show()
    }

    /**
     * Hands the amount due, price info, payment mode and booking detail to PaymentNewActivity. The
     * flow is Extend when isFx is set and Modification otherwise, and entrance is added only when
     * it is non-empty.
     */
    private fun startSeamLessPaymentForRtModification(
        rtModificationPriceInfo: RTModificationPriceInfo,
        amount: Double,
        paymentMode: Int,
        bookingDetailData: BookingDetailData

    ) {
        val intent = Intent(mContext, PaymentNewActivity::class.java)
        intent.putExtra("amount", amount)
        intent.putExtra(
            "whichFlow",
            if (isFx) FlowEnum.Extend.value else FlowEnum.Modification.value
        )
        intent.putExtra("rtModificationPriceInfo", rtModificationPriceInfo)
        intent.putExtra("paymentMode", paymentMode)
        intent.putExtra("bookingType", BookingType.BOOKING_TYPE_RT.type)
        intent.putExtra("paytmSsoToken", paytmSsoToken)
        intent.putExtra("isFx", isFx)
        if (!TextUtils.isEmpty(mEntrance)) {
            intent.putExtra("entrance", mEntrance)
        }
        intent.putExtra("bookingDetailData", bookingDetailData)
        startActivity(intent)
    }

    fun takeToMainActivity() {
        val intent = Intent(mContext, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes the existing back stack, so back from
        // MainActivity does not return to this screen.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }


    /**
     * Sends the booking's begin date and the chosen end date, both converted to the server format,
     * to hitApiExtend. The result comes back through the quote observer, not as a return value.
     * mFlag is asserted non-null.
     */
    fun CalculateFare(mFlag: Boolean?, addton: Boolean) {

        var endDate =
            DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(extendDateString)
        Log.e("previous end date", prevEndDate.toString())
        var beginDate =
            DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(
                (DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(
                    CommonData.getMyBookings(
                        mActivity
                    ).getData().getBookingDetails().get(myBookingPos).getBeginDate()
                ))
            )
        mBookingExtensionViewModel?.hitApiExtend(mFlag!!, beginDate, endDate, myBookingPos, addton)
    }

    override fun registerClickListener(): Array<View> {
        return arrayOf(
            binding.mTxtModify, binding.mBtnCross, binding.llDateTime, binding.etEndDate, binding.mBtnBaseFareInfo,
            binding.mTxtAdditionalBaseFareTitle, binding.mTxtEditET, binding.tvShortningInfo
        )
    }

    /*Check if selected Date difference is less than minimum duration then reset end date to minimum duration and show into end date field*/
    override fun adjustForMinDuration() {
        // Adds the booking's weekday, weekend and peak season hours into one duration. If that
        // total is below the shared minimum, the end date is moved forward and the field and
        // string are updated. For example, 3 + 0 + 0 = 3 hours against a minimum of 8 triggers the
        // adjustment. Any exception, such as a null start or end date, shows the booking not
        // available dialog instead.
        val bko = CommonData.getMyBookings(mContext).getData().getBookingDetails()
            .get(myBookingPos)

        var dur = bko.getWeekdayHours()
        dur += bko.getWeekendHours().toDouble()
        dur += bko.getPeekSeasonHours().toDouble()

        Log.e("Duration-->", java.lang.Double.toString(dur))
        Log.e("End Date Value-->", java.lang.Double.toString(dur))

        val minDurationHr = MyApplication.getSharedCount()

        try {
            // The string is reset to the booking's return date first, so it is correct even when
            // no adjustment is needed.
            extendDateString = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(
                CommonData.getMyBookings(
                    mContext
                ).getData().getBookingDetails().get(myBookingPos).getReturnDate()
            )
            if (dur < minDurationHr) {
                Log.e("New Modify Booking", "Duration is less than min duration")
                /*check if min duration is full day plus some hours?*/
                convertIfLessThanNHours(startDateValue!!, endDateValue!!, bko)
                Log.e("New End Date Value-->", endDateValue.toString())
                binding!!.etEndDate.setText(
                    DateOperations.convertDateFromLocaltoShowPattern(endDateValue))
                extendDateString = DateOperations.converDateLocalToStringLocal(endDateValue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CommonDialog.With(mActivity).showRequestFailureDialog(
                mActivity.resources.getString(R.string.booking_not_available),
                null
            )
        }
    }

    /*method to check if min duration is full day plus some hours*/
    fun convertIfLessThanNHours(st: Date, et: Date, bd: BookingDetail) {
        // Works out the new end time from the start time st and writes it into et in place. With a
        // minimum of 8 hours: cal12 is 16:00 and cal13 is 20:00 on the start day. A start at or
        // before 16:00 gives start plus 8 hours. A start after 16:00 up to 20:00 gives 04:00 the
        // next day. A later start again gives start plus 8 hours.
        val minDurationHr = MyApplication.getSharedCount()
        val diff = et.time - et.time
        val hours = diff / 1000 / 3600
        val sh = st.hours
        val sm = st.minutes
        val cal12 = Calendar.getInstance()
        cal12.time = st
        // Only hour and minute are replaced, so seconds and milliseconds stay those of st. That
        // makes the comparisons below compare the time of day on the same date.
        cal12[Calendar.HOUR_OF_DAY] = 24 - minDurationHr
        cal12[Calendar.MINUTE] = 0
        val cal13 = Calendar.getInstance()
        cal13.time = st
        cal13[Calendar.HOUR_OF_DAY] = 24 - (minDurationHr-4)
        cal13[Calendar.MINUTE] = 0
        val cal1 = Calendar.getInstance()
        cal1.time = st
        val cal2 = Calendar.getInstance()
        cal2.time = st
        // Repeats the duration check from adjustForMinDuration, so a booking that already meets
        // the minimum leaves et unchanged.
        if (bd.getWeekdayHours().plus(bd.getWeekendHours().toDouble())
                .plus(bd.getPeekSeasonHours().toDouble()) < minDurationHr
        ) {
            if (cal2.compareTo(cal12) <= 0) {
                cal1.add(Calendar.HOUR, minDurationHr.toInt())
            } else if (cal2.compareTo(cal12) > 0 && cal2.compareTo(cal13) <= 0) {
                cal1.add(Calendar.DAY_OF_MONTH, 1)
                cal1[Calendar.HOUR_OF_DAY] = 4
                cal1[Calendar.MINUTE] = 0
            } else {
                cal1.add(Calendar.HOUR, minDurationHr.toInt())
            }
            // et is the caller's Date object, so endDateValue is updated without being reassigned.
            et.time = cal1.time.time
        }
    }

    override fun setLayoutResource(): View {
        binding = EditDialogBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Picking the current end time again hides the action and shows the same-date message. A
     * different time becomes the new end date and requests a preview fare.
     */
    override fun onDateTimeSelected() {
        if (prevEndDate?.time == endDateFragment?.getSelectedDate()?.time) {
            binding.tvSameDateMsg.visibility = View.VISIBLE
            binding.tvCurrentEndDate.visibility = View.VISIBLE
            binding.tvModificationMsg.visibility = View.GONE
            binding.mTxtModify.visibility = View.GONE
        } else {
            binding.tvSameDateMsg.visibility = View.GONE
            endDateValue = endDateFragment?.getSelectedDate()
            if (endDateValue != null) {
                binding.etEndDate.setText(
                    DateOperations.convertDateFromLocaltoShowPattern(
                        endDateValue
                    )
                )
                extendDateString = DateOperations.converDateLocalToStringLocal(endDateValue)
                // addton is true only when the picker was opened from the ET view, not from the
                // edit icon.
                CalculateFare(false, !isEditETClick)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mBookingExtensionViewModel?.reset()
    }

    /**
     * Clearing the reference lets addDateTimeFragment open a new picker, and the date views become
     * clickable again.
     */
    override fun onDialogDismiss() {
        endDateFragment = null
        enableAllOnClickOfFragment()
    }

    private fun disableAllOnClickOfFragment() {
        binding.llDateTime.isClickable = false
        binding.etEndDate.isClickable = false
    }

    private fun enableAllOnClickOfFragment() {
        binding.llDateTime.isClickable = true
        binding.etEndDate.isClickable = true
    }

    /**
     * The null check keeps a second picker from opening while one is shown. Any fragment still
     * attached under the same tag is removed in the same transaction before the new one is shown.
     * The picker starts at the current end value and is bounded by the start value.
     */
    private fun addDateTimeFragment() {
        if (endDateFragment == null) {
            val fragmentTransaction: FragmentTransaction = supportFragmentManager
                .beginTransaction()
            var prevFrag = supportFragmentManager.findFragmentByTag(EndDateFragment.END_DATE_TAG)
            if (prevFrag != null) {
                fragmentTransaction.remove(prevFrag)
            }
            fragmentTransaction.addToBackStack(null)
            endDateFragment =
                EndDateFragment.getEndDateFragment(endDateValue, startDateValue, false, false)
            endDateFragment?.show(fragmentTransaction, EndDateFragment.END_DATE_TAG)
        }
    }

}

/*
 * Shows the price summary for changing an existing booking and lets the user pay either the full
 * adjusted amount or a partial amount. getIntentValues reads the booking position, the
 * modification location and the interval flags from the intent. setValues then runs setUpUi, which
 * loads the selected car and the stored booking and fills every row, and after that setUpObserver,
 * which creates the view model. Either pay button logs an analytics event and calls
 * setPriceInfoHit. When the updated booking id arrives, a dialog asks the user to confirm, its OK
 * button reloads all bookings, and the resulting position opens BookingDetailActivity. Almost
 * every price is read from the first entry of the car's pricingTypesFare. useRevvCredit is set as
 * a side effect whenever adjustAmount is read.
 */
package com.fenlavik.modules.booking.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.modules.booking.model.BookingModificationLocation
import com.fenlavik.modules.booking.viewModel.BookingModificationViewModel
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.availableCars.CarModel
import com.fenlavik.modules.home.model.bookings.BookingDetail
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonDialog
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.DateOperations
import com.fenlavik.URLSpanNoUnderline
import com.squareup.picasso.Picasso

import com.fenlavik.R
import databinding.BookingModificationBinding

import kotlin.math.abs

class BookingModificationActivity : BaseActivity() {

    /**
     * Assigned in setLayoutResource. Every view access goes through it, so it must be inflated
     * before setValues or registerClickListener runs.
     */
    private lateinit var binding: BookingModificationBinding
    /**
     * Copied from the booking in setUpUi and used only to pick the charge title: 0 gives
     * "Modification Charges", above 0 gives "Updated Modification Charges", and a negative count
     * leaves the titles from the layout.
     */
    private var mModificationCount: Int = 0
    /**
     * Taken from CarSelection.selectedCar. Reads use pricingTypesFare[0] with !!, so a null car
     * throws NullPointerException and an empty fare list throws IndexOutOfBoundsException.
     */
    private var mCarModel: CarModel? = null
    private var mBookingDetail: BookingDetail? = null
    private var mBookingModificationViewModel: BookingModificationViewModel? = null
    /**
     * Index into the stored booking list. getIntentValues replaces it with the "MyBookings" extra,
     * or 0 when that extra is missing.
     */
    private var myBookingPos: Int = -1
    /**
     * Read here only for its delivery note; it is passed unchanged to setPriceInfoHit.
     */
    private var mBookingModificationLocation: BookingModificationLocation? = null
    private var isIntervalBased: Boolean = false
    private var intervalBaseInfo: String = ""
    /**
     * Written by getRevvCreditToUse each time adjustAmount is read, which happens in setData and
     * setAnalytics. The current value is forwarded to setPriceInfoHit when a pay button is tapped.
     */
    private var useRevvCredit: Boolean = false
    override fun getIntentValues() {
        super.getIntentValues()
        myBookingPos = intent.getIntExtra("MyBookings", 0)
        mBookingModificationLocation = intent.getParcelableExtra("mBookingModificationLocation")
        // Both extras must be present; if only one is present, both fields fall back to false and
        // an empty string.
        if (intent.hasExtra("isIntervalBased") && intent.hasExtra("intervalBaseInfo")) {
            intervalBaseInfo = intent.getStringExtra("intervalBaseInfo") ?: ""
            isIntervalBased = intent.getBooleanExtra("isIntervalBased", false)
        } else {
            isIntervalBased = false
            intervalBaseInfo = ""
        }
    }

    /**
     * Amount still to pay after credits are applied. Example: with adjustAmount 500 and 200
     * credits it returns 300. With 800 credits the credit is capped at 500, so it returns 0. A
     * zero or negative (refund) adjustAmount returns 0.0. The value is recomputed from user data
     * on every read.
     */
    val adjustAmount : Double
        get() {
            val revvCredits = getRevvCreditToUse(
                mCarModel?.pricingTypesFare?.get(0)!!.adjustAmount!!.toDouble(),
                CommonData.getUserData(getMContext()).data.revvCredits
            )

            val adjustAmount =
                if (mCarModel?.pricingTypesFare?.get(0)!!.adjustAmount!!.toDouble() > 0)
                    mCarModel?.pricingTypesFare?.get(0)!!.adjustAmount!! - revvCredits
                else
                    0.0
            return adjustAmount
        }

    /**
     * Returns how many credits apply, capped at adjustAmount. Whether credits are used depends on
     * the stored user's credit balance, not on the revvCredits argument, and the result also sets
     * useRevvCredit.
     */
    fun getRevvCreditToUse(adjustAmount: Double, revvCredits: Double): Double {
        var revvCredits1 = revvCredits
        if (CommonData.getUserData(getMContext()) != null
            && CommonData.getUserData(getMContext()).data.revvCredits > 0.0
        ) {
            useRevvCredit = true
            if (revvCredits1 > 0) {
                // Caps the credit at the amount due, so with 300 credits and 120 due, 120 is used.
                revvCredits1 = Math.min(revvCredits1, adjustAmount);
            }
        } else {
            useRevvCredit = false
            revvCredits1 = 0.0;
        }
        return revvCredits1
    }

    /**
     * Handles clicks on the views returned by registerClickListener. Each id here must appear in
     * that array to be reached.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.backBtn -> onBackPressedHandler()
            R.id.mImgBaseFareInfo -> {
                // Opens the base fare breakdown for the selected car, passing the fare's
                // fuel-included flag.
                CommonDialog.With(getMActivity())
                    .showBaseFareDetailDialog(
                        mCarModel,
                        mCarModel?.pricingTypesFare?.get(0)!!.isFuelIncluded(),
                        0
                    )
            }
            // Tapping the title opens the base fare dialog only when isShowModificationText is
            // set. It does this by clicking the info icon, so both paths share one handler.
            R.id.mTxtBaseFareTitle -> {
                if (mCarModel?.pricingTypesFare?.get(0)!!.isShowModificationText) {
                    binding.mImgBaseFareInfo.performClick()
                }
            }
            // Passes the total, previous and current modification charges of the first fare to the
            // charge breakdown dialog.
            R.id.mImgModificationChargesInfo -> {
                CommonDialog.With(getMActivity()).showModificationChargeDetailDialog(
                    mCarModel?.pricingTypesFare?.get(0)!!.modificationCharges,
                    mCarModel?.pricingTypesFare?.get(0)!!.previousModificationCharges,
                    mCarModel?.pricingTypesFare?.get(0)!!.currentModificationCharges
                )
            }
            R.id.mTxtModificationChargeTitle -> {
                binding.mImgModificationChargesInfo.performClick()
            }
            // Full payment. It differs from partialAmountPayNow only in the last argument of
            // setPriceInfoHit and in the is_partial analytics value.
            R.id.confirmAndPay -> {
                val event: String = AnalyticsEvents.modification_proceed.getName()
                setAnalytics(event)
                mBookingModificationViewModel?.setPriceInfoHit(
                    mCarModel,
                    mBookingDetail,
                    mBookingModificationLocation,
                    useRevvCredit,
                    false
                )
            }
            R.id.mTxtTermsAndCondition -> {
                var intent = Intent(getMContext(), WebViewActivity::class.java)
                intent.putExtra("link", CommonData.TermsAndConditionsURL)
                startActivity(intent)
            }
            // Partial payment, shown only when the fare has a newAdjustAmount. It sends true as
            // the partial flag.
            R.id.partialAmountPayNow -> {
                val event: String = AnalyticsEvents.modification_proceed.getName()
                setAnalytics(event, true)
                mBookingModificationViewModel?.setPriceInfoHit(
                    mCarModel,
                    mBookingDetail,
                    mBookingModificationLocation,
                    useRevvCredit,
                    true
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the view model clear its state when the screen is destroyed.
        mBookingModificationViewModel?.reset()
    }

    /**
     * Builds the analytics bundle and calls fireEvents. Any exception is printed and swallowed, so
     * a failure here does not stop the payment call that follows in onClick.
     */
    private fun setAnalytics(event: String, isPartialPayment: Boolean = false) {
        try {
            val bundle = Bundle()
            bundle.putString("car_model", mBookingDetail?.carDetails?.get(0)?.model)
            if (CommonData.getUserData(getMActivity()) != null &&
                CommonData.getUserData(getMActivity()).data != null
            ) {
                bundle.putString("IS_logged_in", "Yes")
            } else {
                bundle.putString("IS_logged_in", "No")
            }
            bundle.putString("City", CityListData.getCityNameById(mBookingDetail?.serviceCityId))
            if (isPartialPayment) {
                bundle.putInt("is_partial", 1)
            } else {
                bundle.putInt("is_partial", 0)
            }
            // Uses the amount after credits, so a charge fully covered by credits (500 due, 800
            // credits) is reported as "free".
            if (adjustAmount > 0)
                bundle.putString("amount","paid")
            else if(adjustAmount<0)
                bundle.putString("amount","refund")
            else
                bundle.putString("amount","free")

            fireEvents(event, bundle)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The car and the booking must be set before initLayout, because previousDues dereferences
     * mBookingDetail with !! and the fuel note reads the car.
     */
    private fun setUpUi() {

        mCarModel = CarSelection.selectedCar
        mBookingDetail = CommonData.getMyBookings(getMContext()).data.bookingDetails[myBookingPos]
        mModificationCount = mBookingDetail!!.modificationCount
        initLayout()
        // Shows the free km row only for a non-empty display string; otherwise the row is hidden.
        if (!mCarModel?.pricingTypesFare?.get(0)!!.freeKmPerHourDisplay.isNullOrEmpty()
            && mCarModel?.pricingTypesFare?.get(0)!!.freeKmPerHourDisplay.length > 0
        ) {
            binding.mLayoutFreeKm.visibility = View.VISIBLE
            binding.mTxtFreeKm.text = mCarModel?.pricingTypesFare?.get(0)!!.freeKmPerHourDisplay
        } else {
            binding.mLayoutFreeKm.visibility = View.GONE
        }

        setData()
    }


    /**
     * Fills the rows one by one; each optional row is shown only when its value is positive. The
     * km tariff and promo rows are hidden if reading them throws. The maintenance, cash back and
     * previous deposit rows only print the error and keep the visibility set in the layout.
     */
    private fun setData() {
        binding.mTxtCarName.text = "" + mCarModel?.producer + " " + mCarModel?.model
        binding.mTxtCarSpecs.text =
            "" + mCarModel?.carSeats.toString() + " " + "Seats" + " " + "|" + " " + mCarModel?.transmission + " " + "|" + " " + mCarModel?.fuelType
        Picasso.get().load(mCarModel?.whiteImage).fit().centerCrop().placeholder(R.drawable.loading_).error(R.drawable.loading_)
            .into(binding.mImgCar)
        try {
            if (mCarModel?.pricingTypesFare?.get(0)!!.maintenanceChargePerKm!! > 0) {
                binding.mLayoutMaintenanceCharge.visibility = View.VISIBLE
                binding.mTxtMaintenanceCharge.visibility = View.VISIBLE
                binding.mTxtMaintenanceCharge.text =
                    "\u20B9 " + mCarModel?.pricingTypesFare?.get(0)!!.maintenanceChargePerKm.toString() + "/km"
            } else {
                binding.mLayoutMaintenanceCharge.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            if (mCarModel?.pricingTypesFare?.get(0)!!.kilometerTariff!! > 0) {
                binding.mLayoutKmTariff.visibility = View.VISIBLE
                binding.mTxtKmTariff.text = "\u20B9 " + CommonUtils.decimalFormat.format(
                    mCarModel?.pricingTypesFare?.get(0)!!.kilometerTariff!!.toDouble()
                ) + "/km"
            } else {
                binding.mLayoutKmTariff.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            binding.mLayoutKmTariff.visibility = View.GONE
        }

        binding.mTxtStartDate.text = DateOperations.convertDateFromUTCtoShowPattern(mCarModel?.startDate)
        binding.mTxtEndDate.text = DateOperations.convertDateFromUTCtoShowPattern(mCarModel?.endDate)
        // Hides the note when deliveryNote is null or empty; mBookingModificationLocation itself
        // must not be null.
        if (mBookingModificationLocation!!.deliveryNote != null
            && mBookingModificationLocation!!.deliveryNote.length > 0
        ) {
            binding.mTxtDeliveryNote.text = mBookingModificationLocation!!.deliveryNote
        } else {
            binding.mTxtDeliveryNote.visibility = View.GONE
        }
        val latitude = mCarModel?.latitude
        val longitude = mCarModel?.longitude
        binding.mTxtDuration.text = mCarModel?.duration
        // The info icon appears only when modification charges are above 0 and isShowInfoButton is
        // set.
        if (mCarModel?.pricingTypesFare?.get(0)!!.modificationCharges!!.toDouble() > 0) {
            binding.mLayoutModificationCharges.visibility = View.VISIBLE
            if (mCarModel?.pricingTypesFare?.get(0)!!.isShowInfoButton) {
                binding.mImgModificationChargesInfo.visibility = View.VISIBLE
            } else {
                binding.mImgModificationChargesInfo.visibility = View.GONE
            }
        } else {
            binding.mLayoutModificationCharges.visibility = View.GONE
            binding.mImgModificationChargesInfo.visibility = View.GONE
        }

        if (mCarModel?.pricingTypesFare?.get(0)!!.isShowModificationText) {
            binding.mTxtModificationText.visibility = View.VISIBLE
            binding.mTxtModificationText.text = mCarModel?.pricingTypesFare?.get(0)!!.modificationText
        } else {
            binding.mTxtModificationText.visibility = View.GONE
        }
        try {
            if (mCarModel?.pricingTypesFare?.get(0)!!.promoCodeAmount!!.toDouble() > 0) {
                binding.mLayoutPromoCode.visibility = View.VISIBLE
                binding.mTxtPromoCodeAmount.text =
                    "\u20B9" + " " + CommonUtils.decimalFormat.format(mCarModel?.pricingTypesFare?.get(0)!!.promoCodeAmount!!.toInt())
            } else {
                binding.mLayoutPromoCode.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            binding.mLayoutPromoCode.visibility = View.GONE
        }

        try {
            if (mCarModel?.pricingTypesFare?.get(0)!!.cashBackAmount > 0) {
                binding.mLayoutCashBack.visibility = View.VISIBLE
                binding.mTxtCashBack.text =
                    "\u20B9" + " " + CommonUtils.decimalFormat.format(mCarModel?.pricingTypesFare?.get(0)!!.cashBackAmount)
            } else {
                binding.mLayoutCashBack.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // This sets the refund note's visibility, but the adjustAmount branch below always
        // overrides it, so that later branch decides the final state.
        if (mCarModel?.pricingTypesFare?.get(0)!!.prevdepositAmount!!.toDouble() > 0) {
            binding.mLayoutDepositRefund.visibility = View.VISIBLE
            binding.mTxtRefundNote.visibility = View.VISIBLE
        } else {
            binding.mLayoutDepositRefund.visibility = View.GONE
            binding.mTxtRefundNote.visibility = View.GONE
        }

        // Uses the raw adjustAmount, before credits, to choose refund or payment. Example: -250
        // shows "Amount to be refunded", ₹ 250 and the deposit note; 250 shows "Amount to be paid"
        // and hides the note.
        val amount: Double = mCarModel?.pricingTypesFare?.get(0)!!.adjustAmount!!
        if (amount < 0) {
            val amount: Double = abs(mCarModel?.pricingTypesFare?.get(0)!!.adjustAmount!!)
            binding.mTxtAmountTitle.setText("Amount to be refunded")
            binding.mTxtAmount.setText("₹ " + CommonUtils.decimalFormat.format(1 * amount))
            binding.mTxtRefundNote.visibility = View.VISIBLE
            binding.mTxtRefundNote.setText("This amount is in addition to the ₹${mCarModel?.pricingTypesFare?.get(0)!!.securityDeposit!!.toInt()} security deposit that we will also refund")
        } else {
            binding.mTxtAmountTitle.setText("Amount to be paid")
            binding.mTxtAmount.setText("₹ " + CommonUtils.decimalFormat.format(1 * amount))
            binding.mTxtRefundNote.visibility = View.GONE
        }
        binding.mTxtModificationCharges.text = "\u20B9" + " " + CommonUtils.decimalFormat.format(
            mCarModel?.pricingTypesFare?.get(0)!!.modificationCharges!!.toInt()
        )
        binding.mTxtBaseFare.text = "\u20B9" + " " + CommonUtils.decimalFormat.format(
            mCarModel?.pricingTypesFare?.get(0)!!.bookingCharges!!.toInt()
        )
        // Both counts keep the "Updated Base Fare" title; only the charge title changes.
        if (mModificationCount == 0) {
            binding.mTxtBaseFareTitle.text = "Updated Base Fare"
            binding.mTxtModificationChargeTitle.text = "Modification Charges"
        } else if (mModificationCount > 0) {
            binding.mTxtBaseFareTitle.text = "Updated Base Fare"
            binding.mTxtModificationChargeTitle.text = "Updated Modification Charges"
        }

        binding.mTxtFuelInsuranceTaxes.text = CommonUtils.capitalizeFirstLetter(mCarModel?.fuelInsuranceTaxes)
        if (mCarModel?.pricingTypesFare?.get(0)!!.isFuelIncluded()) {
            binding.mTxtFuelCharges.text = "Included"
        } else {
            binding.mTxtFuelCharges.text = "To be paid by you"
        }
        binding.mTxtDoorStepDelivery.text =
            "\u20B9" + " " + CommonUtils.decimalFormat.format(mCarModel?.doorStepDeliveryCharges)
        binding.mTxtSecurityDeposit.text = "\u20B9" + " " + CommonUtils.decimalFormat.format(
            mCarModel?.pricingTypesFare?.get(0)!!.securityDeposit!!.toInt()
        )
        binding.mTxtTotalAmount.text = "\u20B9" + " " + CommonUtils.decimalFormat.format(
            mCarModel?.pricingTypesFare?.get(0)!!.totalAmount!!.toDouble(
            )
        )

        // The gold row needs both extras and a true isGold; otherwise it is hidden.
        if (intent != null && intent.hasExtra("isGold") && intent.hasExtra("goldCharges")) {
            if (intent.getBooleanExtra("isGold", false)) {
                binding.mLayoutGold.visibility = View.VISIBLE
                binding.mTxtGoldCharges.text =
                    "\u20B9" + " " + intent.getIntExtra("goldCharges", 0).toString()
            } else {
                binding.mLayoutGold.visibility = View.GONE
            }
        } else {
            binding.mLayoutGold.visibility = View.GONE
        }
        try {
            if (mCarModel?.pricingTypesFare?.get(0)!!.prevDepositAmount!! > 0) {
                binding.mLayoutPreviousDeposit.visibility = View.VISIBLE
                binding.mTxtPreviousDeposit.text =
                    "\u20B9" + " " + CommonUtils.decimalFormat.format(
                        mCarModel?.pricingTypesFare?.get(
                            0
                        )!!.prevDepositAmount!!
                    )
            } else {
                binding.mLayoutPreviousDeposit.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // The anchor becomes a URLSpan, which stripUnderlines swaps for URLSpanNoUnderline. A
        // click on the whole view also opens CommonData.TermsAndConditionsURL through onClick.
        binding.mTxtTermsAndCondition.text = Html.fromHtml("By clicking on Pay below, you are agreeing to the <a href=\"https://www.autorent.example/policy?tab=terms&source=app\"><font color='#1caba2'>Terms and Conditions</font></a> of Autorent");
        stripUnderlines(binding.mTxtTermsAndCondition);
        // A non-null newAdjustAmount enables partial payment. mLayoutPartialPayment is hidden only
        // in the else branch; otherwise it keeps the layout's visibility.
        if (mCarModel?.pricingTypesFare?.get(0)!!.newAdjustAmount!=null){
            binding.partialAmountPayNow.visibility = View.VISIBLE
            binding.mTxtPartialAmount.visibility = View.VISIBLE
            binding.mTxtPartialAmount.setText("Pay ₹" + CommonUtils.decimalFormat.format(mCarModel?.pricingTypesFare?.get(0)!!.newAdjustAmount!!.toDouble())+" now")
        }else{
            binding.mLayoutPartialPayment.visibility=View.GONE
            binding.partialAmountPayNow.visibility = View.GONE
            binding.mTxtPartialAmount.visibility = View.GONE
        }
        // Reading adjustAmount here shows the amount after credits and also sets useRevvCredit
        // before any pay button can be tapped.
        binding.confirmAndPay.setText("Pay ₹" + CommonUtils.decimalFormat.format(adjustAmount))

        // Interval-based bookings hide the base fare info icon; the title can still open the
        // dialog through performClick.
        if (isIntervalBased) {
            binding.mImgBaseFareInfo.visibility = View.GONE
        } else {
            binding.mImgBaseFareInfo.visibility = View.VISIBLE
        }
        if (mCarModel!!.pricingTypesFare.get(0).totalExpPrice > 0) {
            binding.mLayoutTotalExpPrice.visibility = View.VISIBLE
            binding.mTxtTotalExpPrice.setText("\u20B9" + " " + (CommonUtils.decimalFormat.format(mCarModel!!.pricingTypesFare.get(0).totalExpPrice)))
        } else {
            binding.mLayoutTotalExpPrice.visibility = View.GONE
        }
    }

    /**
     * Shows previous dues only when their sum is above 0, and chooses the fuel note text.
     */
    private fun initLayout() {
        if (previousDues > 0) {
            binding.mLayoutPreviousDues.visibility = View.VISIBLE
            binding.mTxtPreviousDues.text = "₹ ${CommonUtils.decimalFormat.format(previousDues)}"
        } else {
            binding.mLayoutPreviousDues.visibility = View.GONE
        }
        // The safe call means a null fare entry or flag falls through to the fuel fee text instead
        // of throwing.
        if (mCarModel?.pricingTypesFare?.get(0)?.isFuelIncluded == true) {
            binding.mTxtFuelNote.text = getString(R.string.included_in_price)
        } else {
            binding.mTxtFuelNote.text = getString(R.string.fuel_fee)
        }
    }

    /**
     * Creates the view model after the UI is filled. Two observers chain the confirmation flow: a
     * booking id shows the dialog, and a booking position opens the detail screen.
     */
    private fun setUpObserver() {
        mBookingModificationViewModel = BookingModificationViewModel(getMContext())
        mBookingModificationViewModel?.updatedBookingId
            ?.observe(this) { bookingId ->
                val message = CommonUtils.getBookingUpdatedText(
                    getMContext(), bookingId
                )
                showBookingModifyDialog(message, bookingId)
            }

        mBookingModificationViewModel?.getUpdatedBookingLiveData()?.observe(this) { bookingPos ->
            startBookingDetailActivity(bookingPos)
        }
    }

    /**
     * Adds the booking's cleared previous dues to the user's stored previous dues. Example: 100 +
     * 50 shows ₹ 150.
     */
    private val previousDues: Double
        get() = mBookingDetail!!.prevDuesCleared + CommonData.getUserData(getMContext()).data.previousDues

    /**
     * The dialog cannot be cancelled, so only OK closes it. OK calls getAllBookings, whose result
     * arrives through getUpdatedBookingLiveData and starts the detail screen.
     */
    private fun showBookingModifyDialog(message: Spannable, bookingId: String) {
        val dialog: Dialog = Dialog(getMActivity(), R.style.custom_dialog)
        val layoutInflater: LayoutInflater = getMActivity().layoutInflater
        val dialogView: View = layoutInflater.inflate(R.layout.common_dialog_booking_updated, null)
        // Transparent window background, so only the inflated layout's own background shows.
        dialog.getWindow()
            ?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Called before setContentView, because Android requires window features to be requested
        // before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogView)
        val title: TextView = dialogView.findViewById(R.id.txtDialogMessage)
        title.text = message
        dialogView.findViewById<Button>(R.id.btnDialogOk).setOnClickListener {
            dialog.dismiss()
            mBookingModificationViewModel?.getAllBookings(bookingId)
        }
        dialog.show()
    }

    private fun startBookingDetailActivity(bookingPos: Int) {
        val intent = Intent(getMContext(), BookingDetailActivity::class.java)
        // Uses the same "MyBookings" key under which this screen receives its own position.
        intent.putExtra("MyBookings", bookingPos)
        getMActivity().startActivity(intent)
    }

    /**
     * setUpUi must run before setUpObserver; the view model is null until setUpObserver runs.
     */
    override fun setValues() {
        setUpUi()
        setUpObserver()
    }

    /**
     * These views are sent to onClick. Adding a button here without a matching branch in onClick
     * leaves it inert.
     */
    override fun registerClickListener(): Array<View> {
        return arrayOf(
            binding.backBtn, binding.mImgBaseFareInfo, binding.mTxtBaseFareTitle, binding.confirmAndPay,
            binding.mImgModificationChargesInfo, binding.mTxtModificationChargeTitle,
            binding.mTxtTermsAndCondition, binding.partialAmountPayNow
        )
    }

    override fun setLayoutResource(): View {
        // Inflates the binding that all other methods use; the returned root becomes the screen
        // content.
        binding = BookingModificationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        // This screen has no toolbar.
        return null
    }

    /**
     * Copies the text into a SpannableString and replaces each URLSpan with a URLSpanNoUnderline
     * that has the same url and range. The copy is then set back on the view so the change shows.
     */
    private fun stripUnderlines(textView: TextView) {
        val s = SpannableString(textView.getText())
        val spans = s.getSpans(0, s.length, URLSpan::class.java)
        for (span in spans) {
            val start = s.getSpanStart(span)
            val end = s.getSpanEnd(span)
            // The old span is removed before the new one is added at the same start and end, so
            // only one link span covers the text.
            s.removeSpan(span)
            s.setSpan(URLSpanNoUnderline(span.url), start, end, 0)
        }
        textView.text = s
    }
}

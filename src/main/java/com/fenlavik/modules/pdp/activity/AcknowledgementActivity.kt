/*
 * Shows the pre-payment acknowledgement screen for the booking held in the shared CarSelection
 * state, which includes the selected car, the plan index and the fuel choice. setValues reads that
 * state, builds a styled late-cancellation notice that includes the plan's maximum cancellation
 * cap in Indian rupees, then marks the user as agreed and enables the proceed button. A tap on
 * proceed is accepted only after that point; it fires an analytics event and finishes with
 * RESULT_OK. setAnalytics collects booking, pricing and user fields for both the load and proceed
 * events. CarSelection, StEtSelector and the stored user data must be filled in before this screen
 * opens, or the analytics event is dropped.
 */
package com.fenlavik.modules.pdp.activity

import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TypefaceSpan
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.DateOperations

import java.text.NumberFormat
import java.util.Locale

import kotlinx.android.synthetic.main.activity_acknowledgement.*

import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.font as FontIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.string as StringIds
import com.fenlavik.R.id as ViewIds

class AcknowledgementActivity : BaseActivity() {

    /**
     * Gates the proceed tap in onClick; setValues sets it to true once the notice text has been
     * placed in the view.
     */
    private var isAgree = false
    /**
     * Read from the "isPartialAmount" intent extra in setValues, and reported inverted as the
     * "Fullpay" analytics field.
     */
    private var isPartialAmount = false

    /**
     * For each price field, the fuel flag picks between pricingTypesFareWithFuel and
     * pricingTypesFare, and the list is indexed by pricingPlanSelected. Any failure, such as a
     * null car, a missing start date, an index outside the list or missing user data, falls to the
     * catch, and the event is then not fired at all.
     */
    private fun setAnalytics(event: String) {
        var bundle: Bundle
        try {
            bundle = Bundle()
            val carSelection = CarSelection
            val selectedCar = carSelection.selectedCar
            val isFuelSelected = carSelection.getIsFuelSelected()
            val selectedPlan = carSelection.pricingPlanSelected

            //Is LoggedIn
            bundle.putString(
                "IS_logged_in",
                if (CommonData.getUserData(mActivity) != null && CommonData.getUserData(mActivity)
                        .data != null
                ) "Yes" else "No"
            )

            //City
            bundle.putString(
                "City",
                CityListData.selectedCity?.cityName
            )

            //Address Cached
            CommonData.getLastDeliverAddress(mContext).toString()
            // Sent as 1 when the string form of the last delivery address is non-empty, and 0
            // otherwise.
            bundle.putInt(
                "address_cached",
                if (CommonData.getLastDeliverAddress(mContext).toString()
                        .isNotEmpty()
                ) 1 else 0
            )

            //Base price
            bundle.putDouble(
                "base_price",
                (if (isFuelSelected)
                    carSelection.selectedCar!!.pricingTypesFareWithFuel[selectedPlan].bookingCharges
                else
                    carSelection.selectedCar!!.pricingTypesFare[selectedPlan].bookingCharges).toDouble()
            )

            //Total Price
            bundle.putDouble(
                "total_price",
                if (isFuelSelected)
                    selectedCar?.pricingTypesFareWithFuel?.get(selectedPlan)?.totalAmount!!
                else
                    selectedCar?.pricingTypesFare?.get(selectedPlan)?.totalAmount!!
            )

            //Security Deposit
            bundle.putDouble(
                "security_deposit",
                if (isFuelSelected)
                    selectedCar?.pricingTypesFareWithFuel?.get(selectedPlan)?.securityDeposit!!
                else
                    selectedCar?.pricingTypesFare?.get(selectedPlan)?.securityDeposit!!
            )

            bundle.putString(
                "car_model",
                carSelection.selectedCar?.model
            )

            // Computed from the epoch millis of the chosen start date, so StEtSelector.stDate must
            // be set before this screen opens.
            bundle.putDouble(
                "Lead_Time",
                DateOperations.getLeadTime(StEtSelector.stDate!!.time)
            )

            //AddressCached
            bundle.putInt(
                "address_cached",
                if (CommonData.getLastDeliverAddress(mContext).toString() != null &&
                    CommonData.getLastDeliverAddress(mContext).toString()
                        .isNotEmpty()
                ) 1 else 0
            )

            //POD amount
            bundle.putDouble(
                "POD_Amount", if (isFuelSelected)
                    selectedCar?.pricingTypesFareWithFuel?.get(selectedPlan)?.preDepositAmount
                        ?: -1.0
                else
                    selectedCar?.pricingTypesFare?.get(selectedPlan)?.preDepositAmount ?: -1.0
            )

            //OutStanding Dues
            bundle.putDouble(
                "outstanding_dues",
                CommonData.getUserData(this).data.previousDues
            )
            // Like the outstanding-dues line above, this dereferences the user's data directly, so
            // a logged-out user sends execution to the catch.
            bundle.putDouble(
                "revv_cash",
                CommonData.getUserData(mContext).data.revvCredits
            )
            // A partial payment is reported as Fullpay 0, and a full payment as 1.
            bundle.putInt("Fullpay", if (isPartialAmount) 0 else 1)

            // Reached only when every field above was read without throwing.
            fireEvents(event, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With the default false, the button shows the disabled background. Only the background
     * changes here, and whether a tap proceeds is decided by isAgree in onClick.
     */
    private fun setButtonStatus(isBtnEnabled: Boolean = false) {
        if (isBtnEnabled) {
            mBtnProceedToPayment.background =
                getDrawable(DrawableIds.bg_btn_enabled)
        } else {
            mBtnProceedToPayment.background =
                getDrawable(DrawableIds.bg_btn_disabled)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Taps made while isAgree is false are ignored, so the activity stays open with no
            // result set.
            ViewIds.mBtnProceedToPayment -> {
                if (isAgree) {
                    setAnalytics(AnalyticsEvents.Acknowledgement_Proceed.name)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun setLayoutResource(): Int = LayoutIds.activity_acknowledgement

    /**
     * Only the proceed button is listed, which matches the single branch handled in onClick.
     */
    override fun registerClickListener(): Array<out View> = arrayOf(mBtnProceedToPayment)

    override fun setToolbarId() = toolbar

    override fun setValues() {
        supportActionBar?.let {
            it.setElevation(0f)
        }
        supportActionBar?.let { it.setDisplayHomeAsUpEnabled(true) }
        supportActionBar?.let { it.setDisplayShowHomeEnabled(true) }

        toolbar?.title = getString(StringIds.acknowledgement)
        setButtonStatus()
        // Must be read before the load event below, so that the Fullpay field reflects the extra.
        isPartialAmount = intent.getBooleanExtra("isPartialAmount", false)
        setAnalytics(AnalyticsEvents.Acknowledgement_Load.name)

        //Show MAX CAP AMOUNT
        val format = NumberFormat.getCurrencyInstance(Locale("en", "IN"))
        // The cap fragment is built as "(upto " plus the formatted cap and a closing parenthesis.
        // For example, a cap of 5000.0 formats in the en-IN locale as "₹5,000.00", and dropLast(3)
        // strips ".00", giving "(upto ₹5,000)". If the lookup throws, only the opening fragment
        // remains.
        var maxAmount = "(upto "
        val carSelection = CarSelection
        val carModel = carSelection.selectedCar
        val selectedPlan = carSelection.pricingPlanSelected
        try {
            if (carSelection.getIsFuelSelected()) {
                // A cap of zero or less is shown as a plain "0" rather than a formatted currency
                // amount.
                if (carModel?.pricingTypesFareWithFuel?.get(selectedPlan)?.maxCapCancellationAmount!! > 0) {
                    maxAmount += "${format.format(
                        carModel?.pricingTypesFareWithFuel?.get(selectedPlan)?.maxCapCancellationAmount!!
                    ).toString().dropLast(3)})"
                } else {
                    maxAmount += "0)"
                }
            } else {
                if (carModel?.pricingTypesFare?.get(selectedPlan)?.maxCapCancellationAmount!! > 0) {
                    maxAmount += "${format.format(
                        carModel?.pricingTypesFare?.get(selectedPlan)?.maxCapCancellationAmount!!
                    ).toString().dropLast(3)})"
                } else {
                    maxAmount += "0)"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each font resource is wrapped in a NORMAL-style Typeface so it can be passed to
        // TypefaceSpan.
        val font_Reg = Typeface.create(ResourcesCompat.getFont(mContext, FontIds.regular), Typeface.NORMAL)
        val font_Bold = Typeface.create(ResourcesCompat.getFont(mContext, FontIds.bold), Typeface.NORMAL)
        val font_Medium = Typeface.create(ResourcesCompat.getFont(mContext, FontIds.medium), Typeface.NORMAL)
        // The notice is split into ten fragments so each can carry its own weight. Regular and
        // bold alternate, and index 7, the cap amount, uses the medium font.
        val styledTextArgs = arrayOfNulls<SpannableString>(10)
        styledTextArgs[0] = SpannableString("In absence ")
        styledTextArgs[1] = SpannableString("of above ")
        styledTextArgs[2] = SpannableString("documents, ")
        styledTextArgs[3] = SpannableString("the booking will be treated as a ")
        styledTextArgs[4] = SpannableString("late cancellation ")
        styledTextArgs[5] = SpannableString("and 100% of ")
        styledTextArgs[6] = SpannableString("total fare ")
        styledTextArgs[7] = SpannableString(maxAmount)
        styledTextArgs[8] = SpannableString(" will be ")
        styledTextArgs[9] = SpannableString("charged.")

        // The TypefaceSpan(Typeface) constructor exists only from API 28. On older devices the
        // fragments are joined without spans and the text appears in the view's own font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            styledTextArgs[0]?.setSpan(
                TypefaceSpan(font_Reg),
                0,
                styledTextArgs[0]!!.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            styledTextArgs[1]?.setSpan(
                TypefaceSpan(font_Bold),
                0,
                styledTextArgs[1]!!.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            styledTextArgs[2]?.setSpan(
                TypefaceSpan(font_Reg),
                0,
                styledTextArgs[2]!!.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            styledTextArgs[3]?.setSpan(
                TypefaceSpan(font_Bold),
                0,
                styledTextArgs[3]!!.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            styledTextArgs[4]?.setSpan(
                TypefaceSpan(font_Reg),
                0,
                styledTextArgs[4]!!.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            styledTextArgs[5]?.setSpan(
                TypefaceSpan(font_Bold),
                0,
                styledTextArgs[5]!!.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            styledTextArgs[6]?.setSpan(
                TypefaceSpan(font_Reg),
                0,
                styledTextArgs[6]!!.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            styledTextArgs[7]?.setSpan(
                TypefaceSpan(font_Medium),
                0,
                styledTextArgs[7]!!.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            styledTextArgs[8]?.setSpan(
                TypefaceSpan(font_Bold),
                0,
                styledTextArgs[8]!!.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            styledTextArgs[9]?.setSpan(
                TypefaceSpan(font_Reg),
                0,
                styledTextArgs[9]!!.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // TextUtils.concat keeps the spans of each SpannableString in the joined result, so the
        // styling set above carries through.
        val charSequence = TextUtils.concat(
            styledTextArgs[0],
            styledTextArgs[1],
            styledTextArgs[2],
            styledTextArgs[3],
            styledTextArgs[4],
            styledTextArgs[5],
            styledTextArgs[6],
            styledTextArgs[7],
            styledTextArgs[8],
            styledTextArgs[9]
        )
        tv_cashless_acknowledgement_text.text = charSequence
        // Agreement is taken as given once the notice is shown, so the button becomes usable as
        // soon as setup finishes.
        isAgree = true
        setButtonStatus(isBtnEnabled = true)
    }
}

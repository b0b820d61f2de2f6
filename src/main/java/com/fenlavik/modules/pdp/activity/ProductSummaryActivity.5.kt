package com.fenlavik.modules.pdp.activity

import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.fragment.HomeFragmentHelper
import com.fenlavik.modules.home.model.availableCars.CarModel
import com.fenlavik.modules.booking.adapters.TypefaceSpanFactory
import com.fenlavik.modules.pdp.listener.AcknowledgementListener
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.modules.pdp.listener.PodRevvCashListener
import com.fenlavik.modules.pdp.listener.SelectSameLocationListener
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.squareup.picasso.Picasso
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.font as FontIds
import com.fenlavik.R.string as StringRes
import app.binding.ProductSummaryBinding
import textutil.NumberTextUtils
import java.text.NumberFormat

class ProductSummaryActivity : BaseActivity(), DialogDismissListener, SelectSameLocationListener, PodRevvCashListener, AcknowledgementListener, AdapterAnalytics {
    private val TAG = ProductSummaryActivity::class.java.simpleName
    private lateinit var binding: ProductSummaryBinding

    private lateinit var format: NumberFormat
    private var pricingPlanSelected: Int? = null
    private var carModel: CarModel? = null
    private var bookingCharge: Double? = null
    private var securityDeposit: Double? = null
    private var isFuelSelected = false
    private var selfPickupTotalAmt = 0.0
    private var totalAmt = 0.0
    private var creditAmount = 0
    private var user: UserData? = null
    private var podAmount : Double ?= null
    private var couponAmt : Int ?= null
    private var couponName : String ?= null
    private var coumpAmtTemp = 0
    private var selfPickuptvPayTotalAmt: String ?= null
    private var homeDeliverytvPayTotalAmt:String ?= null
    private var totalWaiver : Int = 0
    private var additionalCharge:Double = 0.0
    private var selectedDeliveryType: DeliveryType ? = null

    private fun setFuelPlanKmValue() {
        isFuelSelected = CarSelection.getIsFuelSelected()
        pricingPlanSelected = CarSelection.pricingPlanSelected
        carModel?.doorStepDeliveryCharges
        // Both totals are reset before being rebuilt because the credit and coupon steps below
        // subtract from them. Without the reset, calling this again would take the same deductions
        // off twice.
        totalAmt = 0.0
        securityDeposit = 0.0
        // With no car model nothing below runs, but the totals and security deposit stay at the
        // zero just set.
        if (carModel != null) {
            try {
                if (isFuelSelected) {
                    binding.carDetails.kmTariffLayout.visibility = View.VISIBLE
                    // pricingPlanSelected!! throws when no plan is selected. The outer catch then
                    // skips the rest of the screen update.
                    binding.carDetails.tvKmTariff.text = getString(StringRes.km_tariff_format, CommonUtils.currencyFontChange(mContext, NumberTextUtils.trimAmount(format.format(carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.kilometerTariff?.toInt()).toString(), 3)))

                    if (carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!) != null) {
                        bookingCharge = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.bookingCharges
                        securityDeposit = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.securityDeposit
                        carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.doorStepDeliveryCharges
                        binding.carDetails.tvFuelPlan.text = getString(StringRes.with_fuel_plan)
                        binding.carDetails.tvPlanDisplay.text = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.display.toString()
                        // The self-pickup total has totalWaiver taken off, but the home-delivery
                        // total does not. For example, a totalAmount of 5000 with a waiver of 300
                        // gives 4700 for pickup and 5000 for home delivery.
                        selfPickupTotalAmt = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.totalAmount!! - totalWaiver
                        totalAmt = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.totalAmount!!
                        creditAmount = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.creditsLimit!!
                    }
                    // This is assigned outside the null check, so podAmount becomes null when the
                    // selected plan has no fare entry. That sends the screen to the single pay-now
                    // layout further down.
                    podAmount =  carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.preDepositAmount
                } else {
                    binding.carDetails.kmTariffLayout.visibility = View.VISIBLE
                    binding.carDetails.tvKmTariff.text = getString(StringRes.km_tariff_format, CommonUtils.currencyFontChange(mContext, NumberTextUtils.trimAmount(format.format(carModel?.pricingTypesFare?.get(pricingPlanSelected!!)?.kilometerTariff?.toInt()).toString(), 3)))

                    if (carModel?.pricingTypesFare?.get(pricingPlanSelected!!) != null) {
                        bookingCharge = carModel?.pricingTypesFare?.get(pricingPlanSelected!!)?.bookingCharges
                        securityDeposit = carModel?.pricingTypesFare?.get(pricingPlanSelected!!)?.securityDeposit
                        carModel?.pricingTypesFare?.get(pricingPlanSelected!!)?.doorStepDeliveryCharges
                        binding.carDetails.tvFuelPlan.text = getString(StringRes.without_fuel_plan)
                        binding.carDetails.tvPlanDisplay.text = carModel?.pricingTypesFare?.get(pricingPlanSelected!!)?.display.toString()

                        selfPickupTotalAmt = carModel?.pricingTypesFare?.get(pricingPlanSelected!!)?.totalAmount!! - totalWaiver
                        totalAmt = carModel?.pricingTypesFare?.get(pricingPlanSelected!!)?.totalAmount!!
                        creditAmount =  carModel?.pricingTypesFare?.get(pricingPlanSelected!!)?.creditsLimit!!
                    }
                    podAmount =  carModel?.pricingTypesFare?.get(pricingPlanSelected!!)?.preDepositAmount
                }
                // The REVV cash block runs only when stored user data exists. If revvCredits is
                // null, the !! throws and control drops to the outer catch.
                if (CommonData.getUserData(getMContext()) != null) {
                    user = CommonData.getUserData(getMContext())
                    if ((user?.data?.revvCredits)!! > 0.0) {
                        binding.revvCash.revvCashLayout.visibility = View.VISIBLE
                        binding.revvCashDivider.visibility = View.VISIBLE

                        val availCredits = user?.data?.revvCredits!!.toDouble()

                        // The amount shown here is the plan's creditsLimit, not the user's
                        // available credits read just above.
                        binding.revvCash.tvCreditAmount.text =
                            NumberTextUtils.trimAmount(format.format(creditAmount).toString(), 3)

                        // Credit is deducted from the totals only while the apply check is
                        // selected. Unselected, the amount is shown but the totals are left as
                        // they are.
                        if (binding.revvCash.applyCheck.isSelected) {
                            binding.revvCash.applyLayout.isSelected = true
                            binding.revvCash.tvCashApplied.visibility = View.VISIBLE
                            binding.revvCash.tvCashLabel.visibility = View.GONE
                            binding.revvCash.tvCreditAmount.visibility = View.GONE
                            val text: String = NumberTextUtils.trimAmount(
                                format.format(creditAmount).toString(),
                                3
                            ) + " REVV CASH Applied"
                            var Italicised = SpannableString(text)
                            val color: Int =
                                ContextCompat.getColor(this@ProductSummaryActivity, ColorRes.savings_color)
                            // The colour span runs to the formatted amount's length plus 2, so it
                            // reaches two characters into the appended label. For example, "1,200"
                            // has length 5, so the span covers indexes 0 to 6, which is "1,200"
                            // plus a space and "R".
                            Italicised.setSpan(
                                ForegroundColorSpan(color),
                                0,
                                NumberTextUtils.trimAmount(
                                    format.format(
                                        creditAmount
                                    ).toString(),
                                    3
                                ).length + 2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            val typeface =
                                Typeface.create(
                                    ResourcesCompat.getFont(mContext, FontIds.bold_font),
                                    Typeface.BOLD
                                )
                            // A span built from a Typeface object needs API 28. Below that, only
                            // the colour span is applied and the text keeps its default weight.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                HomeFragmentHelper.performNoOp();
                                Italicised.setSpan(
                                    TypefaceSpanFactory.createTypefaceSpan(typeface),
                                    0,
                                    NumberTextUtils.trimAmount(
                                        format.format(
                                            creditAmount
                                        ).toString(),
                                        3
                                    ).length + 2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            binding.revvCash.tvCashApplied.text = Italicised
                            // Credit is subtracted from both totals, so pickup and home delivery
                            // get the same deduction.
                            selfPickupTotalAmt -= creditAmount
                            totalAmt -= creditAmount
                        } else {
                            binding.revvCash.tvCashApplied.visibility = View.GONE
                            binding.revvCash.tvCashLabel.visibility = View.VISIBLE
                            binding.revvCash.tvCreditAmount.visibility = View.VISIBLE
                            val text: String = NumberTextUtils.trimAmount(
                                format.format(
                                    creditAmount
                                ).toString(), 3
                            )
                            val Italicised = SpannableString(text)
                            // In the not-applied state the whole amount string takes the credit
                            // colour, not just a prefix.
                            val color: Int = ContextCompat.getColor(this@ProductSummaryActivity, ColorRes.credit_amount_color)
                            Italicised.setSpan(
                                ForegroundColorSpan(color),
                                0,
                                Italicised.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            val typeface =
                                Typeface.create(ResourcesCompat.getFont(
                                        mContext,
                                        FontIds.bold_font
                                ), Typeface.BOLD)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                HomeFragmentHelper.performNoOp();
                                Italicised.setSpan(
                                    TypefaceSpanFactory.createTypefaceSpan(typeface),
                                    0,
                                    Italicised.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            binding.revvCash.tvCreditAmount.text = Italicised
                        }
                    } else {
                        binding.revvCash.revvCashLayout.visibility = View.GONE
                        binding.revvCashDivider.visibility = View.GONE
                    }
                }
                try{
                    // The coupon is applied after the credit, so both deductions add up.
                    // coumpAmtTemp records the amount actually taken off, or 0 when no coupon is
                    // set.
                    if(couponAmt != null){
                        binding.coupon.applyCouponLayout.visibility = View.INVISIBLE
                        binding.coupon.appliedCouponLayout.visibility = View.VISIBLE
                        binding.coupon.tvCouponName.text = couponName
                        selfPickupTotalAmt -= couponAmt!!
                        totalAmt -= couponAmt!!
                        coumpAmtTemp = couponAmt!!
                    }else{
                        coumpAmtTemp = 0
                        binding.coupon.applyCouponLayout.visibility = View.VISIBLE
                        binding.coupon.appliedCouponLayout.visibility = View.GONE
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }

                val typeLight: Typeface = Typeface.create(ResourcesCompat.getFont(mContext, FontIds.light_font), Typeface.NORMAL)
                // The displayed total adds additionalCharge after all deductions. A total of 5000
                // with 200 credit, 100 coupon and 50 additional charge shows 4750.
                setTotalAmount(totalAmt + additionalCharge)
                // A non-null podAmount selects the split-payment options. Otherwise one pay-now
                // button shows the full amount.
                if(podAmount != null){
                    binding.paymentOptions.paymentOptionsLayout.visibility = View.VISIBLE
                    val cityData = CityListData
                    // The city flags decide which payment buttons appear. A null city, or both
                    // flags false, falls to the last branch.
                    if(cityData.selectedCity != null && cityData.selectedCity?.showPodBtn == true && cityData.selectedCity?.showFullPaymentBtn == true){
                        binding.paymentOptions.btnPayPod.visibility = View.VISIBLE
                        binding.paymentOptions.btnPayFull.visibility = View.VISIBLE
                    }else if(cityData.selectedCity != null && cityData.selectedCity?.showPodBtn == true && cityData.selectedCity?.showFullPaymentBtn == false){
                        binding.paymentOptions.btnPayPod.visibility = View.VISIBLE
                        binding.paymentOptions.btnPayFull.visibility = View.GONE
                    }else if(cityData.selectedCity != null && cityData.selectedCity?.showPodBtn == false && cityData.selectedCity?.showFullPaymentBtn == true){
                        binding.paymentOptions.btnPayPod.visibility = View.GONE
                        binding.paymentOptions.btnPayFull.visibility = View.VISIBLE
                    }else{
                        // This branch only keeps the layout visible and leaves both buttons in
                        // whatever visibility they already had.
                        binding.paymentOptions.paymentOptionsLayout.visibility = View.VISIBLE
                    }

                    binding.payNow.payNowLayout.visibility = View.GONE
                    // The pay-on-delivery amount is shown as-is, with none of the credit, coupon
                    // or additional charge adjustments the full amounts get.
                    val amount = format.format(podAmount!!.toDouble())
                    val payAmount = "Pay " + NumberTextUtils.trimAmount(amount, 3) + " Now"
                    val amount1 = format.format(totalAmt + additionalCharge).toString()
                    val homeFullAmount = "Pay " + NumberTextUtils.trimAmount(amount1, 3)
                    val amount2 = format.format(selfPickupTotalAmt + additionalCharge).toString()
                    val pickupFullAmount ="Pay " + NumberTextUtils.trimAmount(amount2, 3)

                    var Italicised : SpannableString?= SpannableString(payAmount)
                    var Italicised1 : SpannableString?= SpannableString(homeFullAmount)
                    var Italicised2 : SpannableString?= SpannableString(pickupFullAmount)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        HomeFragmentHelper.performNoOp();
                        // Indexes 4 to 6 cover the two characters right after "Pay ", which get
                        // the light font. If the "Pay " prefix length changes, these indexes must
                        // change with it.
                        Italicised?.setSpan(
                                TypefaceSpanFactory.createTypefaceSpan(
                                        typeLight
                                ), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        HomeFragmentHelper.performNoOp()
                        Italicised1?.setSpan(
                                TypefaceSpanFactory.createTypefaceSpan(
                                        typeLight
                                ), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        HomeFragmentHelper.performNoOp()
                        Italicised2?.setSpan(
                                TypefaceSpanFactory.createTypefaceSpan(
                                        typeLight
                                ), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    binding.paymentOptions.tvPayPodAmount.text = Italicised

                    // The pickup label is always stored. The home-delivery label is stored only
                    // when the current type is not pickup, so it can keep an older value
                    // otherwise.
                    selfPickuptvPayTotalAmt = Italicised2.toString()
                    // Any type other than PICKUP, including null, is treated as home delivery and
                    // shows the unwaived total.
                    if(selectedDeliveryType == DeliveryType.PICKUP){
                        binding.paymentOptions.tvPayFullAmount.text = Italicised2
                    }else{
                        binding.paymentOptions.tvPayFullAmount.text = Italicised1
                        homeDeliverytvPayTotalAmt = Italicised1.toString()
                    }

                }else{
                    binding.paymentOptions.paymentOptionsLayout.visibility = View.GONE
                    binding.payNow.payNowLayout.visibility = View.VISIBLE
                    if(selectedDeliveryType == DeliveryType.PICKUP){
                        // The pickup total already has the waiver, credit and coupon taken off,
                        // and only the additional charge is added here.
                        binding.payNow.tvPayTotal.setText(getString(StringRes.pay_label)+" "+NumberTextUtils.trimAmount(format.format(selfPickupTotalAmt + additionalCharge).toString(), 3))
                    }else{
                        binding.payNow.tvPayTotal.setText(getString(StringRes.pay_label)+" "+NumberTextUtils.trimAmount(format.format(totalAmt + additionalCharge).toString(), 3))
                    }
                }
                // Savings are updated after the totals are fixed for this pass.
                setTotalSavings()
                binding.carDetails.tvProducer.text = carModel?.producer
                binding.carDetails.tvModel.text = carModel?.model
                binding.carDetails.tvFuelType.text = carModel?.fuelType
                binding.carDetails.tvTransmission.text = carModel?.transmission
                // A null seat count shows as "null Seats", because toString is called on the
                // nullable value.
                binding.carDetails.tvSeats.text = carModel?.carSeats.toString() + " Seats"

                val picasso = Picasso.get()
                val creator = picasso.load(carModel?.whiteImage)
                // The placeholder is shown while loading and also when the image fails or the URL
                // is null.
                creator.placeholder(DrawableIds.car_placeholder).error(DrawableIds.car_placeholder)
                        .into(binding.carDetails.ivCar)
            } catch (e: Exception) {
                Log.e(TAG, "SetFuelPlan Error : " + e.message)
                e.printStackTrace()
            }
        }
    }
}

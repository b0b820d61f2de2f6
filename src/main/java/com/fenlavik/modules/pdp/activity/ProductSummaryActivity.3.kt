package com.fenlavik.modules.pdp.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import androidx.core.content.ContextCompat
import com.fenlavik.R.string as StringRes
import app.binding.ProductSummaryBinding
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.availableCars.CarModel
import com.fenlavik.modules.pdp.listener.AcknowledgementListener
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.modules.pdp.listener.PodRevvCashListener
import com.fenlavik.modules.pdp.listener.SelectSameLocationListener
import com.fenlavik.modules.pdp.model.ConfigExperimentData
import com.fenlavik.modules.pdp.model.ExpDetails
import com.fenlavik.modules.pdp.viewmodel.ProductSummaryViewModel
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.DateOperations
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Date
import org.json.JSONObject
import rg.NumberTextUtils

class ProductSummaryActivity : BaseActivity(), DialogDismissListener, SelectSameLocationListener,
    PodRevvCashListener, AcknowledgementListener, AdapterAnalytics {

    private var summaryViewModel: ProductSummaryViewModel? = null
    private lateinit var binding: ProductSummaryBinding

    private var stDate: Date? = null
    private var etDate: Date? = null
    var isFuelSelected = false
    private var totalAmt = 0.0
    private var isPushClicked: Boolean = false
    private var isPartialAmount = false
    private var user: UserData? = null
    private var carModel: CarModel? = null
    private var pricingPlanSelected: Int? = null
    private var expDetails: ArrayList<ExpDetails>? = null
    var additionalCharge: Double = 0.0
    var deliverLatitude = 0.0
    var deliverLongitude = 0.0
    private var deliverAddress: String? = null
    var returnLatitude = 0.0
    var returnLongitude = 0.0
    private var returnAddress: String? = null
    private var couponName: String? = null
    private var couponAmt: Int? = null

    private var isReturnLocationSame = false
    var podAmount: Double? = null
    var bookingCharge: Double? = null
    var securityDeposit: Double? = null

    var selfPickupAvailable = false
    private lateinit var format: NumberFormat
    var selfPickupTotalAmt = 0.0
    var selfPickuptvPayTotalAmt: String? = null
    var finalSelfPickupTotalAmount: String? = null
    private var selectedDeliveryType: DeliveryType? = null
    var entrance: String? = null

    private fun saveSearch(isSearchCompleted: Int) {

        val searchs = JSONObject()

        try {

            // A null value removes the key from a JSONObject, so an unset start or end date leaves
            // "ST" or "ET" out of the payload instead of sending null.
            searchs.put("ST", if (stDate != null) stDate!!.time else null)
            searchs.put("ET", if (etDate != null) etDate!!.time else null)
            searchs.put(
                "startDate",
                Html.fromHtml(DateOperations.convertDayWithoutYear(stDate)).toString()
            )
            searchs.put("dropLocationLat", deliverLatitude)
            searchs.put("dropLocationLong", deliverLongitude)
            searchs.put("dropAddress", deliverAddress)
            searchs.put("pickupLocationLat", returnLatitude)
            searchs.put("pickupLocationLong", returnLongitude)
            searchs.put("pickupAddress", returnAddress)

            searchs.put("selfPickupAB", CommonData.getAbExp(mContext))
            // Selected city and car are shared static state; when they were lost they are restored
            // from stored data before being read below, and this write persists beyond this
            // screen.
            if (CityListData.selectedCity == null && CommonData.getSearchCity(this) != null) {
                CityListData.selectedCity = CommonData.getSearchCity(this)
            }

            if (CarSelection.selectedCar == null && CommonData.getCarModel(this) != null) {
                CarSelection.selectedCar = CommonData.getCarModel(this)
            }
            searchs.put("serviceCityID", CityListData.selectedCity?._id)
            searchs.put("serviceCityName", CityListData.selectedCity?.cityName)
            // Model ID and name come from this activity's carModel, while the pricing type below
            // comes from CarSelection.selectedCar, so the two can differ if they are not kept in
            // step.
            searchs.put("carModelID", carModel?._id)
            // With a null carModel this becomes "null null", not an empty value.
            searchs.put("carModelName", carModel?.producer + " " + carModel?.model)
            // The pricing plan index is looked up in the fuel or non-fuel fare list according to
            // the shared fuel flag; the key stays "pricingType" either way.
            val isPrepaidBooking = if (CarSelection.isFuelSelected) {
                CarSelection.selectedCar?.pricingTypesFareWithFuel?.get(CarSelection.pricingPlanSelected)?.pricingType
            } else {
                CarSelection.selectedCar?.pricingTypesFare?.get(CarSelection.pricingPlanSelected)?.pricingType
            }
            searchs.put("pricingType", isPrepaidBooking)
            searchs.put("promoCodeNameApplied", couponName)
            searchs.put("promoCodeAmountApplied", couponAmt)
            // The key is only written while the wallet option is selected, and then always as
            // true, so it reports that credit was applied, not how much.
            if (binding.revvCostMilage.revvCostMileageIdRevvCash.isSelected) {
                searchs.put(
                    "revvCashAmountApplied",
                    binding.revvCostMilage.revvCostMileageIdRevvCash.isSelected
                )
            }
            searchs.put("isPODBooking", isPartialAmount)
            searchs.put("bookingCharges", totalAmt)

            // If customerID is null the !! throws, the catch below swallows it and no search is
            // saved; the same catch drops any JSON failure, so nothing reaches the view model.
            summaryViewModel?.saveUpdateUserSearch(
                user?.data?.customerID!!,
                isSearchCompleted,
                "android",
                CommonData.getDeviceToken(this),
                CommonData.getSearchId(this),
                searchs,
                isPushClicked,
                false,
                bookingCharge,
                CityListData.selectedCity?._id,
                true
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both branches of the fuel check do the same thing. A non-null podAmount means a
     * partial-payment booking, so the pay-now total goes to the POD card; otherwise the prepaid
     * card shows the self-pickup total plus add-on charges.
     */
    private fun selfPickupPriceShow() {
        if (isFuelSelected) {
            binding.carDetailsCard.tvPrice.text = finalSelfPickupTotalAmount
            if (podAmount != null) {
                binding.podCard.tvPayTotalAmt.text = selfPickuptvPayTotalAmt
            } else {
                binding.prepaidCard.tvPrepaidPrice.text =
                        "${this.getString(StringRes.pricePrefix)} " + NumberTextUtils.dropLastChars(
                            (format.format(selfPickupTotalAmt + additionalCharge)).toString(),
                            3
                        )
            }
        } else {
            binding.carDetailsCard.tvPrice.text = finalSelfPickupTotalAmount
            if (podAmount != null) {
                binding.podCard.tvPayTotalAmt.text = selfPickuptvPayTotalAmt
            } else {
                binding.prepaidCard.tvPrepaidPrice.text =
                        "${this.getString(StringRes.pricePrefix)} " + NumberTextUtils.dropLastChars(
                            (format.format(selfPickupTotalAmt + additionalCharge)).toString(),
                            3
                        )
            }
        }
        // Savings are recomputed after the prices are shown, so they stay in step with the
        // displayed totals.
        setTotalSavings()

    }


    /**
     * Rebuilds the add-on list and additionalCharge from scratch on every call, so calling it
     * again replaces the old values rather than adding to them.
     */
    internal fun setAdditionalCharges(expData: List<ConfigExperimentData>) {
        expDetails = ArrayList()
        additionalCharge = 0.0
        for (i in expData) {
            // Items with no pre-selected option, or whose chosen tier costs zero or less, add
            // nothing. For example, chosen tiers of 200 and 150 give additionalCharge 350.0 and
            // two ExpDetails entries.
            if (i.preSelectedCardPos != null) {
                // The position is used as an index into pricing and throws if it is out of range;
                // this method has no catch.
                val pcode = i.preSelectedCardPos!!.toInt()
                if (i.pricing[pcode].price > 0) {
                    additionalCharge += i.pricing[pcode].price
                    expDetails?.add(
                        ExpDetails(
                            i.name + " - " + i.pricing[pcode].title,
                            i.pricing[pcode].price,
                            i._id,
                            i.pricing[pcode]._id,
                            i.pricing[pcode].title,
                            i.pricing[pcode].description,
                            i.pricing[pcode].price,
                            i.isFlat,
                            i.expType
                        )
                    )
                }
            }
        }
        // Runs only after additionalCharge is final, so anything it derives sees the full add-on
        // total.
        setFuelPlanKmValue()
    }

    private fun setAnalytics(
        event: String, promoAmount: Int? = null,
        promocode: String? = null
    ) {
        // Any missing pricing data, user data or start date hits a !! below and the outer catch
        // drops the whole event, so it is never fired.
        try {

            var bundle = Bundle()

            // Copies the shared fuel and plan selection into this activity's fields, so later
            // reads of isFuelSelected here reflect CarSelection.
            isFuelSelected = CarSelection.isFuelSelected
            pricingPlanSelected = CarSelection.pricingPlanSelected
            bundle.putString(
                "IS_logged_in",
                if (CommonData.getUserData(mActivity) != null && CommonData.getUserData(mActivity).data != null) "Yes" else "No"
            )
            if (event == "Summary_Load") {
                bundle.putBoolean("SelfPickupExperiment", CommonData.getAbExp(mContext))
                bundle.putString("SearchID", CommonData.getTappingId(mContext))
                bundle.putString(
                    "Distance_for_pickup",
                    if (selfPickupAvailable) CommonData.getDistanceforPickup(mContext) else ""
                )
                bundle.putBoolean("SelfPickupAvailable", selfPickupAvailable)
            }

            bundle.putString("City", CityListData.selectedCity?.cityName)
            // The toString() result is never null, so the flag depends only on whether the cached
            // address has text. The key is written again further down with the same value.
            bundle.putInt("address_cached",
                if (CommonData.getLastDeliverAddress(mContext)
                        .toString() != null && CommonData.getLastDeliverAddress(mContext)
                        .toString().length > 0
                ) 1 else 0
            )
            // base_price comes from CarSelection.selectedCar, while total_price and
            // security_deposit below come from carModel.
            bundle.putDouble(
                "base_price",
                if (isFuelSelected)
                    CarSelection.selectedCar!!.pricingTypesFareWithFuel!![pricingPlanSelected!!]!!.bookingCharges!!.toDouble()
                else
                    CarSelection.selectedCar!!.pricingTypesFare!![pricingPlanSelected!!]!!.bookingCharges!!.toDouble()
            )
            bundle.putDouble(
                "total_price",
                if (isFuelSelected)
                    carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.totalAmount!!
                else
                    carModel?.pricingTypesFare?.get(pricingPlanSelected!!)?.totalAmount!!
            )
            bundle.putDouble(
                "security_deposit",
                if (isFuelSelected)
                    carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.securityDeposit!!
                else
                    carModel?.pricingTypesFare?.get(pricingPlanSelected!!)?.securityDeposit!!
            )
            bundle.putString(
                "car_model",
                CarSelection.selectedCar?.model
            )
            bundle.putDouble(
                "Lead_Time",
                DateOperations.getLeadTime(StEtSelector.stDate!!.time)
            )
            bundle.putInt("address_cached",
                if (CommonData.getLastDeliverAddress(mContext)
                        .toString() != null && CommonData.getLastDeliverAddress(mContext)
                        .toString().length > 0
                ) 1 else 0
            )
            // A missing or non-positive partial-payment amount is reported as -1.0, so the event
            // never carries zero or null.
            if (podAmount != null) {
                if (podAmount!! > 0) {
                    bundle.putDouble("POD_Amount", podAmount!!)
                } else {
                    bundle.putDouble("POD_Amount", -1.0)
                }
            } else {
                bundle.putDouble("POD_Amount", -1.0)
            }

            bundle.putDouble("outstanding_dues", CommonData.getUserData(this).data.previousDues)
            bundle.putDouble("revv_cash", CommonData.getUserData(mContext).data.revvCredits)

            if (event == "Summary_promo_success") {
                bundle.putString("promocode", promocode)
                if (couponAmt != null) {

                    // This sends the coupon amount under a percent key exactly as stored.
                    bundle.putInt("discount_prct", couponAmt!!)
                }
            }

            if (event == "Return_Location_optionsubmit") {
                bundle.putBoolean("option", isReturnLocationSame)

                bundle.putString("entrance", entrance ?: "Summary")
                bundle.putString("SearchID", CommonData.getTappingId(mContext))

                // Reports 1 only when fine location permission is granted.
                bundle.putInt(
                    "permissions",
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) 0 else 1
                )
            }

            if (event == "Summary_Paynow") {
                bundle.putString("SearchID", CommonData.getTappingId(mContext))
                bundle.putBoolean("SelfPickupExperiment", selfPickupAvailable)
                bundle.putString("Distance_for_pickup", CommonData.getDistanceforPickup(mContext))
                if (selectedDeliveryType == DeliveryType.PICKUP) bundle.putBoolean(
                    "SelfPickup",
                    true
                ) else bundle.putBoolean("SelfPickup", false)
                if (isPartialAmount) bundle.putInt("Fullpay", 0) else bundle.putInt("Fullpay", 1)
            }
            // The inner catch means missing dates skip only the Duration field, and the event
            // still fires.
            try {
                if ((event == "Acknowledgement_Load" || event == "Acknowledgement_Proceed")) {

                    if (isPartialAmount) bundle.putInt("Fullpay", 0) else bundle.putInt("Fullpay", 1)

                    bundle.putDouble(
                        "Duration",
                        DateOperations.getDiffInStEt(StEtSelector.stDate!!.time, StEtSelector.etDate!!.time)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            fireEvents(event, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Defaults of "null" and -1 mark option slots that are not filled, so every event always
     * carries all twelve keys.
     */
    internal fun setConfigAnalytics(
        event: String,
        titleApp1: String = "null",
        descApp1: String = "null",
        price_1: Int = -1,
        isFlat_1: Boolean = false,
        titleApp2: String = "null",
        descApp2: String = "null",
        price_2: Int = -1,
        isFlat_2: Boolean = false,
        titleApp3: String = "null",
        descApp3: String = "null",
        price_3: Int = -1,
        isFlat_3: Boolean = false
    ) {
        try {

            var bundle = Bundle()
            bundle.putString("price_title_1", titleApp1)
            bundle.putString("price_desc_1", descApp1)
            bundle.putInt("price_value_1", price_1)
            bundle.putBoolean("isFlat_1", isFlat_1)

            bundle.putString("price_title_2", titleApp2)
            bundle.putString("price_desc_2", descApp2)
            bundle.putInt("price_value_2", price_2)
            bundle.putBoolean("isFlat_2", isFlat_2)

            bundle.putString("price_title_3", titleApp3)
            bundle.putString("price_desc_3", descApp3)
            bundle.putInt("price_value_3", price_3)
            bundle.putBoolean("isFlat_3", isFlat_3)
            // A null bookingCharge throws here, the exception is caught, and the event is not
            // sent.
            bundle.putDouble(
                "base_fare", bookingCharge!!
            )
            bundle.putString("user_ID", CommonData.userPseudoId)
            bundle.putString("SearchID", CommonData.getSearchId(this))
            fireEvents(event, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}

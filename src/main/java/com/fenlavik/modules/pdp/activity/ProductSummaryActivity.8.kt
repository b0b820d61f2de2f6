package com.fenlavik.modules.pdp.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.fenlavik.R.string as StringRes
import com.fenlavik.MainActivity
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.viewModel.CarListViewModel
import com.fenlavik.modules.home.viewModel.HomeViewModel
import com.fenlavik.modules.payment.activity.PaymentNewActivity
import com.fenlavik.modules.payment.model.RTPriceInfoDetail
import com.fenlavik.modules.pdp.fragment.VerificationBottomFragmentAB
import com.fenlavik.modules.pdp.listener.AcknowledgementListener
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.modules.pdp.listener.PodRevvCashListener
import com.fenlavik.modules.pdp.listener.SelectSameLocationListener
import com.fenlavik.modules.pdp.model.ConfigExperimentData
import com.fenlavik.modules.pdp.model.ExpDetails
import com.fenlavik.modules.pdp.model.HubLocation
import com.fenlavik.modules.pdp.model.SelfPickupDiscountData
import com.fenlavik.modules.pdp.viewmodel.CouponViewModel
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.enums.BookingType
import com.fenlavik.utils.enums.FlowEnum
import com.fenlavik.utils.enums.PageId
import app.binding.ProductSummaryBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Date

@Suppress("NAME_SHADOWING", "OVERRIDE_DEPRECATION")
@SuppressLint("SetTextI18n")
class ProductSummaryActivity : BaseActivity(), DialogDismissListener, SelectSameLocationListener,
    PodRevvCashListener, AcknowledgementListener, AdapterAnalytics {
    private lateinit var binding : ProductSummaryBinding

    private var carModelId: String? = null
    private var cityId: String? = null
    private var cityName: String? = null
    var coumpAmtTemp = 0

    /* coupon amount */
    private var couponAmt : Int?= null
    private var couponName : String?= null
    private lateinit var couponViewModel : CouponViewModel

    private var deliverLatitude = 0.0
    private var deliverLongitude = 0.0
    private var entrance: String? = null
    private var entrancePLP = false
    private var expDetails: ArrayList<ExpDetails>? = null
    private var goldPrice = 0

    /* for booking MinDuration */
    private var homeViewModel: HomeViewModel?= null

    private var isAb = false
    private var isDifferentReturnLocation = false
    private var isIntervalBased = false
    private var isPushClicked = false
    private var isRevvCashApplied = false

    private var isRevvGold = false

    private var mCarListViewModel: CarListViewModel? = null
    private var notifyCustomerId: String? = null
    private var onDeliveryTypeSelected: ((DeliveryType) -> Unit)? = null
    private var paymentType: String? = null
    private var pricingtype = 0
    private var promoCodeApplied: String? = null
    private var returnLatitude = 0.0
    private var returnLongitude = 0.0
    private var rtPriceInfoDetail: RTPriceInfoDetail? = null
    private var selectedDeliveryType: DeliveryType? = null
    private var selectedPickupAddress: HubLocation? = null
    private var selectedReturnAddress: HubLocation? = null
    private var selfPickupAvailable = false
    private var selfPickupDiscountData: SelfPickupDiscountData? = null
    private var surgeCharge = 0
    private var totalWaiver = 0
    private var deliverAddress: String? = null
    private var returnAddress: String? = null
    private var isReturnLocationSame = false

    private var podAmount : Double? = null
    private var isAcknowledged = false
    private var isPartialAmount = false

    private var stDate: Date? = null
    private var etDate: Date? = null

    private var isServeLocation = false

    private var intervalBaseInfo = ""
    private var hubLocations: List<HubLocation> = arrayListOf()
    private var returnHubLocations: List<HubLocation> = arrayListOf()

    /**
     * Function to start the Payment Activity
     * @param rtPriceInfoDetail RT Price Info Detail
     * @param amount Total Amount
     * @param priceInfoID Price Info ID
     */
    private fun startPaymentActivity(
        rtPriceInfoDetail: RTPriceInfoDetail?,
        amount : Double?,
        surgeCharge : Int?,
        priceInfoID : String?,
        paymentType : String?,
    ) {
        // Payment starts only when both gates pass: the delivery and return locations must be
        // served, and the user must have acknowledged. If the location is not served, a toast is
        // shown and no screen opens.
        if(isServeLocation){
        // Until isAcknowledged is set, each tap opens the acknowledgement bottom sheet instead of
        // payment. The sheet gets this activity as its listener, so its callbacks return here.
        if(isAcknowledged){
            saveSearch(PageId.PaymentActivity.type)
            val intent = Intent(mContext, PaymentNewActivity::class.java)
            intent.putExtra("amount", amount)
            intent.putExtra("whichFlow", FlowEnum.Creation.value)
            intent.putExtra("isPartialAmount", isPartialAmount)
            intent.putExtra("rtPriceInfoDetail", rtPriceInfoDetail)
            intent.putExtra("bookingType", BookingType.BOOKING_TYPE_RT.type)
            // The extras read the fields through this, so the paymentType and surgeCharge
            // parameters are ignored and the field values are sent.
            intent.putExtra("paymentType", this.paymentType)
            intent.putExtra("promoCodeName", couponName)
            intent.putExtra("promoCodeAmount", couponAmt)
            intent.putExtra("priceInfoID", priceInfoID)
            intent.putExtra("isRevvGold", isRevvGold)
            intent.putExtra("surgeCharge", this.surgeCharge)
            intent.putExtra("podAmount", podAmount)
            intent.putExtra("goldPrice", goldPrice)
            // The booking detail comes from the field rtPriceInfoDetail, not the parameter. The
            // two can differ if a caller passes another instance.
            intent.putExtra("bookingDetailData", this.rtPriceInfoDetail?.bookingDetailData)

            // expDetails goes in its own Bundle under "expDetailsBundle", so PaymentNewActivity
            // has to unwrap the "expDetails" bundle to read it. A null list is put as a null
            // serializable.
            val expDetailsBundle = Bundle()
            expDetailsBundle.putSerializable("expDetailsBundle", expDetails)
            intent.putExtra("expDetails", expDetailsBundle)
            startActivity(intent)
        } else{
            saveSearch(PageId.BottomAcknowledgement.type)
            VerificationBottomFragmentAB.newInstance(this, this).show(supportFragmentManager, "")
        }
        }else{
            Toast.makeText(this, "Deliver or Return location is not serving", Toast.LENGTH_SHORT).show()
        }
    }



    fun takeToMainActivity() {
        val intent = Intent(mContext, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes every activity in the task before MainActivity
        // starts, so back cannot return to this summary. Tab 0 is requested.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("OpenWhichTab", 0)
        startActivity(intent)
        finish()
    }

    private fun updateReturnLocationUI() {
        // Matching addresses, including both null, count as the same location and reset
        // isDifferentReturnLocation. Every branch shows the return address text.
        if (selectedReturnAddress?.address == selectedPickupAddress?.address) {
            isDifferentReturnLocation = false
            binding.deliveryOptions.returnAddressText.text = selectedReturnAddress?.address
        } else if (isDifferentReturnLocation && selectedReturnAddress != null) {
            binding.deliveryOptions.returnAddressText.text = selectedReturnAddress?.address
        } else {
            binding.deliveryOptions.returnAddressText.text = selectedReturnAddress?.address
        }
    }

    private fun updateSelection(deliveryType: DeliveryType) {
        selectedDeliveryType = deliveryType
        // Setting both selection flags from one comparison keeps pickup and home delivery mutually
        // exclusive.
        binding.deliveryOptions.pickupOption.isSelected = deliveryType == DeliveryType.PICKUP
        binding.deliveryOptions.homeDeliveryOption.isSelected = deliveryType == DeliveryType.HOME_DELIVERY
        binding.deliveryTypeHint.visibility = View.GONE
        // Removing the card background and hint clears the "choose a delivery type" highlight once
        // any type is picked.
        binding.deliveryTypeCard.background = null
        if (deliveryType == DeliveryType.PICKUP) {
            binding.deliveryOptions.pickupCheck.isSelected = true
            binding.deliveryOptions.homeDeliveryCheck.isSelected = false
            binding.deliveryOptions.pickupOption.isSelected = true
            binding.deliveryOptions.homeDeliveryOption.isSelected = false
            binding.deliveryOptions.pickupDetails.visibility = View.VISIBLE
            binding.deliveryOptions.selfPickupOffer.visibility = View.GONE
            binding.deliveryOptions.pickupAddressLayout.visibility = View.VISIBLE
            binding.deliveryOptions.deliveryAddressLayout.visibility = View.GONE
            binding.deliveryOptions.pickupInfo.visibility = View.VISIBLE
        } else {
            binding.deliveryOptions.pickupCheck.isSelected = false
            binding.deliveryOptions.homeDeliveryCheck.isSelected = true
            binding.deliveryOptions.pickupOption.isSelected = false
            binding.deliveryOptions.homeDeliveryOption.isSelected = true
            binding.deliveryOptions.pickupDetails.visibility = View.GONE
            binding.deliveryOptions.pickupAddressLayout.visibility = View.GONE
            binding.deliveryOptions.deliveryAddressLayout.visibility = View.VISIBLE
            binding.deliveryOptions.pickupInfo.visibility = View.GONE
            // The self-pickup offer appears only under home delivery, as an incentive to switch.
            // Pickup always hides it.
            if (selfPickupAvailable) {
                binding.deliveryOptions.selfPickupOffer.visibility = View.VISIBLE
            }
        }
        // The callback runs after the UI state is updated, so a listener sees the final selection.
        onDeliveryTypeSelected?.invoke(deliveryType)
    }

    @SuppressLint("SetTextI18n")
    private fun verifyPromoCode() {
        // Verification is skipped when no promo code came in the intent, whether it is null or
        // empty.
        if (!TextUtils.isEmpty(promoCodeApplied)){
            val carDetail = CarSelection.selectedCar
            var amount = 0.0
            // A missing plan or fare throws on !!, and the catch leaves amount at 0.0, so the
            // coupon is still verified against a zero amount.
            try {
                if(CarSelection.getIsFuelSelected()){
                    amount = carDetail?.pricingTypesFareWithFuel?.get(CarSelection.pricingPlanSelected)?.hourlyFare!!.toDouble()
                } else{
                    amount = carDetail?.pricingTypesFare?.get(CarSelection.pricingPlanSelected)?.hourlyFare!!.toDouble()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val stDate = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(
                DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(carDetail?.startDate))

            val etDate = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(
                DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(carDetail?.endDate))
            val userData: UserData = CommonData.getUserData(mContext)

            // pricingType comes from the same fuel or non-fuel fare map as the amount, so both
            // describe the same plan.
            val pricingType = if (CarSelection.getIsFuelSelected()) {
                carDetail?.pricingTypesFareWithFuel?.get(CarSelection.pricingPlanSelected)?.pricingType
            }else{
                carDetail?.pricingTypesFare?.get(CarSelection.pricingPlanSelected)?.pricingType
            }

            // A null car id or pricingType throws on !! here. The exception is swallowed and no
            // request is sent.
            try {
                couponViewModel.verifyCoupon(
                    promoCodeApplied!!,
                    amount,
                    "mobile",
                    stDate,
                    etDate,
                    userData.data.customerID,
                    carDetail?._id!!,
                    carDetail.latitude,
                    carDetail.longitude,
                    pricingType!!,resources.getString(
                        StringRes.couponRequestValue),
                    CommonUtils.getAppVersionInt(mActivity),CommonUtils.getCitySurChargeAmt(
                        mContext,
                        CityListData.selectedCity),
                    isAb,
                    CommonData.getAbExp(mContext)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A new observer is added on every call. Repeated calls stack observers, and each one
            // reapplies the result.
            couponViewModel.couponResponse.observe(this@ProductSummaryActivity) { it ->
                val discountAmt = it?.data?.promoCodeAmount ?: 0
                // Only a positive discount is stored. A null or zero response keeps any coupon
                // already applied.
                if (discountAmt > 0) {
                    couponAmt = it?.data?.promoCodeAmount
                    couponName = it?.data?.promoCodeName
                    setFuelPlanKmValue()
                }
            }
        }
    }

    suspend fun configAnalytics(list: List<ConfigExperimentData>?) {
        if (list != null) {
            if (list.isNotEmpty()) {
                // The work runs on a fresh IO scope that is not tied to the activity lifecycle, so
                // it can outlive the screen. The suspend caller does not wait for it.
                CoroutineScope(Dispatchers.IO).launch {
                    configAnalyticsBlock(list,this@ProductSummaryActivity)
                }
            }
        }
    }

    /**
     * Closing the dialog recomputes the fuel plan and km values, picking up anything the dialog
     * changed.
     */
    override fun dialogDismiss() {
        setFuelPlanKmValue()
    }

    @SuppressLint("Serializable")
    override fun getIntentValues() {
        super.getIntentValues()
        deliverLatitude = intent.getDoubleExtra("deliver_latitude", 0.0)
        deliverLongitude = intent.getDoubleExtra("deliver_longitude", 0.0)
        deliverAddress = intent.getStringExtra("deliver_address")
        returnLatitude = intent.getDoubleExtra("return_latitude", 0.0)
        returnLongitude = intent.getDoubleExtra("return_longitude", 0.0)
        returnAddress = intent.getStringExtra("return_address")
        // When the extra is absent, the return location is assumed to match the delivery location.
        isReturnLocationSame = intent.getBooleanExtra("isReturnLocationSame", true)
        entrancePLP = intent.getBooleanExtra("entrance_plp", false)

        // A missing or wrongly typed extra gives an empty list rather than null.
        hubLocations = intent.getSerializableExtra("hubLocations") as? ArrayList<HubLocation> ?: arrayListOf()
        returnHubLocations = intent.getSerializableExtra("returnHubLocations") as? ArrayList<HubLocation> ?: arrayListOf()
        try {
            carModelId = intent.getStringExtra("carModelId")
            entrance = intent.getStringExtra("entrance")
            cityId = intent.getStringExtra("cityId")
            cityName = intent.getStringExtra("cityName")
            promoCodeApplied = intent.getStringExtra("promo_code_applied")
            isRevvCashApplied = intent.getBooleanExtra("revv_cash_applied", false)
            pricingtype = intent.getIntExtra("pricing_type",0)
            selfPickupAvailable=CommonData.getSelfPickupAvailable(this)
            selfPickupDiscountData = CommonData.getSelfPickupDiscountData(this)
            totalWaiver = selfPickupDiscountData?.totalWaiver ?: 0
            // Coming from a notification, the usual setup has not run, so dates, view models and
            // the customer id are restored here. couponViewModel is lateinit and is assigned only
            // on this path.
            if (entrance.equals("Notification")) {
                if (CommonData.getStDate(this@ProductSummaryActivity) != null) {
                    // Stored dates are epoch-millisecond strings, so a non-numeric value throws
                    // and ends the rest of this try block.
                    StEtSelector.stDate = Date(CommonData.getStDate(this@ProductSummaryActivity).toLong())
                }
                if (CommonData.getEtDate(this@ProductSummaryActivity) != null) {
                    StEtSelector.etDate = Date(CommonData.getEtDate(this@ProductSummaryActivity).toLong())
                }
                homeViewModel = ViewModelProvider(this@ProductSummaryActivity, BaseViewModelFactory(RestClient.getApiService()))[HomeViewModel::class.java]
                homeViewModel?.getBookingMinDuration(CommonUtils.getAppVersionInt(mContext), "android")
                mCarListViewModel = CarListViewModel(this)
                couponViewModel = ViewModelProvider(this@ProductSummaryActivity, BaseViewModelFactory(RestClient.getApiService()))[CouponViewModel::class.java]
                notifyCustomerId = intent.getStringExtra("customerId")
                isPushClicked = true
            }
            if (intent.hasExtra("isIntervalBased") && intent.hasExtra("intervalBaseInfo")) {
                // The interval info is kept only when both extras exist. Otherwise the interval
                // flag is reset, so stale CarSelection state is not carried over.
                intervalBaseInfo = intent.getStringExtra("intervalBaseInfo") ?: "".also{intervalBaseInfo = it}
                isIntervalBased = intent.getBooleanExtra("isIntervalBased", false)
            } else {
                isIntervalBased = false
                intervalBaseInfo = ""
            }
            // Interval state is copied to the shared CarSelection so other screens read the same
            // values.
            CarSelection.intervalBaseInfo = intervalBaseInfo
            CarSelection.setIsIntervalBased(isIntervalBased)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs outside the try, so the address is saved even when reading the extras failed
        // partway.
        saveAddress()
    }

}

package com.fenlavik.modules.pdp.activity

import android.content.Intent
import app.binding.ProductSummaryBinding
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.account.activity.NewLoginSignUpActivity
import com.fenlavik.modules.account.viewModel.AccountViewModel
import com.fenlavik.modules.booking.model.extension.BookingDetailData
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.model.availableCars.CarModel
import com.fenlavik.modules.home.viewModel.CarListViewModel
import com.fenlavik.modules.home.viewModel.HomeViewModel
import com.fenlavik.modules.location.activity.LocationMapActivity
import com.fenlavik.modules.payment.model.RTPriceInfoDetail
import com.fenlavik.modules.pdp.adapter.ImportantPointsAdapter
import com.fenlavik.modules.pdp.fragment.AddressBottomSheetFragment
import com.fenlavik.modules.pdp.listener.AcknowledgementListener
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.modules.pdp.listener.PodRevvCashListener
import com.fenlavik.modules.pdp.listener.SelectSameLocationListener
import com.fenlavik.modules.pdp.model.ExpDetails
import com.fenlavik.modules.pdp.model.HubLocation
import com.fenlavik.modules.pdp.model.SelfPickupDiscountData
import com.fenlavik.modules.pdp.viewmodel.CouponViewModel
import com.fenlavik.modules.pdp.viewmodel.ProductSummaryViewModel
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonDialog
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.enums.ValidationLevels
import java.text.DateFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date

class ProductSummaryActivity : BaseActivity(),
    DialogDismissListener,
    SelectSameLocationListener,
    PodRevvCashListener,
    AcknowledgementListener,
    AdapterAnalytics {

    private val TAG = "ProductSummary"

    private lateinit var binding: ProductSummaryBinding

    private var homeViewModel: HomeViewModel? = null

    private var rtPriceInfoDetail: RTPriceInfoDetail? = null
    private var carModel: CarModel? = null
    private var stDate: Date? = null
    private var etDate: Date? = null
    private var selfPickupAvailable = false
    private var coumpAmtTemp = 0
    private var user: UserData? = null
    private var deliverLatitude = 0.0
    private var deliverLongitude = 0.0
    private var returnLatitude = 0.0
    private var returnLongitude = 0.0
    private var isFuelSelected = false
    private var pricingPlanSelected: Int? = 0
    private var isDifferentReturnLocation = false
    private var deliverAddress: String?=""
    private var returnAddress: String?=""
    private var isReturnLocationSame :Boolean=true
    private var isPushClicked :Boolean=false

    private var cityId :String ?= null
    private var cityName :String ?= null

    private var isServeLocation :Boolean=true

    private var selfPickupDiscountData : SelfPickupDiscountData? = null
    private var isCashBack : Boolean? = false
    private var entrance: String ?= null
    private var carModelId :String ?= null
    private var format : NumberFormat? = null
    private var bookingDetailData : BookingDetailData? = null

    private var selectedDeliveryType : DeliveryType? = null

    private var onDeliveryTypeSelected: ((DeliveryType) -> Unit)? = null
    private var selectedReturnAddress: HubLocation? = null

    private var pricingtype = 0
    private var couponName:String?=null

    private var isRevvCashApplied :Boolean=false
    private var totalAmt :Double = 0.0
    private var surgeCharge:Int=0
    private var isAb :Boolean = false
    private var paymentType :String?=null
    private var promoCodeApplied: String? =null
    private var creditAmount : Int = 0
    private var couponAmt : Int?=null
    private var isRevvGold :Boolean = false
    private var goldPrice : Int = 0
    private var notifyCustomerId : String ? = null

    private var selfPickupTotalAmt = 0.0
    /**
     * These request codes must stay distinct, because activity results are told apart only by this
     * number.
     */
    private val DELIVERY_LOCATION_REQUEST = 5289
    private val RETURN_LOCATION_REQUEST = 5839
    private val ACKNOWLEDGEMENT_REQUEST = 6693
    private val LOGIN_SIGNUP_REQUEST = 5000
    private val COUPON_REQUEST = 7319
    private var selectedPickupAddress: HubLocation? = null

    private var cashBackAmt : Int ? = null

    private var totalWaiver: Int = 0
    private var accountViewModel: AccountViewModel ? = null
    private var mCarListViewModel: CarListViewModel ? = null
    private var podAmount : Double ? = 0.0
    private var bookingCharge : Double ? = 0.0
    private var securityDeposit : Double ? = 0.0
    private var isAcknowledged :Boolean = false

    private var mIsDelivery: Boolean = false

    private var additionalCharge : Double = 0.0

    private var isIntervalBased : Boolean = false
    private var intervalBaseInfo : String = ""


    private var addressBottomSheetFragment :AddressBottomSheetFragment ?= null
    private var isPartialAmount : Boolean = false

    private var entrancePLP : Boolean = false
    private var hubLocations : List<HubLocation> = listOf()
    private var returnHubLocations : List<HubLocation> = listOf()

    private var expDetails: ArrayList<ExpDetails>? = null
    private var couponViewModel : CouponViewModel ? = null
    private var homeDeliveryTotalAmount = ""
    private var finalSelfPickupTotalAmount = ""
    private var selfPickuptvPayTotalAmt = ""

    private var homeDeliverytvPayTotalAmt = ""
    private var summaryViewModel : ProductSummaryViewModel ? = null


    private var adapter : ImportantPointsAdapter ? = null
    private fun callShowPriceDetailConcise() {

        var deliveryCharges  : Double? = if (selectedDeliveryType == DeliveryType.PICKUP) {
            // The fuel flag picks which fare list is read, and pricingPlanSelected indexes into
            // it. A null plan throws here, and an index outside the list throws from List.get.
            // Pickup reads selfPickupDSD as a Double, while delivery reads
            // doorStepDeliveryCharges.
            if (isFuelSelected) carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.selfPickupDSD?.toDouble()  else carModel?.pricingTypesFare?.get(pricingPlanSelected!!)?.selfPickupDSD?.toDouble()
        } else {
            if (isFuelSelected) carModel?.pricingTypesFareWithFuel?.get(
                pricingPlanSelected!!
            )?.doorStepDeliveryCharges  else carModel?.pricingTypesFare?.get(
                pricingPlanSelected!!
            )?.doorStepDeliveryCharges
        }
        // Every fare value below is read from the same fuel or non-fuel list with the same plan
        // index, so the dialog's booking charge, deposit and delivery charge always describe one
        // plan.
        CommonDialog.With(mActivity)
            .showPriceDetail(
                if (isFuelSelected) carModel?.pricingTypesFareWithFuel?.get(
                    pricingPlanSelected!!
                )?.bookingCharges  else carModel?.pricingTypesFare?.get(
                    pricingPlanSelected!!
                )?.bookingCharges,
                if (isFuelSelected) carModel?.pricingTypesFareWithFuel?.get(
                    pricingPlanSelected!!
                )?.securityDeposit  else carModel?.pricingTypesFare?.get(
                    pricingPlanSelected!!
                )?.securityDeposit,
                couponAmt,
                // previous dues are only shown when positive
                CommonData.getUserData(mContext)?.data?.previousDues?.takeIf { it > 0.0 },

                if (expDetails != null && expDetails?.isNotEmpty()!!) {
                    // The dialog receives a new list holding the same elements, so later changes
                    // to expDetails do not alter what was passed. An empty list is sent as null,
                    // just like a missing one.
                    expDetails?.let { ArrayList(it) }
                } else {
                    null
                },
                deliveryCharges,
                selectedDeliveryType,
                binding.optionLayout.optionView.isSelected,
                creditAmount,
                selfPickupDiscountData?.additionalWaiver ?: 0,
                selfPickupDiscountData?.normalDSD ?: 0,
                binding.amountLayout.amountText.text.toString()
            )
    }


    /**
     * The coordinates and display address sent to the map come from the delivery fields or the
     * return fields, chosen by isDeliveryLocation. requestCode decides which result handler gets
     * the chosen location.
     */
    private fun changeLocation(isDeliveryLocation: Boolean, searchAddress: String, requestCode: Int) {
        val intent = Intent(this@ProductSummaryActivity, LocationMapActivity::class.java)
        intent.putExtra("isDeliveryLocation", isDeliveryLocation)
        intent.putExtra("searchAddress", searchAddress)
        // The map screen is always told it was opened from "Summary", whatever the caller's own
        // entrance was.
        intent.putExtra("entrance", "Summary")
        if (isDeliveryLocation) {
            intent.putExtra("latitude", deliverLatitude)
            intent.putExtra("longitude", deliverLongitude)
            intent.putExtra("format_display_address", deliverAddress)
        } else {
            intent.putExtra("latitude", returnLatitude)
            intent.putExtra("longitude", returnLongitude)
            intent.putExtra("format_display_address", returnAddress)
        }
        startActivityForResult(intent, requestCode)
    }

    private fun checkValidationLevel(userData: UserData?) {
        // With no stored user, login is opened for a result under LOGIN_SIGNUP_REQUEST, and the
        // entrance value is passed on unchanged.
        if (userData == null) {
            val loginIntent = Intent(mContext, NewLoginSignUpActivity::class.java)
            loginIntent.putExtra("entrance", entrance)
            startActivityForResult(loginIntent, LOGIN_SIGNUP_REQUEST)
        } else {
            // Level 1 users always go back to the main screen. Levels 2 and 3 reach setValues only
            // when their customer ID equals notifyCustomerId. Any other level also goes to the
            // main screen.
            if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_1.validationLevel) {
                takeToMainActivity()
            } else if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_3.validationLevel || userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_2.validationLevel) {

                if (userData.data.customerID == notifyCustomerId) {
                    setValues()
                } else {
                    takeToMainActivity()
                }
            }
            else{
                takeToMainActivity()
            }
        }
    }




        private fun getCarData() {

            val userData = CommonData.getUserData(mContext)
            CommonUtils.isPLPDurationExperiment(mContext ,  CityListData.getSelectedCity()?.cityName)
            // userData!! requires a stored user. Calling this while logged out throws.
            summaryViewModel?.getCarData(userData!!, CommonUtils.getAppVersion(mContext) , false , CommonData.getAbExp(mContext))
        }

    private fun getCarModelDetail(){

        val stPLPDate = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(
            DateOperations.converDateLocalToStringLocal(StEtSelector.stDate)
        )
        val etPLPDate = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(
            DateOperations.converDateLocalToStringLocal(StEtSelector.etDate)
        )

        var epochStDateCarListApi = 0L
        var epochEtDateCarListApi = 0L

        try {
            // The pattern is parsed in the device's default time zone and locale. If parsing
            // throws, the exception is only printed. A value already parsed is kept and the other
            // stays 0, so a failed end date can still be sent with a valid start date.
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
            val stDateInLong: Long =
                format.parse(stPLPDate)?.time ?: 0

            epochStDateCarListApi = stDateInLong
            val etDateInLong: Long =
                format.parse(etPLPDate)?.time ?: 0
            epochEtDateCarListApi = etDateInLong
        } catch (e: Exception) {
            e.printStackTrace()
        }

    // The car list is fetched only when pricing AB data exists. Without it, no request is made,
    // but the observers below are still registered.
    preferenceManagerInstance?.pricingABData?.let {
        mCarListViewModel?.fetchCarDataList(CityListData.getSelectedCity(),
            epochStDateCarListApi, epochEtDateCarListApi, false,
            it
        )
    }

        // Each call to this method adds another observer tied to this activity's lifecycle.
        mCarListViewModel?.carResponseData?.observe(this) {
            carModelDetailResponse(it)
        }

        mCarListViewModel!!.httpErrorMsg.observe(this) {
            carModelDetailError(it)
        }



    }
    }

/*
 * Runs the booking summary screen for one car. It restores the trip dates, addresses, car and
 * pricing plan from intent extras and stored data. It then renders the plan, credit, coupon,
 * add-on and self-pickup prices, and sends the price-info request that leads to payment. Prices
 * are rebuilt by setFuelPlanKmValue, which starts each total from the selected plan and subtracts
 * credits and coupon, and many user actions end by calling it. View model results come back
 * through LiveData observers registered in setObserver. The static holders CarSelection,
 * CityListData and StEtSelector are read and written alongside this activity's own fields, so the
 * two must agree before pricing runs.
 */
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
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.PlpErrorMessage
import com.fenlavik.modules.home.model.availableCars.CarResponse
import com.fenlavik.preference.PreferenceManager
import java.util.ArrayList
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import androidx.core.content.ContextCompat
import com.fenlavik.R.string as StringRes
import com.fenlavik.modules.pdp.model.ConfigExperimentData
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.enums.PageId
import java.util.Locale
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import com.fenlavik.modules.home.fragment.HomeFragmentHelper
import com.fenlavik.modules.booking.adapters.TypefaceSpanFactory
import com.squareup.picasso.Picasso
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.font as FontIds
import android.app.Activity
import android.text.Spanned
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.modules.pdp.adapter.ConfigExperimentDataAdapter
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.RequestFailureErrorCodes
import kotlinx.coroutines.launch
import android.animation.ObjectAnimator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.core.widget.NestedScrollView
import com.fenlavik.R.anim as AnimResources
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.modules.account.fragment.LoginErrorBottomDialog
import com.fenlavik.modules.pdp.fragment.BasePriceBottomFragment
import com.fenlavik.modules.pdp.fragment.BottomErrorDialog
import com.fenlavik.modules.pdp.fragment.BottomPODRevvCashDialog
import com.fenlavik.modules.pdp.fragment.DropLocationSelectorFragment
import android.annotation.SuppressLint
import com.fenlavik.MainActivity
import com.fenlavik.modules.payment.activity.PaymentNewActivity
import com.fenlavik.modules.pdp.fragment.VerificationBottomFragmentAB
import com.fenlavik.utils.enums.BookingType
import com.fenlavik.utils.enums.FlowEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.R

/**
 * Implements the dialog-dismiss, same-return-location, credit-removal, acknowledgement and
 * adapter-analytics callbacks. Fragments and adapters that are handed this activity call back into
 * the override methods near the end of the class.
 */
@Suppress("NAME_SHADOWING", "OVERRIDE_DEPRECATION")
@SuppressLint("SetTextI18n")
class ProductSummaryActivity : BaseActivity(),
    DialogDismissListener,
    SelectSameLocationListener,
    PodRevvCashListener,
    AcknowledgementListener,
    AdapterAnalytics {

    /**
     * Log tag used by the error logs in setFuelPlanKmValue and in the throwable observer.
     */
    private val TAG = "ProductSummary"

    /**
     * Assigned in setLayoutResource. Because the property is lateinit, any binding access before
     * that inflation throws.
     */
    private lateinit var binding: ProductSummaryBinding

    /**
     * Created only in getIntentValues on the Notification entrance, so on other entrances the home
     * observer in setObserver is never registered.
     */
    private var homeViewModel: HomeViewModel? = null

    /**
     * Latest price-info result from the booking request. The acknowledgement paths read it with a
     * non-null assertion, so they rely on that result having arrived first.
     */
    private var rtPriceInfoDetail: RTPriceInfoDetail? = null
    private var carModel: CarModel? = null
    private var stDate: Date? = null
    private var etDate: Date? = null
    private var selfPickupAvailable = false
    /**
     * Coupon amount that the last setFuelPlanKmValue run subtracted, or 0 when there was none.
     * setTotalSavings reads it.
     */
    private var coumpAmtTemp = 0
    private var user: UserData? = null
    private var deliverLatitude = 0.0
    private var deliverLongitude = 0.0
    private var returnLatitude = 0.0
    private var returnLongitude = 0.0
    private var isFuelSelected = false
    /**
     * Index into whichever plan list the fuel flag selects. setFuelPlanKmValue and setAnalytics
     * overwrite it from CarSelection before they use it.
     */
    private var pricingPlanSelected: Int? = 0
    private var isDifferentReturnLocation = false
    private var deliverAddress: String?=""
    private var returnAddress: String?=""
    /**
     * Recomputed in setLocation by comparing coordinates. The return-location selector paths also
     * set it directly.
     */
    private var isReturnLocationSame :Boolean=true
    /**
     * Set to true only on the Notification entrance. Its value is sent with every saved search.
     */
    private var isPushClicked :Boolean=false

    private var cityId :String ?= null
    private var cityName :String ?= null

    /**
     * Last serve-location flag from the summary view model. When it is false, startPaymentActivity
     * shows a toast instead of continuing.
     */
    private var isServeLocation :Boolean=true

    /**
     * Loaded from storage in getIntentValues. Its totalWaiver sets the self-pickup discount, and
     * its additionalWaiver and normalDSD values feed the price detail dialog.
     */
    private var selfPickupDiscountData : SelfPickupDiscountData? = null
    private var isCashBack : Boolean? = false
    private var entrance: String ?= null
    private var carModelId :String ?= null
    private lateinit var format : NumberFormat
    private var bookingDetailData : BookingDetailData? = null

    /**
     * Stays null until updateSelection runs. Every check here compares against PICKUP, so null is
     * handled the same way as home delivery.
     */
    private var selectedDeliveryType : DeliveryType? = null

    /**
     * Installed by setupDeliveryOptions and invoked at the end of updateSelection. Selection
     * changes therefore reprice only after it has been installed.
     */
    private var onDeliveryTypeSelected: ((DeliveryType) -> Unit)? = null
    private var selectedReturnAddress: HubLocation? = null

    /**
     * Pricing type id from the intent. handleCarModelDetail compares it with plan entries to pick
     * the plan index.
     */
    private var pricingtype = 0
    private var couponName:String?=null

    private var isRevvCashApplied :Boolean=false
    /**
     * Home-delivery total after credits and coupon, before additionalCharge. setFuelPlanKmValue
     * rebuilds it from zero on each call.
     */
    private var totalAmt :Double = 0.0
    private var surgeCharge:Int=0
    private var isAb :Boolean = false
    private var paymentType :String?=null
    private var promoCodeApplied: String? =null
    /**
     * Credit limit of the selected plan. This is the amount taken off both totals while the credit
     * check is selected.
     */
    private var creditAmount : Int = 0
    /**
     * Null when no coupon is applied. It is set from the coupon screen result or by
     * verifyPromoCode, and cleared by the cross button.
     */
    private var couponAmt : Int?=null
    private var isRevvGold :Boolean = false
    private var goldPrice : Int = 0
    private var notifyCustomerId : String ? = null

    /**
     * Self-pickup total: the plan total minus totalWaiver, then less credits and coupon, before
     * additionalCharge.
     */
    private var selfPickupTotalAmt = 0.0
    /**
     * Request codes for startActivityForResult. onActivityResult tells the returning screens apart
     * by these values, so they must stay distinct.
     */
    private val DELIVERY_LOCATION_REQUEST = 5289
    private val RETURN_LOCATION_REQUEST = 5839
    private val ACKNOWLEDGEMENT_REQUEST = 6693
    private val LOGIN_SIGNUP_REQUEST = 5000
    private val COUPON_REQUEST = 7319
    private var selectedPickupAddress: HubLocation? = null

    private var cashBackAmt : Int ? = null

    /**
     * Self-pickup waiver from the stored discount data, or 0 when none is stored. It is subtracted
     * from the pickup total and shown in the offer and banner texts.
     */
    private var totalWaiver: Int = 0
    private var accountViewModel: AccountViewModel ? = null
    private var mCarListViewModel: CarListViewModel ? = null
    /**
     * Partial-payment amount of the selected plan. Null hides the payment options and shows the
     * single pay button. The credit removal bottom sheet asserts it is non-null.
     */
    private var podAmount : Double ? = 0.0
    private var bookingCharge : Double ? = 0.0
    private var securityDeposit : Double ? = 0.0
    /**
     * Set by the acknowledgement callbacks. Until it is true, startPaymentActivity opens the
     * verification sheet instead of payment.
     */
    private var isAcknowledged :Boolean = false

    /**
     * Records which leg the last location-map result was for.
     */
    private var mIsDelivery: Boolean = false

    /**
     * Sum of the preselected add-on prices from the config experiment. It is added to both totals
     * wherever they are shown.
     */
    private var additionalCharge : Double = 0.0

    private var isIntervalBased : Boolean = false
    /**
     * Interval-pricing values from the intent. They are copied into CarSelection and passed to the
     * base fare sheet.
     */
    private var intervalBaseInfo : String = ""


    private var addressBottomSheetFragment :AddressBottomSheetFragment ?= null
    /**
     * True for the partial-payment paths (the POD card, or the credit removal confirmation) and
     * false for full payment. It is sent with the booking request and to the payment screen.
     */
    private var isPartialAmount : Boolean = false

    private var entrancePLP : Boolean = false
    /**
     * Pickup hubs for the delivery point, read from intent extras. Index 0 serves as the default
     * pickup and return hub in the display code.
     */
    private var hubLocations : List<HubLocation> = listOf()
    private var returnHubLocations : List<HubLocation> = listOf()

    /**
     * Selected add-ons built by setAdditionalCharges. It stays null until config data arrives.
     */
    private var expDetails: ArrayList<ExpDetails>? = null
    private var couponViewModel : CouponViewModel ? = null
    /**
     * Cached display strings, written when totals are rendered. selfPickupPriceShow reuses them
     * when switching to pickup without repricing.
     */
    private var homeDeliveryTotalAmount = ""
    private var finalSelfPickupTotalAmount = ""
    private var selfPickuptvPayTotalAmt = ""

    private var homeDeliverytvPayTotalAmt = ""
    private var summaryViewModel : ProductSummaryViewModel ? = null


    private var adapter : ImportantPointsAdapter ? = null
    /**
     * Opens the concise price dialog with values from the plan at pricingPlanSelected. The plan
     * comes from the with-fuel list when isFuelSelected is true, otherwise from the plain list.
     * The applied coupon, the add-on copy, the credit state and amount, and the waiver values are
     * passed alongside. The total is taken as the text already shown in tvTotalAmt, so it matches
     * whatever the last render wrote.
     */
    private fun callShowPriceDetailConcise() {

        // For pickup, the plan's selfPickupDSD is converted to Double and used as the delivery
        // charge. For home delivery, the plan's doorstep delivery charge is used.
        var deliveryCharges  : Double? = if (selectedDeliveryType == DeliveryType.PICKUP) {
            if (isFuelSelected) carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.selfPickupDSD?.toDouble()  else carModel?.pricingTypesFare?.get(pricingPlanSelected!!)?.selfPickupDSD?.toDouble()
        } else {
            if (isFuelSelected) carModel?.pricingTypesFareWithFuel?.get(
                pricingPlanSelected!!
            )?.doorStepDeliveryCharges  else carModel?.pricingTypesFare?.get(
                pricingPlanSelected!!
            )?.doorStepDeliveryCharges
        }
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
                    // A non-empty add-on list is passed as a new ArrayList copy. An empty or null
                    // list is passed as null.
                    expDetails?.let { ArrayList(it) }
                } else {
                    null
                },
                deliveryCharges,
                selectedDeliveryType,
                binding.revvCash.applyCheck.isSelected,
                creditAmount,
                selfPickupDiscountData?.additionalWaiver ?: 0,
                selfPickupDiscountData?.normalDSD ?: 0,
                binding.payNow.tvTotalAmt.text.toString()
            )
    }


    /**
     * Opens the location map for one leg, tagged with the Summary entrance. The result comes back
     * to onActivityResult under requestCode and is applied by getLatLngAddress.
     */
    private fun changeLocation(isDeliveryLocation: Boolean, searchAddress: String?, requestCode: Int) {
        val intent = Intent(this@ProductSummaryActivity, LocationMapActivity::class.java)
        intent.putExtra("isDeliveryLocation", isDeliveryLocation)
        intent.putExtra("searchAddress", searchAddress)
        intent.putExtra("entrance", "Summary")
        // The map starts from the current coordinates and address of the leg being edited. With no
        // stored point these are 0.0 and whatever address string is set.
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

    /**
     * Routes the user after login or notification entry. With no user, the login screen opens for
     * a result. LEVEL_1 users go to the main screen. LEVEL_2 and LEVEL_3 users continue into
     * setValues only when their id equals notifyCustomerId. Any other level goes to the main
     * screen.
     */
    private fun checkValidationLevel(userData: UserData?) {
        if (userData == null) {
            val loginIntent = Intent(mContext, NewLoginSignUpActivity::class.java)
            loginIntent.putExtra("entrance", entrance)
            startActivityForResult(loginIntent, LOGIN_SIGNUP_REQUEST)
        } else {
            if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_1.validationLevel) {
                takeToMainActivity()
            } else if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_3.validationLevel || userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_2.validationLevel) {

                // notifyCustomerId is set only on the Notification entrance. On other entrances it
                // is null, so a customer with an id never matches and is sent to the main screen.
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




        /**
         * Asks the summary view model to reload car data for the stored user, which is asserted
         * non-null here. The response reaches the carResponse observer in setObserver, which
         * matches by model name and reprices.
         */
        private fun getCarData() {

            val userData = CommonData.getUserData(mContext)
            CommonUtils.isPLPDurationExperiment(mContext ,  CityListData.getSelectedCity()?.cityName)
            summaryViewModel?.getCarData(userData!!, CommonUtils.getAppVersion(mContext) , false , CommonData.getAbExp(mContext))
        }

    /**
     * Fetches the car list for the selected city and the trip window, and registers the handlers
     * for its result and its error. It is called from the home observer after the city from the
     * notification has been resolved.
     */
    private fun getCarModelDetail(){

        val stPLPDate = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(
            DateOperations.converDateLocalToStringLocal(StEtSelector.stDate)
        )
        val etPLPDate = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(
            DateOperations.converDateLocalToStringLocal(StEtSelector.etDate)
        )

        var epochStDateCarListApi = 0L
        var epochEtDateCarListApi = 0L

        // Both strings are parsed into epoch milliseconds. If the start parse throws, both stay 0.
        // If only the end parse throws, the start is kept and the end stays 0.
        try {
            // The pattern carries no zone, so SimpleDateFormat parses in the device's default time
            // zone.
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

    // The list is fetched only when pricing AB data is stored. Without that data, no request is
    // made.
    preferenceManagerInstance?.getPricingABData()?.let {
        mCarListViewModel?.fetchCarDataList(CityListData.getSelectedCity(),
            epochStDateCarListApi, epochEtDateCarListApi, false,
            it
        )
    }

        // Results and errors go to the companion helpers, which receive this activity as a
        // parameter.
        mCarListViewModel?.carResponseData?.observe(this) {
            handleCarModelDetail(this, it)
        }

        mCarListViewModel!!.httpErrorMsg.observe(this) {
            handleCarModelError(this, it)
        }



    }

    /**
     * Applies a location-map result to the delivery leg or the return leg. The coordinates and the
     * address come from the result extras. The new hub list replaces the old one for that leg.
     * Both legs are then persisted, car data is refetched for the new point, and the address texts
     * are refreshed.
     */
    private fun getLatLngAddress(intent: Intent, mIsDelivery: Boolean) {
        this.mIsDelivery = mIsDelivery
        if (mIsDelivery) {
            deliverLatitude = intent.getDoubleExtra("latitude", 0.0)
            deliverLongitude = intent.getDoubleExtra("longitude", 0.0)
            deliverAddress = intent.getStringExtra("address")

            // Get hub locations from intent
            hubLocations = intent.getSerializableExtra("hubLocations") as? ArrayList<HubLocation> ?: arrayListOf()
        } else {
            returnLatitude = intent.getDoubleExtra("latitude", 0.0)
            returnLongitude = intent.getDoubleExtra("longitude", 0.0)
            returnAddress = intent.getStringExtra("address")

            // Get return hub locations from intent
            returnHubLocations = intent.getSerializableExtra("hubLocations") as? ArrayList<HubLocation> ?: arrayListOf()
        }

        saveAddress()
        getCarData()

        // Display hub locations if self pickup is available
        if (selfPickupAvailable) {
            // This resets the selected pickup and return hubs to the first hub of the new list
            // before the label below is built from them.
            setupDeliveryOptions()

            val distance = selectedPickupAddress?.label +" ("+ selectedPickupAddress?.distance +" away)"
            binding.deliveryOptions.pickupHubDistance.text = distance
            // An empty hub list from the intent fallback saves an empty distance.
            CommonData.saveDistanceforPickup(mContext,hubLocations.getOrNull(0)?.distance ?: "")
        }

        setLocation()
    }

    // Falls back to home delivery only and clears the saved pickup distance
    private fun hideDeliveryOptions() {
        // The single home-delivery layout replaces the two-option layout, and every hub row is
        // hidden.
        binding.deliveryOptions.deliveryOptionsLayout.visibility = View.GONE
        binding.deliveryOptions.homeDeliveryLayout.visibility = View.VISIBLE
        binding.deliveryOptions.homeDeliveryOption.visibility = View.GONE
        binding.deliveryOptions.pickupOption.visibility = View.GONE
        binding.deliveryOptions.pickupHubLayout.visibility = View.GONE
        binding.deliveryOptions.returnHubLayout.visibility = View.GONE
        // The selection listener is installed before updateSelection. Choosing home delivery then
        // runs the home branch, which reprices and refreshes the address texts.
        setupClickListeners()
        setupDeliveryOptions()
        setLocation()
        updateSelection(DeliveryType.HOME_DELIVERY)
        CommonData.saveDistanceforPickup(mContext, "")
    }

    /**
     * For the partial-payment path with credits applied and a positive stored credit balance, the
     * credit removal sheet is shown first. Otherwise the price-info request goes out directly.
     */
    private fun podProceedClick() {
        if (binding.revvCash.applyCheck.isSelected && CommonData.getUserData(this).data.revvCredits > 0) {
            showRevvCashRemoveBottomDialog()
        } else {
            priceInfoHit()
        }
    }

    /**
     * Sends the booking request with the current pricing, coupon, credit flag, add-ons and both
     * legs. The result arrives through the rtpPriceInfoDetail observer, which calls
     * startPaymentActivity.
     */
    private fun priceInfoHit() {
        // Make API call based on selected option
        if (selectedDeliveryType == DeliveryType.PICKUP) {
            // Both branches require a deliver address. Without one, only a toast appears.
            if (!deliverAddress.isNullOrEmpty()) {
                // Any exception, including the non-null assertions on carModel and
                // pricingPlanSelected, is printed, and no request goes out.
                try {
                    preferenceManagerInstance?.getPricingABData()
                    summaryViewModel?.setBookCarApiHit(
                        carModel!!, CommonData.getUserData(mContext),
                        deliverLatitude,
                        deliverLongitude,
                        returnLatitude,
                        returnLongitude,
                        couponName,
                        couponAmt?.toDouble(),
                        binding.revvCash.applyCheck.isSelected,
                        deliverAddress,
                        returnAddress,
                        pickupAddress = selectedPickupAddress?.address,
                        deliveryAddress = selectedReturnAddress?.address,
                        isFuelSelected,
                        pricingPlanSelected!!,
                        CommonUtils.getAppVersion(mContext),
                        isPartialAmount = isPartialAmount,
                        CommonData.getDeviceId(mContext),
                        isAb,
                        isSubmit = true,
                        expDetails,
                        CommonData.getAbExp(mContext),
                        CommonData.getTappingId(mContext),
                        selectedHubId = selectedPickupAddress?.hubID
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(mContext, "Please select deliver address", Toast.LENGTH_SHORT).show()
            }
        } else {
            if (!deliverAddress.isNullOrEmpty()) {
                try {
                    preferenceManagerInstance?.getPricingABData()
                    summaryViewModel?.setBookCarApiHit(
                        carModel!!, CommonData.getUserData(mContext),
                        deliverLatitude,
                        deliverLongitude,
                        returnLatitude,
                        returnLongitude,
                        couponName,
                        couponAmt?.toDouble(),
                        binding.revvCash.applyCheck.isSelected,
                        deliverAddress,
                        returnAddress,
                        pickupAddress = null,
                        deliveryAddress = null,
                        isFuelSelected,
                        pricingPlanSelected!!,
                        CommonUtils.getAppVersion(mContext),
                        isPartialAmount = isPartialAmount,
                        CommonData.getDeviceId(mContext),
                        isAb,
                        isSubmit = true,
                        expDetails,
                        CommonData.getAbExp(mContext),
                        null,
                        selectedHubId = null
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(mContext, "Please select deliver address", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Reads the saved delivery type, hubs and different-return flag back from preferences. A saved
     * type is re-applied through updateSelection, which also runs the selection listener.
     */
    private fun restoreDeliverySelectionState() {
        val prefs = PreferenceManager.PreferenceInstance.getInstance(this)
        val state = prefs.getDeliverySelectionState()
        selectedDeliveryType = state.deliveryType
        selectedPickupAddress = state.selectedPickupAddress
        selectedReturnAddress = state.selectedReturnAddress
        isDifferentReturnLocation = state.isDifferentReturnLocation
        if (selectedDeliveryType != null) {
            updateSelection(selectedDeliveryType!!)
        }
        // The first hub is indexed directly, so an empty hubLocations throws here.
        val distance = hubLocations!![0].label +" ("+ hubLocations!![0].distance +" away)"
        binding.deliveryOptions.pickupHubDistance.text = distance
    }

    /**
     * Persists the search city, both legs' address and coordinates, and both hub lists. Other
     * screens and later launches can then read them from CommonData.
     */
    private fun saveAddress() {
        CommonData.saveLastSearchCity(this, CityListData.getSelectedCity())
        CommonData.saveLastDeliverAddress(this, deliverAddress)
        CommonData.saveLastDeliverLatitude(this, deliverLatitude)
        CommonData.saveLastDeliverLongitude(this, deliverLongitude)

        // Save return address
        CommonData.saveLastReturnAddress(this, returnAddress)
        CommonData.saveLastReturnLatitude(this, returnLatitude)
        CommonData.saveLastReturnLongitude(this, returnLongitude)

        // Save hub locations
        CommonData.saveHubLocations(this, hubLocations)
        CommonData.saveReturnHubLocations(this, returnHubLocations)
    }

    /**
     * Writes the same four values that restoreDeliverySelectionState reads back.
     */
    private fun saveDeliverySelectionState() {
        val prefs = PreferenceManager.PreferenceInstance.getInstance(this)
        prefs.saveDeliverySelectionState(
            selectedDeliveryType,
            selectedPickupAddress,
            selectedReturnAddress,
            isDifferentReturnLocation
        )
    }

    /**
     * These helpers take the activity as a parameter instead of capturing it from an enclosing
     * instance.
     */
    companion object {
        /**
         * Applies a car-list result: it picks the car whose _id equals carModelId, stores it in
         * CarSelection and CommonData, picks the plan index for pricingtype, verifies any promo
         * code and redraws. With no matching car, get(0) throws and the outer catch prints it.
         * carModel, the stored car and the screen then stay as they were.
         */
        private fun handleCarModelDetail(
            activity: ProductSummaryActivity,
            carResponse: CarResponse?
        ) {
            try {
                activity.carModel = carResponse?.data?.carModels
                    ?.filter { activity.carModelId == it._id }
                    ?.get(0)
                CarSelection.setSelectedCar(activity.carModel)
                CommonData.saveCarModel(activity, activity.carModel)
                try {
                    // Each match sets the fuel flag and plan index in CarSelection, and a later
                    // match in the same list overwrites an earlier one. A null plain list throws
                    // on size, and the inner catch then skips both loops.
                    for (i in 0 until activity.carModel?.pricingTypesFare?.size!!) {
                        if (activity.carModel?.pricingTypesFare?.get(i)?.pricingType == activity.pricingtype
                        ) {
                            CarSelection.setIsFuelSelected(false)
                            CarSelection.setPricingPlanSelected(i)
                        }
                    }
                    // The with-fuel list is scanned after the plain list, so on a match here the
                    // plan index from this list replaces any index set by the first loop. Each
                    // loop sets the fuel flag to match the list it indexes.
                    for (i in 0 until activity.carModel?.pricingTypesFareWithFuel?.size!!) {
                        if (activity.carModel?.pricingTypesFareWithFuel?.get(i)?.pricingType == activity.pricingtype
                        ) {
                            CarSelection.setIsFuelSelected(true)
                            CarSelection.setPricingPlanSelected(i)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The promo code is verified only after the plan index is set, because
                // verifyPromoCode reads the plan from CarSelection. setValue then redraws the
                // screen.
                if (!TextUtils.isEmpty(activity.promoCodeApplied)) activity.verifyPromoCode()
                activity.setValue()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Shows the server's error text in an alert, with a callback object built for this
         * activity.
         */
        private fun handleCarModelError(
            activity: ProductSummaryActivity,
            carError: PlpErrorMessage
        ) {
            CommonDialog.With(activity.mActivity)
                .showMessageAlertDialog(
                    carError.errorMessage,
                    ProductSummaryCarModelDetailCallback(activity)
                )
        }
    }

    /**
     * Saves the current search to the server: dates, both legs, city, car, pricing type, coupon,
     * credit flag, payment mode and total. isSearchCompleted carries the PageId type of the step
     * reached.
     */
    private fun saveSearch(isSearchCompleted: Int) {

        val searchs = JSONObject()

        try {

            // org.json removes a key when it is put with null, so ST and ET are left out when the
            // dates are not set.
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
            // Empty static holders are refilled from storage before their ids are read below.
            if (CityListData.selectedCity == null && CommonData.getSearchCity(this) != null) {
                CityListData.selectedCity = CommonData.getSearchCity(this)
            }

            if (CarSelection.selectedCar == null && CommonData.getCarModel(this) != null) {
                CarSelection.selectedCar = CommonData.getCarModel(this)
            }
            searchs.put("serviceCityID", CityListData.selectedCity?._id)
            searchs.put("serviceCityName", CityListData.selectedCity?.cityName)
            searchs.put("carModelID", carModel?._id)
            searchs.put("carModelName", carModel?.producer + " " + carModel?.model)
            // The pricing type is read from CarSelection's car and plan index, not from carModel
            // and pricingPlanSelected.
            val isPrepaidBooking = if (CarSelection.isFuelSelected) {
                CarSelection.selectedCar?.pricingTypesFareWithFuel?.get(CarSelection.pricingPlanSelected)?.pricingType
            } else {
                CarSelection.selectedCar?.pricingTypesFare?.get(CarSelection.pricingPlanSelected)?.pricingType
            }
            searchs.put("pricingType", isPrepaidBooking)
            searchs.put("promoCodeNameApplied", couponName)
            searchs.put("promoCodeAmountApplied", couponAmt)
            // The key is added only when credits are applied, and the value stored is the
            // selection flag itself.
            if (binding.revvCash.applyCheck.isSelected) {
                searchs.put(
                    "revvCashAmountApplied",
                    binding.revvCash.applyCheck.isSelected
                )
            }
            // isPODBooking records whether the partial-payment path was chosen, and bookingCharges
            // records the current totalAmt.
            searchs.put("isPODBooking", isPartialAmount)
            searchs.put("bookingCharges", totalAmt)

            // The customer id is asserted non-null. With no user, the catch absorbs the exception
            // and nothing is saved.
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
     * Shows the pickup totals cached by the last render. With a partial amount, the full-pay
     * button gets the cached pickup text. Otherwise the single pay label is rebuilt: for example,
     * selfPickupTotalAmt 4000 plus additionalCharge 199 formats as ₹4,199.00, and dropLast(3)
     * leaves ₹4,199 after the price prefix.
     */
    private fun selfPickupPriceShow() {
        if (isFuelSelected) {
            binding.payNow.tvTotalAmt.text = finalSelfPickupTotalAmount
            if (podAmount != null) {
                binding.paymentOptions.tvPayFullAmount.text = selfPickuptvPayTotalAmt
            } else {
                binding.payNow.tvPayTotal.text =
                        "${this.getString(StringRes.pricePrefix)} " + (format.format(selfPickupTotalAmt + additionalCharge)).toString().dropLast(3)
            }
        } else {
            binding.payNow.tvTotalAmt.text = finalSelfPickupTotalAmount
            if (podAmount != null) {
                binding.paymentOptions.tvPayFullAmount.text = selfPickuptvPayTotalAmt
            } else {
                binding.payNow.tvPayTotal.text =
                        "${this.getString(StringRes.pricePrefix)} " + (format.format(selfPickupTotalAmt + additionalCharge)).toString().dropLast(3)
            }
        }
        setTotalSavings()

    }


    /**
     * Rebuilds expDetails and additionalCharge from the config experiment list. Each experiment
     * contributes the price of its preselected card.
     */
    internal fun setAdditionalCharges(expData: List<ConfigExperimentData>) {
        expDetails = ArrayList()
        additionalCharge = 0.0
        for (i in expData) {
            if (i.preSelectedCardPos != null) {
                // preSelectedCardPos is converted with toInt and indexes pricing. Only cards
                // priced above 0 count. For example, experiments priced 199 and 0 plus one with no
                // preselection give additionalCharge 199 and a single entry named like "name -
                // title".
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
        // Totals are redrawn so that the new additionalCharge shows up in every amount.
        setFuelPlanKmValue()
    }

    /**
     * Builds and fires one analytics event with the login state, city, plan prices, lead time,
     * partial amount, dues and credits, plus extra keys for specific event names.
     */
    private fun setAnalytics(
        event: String, promoAmount: Int? = null,
        promocode: String? = null
    ) {
        try {

            var bundle = Bundle()

            // The fuel flag and plan index are synced from CarSelection first, so this method also
            // changes the state that later pricing reads.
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
            bundle.putInt("address_cached",
                if (CommonData.getLastDeliverAddress(mContext)
                        .toString() != null && CommonData.getLastDeliverAddress(mContext)
                        .toString().length > 0
                ) 1 else 0
            )
            // A missing car, plan or value throws under these assertions, and the outer catch
            // drops the whole event without firing it.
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
            // POD_Amount is -1.0 when there is no partial amount or it is 0 or below. For example,
            // 1500.0 is sent as is.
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

                    bundle.putInt("discount_prct", couponAmt!!)
                }
            }

            if (event == "Return_Location_optionsubmit") {
                bundle.putBoolean("option", isReturnLocationSame)

                bundle.putString("entrance", entrance ?: "Summary")
                bundle.putString("SearchID", CommonData.getTappingId(mContext))

                // Set to 1 when fine location permission is granted, otherwise 0.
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
                // Fullpay is 0 for the partial-payment path and 1 for full payment.
                if (isPartialAmount) bundle.putInt("Fullpay", 0) else bundle.putInt("Fullpay", 1)
            }
            try {
                // Duration is computed from the StEtSelector dates. Missing dates throw, and the
                // inner catch still lets the event fire without Duration.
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
     * Fires an event describing up to three add-on slots. Unused slots keep the defaults "null"
     * and -1, so every key is always present. A null bookingCharge throws in the assertion below,
     * and the event is not sent.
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

    /**
     * Main setup, reached from setValues for a validated user. Order matters here. format is
     * lateinit and all amount rendering reads it. The view models must exist before setObserver
     * registers on them. setValue builds the totals that the delivery option block below then
     * reprices.
     */
    private fun setData() {
        // A notification meant for another customer sends the user back to the main screen
        // when the start date check applies.
        if (entrance.equals("Notification")) {
            if (!user?.data?.customerID.equals(notifyCustomerId)) {
                // stDate is not set yet on this path, so the start date restored from the intent
                // is used; with no stored start date the check is skipped.
                val startDate = this.stDate ?: StEtSelector.stDate
                if (startDate != null && DateOperations.getDifferenceDate(Date(startDate.time))) {
                    takeToMainActivity()
                    return
                }
            }
        }

        // Uses the en-IN currency format. Every amount is shown as format(x).dropLast(3), which
        // strips the point and the two decimals: for example, 1234.0 becomes ₹1,234.00 and then
        // ₹1,234.
        format = NumberFormat.getCurrencyInstance(Locale("en", "IN"))
        val apiService: ApiService = RestClient.getApiService()
        val factory = BaseViewModelFactory(apiService)
        summaryViewModel =
            ViewModelProvider(this, factory)[ProductSummaryViewModel::class.java]
        accountViewModel =
            ViewModelProvider(
                this,
                BaseViewModelFactory(RestClient.getApiService())
            )[AccountViewModel::class.java]
        // The observer that stores this credit result is registered later in setObserver. LiveData
        // still delivers the latest value when that observer is registered.
        accountViewModel?.getRevvCredit(
            user?.data?.customerID,
            user?.data?.accessToken
        )
        // The car model is taken from CarSelection first, falling back to storage.
        carModel = CarSelection.selectedCar
        if (carModel == null)
            if (CommonData.getCarModel(this) != null)
                carModel = CommonData.getCarModel(this)

        summaryViewModel?.carModel?.value = carModel
        // The credit check starts selected only when the intent said credits were applied.
        if (isRevvCashApplied)
            binding.revvCash.applyCheck.isSelected = true
        setValue()
        setObserver()
        saveSearch(PageId.ProductSummaryActivity.type)

        // Pickup options need the AB experiment flag, stored pickup availability and at least one
        // hub. Otherwise pickup is switched off for this screen and only home delivery shows.
        if (CommonData.getAbExp(mContext) && selfPickupAvailable && hubLocations.isNotEmpty()) {
            selfPickupAvailable = true
            showDeliveryOptions()
            val location: String =
                hubLocations[0].label + " (" + hubLocations[0].distance + " away)"
            binding.deliveryOptions.pickupHubDistance.text = location
            CommonData.saveDistanceforPickup(mContext, hubLocations[0].distance)
            // The more-locations link appears only when there are hubs beyond the first.
            if (hubLocations.size > 1) {
                binding.deliveryOptions.morePickupLocations.visibility = View.VISIBLE
            } else {
                binding.deliveryOptions.morePickupLocations.visibility = View.GONE
            }
        } else {
            selfPickupAvailable = false
            hideDeliveryOptions()
        }
        // Load analytics run last, so the pickup availability decided above is the value reported.
        setAnalytics("Summary_Load")
        if (entrancePLP) {
            setAnalytics("Summary_Load_fromPLP")
        }
    }

    /**
     * Recomputes and redraws every price from the selected plan. For example: plan total 5000,
     * totalWaiver 300, credits applied with creditAmount 200, coupon 500 and additionalCharge 199.
     * totalAmt becomes 5000-200-500 = 4300 and shows as ₹4,499. selfPickupTotalAmt becomes
     * 4700-200-500 = 4000 and shows as ₹4,199.
     */
    private fun setFuelPlanKmValue() {
        isFuelSelected = CarSelection.getIsFuelSelected()
        pricingPlanSelected = CarSelection.pricingPlanSelected
        carModel?.doorStepDeliveryCharges
        // Totals restart from zero on each call, so the credit and coupon deductions below apply
        // once per render and do not pile up.
        totalAmt = 0.0
        securityDeposit = 0.0
        // With no car model nothing is shown or recomputed, and the totals stay 0.
        if (carModel != null) {
            try {
                if (isFuelSelected) {
                    binding.carDetails.kmTariffLayout.visibility = View.VISIBLE
                    // The kilometre tariff is shown as a whole number. toInt truncates, so 12.9
                    // shows as ₹12.
                    binding.carDetails.tvKmTariff.text = getString(StringRes.km_tariff_format, CommonUtils.currencyFontChange(mContext, format.format(carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.kilometerTariff?.toInt()).toString().dropLast(3)))

                    if (carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!) != null) {
                        bookingCharge = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.bookingCharges
                        securityDeposit = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.securityDeposit
                        carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.doorStepDeliveryCharges
                        binding.carDetails.tvFuelPlan.text = getString(StringRes.with_fuel_plan)
                        binding.carDetails.tvPlanDisplay.text = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.display.toString()
                        // If the plan entry is null, the totals stay 0 and creditAmount keeps its
                        // previous value, but podAmount below is still read.
                        selfPickupTotalAmt = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.totalAmount!! - totalWaiver
                        totalAmt = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.totalAmount!!
                        creditAmount = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.creditsLimit!!
                    }
                    podAmount =  carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected!!)?.preDepositAmount
                } else {
                    binding.carDetails.kmTariffLayout.visibility = View.VISIBLE
                    binding.carDetails.tvKmTariff.text = getString(StringRes.km_tariff_format, CommonUtils.currencyFontChange(mContext, format.format(carModel?.pricingTypesFare?.get(pricingPlanSelected!!)?.kilometerTariff?.toInt()).toString().dropLast(3)))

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
                // The credit section shows only for a stored user with a positive credit balance.
                // The amount shown is the plan's creditAmount.
                if (CommonData.getUserData(getMContext()) != null) {
                    user = CommonData.getUserData(getMContext())
                    if ((user?.data?.revvCredits)!! > 0.0) {
                        binding.revvCash.revvCashLayout.visibility = View.VISIBLE
                        binding.revvCashDivider.visibility = View.VISIBLE

                        val availCredits = user?.data?.revvCredits!!.toDouble()

                        binding.revvCash.tvCreditAmount.text =
                            format.format(creditAmount).toString().dropLast(3)

                        // When credits are applied, the label swaps to the applied text and
                        // creditAmount comes off both totals. For example, 5000 and 4700 with
                        // creditAmount 200 become 4800 and 4500.
                        if (binding.revvCash.applyCheck.isSelected) {
                            binding.revvCash.applyLayout.isSelected = true
                            binding.revvCash.tvCashApplied.visibility = View.VISIBLE
                            binding.revvCash.tvCashLabel.visibility = View.GONE
                            binding.revvCash.tvCreditAmount.visibility = View.GONE
                            val text: String = format.format(creditAmount).toString().dropLast(3) + " REVV CASH Applied"
                            var Italicised = SpannableString(text)
                            val color: Int =
                                ContextCompat.getColor(this@ProductSummaryActivity, ColorRes.savings_color)
                            // The colour span runs from the start of the text to two characters
                            // past the formatted amount.
                            Italicised.setSpan(
                                ForegroundColorSpan(color),
                                0,
                                format.format(
                                        creditAmount
                                    ).toString().dropLast(3).length + 2,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            val typeface =
                                Typeface.create(
                                    ResourcesCompat.getFont(mContext, FontIds.bold),
                                    Typeface.BOLD
                                )
                            // Typeface spans are applied only on Android P and later. Earlier
                            // versions keep just the colour.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                HomeFragmentHelper.performNoOp();
                                Italicised.setSpan(
                                    TypefaceSpanFactory.createTypefaceSpan(typeface),
                                    0,
                                    format.format(
                                            creditAmount
                                        ).toString().dropLast(3).length + 2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            binding.revvCash.tvCashApplied.text = Italicised
                            selfPickupTotalAmt -= creditAmount
                            totalAmt -= creditAmount
                        } else {
                            binding.revvCash.tvCashApplied.visibility = View.GONE
                            binding.revvCash.tvCashLabel.visibility = View.VISIBLE
                            binding.revvCash.tvCreditAmount.visibility = View.VISIBLE
                            val text: String = format.format(
                                    creditAmount
                                ).toString().dropLast(3)
                            val Italicised = SpannableString(text)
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
                                        FontIds.bold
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
                    // Any coupon amount, including 0, marks the coupon as applied and is
                    // subtracted from both totals. coumpAmtTemp records it for setTotalSavings.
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

                val typeLight: Typeface = Typeface.create(ResourcesCompat.getFont(mContext, FontIds.light), Typeface.NORMAL)
                // The displayed total includes additionalCharge. For example, totalAmt 4300 and
                // additionalCharge 199 show as ₹4,499.
                setTotalAmount(totalAmt + additionalCharge)
                // A plan with a partial amount gets the two-button layout. Which buttons show
                // depends on the city's showPodBtn and showFullPaymentBtn flags. When none of the
                // first three cases match, the buttons keep their current visibility.
                if(podAmount != null){
                    binding.paymentOptions.paymentOptionsLayout.visibility = View.VISIBLE
                    val cityData = CityListData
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
                        binding.paymentOptions.paymentOptionsLayout.visibility = View.VISIBLE
                    }

                    binding.payNow.payNowLayout.visibility = View.GONE
                    val amount = format.format(podAmount!!.toDouble())
                    // For example, podAmount 1000.0 gives "Pay ₹1,000 Now". The full-pay texts use
                    // the same "Pay " prefix without " Now".
                    val payAmount = "Pay " + amount.dropLast(3) + " Now"
                    val amount1 = format.format(totalAmt + additionalCharge).toString()
                    val homeFullAmount = "Pay " + amount1.dropLast(3)
                    val amount2 = format.format(selfPickupTotalAmt + additionalCharge).toString()
                    val pickupFullAmount ="Pay " + amount2.dropLast(3)

                    var Italicised : SpannableString?= SpannableString(payAmount)
                    var Italicised1 : SpannableString?= SpannableString(homeFullAmount)
                    var Italicised2 : SpannableString?= SpannableString(pickupFullAmount)

                    // Characters 4 and 5 get the light typeface: the currency symbol right after
                    // "Pay " and the character after it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        HomeFragmentHelper.performNoOp();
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

                    // The pickup full-pay text is cached on every render. The home text is cached
                    // only when home delivery is current.
                    selfPickuptvPayTotalAmt = Italicised2.toString()
                    if(selectedDeliveryType == DeliveryType.PICKUP){
                        binding.paymentOptions.tvPayFullAmount.text = Italicised2
                    }else{
                        binding.paymentOptions.tvPayFullAmount.text = Italicised1
                        homeDeliverytvPayTotalAmt = Italicised1.toString()
                    }

                }else{
                    // Without a partial amount, the single pay label shows the total for the
                    // current delivery type, including additionalCharge.
                    binding.paymentOptions.paymentOptionsLayout.visibility = View.GONE
                    binding.payNow.payNowLayout.visibility = View.VISIBLE
                    if(selectedDeliveryType == DeliveryType.PICKUP){
                        binding.payNow.tvPayTotal.setText(getString(StringRes.pay_label)+" "+format.format(selfPickupTotalAmt + additionalCharge).toString().dropLast(3))
                    }else{
                        binding.payNow.tvPayTotal.setText(getString(StringRes.pay_label)+" "+format.format(totalAmt + additionalCharge).toString().dropLast(3))
                    }
                }
                // Savings and car details are redrawn after the totals.
                setTotalSavings()
                binding.carDetails.tvProducer.text = carModel?.producer
                binding.carDetails.tvModel.text = carModel?.model
                binding.carDetails.tvFuelType.text = carModel?.fuelType
                binding.carDetails.tvTransmission.text = carModel?.transmission
                binding.carDetails.tvSeats.text = carModel?.carSeats.toString() + " Seats"

                // Picasso loads the white car image into the view, showing the placeholder while
                // loading and on failure.
                val picasso = Picasso.get()
                val creator = picasso.load(carModel?.whiteImage)
                creator.placeholder(DrawableIds.car_placeholder).error(DrawableIds.car_placeholder)
                        .into(binding.carDetails.ivCar)
            } catch (e: Exception) {
                Log.e(TAG, "SetFuelPlan Error : " + e.message)
                e.printStackTrace()
            }
        }
    }

    /**
     * Replaces any previous listener. Passing null clears it.
     */
    private fun setOnDeliveryTypeSelectedListener(listener: ((DeliveryType) -> Unit)?) {
        onDeliveryTypeSelected = listener
    }

    /**
     * The return leg counts as the same as delivery only when the coordinates are exactly equal.
     * For example, two unset legs at 0.0, 0.0 compare equal and show the deliver address for both.
     */
    private fun setLocation() {
        binding.deliveryOptions.homeDeliveryAddressText.text = deliverAddress
        binding.deliveryOptions.deliveryAddressText.text = deliverAddress
        isReturnLocationSame =
            deliverLatitude == returnLatitude && deliverLongitude == returnLongitude
        if (isReturnLocationSame) {
            binding.deliveryOptions.returnAddressText.text = deliverAddress
        } else {
            binding.deliveryOptions.returnAddressText.text = returnAddress
        }
    }

    /**
     * Registers every LiveData observer that feeds this screen: price info, loading, errors, car
     * refresh, serve flag, credits, the home city data and the config experiment. Most of them end
     * in repricing or navigation.
     */
    private fun setObserver() {
        // A price-info result stores the booking detail and hands off to startPaymentActivity,
        // which checks serving and acknowledgement.
        summaryViewModel?.rtpPriceInfoDetail?.observe(this) { rtPriceInfoDetail ->
            if (rtPriceInfoDetail != null) {
                this.rtPriceInfoDetail = rtPriceInfoDetail
                bookingDetailData = rtPriceInfoDetail.bookingDetailData
                startPaymentActivity(
                    this.rtPriceInfoDetail!!,
                    this.rtPriceInfoDetail?.adjust_amountDouble,
                    this.rtPriceInfoDetail?.paymentMode,
                    this.rtPriceInfoDetail?.priceInfoId,
                    this.rtPriceInfoDetail?.paytmSscToken
                )
            }
        }


        // Shows the loading dialog while the summary view model reports loading, and dismisses it
        // otherwise.
        summaryViewModel?.isLoading?.observe(this) {
            if (it) {
                LoadingBox.showLoadingDialog(mActivity, "")
            } else {
                LoadingBox.dismissLoadingDialog()
            }
        }

        // Only errors with a non-empty message are passed to the error-code handler. Others are
        // just logged.
        summaryViewModel?.throwableLiveDate?.observe(this) {
            if (!TextUtils.isEmpty(it?.message)) {
                RequestFailureErrorCodes.checkCode(mContext as Activity, it)
                Log.e(
                    TAG,
                    "Error : " + it?.message
                )
            } else Log.d(TAG, "No Error")

        }

        // Error responses arrive as body and code pairs and are shown in the bottom error sheet.
        summaryViewModel?.errorResponsePair?.observe(this) {
            showErrorMsg(it.first, it.second)
        }

        summaryViewModel?.carResponse?.observe(this, { carResponse ->
            val selectedCar = carResponse?.data?.carModels?.filter {
                carModel?.model == it.model
            }
            // If no returned car model matches the current model's name, the current car model is
            // kept. The first match wins when several share a model.
            carModel = selectedCar?.firstOrNull() ?: return@observe
            CarSelection.setSelectedCar(carModel)
            CommonData.saveCarModel(this, carModel)
            setFuelPlanKmValue()
        })

        // The latest serve-location answer gates startPaymentActivity.
        summaryViewModel?.isServeLocaiton?.observe(this) {
            isServeLocation = it
        }

        // Writes the server's total credits and previous dues into stored user data. A missing
        // value throws on the assertion, and the catch leaves storage unchanged.
        accountViewModel?.observeRevvCredit()?.observe(this) {
            try {
                val userData = CommonData.getUserData(mContext)
                userData.data.revvCredits = it?.data?.totalRevvCredits?.toDouble()!!
                userData.data.previousDues = it?.data?.previousDues?.toDouble()!!
                CommonData.saveUserData(this, userData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        homeViewModel?.getHomeObserver()?.observe(this) {
            val filterdCity = it.data?.serviceCityData?.serviceCities?.filter { cities ->
                cityId == cities._id
            }
            // If the response has no city whose id equals cityId, the selected city is left as
            // it was and the car model detail is not requested.
            CityListData.selectedCity = filterdCity?.firstOrNull() ?: return@observe
            surgeCharge = CommonUtils.getCitySurChargeAmt(mContext, CityListData.selectedCity)
            getCarModelDetail()
        }

        // Non-empty config data shows the add-on list, with an adapter whose callback points back
        // to this activity. Null or empty data hides the section.
        summaryViewModel?.mConfigExperimentResponse?.observe(this, { configExperimentResponse ->
            if (configExperimentResponse != null) {
                val configExperimentDataList = configExperimentResponse.data
                if (configExperimentDataList != null && !configExperimentDataList.isEmpty()) {

                    binding.layoutConfigExperiment.visibility = View.VISIBLE
                    binding.rvConfigExperiment.apply {
                        layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
                        adapter =
                            ConfigExperimentDataAdapter(
                                mContext,
                                configExperimentDataList,
                                ProductSummaryPricingCallback(this@ProductSummaryActivity, configExperimentResponse)
                            )
                    }
                    // Runs once on arrival so the charges reflect the initial pre-selected cards
                    // before the user touches any item.
                    setAdditionalCharges(configExperimentDataList)
                    // Add-on analytics run in lifecycleScope, apart from the UI work above.
                    lifecycleScope.launch {
                        observeConfigAnalytics(configExperimentResponse)
                    }
                    return@observe
                }
            }
            binding.layoutConfigExperiment.visibility = View.GONE
        })
    }

    /**
     * Builds a currency-styled span for positive dues only, with the typeface on the first
     * character. Zero or negative dues do nothing.
     */
    private fun setPreviousDues(userData: UserData) {
        if (userData.data.previousDues > 0.0) {
            val spannableDues = SpannableString(
                format.format(userData.data.previousDues).toString().dropLast(3)
            )
            val typeface =
                Typeface.create(ResourcesCompat.getFont(mContext, FontIds.currency_font), Typeface.BOLD)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                spannableDues.setSpan(TypefaceSpanFactory.createTypefaceSpan(typeface), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Formats the home total from amount and the pickup total from selfPickupTotalAmt plus
     * additionalCharge. Both strings are cached, and the one for the current delivery type is
     * shown. The span over index 0 to 1 covers the leading currency symbol.
     */
    private fun setTotalAmount(amount: Double) {
        val spannableAmount =
            SpannableString(format.format(amount).toString().dropLast(3))
        val finalSelfPickupAmt =
            SpannableString(
                format.format(selfPickupTotalAmt + additionalCharge).toString().dropLast(3)
            )
        val typeface =
            Typeface.create(ResourcesCompat.getFont(mContext, FontIds.currency_font), Typeface.NORMAL)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            spannableAmount.setSpan(TypefaceSpanFactory.createTypefaceSpan(typeface), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            finalSelfPickupAmt.setSpan(TypefaceSpanFactory.createTypefaceSpan(typeface), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        finalSelfPickupTotalAmount = finalSelfPickupAmt.toString()
        // Pickup shows the pickup total. Home delivery shows amount and caches it as
        // homeDeliveryTotalAmount.
        if (selectedDeliveryType == DeliveryType.PICKUP) {
            binding.payNow.tvTotalAmt.text = finalSelfPickupAmt
        } else {
            binding.payNow.tvTotalAmt.text = spannableAmount
            homeDeliveryTotalAmount = spannableAmount.toString()
        }
    }

    /**
     * Adds up the savings shown under the total. For example, pickup with totalWaiver 300, coupon
     * 500 and applied credits 200 shows Total Saving ₹1,000. Home delivery with the same inputs
     * shows ₹700. The line is hidden when the sum is 0.
     */
    private fun setTotalSavings() {
        var revvCashAmt = if (selectedDeliveryType == DeliveryType.PICKUP) {
            totalWaiver
        } else {
            0
        }
        if (coumpAmtTemp > 0) {
            revvCashAmt += coumpAmtTemp
        }
        if (binding.revvCash.applyCheck.isSelected) {
            revvCashAmt += creditAmount
        }
        if (revvCashAmt > 0) {
            binding.payNow.tvTotalSaving.visibility = View.VISIBLE
            binding.payNow.tvTotalSaving.text = "Total Saving ${format.format(revvCashAmt).toString().dropLast(3)}"
        } else {
            binding.payNow.tvTotalSaving.visibility = View.GONE
        }
    }

    /**
     * Reloads the trip dates from storage into StEtSelector and this activity, then draws the
     * trip, city and hub texts. It also starts the coupon loader spin, sets the coupon layout,
     * refreshes addresses, reprices, and wires the credit check.
     */
    private fun setValue() {
        try {
            // toLong throws for a missing or non-numeric stored value. That skips the rest of this
            // block, including the city, surcharge and hub texts.
            StEtSelector.stDate = Date(CommonData.getStDate(this@ProductSummaryActivity).toLong())
            StEtSelector.etDate = Date(CommonData.getEtDate(this@ProductSummaryActivity).toLong())
            stDate = StEtSelector.stDate
            etDate = StEtSelector.etDate
            if (stDate != null) {
                binding.layoutTripDetails.tvStartDate.text = Html.fromHtml(DateOperations.convertDateWithYear(stDate)).toString()
                binding.layoutTripDetails.tvStartTime.text = Html.fromHtml(DateOperations.getTimeOnly(stDate)).toString()
            }
            if (etDate != null) {
                binding.layoutTripDetails.tvEndDate.text = Html.fromHtml(DateOperations.convertDateWithYear(etDate)).toString()
                binding.layoutTripDetails.tvEndTime.text = Html.fromHtml(DateOperations.getTimeOnly(etDate)).toString()
                binding.layoutTripDetails.tvDuration.text = String.format(
                    Locale.getDefault(),
                    "%s %s",
                    "",
                    DateOperations.humanReadableTimeShort(stDate, etDate).replace(",", "")
                )
            }

            // A notification entrance shows the city name from the intent. Other entrances show
            // the selected city.
            if (entrance.equals("Notification")) {
                binding.layoutTripDetails.tvCityName.text = cityName
            } else {
                binding.layoutTripDetails.tvCityName.text = CityListData.selectedCity?.cityName
            }
            surgeCharge = CommonUtils.getCitySurChargeAmt(mContext, CityListData.selectedCity)

            if (selfPickupAvailable) {
                val hub = "${selectedPickupAddress?.label} (${selectedPickupAddress?.distance} away)"
                binding.deliveryOptions.pickupHubDistance.text = hub
                // Saves the first hub's distance. An empty hub list throws here and ends the
                // block.
                CommonData.saveDistanceforPickup(mContext, hubLocations[0].distance)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Posted so the view has its measured size. The pivot is set to the centre inside the
        // padding, and a linear 2-second rotation repeats indefinitely.
        binding.coupon.ivLoader.apply {
            post {
                val centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2f
                val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
                pivotX = centerX
                pivotY = centerY
                ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
                    duration = 2000
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                    interpolator = LinearInterpolator()
                }.start()

            }
        }

        try {
            // Null and 0 both count as no coupon in this check.
            if (couponAmt == null || couponAmt == 0) {
                // No coupon applied
                binding.coupon.applyCouponLayout.visibility = View.VISIBLE
                binding.coupon.appliedCouponLayout.visibility = View.GONE
            } else if (couponAmt!! > 0) {
                // Coupon applied
                binding.coupon.applyCouponLayout.visibility = View.INVISIBLE
                binding.coupon.appliedCouponLayout.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setLocation()
        // Setup fuel plan
        setFuelPlanKmValue()
        // Setup click listeners
        binding.revvCash.applyCheck.apply {
            setOnClickListener {
                isSelected = !isSelected
                binding.revvCash.applyLayout.isSelected = !binding.revvCash.applyLayout.isSelected
                setFuelPlanKmValue()
            }
        }
    }

    /**
     * Both the option row and its check route to updateSelection, so either tap selects the same
     * type.
     */
    private fun setupClickListeners() {
        binding.deliveryOptions.pickupOption.setOnClickListener {
            updateSelection(DeliveryType.PICKUP)
        }
        binding.deliveryOptions.pickupCheck.setOnClickListener {
            updateSelection(DeliveryType.PICKUP)
        }
        binding.deliveryOptions.homeDeliveryCheck.setOnClickListener {
            updateSelection(DeliveryType.HOME_DELIVERY)
        }
        binding.deliveryOptions.homeDeliveryOption.setOnClickListener {
            updateSelection(DeliveryType.HOME_DELIVERY)
        }
    }

    /**
     * Resets the pickup and return hubs to the first hub (null when there are no hubs) and
     * installs the listener that updateSelection invokes.
     */
    private fun setupDeliveryOptions() {
        selectedPickupAddress = hubLocations.getOrNull(0)
        selectedReturnAddress = hubLocations.getOrNull(0)

        setOnDeliveryTypeSelectedListener { deliveryType ->
            selectedDeliveryType = deliveryType
            when (deliveryType) {
                DeliveryType.PICKUP -> {
                    selfPickupPriceShow()
                    binding.deliveryOptions.pickupHubDistance.text =
                        "${selectedPickupAddress?.label} (${selectedPickupAddress?.distance} away)"
                    // %,d groups thousands in the default locale. For example, totalWaiver 1500
                    // shows "₹ 1,500 discount applied!".
                    binding.deliveryOptions.tvPickupDiscount.text = String.format("\u20b9 %,d discount applied!", totalWaiver)
                    binding.deliveryOptions.pickupAddressText.text = selectedPickupAddress?.address
                    val stDateTemp = Html.fromHtml(DateOperations.convertDateWithoutYearTime(stDate)).toString()
                    val stTimeTemp = Html.fromHtml(DateOperations.getTimeOnly(stDate)).toString()
                    binding.deliveryOptions.tvPickupTime.text = "$stDateTemp, $stTimeTemp"
                }

                // Home delivery reprices through setFuelPlanKmValue, while pickup only swaps in
                // the cached pickup text through selfPickupPriceShow.
                DeliveryType.HOME_DELIVERY -> {
                    binding.deliveryOptions.selfPickupOffer.text = String.format(" Get \u20b9 %,d off on self pickup", totalWaiver)
                    setFuelPlanKmValue()
                    setLocation()

                }
            }
        }
    }

    /**
     * Starts the banner animation on the pickup-save banner. It runs on every setValues call.
     */
    private fun showAnimation() {
        var animation: Animation = AnimationUtils.loadAnimation(
            applicationContext, AnimResources.banner_animation
        )
        binding.deliveryOptions.tvPickupSaveBanner.startAnimation(animation)
    }

    /**
     * Shows both delivery options with the pickup offer and the savings banner using totalWaiver,
     * then wires the taps and the selection listener.
     */
    private fun showDeliveryOptions() {
        binding.deliveryOptions.pickupOption.visibility = View.VISIBLE
        binding.deliveryOptions.homeDeliveryOption.visibility = View.VISIBLE
        binding.deliveryOptions.deliveryOptionsLayout.visibility = View.VISIBLE
        binding.deliveryOptions.homeDeliveryLayout.visibility = View.GONE
        binding.deliveryOptions.selfPickupOffer.visibility = View.VISIBLE
        binding.deliveryOptions.tvPickupSaveBanner.visibility = View.VISIBLE
        binding.deliveryOptions.tvPickupSaveBanner.text = "Pick Up Nearby & Save \u20b9 ${totalWaiver} !"

        setupClickListeners()
        setupDeliveryOptions()
    }

    /**
     * Logs the tip tap and opens the base fare sheet with the interval values read from the
     * intent.
     */
    private fun showBaseFareBreakup() {

        setAnalytics("Summary_baseprice_tip")
        val bottomSheetFragment =
            BasePriceBottomFragment.newInstance(isIntervalBased, intervalBaseInfo)
        bottomSheetFragment.show(supportFragmentManager, "")

    }

    /**
     * Shows the error body and code in a bottom sheet. The code is asserted non-null.
     */
    private fun showErrorMsg(body: String?, i: Int?) {
        val displayDialog = BottomErrorDialog.newInstance(this@ProductSummaryActivity, body, i!!)
        displayDialog.show(supportFragmentManager, "")
    }

    /**
     * Shows heading and body in the login error bottom dialog with a new ConfigInfoSheetCallback.
     */
    internal fun showConfigInfoBottomSheet(heading: String, body: String) {
        LoginErrorBottomDialog.display(
            supportFragmentManager,
            heading,
            body,
            ConfigInfoSheetCallback()
        )
    }

    /**
     * The selector receives this activity, which implements SelectSameLocationListener and its
     * sameReturnLocation.
     */
    private fun showDropLocationSelector() {
        val dropLocationSelectorFragment =
            DropLocationSelectorFragment.newInstance(this@ProductSummaryActivity)
        dropLocationSelectorFragment.show(supportFragmentManager, "")
    }

    /**
     * Computes what would be due now if the applied credits were removed on the partial path: the
     * displayed total plus creditAmount minus podAmount. For example, totalAmt 4300,
     * additionalCharge 199, creditAmount 200 and podAmount 1000 give 3699. podAmount is asserted
     * non-null.
     */
    private fun showRevvCashRemoveBottomDialog() {

        var totalAmount =
            ((totalAmt + additionalCharge) + (creditAmount) - (podAmount!!))
        var totalAmountSelfPickup =
            ((selfPickupTotalAmt + additionalCharge) + (creditAmount) - (podAmount!!))

        if (selectedDeliveryType == DeliveryType.PICKUP) {
            val bottomDialog = BottomPODRevvCashDialog.newInstance(this@ProductSummaryActivity, totalAmountSelfPickup)
            bottomDialog.show(supportFragmentManager, "")
        } else {
            val bottomDialog = BottomPODRevvCashDialog.newInstance(this@ProductSummaryActivity, totalAmount)
            bottomDialog.show(supportFragmentManager, "")
        }
    }

    /**
     * Remove toggles the credit check and its layout off, then reprices. Cancel leaves everything
     * unchanged.
     */
    private fun showRevvCshRemoveDialog(totalAccumulatedAmount: Int) {
        CommonDialog.With(mActivity)
            .showRevvCashRemoveDialog(
                totalAccumulatedAmount,
                object : CommonDialog.IRevvCashRemoveDialogClickCallback {

                    override fun onRemoveClick() {
                        binding.revvCash.applyCheck.isSelected = !binding.revvCash.applyCheck.isSelected
                        binding.revvCash.applyLayout.isSelected = !binding.revvCash.applyLayout.isSelected
                        setFuelPlanKmValue()
                    }

                    override fun onCancelClick() {
                    }

                }
            )
    }

    /**
     * Shown when paying without a selected delivery option. It highlights the warning, scrolls to
     * it, fades it in, and shakes it sideways through offsets 10, -10, 5 and back to 0 over 500
     * ms.
     */
    private fun showWarningWithScroll() {

        binding.layoutWarning.visibility = View.VISIBLE
        binding.layoutWarningHighlight.setBackgroundResource(DrawableIds.warning_background)

        // Posted so the warning, just made visible, has been laid out and its top is valid for the
        // scroll.
        binding.layoutWarning.post {
            // Scroll to warning view
            val scrollView = binding.root.findViewById<NestedScrollView>(
                ResourceIds.nestedScrollView
            )
            scrollView?.smoothScrollTo(0, binding.layoutWarning.top)

            // Smooth fade-in animation
            binding.layoutWarning.alpha = 0f
            binding.layoutWarning.animate()
                .alpha(1f)
                .setDuration(300)
                .start()

            // Shake animation
            val shake = ObjectAnimator.ofFloat(
                binding.layoutWarning, "translationX",
                0f, 10f, -10f, 10f, -10f, 5f, -5f, 0f
            )
            shake.duration = 500
            shake.start()
        }

    }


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
        // A location the server marks as not served stops here with a toast. Otherwise payment
        // opens only after acknowledgement, and before that the verification sheet is shown. The
        // verification sheet gets this activity as listener, and dialogDismiss(true) calls this
        // method again.
        if(isServeLocation){
        if(isAcknowledged){
            // The search is saved with the payment page id before leaving the screen.
            saveSearch(PageId.PaymentActivity.type)
            val intent = Intent(mContext, PaymentNewActivity::class.java)
            intent.putExtra("amount", amount)
            intent.putExtra("whichFlow", FlowEnum.Creation.value)
            intent.putExtra("isPartialAmount", isPartialAmount)
            intent.putExtra("rtPriceInfoDetail", rtPriceInfoDetail)
            intent.putExtra("bookingType", BookingType.BOOKING_TYPE_RT.type)
            intent.putExtra("paymentType", this.paymentType)
            intent.putExtra("promoCodeName", couponName)
            intent.putExtra("promoCodeAmount", couponAmt?.toDouble())
            intent.putExtra("priceInfoID", priceInfoID)
            intent.putExtra("isRevvGold", isRevvGold)
            intent.putExtra("surgeCharge", this.surgeCharge)
            intent.putExtra("podAmount", podAmount)
            intent.putExtra("goldPrice", goldPrice)
            intent.putExtra("bookingDetailData", this.rtPriceInfoDetail?.bookingDetailData)

            // The add-on list travels inside a Bundle under expDetailsBundle, nested in the intent
            // extra expDetails.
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



    /**
     * Starts the main screen on tab 0 in a fresh task, clearing the existing one, and finishes
     * this activity.
     */
    fun takeToMainActivity() {
        val intent = Intent(mContext, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("OpenWhichTab", 0)
        startActivity(intent)
        finish()
    }

    /**
     * Every branch shows the return hub's address. Only a return address equal to the pickup
     * address also clears isDifferentReturnLocation.
     */
    private fun updateReturnLocationUI() {
        if (selectedReturnAddress?.address == selectedPickupAddress?.address) {
            isDifferentReturnLocation = false
            binding.deliveryOptions.returnAddressText.text = selectedReturnAddress?.address
        } else if (isDifferentReturnLocation && selectedReturnAddress != null) {
            binding.deliveryOptions.returnAddressText.text = selectedReturnAddress?.address
        } else {
            binding.deliveryOptions.returnAddressText.text = selectedReturnAddress?.address
        }
    }

    /**
     * Applies a delivery type to the selection state and the views, hides any warning, and then
     * invokes the selection listener.
     */
    private fun updateSelection(deliveryType: DeliveryType) {
        selectedDeliveryType = deliveryType
        binding.deliveryOptions.pickupOption.isSelected = deliveryType == DeliveryType.PICKUP
        binding.deliveryOptions.homeDeliveryOption.isSelected = deliveryType == DeliveryType.HOME_DELIVERY
        binding.layoutWarning.visibility = View.GONE
        binding.layoutWarningHighlight.background = null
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
            // The pickup offer reappears under home delivery only when pickup is available.
            if (selfPickupAvailable) {
                binding.deliveryOptions.selfPickupOffer.visibility = View.VISIBLE
            }
        }
        // The listener runs last, after the views reflect the new type. Until setupDeliveryOptions
        // installs it, nothing reprices here.
        onDeliveryTypeSelected?.invoke(deliveryType)
    }

    /**
     * Sends promoCodeApplied for verification, using the selected plan's hourly fare, the car's
     * own start and end dates, the pricing type, app version, city surcharge and AB flags. A
     * positive discount that comes back is applied as the coupon and the screen is repriced.
     */
    @SuppressLint("SetTextI18n")
    private fun verifyPromoCode() {
        if (!TextUtils.isEmpty(promoCodeApplied)){
            val carDetail = CarSelection.selectedCar
            var amount = 0.0
            try {
                if(CarSelection.getIsFuelSelected()){
                    // The plan's hourly fare is sent as the amount. A missing fare leaves 0.0.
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

            val pricingType = if (CarSelection.getIsFuelSelected()) {
                carDetail?.pricingTypesFareWithFuel?.get(CarSelection.pricingPlanSelected)?.pricingType
            }else{
                carDetail?.pricingTypesFare?.get(CarSelection.pricingPlanSelected)?.pricingType
            }

            try {
                // couponViewModel is created only on the Notification entrance. On other entrances
                // this call and the observer below do nothing.
                couponViewModel?.verifyCoupon(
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

            // Only a positive discount is applied. A 0 or missing amount leaves the current coupon
            // as it was.
            couponViewModel?.couponResponse?.observe(this@ProductSummaryActivity) { it ->
                val discountAmt = it?.data?.promoCodeAmount ?: 0
                if (discountAmt > 0) {
                    couponAmt = it?.data?.promoCodeAmount
                    couponName = it?.data?.promoCodeName
                    setFuelPlanKmValue()
                }
            }
        }
    }

    /**
     * Starts configAnalyticsBlock on the IO dispatcher for a non-empty list and returns without
     * waiting for it. The new CoroutineScope is not tied to the activity lifecycle.
     */
    suspend fun configAnalytics(list: List<ConfigExperimentData>?) {
        if (list != null) {
            if (list.isNotEmpty()) {
                CoroutineScope(Dispatchers.IO).launch {
                    configAnalyticsBlock(list)
                }
            }
        }
    }

    /**
     * Reprices after a dialog closes, so any selection it changed shows up in the totals.
     */
    override fun dialogDismiss() {
        setFuelPlanKmValue()
    }

    /**
     * Reads the launch extras into fields: both legs, hub lists, car id, entrance, city, promo
     * code, credit flag and pricing type. Stored pickup availability and discount are read as
     * well. The Notification entrance also restores the dates and creates the home, car list and
     * coupon view models.
     */
    @SuppressLint("Serializable")
    override fun getIntentValues() {
        super.getIntentValues()
        deliverLatitude = intent.getDoubleExtra("deliver_latitude", 0.0)
        deliverLongitude = intent.getDoubleExtra("deliver_longitude", 0.0)
        deliverAddress = intent.getStringExtra("deliver_address")
        returnLatitude = intent.getDoubleExtra("return_latitude", 0.0)
        returnLongitude = intent.getDoubleExtra("return_longitude", 0.0)
        returnAddress = intent.getStringExtra("return_address")
        isReturnLocationSame = intent.getBooleanExtra("isReturnLocationSame", true)
        entrancePLP = intent.getBooleanExtra("entrance_plp", false)

        // A missing extra, or one that is not an ArrayList, gives an empty list.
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
            // Pickup availability and discount come from storage, not the intent. totalWaiver is 0
            // when no discount data is stored.
            selfPickupAvailable=CommonData.getSelfPickupAvailable(this)
            selfPickupDiscountData = CommonData.getSelfPickupDiscountData(this)
            totalWaiver = selfPickupDiscountData?.totalWaiver ?: 0
            // Only a notification launch restores dates here, requests the minimum booking
            // duration, and records the target customer. isPushClicked is then sent with saved
            // searches.
            if (entrance.equals("Notification")) {
                if (CommonData.getStDate(this@ProductSummaryActivity) != null) {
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
            // Interval values are used only when both extras are present. Otherwise they reset to
            // false and empty. Either way they are copied into CarSelection.
            if (intent.hasExtra("isIntervalBased") && intent.hasExtra("intervalBaseInfo")) {
                intervalBaseInfo = intent.getStringExtra("intervalBaseInfo") ?: "".also{intervalBaseInfo = it}
                isIntervalBased = intent.getBooleanExtra("isIntervalBased", false)
            } else {
                isIntervalBased = false
                intervalBaseInfo = ""
            }
            CarSelection.setIntervalBaseInfo(intervalBaseInfo)
            CarSelection.setIsIntervalBased(isIntervalBased)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Addresses are saved even when reading the extras threw.
        saveAddress()
    }

    /**
     * Routes results from the screens this activity started, using the request codes. Location
     * results are applied to the matching leg. A coupon result sets the coupon and reprices. An
     * acknowledgement result continues to payment. A login result re-runs validation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == DELIVERY_LOCATION_REQUEST) {
            getLatLngAddress(data!!, true)
        } else if (resultCode == Activity.RESULT_OK && requestCode == RETURN_LOCATION_REQUEST) {
            getLatLngAddress(data!!, false)
        } else if (resultCode == Activity.RESULT_OK && requestCode == COUPON_REQUEST) {
            // A result without PromoCodeAmt or CashBackAmt stores 0 for that field.
            couponName = data?.getStringExtra("PromoCodeName")
            couponAmt = data?.getIntExtra("PromoCodeAmt", 0)
            isCashBack = data?.getBooleanExtra("IsCashBack", false)
            cashBackAmt = data?.getIntExtra("CashBackAmt", 0)
            setAnalytics("Summary_promo_success", 0, couponName)
            setFuelPlanKmValue()
        } else if (resultCode == Activity.RESULT_OK && requestCode == ACKNOWLEDGEMENT_REQUEST) {
            // Acknowledgement resumes the payment hand-off, which needs rtPriceInfoDetail to have
            // arrived already.
            isAcknowledged = true
            saveAddress()
            startPaymentActivity(
                rtPriceInfoDetail!!,
                rtPriceInfoDetail?.adjust_amountDouble,
                rtPriceInfoDetail?.paymentMode,
                rtPriceInfoDetail?.priceInfoId,
                rtPriceInfoDetail?.paytmSscToken)
        } else if (requestCode == LOGIN_SIGNUP_REQUEST) {
            // A cancelled login, or one that leaves no stored user, sends the user to the main
            // screen.
            if (resultCode == Activity.RESULT_OK) {
                val userData: UserData? = CommonData.getUserData(mContext)
                if (userData == null) {
                    takeToMainActivity()
                } else {
                    checkValidationLevel(userData)
                }
            } else {
                takeToMainActivity()
            }
        }
    }

    /**
     * When this is the only activity in its task, back opens the product detail screen in a fresh
     * task. The clear-task flag removes this task first.
     */
    override fun onBackPressedHandler() {
        if (isTaskRoot) {
            val intent = Intent(this, ProductDetailActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        } else {
            super.onBackPressedHandler()
        }
    }

    override fun onCancelDialog() {

    }



    /**
     * Dispatches taps on the views returned by registerClickListener after the base class handles
     * the click.
     */
    override fun onClick(view: View?) {
        super.onClick(view)

        when (view?.id) {
            R.id.imgBack -> {
                onBackPressedHandler()
            }

            R.id.icInfo -> {
                callShowPriceDetailConcise()
            }

            R.id.promoClickArea -> {
                setAnalytics("Summary_promo_Load")
                val intent = Intent(this, CouponActivity::class.java)
                intent.putExtra("isSelectCoupon", true)
                startActivityForResult(intent, COUPON_REQUEST)
            }

            R.id.mLayoutTotalAmt,
            R.id.tvProceedToPay,
            R.id.tvPayTotalAmt -> {
                // Paying needs a delivery option selected; otherwise the warning is shown and
                // scrolled into view. The chosen type and, when pickup is available, a pickup
                // distance are saved first.
                if ((binding.deliveryOptions.homeDeliveryOption.isSelected || binding.deliveryOptions.pickupOption.isSelected)) {
                    CommonData.saveSelfPickup(mContext, selectedDeliveryType === DeliveryType.PICKUP)
                    if (selfPickupAvailable) {
                        // For home delivery the distance of the first hub is stored; with no hub,
                        // an empty distance.
                        CommonData.saveDistanceforPickup(
                            mContext,
                            (if (selectedDeliveryType === DeliveryType.PICKUP) selectedPickupAddress else hubLocations.getOrNull(0))?.distance ?: ""
                        )
                    }
                    // The full-payment path clears isPartialAmount and sends the request straight
                    // away.
                    isPartialAmount = false
                    setAnalytics("Summary_Paynow")
                    priceInfoHit()
                } else {
                    showWarningWithScroll()
                }
            }

            R.id.mCardPOD -> {
                if (binding.deliveryOptions.homeDeliveryOption.isSelected || binding.deliveryOptions.pickupOption.isSelected) {
                    CommonData.saveSelfPickup(mContext, selectedDeliveryType === DeliveryType.PICKUP)
                    if (selfPickupAvailable) {
                        CommonData.saveDistanceforPickup(
                            mContext,
                            (if (selectedDeliveryType === DeliveryType.PICKUP) selectedPickupAddress else hubLocations.getOrNull(0))?.distance ?: ""
                        )
                    }
                    // The partial-payment path may first offer to remove applied credits through
                    // podProceedClick.
                    isPartialAmount = true
                    setAnalytics("Summary_Paynow")
                    podProceedClick()
                } else {
                    showWarningWithScroll()
                }
            }

            // Address editing is reachable only for home delivery. For pickup the tap does
            // nothing.
            R.id.mDeliveryEdit -> {
                if (selectedDeliveryType === DeliveryType.HOME_DELIVERY) {
                    setAnalytics("Summary_DLocation_Tap")
                    changeLocation(true, deliverAddress, DELIVERY_LOCATION_REQUEST)
                }
            }

            // The return edit opens the same-or-different selector, whose answer arrives in
            // sameReturnLocation.
            R.id.mReturnEdit -> {
                if (selectedDeliveryType === DeliveryType.HOME_DELIVERY) {
                    isReturnLocationSame = false
                    showDropLocationSelector()
                    setAnalytics("Summary_RLocation_Tap")
                }
            }

            // The remove dialog opens only while credits are applied.
            R.id.revvCashArea -> {
                if (binding.revvCash.applyCheck.isSelected) {
                    showRevvCshRemoveDialog(creditAmount)
                }
            }

            // The hub sheet applies the chosen hub to both pickup and return, and refreshes the
            // label, address and saved distance.
            R.id.mTxtMoreLocation -> {
                addressBottomSheetFragment = AddressBottomSheetFragment.Companion.newInstance(
                    selectedPickupAddress ,
                    hubLocations ,
                    true
                ) { selectedLocation ->
                    selectedPickupAddress = selectedLocation
                    selectedReturnAddress = selectedLocation
                    binding.deliveryOptions.pickupHubDistance.text = "${selectedPickupAddress?.label} (${selectedPickupAddress?.distance} away)"
                    binding.deliveryOptions.pickupAddressText.text = selectedPickupAddress?.address
                    CommonData.saveDistanceforPickup(mContext, selectedLocation.distance)
                }
                addressBottomSheetFragment?.show(supportFragmentManager, "AddressBottomSheetFragment")
                addressBottomSheetFragment?.isCancelable = true
            }

            R.id.tvSelectedCoupon -> {}

            // Clears the coupon and cashback, then reprices so the totals no longer include the
            // discount.
            R.id.crossCoupon -> {
                couponAmt = null
                couponName = null
                isCashBack = false
                cashBackAmt = null
                setFuelPlanKmValue()
            }

            R.id.tvTnC -> {
                setAnalytics("Summary_tnc_tap")
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("link", CommonData.TermsAndConditionsURL)
                startActivity(intent)
            }

            // Directions always use the first hub's coordinates.
            R.id.mTxtGetDirection -> {
                CommonUtils.openGoogleMap(mActivity, hubLocations[0].lat, hubLocations[0].lng)
            }
        }
    }

    /**
     * On each start, a stored car model replaces the one held in CarSelection and carModel.
     */
    override fun onStart() {
        super.onStart()

        if (CommonData.getCarModel(this) != null) {
            CarSelection.selectedCar = CommonData.getCarModel(this)
            carModel = CommonData.getCarModel(this)
        }
    }

    /**
     * Confirmation from the credit removal sheet turns the credit check off, reprices, and then
     * sends the partial-payment request.
     */
    override fun podRevvCashProceedListener(proceed: Boolean) {
        if (proceed) {
            binding.revvCash.applyCheck.isSelected = !binding.revvCash.applyCheck.isSelected
            binding.revvCash.applyLayout.isSelected = !binding.revvCash.applyLayout.isSelected
            setFuelPlanKmValue()
            isPartialAmount = true
            priceInfoHit()
        }
    }

    /**
     * Views whose taps are routed to onClick. Each id handled there must come from one of these
     * views.
     */
    override fun registerClickListener(): Array<View>? {
        return arrayOf(
            binding.imgBack,
            binding.payNow.icInfo,
            binding.coupon.promoClickArea,
            binding.payNow.mLayoutTotalAmt,
            binding.payNow.tvPayTotal,
            binding.paymentOptions.tvPayFullAmount,
            binding.paymentOptions.btnPayPod,
            binding.deliveryOptions.mDeliveryEdit,
            binding.deliveryOptions.mReturnEdit,
            binding.coupon.tvCouponName,
            binding.coupon.crossCoupon,
            binding.tvTnC,
            binding.revvCash.revvCashArea,
            binding.deliveryOptions.mTxtGetDirection,
            binding.deliveryOptions.morePickupLocations
        )
    }

    /**
     * Handles the selector's answer. A different return location opens the map for the return leg.
     * Returning at the delivery point copies the delivery leg into the return leg and saves it.
     * Either way the address texts refresh.
     */
    override fun sameReturnLocation(isReturnLocationSame: Boolean) {
        this.isReturnLocationSame = isReturnLocationSame
        setAnalytics("Return_Location_optionsubmit")
        if (!isReturnLocationSame) {
            this.isReturnLocationSame = false
            // isReturnLocationSame is false on this branch, so the map opens for the return leg.
            changeLocation(isReturnLocationSame, returnAddress, RETURN_LOCATION_REQUEST)
        } else {
            // Return at the delivery location
            returnLatitude = deliverLatitude
            returnLongitude = deliverLongitude
            returnAddress = deliverAddress
            saveAddress()
        }
        setLocation()
    }

    /**
     * Adapters report events here. The CTA type is not used.
     */
    override fun setAnalyticsEvent(eventName: String, eventCtaType: Int) {
        setAnalytics(eventName)
    }

    /**
     * Inflates the binding that every other method reads, so this must run before any of them
     * touch views.
     */
    override fun setLayoutResource(): View {
        binding = ProductSummaryBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * No toolbar view is supplied to the base class.
     */
    override fun setToolbarId(): View? {
        return null
    }

    /**
     * Entry for drawing the screen. A missing user or a LEVEL_1 user goes through
     * checkValidationLevel. Any other level goes straight to setData. The banner animation starts
     * in every case.
     */
    override fun setValues() {
        user = CommonData.getUserData(mContext)
        if (user != null) {
            if (user?.data?.validationLevel?.toInt() == ValidationLevels.LEVEL_1.validationLevel) {
                checkValidationLevel(user)
            } else {
                setData()
            }
        } else {
            checkValidationLevel(user)
        }

        showAnimation()
    }

    /**
     * Records the acknowledgement answer from the verification sheet. A positive answer saves the
     * addresses and resumes the payment hand-off with the stored price info.
     */
    override fun dialogDismiss(isAcknowledged: Boolean) {
        this.isAcknowledged = isAcknowledged
        if (isAcknowledged) {
            saveAddress()
            startPaymentActivity(
                rtPriceInfoDetail!!, rtPriceInfoDetail?.adjust_amountDouble,
                rtPriceInfoDetail?.paymentMode, rtPriceInfoDetail?.priceInfoId,
                rtPriceInfoDetail?.paytmSscToken
            )
        }
    }
    }

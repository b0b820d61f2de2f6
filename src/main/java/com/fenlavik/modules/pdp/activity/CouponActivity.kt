/*
 * Shows the offers available for the selected car, city and pricing plan, and lets the user type
 * or tap a promo code and verify it with the server. setValues reads the "isSelectCoupon" extra,
 * builds the CouponViewModel, ties the text field to its isEditing flag and then calls
 * observeViewModel. observeViewModel subscribes to the loading, offer list, verification and error
 * LiveData, then requests the offer list. Verification and analytics read the car, plan and dates
 * from the shared CarSelection, CityListData and StEtSelector state. A verified code with a
 * positive amount goes back to the caller through setResult, and any other outcome shows the hint
 * text as an error.
 */
package com.fenlavik.modules.pdp.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.string as StringRes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.listener.RecyclerItemClickListener
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.pdp.adapter.CouponAdapter
import com.fenlavik.modules.pdp.viewmodel.CouponViewModel
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.RequestFailureErrorCodes
import app.binding.SearchBarBinding
import org.json.JSONArray

/**
 * binding is lateinit and is assigned only in setLayoutResource, so setToolbarId,
 * registerClickListener and setValues must run after it or they throw.
 */
class CouponActivity : BaseActivity() {
    private val TAG: String = "CouponActivity"
    /**
     * The code most recently sent for verification. It is set in verifyPromoCode and reported in
     * the failure analytics event in showCouponError.
     */
    private var coupon: String? = null
    private lateinit var couponViewModel: CouponViewModel
    internal lateinit var binding: SearchBarBinding
    private var isAb = false
    /**
     * Passed as the last argument of every verifyCoupon request.
     */
    private var selfPickupAB = false
    /**
     * When true, the chip row is shown and tapping an offer fills in and verifies its code. When
     * false, the list is display-only and the empty text doubles as its header.
     */
    internal var isSelectCoupon: Boolean = false

    override fun setToolbarId(): View= binding.toolbar

    /**
     * The apply button is the only view registered here, and onClick turns its clicks into a
     * verification of the typed code.
     */
    override fun registerClickListener(): Array<View> {
        return arrayOf(binding.mImgCouponSelect)
    }

    override fun setLayoutResource(): View {
        binding = SearchBarBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setValues() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Defaults to false when the caller sends no extra.
        isSelectCoupon = intent.getBooleanExtra("isSelectCoupon", false)
        if (isSelectCoupon) {
            binding.chipRow.visibility = View.VISIBLE
            binding.emptyText.visibility = View.GONE
            binding.suggestionPanel.setBackgroundColor(ContextCompat.getColor(this, ColorRes.coupon_select_background))
        } else {
            binding.chipRow.visibility = View.GONE
            binding.emptyText.visibility = View.VISIBLE
            binding.suggestionPanel.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        }
        // The error hint starts hidden. showCouponError reveals it, and a successful response
        // hides it again.
        binding.hintText.visibility = View.GONE

        val viewModelFactory = BaseViewModelFactory(RestClient.getApiService())
        // The provider is scoped to this activity, so the same CouponViewModel and its LiveData
        // survive configuration changes.
        couponViewModel = ViewModelProvider(this, viewModelFactory)[CouponViewModel::class.java]

        binding.searchInput.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any non-empty text sets isEditing to true, and its observer enables the apply
                // button. For example, typing "A" enables the button and deleting it disables the
                // button again.
                if (s.isNotEmpty()) {
                    couponViewModel.isEditing.value = true
                } else {
                    couponViewModel.isEditing.value = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        isAb = CommonData.getAbExp(mContext)
        selfPickupAB = CommonData.getAbExp(mContext)
        // Must run after couponViewModel is assigned, because observeViewModel both subscribes to
        // it and starts the offer request.
        observeViewModel()
    }

    // Surge charge of the selected city from the cached pricing data, 0 when not found
    private val surgeChargeAmt: Int
        get() {
            // Scans the cached pricing JSON for the first entry whose "city" matches the selected
            // city name exactly, case included, and returns its surgeCharge. optInt gives 0 when
            // that key is absent. No cache, no match, no selected city or a parse error also give
            // 0.
            try {
                val cityPricingData = preferenceManagerInstance?.getCityPricingData()
                if (!TextUtils.isEmpty(cityPricingData)) {
                    val jCities = JSONArray(cityPricingData)
                    for (i in 0..<jCities.length()) {
                        if (jCities.getJSONObject(i).optString("city").equals(
                                CityListData.selectedCity?.cityName, false)
                        ) {
                            return jCities.getJSONObject(i).optInt("surgeCharge")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }

    /**
     * Set Analytics
     */
    private fun setAnalytics(event: String, i: Int? = null, coupon: String? = null, isPromoBannerClick: Boolean = false) {
        // Every field is read inside one try block. A missing car, plan, start date or user record
        // throws, and the whole event is dropped rather than sent partly filled.
        try {
            val b = Bundle()
            val isFuelSelected = CarSelection.isFuelSelected
            val planPos = CarSelection.pricingPlanSelected
            val car = CarSelection.selectedCar
            val isLoggedIn =
                if (CommonData.getUserData(mActivity) != null &&
                    CommonData.getUserData(mActivity).data != null
                ) {
                    "Yes"
                } else {
                    "No"
                }
            b.putString("IS_logged_in", isLoggedIn)
            b.putString("City", CityListData.selectedCity?.cityName)
            b.putInt(
                "address_cached",
                if (CommonData.getLastDeliverAddress(mContext)
                        .toString() != null && CommonData.getLastDeliverAddress(
                        mContext
                    ).toString().length > 0
                ) 1 else 0
            )
            // The plan at pricingPlanSelected comes from the with-fuel list when isFuelSelected is
            // true, and from the plain list otherwise. The same choice is used for total_price and
            // security_deposit.
            b.putDouble(
                "base_price", if (isFuelSelected) car!!.pricingTypesFareWithFuel!![planPos]
                    .bookingCharges!!.toDouble() else car!!.pricingTypesFare!![planPos].bookingCharges!!
                    .toDouble()
            )
            b.putDouble(
                "total_price",
                (if (isFuelSelected) car!!.pricingTypesFareWithFuel!![planPos].totalAmount else car!!.pricingTypesFare!![planPos].totalAmount)!!
            )
            b.putDouble(
                "security_deposit",
                (if (isFuelSelected) car!!.pricingTypesFareWithFuel!![planPos].securityDeposit else car!!.pricingTypesFare!![planPos].securityDeposit)!!
            )
            b.putString("car_model", CarSelection.selectedCar?.model)
            // Lead time is derived from the start date in StEtSelector, and a null start date ends
            // the event here.
            b.putDouble("Lead_Time", DateOperations.getLeadTime(StEtSelector.stDate!!.time))
            b.putInt(
                "address_cached",
                if (CommonData.getLastDeliverAddress(mContext).toString() != null && CommonData.getLastDeliverAddress(
                        mContext
                    ).toString().length > 0
                ) 1 else 0
            )
            b.putDouble(
                "outstanding_dues",
                CommonData.getUserData(this@CouponActivity).data.previousDues
            )
            b.putDouble("revv_cash", CommonData.getUserData(mContext).data.revvCredits)
            // promocode is only added for a non-empty code, so the apply and fail events for an
            // empty field carry no code.
            if (!TextUtils.isEmpty(coupon)) {
                b.putString("promocode", coupon)
            }
            b.putBoolean("promoBannerClick", isPromoBannerClick)
            fireEvents(event, b)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The footer background and the button's enabled state switch together, so the look of the
     * footer matches whether clicks are accepted.
     */
    private fun setButtonStatus(isEnable: Boolean) {
        if (isEnable) {
            binding.resultFooter.background = getDrawable(DrawableIds.coupon_apply_enabled_bg)
            binding.mImgCouponSelect.isEnabled = true
        } else {
            binding.resultFooter.background = getDrawable(DrawableIds.coupon_apply_disabled_bg)
            binding.mImgCouponSelect.isEnabled = false
        }
    }

    /**
     * With the default empty message the hint keeps its current text. The fail event reports the
     * last verified code, which may be from an earlier attempt.
     */
    private fun showCouponError(message: String = "") {
        setAnalytics("Summary_promo_fail", coupon = coupon)
        binding.hintText.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(message)) {
            binding.hintText.text = message
        }
    }

    /**
     * Verify promo code
     */
    fun verifyPromoCode(clickEvent: Boolean = false) {
        // An empty field sends no request and only shows the hint.
        if (!TextUtils.isEmpty(binding.searchInput.text.toString())) {
            val car = CarSelection.selectedCar
            var hourlyFare = 0.0
            // If the car or plan is missing, hourlyFare stays 0.0 and the request is still
            // attempted.
            try {
                hourlyFare =
                    if (CarSelection.isFuelSelected) car!!.pricingTypesFareWithFuel!![CarSelection.pricingPlanSelected].hourlyFare!! else car!!.pricingTypesFare!![CarSelection.pricingPlanSelected].hourlyFare!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The car's UTC start and end strings are converted to local time and then to the
            // server's date format.
            val stDate =
                DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(
                    DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(car?.startDate)
                )
            val etDate =
                DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(
                    DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(car?.endDate)
                )
            val userData = CommonData.getUserData(mContext)

            val planPosition =
                if (CarSelection.isFuelSelected) car?.pricingTypesFareWithFuel?.get(CarSelection.pricingPlanSelected)?.pricingType else car?.pricingTypesFare?.get(CarSelection.pricingPlanSelected)?.pricingType
            // keeperId is read from a string resource, not from user data.
            val keeperId: String = resources.getString(StringRes.couponRequestValue)
            val appVersion = CommonUtils.getAppVersionInt(mActivity)
            try {
                // The code is stored before analytics runs, so a later failure event reports this
                // code.
                this.coupon = binding.searchInput.text.toString()
                setAnalytics("Summary_applypromo", 0, binding.searchInput.text.toString(), clickEvent)
                val promoCodeName = binding.searchInput.text.toString()
                val customerId = userData.data.customerID
                // A null car id or pricing type throws inside this try block. In that case no
                // request is made and no error is shown.
                val carModelId = car?._id!!
                val latitude = car?.latitude
                val longitude = car?.longitude
                val surChargeAmt = CommonUtils.getCitySurChargeAmt(mContext, CityListData.selectedCity)
                // The result arrives through couponResponse or errorResponse, both observed in
                // observeViewModel.
                couponViewModel.verifyCoupon(
                    promoCodeName,
                    hourlyFare,
                    "mobile",
                    stDate,
                    etDate,
                    customerId,
                    carModelId,
                    latitude,
                    longitude,
                    planPosition!!,
                    keeperId,
                    appVersion,
                    surChargeAmt,
                    false, selfPickupAB
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            showCouponError()
        }
    }

    fun observeViewModel() {
        // The loading dialog follows isLoading for both the offer list and verification requests.
        couponViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                LoadingBox.showLoadingDialog(mActivity, "")
            } else {
                LoadingBox.dismissLoadingDialog()
            }
        }
        couponViewModel.isEditing.observe(this) { isEditing -> this.setButtonStatus(isEditing) }
        // Each list emission builds a new vertical adapter. A null or empty list shows a fixed
        // no-offers message. A non-empty list hides the empty text in select mode, or sets it to
        // the available-offers header otherwise.
        couponViewModel.getCouponObserver().observe(this, Observer { list ->
            if (list == null || list.size == 0) {
                binding.emptyText.visibility = View.VISIBLE
                binding.emptyText.text = "We do not have active offers at this time"
            }
            if (list != null) {
                if (list.size > 0) {
                    if (isSelectCoupon) {
                        binding.emptyText.visibility = View.GONE
                    } else {

                        binding.emptyText.text = getString(StringRes.available_offers)
                    }
                }
                val rvCoupon = binding.rvCoupon
                rvCoupon.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                val offerAdapter = CouponAdapter(this@CouponActivity, list)
                rvCoupon.adapter = offerAdapter
                rvCoupon.addOnItemTouchListener(
                    RecyclerItemClickListener(
                        this@CouponActivity, rvCoupon,
                        object : RecyclerItemClickListener.OnItemClickListener {
                            override fun onItemClick(view: View, position: Int) {
                                if (isSelectCoupon) {
                                    // Setting the text also fires the text watcher, which enables
                                    // the button. verifyPromoCode(true) then marks the analytics
                                    // event as a promo banner click.
                                    binding.searchInput.setText(list[position].promoCodeID!!.promoName)
                                    verifyPromoCode(true)
                                }
                            }
                            override fun onItemLongClick(view: View?, position: Int) {}
                        })
                )
            }
        })
        couponViewModel.couponResponse.observe(this) { response ->
            if (response?.data != null && response.data.promoCodeAmount != null && response.data.promoCodeAmount!! > 0) {
                binding.hintText.visibility = View.GONE
                // These extras are the keys the caller reads from the result intent.
                val intent = Intent()
                intent.putExtra("PromoCodeName", response.data.promoCodeName)
                intent.putExtra("PromoCodeAmt", response.data.promoCodeAmount!!)
                intent.putExtra("IsCashBack", response.data.isCashBack)
                intent.putExtra("CashBackAmt", response.data.cashBackAmount)
                setResult(RESULT_OK, intent)
                finish()
            } else {
                showCouponError(response?.message!!)
            }
        }
        couponViewModel.errorResponse.observe(this) { response -> showCouponError(response?.message!!) }
        // throwableLiveDate is nullable, so nothing is observed when it is null. A throwable with
        // a message goes to RequestFailureErrorCodes.checkCode, which needs mContext to be an
        // Activity.
        couponViewModel.throwableLiveDate?.observe(
            this
        ) { throwable ->
            if (!TextUtils.isEmpty(throwable?.message)) {
                RequestFailureErrorCodes.checkCode(mContext as Activity, throwable)
                Log.e(TAG, "Error : " + throwable?.message)
            } else {
                Log.d(TAG, "No Error")
            }
        }
        // The offer list needs a city id, a car model id and a pricing type. If any is null, the
        // case is recorded to Crashlytics, a toast is shown and no offer request is made.
        val serviceCityID = CityListData.selectedCity?._id
        val carModelID = CarSelection.selectedCar?._id
        // The pricing type comes from the with-fuel or plain plan list, matching the choice made
        // in verifyPromoCode.
        val pricingType =
            if (CarSelection.isFuelSelected) CarSelection.selectedCar?.pricingTypesFareWithFuel?.get(CarSelection.pricingPlanSelected)?.pricingType else CarSelection.selectedCar?.pricingTypesFare?.get(CarSelection.pricingPlanSelected)?.pricingType
        if (serviceCityID == null || carModelID == null || pricingType == null) {
            FirebaseCrashlytics.getInstance().recordException(
                Throwable("serviceCityID = null || carModelID = null || pricingType = null")
            )
            Toast.makeText(mContext, "No offers available", Toast.LENGTH_SHORT).show()
        } else {
            couponViewModel.getOfferList("android", serviceCityID, carModelID, pricingType!!)
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)

        // Only the apply button triggers verification here, with clickEvent false.
        if (view?.id == ResourceIds.mImgCouponSelect) {
            verifyPromoCode()
        }
    }
}

/*
 * Shows the detail screen for one selected rental car over a chosen start and end time, with a
 * price breakdown for the active fuel and plan choice, and drives booking from location picking to
 * the summary screen. The car and dates come from the process-wide CarSelection and StEtSelector
 * values and are pushed into ProductDetailViewModel LiveData, whose observers copy them back into
 * fields that setDataValue and setFuelPlanKmValue render. A tap on the select-location button asks
 * for the delivery location first, then the return location, and only then calls proceedToSummary.
 * proceedToSummary saves the addresses and either opens login or contact details, or requests
 * credit; the credit result or a refreshed car list then opens ProductSummaryActivity. Chosen
 * locations are persisted through CommonData and restored when the same city is selected again.
 */
package com.fenlavik.modules.pdp.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TypefaceSpan
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenlavik.MainActivity
import com.fenlavik.R
import com.fenlavik.analytics.fbanalytics.FBAnalytics
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.database.SearchDatabase
import com.fenlavik.modules.account.activity.ContactDetailsActivity
import com.fenlavik.modules.account.activity.NewLoginSignUpActivity
import com.fenlavik.modules.account.model.RevvCreditData
import com.fenlavik.modules.account.viewModel.AccountViewModel
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.activity.ProductListActivity
import com.fenlavik.modules.home.model.ChangePlanUpdate
import com.fenlavik.modules.home.model.availableCars.CarModel
import com.fenlavik.modules.home.model.availableCars.CarResponse
import com.fenlavik.modules.home.model.availableCars.DataForPDP
import com.fenlavik.modules.location.activity.SearchLocationActivity
import com.fenlavik.modules.pdp.adapter.AdditionalFeaturesAdapter
import com.fenlavik.modules.pdp.adapter.ImportantPointsAdapter
import com.fenlavik.modules.pdp.dialog.FeatureDetailsDialog
import com.fenlavik.modules.pdp.fragment.BasePriceBottomFragment
import com.fenlavik.modules.pdp.fragment.BottomErrorDialog
import com.fenlavik.modules.pdp.fragment.ChangePlanBottomFragment
import com.fenlavik.modules.pdp.fragment.DropLocationSelectorFragment
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.modules.pdp.listener.RecyclerViewListener
import com.fenlavik.modules.pdp.listener.SelectSameLocationListener
import com.fenlavik.modules.pdp.model.EventData
import com.fenlavik.modules.pdp.model.HubLocation
import com.fenlavik.modules.pdp.model.SelfPickupDiscountData
import com.fenlavik.modules.pdp.viewmodel.ProductDetailViewModel
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.RequestFailureErrorCodes
import com.fenlavik.utils.enums.ValidationLevels
import com.squareup.picasso.Picasso

import app.binding.ListScreenBinding

import org.greenrobot.eventbus.EventBus

import java.text.NumberFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.runBlocking

class ProductDetailActivity : BaseActivity(), DialogDismissListener, SelectSameLocationListener, RecyclerViewListener, AdapterAnalytics {
    /**
     * Mirror of the view model's start date, rewritten by its observer and by setDataValue; it may
     * be null, and then the date labels are left unchanged.
     */
    private var stDate: Date? = null
    private var etDate: Date? = null
    /**
     * Mirror of the view model's car, replaced by the first matching entry whenever a refreshed
     * car list arrives.
     */
    private var carModel: CarModel? = null
    private lateinit var productDetailViewModel: ProductDetailViewModel
    /**
     * Nullable, so every use goes through ?. and is skipped silently if it is unset.
     */
    private var accountViewModel: AccountViewModel? = null
    /**
     * lateinit: any binding access before setLayoutResource has run throws.
     */
    private lateinit var binding: ListScreenBinding

    // data about total & security
    private var totalAmt = 0.0
    /**
     * Set from the chosen plan entry in setFuelPlanKmValue and reset to 0.0 at the start of each
     * call.
     */
    private var securityDeposit: Double? = 0.0
    private var isFuelSelected = false
    /**
     * Index into both pricingTypesFare and pricingTypesFareWithFuel, refreshed from
     * CarSelection.pricingPlanSelected before each render and each analytics event.
     */
    private var pricingPlanSelected = 0

    // delivery & return location data
    private val DELIVERY_LOCATION_REQUEST = 5289
    /**
     * Request code for the search launched with isDeliveryLocation true; onActivityResult routes
     * it to the delivery branch and then opens the drop selector.
     */
    private val RETURN_LOCATION_REQUEST = 5839
    /**
     * An empty address, or a latitude or longitude of exactly 0.0, counts as "no delivery location
     * chosen" in onClick.
     */
    private var deliverAddress: String? = ""
    private var deliverLatitude = 0.0
    private var deliverLongitude = 0.0
    /**
     * Same "not chosen" rule as the delivery fields: an empty address or 0.0 coordinates sends the
     * user to the drop selector.
     */
    private var returnAddress: String? = ""
    private var returnLatitude = 0.0
    private var returnLongitude = 0.0

    // ab
    private var selfPickupAB = false
    private var selfPickupAvailable = false
    private var selfPickupDiscountData: SelfPickupDiscountData? = null

    private var adapter: ImportantPointsAdapter? = null
    /**
     * Shared by the login screen and the contact details screen, so both results are handled by
     * the same onActivityResult branch.
     */
    private val LOGIN_SIGNUP_REQUEST = 5000
    /**
     * Read with !! in the Return_Location_optionsubmit event; it is set in sameReturnLocation
     * before that event fires.
     */
    private var isReturnLocationSame: Boolean? = true
    /**
     * Filled only when the launching intent carries both interval extras; otherwise it stays null
     * and the additional features card is hidden.
     */
    private var dataForPDP: List<DataForPDP>? = null
    private var isIntervalBased = false
    /**
     * Remembers which branch of getLatLngAddress ran last: true after a delivery pick, false after
     * a return pick. It is later passed as the returnLocationSame argument.
     */
    private var mIsDelivery = false
    private var intervalBaseInfo = ""

    override fun setToolbarId(): View? {
        return null
    }

    /**
     * Must run before anything touches binding, because binding is assigned only here.
     */
    override fun setLayoutResource(): View {
        binding = ListScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Adapter callback that forwards to setAnalytics, so adapter events get the same common bundle
     * fields as screen events.
     */
    public override fun setAnalyticsEvent(eventName: String, position: Int) {
        setAnalytics(eventName, position)
    }

    /**
     * Observers are registered before the LiveData values are set, so the first assignments below
     * reach the field mirrors at once. The PDP_Load event fires before those assignments and reads
     * CarSelection and StEtSelector directly.
     */
    override fun setValues() {
        selfPickupAB = CommonData.getAbExp(mContext)
        setAnalytics("PDP_Load")
        productDetailViewModel = ViewModelProvider(this, BaseViewModelFactory(RestClient.getApiService())).get(ProductDetailViewModel::class.java)
        accountViewModel = ViewModelProvider(this, BaseViewModelFactory(RestClient.getApiService())).get(AccountViewModel::class.java)
        stDate = StEtSelector.stDate
        etDate = StEtSelector.etDate
        carModel = CarSelection.selectedCar
        observeViewModel()
        // runBlocking only wraps the registration of a LiveData observer that logs recent
        // searches; the try catches failures while opening the database or registering.
        runBlocking {
            try {
                SearchDatabase.getDatabase(mContext).getSearchDao().getRecentSearches()
                        .observe(this@ProductDetailActivity) { searchEntities ->
                            if (searchEntities == null) {
                                return@observe
                            }
                            for (entity in searchEntities) {
                                Log.d("PDP", "Recent search : " + entity.cityName + ", " + entity.startTime + ", " + entity.endTime)
                            }
                        }
            } catch (ex: Exception) {
                Log.e("PDP", "DB ERROR : " + ex.message)
            }
        }
        // Pushing into the view model triggers the observers above, which copy the same values
        // back into the fields.
        productDetailViewModel.carModel.value = carModel
        productDetailViewModel.startDate.value = stDate
        productDetailViewModel.endDate.value = etDate
        try {
            // ?.equals returns null when there is no saved city or its name is null, and that case
            // falls to the outer else. Saved locations are restored only when the saved city name
            // equals the selected city name.
            if (CommonData.getLastSearchCity(this)?.cityName?.equals(CityListData.selectedCity?.cityName) != null) {
                if (CommonData.getLastSearchCity(this)?.cityName?.equals(CityListData.selectedCity?.cityName)!!) {
                    deliverAddress = CommonData.getLastDeliverAddress(this)
                    deliverLatitude = CommonData.getLastDeliverLatitude(this).toDouble()
                    deliverLongitude = CommonData.getLastDeliverLongitude(this).toDouble()
                    returnAddress = CommonData.getLastReturnAddress(this)
                    returnLatitude = CommonData.getLastReturnLatitude(this).toDouble()
                    returnLongitude = CommonData.getLastReturnLongitude(this).toDouble()
                    // Hub lists are restored together with the coordinates so that
                    // startSummaryActivity can forward them without a new location pick.
                    hubLocations = CommonData.getHubLocations(this)
                    returnHubLocations = CommonData.getReturnHubLocations(this)
                    // The label switches to "Proceed" only for a stored user; without one it keeps
                    // its layout text even though the locations were restored.
                    if (CommonData.getUserData(this) != null) {
                        binding.tvSelectLocation.text = String.format("%s", "Proceed")
                    }
                } else {
                    binding.tvSelectLocation.text = resources.getString(R.string.select_location)
                }
            } else {
                binding.tvSelectLocation.text = resources.getString(R.string.select_location)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            binding.tvSelectLocation.text = resources.getString(R.string.select_location)
        }
        setDataValue()
    }

    /**
     * onClick below handles the ids of these views.
     */
    override fun registerClickListener(): Array<View> {
        return arrayOf(binding.imgBack, binding.toolbar.changePlan, binding.tvAvailableCoupon, binding.tvDetailProceed, binding.mLytDetailProceed, binding.tvSelectLocation)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.imgBack -> onBackPressedHandler()
            R.id.changePlan -> showPlanChange(false)
            // Both proceed views replay a click on tvSelectLocation, so they pass through the same
            // location gating as that button.
            R.id.mLytDetailProceed, R.id.tvDetailProceed -> {
                setAnalytics("PDP_Proceed")
                binding.tvSelectLocation.performClick()
            }
            R.id.tvAvailableCoupon -> {
                setAnalytics("PDP_availoffers_tap")
                val intent = Intent(this@ProductDetailActivity, CouponActivity::class.java)
                intent.putExtra("isSelectCoupon", false)
                startActivity(intent)
            }
            R.id.tvSelectLocation -> {
                // Step one: with no usable delivery location, the search opens in delivery mode.
                // Its result comes back under RETURN_LOCATION_REQUEST, which onActivityResult
                // parses as a delivery location before opening the drop selector.
                if (deliverLatitude == 0.0 || deliverLongitude == 0.0 || TextUtils.isEmpty(deliverAddress)) {
                    val intent = Intent(this@ProductDetailActivity, SearchLocationActivity::class.java)
                    intent.putExtra("isDeliveryLocation", true)
                    intent.putExtra("searchAddress", "")
                    startActivityForResult(intent, RETURN_LOCATION_REQUEST)
                    return
                }
                // Step two: with a delivery location but no return location, the user chooses
                // between the same drop-off point and a different one.
                if (returnLatitude == 0.0 || returnLongitude == 0.0 || TextUtils.isEmpty(returnAddress)) {
                    showDropLocationSelector()
                    return
                }
                // Both locations are set, so the flag passed on is whatever the last
                // getLatLngAddress call left in mIsDelivery.
                proceedToSummary(mIsDelivery)
            }
        }
    }

    /**
     * Runs on every setDataValue call, so a new adapter is built on each resume. An item without a
     * featureDescription ignores clicks.
     */
    private fun setupAdditionalFeatures() {
        if (dataForPDP != null && dataForPDP!!.isNotEmpty()) {
            val recyclerView: RecyclerView = binding.itemList
            val adapter = AdditionalFeaturesAdapter(mContext!!, dataForPDP!!) { featureItem ->
                // Handle click event
                featureItem.featureDescription?.let { featureDescription ->
                    FeatureDetailsDialog(mActivity, mContext,
                            featureDescription).show()
                }
            }
            recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            recyclerView.adapter = adapter
        } else {
            // With no feature data the whole header card is hidden rather than left with an empty
            // list.
            binding.headerCard.setVisibility(View.GONE)
        }
    }

    /**
     * Only positions 0 and 1 open a web page, with the cancellation and modification terms
     * respectively; any other position does nothing.
     */
    override fun onClickItem(pos: Int) {
        if (pos == 0) {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("link", CommonData.TermsAndConditionsURL_Cancellation)
            startActivity(intent)
        } else if (pos == 1) {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("link", CommonData.TermsAndConditionsURL_Modification)
            startActivity(intent)
        }
    }

    /**
     * The position is passed through to the TnC_number key, which is the only case where
     * setAnalytics reads position with !!.
     */
    override fun onExpandCollapse(position: Int, isExpand: Boolean) {
        setAnalyticsEvent("PDP_TnC_Interact", position)
    }

    /**
     * Links LiveData to fields and to the next step of the booking flow. The car, start and end
     * observers keep the fields in step with the view model, and the car-list and credit observers
     * are the two places that open the summary screen.
     */
    private fun observeViewModel() {
        productDetailViewModel.carModel.observe(this) { carModel ->
            this.carModel = carModel
        }
        productDetailViewModel.startDate.observe(this) { stDate ->
            this.stDate = stDate
        }
        productDetailViewModel.endDate.observe(this) { etDate ->
            this.etDate = etDate
        }
        // A refreshed car list is narrowed to the model currently shown. If no entry matches,
        // the selected car, the saved car and the summary launch are all skipped. The response
        // is posted on the event bus before that narrowing happens.
        productDetailViewModel.getCarResponse().observe(this, Observer<CarResponse> { carResponse ->
            val availableCars = carResponse?.data?.carModels
            // When several cars share the model name, the first match is used. When the response
            // carries no car list, filteredCars is null, the empty check below does not return,
            // and carModel and CarSelection.selectedCar are set to null before saving.
            val filteredCars = availableCars?.filterTo(ArrayList(), { it.model == carModel?.model })
            EventBus.getDefault().post(carResponse)
            if (filteredCars != null && filteredCars.isEmpty()) return@Observer
            carModel = filteredCars?.get(0)
            CarSelection.selectedCar = carModel
            CommonData.saveCarModel(mContext, carModel)
            setFuelPlanKmValue()
            startSummaryActivity(mIsDelivery)
        })

        // isLoading is nullable, so no loading dialog is driven if the view model does not provide
        // it.
        productDetailViewModel.isLoading?.observe(this, Observer { b2: Boolean ->
            if (b2) {
                LoadingBox.showLoadingDialog(mActivity, "")
            } else {
                LoadingBox.dismissLoadingDialog()
            }
        })
        productDetailViewModel.getEvent().observe(this, Observer { b: EventData ->
            setAnalytics(b.eventName, b.position)
        })
        // Only a true value refreshes the pricing; a false dismissal leaves the displayed plan as
        // it was.
        productDetailViewModel.getDialogDismiss().observe(this, Observer { b: Boolean ->
            if (b) {
                setFuelPlanKmValue()
            }
        })
        // Result of the getRevvCredit call made in checkValidationLevel. The credit and dues are
        // copied into the stored user data, which is saved before the summary opens. If either
        // value is missing, !! throws, the catch swallows it, and the summary is not opened.
        accountViewModel?.observeRevvCredit()
                ?.observe(this, Observer { b: RevvCreditData? ->
                    try {
                        val userData = CommonData.getUserData(mContext)
                        userData.data.revvCredits = b?.data?.totalRevvCredits!!.toDouble()
                        userData.data.previousDues = b.data?.previousDues!!.toDouble()
                        CommonData.saveUserData(this, userData)
                        startSummaryActivity(mIsDelivery)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
    }

    /**
     * A dismissed dialog may have changed the plan in CarSelection, so the prices are re-rendered
     * from it.
     */
    override fun dialogDismiss() {
        setFuelPlanKmValue()
    }

    /**
     * Drop selector callback. False opens a return search whose result, parsed in
     * getLatLngAddress, calls proceedToSummary itself. True copies the delivery address and
     * coordinates into the return fields and proceeds at once; the hub lists are not copied.
     */
    override fun sameReturnLocation(b: Boolean) {
        isReturnLocationSame = b
        // Logged after isReturnLocationSame is set, so the event's "option" value reflects this
        // choice.
        setAnalytics("Return_Location_optionsubmit")
        if (!b) {
            val intent = Intent(this@ProductDetailActivity, SearchLocationActivity::class.java)
            intent.putExtra("isDeliveryLocation", b)
            intent.putExtra("searchAddress", "")
            startActivityForResult(intent, DELIVERY_LOCATION_REQUEST)
        } else {
            returnLatitude = deliverLatitude
            returnLongitude = deliverLongitude
            returnAddress = deliverAddress
            binding.tvSelectLocation.text = String.format("%s", "Proceed")
            proceedToSummary(b)
        }
    }

    /**
     * Cancelling the selector fills the return location from the delivery location without
     * proceeding. The next tap on tvSelectLocation then passes both checks and goes straight to
     * proceedToSummary.
     */
    override fun onCancelDialog() {
        returnLatitude = deliverLatitude
        returnLongitude = deliverLongitude
        returnAddress = deliverAddress
        binding.tvSelectLocation.text = String.format("%s", "Proceed")
    }

    private fun openLoginSignupActivity() {
        val loginSignUpIntent = Intent(mContext, NewLoginSignUpActivity::class.java)
        loginSignUpIntent.putExtra("entrance", "booking_flow")
        // Returns through LOGIN_SIGNUP_REQUEST; onActivityResult then reloads car data for
        // validated users.
        startActivityForResult(loginSignUpIntent, LOGIN_SIGNUP_REQUEST)
    }

    override fun getIntentValues() {
        super.getIntentValues()
        // Both extras must be present; if either is missing, interval mode is off and dataForPDP
        // is not read at all.
        if(intent.hasExtra("isIntervalBased") && intent.hasExtra("intervalBaseInfo"))
        {
            intervalBaseInfo = intent.getStringExtra("intervalBaseInfo") ?: ""
            isIntervalBased = intent.getBooleanExtra("isIntervalBased", false)
            dataForPDP = intent.getParcelableArrayListExtra("dataForPDP")
        }
        else
        {
            isIntervalBased = false
            intervalBaseInfo = ""
        }
   }

    override fun onResume() {
        super.onResume()
        setDataValue()
    }

    /**
     * Needs productDetailViewModel, which setValues initialises; a lateinit access before that
     * throws. With no car in CarSelection or in the view model, the screen returns to MainActivity
     * with no transition.
     */
    override fun onStart() {
        super.onStart()
        if (CarSelection.selectedCar == null) {
            if (productDetailViewModel.carModel.value == null) {
                val mainIntent = Intent(this@ProductDetailActivity,
                        MainActivity::class.java)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(mainIntent)
                finish()
                overridePendingTransition(0, 0)
                return
            }
        }
        // CarSelection wins when both hold a car; otherwise the view model's car is copied back
        // into CarSelection so later reads of the global find it.
        if (CarSelection.selectedCar != null) {
            productDetailViewModel.carModel.value = CarSelection.selectedCar
        } else {
            CarSelection.selectedCar = productDetailViewModel.carModel.value
        }
        carModel = productDetailViewModel.carModel.value
    }

    /**
     * Renders dates, city, car image, prices and features from the view model's current values. It
     * runs from setValues and again on every onResume.
     */
    private fun setDataValue() {
        stDate = productDetailViewModel.startDate.value
        etDate = productDetailViewModel.endDate.value
        carModel = productDetailViewModel.carModel.value
        if (stDate != null) {
            // Html.fromHtml followed by toString keeps only the plain text of the formatted date,
            // dropping any markup.
            binding.sectionTwo.tvStartDate.text = Html.fromHtml(DateOperations.convertDateWithYear(stDate)).toString()
            binding.sectionTwo.tvStartTime.text = Html.fromHtml(DateOperations.getTimeOnly(stDate)).toString()
        }
        if (etDate != null) {
            binding.sectionTwo.tvEndDate.text = Html.fromHtml(DateOperations.convertDateWithYear(etDate)).toString()
            binding.sectionTwo.tvEndTime.text = Html.fromHtml(DateOperations.getTimeOnly(etDate)).toString()
            // The "%s %s" pattern with an empty first argument leaves a leading space, and commas
            // are removed, so a result such as "2d, 4h" would show as " 2d 4h".
            binding.sectionTwo.tvDuration.text = String.format(Locale.getDefault(), "%s %s", "",
                    DateOperations.humanReadableTimeShort(stDate, etDate).replace(",", ""))
        }
        // The offers card is shown only when CommonData reports an offer as available.
        if (CommonData.getOfferAvailable(this)) binding.summaryCard.visibility = View.VISIBLE
        else binding.summaryCard.visibility = View.GONE
        binding.sectionTwo.tvCityName.text = CityListData.selectedCity?.cityName
        // A null whiteImage makes Picasso skip the request and show the placeholder.
        Picasso.get()
                .load(carModel?.whiteImage)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.car_placeholder)
                .error(R.drawable.car_placeholder)
                .into(binding.toolbar.imgCar)
        setFuelPlanKmValue()
        setupAdditionalFeatures()
    }

    /**
     * Renders all prices for the current plan and fuel choice and posts a ChangePlanUpdate on the
     * event bus on every call. Every value is reset first, so a failure in the outer try leaves
     * the totals at zero rather than stale.
     */
    private fun setFuelPlanKmValue() {
        // Indian-English currency formatting; dropLast(3) removes the decimal part, so 1250.0
        // formats as "₹1,250.00" and is shown as "₹1,250".
        val formatter = NumberFormat.getCurrencyInstance(Locale("en", "IN"))
        isFuelSelected = CarSelection.getIsFuelSelected()
        pricingPlanSelected = CarSelection.pricingPlanSelected
        EventBus.getDefault().post(ChangePlanUpdate(isFuelSelected, pricingPlanSelected))
        carModel?.doorStepDeliveryCharges
        var bookingCharges: Double? = 0.0
        var securityDepositText: String? = ""
        var doorStepDeliveryCharges: Double? = 0.0
        totalAmt = 0.0
        securityDeposit = 0.0
        try {
            // The with-fuel plans are used only when fuel is selected and that index exists.
            // Otherwise the non-fuel list is used and its label reads "without fuel", even when
            // fuel is selected.
            if (isFuelSelected && carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected) != null) {
                bookingCharges = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected)?.bookingCharges
                securityDeposit = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected)?.securityDeposit
                securityDepositText = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected)?.securityDepositText
                doorStepDeliveryCharges = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected)?.doorStepDeliveryCharges
                binding.toolbar.tvPlanDisplay.text = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected)?.display.toString()
                // totalAmount is unwrapped with !!, so a missing plan entry or amount jumps to the
                // outer catch and skips the remaining labels.
                totalAmt = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected)?.totalAmount!!
                binding.toolbar.tvFuelOption.text = getString(R.string.with_fuel)
                binding.toolbar.extraKmContainer.visibility = View.VISIBLE
                // The tariff is truncated with toInt before formatting, so 12.5 is shown as "₹12".
                binding.toolbar.tvExtraKmCharge.text = getString(R.string.extra_kmt, CommonUtils.currencyFontChange(mContext, formatter.format(carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected)?.kilometerTariff?.toInt()).dropLast(3)))
                val bannerData = carModel?.pricingTypesFareWithFuel?.get(pricingPlanSelected)?.revvCashBannerData
                // The banner text length is read from CarSelection.selectedCar rather than
                // carModel, so that global must be non-null here; an empty content string hides
                // the banner.
                if (bannerData != null && CarSelection.selectedCar!!.pricingTypesFareWithFuel[pricingPlanSelected].revvCashBannerData.content.length > 0) {
                    binding.bodyCard.visibility = View.VISIBLE
                    binding.footer.tvBannerHeader.text = bannerData.header
                    binding.footer.tvBannerContent.text = bannerData.content
                } else binding.bodyCard.visibility = View.GONE
            } else {
                bookingCharges = carModel?.pricingTypesFare?.get(pricingPlanSelected)?.bookingCharges
                securityDeposit = carModel?.pricingTypesFare?.get(pricingPlanSelected)?.securityDeposit
                securityDepositText = carModel?.pricingTypesFare?.get(pricingPlanSelected)?.securityDepositText
                doorStepDeliveryCharges = carModel?.pricingTypesFare?.get(pricingPlanSelected)?.doorStepDeliveryCharges
                binding.toolbar.tvPlanDisplay.text = carModel?.pricingTypesFare?.get(pricingPlanSelected)?.display.toString()
                totalAmt = carModel?.pricingTypesFare?.get(pricingPlanSelected)?.totalAmount!!
                binding.toolbar.tvFuelOption.text = getString(R.string.without_fuel)
                binding.toolbar.extraKmContainer.visibility = View.VISIBLE
                binding.toolbar.tvExtraKmCharge.text = getString(R.string.extra_kmt, CommonUtils.currencyFontChange(mContext,
                        formatter.format(carModel?.pricingTypesFare?.get(pricingPlanSelected)?.kilometerTariff?.toInt()).dropLast(3)))
                val bannerData = carModel?.pricingTypesFare?.get(pricingPlanSelected)?.revvCashBannerData
                if (bannerData != null && CarSelection.selectedCar!!.pricingTypesFare[pricingPlanSelected].revvCashBannerData.content.length > 0) {
                    binding.bodyCard.visibility = View.VISIBLE
                    binding.footer.tvBannerHeader.text = bannerData.header
                    binding.footer.tvBannerContent.text = bannerData.content
                } else binding.bodyCard.visibility = View.GONE
            }
            try {
                // The !! in each log call throws on a missing value, so that label and those after
                // it are skipped. The local catch keeps the price rendering below going.
                Log.d("PDP", "FuelType : " + carModel?.fuelType!!)
                binding.toolbar.tvFuelType.text = carModel?.fuelType
                Log.d("PDP", "Transmission : " + carModel?.transmission!!)
                binding.toolbar.tvTransmission.text = carModel?.transmission
                Log.d("PDP", "SEAT : " + carModel?.carSeats!!)
                binding.toolbar.tvSeats.text = carModel?.carSeats.toString() + " " + "Seats"
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // The same styled total is shown in two places.
            val ss = SpannableString(formatter.format(totalAmt).dropLast(3))
            val typeface = Typeface.create(ResourcesCompat.getFont(mContext, R.font.bold), Typeface.NORMAL)
            // The TypefaceSpan constructor that takes a Typeface exists only from API 28, so older
            // devices show the total without the bold first two characters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ss.setSpan(TypefaceSpan(typeface), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            binding.sectionThree.tvTotalPrice.text = ss
            binding.sectionOne.tvDeliveryCharges.text = CommonUtils.currencyFontChange(mContext, formatter.format(doorStepDeliveryCharges).dropLast(3))
            binding.captionFour.text = ss
            binding.sectionOne.tvBookingCharges.text = CommonUtils.currencyFontChange(mContext, formatter.format(bookingCharges).dropLast(3))
            binding.sectionOne.tvSecurityDeposit.text = CommonUtils.currencyFontChange(mContext, formatter.format(securityDeposit).dropLast(3))
            binding.infoText.text = securityDepositText
            // Previous dues appear only when the stored user has a positive amount; zero or no
            // user hides both the label and the value.
            if (CommonData.getUserData(mContext) != null && CommonData.getUserData(mContext).data.previousDues > 0) {
                binding.sectionOne.tvPreviousDuesLabel.visibility = View.VISIBLE
                binding.sectionOne.tvPreviousDues.visibility = View.VISIBLE
                binding.sectionOne.tvPreviousDues.text = CommonUtils.currencyFontChange(mContext, formatter.format(CommonData.getUserData(mContext).data.previousDues).dropLast(3))
            } else {
                binding.sectionOne.tvPreviousDuesLabel.visibility = View.GONE
                binding.sectionOne.tvPreviousDues.visibility = View.GONE
            }
            binding.toolbar.tvModel.text = carModel?.model
            binding.toolbar.tvProducer.text = carModel?.producer
            val selectedCity = CityListData.selectedCity
            // The change-plan button is shown only when the selected city has showChangePlan set.
            if (selectedCity != null && selectedCity.showChangePlan)
                binding.toolbar.changePlan.visibility = View.VISIBLE
            else binding.toolbar.changePlan.visibility = View.GONE

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun showBaseFareBreakup() {
        setAnalytics("PDP_baseprice_tip")
        BasePriceBottomFragment.newInstance(isIntervalBased, intervalBaseInfo).show(supportFragmentManager, "")
    }

    private fun showDropLocationSelector() {
        DropLocationSelectorFragment.newInstance(this).show(supportFragmentManager, "")
    }

   /**
    * Addresses are saved before the login check, so they are restored by setValues if the user
    * comes back to this screen for the same city.
    */
   private fun proceedToSummary(b: Boolean) {
            saveAddress()
            val userData = CommonData.getUserData(mContext)
            if (userData != null) {
                checkValidationLevel(userData, b)
            } else {
                openLoginSignupActivity()
            }

    }

    /**
     * Users at LEVEL_1 are sent to contact details under the login request code. Any other level
     * triggers the credit fetch, whose observer opens the summary screen.
     */
    private fun checkValidationLevel(it: UserData?, b: Boolean) {
        if (it == null) {
            openLoginSignupActivity()
        } else if (it.data.validationLevel.toInt() == ValidationLevels.LEVEL_1.validationLevel) {
            val intent = Intent(mContext, ContactDetailsActivity::class.java)
            intent.putExtra("entrance", "booking_flow")
            startActivityForResult(intent, LOGIN_SIGNUP_REQUEST)
        } else {
            accountViewModel?.getRevvCredit(it.data.customerID, it.data.accessToken)
        }
    }


    /**
     * Persists exactly what setValues restores: the city, both addresses with their coordinates,
     * and both hub lists as ArrayList copies.
     */
    private fun saveAddress() {
        CommonData.saveLastSearchCity(this, CityListData.selectedCity)
        CommonData.saveLastDeliverAddress(this, deliverAddress)
        CommonData.saveLastDeliverLatitude(this, deliverLatitude)
        CommonData.saveLastDeliverLongitude(this, deliverLongitude)
        CommonData.saveLastReturnAddress(this, returnAddress)
        CommonData.saveLastReturnLatitude(this, returnLatitude)
        CommonData.saveLastReturnLongitude(this, returnLongitude)
        // Save hubLocations and returnHubLocations
        CommonData.saveHubLocations(this, ArrayList(hubLocations))
        CommonData.saveReturnHubLocations(this, ArrayList(returnHubLocations))
    }

    /**
     * The flag picks the analytics event name and is forwarded to the bottom sheet.
     */
    private fun showPlanChange(changePricing: Boolean) {
        if (changePricing) {
            setAnalytics("PDP_changepricingplan")
        } else {
            setAnalytics("PDP_change_plan")
        }
        ChangePlanBottomFragment.newInstance(changePricing).show(supportFragmentManager, null)
    }

    /**
     * Opens the summary only when a delivery address exists. Otherwise it shows an error and
     * zeroes the delivery coordinates, so the next tap on tvSelectLocation starts with the
     * delivery search again.
     */
    private fun startSummaryActivity(returnLocationSame: Boolean) {
        if (!TextUtils.isEmpty(deliverAddress)) {
            val summaryIntent = Intent(this, ProductSummaryActivity::class.java)
            summaryIntent.putExtra("deliver_latitude", deliverLatitude)
            summaryIntent.putExtra("deliver_longitude", deliverLongitude)
            summaryIntent.putExtra("deliver_address", deliverAddress)
            summaryIntent.putExtra("return_latitude", returnLatitude)
            summaryIntent.putExtra("return_longitude", returnLongitude)
            summaryIntent.putExtra("return_address", returnAddress)
            summaryIntent.putExtra("isReturnLocationSame", returnLocationSame)
            summaryIntent.putExtra("isIntervalBased", isIntervalBased)
            summaryIntent.putExtra("intervalBaseInfo", intervalBaseInfo)
            summaryIntent.putExtra("hubLocations", ArrayList(hubLocations))
            summaryIntent.putExtra("returnHubLocations", ArrayList(returnHubLocations))
            startActivity(summaryIntent)
            binding.tvSelectLocation.text = String.format("%s", "Proceed")
        } else {
            RequestFailureErrorCodes.showErrorDialog(this, "Please select delivery address")
            deliverLatitude = 0.0
            deliverLongitude = 0.0
            binding.tvSelectLocation.text = resources.getString(R.string.select_location)
        }
    }

    /**
     * Results without RESULT_OK are ignored for both location codes, but the login code is handled
     * whatever the result code. data is unwrapped with !!, so an OK result with no intent throws
     * here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == DELIVERY_LOCATION_REQUEST) {
            getLatLngAddress(data!!, false)
            binding.tvSelectLocation.text = String.format("%s", "Proceed")
        } else if (resultCode == RESULT_OK && requestCode == RETURN_LOCATION_REQUEST) {
            // The delivery search was started under RETURN_LOCATION_REQUEST, so this branch parses
            // a delivery location and then asks about the return location.
            getLatLngAddress(data!!, true)
            showDropLocationSelector()
        } else if (requestCode == LOGIN_SIGNUP_REQUEST) {
            val userData = CommonData.getUserData(mContext)
            if (userData != null) {
                // Only LEVEL_2 and LEVEL_3 users reload the car list; its observer then saves the
                // refreshed car and opens the summary.
                if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_3.validationLevel || userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_2.validationLevel) {
                    getCarData()
                } else {
                    binding.tvSelectLocation.text = String.format("%s", "Proceed")
                }
            }
        }
    }

    /**
     * Requires a selected city, since !! on its id throws, and a stored user; it is called only
     * after onActivityResult has checked the stored user.
     */
    private fun getCarData() {
        val appVersion = CommonUtils.getAppVersion(mContext)
        val cityId: String = CityListData.selectedCity?.get_id()!!
        val customerId = CommonData.getUserData(mContext).data.customerID
        val isFullFuel = false
        productDetailViewModel.getCarData(appVersion, cityId, customerId, isFullFuel, selfPickupAB)
    }

    /**
     * Copies the picked address, coordinates and hub list into the delivery or return fields. A
     * missing "address" extra or any exception shows the location error. mIsDelivery is updated
     * before parsing, even if parsing then fails.
     */
    private fun getLatLngAddress(data: Intent, mIsDelivery: Boolean) {
        this.mIsDelivery = mIsDelivery
        try {
            if (mIsDelivery) {
                if (data.getStringExtra("address") != null) {
                    deliverAddress = data.getStringExtra("address")
                    Log.i("PDP", "deliverAddress : $deliverAddress")
                    // Missing coordinates default to 0.0, which onClick treats as no location
                    // chosen.
                    deliverLatitude = data.getDoubleExtra("latitude", 0.0)
                    deliverLongitude = data.getDoubleExtra("longitude", 0.0)

                    // Get hubLocations list
                    val hubLocationsData = data.getSerializableExtra("hubLocations")
                    // Only an ArrayList is accepted, and its elements are cast unchecked; any
                    // other or missing value becomes an empty list.
                    hubLocations = if (hubLocationsData is ArrayList<*>) {
                        @Suppress("UNCHECKED_CAST")
                        hubLocationsData as ArrayList<HubLocation>
                    } else {
                        ArrayList()
                    }
                } else {
                    showLocationError()
                }
            } else {
                if (data.getStringExtra("address") != null) {
                    returnAddress = data.getStringExtra("address")
                    returnLatitude = data.getDoubleExtra("latitude", 0.0)
                    returnLongitude = data.getDoubleExtra("longitude", 0.0)

                    // Get returnHubLocations list
                    val returnHubLocationsData = data.getSerializableExtra("hubLocations")
                    returnHubLocations = if (returnHubLocationsData is ArrayList<*>) {
                        @Suppress("UNCHECKED_CAST")
                        returnHubLocationsData as ArrayList<HubLocation>
                    } else {
                        ArrayList()
                    }
                    // A return pick completes both locations, so it moves on to the login and
                    // validation checks immediately.
                    proceedToSummary(mIsDelivery)
                } else {
                    showLocationError()
                }
            }
        } catch (ex: Exception) {
            showLocationError()
        }
    }

    /**
     * Both lists start empty; they are filled from a location result or from saved prefs, and are
     * passed to the summary as ArrayList copies.
     */
    private var hubLocations: List<HubLocation> = emptyList()
    private var returnHubLocations: List<HubLocation> = emptyList()

    /**
     * Logs Location_error before the dialog; that event reads its coordinates from this activity's
     * launching intent.
     */
    private fun showLocationError() {
        setAnalytics("Location_error")
        BottomErrorDialog.newInstance(this, "There was an error with your selected location. Please reselect.", 0).show(supportFragmentManager, "")
    }

    override fun onBackPressedHandler() {
        // As the only activity in its task, back opens the product list in a fresh task instead of
        // closing the app.
        if (this.isTaskRoot) {
            val mainIntent = Intent(this@ProductDetailActivity, ProductListActivity::class.java)
            mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(mainIntent)
        } else {
            super.onBackPressedHandler()
        }
    }

    /**
     * Builds one analytics bundle from the global car, plan and dates and sends it through
     * fireEvents. selectedCar, its plan entry and StEtSelector.stDate are unwrapped with !!, and
     * if any is null the outer catch drops the whole event. It also refreshes isFuelSelected and
     * pricingPlanSelected as a side effect.
     */
    private fun setAnalytics(event_name: String, position: Int? = null) {
        val bundle = Bundle()
        try {
            isFuelSelected = CarSelection.getIsFuelSelected()
            pricingPlanSelected = CarSelection.pricingPlanSelected
            if (event_name.equals("PDP_Load")) {
                bundle.putString("SearchID", CommonData.getTappingId(mContext))
                bundle.putBoolean("SelfPickupExperiment", selfPickupAB)
            }
            bundle.putString("IS_logged_in", if (CommonData.getUserData(mActivity) != null && CommonData.getUserData(mActivity).data != null) "Yes" else "No")
            bundle.putString("City", CityListData.selectedCity?.cityName)
            bundle.putInt("address_cached", if (CommonData.getLastDeliverAddress(mContext).toString() != null && CommonData.getLastDeliverAddress(mContext).toString().length > 0) 1 else 0)
            // The fuel flag picks which plan list supplies the base price, total and deposit,
            // matching the choice shown on screen.
            bundle.putDouble("base_price", (if (isFuelSelected) CarSelection.selectedCar?.pricingTypesFareWithFuel?.get(pricingPlanSelected)?.bookingCharges else CarSelection.selectedCar?.pricingTypesFare?.get(pricingPlanSelected)?.bookingCharges)!!)
            bundle.putDouble("total_price", (if (isFuelSelected) CarSelection.selectedCar?.pricingTypesFareWithFuel?.get(pricingPlanSelected)?.totalAmount else CarSelection.selectedCar?.pricingTypesFare?.get(pricingPlanSelected)?.totalAmount)!!)
            bundle.putDouble("security_deposit", (if (isFuelSelected) CarSelection.selectedCar?.pricingTypesFareWithFuel?.get(pricingPlanSelected)?.securityDeposit else CarSelection.selectedCar?.pricingTypesFare?.get(pricingPlanSelected)?.securityDeposit)!!)
            bundle.putString("Variant", CarSelection.selectedCar?.fuelType)
            bundle.putString("Car_Make", CarSelection.selectedCar?.producer)
            bundle.putString("Model", CarSelection.selectedCar?.model)
            bundle.putDouble("Lead_Time", DateOperations.getLeadTime(StEtSelector.stDate!!.time))
            bundle.putInt("address_cached", if (CommonData.getLastDeliverAddress(mContext).toString() != null && CommonData.getLastDeliverAddress(mContext).toString().length > 0) 1 else 0)
            if (event_name.equals("PDP_Proceed")) {
                bundle.putString("SearchID", CommonData.getTappingId(mContext))
            }
            // Plan-change events also record the plan's display text and the fuel choice.
            if (event_name.equals("PDP_changeplan_fuel") || event_name.equals("PDP_changeplan_km") || event_name.equals("PDP_changeplan_submit") || event_name.equals("PDP_changepricing_submit")) {
                bundle.putString("km_option", if (isFuelSelected) CarSelection.selectedCar?.pricingTypesFareWithFuel?.get(pricingPlanSelected)?.display else CarSelection.selectedCar?.pricingTypesFare?.get(pricingPlanSelected)?.display)
                bundle.putString("fuel_option", if (isFuelSelected) "With Fuel" else "Without Fuel")
            }
            if (event_name.equals("PDP_TnC_Interact")) {
                bundle.putInt("TnC_number", position!!)
            }
            if (event_name.equals("Return_Location_optionsubmit")) {
                // !! on isReturnLocationSame; sameReturnLocation sets it before logging this
                // event.
                bundle.putString("option", if (isReturnLocationSame!!) "same" else "different")
                bundle.putString("SearchID", CommonData.getTappingId(mContext))
                bundle.putString("entrance", "PDP")
                bundle.putInt("permissions", if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) 1 else 0)
            }
            if (event_name.equals("Location_error")) {
                try {
                    val data = intent
                    bundle.putDouble("latitude", data.getDoubleExtra("latitude", 0.0))
                    bundle.putDouble("longitude", data.getDoubleExtra("longitude", 0.0))
                    // With no delivery address yet, the error is attributed to the delivery field;
                    // otherwise it is attributed to the return field.
                    bundle.putString("address_typed", if (TextUtils.isEmpty(deliverAddress)) "delivery_location" else "return_location")
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            try {
                fireEvents(event_name, bundle)
                // Only PDP_Load is also sent to Facebook analytics, under the add-to-cart event
                // name, with the same bundle.
                if (event_name.equals("PDP_Load"))
                    FBAnalytics.getFBAnalyticsInstance(mContext).setAnalytics("fb_mobile_add_to_cart", bundle)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}

/*
 * Shows the chauffeur cars available for the trip held in the shared CityListData and StEtSelector
 * objects, and leads the user from picking a car into login and the booking summary. setValues
 * builds the adapter over mCarList, then setUpObserver registers every LiveData observer and sends
 * the list request. The response map is kept so the hour/km plan radios can swap the list without
 * a new request. Each plan change also rewrites the shared pricing type and end time. A booking
 * click either opens the summary or starts the phone, OTP and customer-detail sheets. Their
 * results come back through the observers, which call onNextActivity again.
 */
package com.fenlavik.modules.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.id as ResourceIds
import app.binding.DetailScreenBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenlavik.MainActivity
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.modules.account.viewModel.AccountViewModel
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.adapter.ChauffeurProductListAdapter
import com.fenlavik.modules.home.fragment.ChauffeurLoginOTPBottomFragment
import com.fenlavik.modules.home.fragment.ChauffeurLoginOTPListener
import com.fenlavik.modules.home.fragment.CustomerDetail
import com.fenlavik.modules.home.fragment.CustomerDetailBottomFragment
import com.fenlavik.modules.home.fragment.MobileNumberBottomFragment
import com.fenlavik.modules.home.fragment.RegisterChauffeurUser
import com.fenlavik.modules.home.model.ChangePlanUpdate
import com.fenlavik.modules.home.model.PlpErrorMessage
import com.fenlavik.modules.home.model.availableCars.CarResponse
import com.fenlavik.modules.home.model.chauffeur.ChauffeurOtpVerifyResponse
import com.fenlavik.modules.home.model.chauffeur.OtherDetails
import com.fenlavik.modules.home.model.chauffeur.PricingTypeToCarModelsMapping
import com.fenlavik.modules.home.model.homeData.ChauffeurPricingTypes
import com.fenlavik.modules.home.viewModel.ChauffeurProductListViewModel
import com.fenlavik.modules.pdp.activity.ChauffeurProductSummaryActivity
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.RequestFailureErrorCodes
import com.fenlavik.utils.enums.ChauffeurTripType
import com.fenlavik.utils.enums.ValidationLevels
import retrofit2.HttpException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Screen controller for the chauffeur listing. It is also the adapter's book-click callback, so a
 * tap on a car row lands in onCarBookClick.
 */
class ChauffeurProductListActivity : BaseActivity(), ChauffeurProductListAdapter.ICarBookClickCallback {
    private var mChauffeurProductListViewModel: ChauffeurProductListViewModel? = null
    private var accountViewModel: AccountViewModel? = null
    /**
     * Taken from the list response and passed to the summary screen as the "searchID" extra. It
     * stays null until the first successful response.
     */
    private var searchID: String? = null
    private lateinit var binding: DetailScreenBinding
    private lateinit var mCustomerDetailBottomFragment: CustomerDetailBottomFragment
    private lateinit var mMobileNumberBottomFragment: MobileNumberBottomFragment
    private var isWithFuel = false
    /**
     * Maps radio slot index 0, 1 or 2 to a pricing type value. setUpKmPlanRadioButton fills it
     * only when at least three pricing types exist; otherwise it stays empty.
     */
    private var mChauffeurPricingValueList = HashMap<Int, Int>()

    /**
     * Kept after it is shown so that later OTP errors, a successful verify and a resend can reach
     * the same sheet.
     */
    private var loginOtpBottomFragment: ChauffeurLoginOTPBottomFragment? = null
    /**
     * The server's cars per pricing plan, keyed by the plan value as a string, such as "8" for a
     * plan whose value is 8. It stays null until a non-empty response arrives.
     */
    private var mPricingTypeToCarModelsMapping: Map<String, List<PricingTypeToCarModelsMapping>>? =
        null
    private var mChauffeurPricingTypesList: List<ChauffeurPricingTypes>? = null
    private var otherDetails: OtherDetails? = null
    private var mChauffeurProductListAdapter: ChauffeurProductListAdapter? = null
    /**
     * Backing list handed to the adapter in prepareProductList. After that the code only clears
     * and refills this same instance and never reassigns it, so the adapter keeps seeing the
     * current contents.
     */
    private var mCarList: ArrayList<PricingTypeToCarModelsMapping>? = null
    /**
     * Index of the selected radio slot, 0 to 2, used as the key into mChauffeurPricingValueList.
     */
    private var mPricingPlanPos: Int = 0

    /**
     * Last error shown in the header section, stored by setUpNoCarsAvailableUi.
     */
    private var plpErrorMessage: PlpErrorMessage? = null


    companion object {
        val CITY_SELECTION_REQUEST = 1001
        val TIME_SELECTION_REQUEST = 1221


    }

    /**
     * Counts rows that are real, bookable cars: itemType must be "CAR_DATA" and isAvailable must
     * be 1. For example, two available CAR_DATA rows, one unavailable CAR_DATA row and one other
     * row give 2. A null or empty list gives 0. The default argument is read from mCarList at call
     * time, so prepareProductList must have run first.
     */
    private fun getAvailableCarCount(carList: ArrayList<PricingTypeToCarModelsMapping>? = mCarList!!): Int {
        var counter = 0
        if (carList != null && carList.size > 0) {
            for (pos in carList.indices) {
                val car = carList[pos]
                if (car.isAvailable == 1 && car.itemType == "CAR_DATA") {
                    counter++
                }
            }
            return counter
        }
        return 0
    }

    /**
     * Reverse lookup from a pricing value to the radio layout that shows it. With slots {0:4, 1:8,
     * 2:12}, a value of 8 finds key 1 and returns mLytRbPos2. Key 2, or a value matching no slot
     * (key null), falls to the else branch and returns mLytRbPos3.
     */
    private fun getKmPlanSelectedView(pricingValue: Int): Int {
        val pos =
            mChauffeurPricingValueList.entries.firstOrNull { (key, value) -> value == pricingValue }
        return when (pos?.key) {
            0 -> ResourceIds.mLytRbPos1
            1 -> ResourceIds.mLytRbPos2
            else -> ResourceIds.mLytRbPos3
        }
    }

    /**
     * Returns the tripDuration of the first CAR_DATA row, skipping other row types. The "%s %s"
     * format with an empty first argument adds a leading space, so "2 days" becomes " 2 days". A
     * null or empty list, or one with no CAR_DATA row, returns "".
     */
    private fun getOutstationTripDuration(): String {
        var tripDuration = ""
        if (mCarList == null || mCarList!!.isEmpty()) return tripDuration
        for (pos in mCarList!!.indices) {
            val car = mCarList!![pos]
            if (car.itemType == "CAR_DATA") {
                tripDuration = String.format(
                    Locale.getDefault(),
                    "%s %s",
                    "",
                    mCarList!![pos].tripDuration
                )
                break
            }
        }
        return tripDuration
    }


    /**
     * The car and otherDetails go into CarSelection before setAnalytics runs. That method reads
     * CarSelection.chauffeurSelectedCar for the car_model field of this event, so the order
     * matters.
     */
    override fun onCarBookClick(car: PricingTypeToCarModelsMapping, position: Int) {
        CarSelection.chauffeurSelectedCar = car
        CarSelection.chauffeurOtherDetails = otherDetails
        setAnalytics("PLP_Book_Chauffeur")
        onNextActivity()
    }

    override fun getIntentValues() {
        super.getIntentValues()
    }

    /**
     * Views whose taps are sent to onClick.
     */
    override fun registerClickListener(): Array<View?> {
        return arrayOf(
            binding.contentSection.mTxtResetFilter,
            binding.mImgBack,
            binding.mLytRbPos1,
            binding.mLytRbPos2,
            binding.mLytRbPos3,
            binding.headerSection.mTxtModifySearch,
            binding.mImgDownArrow,
            binding.mLytToolbar
        )
    }

    /**
     * Creates the binding. Every other member reads the lateinit binding, so this must run before
     * setValues.
     */
    override fun setLayoutResource(): View {
        binding = DetailScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    /**
     * Order matters here. The account view model must exist before setUpObserver observes it.
     * prepareProductList must create mCarList and the adapter before the observer can fill them.
     * The radio listener is attached only for LOCAL_RENTAL trips, the only trip type whose radios
     * are filled.
     */
    override fun setValues() {
        accountViewModel = ViewModelProvider(
            this,
            BaseViewModelFactory(RestClient.getApiService())
        )[AccountViewModel::class.java]
        setToolbarData()
        val chauffeurCityData = CityListData
        mChauffeurPricingTypesList = chauffeurCityData.chauffeurPricingTypesList
        prepareProductList()
        setUpObserver()
        if (chauffeurCityData.chauffeurTripType == ChauffeurTripType.LOCAL_RENTAL.type) {
            setUpKmPlanRadioButton()
            binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
                manageKmRadioGroup(checkedId)
            }
        }
    }

    /**
     * Opens the summary only when saved user data exists and its validation level equals LEVEL_2
     * or LEVEL_3. Any other case opens the phone-number sheet. The login observers call this
     * method again after saving new user data, so a finished login can then pass the check. Any
     * exception, for example from a missing data field, is printed and the method does nothing
     * more.
     */
    private fun onNextActivity() {
        try {
            val userData = CommonData.getUserData(mContext)
            if (CommonData.getUserData(this) != null) {
                if (userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_2.validationLevel || userData.data.validationLevel.toInt() == ValidationLevels.LEVEL_3.validationLevel) {
                    val intent = Intent(this, ChauffeurProductSummaryActivity::class.java)
                    intent.putExtra("searchID", searchID)
                    startActivity(intent)
                    return
                }
            }
            showMobileLoginFragment()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts with an empty list. The list response fills it later in place.
     */
    private fun prepareProductList() {
        mCarList = ArrayList()
        mChauffeurProductListAdapter = ChauffeurProductListAdapter(
            mActivity,
            mCarList!!
        )
        mChauffeurProductListAdapter!!.setCarBookClickCallback(this)
        binding.listTwo.setHasFixedSize(true)
        binding.listTwo.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        binding.listTwo.itemAnimator = DefaultItemAnimator()
        binding.listTwo.adapter = mChauffeurProductListAdapter
        // Nested scrolling is turned off for listTwo so it does not handle nested scrolling
        // itself.
        ViewCompat.setNestedScrollingEnabled(binding.listTwo, false)
    }

    /**
     * Builds one analytics bundle from the shared search state. It holds local start and end
     * times, the trip type, the plan value (the outstation pricing type for OUTSTATION trips, else
     * the local one), the city, the count of available cars and whether user data is saved. If the
     * needed pricing type is null, the !! throws, and the catch logs it instead of firing the
     * event. An exception with a message goes to setCrashlyticsData; one without a message is
     * recorded directly in Crashlytics.
     */
    private fun setAnalytics(event: String) {
        try {
            val bundle = Bundle()
            bundle.putString("ST", DateOperations.convertUTCStringToLocalString(StEtSelector.stDateChauffeur))
            bundle.putString("ET", DateOperations.convertUTCStringToLocalString(StEtSelector.etDateChauffeur))
            with(CityListData) {
                bundle.putString("TripType", chauffeurTripType)
                bundle.putString("SearchType", "With Drive")
                if (chauffeurTripType == ChauffeurTripType.OUTSTATION.type){
                    bundle.putString(
                        "Destination", chauffeurDestinationData?.city
                    )
                    bundle.putInt("Plan", selectedChauffeurOutstationPricingTypes!!.value)
                } else {
                    bundle.putInt("Plan", selectedChauffeurPricingTypes!!.value)

                }
                bundle.putString("City", selectedCity?.cityName)
            }
            // Counts over the current mCarList, so the value reflects the plan shown at the moment
            // of the event.
            bundle.putInt("Available_Count", getAvailableCarCount())
            bundle.putString("IS_logged_in", if (CommonData.getUserData(mActivity) != null && CommonData.getUserData(mActivity).data != null ) "Yes" else "No")
            // Only the book event carries the model, read from the car stored by onCarBookClick.
            if (event == "PLP_Book_Chauffeur"){
                bundle.putString("car_model", CarSelection.chauffeurSelectedCar?.model)
            }
            fireEvents(event, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
            e.message?.let { setCrashlyticsData(it) } ?: FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    /**
     * Sets the shared selected pricing type to the first entry in mChauffeurPricingTypesList whose
     * value equals pricingValue. The value must match at least one entry; that list comes from
     * CityListData in setValues. updateEt and the analytics bundle read this shared selection
     * afterwards.
     */
    private fun setSelectedPricingType(pricingValue: Int) {
        var selectedPricingType : ChauffeurPricingTypes? = null

        mChauffeurPricingTypesList?.let {
            val arr = ArrayList<ChauffeurPricingTypes>()
            for (types in it) {
                if (types.value == pricingValue) {
                    arr.add(types)
                }

            }
            selectedPricingType = arr[0]
        }
        CityListData.selectedChauffeurPricingTypes = selectedPricingType!!
    }

    /**
     * Fills the header with the city and the start and end dates. The dates are formatted with
     * their day and rendered as HTML. The destination divider and label are shown only for
     * OUTSTATION trips. Exceptions are printed and the header is left as it was.
     */
    private fun setToolbarData() {
        try {
            with(CityListData) {
                val city = selectedCity
                binding.textFive.text = city?.cityName
                with(StEtSelector) {
                    binding.textTwelve.text = Html.fromHtml(DateOperations.convertDateWitDay(stDateChauffeur))
                    binding.textEight.text = Html.fromHtml(DateOperations.convertDateWitDay(etDateChauffeur))
                }
                AnalyticsController.updateProfile(mContext)
                if (chauffeurTripType == ChauffeurTripType.OUTSTATION.type) {
                    binding.viewTwo.visibility = View.VISIBLE
                    binding.textSix.visibility = View.VISIBLE
                    binding.textSix.text = chauffeurDestinationData?.city
                } else {
                    binding.viewTwo.visibility = View.GONE
                    binding.textSix.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Labels the three plan slots with each type's hour and km limits, for example "8 hr" and "80
     * Kms", and records the slot-to-value mapping. It needs at least three pricing types; with
     * fewer, the labels and mChauffeurPricingValueList stay untouched.
     */
    private fun setUpKmPlanRadioButton() {
        CityListData.chauffeurPricingTypesList?.let {
            with(binding){
                if (it.size > 2) {
                    textOne.text = "${it[0].hourlyLimit} hr"
                    textNine.text = "${it[0].kmLimit} Kms"
                    textTwo.text = "${it[1].hourlyLimit} hr"
                    textTen.text = "${it[1].kmLimit} Kms"
                    textThree.text = "${it[2].hourlyLimit} hr"
                    textEleven.text = "${it[2].kmLimit} Kms"

                    mChauffeurPricingValueList[0] = it[0].value
                    mChauffeurPricingValueList[1] = it[1].value
                    mChauffeurPricingValueList[2] = it[2].value
                }
            }
        }


    }

    /**
     * Shows the server's error title, and its message parsed as compact HTML, in the header
     * section.
     */
    private fun setUpNoCarsAvailableUi(plpErrorMessage: PlpErrorMessage) {
        this.plpErrorMessage = plpErrorMessage
        with(binding.headerSection){
            txtErrorMessage.text = HtmlCompat.fromHtml(
                plpErrorMessage.errorMessage,
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            txtErrorTitle.text = plpErrorMessage.errorTitle
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // The arrow simply forwards to the toolbar layout's click, whose branch does nothing.
            ResourceIds.mImgDownArrow -> binding.mLytToolbar.performClick()

            ResourceIds.mImgBack -> {
                mActivity.finish()
            }

            ResourceIds.mTxtModifySearch -> {
            }
            ResourceIds.mLytToolbar -> {
            }

            // Tapping a slot layout takes the same path as the radio group listener, because the
            // layout id is also the id manageKmRadioGroup matches on.
            ResourceIds.mLytRbPos1 -> {
                manageKmRadioGroup(ResourceIds.mLytRbPos1)
            }

            ResourceIds.mLytRbPos2 -> {
                manageKmRadioGroup(ResourceIds.mLytRbPos2)
            }

            ResourceIds.mLytRbPos3 -> {
                manageKmRadioGroup(ResourceIds.mLytRbPos3)
            }
        }
    }

    /**
     * Each branch follows the same steps for its slot. It records the slot index, highlights that
     * slot's hour and km texts, and marks only its layout as selected. It then sets the shared
     * pricing type from the slot's value and refills mCarList with that value's cars. For example,
     * slot 1 holding value 8 loads the list under key "8". Last, updateEt recomputes the end time.
     * Before any response mPricingTypeToCarModelsMapping is null, so the list stays the same but
     * the pricing type and end time still change. Ids other than the three slots do nothing.
     */
    private fun manageKmRadioGroup(checkedId: Int, isDisabled : Boolean = true) {
        if (checkedId == ResourceIds.mLytRbPos1) {
            mPricingPlanPos = 0
            binding.textOne.setTextColor(mActivity.resources.getColor(ColorRes.selectedPlanText))
            binding.textTwo.setTextColor(mActivity.resources.getColor(ColorRes.unselectedHourText))
            binding.textThree.setTextColor(mActivity.resources.getColor(ColorRes.unselectedHourText))

            binding.mLytRbPos1.isSelected = true
            binding.mLytRbPos2.isSelected = false
            binding.mLytRbPos3.isSelected = false

            binding.textNine.setTextColor(mActivity.resources.getColor(ColorRes.selectedPlanText))
            binding.textTen.setTextColor(mActivity.resources.getColor(ColorRes.unselectedKmText))
            binding.textEleven.setTextColor(mActivity.resources.getColor(ColorRes.unselectedKmText))
            // This must come before updateEt, which reads hourlyLimit from the pricing type set
            // here.
            setSelectedPricingType(mChauffeurPricingValueList[mPricingPlanPos]!!)
            mPricingTypeToCarModelsMapping?.let {
                it[mChauffeurPricingValueList[mPricingPlanPos].toString()]?.let { it ->
                    mCarList?.clear()
                    mCarList?.addAll(it)
                    mChauffeurProductListAdapter?.notifyDataSetChanged()
                }
            }

            updateEt()



        } else if (checkedId == ResourceIds.mLytRbPos2) {
            mPricingPlanPos = 1
            binding.textTwo.setTextColor(mActivity.resources.getColor(ColorRes.selectedPlanText))
            binding.textOne.setTextColor(mActivity.resources.getColor(ColorRes.unselectedHourText))
            binding.textThree.setTextColor(mActivity.resources.getColor(ColorRes.unselectedHourText))

            binding.textNine.setTextColor(mActivity.resources.getColor(ColorRes.unselectedKmText))
            binding.textTen.setTextColor(mActivity.resources.getColor(ColorRes.selectedPlanText))
            binding.textEleven.setTextColor(mActivity.resources.getColor(ColorRes.unselectedKmText))

            binding.mLytRbPos1.isSelected = false
            binding.mLytRbPos2.isSelected = true
            binding.mLytRbPos3.isSelected = false

            // As in the first branch, the pricing type is set before updateEt reads its
            // hourlyLimit.
            setSelectedPricingType(mChauffeurPricingValueList[mPricingPlanPos]!!)
            mPricingTypeToCarModelsMapping?.let {
                it[mChauffeurPricingValueList[mPricingPlanPos].toString()]?.let { it ->
                    mCarList?.clear()
                    mCarList?.addAll(it)
                    mChauffeurProductListAdapter?.notifyDataSetChanged()
                }
            }
            updateEt()

        } else if (checkedId == ResourceIds.mLytRbPos3) {
            mPricingPlanPos = 2
            binding.textThree.setTextColor(mActivity.resources.getColor(ColorRes.selectedPlanText))
            binding.textTwo.setTextColor(mActivity.resources.getColor(ColorRes.unselectedHourText))
            binding.textOne.setTextColor(mActivity.resources.getColor(ColorRes.unselectedHourText))

            binding.mLytRbPos1.isSelected = false
            binding.mLytRbPos2.isSelected = false
            binding.mLytRbPos3.isSelected = true

            binding.textNine.setTextColor(mActivity.resources.getColor(ColorRes.unselectedKmText))
            binding.textTen.setTextColor(mActivity.resources.getColor(ColorRes.unselectedKmText))
            binding.textEleven.setTextColor(mActivity.resources.getColor(ColorRes.selectedPlanText))
            // As in the first branch, the pricing type is set before updateEt reads its
            // hourlyLimit.
            setSelectedPricingType(mChauffeurPricingValueList[mPricingPlanPos]!!)
            mPricingTypeToCarModelsMapping?.let {
                it[mChauffeurPricingValueList[mPricingPlanPos].toString()]?.let { it ->
                    mCarList?.clear()
                    mCarList?.addAll(it)
                    mChauffeurProductListAdapter?.notifyDataSetChanged()
                }
            }

            updateEt()

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears the view model's state when the screen is destroyed.
        mChauffeurProductListViewModel?.reset()
    }


    /**
     * Creates the list view model and registers every observer this screen uses, then sends the
     * list request. All observers are tied to this activity's lifecycle, so they stop when it is
     * destroyed.
     */
    fun setUpObserver() {
        mChauffeurProductListViewModel = ViewModelProvider(
            this,
            BaseViewModelFactory(RestClient.getApiService())
        )[ChauffeurProductListViewModel::class.java]
        mChauffeurProductListViewModel?.let { plpViewModel ->

            plpViewModel.getChauffeurCarObserver()?.observe(this) {
                // searchID is stored even when the mapping is empty, so it always reflects the
                // latest response.
                searchID = it.data.searchID
                if (it.data.pricingTypeToCarModelsMapping.isNotEmpty()) {
                    setAnalytics("PLP_Load_Chauffeur")
                    binding.listTwo.visibility = View.VISIBLE
                    binding.viewOne.visibility = View.VISIBLE
                    mCarList?.clear()
                    // The whole map is kept so a later plan change can load another plan's cars
                    // without a new request.
                    mPricingTypeToCarModelsMapping = it.data.pricingTypeToCarModelsMapping
                    otherDetails = it.data.otherDetails
                    val map = it.data.pricingTypeToCarModelsMapping
                    with(CityListData){
                        // The key is the currently selected plan value as a string: the local
                        // pricing type for LOCAL_RENTAL, otherwise the outstation one. If the map
                        // has no entry for that key, the list stays empty and the count and plan
                        // UI below are not updated.
                        val carsList: List<PricingTypeToCarModelsMapping>?  = map[if (chauffeurTripType == ChauffeurTripType.LOCAL_RENTAL.type) selectedChauffeurPricingTypes!!.value.toString() else selectedChauffeurOutstationPricingTypes!!.value.toString()]
                        carsList?.let { carList ->
                            mCarList?.addAll(carList)
                            mChauffeurProductListAdapter?.notifyDataSetChanged()
                            // Cached row views are dropped after the contents change.
                            binding.listTwo.recycledViewPool.clear()
                            if (chauffeurTripType == ChauffeurTripType.LOCAL_RENTAL.type) {
                                binding.relativeTwo.visibility = View.VISIBLE
                                binding.viewOne.visibility = View.VISIBLE
                                // Brings the radio highlight, shared pricing type and end time in
                                // line with the plan the request was made for. It also refills
                                // mCarList from the same map key.
                                manageKmRadioGroup(getKmPlanSelectedView(selectedChauffeurPricingTypes!!.value), isDisabled = true)
                            } else {
                                binding.relativeTwo.visibility = View.GONE
                                binding.viewOne.visibility = View.GONE
                            }
                            binding.relativeOne.visibility = View.VISIBLE
                            binding.contentSection.container.visibility = View.GONE
                            binding.headerSection.container.visibility = View.GONE

                            // Counts only available CAR_DATA rows. The plural applies only above
                            // 1: 3 gives "3 cars available", while 1 gives "1 car available" and 0
                            // gives "0 car available".
                            getAvailableCarCount(ArrayList(carList)).let { count ->
                                binding.textFour.text = String.format(
                                    Locale.getDefault(),
                                    "%s %s %s",
                                    count,
                                    if (count > 1) "cars" else "car",
                                    "available"
                                )

                            }
                        }
                        // LOCAL_RENTAL shows the span between the shared start and end times.
                        // Other trip types show the tripDuration of the first car row.
                        if (chauffeurTripType == ChauffeurTripType.LOCAL_RENTAL.type) {
                            binding.textSeven.text = String.format(
                                Locale.getDefault(),
                                "%s %s",
                                "",
                                DateOperations.humanReadableTimeShort(
                                    StEtSelector.stDateChauffeur,
                                    StEtSelector.etDateChauffeur
                                )
                            )

                        } else  getOutstationTripDuration().let { binding.textSeven.text = it}

                    }
                } else {
                    // An empty mapping hides the list, the plan radios and both error sections,
                    // leaving no list content visible.
                    binding.relativeOne.visibility = View.GONE
                    binding.viewOne.visibility = View.GONE
                    binding.relativeTwo.visibility = View.GONE
                    binding.contentSection.container.visibility = View.GONE
                    binding.listTwo.visibility = View.GONE
                    binding.headerSection.container.visibility = View.GONE

                }


            }
        }

        // Both times go through the local-string and server-format conversions, then are parsed as
        // "yyyy-MM-dd'T'HH:mm" into epoch milliseconds. SimpleDateFormat without a locale uses the
        // device's default locale and time zone. If parsing fails, the catch leaves that value at
        // 0.
        val startTime = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(DateOperations.converDateLocalToStringLocal(StEtSelector.stDateChauffeur))
        val endTime = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(DateOperations.converDateLocalToStringLocal(StEtSelector.etDateChauffeur))
        var etDate = 0L
        var stDate = 0L
        try {
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
            stDate = if (format.parse(startTime) == null) 0L else format.parse(startTime)?.time!!
            if (format.parse(endTime) != null) {
                etDate = format.parse(endTime)?.time!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // No request is sent when no city is selected. LOCAL_RENTAL sends null destination fields.
        // Other trip types send the destination's address, latitude and longitude.
        CityListData.selectedCity?.let {
            mChauffeurProductListViewModel?.run {
                if (CityListData.chauffeurTripType == ChauffeurTripType.LOCAL_RENTAL.type)
                    getChauffeurProductList(CommonUtils.getAppVersion(mContext), "android", stDate, etDate,
                        it._id!!, ChauffeurTripType.LOCAL_RENTAL.type, null,null,null)
                else getChauffeurProductList(CommonUtils.getAppVersion(mContext),"android", stDate, etDate,
                    it._id!!, ChauffeurTripType.OUTSTATION.type, CityListData.chauffeurDestinationData?.address, CityListData.chauffeurDestinationData?.latitude,CityListData.chauffeurDestinationData?.longitude)
            }
        }

        // An HTTP failure shows a server-specific error header and hides everything else. The
        // modify-search link is hidden and the car list is cleared. Any other failure goes to the
        // common error handling.
        mChauffeurProductListViewModel!!.plpThrowableData.observe(this) {
            if (it is HttpException) {
                val errorBody = it.response()?.errorBody()
                val code = it.code()
                val errorMessageForPlp = RequestFailureErrorCodes.getErrorMessageForPlp(mContext as Activity, code, errorBody)
                binding.headerSection.container.visibility = View.VISIBLE
                binding.headerSection.mTxtModifySearch.visibility = View.GONE
                setUpNoCarsAvailableUi(errorMessageForPlp!!)
                binding.relativeOne.visibility = View.GONE
                binding.viewOne.visibility = View.GONE
                binding.relativeTwo.visibility = View.GONE
                binding.contentSection.container.visibility = View.GONE
                binding.listTwo.visibility = View.GONE
                mCarList?.clear()
            } else {
                RequestFailureErrorCodes.checkCode(mContext as Activity, it)
            }
        }
        // Copies the latest credit and dues into the saved user data, then retries onNextActivity.
        // If any field in the chain is null, the !! throws, nothing is saved and the exception is
        // printed.
        accountViewModel?.observeRevvCredit()?.observe(this, Observer {
            try {
                val userData = CommonData.getUserData(mContext)
                userData.data.revvCredits = it?.data?.totalRevvCredits?.toDouble()!!
                userData.data.previousDues = it?.data?.previousDues?.toDouble()!!
                CommonData.saveUserData(this, userData)
                onNextActivity()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        mChauffeurProductListViewModel?.throwableData?.observe(this) {
            try {
                RequestFailureErrorCodes.checkCode(mActivity, it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A user created from the phone-number sheet leads to the OTP sheet for the returned
        // number.
        mChauffeurProductListViewModel?.mChauffeurCreateUserLiveData?.observe(this) {
            showOtpFragment(it.data.phoneNumber)
        }

        // A successful verify closes the OTP sheet and asks for the customer's name and email. The
        // OTP sheet must already exist, which showOtpFragment ensures.
        mChauffeurProductListViewModel?.mChauffeurOtpVerifyResponseLiveData?.observe(this) {
            loginOtpBottomFragment!!.dismiss()
            setAnalytics("chauffeur_otp_verified")
            showCustomerDetailBottomFragment(it)
        }

        // Saves the returned user, then retries the booking gate, which can now pass the
        // validation level check.
        mChauffeurProductListViewModel?.mUserLiveData?.observe(this) {
            CommonData.saveUserData(mContext, it)
            onNextActivity()
        }

        // OTP errors are shown inside the open OTP sheet rather than as a separate message.
        mChauffeurProductListViewModel?.errorOtpMsgLiveData?.observe(this) {
            val error = RequestFailureErrorCodes.getErrorMessage(mActivity, it)
            loginOtpBottomFragment!!.setErrorMsg(error)
        }

    }

    /**
     * If the OTP sheet is already visible, for example after a resend, only its phone number is
     * updated. Otherwise a new sheet is created and shown. It cannot be dismissed by tapping
     * outside, so the user must finish or act inside it. Verification uses the user id from the
     * create-user response held by the view model.
     */
    private fun showOtpFragment(phoneNumber: String) {
        if (loginOtpBottomFragment != null && loginOtpBottomFragment!!.isVisible) {
            loginOtpBottomFragment!!.setPhone(phoneNumber)
        } else {
            loginOtpBottomFragment = ChauffeurLoginOTPBottomFragment.newInstance(
                phoneNumber, object : ChauffeurLoginOTPListener {
                    override fun loginWithOtp(otp: String) {
                        mChauffeurProductListViewModel?.verifyOtp(mChauffeurProductListViewModel?.mChauffeurCreateUserResponse?.data?._id!!, otp)
                    }

                    override fun resendOtp(phoneNumber: String) {
                        mChauffeurProductListViewModel?.resendOtp(phoneNumber)
                    }

                    override fun setOtpAnalytics(eventName: String) {
                    }
                })
            loginOtpBottomFragment!!.show(supportFragmentManager, null)
            loginOtpBottomFragment!!.isCancelable = false
        }

    }

    /**
     * Each call builds and shows a new sheet. Continue sends the name, email and phone number to
     * registerChauffeurUser.
     */
    private fun showCustomerDetailBottomFragment(response: ChauffeurOtpVerifyResponse) {
        mCustomerDetailBottomFragment = CustomerDetailBottomFragment.newInstance(
            response,
            object : CustomerDetail {
                override fun onContinue(name: String, email: String, mobileNumber: String) {
                    setAnalytics("chauffeur_nameEmail_submit")
                    mChauffeurProductListViewModel?.registerChauffeurUser(name, email, mobileNumber)
                }

            })
        mCustomerDetailBottomFragment.show(supportFragmentManager, null)
    }

    /**
     * The phone number is sent with sourceServiceCityName from otherDetails. otherDetails is set
     * only by a non-empty list response.
     */
    private fun showMobileLoginFragment() {
        mMobileNumberBottomFragment =
            MobileNumberBottomFragment.newInstance(object : RegisterChauffeurUser {
                override fun onContinue(mobileNumber: String) {
                    setAnalytics("chauffeur_phone_number_submitted")
                    mChauffeurProductListViewModel?.createChauffeurUser(
                        mobileNumber,
                        otherDetails?.sourceServiceCityName!!
                    )
                }
            })
        mMobileNumberBottomFragment.show(supportFragmentManager, null)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; any other result code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                TIME_SELECTION_REQUEST -> {
                    // Refreshes the header from the current shared start and end times.
                    setToolbarData()

                    var startTime = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(DateOperations.converDateLocalToStringLocal(StEtSelector.stDateChauffeur))
                    var endTime = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(DateOperations.converDateLocalToStringLocal(StEtSelector.etDateChauffeur))

                    try {
                        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
                        val starDate = if (format.parse(startTime) != null) format.parse(startTime)?.time!! else 0L

                        val endDate = if (format.parse(endTime) != null) format.parse(endTime)?.time!! else 0L
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    CityListData.selectedCity
                }

            }
        }


    }

    /**
     * Sets the shared end time to the start time plus the selected plan's hourlyLimit in hours.
     * For example, an hourlyLimit of 8 gives 8 × 60 × 60 × 1000 = 28,800,000 ms after the start.
     * The limit is turned into a Long before multiplying, so the product is computed in Long. The
     * start date and the selected pricing type must both be set. The end label and duration text
     * are then redrawn.
     */
    private fun updateEt() {
        val endTime = CityListData.selectedChauffeurPricingTypes?.hourlyLimit!!.toLong()

        val currentDate = Date()
        currentDate.time = endTime * 60 * 60 * 1000 + StEtSelector.stDateChauffeur!!.time
        StEtSelector.etDateChauffeur = currentDate
        binding.textEight.text = Html.fromHtml(DateOperations.convertDateWitDay(currentDate))
        binding.textSeven.text = String.format(
            Locale.getDefault(),
            "%s %s",
            "",
            DateOperations.humanReadableTimeShort(
                StEtSelector.stDateChauffeur,
                StEtSelector.etDateChauffeur
            )
        )

    }

    fun onEventMainThread(changePlanUpdate: ChangePlanUpdate) {
    }

    /**
     * When this screen is the only activity in its task, back opens MainActivity in a fresh task
     * instead of leaving the app. Otherwise the base handler runs.
     */
    override fun onBackPressedHandler() {
        if (isTaskRoot ) {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags =  Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            super.onBackPressedHandler()
        }
    }

    fun onEventMainThread(carResponse: CarResponse) {
    }


}

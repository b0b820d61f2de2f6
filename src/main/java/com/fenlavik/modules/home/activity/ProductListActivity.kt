/*
 * Fetches the cars on offer for the chosen city and start/end time and lists them. The user can
 * narrow the list by typed text, filters or a price sort, switch between fuel and km pricing
 * plans, and pass a chosen car on to the detail, contact-details or summary screen. setValues
 * builds the view models, the three shared lists (mCarList, mCarFilters, mFilterBarData) and the
 * adapters, then calls setUpObserver. setUpObserver registers the LiveData observers and starts
 * the first fetch. Every filter or search runs through the adapter's Filter, and its result comes
 * back in onFilterResult, which re-applies the current sort through sortCarList. A booking tap
 * moves through onCarBookClick, onNextActivity and checkValidationLevel to the serviceability
 * observer, which opens the summary screen.
 */
package com.fenlavik.modules.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.widget.SearchView
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.fenlavik.MainActivity
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.analytics.fbanalytics.FBAnalytics
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.database.SearchDatabase
import com.fenlavik.modules.account.activity.ContactDetailsActivity
import com.fenlavik.modules.account.viewModel.AccountViewModel
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.activity.SelectTimeActivity
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.adapter.PlpFiltersTypeAdapter
import com.fenlavik.modules.home.adapter.PlpFiltersTypeTitleAdapter
import com.fenlavik.modules.home.adapter.ProductListAdapter
import com.fenlavik.modules.home.dialogFragment.FilterDataDialog
import com.fenlavik.modules.home.listener.ATypeInterface
import com.fenlavik.modules.home.model.ChangePlanUpdate
import com.fenlavik.modules.home.model.FilterBarData
import com.fenlavik.modules.home.model.PlpErrorMessage
import com.fenlavik.modules.home.model.availableCars.ATypeData
import com.fenlavik.modules.home.model.availableCars.BannerData
import com.fenlavik.modules.home.model.availableCars.CarFilter
import com.fenlavik.modules.home.model.availableCars.CarModel
import com.fenlavik.modules.home.model.availableCars.DataForPDP
import com.fenlavik.modules.home.model.availableCars.PeakSeason
import com.fenlavik.modules.home.model.homeData.Cities
import com.fenlavik.modules.home.viewModel.CarListViewModel
import com.fenlavik.modules.location.viewmodel.LocationViewModel
import com.fenlavik.modules.pdp.activity.ProductDetailActivity
import com.fenlavik.modules.pdp.activity.ProductSummaryActivity
import com.fenlavik.preference.PreferenceManager
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.Constants
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.DividerItemDecoration
import com.fenlavik.utils.FilterUtil
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.RequestFailureErrorCodes
import com.fenlavik.utils.enums.ValidationLevels
import com.fenlavik.utils.handleClick

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.string as StringRes
import databinding.ActivityProductListBinding
import app.search.RecentSearch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Besides its own screen logic, the activity receives the adapter's book-click and filter-result
 * callbacks (onCarBookClick, onFilterResult, onDefaultFilterResult) and the overrides updateEt,
 * startModifySearch and onSuccess. Those calls arrive from outside this class, so they can run in
 * any order relative to the car response.
 */
class ProductListActivity : BaseActivity(), ProductListAdapter.ICarBookClickCallback,
    ProductListAdapter.IFilterResultCallback, ATypeInterface {
    private lateinit var binding: ActivityProductListBinding
    private var mProductListAdapter: ProductListAdapter? = null
    /**
     * Created once in prepareProductList and passed to the adapter's constructor. Afterwards it is
     * only cleared and refilled, never reassigned. It holds the full unfiltered list in display
     * order, including the extend-search placeholder item when one is added.
     */
    private var mCarList: ArrayList<CarModel>? = null
    /**
     * The filter groups from the latest car response. Their options' isSelected flags are changed
     * in place by applySevenSeaterFilter and resetAllFilters, and the whole list is serialized to
     * JSON as the adapter's filter constraint.
     */
    private var mCarFilters: ArrayList<CarFilter>? = null
    /**
     * Empty means no sort. sortCarList acts only on "sort_price_lth" and "sort_price_htl". The
     * field is cleared after every car response, on a full reset, and when a non-filter bar entry
     * is removed.
     */
    private var mAppliedSort = ""
    /**
     * Index 0, 1 or 2 into each car's pricingTypesFare or pricingTypesFareWithFuel list. It maps
     * to mLytRbPos1..3 through getKmPlanSelectedView, and it is used directly as a list index when
     * sorting and in analytics.
     */
    private var mPricingPlanPos = 0
    private var mPlpFiltersTypeTitleAdapter: PlpFiltersTypeTitleAdapter? = null
    private var dataForPDP: List<DataForPDP>? = null
    private var peakSeason: PeakSeason? = null
    private var searchID: String? = null
    /**
     * Never set back to false, so the plan animation plays at most once per activity instance,
     * even if several car responses arrive.
     */
    private var isPlanAnimFinish = false
    /**
     * Request code for ContactDetailsActivity. onActivityResult checks it to resume the booking
     * once the user has passed validation level 1.
     */
    private val LOGIN_SIGNUP_REQUEST = 1331
    private var mCarListViewModel: CarListViewModel? = null
    private var accountViewModel: AccountViewModel? = null
    private var recentSearch: RecentSearch? = null
    private var plpErrorMessage: PlpErrorMessage? = null
    private var aTypeData: ATypeData? = null
    /**
     * True when the screen is opened with the "is_recent_search" extra. While it is true, start
     * and end times are read from recentSearch instead of StEtSelector. updateEt and a successful
     * time selection set it back to false.
     */
    private var isRecentSearch = false
    /**
     * Passed to every car fetch and to the serviceability check. It also decides which branch the
     * serviceability observer takes. It is re-read after a new time selection.
     */
    private var selfPickupAB = false
    private var plpBannersData: BannerData? = null
    private lateinit var locationViewModel: LocationViewModel
    /**
     * The three default-filter codes passed to the adapter's setDefaultFilterType: 0 for a normal
     * filter, 1 for the price low-to-high bar entry and 2 for the seven-seater bar entry. The
     * adapter echoes the code back in onDefaultFilterResult, where only 1 and 2 fire analytics.
     */
    private var DEFAULT_FILTER_NOT_APPLIED = 0
    private val DEFAULT_FILTER_LTH = 1
    private val DEFAULT_FILTER_SEVEN_SEATERS = 2
    /**
     * Timestamp of the moment a sort was chosen. It is passed into the filter dialog and into
     * CommonUtils.getBarFilterData together with mAppliedSort.
     */
    private var selectedSortTS = 0L
    private var isWithFuel = false
    private var mFilterBarData: ArrayList<FilterBarData>? = null
    private var isAnyFilterApplied = false
    /**
     * Both are copied from every car response and forwarded as extras to the detail and summary
     * screens.
     */
    private var isIntervalBased = false
    private var intervalBaseInfo = ""
    /**
     * Set by onSuccess. Together with searchInput, these decide whether a search-success or
     * search-fail analytics event is fired.
     */
    private var carFound = false
    private var searchInput = ""

    /**
     * TIME_SELECTION_REQUEST ties startModifySearch to the reset-and-refetch branch of
     * onActivityResult.
     */
    companion object {
        val TIME_SELECTION_REQUEST = 1221
        val CITY_SELECTION_REQUEST = 1001
    }

    /**
     * Handles the views returned by registerClickListener. The base handling runs first. An id
     * that matches no branch is ignored.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            ResourceIds.mLytToolbar -> {
                setAnalytics(AnalyticsEvents.PLP_Modify.getName(), "")
                startModifySearch()
            }
            ResourceIds.mImgDownArrow -> {
                // Forwards the arrow tap to the toolbar, so both fire the same modify analytics
                // and open the time picker.
                binding.mLytToolbar.performClick()
            }
            ResourceIds.mTxtResetFilter -> {
                resetAllFilters()
            }

            ResourceIds.mgpImg -> {
                handleClickPlpBanner()
            }

            ResourceIds.mImgBack -> {
                mActivity.finish()
            }

            ResourceIds.mLytRbPos1 -> {
                manageKmRadioGroup(ResourceIds.mLytRbPos1)
                setAnalytics(AnalyticsEvents.PLP_km_option.getName(), "")
            }

            ResourceIds.mLytRbPos2 -> {
                manageKmRadioGroup(ResourceIds.mLytRbPos2)
                setAnalytics(AnalyticsEvents.PLP_km_option.getName(), "")
            }

            ResourceIds.mLytRbPos3 -> {
                manageKmRadioGroup(ResourceIds.mLytRbPos3)
                setAnalytics(AnalyticsEvents.PLP_km_option.getName(), "")
            }

            ResourceIds.mLytRbWithFuel -> {
                manageFuelRadioGroup(ResourceIds.mLytRbWithFuel)
                setAnalytics(AnalyticsEvents.PLP_fuel_option.getName(), "")
            }

            ResourceIds.mLytRbWithoutFuel -> {
                manageFuelRadioGroup(ResourceIds.mLytRbWithoutFuel)
                setAnalytics(AnalyticsEvents.PLP_fuel_option.getName(), "")
            }
            // After an extend-search error, the button carries that error's primaryCTA label.
            // Tapping it re-fetches with the error's extendedET through updateEt instead of
            // opening the time picker. If isAType or extendedET is null, the !! throws into the
            // catch, the exception is only printed, and the tap has no effect.
            ResourceIds.mTxtModifySearch -> {
                try {
                    if (plpErrorMessage != null && plpErrorMessage!!.data != null && plpErrorMessage!!.data!!.isAType!!) {
                        val et = plpErrorMessage!!.data!!.extendedET
                        updateEt(et!!)
                    } else {
                        startModifySearch()
                    }
                }   catch (e : Exception){
                    e.printStackTrace()
                }

            }
            ResourceIds.searchFab -> {
                scrollToSearchLayout()
            }

        }
    }

    /**
     * Does nothing while no active banner was loaded. handleClick needs a FragmentActivity, so any
     * other host only records a non-fatal exception and the tap has no further effect.
     */
    private fun handleClickPlpBanner() {
        plpBannersData?.let { data ->
            val activity = mActivity as? FragmentActivity
            if (activity != null) {
                setAnalytics(AnalyticsEvents.MPG_Banner_Click.getName(), data.itemType ?: "")
                data.handleClick(activity, mContext)
            } else {
                FirebaseCrashlytics.getInstance()
                    .recordException(Throwable("ClassCastException plp banner data"))
            }
        }
    }

    /**
     * Smooth-scrolls until the search anchor's top reaches the top of the scroll view. The delayed
     * block runs 500 ms later, so the scroll has moved before focus and the keyboard are
     * requested. It then clears any old query and forces the soft keyboard open.
     */
    private fun scrollToSearchLayout() {
        binding.scrollView.smoothScrollTo(0, binding.searchAnchor.top)
        binding.scrollView.postDelayed({

            binding.searchView.requestFocus()
            binding.searchView.isEnabled = true
            binding.searchView.setQuery("", false)
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.searchView, InputMethodManager.SHOW_FORCED)
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

        }, 500)
    }

    /**
     * Sets isWithFuel, relabels the three km options from the fare list for that fuel mode, and
     * recolors both fuel options. It then re-selects the current km option so the adapter receives
     * the new fuel flag. isWithAnalytics is passed on and only controls whether the list is
     * re-sorted. An id other than the two fuel views changes nothing.
     */
    private fun manageFuelRadioGroup(checkedId: Int,isWithAnalytics:Boolean = true) {
        if (checkedId == ResourceIds.mLytRbWithFuel) {
            isWithFuel = true
            // setUpKmPlanRadioButton reads carModels[0] of the view model, so this must only run
            // after a car response has filled that list.
            setUpKmPlanRadioButton(true)
            binding.mLytRbWithFuel.isSelected = true
            binding.mLytRbWithoutFuel.isSelected = false
            binding.txtWithFuel.setTextColor(mActivity.resources.getColor(ColorRes.selectedText))
            binding.txtWithoutFuel.setTextColor(mActivity.resources.getColor(ColorRes.unselectedText))
            binding.txtWithFuelInfo.setTextColor(mActivity.resources.getColor(ColorRes.selectedText))
            binding.txtWithoutFuelInfo.setTextColor(mActivity.resources.getColor(ColorRes.unselectedText))
            manageKmRadioGroup(getKmPlanSelectedView(),isWithAnalytics)
        } else if (checkedId == ResourceIds.mLytRbWithoutFuel) {
            isWithFuel = false
            setUpKmPlanRadioButton(false)
            binding.mLytRbWithFuel.isSelected = false
            binding.mLytRbWithoutFuel.isSelected = true
            binding.txtWithFuel.setTextColor(mActivity.resources.getColor(ColorRes.unselectedText))
            binding.txtWithoutFuel.setTextColor(mActivity.resources.getColor(ColorRes.selectedText))
            binding.txtWithFuelInfo.setTextColor(mActivity.resources.getColor(ColorRes.unselectedText))
            binding.txtWithoutFuelInfo.setTextColor(mActivity.resources.getColor(ColorRes.selectedText))
            manageKmRadioGroup(getKmPlanSelectedView(),isWithAnalytics)
        }
    }

    /**
     * All three branches do the same work for a different index. Each stores mPricingPlanPos,
     * recolors the texts, marks the chosen layout selected, and pushes the fuel flag and plan
     * index to the adapter. When isWithAnalytics is true, sortCarList re-sorts by the new plan's
     * price and notifies the adapter. When it is false, nothing here refreshes the list. Example:
     * tapping mLytRbPos2 sets index 1, so a price sort now compares bookingCharges at pricing
     * entry 1.
     */
    private fun manageKmRadioGroup(checkedId: Int,isWithAnalytics: Boolean = true) {
        if (checkedId == ResourceIds.mLytRbPos1) {
            mPricingPlanPos = 0
            binding.txtKmPlan1.setTextColor(mActivity.resources.getColor(ColorRes.selectedText))
            binding.txtKmPlan2.setTextColor(mActivity.resources.getColor(ColorRes.unselectedKmText))
            binding.txtKmPlan3.setTextColor(mActivity.resources.getColor(ColorRes.unselectedKmText))
            binding.mLytRbPos1.isSelected = true
            binding.mLytRbPos2.isSelected = false
            binding.mLytRbPos3.isSelected = false
            binding.txtKmPlanInfo1.setTextColor(mActivity.resources.getColor(ColorRes.selectedText))
            binding.txtKmPlanInfo2.setTextColor(mActivity.resources.getColor(ColorRes.unselectedText))
            binding.txtKmPlanInfo3.setTextColor(mActivity.resources.getColor(ColorRes.unselectedText))
            mProductListAdapter?.also {
                it.setFuelIncluded(isWithFuel)
                it.setPriceSelectPosition(mPricingPlanPos)
            }
            if(isWithAnalytics){
                sortCarList(mAppliedSort, isWithFuel)}
        } else if (checkedId == ResourceIds.mLytRbPos2) {
            mPricingPlanPos = 1
            binding.txtKmPlan2.setTextColor(mActivity.resources.getColor(ColorRes.selectedText))
            binding.txtKmPlan1.setTextColor(mActivity.resources.getColor(ColorRes.unselectedKmText))
            binding.txtKmPlan3.setTextColor(mActivity.resources.getColor(ColorRes.unselectedKmText))
            binding.txtKmPlanInfo1.setTextColor(mActivity.resources.getColor(ColorRes.unselectedText))
            binding.txtKmPlanInfo2.setTextColor(mActivity.resources.getColor(ColorRes.selectedText))
            binding.txtKmPlanInfo3.setTextColor(mActivity.resources.getColor(ColorRes.unselectedText))
            binding.mLytRbPos1.isSelected = false
            binding.mLytRbPos2.isSelected = true
            binding.mLytRbPos3.isSelected = false
            mProductListAdapter?.also {
                it.setFuelIncluded(isWithFuel)
                it.setPriceSelectPosition(mPricingPlanPos)
            }
            if(isWithAnalytics){
                sortCarList(mAppliedSort, isWithFuel)}
        } else if (checkedId == ResourceIds.mLytRbPos3) {
            mPricingPlanPos = 2
            binding.txtKmPlan3.setTextColor(mActivity.resources.getColor(ColorRes.selectedText))
            binding.txtKmPlan2.setTextColor(mActivity.resources.getColor(ColorRes.unselectedKmText))
            binding.txtKmPlan1.setTextColor(mActivity.resources.getColor(ColorRes.unselectedKmText))
            binding.mLytRbPos1.isSelected = false
            binding.mLytRbPos2.isSelected = false
            binding.mLytRbPos3.isSelected = true
            binding.txtKmPlanInfo1.setTextColor(mActivity.resources.getColor(ColorRes.unselectedText))
            binding.txtKmPlanInfo2.setTextColor(mActivity.resources.getColor(ColorRes.unselectedText))
            binding.txtKmPlanInfo3.setTextColor(mActivity.resources.getColor(ColorRes.selectedText))
            mProductListAdapter?.also {
                it.setFuelIncluded(isWithFuel)
                it.setPriceSelectPosition(mPricingPlanPos)
            }
            if(isWithAnalytics){
                sortCarList(mAppliedSort, isWithFuel)}
        }
    }

    /**
     * Turns isWithFuel back into a view id, so the fuel handler can be re-run with the current
     * state after a new car response.
     */
    private fun getFuelPlanSelectedView(): Int {
        return if (isWithFuel) ResourceIds.mLytRbWithFuel else ResourceIds.mLytRbWithoutFuel
    }

    /**
     * Any value other than 0 or 1 maps to the third option. manageKmRadioGroup then sets the index
     * to 2, so an out-of-range position is pulled back to 2.
     */
    private fun getKmPlanSelectedView(): Int {
        return if (mPricingPlanPos == 0) ResourceIds.mLytRbPos1
        else if (mPricingPlanPos == 1) ResourceIds.mLytRbPos2
        else ResourceIds.mLytRbPos3
    }

    /**
     * When this activity is the only one in its task, back starts MainActivity with NEW_TASK and
     * CLEAR_TASK, which clears the task and leaves MainActivity as its root. Otherwise the base
     * back handling runs.
     */
    override fun onBackPressedHandler() {
        if (isTaskRoot) {
            val startMain = Intent(this, MainActivity::class.java)
            startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(startMain)
        } else {
            super.onBackPressedHandler()
        }
    }

    /**
     * On a finger-down outside the visible bounds of the focused EditText, the method clears focus
     * and hides the keyboard. If the last search matched cars and the text is not empty, it logs a
     * search success. The event is always passed on to the normal dispatch afterwards.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v != null && v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    if(carFound && searchInput.isNotEmpty()){
                        setAnalytics(AnalyticsEvents.PLP_search_success.getName(),"")
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Sets the km index before the fuel handler runs, because manageFuelRadioGroup re-selects the
     * km option through getKmPlanSelectedView, which reads that index. Example: kmPosition 5
     * selects mLytRbPos3, and manageKmRadioGroup then stores 2.
     */
    fun onEventMainThread(evt: ChangePlanUpdate) {
        mPricingPlanPos = evt.kmPosition

        if (evt.isWithFuel) {
            manageFuelRadioGroup(ResourceIds.mLytRbWithFuel)
        } else {
            manageFuelRadioGroup(ResourceIds.mLytRbWithoutFuel)
        }
    }

    /**
     * A missing "is_recent_search" extra counts as false.
     */
    override fun getIntentValues() {
        super.getIntentValues()
        isRecentSearch = intent.getBooleanExtra("is_recent_search", false)
    }

    /**
     * Must run before setUpObserver, because the observers clear and refill these lists and call
     * into the adapter. The adapter receives the current fuel flag and plan index up front, so the
     * first bind already shows the right prices.
     */
    private fun prepareProductList() {
        mCarList = ArrayList()
        mCarFilters = ArrayList()
        mFilterBarData = ArrayList()
        mProductListAdapter =
            ProductListAdapter(mActivity, mCarList, this)
        mProductListAdapter?.also {
            it.setFuelIncluded(isWithFuel)
            it.setCarBookClickCallback(this)
            it.setFilterResultCallback(this)
            it.setPriceSelectPosition(mPricingPlanPos)
        }
        binding.productRecycler.layoutManager =
            LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        binding.productRecycler.itemAnimator = DefaultItemAnimator()
        binding.productRecycler.adapter = mProductListAdapter
        ViewCompat.setNestedScrollingEnabled(binding.productRecycler, false)
    }

    /**
     * Builds the horizontal filter bar. setFilterBarData receives the mFilterBarData instance, and
     * every later change is made by clearing and refilling that list and then calling
     * notifyDataSetChanged. Tapping the bar title opens the filter dialog.
     */
    private fun preparePlpFiltersTypeAdapter() {
        mPlpFiltersTypeTitleAdapter = PlpFiltersTypeTitleAdapter(mContext,
            object : PlpFiltersTypeTitleAdapter.IFilterTitleClick {
                override fun onFilterTitleClick() {
                    setAnalytics(AnalyticsEvents.PLP_filtersort.getName(),"")
                    showFilterDialog()
                }
            }).also { it.setFilterBarData(mFilterBarData) }

        binding.filterBarRecycler.setHasFixedSize(true)
        binding.filterBarRecycler.layoutManager =
            LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        binding.filterBarRecycler.itemAnimator = DefaultItemAnimator()
        binding.filterBarRecycler.adapter = mPlpFiltersTypeTitleAdapter
        binding.filterBarRecycler.addItemDecoration(
            DividerItemDecoration(
                mContext,
                0,
                DrawableIds.filter_divider
            )
        )
        mPlpFiltersTypeTitleAdapter?.setRemoveFilterBarCallback(object :
            PlpFiltersTypeAdapter.IRemoveFilterBarCallback {
            // filterBarData is never expected to be null here. A null value would throw from the
            // !!.
            override fun onRemoveFilterBarCallback(filterBarData: FilterBarData?) {
                removeFilterFromBarFilter(filterBarData!!)
            }

            // Only a label equal to "Price: Low to High" selects the price sort. Any other default
            // entry is treated as the seven-seater filter.
            override fun onDefaultFilterBarCallback(filterBarData: FilterBarData?) {
                if(filterBarData?.label.equals("Price: Low to High")){
                    mAppliedSort = "sort_price_lth"
                    selectedSortTS = CommonUtils.getCurrentTimeStamp()
                    // isFromSeatFilter is true because the argument is mCarFilters itself. With
                    // false, applyFilter would clear that list and then copy from the now-empty
                    // list, dropping every filter.
                    applyFilter(this@ProductListActivity.mCarFilters!!,true,DEFAULT_FILTER_LTH)
                }else{
                    applySevenSeaterFilter()
                }
                // Clears any typed query, drops focus and hides the keyboard. A failure here is
                // only printed.
                try {
                    binding.searchView.setQuery("", false)
                    binding.searchView.clearFocus()
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(binding.searchView.windowToken, 0)
                }catch (e : Exception){
                    e.printStackTrace()
                }
            }

        })
    }

    /**
     * Looks for the group whose value is "carSeats" and, within it, the option labelled "7 seats".
     * It marks that option selected with the current timestamp and applies the filters. break
     * leaves only the inner loop, so any later group is still scanned. If no such group or option
     * exists, nothing changes.
     */
    private fun applySevenSeaterFilter(){
        if(mCarFilters?.size!! > 0){
            for (k in 0 until mCarFilters!!.size){
                if(mCarFilters!![k].value == "carSeats"){
                    for (filterData in mCarFilters!![k].data){
                        if(filterData.label == "7 seats"){
                            filterData.isSelected = true
                            filterData.selectedTS = CommonUtils.getCurrentTimeStamp()
                            applyFilter(mCarFilters!!,true,DEFAULT_FILTER_SEVEN_SEATERS)
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Unless called from a default bar entry, it replaces mCarFilters with the given groups. The
     * whole mCarFilters list becomes a Gson JSON string used as the constraint of the adapter's
     * Filter, which runs asynchronously and reports back in onFilterResult.
     * setFilterForSearch(false) marks the constraint as filter JSON rather than typed text. The
     * bar is rebuilt from the argument with the current sort and sort timestamp.
     */
    private fun applyFilter(mCarFiltered: ArrayList<CarFilter>,isFromSeatFilter:Boolean = false,defaultFilterType:Int = 0) {
        if(!isFromSeatFilter){
        mCarFilters?.clear()
        mCarFilters?.addAll(mCarFiltered)
        }
        var stJson = ""
        val gson = Gson()
        stJson = gson.toJson(mCarFilters)
        mProductListAdapter?.also {
            it.setDefaultFilterType(defaultFilterType)
            it.setFilterForSearch(false)
            it.filter?.filter(stJson)
        }

        var filterBarData = CommonUtils.getBarFilterData(mCarFiltered,mAppliedSort,selectedSortTS)
        mFilterBarData?.clear()
        mFilterBarData?.addAll(filterBarData)
        mPlpFiltersTypeTitleAdapter?.notifyDataSetChanged()
    }

    /**
     * CommonUtils.removeBarFilterData returns the filter groups without the removed entry. The
     * adapter is then either reset or re-filtered with them. mAppliedSort is checked here before
     * it is cleared further down, so removing the sort entry still sees the old sort at this
     * point.
     */
    private fun removeFilterFromBarFilter(filterBarData: FilterBarData){
        var filterData = CommonUtils.removeBarFilterData(filterBarData,mCarFilters)
        var isFilterApplied = false
        // Stops at the first selected option in any group. The outer break ends the scan once one
        // is found.
        for (filter in filterData){
            for (filterCriteria in filter.data){
                if(filterCriteria.isSelected){
                    isFilterApplied = true
                    break
                }
            }
            if(isFilterApplied)
                break
        }
        var validSearchActive = mProductListAdapter?.hasActiveSearchQuery()?:false
        // With no option selected, no sort and an active text query, the adapter's resetFilters
        // runs instead of a filter pass. Every other case filters again with the remaining groups
        // as JSON and no default-filter code.
        if(!isFilterApplied && mAppliedSort.isEmpty() && validSearchActive){
            mProductListAdapter?.resetFilters()
        }else {
            var stJson = ""
            val gson = Gson()
            stJson = gson.toJson(filterData)
            mProductListAdapter?.setDefaultFilterType(DEFAULT_FILTER_NOT_APPLIED)
            mProductListAdapter?.setFilterForSearch(false)
            mProductListAdapter!!.filter.filter(stJson)
        }

        // Removing a TYPE_FILTER bar entry keeps the current sort. Removing any other type clears
        // mAppliedSort, so that entry is treated as the sort.
        if(filterBarData.type == Constants.TYPE_FILTER) {
            var filterBarData = CommonUtils.getBarFilterData(filterData,mAppliedSort,selectedSortTS)
            mFilterBarData?.clear()
            mFilterBarData?.addAll(filterBarData)
            mPlpFiltersTypeTitleAdapter?.notifyDataSetChanged()
        }else{
            mAppliedSort = ""
            var filterBarData = CommonUtils.getBarFilterData(filterData,"",selectedSortTS)
            mFilterBarData?.clear()
            mFilterBarData?.addAll(filterBarData)
            mPlpFiltersTypeTitleAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Called with the adapter's filtered list. An empty or null result shows only the no-result
     * layout, and fires a search-fail event when typed text found no car. A non-empty result
     * restores the list, the filter bar, the banner (only if one is loaded) and the change-plan
     * row (only if the city allows it). The count counts only available regular cars, so a list
     * holding only unavailable cars reads "0 car available". Three available cars read "3 cars
     * available". The final re-sort keeps the applied sort after every filter pass.
     */
    override fun onFilterResult(mCarFiltered: ArrayList<CarModel>?) {
        if (mCarFiltered == null || mCarFiltered.size <= 0) {
            binding.changePlanLayout.visibility = View.GONE
            binding.carCountLayout.visibility = View.GONE
            binding.mgpImg.visibility = View.GONE
            binding.noFilterResultLayout.container.visibility = View.VISIBLE
            if(!carFound && searchInput.isNotEmpty()){
                setAnalytics(AnalyticsEvents.PLP_search_fail.getName(),"")
            }
            binding.productRecycler.visibility = View.GONE
            binding.filterBarLayout.visibility = View.GONE
            binding.noCarsLayout.container.visibility = View.GONE
        } else {
            val selectedCity = CityListData.selectedCity
            if (selectedCity?.showChangePlan == true) {
                binding.changePlanLayout.visibility = View.VISIBLE
            } else {
                binding.changePlanLayout.visibility = View.GONE
            }
            binding.carCountLayout.visibility = View.VISIBLE
            if (plpBannersData == null) {
                binding.mgpImg.visibility = View.GONE
            } else {
                binding.mgpImg.visibility = View.VISIBLE
            }
            binding.noCarsLayout.container.visibility = View.GONE
            var carCnt = getAvailableCarCount(mCarFiltered)
            binding.txtCarCount.text =
                String.format(
                    Locale.getDefault(),
                    "%s %s %s",
                    carCnt,
                    if (carCnt > 1) "cars" else "car",
                    "available"
                )
            binding.noFilterResultLayout.container.visibility = View.GONE
            binding.productRecycler.visibility = View.VISIBLE
            binding.filterBarLayout.visibility = View.VISIBLE
        }
        sortCarList(mAppliedSort, isWithFuel)
    }

    /**
     * Used only for analytics. The adapter passes back the code given to setDefaultFilterType, and
     * code 0 fires nothing.
     */
    override fun onDefaultFilterResult(defaultFilterType: Int, mCarFiltered: ArrayList<CarModel>?) {
        if (defaultFilterType == DEFAULT_FILTER_LTH) {
            setAnalytics(AnalyticsEvents.PLP_defaultsort.getName(), "")
        } else if (defaultFilterType == DEFAULT_FILTER_SEVEN_SEATERS) {
            setAnalytics(AnalyticsEvents.PLP_defaultfilter.getName(), "")
        }
    }

    /**
     * Counts only items with isAvailable 1 and itemDataType 1, so the extend-search placeholder
     * (type 2) is never counted. The default argument reads mCarList when the call is made.
     * Example: [available car, placeholder, unavailable car] gives 1. An empty or null list gives
     * 0.
     */
    private fun getAvailableCarCount(carList: ArrayList<CarModel>? = mCarList!!): Int {
        var count = 0
        if (carList != null && carList.size > 0) {
            for (i in carList) {
                if (i.isAvailable == 1 && i.itemDataType == 1)
                    count++
            }
        }
        return count
    }

    /**
     * Stores the sort, then sorts the list returned by the adapter's getUpdatedList in place. It
     * scrolls to the top and always notifies the adapter, even with no sort, so a plan or fuel
     * change is redrawn. Each compared car's fare list for the chosen fuel mode needs at least
     * mPricingPlanPos + 1 entries, because that index is read directly. A null list shows the sort
     * error dialog instead.
     */
    private fun sortCarList(mAppliedSort: String, isIncludedFuel: Boolean) {
        this.mAppliedSort = mAppliedSort
        if (mAppliedSort.isNotEmpty()) {
            var carList = mProductListAdapter?.getUpdatedList()
            if (carList != null) {
                if (carList.size > 0) {
                    if (mAppliedSort == "sort_price_lth") {
                        // Available cars first, then by booking charge of the selected plan
                        Collections.sort(carList, object : Comparator<CarModel> {
                            // The price comparison happens only when obj1 is a regular car and
                            // both cars have a non-empty fare list for the chosen fuel mode. Any
                            // other pair returns 1, which places obj1 after obj2. Between an
                            // available and an unavailable car, the available one comes first.
                            // Example: two available cars charging 1200 and 900 compare as 1, so
                            // the 900 car is listed first.
                            override fun compare(obj1: CarModel, obj2: CarModel): Int {
                                if (isIncludedFuel) {
                                    return if (obj1.itemDataType == 1 && obj1.pricingTypesFareWithFuel != null
                                        && obj1.pricingTypesFareWithFuel!!.size>0
                                        && obj2.pricingTypesFareWithFuel != null
                                        && obj2.pricingTypesFareWithFuel!!.size>0) {
                                        if(obj1.isAvailable==obj2.isAvailable){
                                            val bookingCharge1 = obj1.pricingTypesFareWithFuel!![mPricingPlanPos].bookingCharges.toDouble()
                                            val bookingCharge2 = obj2.pricingTypesFareWithFuel!![mPricingPlanPos].bookingCharges.toDouble()
                                            bookingCharge1.compareTo(bookingCharge2)
                                        }else{
                                            if(obj1.isAvailable == 1){
                                                -1
                                            }else{
                                                1
                                            }
                                        }
                                    } else {
                                        1
                                    }
                                } else {
                                    return if (obj1.itemDataType == 1 && obj1.pricingTypesFare != null
                                        && obj1.pricingTypesFare!!.size>0
                                        && obj2.pricingTypesFare != null
                                        && obj2.pricingTypesFare!!.size>0) {
                                        if(obj1.isAvailable==obj2.isAvailable){
                                            val bookingCharge1 = obj1.pricingTypesFare!![mPricingPlanPos].bookingCharges.toDouble()
                                            val bookingCharge2 = obj2.pricingTypesFare!![mPricingPlanPos].bookingCharges.toDouble()
                                            bookingCharge1.compareTo(bookingCharge2)
                                        }else{
                                            if(obj1.isAvailable == 1){
                                                -1
                                            }else{
                                                1
                                            }
                                        }
                                    } else {
                                        1
                                    }
                                }
                            }
                        })
                    } else if (mAppliedSort == "sort_price_htl") {
                        Collections.sort(carList, object : Comparator<CarModel> {
                            // Mirrors the low-to-high comparator with two differences: the
                            // regular-car check is made on obj2, and the charges are compared in
                            // reverse. Available cars still come before unavailable ones. Example:
                            // two available cars charging 1200 and 900 compare 900 against 1200,
                            // giving -1, so the 1200 car is listed first.
                            override fun compare(obj1: CarModel, obj2: CarModel): Int {
                                if (isIncludedFuel) {
                                    return if (obj2.itemDataType == 1 && obj2.pricingTypesFareWithFuel != null
                                        && obj2.pricingTypesFareWithFuel!!.size>0
                                        && obj1.pricingTypesFareWithFuel != null
                                        && obj1.pricingTypesFareWithFuel!!.size>0) {
                                        if(obj1.isAvailable==obj2.isAvailable){
                                            val bookingCharge1 = obj1.pricingTypesFareWithFuel!![mPricingPlanPos].bookingCharges.toDouble()
                                            val bookingCharge2 = obj2.pricingTypesFareWithFuel!![mPricingPlanPos].bookingCharges.toDouble()
                                            bookingCharge2.compareTo(bookingCharge1)
                                        }else{
                                            if(obj1.isAvailable == 1){
                                                -1
                                            }else{
                                                1
                                            }
                                        }
                                    } else {
                                        1
                                    }
                                } else {
                                    return if (obj2.itemDataType == 1 && obj2.pricingTypesFare != null && obj2.pricingTypesFare!!.size>0 && obj1.pricingTypesFare != null && obj1.pricingTypesFare!!.size>0) {
                                        if(obj1.isAvailable==obj2.isAvailable){
                                            val bookingCharge1 =
                                                obj1.pricingTypesFare!![mPricingPlanPos].bookingCharges.toDouble()
                                            val bookingCharge2 =
                                                obj2.pricingTypesFare!![mPricingPlanPos].bookingCharges.toDouble()
                                            bookingCharge2.compareTo(bookingCharge1)
                                        }else{
                                            if(obj1.isAvailable == 1){
                                                -1
                                            }else{
                                                1
                                            }
                                        }
                                    } else {
                                        1
                                    }
                                }
                            }
                        })
                    }
                }
            } else {
                RequestFailureErrorCodes.showErrorDialog(
                    mActivity,
                    mActivity.getString(StringRes.sortError)
                )
            }
            // Runs whenever a sort is set, even after the error dialog, so the list shows from its
            // first car.
            binding.productRecycler.layoutManager?.scrollToPosition(0)
        }
        mProductListAdapter?.notifyDataSetChanged()
    }

    /**
     * Stores the chosen car, fuel flag and plan index in CarSelection and CommonData before
     * onNextActivity runs, because checkValidationLevel and the PLP_Book analytics read
     * CarSelection.selectedCar from there.
     */
    override fun onCarBookClick(carModel: CarModel?, pricingPlanPos: Int, isIncludedFuel: Boolean) {
        CarSelection.isFuelSelected = isIncludedFuel
        CarSelection.pricingPlanSelected = pricingPlanPos
        CarSelection.selectedCar = carModel
        CommonData.saveCarModel(mContext, carModel)
        postL2TappingData(carModel,isIncludedFuel,pricingPlanPos)
        setAnalytics(AnalyticsEvents.PLP_Book.getName(), "")
        onNextActivity()
    }
    /**
     * Runs the view model call on a new plain thread without waiting for or handling its result.
     * That thread is not bound to the activity's lifecycle.
     */
    private fun postL2TappingData(carModel: CarModel?,includeFuel:Boolean,priceSelectedPosition:Int){
        Thread{
            mCarListViewModel?.postL2TappingData(carModel,includeFuel,priceSelectedPosition)
        }.start()
    }
    override fun setToolbarId(): View? = null

    /**
     * Creates the view binding. Every other method reaches views through this binding.
     */
    override fun setLayoutResource(): View {
        binding = ActivityProductListBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Taps on these views reach onClick. The fuel RadioGroup's check changes and the search view
     * are wired separately in setValues.
     */
    override fun registerClickListener(): Array<View> {
        return arrayOf(
            binding.noFilterResultLayout.mTxtResetFilter,
            binding.mImgBack,
            binding.mLytRbPos1,
            binding.mLytRbPos2,
            binding.mLytRbPos3,
            binding.mLytRbWithFuel,
            binding.mLytRbWithoutFuel,
            binding.noCarsLayout.mTxtModifySearch,
            binding.mImgDownArrow,
            binding.mLytToolbar,
            binding.mgpImg,
            binding.searchFab
        )
    }

    /**
     * The order of calls matters. recentSearch is loaded before setToolbarData and setUpObserver
     * read it, and prepareProductList and the filter bar are built before setUpObserver starts the
     * first fetch. selfPickupAB is read before that fetch is sent. placeSearchResult must not be
     * null, or the !! throws before the screen is set up.
     */
    override fun setValues() {
        val retroInstance = RestClient.apiService
        val factory = BaseViewModelFactory(retroInstance)
        accountViewModel = ViewModelProvider(
            this,
            factory
        ).get(AccountViewModel::class.java)
        val retroInstance1 = RestClient.placeSearchResult
        val factory1 = BaseViewModelFactory(retroInstance1!!)
        locationViewModel = ViewModelProvider(
            this,
            factory1
        ).get(
            LocationViewModel::class.java
        )
        recentSearch =
            PreferenceManager.getInstance(mContext).recentSearch
        setToolbarData()
        prepareProductList()
        preparePlpFiltersTypeAdapter()
        selfPickupAB = CommonData.getAbExp(mContext)
        setUpObserver()
        setupSearchScrollListener()
        binding.searchFab.extend()
        // A check change inside the fuel group goes to the same handler. An id other than the two
        // fuel views is ignored there.
        binding.fuelRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            manageFuelRadioGroup(checkedId)
        }
        // Keeps the search field expanded and editable, but without focus, so the keyboard does
        // not open with the screen.
        binding.searchView.apply {
            isActivated = true
            queryHint = "Search by Car Model or Brand"
            onActionViewExpanded()
            isIconified = false
            isClickable = true
            isEnabled = true
            clearFocus()
        }
        // searchRunnable and handler belong to this single listener object, so each keystroke can
        // cancel the pending filter pass from the previous one.
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            private var searchRunnable: Runnable? = null
            private val handler = Handler(Looper.getMainLooper())

            // Fires a search success only for non-empty text that matched cars. Returning false
            // leaves the default submit handling to SearchView.
            override fun onQueryTextSubmit(s: String?): Boolean {
                if(carFound && s != null && s.isNotEmpty()){
                    setAnalytics(AnalyticsEvents.PLP_search_success.getName(),"")
                }
                binding.searchView.clearFocus()
                return false
            }

            override fun onQueryTextChange(s: String?): Boolean {
                // Filter only after typing pauses for 300 ms
                searchRunnable?.let { handler.removeCallbacks(it) }
                // Text of three or more characters is sent as the filter constraint. Shorter text
                // sends a null constraint, both with the search flag set. Example: "ab" filters
                // with null, and "abc" filters with "abc".
                searchRunnable = Runnable {
                    if (s.toString().length > 2) {
                        mProductListAdapter?.setFilterForSearch(true)
                        mProductListAdapter?.filter?.filter(s.toString())
                    } else {
                        mProductListAdapter?.setFilterForSearch(true)
                        mProductListAdapter?.filter?.filter(null)
                    }
                }
                handler.postDelayed(searchRunnable!!, 300)
                return false
            }
        })
    }

    /**
     * On every scroll, the method reads the search layout's position on screen. The button stays
     * extended while the layout's bottom edge lies below the app bar's bottom value, and shrinks
     * once the layout has scrolled above it.
     */
    private fun setupSearchScrollListener() {
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            val searchLayout = binding.searchLayout
            val location = IntArray(2)
            searchLayout.getLocationOnScreen(location)
            val bottom = binding.appBar.bottom
            if (location[1] + searchLayout.height > bottom) {
                binding.searchFab.extend()
            } else {
                binding.searchFab.shrink()
            }
        })
    }

    /**
     * Passes the current filter groups, sort and sort timestamp into the dialog. Cancel changes
     * nothing.
     */
    private fun showFilterDialog() {
        FilterDataDialog.display(supportFragmentManager, mCarFilters, mAppliedSort, selectedSortTS,
            object : FilterDataDialog.IFilterClickCallback {
                override fun onApply(
                    mCarFiltered: ArrayList<CarFilter>,
                    isApplied: Boolean,
                    mAppliedSort: String,
                    selectedSortTS: Long
                ) {
                    // Sort and timestamp are stored before applyFilter, because applyFilter builds
                    // the bar entries from these two fields.
                    this@ProductListActivity.selectedSortTS = selectedSortTS
                    this@ProductListActivity.mAppliedSort = mAppliedSort
                    applyFilter(mCarFiltered)
                    try {
                        binding.searchView.setQuery("", false)
                        binding.searchView.clearFocus()
                        val imm =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(binding.searchView.windowToken, 0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Receives the dialog's own sort value, which matches the field just set.
                    setAnalyticsForFilter(mCarFiltered, mAppliedSort)
                }

                override fun onCancel() {}
            })
    }

    /**
     * Clears every option and the sort, resets the adapter's filtering, and rebuilds the bar with
     * an empty sort and timestamp 0. selectedSortTS itself keeps its old value.
     */
    private fun resetAllFilters() {
        for (filter in 0 until mCarFilters!!.size) {
            for (filterData in mCarFilters!![filter].data) {
                filterData.isSelected = false
            }
        }
        mAppliedSort = ""
        mProductListAdapter?.resetFilters()

        var filterBarData = CommonUtils.getBarFilterData(mCarFilters!!,"",0L)
        mFilterBarData?.clear()
        mFilterBarData?.addAll(filterBarData)
        mPlpFiltersTypeTitleAdapter?.notifyDataSetChanged()
    }

    /**
     * For a recent search, the method first copies that search's times into StEtSelector. The
     * shortcut to checkValidationLevel is taken only when the last searched city's name equals the
     * selected city's name and user data exists. A null name on either side, or an exception
     * during the check, falls through to the detail screen. dataForPDP is sent as an empty list
     * when no response has set it.
     */
    private fun onNextActivity() {
        if(isRecentSearch){
            try {
                StEtSelector.stDate = Date(recentSearch?.startTime!!)
                StEtSelector.etDate = Date(recentSearch?.endTime!!)
            }catch (e : Exception){
                e.printStackTrace()
            }

        }
        try {
            // equals is called through safe calls, so it yields null when the last city or its
            // name is missing. The != null test comes first so the following !! only runs on a
            // real Boolean.
            if(CommonData.getLastSearchCity(this)?.cityName?.equals(CityListData.selectedCity?.cityName) != null
                    && CommonData.getLastSearchCity(this)?.cityName?.equals(CityListData.selectedCity?.cityName)!!
                && CommonData.getUserData(this) != null){
                checkValidationLevel()

                return
            }
        }catch (e : Exception){
            e.printStackTrace()
        }

        val i = Intent(this, ProductDetailActivity::class.java)
        i.putExtra("isIntervalBased", isIntervalBased)
        i.putExtra("intervalBaseInfo", intervalBaseInfo)
        i.putParcelableArrayListExtra(
            "dataForPDP",
            ArrayList(dataForPDP ?: listOf())
        )
        startActivity(i)
    }

    /**
     * A user at validation level 1 is sent to ContactDetailsActivity first, and onActivityResult
     * calls this method again afterwards. Otherwise a serviceability request is sent with the last
     * delivery point, the city, the self-pickup flag, the tapping id, the car id and the pricing
     * type. The pricing type is taken from the fare list for the saved fuel mode at the saved plan
     * index. The answer arrives in the serviceableLocationData observer. A car must have been
     * selected, and its fare list must hold that index.
     */
    private fun checkValidationLevel(){
        if(CommonData.getUserData(mContext).data.validationLevel.toInt() == ValidationLevels.LEVEL_1.validationLevel){
            startActivityForResult(
                Intent(
                    mContext,
                    ContactDetailsActivity::class.java
                ),LOGIN_SIGNUP_REQUEST
            )
        }else {
            val deliverLatitude = CommonData.getLastDeliverLatitude(this).toDouble()
            val deliverLongitude = CommonData.getLastDeliverLongitude(this).toDouble()
            val cityId = CityListData.selectedCity?._id
            val isISDrop = selfPickupAB
            val searchId =CommonData.getTappingId(mContext)
            val carId = CarSelection.selectedCar?._id!!
            val pricingType =
                if (CarSelection.isFuelSelected) CarSelection.selectedCar?.pricingTypesFareWithFuel?.get(
                    CarSelection.pricingPlanSelected
                )?.pricingType!! else CarSelection.selectedCar?.pricingTypesFare?.get(
                    CarSelection.pricingPlanSelected
                )?.pricingType!!
            locationViewModel.checkServiceableLocation(
                deliverLatitude,
                deliverLongitude,
                null,
                cityId,
                false,
                isISDrop,
                searchId,
                carId,
                pricingType
            )
        }
    }

    private fun checkIfKeyboardOpen(): Boolean {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return imm.isActive(binding.searchView)
    }

    /**
     * The new end time et is always used, while the start time is kept. The start comes from
     * recentSearch when that flag is set and from StEtSelector otherwise. The start date is
     * converted to the server string and parsed back with "yyyy-MM-dd'T'HH:mm" in the default time
     * zone. If parsing fails, 0 is sent as the start time. The fetch goes to the selected city,
     * else to the saved search city, else nowhere.
     */
    override fun updateEt(et: Long) {
        setAnalytics("ExtendSearch_Click","")
        var startDate = ""
        if (isRecentSearch) {
            startDate =
                DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(
                    DateOperations.converDateLocalToStringLocal(
                        Date(recentSearch?.startTime!!)
                    )
                )
        } else {
            startDate = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(
                DateOperations.converDateLocalToStringLocal(StEtSelector.stDate)
            )
        }
        var mStTime: Long = 0
        try {
            val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
            if (sdf.parse(startDate) != null) mStTime = checkNotNull(sdf.parse(startDate)).time
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if(CityListData.selectedCity != null){
            mCarListViewModel?.fetchCarDataList(CityListData.selectedCity,mStTime,et,false,selfPickupAB)
        }else if(CommonData.getSearchCity(this) != null){
            mCarListViewModel?.fetchCarDataList(CommonData.getSearchCity(this),mStTime,et,false,selfPickupAB)
        }

        // The new end date is saved before setToolbarData runs. For a recent search, that search's
        // start is also copied into StEtSelector and CommonData and the flag is cleared.
        // setToolbarData therefore shows StEtSelector times and stores the extended window as a
        // new recent search.
        try {

                StEtSelector.etDate = DateOperations.convertLocalStringIntoLocalDate(et)
                CommonData.saveEtDate(mContext, et)
                if(isRecentSearch){
                    isRecentSearch = false
                    StEtSelector.stDate = Date(recentSearch?.startTime!!)
                    CommonData.saveStDate(mContext, Date(recentSearch?.startTime!!).getTime());
                }
        }catch (e : Exception){
            e.printStackTrace()
        }
        setToolbarData()
    }

    /**
     * Resets the view model after the base teardown. The view model is created directly in
     * setUpObserver rather than through ViewModelProvider.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCarListViewModel?.reset()
    }

    /**
     * Shows the city and the start and end dates, rendered as HTML, taken from recentSearch or
     * from StEtSelector. Any failure there is only printed. When this is not a recent search, it
     * builds a RecentSearch from the saved CommonData dates and the selected city, stores it in
     * preferences, and inserts it into the database. runBlocking makes the calling thread wait
     * until that database work has finished. A missing city name or id throws inside the try, so
     * nothing is saved and only a log line is written.
     */
    private fun setToolbarData() {
        try {
                binding.txtCityName.text = CityListData.selectedCity?.cityName
            if(isRecentSearch){
                binding.txtStartDate.text =
                    Html.fromHtml(DateOperations.convertDateWitDay(Date(recentSearch?.startTime!!)))
                binding.txtEndDate.text =
                    Html.fromHtml(DateOperations.convertDateWitDay(Date(recentSearch?.endTime!!)))
            }else {
                binding.txtStartDate.text =
                    Html.fromHtml(DateOperations.convertDateWitDay(StEtSelector.stDate))
                binding.txtEndDate.text =
                    Html.fromHtml(DateOperations.convertDateWitDay(StEtSelector.etDate))
            }
            AnalyticsController.updateProfile(mContext)
        }catch (e : Exception){
            e.printStackTrace()
        }
        if(!isRecentSearch){
            runBlocking {
            try {
                val recentSearch = RecentSearch(
                    startTime = CommonData.getStDate(this@ProductListActivity).toLong(),
                    endTime = CommonData.getEtDate(this@ProductListActivity).toLong(),
                    duration = DateOperations.getDiffInStEt(
                        StEtSelector.stDate!!.time,
                        StEtSelector.etDate!!.time),
                    cityName = CityListData.selectedCity?.cityName!!,
                    cityId = CityListData.selectedCity?._id!!,
                    cityImage = CityListData.selectedCity?.img,
                    minDuration = CityListData.selectedCity?.minDuration,
                    lat = CityListData.selectedCity?.lat,
                    lng = CityListData.selectedCity?.lng,
                    timestamp = CommonUtils.getCurrentTimeStamp()
                )
                PreferenceManager.getInstance(mContext).saveRecentSearch(recentSearch)
                insertRecentSearch(recentSearch)
            } catch (e: Exception) {
                Log.e(
                    "PLP",
                    "DB ERROR : " + e.message
                )
            }
            }
        }
    }

    /**
     * After 2 s, on the first call only, the intro animation plays. When its progress, taken as
     * the animated fraction times 100 and truncated, equals 70 (for example 0.705 gives 70), the
     * intro is hidden and the loop animation starts. The isAnimating check keeps the loop from
     * being restarted when several frames report 70. The catch covers only the posting step and
     * stops whichever animation is still running.
     */
    private fun setPlanAnimation() {
        try {
            Handler().postDelayed({
                if (!isPlanAnimFinish) {
                    isPlanAnimFinish = true
                    binding.planIntroAnimation.visibility = View.VISIBLE
                    binding.planIntroAnimation.playAnimation()
                    binding.planIntroAnimation.addAnimatorUpdateListener { valueAnimator ->
                        try {
                            if (valueAnimator.animatedValue != null) {
                                val progress: Int = (valueAnimator.animatedValue as Float * 100).toInt()
                                // Hand over to the second animation at 70% progress
                                if (progress == 70) {
                                    if (!binding.planLoopAnimation.isAnimating
                                    ) {
                                        binding.planIntroAnimation.visibility = View.GONE
                                        binding.planLoopAnimation.visibility = View.VISIBLE
                                        binding.planLoopAnimation.playAnimation()
                                    }
                                }
                            }
                        }  catch (e : Exception){
                            e.printStackTrace()
                        }
                    }
                }
            }, 2000)
        } catch (e: Exception) {
            e.printStackTrace()
            if (binding.planLoopAnimation != null) {
                if (binding.planLoopAnimation.isAnimating
                ) {
                    binding.planLoopAnimation.cancelAnimation()
                    binding.planLoopAnimation.visibility = View.GONE
                }
            }
            if (binding.planLoopAnimation != null) {
                if (binding.planIntroAnimation.isAnimating
                ) {
                    binding.planIntroAnimation.cancelAnimation()
                    binding.planIntroAnimation.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds the view model and registers the car-response observer before the first fetch is
     * sent, so the first response is received. The remaining observers cover fetch errors, the
     * credit refresh, loading, serviceability and request failures.
     */
    fun setUpObserver() {
        mCarListViewModel = CarListViewModel(this)
        mCarListViewModel!!.carResponseData.observe(
            this,
            androidx.lifecycle.Observer { carResponse ->
                val citySurChargeAmt = CommonUtils.getCitySurChargeAmt(mContext, CityListData.selectedCity)
                // The search and tapping ids are stored for later. The tapping id is read again by
                // checkValidationLevel and by several analytics events.
                searchID = carResponse.data.searchID
                CommonData.saveSearchId(this, searchID)
                CommonData.saveTappingId(this, carResponse.data.tappingID)
                isIntervalBased = carResponse.data.isIntervalBased
                intervalBaseInfo = carResponse.data.intervalBaseInfo
                dataForPDP = carResponse.data?.dataForPDP
                if (carResponse.data.carModels.size > 0) {
                    // Only the first banner is used, and only when it is marked active. Otherwise
                    // the banner is cleared and hidden.
                    if (carResponse.data.plpBannersData != null && carResponse.data.plpBannersData.size > 0
                        && carResponse.data.plpBannersData[0].active) {
                        binding.mgpImg.visibility = View.VISIBLE
                        Picasso.get().load(carResponse.data.plpBannersData[0].itemImage).into(binding.mgpImg)
                        plpBannersData = carResponse.data.plpBannersData[0]
                        setAnalytics(AnalyticsEvents.MPG_Banner_Load.getName(), "")
                    } else {
                        plpBannersData = null
                        binding.mgpImg.visibility = View.GONE
                    }
                    if (citySurChargeAmt > 0) {
                        setAnalytics("Exp3_Visible", "")
                    }
                    binding.productRecycler.visibility = View.VISIBLE
                    binding.filterBarLayout.visibility = View.VISIBLE
                    // Each non-empty response resets the filter bar to the default entries and
                    // empties the car and filter lists before they are refilled.
                    mFilterBarData?.clear()
                    mFilterBarData?.addAll(FilterUtil.getDefaultFilterData())
                    mPlpFiltersTypeTitleAdapter?.notifyDataSetChanged()
                    mCarList?.clear()
                    mCarFilters?.clear()
                    try {
                        val carList = ArrayList<CarModel>()
                        // When city sorting applies, available and unavailable cars are sorted
                        // separately by CommonUtils.sortCarList. Otherwise each group keeps the
                        // server's order. The result is always available cars, then the
                        // extend-search placeholder when offered, then unavailable cars. Example:
                        // server order [U1, A1, A2] with extend search gives [A1, A2, placeholder,
                        // U1], with the A group possibly reordered in the city-sort case.
                        if (CommonUtils.isCitySortApply(this, CityListData.selectedCity?.cityName)) {
                            val availableCars = CommonUtils.sortCarList(
                                (carResponse.data.carModels as ArrayList<CarModel>)
                                    .filterTo(ArrayList()) { it.isAvailable == 1 })
                            val unavailableCars = CommonUtils.sortCarList(
                                (carResponse.data.carModels as ArrayList<CarModel>)
                                    .filterTo(ArrayList()) { it.isAvailable != 1 })
                            carList.addAll(availableCars)
                            if (carResponse.data.getaTypeData() != null && carResponse.data.getaTypeData().isAType) {
                                setAnalytics("ExtendSearch_Load", "")
                                aTypeData = carResponse.data.getaTypeData()
                                // Placeholder item that renders the extend-search card
                                val extendSearchItem = CarModel()
                                // itemDataType 2 marks the row as the extend-search card.
                                // getAvailableCarCount skips it even though isAvailable is 1.
                                extendSearchItem.itemDataType = 2
                                extendSearchItem.isAvailable = 1
                                carList.add(extendSearchItem)
                                preferenceManagerInstance?.saveATypeData(aTypeData!!)
                            }
                            carList.addAll(unavailableCars)
                        } else {
                            carList.addAll(carResponse.data.carModels.filter { it.isAvailable == 1 })
                            if (carResponse.data.getaTypeData() != null && carResponse.data.getaTypeData().isAType) {
                                setAnalytics("ExtendSearch_Load", "")
                                aTypeData = carResponse.data.getaTypeData()
                                val extendSearchItem = CarModel()
                                extendSearchItem.itemDataType = 2
                                extendSearchItem.isAvailable = 1
                                carList.add(extendSearchItem)
                                preferenceManagerInstance?.saveATypeData(aTypeData!!)
                            }
                            carList.addAll(carResponse.data.carModels.filter { it.isAvailable != 1 })
                        }
                        // mCarList and the adapter receive the same ordered list. setNewCityData
                        // gives the adapter the new list.
                        mCarList?.addAll(carList)
                        mProductListAdapter?.setNewCityData(carList)
                        // When sorting experiment data is stored in preferences, the experiment
                        // name is set as a Firebase Analytics user property.
                        if (!TextUtils.isEmpty(preferenceManagerInstance?.getPlpSortingData())) {
                            val userPropertySorting = preferenceManagerInstance?.getUserPropertySorting()
                            val experimentNameSorting = preferenceManagerInstance?.getExperimentNameSorting()
                            FirebaseAnalytics.getInstance(mContext)
                                .setUserProperty(userPropertySorting!!, experimentNameSorting)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Re-applies the current fuel and km choice to the new data without
                    // re-sorting. This relabels the km options from the view model's first car and
                    // passes the plan index to the adapter. mAppliedSort is cleared at the end of
                    // this observer anyway.
                    manageFuelRadioGroup(getFuelPlanSelectedView(), false)
                    // Discards cached row views, so every row is created again for the new list.
                    binding.productRecycler.recycledViewPool.clear()
                    if (carResponse.data.carFilters != null) {
                        mCarFilters?.addAll(carResponse.data.carFilters)
                        // Runs the new filter groups over the new list only when
                        // isAnyFilterApplied is true.
                        if (isAnyFilterApplied) {
                            val stJson = Gson().toJson(mCarFilters)
                            mProductListAdapter?.setDefaultFilterType(DEFAULT_FILTER_NOT_APPLIED)
                            mProductListAdapter!!.filter.filter(stJson)
                        }
                    }
                    if (CityListData.selectedCity?.showChangePlan == true) {
                        binding.changePlanLayout.visibility = View.VISIBLE
                        setPlanAnimation()
                    } else {
                        binding.changePlanLayout.visibility = View.GONE
                    }
                    binding.carCountLayout.visibility = View.VISIBLE
                    binding.noFilterResultLayout.container.visibility = View.GONE
                    binding.noCarsLayout.container.visibility = View.GONE
                    // Counted from the raw response models rather than the adapter list, which
                    // contain no placeholder.
                    val carCnt = getAvailableCarCount(ArrayList(carResponse.data.carModels))
                    binding.txtCarCount.text =
                        String.format(
                            Locale.getDefault(),
                            "%s %s %s",
                            carCnt,
                            if (carCnt > 1) "cars" else "car",
                            "available"
                        )
                    if (isRecentSearch) {
                        // The "%s %s" format with an empty first argument leaves a leading space,
                        // so the text reads " " followed by the short duration.
                        binding.txtDuration.text = String.format(
                            Locale.getDefault(),
                            "%s %s",
                            "",
                            DateOperations.humanReadableTimeShort(
                                Date(recentSearch?.startTime!!),
                                Date(recentSearch?.endTime!!)
                            )
                        )
                    } else {
                        binding.txtDuration.text = String.format(
                            Locale.getDefault(),
                            "%s %s",
                            "",
                            DateOperations.humanReadableTimeShort(StEtSelector.stDate, StEtSelector.etDate)
                        )
                    }
                    try {
                        if (CommonData.getUserData(mActivity) != null) {
                            // Copies the response's previous dues onto the user data object
                            // returned by CommonData, but only when a user is stored and the
                            // response carries a value.
                            val previousDues = carResponse.data.previousDues
                            if (previousDues != null) {
                                CommonData.getUserData(mActivity).data.previousDues = previousDues
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // An empty response hides every section, including both message layouts.
                    binding.carCountLayout.visibility = View.GONE
                    binding.mgpImg.visibility = View.GONE
                    plpBannersData = null
                    binding.filterBarLayout.visibility = View.GONE
                    binding.changePlanLayout.visibility = View.GONE
                    binding.noFilterResultLayout.container.visibility = View.GONE
                    binding.productRecycler.visibility = View.GONE
                    binding.noCarsLayout.container.visibility = View.GONE
                }
                // Every response, empty or not, ends with the sort cleared and the PLP_Load event
                // fired. Peak-season data is saved only when present.
                mAppliedSort = ""
                if (carResponse.data.peakSeason != null) {
                    CommonData.savePeakSeason(this, carResponse.data.peakSeason)
                }
                setAnalytics(AnalyticsEvents.PLP_Load.getName(), "")
            })
        // The initial fetch. A recent search uses its own city, looked up by id, and its own
        // times. Otherwise the StEtSelector times are used with the selected city, else the saved
        // search city. If neither city exists, nothing is fetched. Each time is converted to the
        // server string and parsed back in the default time zone. A failed parse sends 0.
        var stTime = 0L
        var etTime = 0L
        if(isRecentSearch) {
            val selectedCity : Cities? = CityListData.getCityById(recentSearch?.cityId)
            val startDate = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(
                DateOperations.converDateLocalToStringLocal(
                    Date(recentSearch?.startTime!!)
                )
            )
            val endtDate = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(
                DateOperations.converDateLocalToStringLocal(
                    Date(recentSearch?.endTime!!)
                )
            )
            try {

                val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
                if (sdf.parse(startDate) != null) stTime = checkNotNull(sdf.parse(startDate)).time
                if (sdf.parse(endtDate) != null) etTime = checkNotNull(sdf.parse(endtDate)).time
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mCarListViewModel?.fetchCarDataList(selectedCity,stTime,etTime,false,selfPickupAB)
        }else {
            val startDate = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(
                DateOperations.converDateLocalToStringLocal(StEtSelector.stDate)
            )
            val endDate = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(
                DateOperations.converDateLocalToStringLocal(StEtSelector.etDate)
            )
            try {
                val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
                if (sdf.parse(startDate) != null) stTime = checkNotNull(sdf.parse(startDate)).time
                if (sdf.parse(endDate) != null) etTime = checkNotNull(sdf.parse(endDate)).time
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if(CityListData.selectedCity != null){
                mCarListViewModel?.fetchCarDataList(CityListData.selectedCity,stTime,etTime,false,selfPickupAB)
            }else if(CommonData.getSearchCity(this) != null){
                mCarListViewModel?.fetchCarDataList(
                    CommonData.getSearchCity(this),
                    stTime,
                    etTime,
                    false,selfPickupAB
                )
            }
        }


        // A fetch error shows the no-cars layout with the server's message and hides every other
        // section. It also empties the three shared lists, so later filters and analytics see no
        // cars.
        mCarListViewModel!!.httpErrorMsg.observe(this, androidx.lifecycle.Observer { message ->
            binding.noCarsLayout.container.visibility = View.VISIBLE
            setUpNoCarsAvailableUi(message!!)
            binding.carCountLayout.visibility = View.GONE
            binding.mgpImg.visibility = View.GONE
            plpBannersData = null
            binding.filterBarLayout.visibility = View.GONE
            binding.changePlanLayout.visibility = View.GONE
            binding.noFilterResultLayout.container.visibility = View.GONE
            binding.productRecycler.visibility = View.GONE
            mCarList?.clear()
            mCarFilters?.clear()
            mFilterBarData?.clear()
            mPlpFiltersTypeTitleAdapter?.notifyDataSetChanged()
        })
        // When refreshed credit data arrives, the credit total and previous dues are written into
        // the stored user data and onNextActivity runs again. A missing value throws inside the
        // try, so neither the save nor the navigation happens.
        accountViewModel?.let { viewModel ->
            viewModel.observeRevvCredit()?.observe(this, androidx.lifecycle.Observer { data ->
                try {
                    val userData = CommonData.getUserData(mContext)
                    userData.data.revvCredits = data?.data?.totalRevvCredits?.toDouble()!!
                    userData.data.previousDues = data?.data?.previousDues?.toDouble()!!
                    CommonData.saveUserData(this, userData)
                    onNextActivity()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        }
        // Shows or dismisses the shared loading dialog while the serviceability request runs.
        locationViewModel.isLoading().observe(this, androidx.lifecycle.Observer { isLoading ->
            if (isLoading!!) {
                LoadingBox.showLoadingDialog(mActivity, "")
            } else {
                LoadingBox.dismissLoadingDialog()
            }
        })
        // Only a serviceable location leads on. When the self-pickup experiment is on and the
        // location offers self pickup, the discount data is saved and the response's hub list is
        // sent as both delivery and return hubs. Otherwise self pickup is saved as unavailable and
        // both hub lists come from CommonData. In both cases the last delivery and return points
        // go to ProductSummaryActivity. A non-serviceable result does nothing here.
        locationViewModel.serviceableLocationData.observe(this, androidx.lifecycle.Observer { serviceableLocationData ->
            if (serviceableLocationData.isServiceable) {
                    if(selfPickupAB && serviceableLocationData.selfPickupAvailable){
                        CommonData.saveSelfPickupDiscountData(this, serviceableLocationData.selfPickupDiscountData)
                        CommonData.saveSelfPickupAvailable(this,true)
                        startActivity(
                            Intent(this, ProductSummaryActivity::class.java).also {
                                it.putExtra("deliver_latitude", CommonData.getLastDeliverLatitude(this).toDouble())
                                it.putExtra("deliver_longitude", CommonData.getLastDeliverLongitude(this).toDouble())
                                it.putExtra("deliver_address", CommonData.getLastDeliverAddress(this).toString())
                                it.putExtra("return_latitude", CommonData.getLastReturnLatitude(this).toDouble())
                                it.putExtra("return_longitude", CommonData.getLastReturnLongitude(this).toDouble())
                                it.putExtra("return_address", CommonData.getLastReturnAddress(this).toString())
                                it.putExtra("isReturnLocationSame", true)
                                it.putExtra("entrance_plp", true)
                                it.putExtra("isIntervalBased", isIntervalBased)
                                it.putExtra("intervalBaseInfo", intervalBaseInfo)
                                it.putExtra("hubLocations", ArrayList(serviceableLocationData.hubLocations))
                                it.putExtra("returnHubLocations",  ArrayList(serviceableLocationData.hubLocations))
                            }
                        )
                    }else {
                        CommonData.saveSelfPickupAvailable(this,false)
                        startActivity(
                            Intent(this , ProductSummaryActivity::class.java).also {
                                it.putExtra(
                                    "deliver_latitude",
                                    CommonData.getLastDeliverLatitude(this).toDouble()
                                )
                                it.putExtra(
                                    "deliver_longitude",
                                    CommonData.getLastDeliverLongitude(this).toDouble()
                                )
                                it.putExtra(
                                    "deliver_address",
                                    CommonData.getLastDeliverAddress(this).toString()
                                )
                                it.putExtra(
                                    "return_latitude",
                                    CommonData.getLastReturnLatitude(this).toDouble()
                                )
                                it.putExtra(
                                    "return_longitude",
                                    CommonData.getLastReturnLongitude(this).toDouble()
                                )
                                it.putExtra(
                                    "return_address",
                                    CommonData.getLastReturnAddress(this).toString()
                                )
                                it.putExtra("isReturnLocationSame", true)
                                it.putExtra("entrance_plp", true)
                                it.putExtra("isIntervalBased", isIntervalBased)
                                it.putExtra("intervalBaseInfo", intervalBaseInfo)
                                it.putExtra("hubLocations", CommonData.getHubLocations(mContext))
                                it.putExtra("returnHubLocations", CommonData.getReturnHubLocations(mContext))
                            }
                        )
                    }
            }
        })
        // Passes the failure on to the error-code handler only when it has a non-empty message.
        locationViewModel.throwableLiveDate?.observe(this, androidx.lifecycle.Observer { throwable ->
            if (!TextUtils.isEmpty(throwable?.message)) {
                RequestFailureErrorCodes.checkCode(mContext as Activity, throwable)
            }
        })

    }

    /**
     * Labels the three km options with the first car's free-km text for the chosen fuel mode. This
     * happens only when that fare list has at least three entries. Otherwise the previous labels
     * stay. The view model's carModels must not be empty.
     */
    private fun setUpKmPlanRadioButton(withFuel: Boolean) {
        if (withFuel) {
           if(mCarListViewModel!!.carModels[0].pricingTypesFareWithFuel!!.size>2) {
                binding.txtKmPlan1.text = CommonUtils.testHtmlText(
                    mCarListViewModel!!.carModels[0].pricingTypesFareWithFuel!![0].freeKmPerHourDisplay
                )
                binding.txtKmPlan2.text = CommonUtils.testHtmlText(
                    mCarListViewModel!!.carModels[0].pricingTypesFareWithFuel!![1].freeKmPerHourDisplay
                )
                binding.txtKmPlan3.text = CommonUtils.testHtmlText(
                    mCarListViewModel!!.carModels[0].pricingTypesFareWithFuel!![2].freeKmPerHourDisplay
                )
            }
        } else {
           if(mCarListViewModel!!.carModels[0].pricingTypesFare!!.size >2) {
                binding.txtKmPlan1.text = CommonUtils.testHtmlText(
                    mCarListViewModel!!.carModels[0].pricingTypesFare!![0].freeKmPerHourDisplay
                )
                binding.txtKmPlan2.text = CommonUtils.testHtmlText(
                    mCarListViewModel!!.carModels[0].pricingTypesFare!![1].freeKmPerHourDisplay
                )
                binding.txtKmPlan3.text = CommonUtils.testHtmlText(
                    mCarListViewModel!!.carModels[0].pricingTypesFare!![2].freeKmPerHourDisplay
                )
            }
        }
    }

    /**
     * Opens the time picker in modify mode for the current city and recent-search state. A
     * successful result comes back through TIME_SELECTION_REQUEST in onActivityResult.
     */
    override fun startModifySearch() {
        val intent = Intent(mActivity, SelectTimeActivity::class.java)
        intent.putExtra(
            "IsModify",
            true
        )
        intent.putExtra("city", CityListData.selectedCity?.cityName)
        intent.putExtra("isRecentSearch",isRecentSearch)
        startActivityForResult(intent, TIME_SELECTION_REQUEST)
    }

    /**
     * Only a successful time selection resets the list. It clears the cached cars, filters, sort
     * and plan position, then fetches again for the new window. A LOGIN_SIGNUP_REQUEST result
     * re-runs checkValidationLevel once the saved contact details have taken the user past level
     * 1. Backing out does nothing.
     */
    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        if (resultCode == RESULT_OK && reqCode == TIME_SELECTION_REQUEST) {
            // The flag is cleared before setToolbarData, so the toolbar shows the newly picked
            // StEtSelector times and saves them as a recent search.
            isRecentSearch = false

            setToolbarData()
            selfPickupAB = CommonData.getAbExp(mContext)
            try {
                binding.searchView.setQuery("", false)
                binding.searchView.clearFocus()
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.searchView.windowToken, 0)
            }catch (e : Exception){
                e.printStackTrace()
            }
            mCarList?.clear()
            mCarFilters?.clear()
            mFilterBarData?.clear()
            mAppliedSort = ""
            // The plan index goes back to the first option, while the fuel choice is kept.
            mPricingPlanPos = 0

            val startDate = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(
                DateOperations.converDateLocalToStringLocal(StEtSelector.stDate)
            )
            val endDate = DateOperations.convertLocalStandardFormatDateToFormatForSendingToServer(
                DateOperations.converDateLocalToStringLocal(StEtSelector.etDate)
            )
            var mStTime: Long = 0
            var mEtTime: Long = 0
            try {
                val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")
                if (sdf.parse(startDate) != null) mStTime = checkNotNull(sdf.parse(startDate)).time
                if (sdf.parse(endDate) != null) mEtTime = checkNotNull(sdf.parse(endDate)).time
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if(CityListData.selectedCity != null){
            mCarListViewModel?.fetchCarDataList(CityListData.selectedCity,mStTime,mEtTime,false,selfPickupAB)
            }else if(CommonData.getSearchCity(this) != null){
                mCarListViewModel?.fetchCarDataList(CommonData.getSearchCity(this),mStTime,mEtTime,false,selfPickupAB)
            }

        } else if (reqCode == LOGIN_SIGNUP_REQUEST && CommonData.getUserData(mContext).data.validationLevel.toInt() != ValidationLevels.LEVEL_1.validationLevel) {
            checkValidationLevel()
        }
    }

    /**
     * Every event carries the start time, lead time, end time and duration, with "0" or 0.0 when a
     * date is missing. It also carries the city, the available count from mCarList, the
     * cached-address flag and the logged-in flag. Event-specific keys are added, and several
     * branches overwrite Available_Count with the count from the adapter's current list. The whole
     * body is one try, so an exception partway drops the entire event and only reports the failure
     * to Crashlytics.
     */
    private fun setAnalytics(event: String, analyticsEventFor: String = "") {
        try {
            val bundle = Bundle()
            StEtSelector.stDate?.let { stDate ->
                bundle.putString(
                    "ST", DateOperations.convertUTCStringToLocalString(stDate)
                )
                bundle.putDouble("Lead_Time", DateOperations.getLeadTime(stDate.time))
                StEtSelector.etDate?.let { etDate ->
                    bundle.putString(
                        "ET", DateOperations.convertUTCStringToLocalString(etDate)
                    )
                    bundle.putDouble(
                        "Duration", DateOperations.getDiffInStEt(
                            stDate.time,
                            etDate.time
                        )
                    )

                } ?: run {
                    bundle.putString("ET", "0")
                    bundle.putDouble("Duration", 0.0)
                }
            } ?: run {
                bundle.putString("ST", "0")
                bundle.putDouble("Lead_Time", 0.0)
            }
            bundle.putString("City", CityListData.selectedCity?.cityName)
            bundle.putInt("Available_Count", getAvailableCarCount())
            if(event == AnalyticsEvents.PLP_search_fail.getName()){
                bundle.putString("Search_failure", searchInput)
                // Bar entries of TYPE_DEFAULT are excluded. The rest are grouped by valueType, with
                // their labels joined by spaces, and each group becomes its own bundle key.
                val filteredAttributes = mFilterBarData!!.filter {
                    it.type != Constants.TYPE_DEFAULT
                }
                // Example: two non-default bar entries with valueType "carSeats" and labels "5
                // seats" and "7 seats" become the key "carSeats" with the value "5 seats 7 seats".
                // Filter_Applied is "yes" whenever at least one such group exists.
                val groupedAttributes = filteredAttributes.groupBy { it.valueType }
                val result = groupedAttributes.mapValues { (_, attributes) ->
                    attributes.joinToString(" ") { it.label.orEmpty()
                    }
                }
                bundle.putString("Filter_Applied",if(result.isNotEmpty()){"yes"}else{"no"})
                for ((valueType, value) in result) {
                    bundle.putString(valueType, value)
                }
                val carList = mProductListAdapter?.getUpdatedList()
                bundle.putInt("Available_Count", getAvailableCarCount(carList!!))
           }
            // Same filter grouping as the failure event, but under Search_success.
            if(event == AnalyticsEvents.PLP_search_success.getName()){
                bundle.putString("Search_success", searchInput)
                val filteredAttributes = mFilterBarData!!.filter {
                    it.type != Constants.TYPE_DEFAULT
                }
                val groupedAttributes = filteredAttributes.groupBy { it.valueType }
                val result = groupedAttributes.mapValues { (_, attributes) ->
                    attributes.joinToString(" ") { it.label.orEmpty()
                    }
                }
                bundle.putString("Filter_Applied",if(result.isNotEmpty()){"yes"}else{"no"})
                for ((valueType, value) in result) {
                    bundle.putString(valueType, value)
                }
                val carList = mProductListAdapter?.getUpdatedList()
                bundle.putInt("Available_Count", getAvailableCarCount(carList!!))
            }
            bundle.putInt(
                "address_cached",
                if (CommonData.getLastDeliverAddress(mContext).toString().length > 0) 1 else 0
            )
            bundle.putString(
                "IS_logged_in",
                if (CommonData.getUserData(mActivity) != null && CommonData.getUserData(
                        mActivity
                    ).data != null
                ) "Yes"
                else "No"
            )
            // The load event carries the response's searchID under "searchID" and the tapping id
            // under "SearchID". The two keys differ only in case.
            if (event == (AnalyticsEvents.PLP_Load).getName()) {
                bundle.putString("entrance", if (isRecentSearch) "RS" else "Home")
                bundle.putBoolean("SelfPickupExperiment",selfPickupAB)
                bundle.putString(
                    "searchID",
                    searchID
                )
                bundle.putString(
                    "SearchID",
                    CommonData.getTappingId(mContext)
                )
            }

            // At most one of these branches runs for any event. "Exp3_Visible" adds the city
            // surcharge amount.
            if (event == AnalyticsEvents.PLP_defaultfilter.getName()) {
                bundle.putString("filter_name", "7 Seaters")
                val carList = mProductListAdapter?.getUpdatedList()
                bundle.putInt("Available_Count", getAvailableCarCount(carList!!))
            }
            else if (event == AnalyticsEvents.PLP_defaultsort.getName()) {
                bundle.putString("sort_name", "Price: Low to High")
                val carList = mProductListAdapter?.getUpdatedList()
                bundle.putInt("Available_Count", getAvailableCarCount(carList!!))
            }
            else if (event == AnalyticsEvents.PLP_Modify.getName()) {
                val carList = mProductListAdapter?.getUpdatedList()
                bundle.putInt("Available_Count", getAvailableCarCount(carList!!))
                bundle.putString("entrance", if (isRecentSearch) "RS" else "Home")
                bundle.putString(
                    "SearchID",
                    CommonData.getTappingId(mContext)
                )
            }else if (event == AnalyticsEvents.PLP_filtersort.getName()) {
                val carList = mProductListAdapter?.getUpdatedList()
                bundle.putInt("Available_Count", getAvailableCarCount(carList!!))
            }
            else if (event == AnalyticsEvents.PLP_km_option.getName() ||
                event == AnalyticsEvents.PLP_fuel_option.getName()) {
                val carList = mProductListAdapter?.getUpdatedList()
                bundle.putInt("Available_Count", getAvailableCarCount(carList!!))
                bundle.putString(
                    "fuel_option",
                    if (isWithFuel) "With Fuel" else "Without Fuel"
                )
                // The km text comes from the view model's first car at the current plan index and
                // fuel mode. That list must not be empty when a km or fuel option event fires.
                bundle.putString(
                    "km_option", if (isWithFuel) mCarListViewModel!!.carModels[0].pricingTypesFareWithFuel!![mPricingPlanPos].freeKmPerHourDisplay
                    else mCarListViewModel!!.carModels[0].pricingTypesFare!![mPricingPlanPos].freeKmPerHourDisplay
                )
                if(event == AnalyticsEvents.PLP_fuel_option.getName()){
                    bundle.putString("SearchID",
                        CommonData.getTappingId(mContext)
                    )}
                if(event == AnalyticsEvents.PLP_km_option.getName()){
                    bundle.putString("SearchID",
                        CommonData.getTappingId(mContext)
                    )}
            }else if (event == AnalyticsEvents.PLP_Book.getName()) {
                val carList = mProductListAdapter?.getUpdatedList()
                bundle.putInt("Available_Count", getAvailableCarCount(carList!!))
                // base_price is read from CarSelection.selectedCar using this activity's current
                // fuel flag and plan index.
                bundle.putDouble(
                    "base_price",
                    (if (isWithFuel) CarSelection.selectedCar!!.pricingTypesFareWithFuel!![mPricingPlanPos].bookingCharges
                    else CarSelection.selectedCar!!.pricingTypesFare!![mPricingPlanPos].bookingCharges)!!.toDouble()
                )
                bundle.putString("car_model", CarSelection.selectedCar?.model)
                bundle.putString("SearchID",
                    CommonData.getTappingId(mContext)
                )
            }else if(event == "Exp3_Visible"){
                bundle.putInt(
                    "PRICE_VARIATION",
                    CommonUtils.getCitySurChargeAmt(this, CityListData.selectedCity)
                )
            }
            // The extend-search events take Block_Duration from the last error message when one
            // has been shown, and otherwise from the stored A-type data.
            if(event == "ExtendSearch_Click" || event == "ExtendSearch_Load"){
               plpErrorMessage?.apply {
                  var blockDuration =  this.data?.primaryCTA
                   bundle.putString("Block_Duration", blockDuration)
               } ?:run {
                    bundle.putString("Block_Duration",aTypeData?.primaryCTA)
               }
            }
            if(event == "MPG_Banner_Click"){
                bundle.putString("type", analyticsEventFor)
            }
            fireEvents(event, bundle)
            // Besides the usual event, the load event is also sent to the FB analytics instance as
            // a content view.
            if (event == "PLP_Load") {
                FBAnalytics.getFBAnalyticsInstance(mContext)
                    .setAnalytics("fb_mobile_content_view", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.message?.let { setCrashlyticsData(it) } ?: run {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * The bundle is built 100 ms after the call on the main thread, so Available_Count reflects
     * the adapter list at that later moment. The outer try covers only the posting step. The inner
     * try covers only the date keys, so a failure there still lets the event fire with the rest of
     * the bundle. FilterUtil adds the selected filters before the event is fired as
     * PLP_filtersortapplied.
     */
    private fun setAnalyticsForFilter(
        mCarFiltered: ArrayList<CarFilter>?,
        mAppliedSort: String
    ) {
        try {
            Handler(Looper.getMainLooper()).postDelayed({
                val bundle = Bundle()
                try {
                    StEtSelector.stDate?.also {
                        bundle.putString(
                            "ST",
                            DateOperations.convertTimeStampToDateFormat(it.time)
                        )
                        bundle.putString(
                            "ET",
                            DateOperations.convertTimeStampToDateFormat(it.time)
                        )
                        StEtSelector.etDate?.also { et ->
                            bundle.putDouble(
                                "Duration", DateOperations.getDiffInStEt(
                                    it.time,
                                    et.time
                                )
                            )
                        } ?: run {
                            bundle.putDouble("Duration", 0.0)
                        }
                    } ?: run {
                        bundle.putString("ST", "0")
                        bundle.putString("ET", "0")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    e.message?.let { setCrashlyticsData(it) } ?: run {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                bundle.putString("City", CityListData.selectedCity?.cityName)
                bundle.putDouble(
                    "Lead_Time",
                    DateOperations.getLeadTime(StEtSelector.stDate!!.time)
                )

                bundle.putInt(
                    "address_cached",
                    if (CommonData.getLastDeliverAddress(mContext).toString().length > 0) 1 else 0
                )
                bundle.putString(
                    "IS_logged_in",
                    if (CommonData.getUserData(mActivity) != null && CommonData.getUserData(
                            mActivity
                        ).data != null
                    ) "Yes"
                    else "No"
                )
                val carList = mProductListAdapter?.getUpdatedList()
                bundle.putInt("Available_Count", getAvailableCarCount(carList!!))
                bundle.putString("sort_type", if (mAppliedSort.isNotEmpty()) mAppliedSort else "")
                FilterUtil.addFilterDataBundle(mCarFiltered, bundle)

                fireEvents(AnalyticsEvents.PLP_filtersortapplied.getName(), bundle)
            }, 100)
        } catch (e: Exception) {
            e.printStackTrace()
            e.message?.let { setCrashlyticsData(it) } ?: run {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Stores the outcome of the latest text search, which the keyboard-dismiss, submit,
     * filter-result and analytics paths read.
     */
    override fun onSuccess(isCarFound : Boolean,searchInput : String) {
        carFound = isCarFound
        this.searchInput = searchInput
    }

    /**
     * Keeps the message for the modify button and the extend-search analytics, renders it as
     * compact HTML, and stops and hides both plan animations. The button shows the error's
     * primaryCTA for an extend-search error and "Modify Search" otherwise. A null isAType throws
     * into the catch and leaves the button's previous label.
     */
    private fun setUpNoCarsAvailableUi(errorMessage: PlpErrorMessage) {
        plpErrorMessage = errorMessage
        binding.noCarsLayout.txtErrorMessage.text =
            HtmlCompat.fromHtml(
                errorMessage.errorMessage,
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )

        binding.noCarsLayout.txtErrorTitle.text = errorMessage.errorTitle
        if(binding.planLoopAnimation.isAnimating) {
            binding.planLoopAnimation.cancelAnimation()
        }
        if(binding.planIntroAnimation.isAnimating) {
            binding.planIntroAnimation.cancelAnimation()
        }
        binding.planIntroAnimation.visibility = View.GONE
        binding.planLoopAnimation.visibility = View.GONE
        try {
                if (errorMessage.data != null) {
                    if (errorMessage.data?.isAType!!) {
                        setAnalytics("ExtendSearch_Load", "")
                        binding.noCarsLayout.mTxtModifySearch.text = errorMessage.data!!.primaryCTA
                    } else {
                        binding.noCarsLayout.mTxtModifySearch.text = "Modify Search"
                    }
                }else{
                    binding.noCarsLayout.mTxtModifySearch.text = "Modify Search"
                }

        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * The database lookup and insert run on the IO dispatcher. The caller, setToolbarData, waits
     * inside runBlocking until both have finished.
     */
    private suspend fun insertRecentSearch(recentSearch: RecentSearch) {
        withContext(Dispatchers.IO) {
            val searchDao = SearchDatabase.getDatabase(mContext).getSearchDao()
            // Store the search only when the same city and time window is not saved yet
            val savedSearches = searchDao.findSearches(recentSearch.cityId, recentSearch.startTime, recentSearch.endTime)
            if (savedSearches.size == 0) {
                searchDao.insert(recentSearch)
            }
        }

    }
}

/*
 * Drives the subscription home screen: it fills the header, carousels, offer strip, car tabs and
 * FAQ list of HomeBinding, and turns taps into analytics events and navigation to city selection,
 * in-app web pages, custom tabs, video playback or bottom sheets. setValues runs the setup in
 * order: it reads the selected city, gets the activity-scoped HomeViewModel, builds the fixed
 * adapters, registers the observers and then requests the home data. The home-data observer saves
 * the city, filters offers by that city and requests the affordable-cars data, whose observer
 * rebuilds the category tabs and car list. selectCity, CityListData.ltSelectedCity and the city
 * stored through CommonData are read and written together by setCityName, onActivityResult, the
 * home-data observer and changeLtCitySelectionEvent. App-bar offset and scroll callbacks restyle
 * the header and record the scroll state that analytics reports.
 */
package com.fenlavik.modules.subscription.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseFragment
import com.fenlavik.core.base.DividerItemDecorator
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.core.listener.RecyclerItemClickListener
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.activity.CitySelectionActivity
import com.fenlavik.modules.citySelection.listener.SearchMonthYearListener
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.activity.ProductListActivity
import com.fenlavik.modules.home.activity.YouTubePlayerActivity
import com.fenlavik.modules.home.adapter.FAQAdapter
import com.fenlavik.modules.home.adapter.HappyCustomerAdapter
import com.fenlavik.modules.home.adapter.SanitiseAdapter
import com.fenlavik.modules.home.fragment.OfferItemBottomFragment
import com.fenlavik.modules.home.listener.OfferListener
import com.fenlavik.modules.home.model.homeData.CUSTOMER_FEEDBACK
import com.fenlavik.modules.home.model.homeData.Cities
import com.fenlavik.modules.home.model.homeData.SANITISE
import com.fenlavik.modules.home.viewModel.HomeViewModel
import com.fenlavik.modules.pdp.listener.RecyclerViewListener
import com.fenlavik.modules.subscription.adapter.AffordableCarsAdapter
import com.fenlavik.modules.subscription.adapter.SubscriptionOffersAdapter
import com.fenlavik.modules.subscription.adapter.WhySubscriptionAdapter
import com.fenlavik.modules.subscription.model.affordableCars.AffordableCarsData
import com.fenlavik.modules.subscription.model.affordableCars.CategoryData
import com.fenlavik.modules.subscription.model.ltOffers.LtOfferData
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.preference.PreferenceManager
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.Config
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.LoadingBox
import com.fenlavik.R.anim as AnimResources
import com.fenlavik.R.array as ArrayRes
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.dimen as Dimen
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.font as FontIds
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.string as StringRes
import app.binding.HomeBinding
import java.util.Date
import kotlin.math.abs

/**
 * Registers itself as the app-bar offset, nested-scroll, FAQ, month/year search and offer
 * listener, so all of these callbacks arrive on this one instance and share its fields.
 */
class SubscriptionNativeFragment : BaseFragment(),
    AppBarLayout.OnOffsetChangedListener,
    RecyclerViewListener,
    AdapterAnalytics,
    NestedScrollView.OnScrollChangeListener,
    SearchMonthYearListener,
    OfferListener {

    /**
     * Request code used for every CitySelectionActivity launch from this screen. onActivityResult
     * handles only results that carry this code.
     */
    val CITY_SELECTION_REQUEST: Int = 2345
    private val TAG = "SubscriptionFragment"

    private var subscriptionAdapter: WhySubscriptionAdapter? = null
    private var subscriptionOffersAdapter: SubscriptionOffersAdapter? = null
    private var sanitiseAdapter: SanitiseAdapter? = null
    private var homeViewModel: HomeViewModel? = null
    private var _binding: HomeBinding? = null
    /**
     * Valid only between setLayoutResource and onDestroyView. Outside that window _binding is null
     * and this getter throws, so delayed work must check _binding first, as the 500 ms runnable in
     * onOffsetChanged does.
     */
    val binding: HomeBinding get() = _binding!!

    /**
     * The city the screen works with. setCityName loads it from storage or CityListData, and
     * changeLtCitySelectionEvent replaces it. A non-empty cityName decides whether taps open city
     * pages or the city picker.
     */
    var selectCity: Cities? = null
    /**
     * Full offer list from the last home-data response, before any city filtering. It is kept so
     * that a later city change can filter it again without a new request.
     */
    private var mLtOffersData: ArrayList<LtOfferData>? = null
    /**
     * The city-filtered offers last handed to the adapter. Click positions index into this list,
     * so it must stay in step with what the adapter shows.
     */
    private var mShownOffers: ArrayList<LtOfferData>? = null
    private var sanitiseList: ArrayList<SANITISE>? = null

    var affordableCarsAdapter: AffordableCarsAdapter? = null
    var affordableCarsData: AffordableCarsData? = null

    /**
     * Either "Scrolled" or "Not scrolled", set by onOffsetChanged. It is sent only with
     * "Home_City_Search" events.
     */
    private var scrollState: String = "Not scrolled"

    /**
     * Item widths for the carousels are derived from screenWidth. screenHeight is filled by the
     * view-model observer.
     */
    private var screenHeight: Int = 0
    private var screenWidth: Int = 0
    /**
     * Read from the fragment arguments in setValues. Every analytics event carries it, with "home"
     * used when it is null.
     */
    private var entrance: String? = null

    /**
     * Restores the header colour on the toolbar and app bar, and the default content drawable.
     * onScrollChange calls it whenever the scroll position returns to 40 px or less.
     */
    private fun changeBg() {
        // Context.getColor exists only from API 23. Older devices go through ContextCompat, and
        // both branches resolve the same colour resource.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            binding.toolbar.setBackgroundColor(
                ContextCompat.getColor(mContext!!, ColorRes.headerBackground)
            )
            binding.appBarLayout.setBackgroundColor(
                ContextCompat.getColor(mContext!!, ColorRes.headerBackground)
            )
        } else {
            binding.toolbar.setBackgroundColor(mContext!!.getColor(ColorRes.headerBackground))
            binding.appBarLayout.setBackgroundColor(mContext!!.getColor(ColorRes.headerBackground))
        }
        // This drawable is swapped for the scrolled background in onScrollChange and put back
        // here.
        binding.contentRoot.background = ContextCompat.getDrawable(mContext!!, DrawableIds.content_background)
    }

    /**
     * Keeps the inflated binding in _binding so that every later method can reach the views.
     * onDestroyView clears it again.
     */
    override fun setLayoutResource(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = HomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Setup order matters. setCityName must fill selectCity before analytics and offer filtering
     * use it. The observers must be registered before getLtHomeData, so that its result is
     * delivered to them.
     */
    override fun setValues() {
        binding.scrollView.setOnScrollChangeListener(this)
        binding.appBarLayout.addOnOffsetChangedListener(this)
        // Nested scrolling is turned off on the inner lists so that the NestedScrollView alone
        // scrolls and reports positions to onScrollChange.
        ViewCompat.setNestedScrollingEnabled(binding.rvCarSubscription, false)
        ViewCompat.setNestedScrollingEnabled(binding.rvSanitizedSafeCar, false)
        ViewCompat.setNestedScrollingEnabled(binding.listView, false)
        binding.contentRoot.setNestedScrollingEnabled(false)
        try {
            // A missing arguments bundle leaves entrance null, and setAnalytics then reports
            // "home".
            val bundle = this.arguments
            entrance = bundle?.getString("entrance")
        } catch (error: Exception) {
            error.printStackTrace()
        }
        setCityName()
        // The load event fires one second later on the main thread. setAnalytics does not touch
        // the binding, so it still runs if the view is gone by then.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                setAnalytics(AnalyticsEvents.Home_Load_LT.getName())
            }
        }, 1000)
        // This hides the change-city link even when setCityName has just shown it. It reappears
        // when setCityName runs again or when the app bar reaches full expansion.
        binding.tvChangeCity.visibility = View.INVISIBLE
        val activity = activity
        if (activity != null) {
            // Scoping to the activity means this fragment shares one HomeViewModel with anything
            // else that requests it from the same activity. If activity is null, every
            // homeViewModel call below becomes a no-op.
            homeViewModel = ViewModelProvider(
                activity,
                BaseViewModelFactory(RestClient.getApiService())
            ).get(HomeViewModel::class.java)
        }
        setSubscriptionAdapter()
        setOffersAdapter()
        setSanitizerAdapter()
        changeBg()
        // getLtHomeData is called after the observers exist, so the response reaches the home-data
        // observer, which then loads offers and cars.
        observeViewModel()
        homeViewModel?.getLtHomeData(
            CommonUtils.getAppVersionInt(mContext),
            "android"
        )
        try {
            // The string is 30 characters long. str.length - 16 = 14 covers "Subscribe in a",
            // which gets the prefix font and colour. Index 15 to 30 is "different city?", which is
            // underlined. Changing the text requires changing these offsets.
            val str = "Subscribe in a different city?"
            val spannableString = SpannableString(str)
            val tvTypeface: Typeface =
                Typeface.create(ResourcesCompat.getFont(requireContext(), FontIds.prefix_font), Typeface.NORMAL)
            // TypefaceSpan(Typeface) exists only from API 28. Older devices show the same text
            // without any of these spans, including the underline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                spannableString.setSpan(
                    TypefaceSpan(tvTypeface),
                    0,
                    str.length - 16,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val color: Int = ContextCompat.getColor(requireContext(), ColorRes.changeCityPrefixText)
                spannableString.setSpan(
                    ForegroundColorSpan(color), 0, str.length - 16,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(UnderlineSpan(), str.length - 15, spannableString.length, 0)
            }
            binding.tvChangeCity.text = spannableString
        } catch (error: Exception) {

        }
        // The FAQ list is vertical, and its questions and answers come from two parallel string
        // arrays. This fragment is passed as both listeners, so expand, collapse and analytics
        // callbacks arrive in onExpandCollapse and setAnalyticsEvent.
        binding.recyclerView.apply {
            val manager: LinearLayoutManager = LinearLayoutManager(mContext)
            manager.orientation = LinearLayoutManager.VERTICAL
            layoutManager = manager

            val fAdapter = FAQAdapter(
                mContext!!, this@SubscriptionNativeFragment,
                resources.getStringArray(ArrayRes.faqQuestions),
                resources.getStringArray(ArrayRes.faqAnswers),
                this@SubscriptionNativeFragment
            )
            adapter = fAdapter

            // Add a Divider
            val drawable = ContextCompat.getDrawable(requireContext(), DrawableIds.faq_divider)
            // The !! throws if the divider drawable cannot be loaded. That would happen during
            // setValues, outside any try.
            val divider = DividerItemDecorator(drawable!!)
            this.addItemDecoration(divider)
        }
    }

    /**
     * Each returned view is wired to onClick. mLytRental sits in the included layout, which is why
     * onClick matches it by resource id.
     */
    override fun registerClickListener(): Array<View> {
        return arrayOf(
            binding.mLytSelectCity,
            binding.tvViewAllFaq,
            binding.tvChangeCity,
            binding.includedBinding.mLytRental,
            binding.mTxtAllSubscriptionVsBuying
        )
    }

    /**
     * Branches on the tapped view's id. Ids that match no branch are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            binding.mLytSelectCity.id -> {
                // With a city name set, the tap opens the monthly pricing page for
                // selectCity.name. Without one, it opens the city picker and the result comes back
                // through onActivityResult.
                if (!TextUtils.isEmpty(selectCity?.cityName)) {
                    setAnalytics("Home_City_Tap_LT")
                    val userDetails: UserData? = CommonData.getUserData(mContext)
                    val searchUrl = if (userDetails != null && userDetails.data != null)
                        Config.WEB_BASE_URL + "open/${selectCity?.name}/stock/cars_pricing?source=app&utm_source=webview_from_LT_native_home&tenureType=MT&customerID=${userDetails.data?.customerID}&accessToken=${userDetails.data?.accessToken}&segmentType=null" else Config.WEB_BASE_URL + "open/${selectCity?.name}/stock/cars_pricing?source=app&utm_source=webview_from_LT_native_home&tenureType=MT&segmentType=null"
                    // substringBefore returns everything up to the first "accessToken=", or the
                    // whole URL when that text is absent. The logged line therefore never contains
                    // the token value.
                    Log.d("searchUrl", "searchByMonth---- ${searchUrl.substringBefore("accessToken=")}")
                    // A link that carries the access token stays in the app's own web view.
                    if (userDetails?.data != null) startActivity(Intent(requireContext(), WebViewActivity::class.java).putExtra("link", searchUrl))
                    else CommonUtils.OpenChromeCustomTab(requireActivity(), searchUrl)
                } else {
                    setAnalytics("Home_City_Select_Tap_LT")
                    val intent: Intent = Intent(mActivity, CitySelectionActivity::class.java)
                    intent.putExtra("isSubscriptionFlag", true)
                    intent.putExtra("entrance", "subscription")
                    startActivityForResult(intent, CITY_SELECTION_REQUEST)
                }
            }
            binding.tvChangeCity.id -> {
                setAnalytics("Home_differentCity_LT")
                val intent: Intent = Intent(mActivity, CitySelectionActivity::class.java)
                intent.putExtra("isSubscriptionFlag", true)
                startActivityForResult(intent, CITY_SELECTION_REQUEST)
            }
            // Unlike the search flows, this branch always uses WebViewActivity, whether or not the
            // user is logged in. Only the customerID and accessToken parameters depend on login.
            binding.tvViewAllFaq.id -> {
                setAnalytics("Home_faq_view_all_click_LT")
                val userDetails: UserData? = CommonData.getUserData(mContext)
                // When no city name is set, the path uses the literal segment "SelectCity" in
                // place of a city.
                val searchUrl = if (selectCity != null && !selectCity?.name.isNullOrEmpty()) {
                    if (userDetails != null && userDetails.data != null) Config.WEB_BASE_URL + "open/" + selectCity?.name + "/faq?source=app&utm_source=webview_from_LT_native_home&customerID=" + userDetails.data?.customerID + "&accessToken=" + userDetails.data?.accessToken else Config.WEB_BASE_URL + "open/" + selectCity?.name + "/faq?source=app&utm_source=webview_from_LT_native_home"
                } else {
                    if (userDetails != null && userDetails.data != null) Config.WEB_BASE_URL + "open/SelectCity/faq?source=app&utm_source=webview_from_LT_native_home&customerID=" + userDetails.data?.customerID + "&accessToken=" + userDetails.data?.accessToken else Config.WEB_BASE_URL + "open/SelectCity/faq?source=app&utm_source=webview_from_LT_native_home"
                }
                val intent: Intent = Intent(requireContext(), WebViewActivity::class.java)
                intent.putExtra("link", searchUrl)
                startActivity(intent)
                Log.d("searchUrl", "FAQs--- ${searchUrl.substringBefore("accessToken=")}")
            }
            // Matched by resource id rather than a binding view's id, because the view belongs to
            // includedBinding. openTabHome(0) hands the switch to the rental tab to the shared
            // view model.
            ResourceIds.mLytRental -> {
                setAnalytics("Home_tab_click", type = "Rental")
                homeViewModel?.openTabHome(0)
            }
            binding.mTxtAllSubscriptionVsBuying.id -> {
                setAnalytics("Home_subs_v_buy_click_LT")
                showSubscriptionVsBuyingFragment()
            }
        }
    }

    /**
     * Only scrollY matters. Past 40 px the content gets the scrolled background; at 40 or less
     * changeBg restores the header colours. The restyling is applied on every scroll event, not
     * only when the threshold is crossed.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY > 40) {
            binding.contentRoot.background = ContextCompat.getDrawable(mContext!!, ColorRes.scrolledBackground)
        } else {
            changeBg()
        }
    }

    /**
     * Only type 1, the terms-and-conditions link, is handled. Other types are ignored.
     */
    override fun onClickItem(type: Int) {
        if (type == 1) {
            val i: Intent = Intent(requireContext(), WebViewActivity::class.java)
            i.putExtra("link", CommonData.TermsAndConditionsURL)
            startActivity(i)
        }
    }

    /**
     * Adapter events are forwarded with position as propertiesInt. Events such as
     * "Home_FAQs_Interact" therefore get their number field from this value.
     */
    override fun setAnalyticsEvent(eventName: String, position: Int) {
        setAnalytics(eventName, position)
    }

    /**
     * One event name covers both directions; the type field tells expand from collapse.
     */
    override fun onExpandCollapse(position: Int, isExpand: Boolean) {
        setAnalytics("Home_faq_click_LT", position, if (isExpand) "expand" else "collapse")
    }

    /**
     * Builds the pricing URL with tenureType=MT. A null stockCars or city name is concatenated as
     * the text "null", for example segmentType=null. Logged-in users get the in-app web view, and
     * others get a custom tab.
     */
    override fun searchByMonth(stockCars: String?) {
        setAnalytics("Home_explore_cars_click_LT", type = "Search by the Month")
        val userDetails: UserData? = CommonData.getUserData(mContext)
        val searchUrl = if (userDetails != null && userDetails.data != null) Config.WEB_BASE_URL + "open/" + selectCity?.name + "/stock/cars_pricing?source=app&utm_source=webview_from_LT_native_home&tenureType=MT&customerID=" + userDetails.data?.customerID + "&accessToken=" + userDetails.data?.accessToken + "&segmentType=" + stockCars else Config.WEB_BASE_URL + "open/" + selectCity?.name + "/stock/cars_pricing?source=app&utm_source=webview_from_LT_native_home&tenureType=MT&segmentType=" + stockCars
        Log.d("searchUrl", "searchByMonth---- ${searchUrl.substringBefore("accessToken=")}")
        if (userDetails?.data != null) startActivity(Intent(requireContext(), WebViewActivity::class.java).putExtra("link", searchUrl))
        else CommonUtils.OpenChromeCustomTab(requireActivity(), searchUrl)
    }

    /**
     * Same flow as searchByMonth except for tenureType=LT and the analytics type label.
     */
    override fun searchByYear(stockCars: String?) {
        setAnalytics("Home_explore_cars_click_LT", type = "Search by the Year")
        val userDetails: UserData? = CommonData.getUserData(mContext)
        val searchUrl = if (userDetails != null && userDetails.data != null) Config.WEB_BASE_URL + "open/" + selectCity?.name + "/stock/cars_pricing?source=app&utm_source=webview_from_LT_native_home&tenureType=LT&customerID=" + userDetails.data?.customerID + "&accessToken=" + userDetails.data?.accessToken + "&segmentType=" + stockCars else Config.WEB_BASE_URL + "open/" + selectCity?.name + "/stock/cars_pricing?source=app&utm_source=webview_from_LT_native_home&tenureType=LT&segmentType=" + stockCars
        Log.d("searchUrl", "searchByYear----- ${searchUrl.substringBefore("accessToken=")}")
        if (userDetails?.data != null) startActivity(Intent(requireContext(), WebViewActivity::class.java).putExtra("link", searchUrl))
        else CommonUtils.OpenChromeCustomTab(requireActivity(), searchUrl)
    }

    /**
     * pos indexes mShownOffers, the filtered list. An out-of-range pos throws inside the try, so
     * neither the sheet nor the click event is produced.
     */
    override fun clickOnOffer(pos: Int) {
        var promo_code: String? = null
        var offerId: String? = null
        try {
            // If mShownOffers is null, both values stay null. The click event is then still sent,
            // but without promo code or offer id.
            promo_code = mShownOffers?.get(pos)?.code
            offerId = mShownOffers?.get(pos)?._id
            setAnalytics(
                "Home_offer_click",
                type = "Rental",
                offerId = offerId,
                promoCode = promo_code
            )
            // The sheet receives the offer at pos from the city-filtered list that setOffersView
            // last gave the adapter.
            if (mShownOffers != null && mShownOffers!!.isNotEmpty()) {
                // The copy callback runs later from inside the sheet and logs the copied code
                // together with the id the sheet reports.
                val featuredBottomFragment: DialogFragment? =
                    OfferItemBottomFragment.newInstance(object :
                        OfferItemBottomFragment.IFeaturedBottomFragmentCallback {
                        override fun onTextCopied(s: String, id: String) {
                            setAnalytics(
                                "Home_offer_copy",
                                type = "Rental",
                                offerId = id,
                                promoCode = s
                            )
                        }
                    }, mShownOffers?.get(pos)!!)
                featuredBottomFragment?.show(childFragmentManager, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A non-empty list replaces mShownOffers and the adapter contents and shows the offers row. An
     * empty list only hides the row and leaves the previous mShownOffers untouched.
     */
    private fun setOffersView(offerList: ArrayList<LtOfferData>) {
        if (offerList.size > 0) {

            binding.statusRow.visibility = View.VISIBLE

            mShownOffers = offerList
            if (subscriptionOffersAdapter != null)
                subscriptionOffersAdapter?.setItem(offerList)

        } else {
            binding.statusRow.visibility = View.GONE
        }
    }


    /**
     * Prefers the city stored through CommonData and falls back to CityListData.ltSelectedCity. A
     * non-empty name is written back to CityListData and shown in the caption with the change-city
     * link. Otherwise a select-city prompt appears and the link is hidden.
     */
    private fun setCityName() {
        selectCity = CommonData.getLtSelectedCity(requireContext())
        if (selectCity == null) {
            selectCity = CityListData.ltSelectedCity
        }

        if (!TextUtils.isEmpty(selectCity?.cityName)) {
            binding.captionText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorRes.cityNameText
                )
            )
            // Keeps the shared global equal to selectCity, because getAffordableCars and the offer
            // filters read the global rather than this field.
            CityListData.ltSelectedCity = selectCity!!

            // "Search in".length is 9, so the spans cover only "Search in" and not the following
            // space or city name. For a city "Pune", the caption becomes "Search in Pune" with the
            // first 9 characters restyled.
            val spannableString: SpannableString = SpannableString("Search in " + selectCity?.cityName)
            val tvTypeface = Typeface.create(
                ResourcesCompat.getFont(
                    requireContext(),
                    FontIds.prefix_font
                ),
                Typeface.NORMAL
            )
            // The font, 15 dp size and colour spans are all skipped below API 28, because the
            // Typeface constructor of TypefaceSpan requires it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                spannableString.setSpan(
                    TypefaceSpan(tvTypeface),
                    0,
                    "Search in".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    AbsoluteSizeSpan(15, true),
                    0,
                    "Search in".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val color: Int = ContextCompat.getColor(requireContext(), ColorRes.searchPrefixText)
                spannableString.setSpan(
                    ForegroundColorSpan(color), 0, "Search in".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.captionText.text = spannableString
            binding.tvChangeCity.visibility = View.VISIBLE
        } else {
            binding.captionText.text = getString(StringRes.selectCityPrompt)
            binding.tvChangeCity.visibility = View.INVISIBLE
        }
    }

    /**
     * Builds one analytics bundle from fixed fields (login state, city, entrance) and fields that
     * depend on the event name, then sends it. Any exception, including the !! checks below, is
     * caught, so that event is dropped and only a stack trace is printed.
     */
    private fun setAnalytics(
        eventName: String, propertiesInt: Int? = null,
        type: String? = null, promoCode: String? = null, offerId: String? = null
    ) {
        try {
            val params: Bundle = Bundle()
            // Logged-in means the stored user data has a non-null data object; the same test
            // chooses between the credentialed and plain URLs elsewhere.
            params.putString(
                "IS_logged_in", if (CommonData.getUserData(mActivity)?.data != null) "Yes" else "No"
            )
            var cityName: String = ""
            if (!TextUtils.isEmpty(selectCity?.cityName))
                cityName = selectCity?.cityName.toString()
            params.putString("City", cityName)
            // These events need propertiesInt. Sending one of them without it throws into the
            // catch, and the event is not sent.
            if (eventName.equals("Home_FAQs_Interact")) {
                params.putInt("FAQ_number", propertiesInt!!)
            }

            if(eventName == "Home_City_Search"){
                params.putString("scroll_state", scrollState)
            }

            if (eventName.equals("Home_subsBanner_click")) {
                params.putInt("Banner_number", propertiesInt!!)
            }

            // The start and end times come from the stored recent search as epoch milliseconds.
            // They are formatted by DateOperations, parsed as HTML, and flattened back to plain
            // text.
            if (eventName.equals("Home_RS_tap")) {
                params.putInt("RS_position", propertiesInt!!)
                params.putString("RS_city", CityListData.ltSelectedCity?.cityName)
                params.putString(
                    "RS_ST",
                    Html.fromHtml(
                        DateOperations.convertDateWitDay(
                            Date(
                                PreferenceManager.getInstance(
                                    requireContext()
                                ).recentSearch?.startTime!!
                            )
                        )
                    ).toString()
                )
                params.putString(
                    "RS_ET",
                    Html.fromHtml(
                        DateOperations.convertDateWitDay(
                            Date(
                                PreferenceManager.getInstance(
                                    requireContext()
                                ).recentSearch?.endTime!!
                            )
                        )
                    ).toString()
                )
            }
            // For "Home_tab_click", type is stored under tabName instead of type. For every other
            // event, a non-empty type goes under type.
            if (!TextUtils.isEmpty(type) && !eventName.equals("Home_tab_click")) {
                params.putString("type", type)
            }
            if (eventName.equals("Home_tab_click")){
                params.putString("tabName", type)
            }
            params.putString("entrance", entrance ?: "home")
            if (!TextUtils.isEmpty(promoCode)){
                params.putString("offer_promo_code", promoCode)
            }
            if (!TextUtils.isEmpty(offerId)){
                params.putString("OfferID", offerId)
            }

            AnalyticsController.getInstance(mActivity).setAnalytics(eventName, params, null)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Observers are tied to the fragment's lifecycle. They are registered once from setValues, so
     * each LiveData emission reaches exactly the handlers set up here.
     */
    fun observeViewModel() {
        homeViewModel?.screenHeight?.observe(this) { height ->
            screenHeight = height
        }

        // Shows or dismisses the shared loading dialog, following the view model's loading flag.
        homeViewModel?.isLoading?.observe(this) { loading ->
            if (loading) {
                LoadingBox.showLoadingDialog(mActivity, "")
            } else {
                LoadingBox.dismissLoadingDialog()
            }
        }

        // Rebuilds the car widget from scratch on each emission: a fresh horizontal adapter, one
        // tab per category, a single tab listener, and category 0's cars as the first contents.
        // footerRow is shown even when there is no data.
        homeViewModel?.getAffordableCarsObserver()?.observe(this) { cars ->
            with(binding) {
                binding.footerRow.visibility = View.VISIBLE
                val affordableCarsData = cars.affordableCarsData
                this@SubscriptionNativeFragment.affordableCarsData = affordableCarsData
                if (affordableCarsData != null) {
                    // Without categories there is nothing to tab, so the whole action row is
                    // hidden.
                    if(affordableCarsData.stockCar.categoryName.size > 0) {
                        actionRow.visibility = View.VISIBLE

                        // Old tabs are removed before new ones are added, so repeated emissions do
                        // not pile up duplicate tabs.
                        tabLayout.removeAllTabs()
                        listView.apply {
                            layoutManager =
                                LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                            affordableCarsAdapter = AffordableCarsAdapter(mContext!!, arrayListOf())
                            adapter = affordableCarsAdapter
                        }

                        var i = 0
                        if (affordableCarsData.stockCar.categoryName.size > 0) {
                            while (i < affordableCarsData.stockCar.categoryName.size) {
                                // Each tab shows the category name with an "s" appended, so a
                                // category "Sedan" becomes "Sedans". Tab order matches
                                // categoryName order, which the tab listener relies on when it
                                // indexes by position.
                                tabLayout.addTab(tabLayout.newTab().setText("${affordableCarsData.stockCar.categoryName[i].name}s"))

                                i++
                            }
                        }
                        // Clearing first keeps exactly one listener after repeated emissions.
                        // Because the listener is attached after the tabs are added, the automatic
                        // selection of the first tab does not fire it.
                        tabLayout.clearOnTabSelectedListeners()
                        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                            override fun onTabUnselected(tab: TabLayout.Tab?) {

                            }

                            override fun onTabSelected(tab: TabLayout.Tab?) {
                                setAnalytics("Home_car_widget_type_click_LT", type = tab?.text.toString())
                                // Reads the fragment field rather than the local value, so a tap
                                // uses the data from the latest emission. The tab position indexes
                                // categoryName directly.
                                affordableCarsAdapter?.setAffordableCars(
                                    ArrayList(this@SubscriptionNativeFragment.affordableCarsData!!.stockCar.categoryName[tab?.position!!].categoryData)
                                )
                                affordableCarsAdapter?.setTabPosition(tab?.position!!)
                            }

                            override fun onTabReselected(tab: TabLayout.Tab?) {

                            }

                        })

                        // The first tab is already selected without triggering the listener, so
                        // its cars are loaded here explicitly.
                        affordableCarsAdapter?.setAffordableCars(
                            ArrayList(
                                affordableCarsData.stockCar.categoryName[0].categoryData
                            )
                        )
                    } else actionRow.visibility = View.GONE
                } else actionRow.visibility = View.GONE

                // Set after the list is built; if no adapter has been created yet, the safe call
                // makes this a no-op.
                affordableCarsAdapter?.setAffordableCarsClickCallback(object : AffordableCarsAdapter.IAffordableCarsItemClickCallback {
                    override fun onCarListClick(carCategory: CategoryData?) {

                        setAnalytics("Home_car_widget_click_LT", type = binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.text.toString())
                        val userDetails: UserData? = CommonData.getUserData(mContext)
                        // With a city, a car tap opens that car's confirm page built from
                        // producer, model and id. Without one, the city picker opens with the
                        // category attached, and the result comes back through onActivityResult.
                        if (!selectCity?.name.isNullOrEmpty()) {
                            val searchUrl = if (userDetails != null && userDetails.data != null) Config.WEB_BASE_URL + "open/" + selectCity?.name + "/" + carCategory?.producer + "/" + carCategory?.model + "/stock/confirm?source=app&c_id=" + carCategory?.id + "&utm_source=webview_from_LT_native_home&customerID=" + userDetails.data?.customerID + "&accessToken=" + userDetails.data?.accessToken else Config.WEB_BASE_URL + "open/" + selectCity?.name + "/" + carCategory?.producer + "/" + carCategory?.model + "/stock/confirm?source=app&c_id=" + carCategory?.id + "&utm_source=webview_from_LT_native_home"
                            Log.d("searchUrl", "onCarSeeAllClick--- ${searchUrl.substringBefore("accessToken=")}")
                            if (userDetails?.data != null) startActivity(Intent(requireContext(), WebViewActivity::class.java).putExtra("link", searchUrl))
                            else CommonUtils.OpenChromeCustomTab(mActivity, searchUrl)
                        } else {
                            val intent: Intent = Intent(mActivity, CitySelectionActivity::class.java)
                            intent.putExtra("isSubscriptionFlag", true)
                            intent.putExtra("isSubscriptionPDP", true)
                            intent.putExtra("carCategory", carCategory)
                            startActivityForResult(intent, CITY_SELECTION_REQUEST)
                        }
                    }

                    override fun onCarSeeAllClick(position: Int) {

                        setAnalytics("Home_car_widget_view_all_LT", type = binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.text.toString())
                        // Reads the category name at the given position from the data captured by
                        // this emission, not from the current field. It becomes the segmentType of
                        // the pricing URL or is passed to the city picker.
                        val segmentTypeVal: String? =
                            cars.affordableCarsData?.stockCar?.categoryName?.get(position)?.name
                        if (!selectCity?.name.isNullOrEmpty()) {
                            val userDetails: UserData? = CommonData.getUserData(mContext)
                            val searchUrl = if (userDetails != null && userDetails.data != null) {
                                // The path uses the city stored through CommonData, while the
                                // branch above checks selectCity. The two are kept equal by
                                // setCityName and the home-data observer.
                                Config.WEB_BASE_URL + "open/${
                                    CommonData.getLtSelectedCity(
                                        mActivity
                                    )?.name
                                }" + "/stock/cars_pricing?source=app&utm_source=webview_from_LT_native_home&tenureType=MT&customerID=" + userDetails.data?.customerID + "&accessToken=" + userDetails.data?.accessToken + "&segmentType=" + segmentTypeVal
                            } else {
                                Config.WEB_BASE_URL + "open/${
                                    CommonData.getLtSelectedCity(
                                        mActivity
                                    )?.name
                                }" + "/stock/cars_pricing?source=app&utm_source=webview_from_LT_native_home&tenureType=MT&segmentType=" + segmentTypeVal
                            }
                            Log.d("searchUrl", "searchByMonth---- ${searchUrl.substringBefore("accessToken=")}")
                            if (userDetails?.data != null) startActivity(Intent(requireContext(), WebViewActivity::class.java).putExtra("link", searchUrl))
                            else CommonUtils.OpenChromeCustomTab(mActivity, searchUrl)
                        } else {
                            val intent: Intent = Intent(mActivity, CitySelectionActivity::class.java)
                            intent.putExtra("isSubscriptionFlag", true)
                            intent.putExtra("segmentType", segmentTypeVal)
                            startActivityForResult(intent, CITY_SELECTION_REQUEST)
                        }
                    }

                })
            }
        }

        // Runs once per home-data response. It persists the current city, refreshes the caption,
        // filters offers by the shared city, then requests the affordable cars for that city.
        homeViewModel?.getLtHomeObserver()?.observe(this) {
            if(selectCity != null){
                CityListData.ltSelectedCity = selectCity!!
                CommonData.saveLtSelectedCity(mActivity, selectCity)
            }
            setCityName()
            // A fresh list is built each time so that mLtOffersData holds only this response's
            // offers. A null ltOffers throws here, before the offers are filtered.
            mLtOffersData = arrayListOf()
            mLtOffersData!!.addAll(it.ltOffers!!)
            // Filtering uses CityListData.ltSelectedCity, which setCityName has just synchronised
            // with selectCity.
            setOffersView(ArrayList(CommonUtils.getLtOffersByCity(mLtOffersData, CityListData.ltSelectedCity)))

            getAffordableCars()
            // A failure while reading or showing feedback hides the happy-customer row instead of
            // leaving it partly filled.
            try {
                setHappyCustomerView(it.getCUSTOMER_FEEDBACK())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                binding.summaryRow.visibility = View.GONE
            }
        }
    }

    /**
     * A null or empty list hides the row. Otherwise a horizontal list is built, with each item
     * sized to 80 percent of screenWidth.
     */
    private fun setHappyCustomerView(feedbackList: List<CUSTOMER_FEEDBACK>?) {

        if (feedbackList != null && feedbackList.isNotEmpty()) {
            binding.summaryRow.visibility = View.VISIBLE
            binding.listViewBottom.apply {
                layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                // Integer division runs first: 1080 / 100 = 10, then 10 * 80 = 800. Widths below
                // 100 give 0.
                val adapter = HappyCustomerAdapter(
                    ArrayList(feedbackList),
                    screenWidth / 100 * 80
                )
                this.adapter = adapter
            }

        } else {
            binding.summaryRow.visibility = View.GONE
        }
    }

    /**
     * For city-picker results, both the subscription city and the general city are persisted
     * whether or not the user confirmed, and the caption is refreshed. Only a RESULT_OK with both
     * dates already set in StEtSelector goes on to the product list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CITY_SELECTION_REQUEST) {
            Log.i(TAG, "City Selected Result ${CityListData.ltSelectedCity?.cityName}")
            // The picker reports its choice through the CityListData globals, not through the
            // Intent data, so they are read directly here.
            if(CityListData.ltSelectedCity != null) {
                CommonData.saveLtSelectedCity(
                    requireContext(),
                    CityListData.ltSelectedCity
                )
            }
            if(CityListData.selectedCity != null) {
                CommonData.saveSelectedCity(
                    requireContext(),
                    CityListData.selectedCity
                )
            }
            setCityName()

            if (resultCode == Activity.RESULT_OK) {
                if (StEtSelector.stDate != null && StEtSelector.etDate != null) {
                    val intent = Intent(requireContext(), ProductListActivity::class.java)
                    intent.putExtra("is_recent_search", false)
                    startActivity(intent)
                }
            }
        } else {
            Log.i(TAG, "City Selected Result Fail")
        }
    }

    /**
     * verticalOffset is zero or negative. Its absolute value reaching totalScrollRange means fully
     * collapsed, and zero means fully expanded. Offsets in between change nothing, so the compact
     * or roomy styling stays until an end is reached.
     */
    override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {

        val offset: Int = abs(verticalOffset)

        // Collapsed: records "Scrolled" and switches the city selector to collapsed padding and
        // corner radius.
        if (offset >= layout!!.totalScrollRange) {
            Log.e("offset condition 1", "offset")
            scrollState = "Scrolled"
            if (binding.tvChangeCity.visibility == View.VISIBLE) {
                binding.tvChangeCity.visibility = View.VISIBLE
            }
            if (mContext != null) {
                binding.mLytSelectCity.setPadding(
                    resources.getDimension(Dimen.selectCityPaddingStart).toInt(),
                    resources
                        .getDimension(Dimen.selectCityPaddingVerticalCollapsed).toInt(),
                    resources.getDimension(Dimen.selectCityPaddingEnd).toInt(),
                    resources
                        .getDimension(Dimen.selectCityPaddingVerticalCollapsed).toInt()
                )
                binding.cardView.radius = resources.getDimension(Dimen.selectCityRadiusCollapsed)
            }
        } else {
            // Expanded: records "Not scrolled", schedules the change-city link to reappear, and
            // restores the expanded padding and radius.
            if (verticalOffset == 0) {
                scrollState = "Not scrolled"
                if (!TextUtils.isEmpty(selectCity?.cityName)) {
                    // The change-city link reappears 500 ms after full expansion, and only if a
                    // city name exists. mContext and the binding are checked again because the
                    // fragment may have detached or its view been destroyed by then.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            if (mContext != null && _binding != null) {
                                val zoomIn = AnimationUtils.loadAnimation(mContext, AnimResources.zoom_in)
                                if (binding.tvChangeCity.visibility == View.INVISIBLE || binding.tvChangeCity.visibility == View.GONE) {
                                    binding.tvChangeCity.visibility = View.VISIBLE
                                }
                            }
                        }
                    }, 500)
                }
                // The mContext check keeps resources from being read after the fragment has
                // detached.
                if (mContext != null) {
                    binding.mLytSelectCity.setPadding(
                        resources.getDimension(Dimen.selectCityPaddingStart).toInt(),
                        resources
                            .getDimension(Dimen.selectCityPaddingVerticalExpanded).toInt(),
                        resources.getDimension(Dimen.selectCityPaddingEnd).toInt(),
                        resources
                            .getDimension(Dimen.selectCityPaddingVerticalExpanded).toInt()
                    )
                    binding.cardView.radius = resources.getDimension(Dimen.selectCityRadiusExpanded)
                }
            }
        }
    }

    /**
     * Built only once, from setValues. The sort row appears only if CommonData.sanitiseList
     * already has items at that moment; items added later are not shown.
     */
    private fun setSanitizerAdapter() {
        if (CommonData.sanitiseList != null && CommonData.sanitiseList.size > 0) {
            binding.sortRow.visibility = View.VISIBLE
            binding.rvSanitizedSafeCar.apply {
                layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                // Items are 45 percent of screenWidth, with the same integer division as
                // elsewhere: 1080 gives 10 * 45 = 450.
                sanitiseAdapter = SanitiseAdapter(
                    mContext!!,
                    CommonData.sanitiseList,
                    screenWidth / 100 * 45
                )
                this.adapter = sanitiseAdapter
            }
            binding.rvSanitizedSafeCar.addOnItemTouchListener(
                RecyclerItemClickListener(
                    requireActivity(),
                    binding.rvSanitizedSafeCar, object : RecyclerItemClickListener.OnItemClickListener {
                        // The item is looked up in CommonData.sanitiseList at click time. Only
                        // items whose isVideo is true open the player, with itemLink as the video
                        // id; other items do nothing.
                        override fun onItemClick(view: View, position: Int) {
                            val sanitiseMod: SANITISE?
                            if (CommonData.sanitiseList != null) {
                                sanitiseMod = CommonData.sanitiseList[position]
                            } else {
                                sanitiseMod = null
                            }
                            try {
                                if (sanitiseMod?.isVideo != null && sanitiseMod.isVideo!!) {

                                    setAnalytics("Home_sanit_video_tap_LT")

                                    val intent = Intent(requireActivity(), YouTubePlayerActivity::class.java)
                                    intent.putExtra("videoId", sanitiseMod.itemLink)
                                    intent.putExtra("entrance", "subscription")
                                    startActivity(intent)
                                }
                            } catch (error: java.lang.Exception) {
                                error.printStackTrace()
                            }
                        }

                        override fun onItemLongClick(view: View?, position: Int) {
                        }
                    })
            )
        } else {
            binding.sortRow.visibility = View.GONE
        }
    }

    /**
     * Starts with an empty adapter. setOffersView fills it once the home data arrives, and the
     * touch listener sends taps to clickOnOffer.
     */
    private fun setOffersAdapter() {
        binding.rvSubscriptionOffers.apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            subscriptionOffersAdapter =
                SubscriptionOffersAdapter(arrayListOf())
            this.adapter = subscriptionOffersAdapter
        }
        binding.rvSubscriptionOffers.addOnItemTouchListener(
            RecyclerItemClickListener(
                requireActivity(),
                binding.rvSubscriptionOffers,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        // position is the adapter position in the filtered offer list, which
                        // clickOnOffer then looks up in that same filtered list.
                        clickOnOffer(position)
                    }

                    override fun onItemLongClick(view: View?, position: Int) {
                    }
                })
        )
    }

    /**
     * Defaults to the shared subscription city. With no city, the view model receives the literal
     * string "null"; otherwise it receives the city's _id, which must be non-null.
     */
    private fun getAffordableCars(city: Cities? = CityListData.ltSelectedCity) {
        if (city == null) {

            homeViewModel?.getAffordableCars("null")
        } else {
            homeViewModel?.getAffordableCars(city._id!!)
        }

    }

    /**
     * Clears the binding after the view is destroyed, so delayed callbacks that check _binding
     * stop touching views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Five fixed images, each 55 percent of screenWidth wide. Only a tap on position 0 does
     * anything: it logs the tap and opens the video player with a fixed video id.
     */
    private fun setSubscriptionAdapter() {

        val subscriptionImages = ArrayList<Int>()
        subscriptionImages.add(DrawableIds.why_image1)
        subscriptionImages.add(DrawableIds.why_image2)
        subscriptionImages.add(DrawableIds.why_image3)
        subscriptionImages.add(DrawableIds.why_image4)
        subscriptionImages.add(DrawableIds.why_image5)
        binding.rvCarSubscription.apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            val adapter = WhySubscriptionAdapter(
                mContext!!,
                subscriptionImages,
                screenWidth / 100 * 55
            )
            subscriptionAdapter = adapter
            this.adapter = subscriptionAdapter
        }
        binding.rvCarSubscription.addOnItemTouchListener(
            RecyclerItemClickListener(
                requireActivity(),
                binding.rvCarSubscription,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {

                        if (position == 0) {

                            setAnalytics("Home_why_video_tap_LT", position)

                            val intent = Intent(requireActivity(), YouTubePlayerActivity::class.java)
                            intent.putExtra("videoId", "KccvwVosjcU")
                            intent.putExtra("entrance", "subscription")
                            startActivity(intent)
                        }
                    }

                    override fun onItemLongClick(view: View?, position: Int) {
                    }
                })
        )

    }


    /**
     * The sheet is not cancelable. Setting the flag after show() still takes effect, because
     * DialogFragment applies it when it creates its dialog, and show() only schedules that.
     */
    private fun showSubscriptionVsBuyingFragment() {
        val featuredBottomFragment: DialogFragment =
            SubscribeVsBuyingBottomFragment.newInstance(0)
        featuredBottomFragment.show(childFragmentManager, null)
        featuredBottomFragment.isCancelable = false
    }

    /**
     * Public hook for a city change made elsewhere. A non-null city replaces selectCity and is
     * stored; null keeps the current choice. Either way the caption, cars and offers are refreshed
     * for the shared city.
     */
    fun changeLtCitySelectionEvent(cities: Cities?) {
        if(cities != null) {
            selectCity = cities
            CommonData.saveLtSelectedCity(mActivity, cities)
        }
        setCityName()
        getAffordableCars(cities ?: CityListData.ltSelectedCity)
        setOffersView(ArrayList(CommonUtils.getLtOffersByCity(mLtOffersData, CityListData.ltSelectedCity)))
    }
}

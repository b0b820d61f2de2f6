/*
 * Shows a city picker with a grid of top cities and a list of other cities, both taken from
 * CityListData for the app's version code and filtered by mode flags read from the launching
 * intent. A tap in either list goes to startTimeSelector. That method stores the city in
 * CityListData.selectedCity and then does one of three things: opens a web page in subscription
 * mode, returns RESULT_OK in modify mode, or launches SelectTimeActivity for a result.
 * onActivityResult passes that result up, so the screen closes when the time step succeeds or is
 * canceled. The flag fields must be set before setValues runs, because setValues reads them to
 * choose the filter and the tap handlers read them later.
 */
package com.fenlavik.modules.citySelection.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.string as StringRes
import app.binding.ToolbarListBinding
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.base.DividerItemDecorator
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.listener.RecyclerItemClickListener
import com.fenlavik.modules.citySelection.adapter.CitySelectionAdapter
import com.fenlavik.modules.citySelection.listener.SearchMonthYearListener
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.citySelection.viewModel.CitySelectionViewModel
import com.fenlavik.modules.home.model.homeData.Cities
import com.fenlavik.modules.home.model.homeData.CityData
import com.fenlavik.modules.subscription.model.affordableCars.CategoryData
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.Config
import org.greenrobot.eventbus.EventBus

class CitySelectionActivity : BaseActivity(), SearchMonthYearListener {
    /**
     * Inflated in setLayoutResource and read by setToolbarId and setValues, so setLayoutResource
     * must run first or the lateinit access throws.
     */
    private lateinit var binding : ToolbarListBinding
    private lateinit var citySelectionViewModel : CitySelectionViewModel

    private var cityData: CityData? = null
    /**
     * topCities and otherCities are the exact lists handed to the two adapters; the tap handlers
     * index them by adapter position, so they must stay in step with what the adapters show.
     */
    private var topCities: List<Cities>? = null
    private var otherCities: List<Cities>? = null

    /**
     * In startTimeSelector, isSubscriptionFlag is checked before isModifyFlag, so when both are
     * set the subscription path wins.
     */
    private var isModifyFlag = false
    private var isSubscriptionFlag = false
    private var isSubscriptionPDP=false
    private var isChauffeurDrive = false
    /**
     * Forwarded unchanged to SelectTimeActivity as the "IsHome" extra.
     */
    private var IsHomeFlag = false
    private var entrance: String? = null
    private var selectCity: Cities? = null
    /**
     * Request code that onActivityResult matches to tell a finished time selection apart from
     * other results.
     */
    private val TIME_SELECTION_REQUEST = 4331

    /**
     * Used only to build the confirm URL in the subscription PDP branch of startTimeSelector; a
     * null category leaves its parts as the text "null" in the URL.
     */
    private var mCarCategory: CategoryData? = null
    /**
     * Appended to the cars_pricing URL in startTimeSelector. searchByMonth and searchByYear use
     * their own parameter of the same name, which shadows this field.
     */
    private var segmentType: String? = null
    /**
     * Stays true after the first setValues call, so repeated calls from onNewIntent do not add a
     * second set of touch listeners.
     */
    private var clickListenersAdded = false

    override fun setLayoutResource(): View {
        binding = ToolbarListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getIntentValues() {
        super.getIntentValues()
        // Boolean extras that are absent read as false; string and parcelable extras that are
        // absent read as null.
        isModifyFlag = getIntent().getBooleanExtra("IsModify", false)
        isSubscriptionFlag = getIntent().getBooleanExtra("isSubscriptionFlag", false)
        isSubscriptionPDP = getIntent().getBooleanExtra("isSubscriptionPDP", false)
        mCarCategory = getIntent().getParcelableExtra("carCategory")
        segmentType = getIntent().getStringExtra("segmentType")
        entrance = getIntent().getStringExtra("entrance")
        isChauffeurDrive= getIntent().getBooleanExtra("isChauffeurDrive",false)
        IsHomeFlag= getIntent().getBooleanExtra("IsHome",false)
    }

    override fun setToolbarId(): View {
        return binding.toolbar
    }

    override fun setValues() {
        // The load event takes the LT variant in subscription mode and the plain variant
        // otherwise.
        if (isSubscriptionFlag){
            setAnalytics(AnalyticsEvents.Cityscreen_load_LT.getName())
        }else{
            setAnalytics(AnalyticsEvents.Cityscreen_load.getName())
        }
        val citySelectionFactory = BaseViewModelFactory(RestClient.getApiService())
        citySelectionViewModel = ViewModelProvider(this, citySelectionFactory).get(
            CitySelectionViewModel::class.java
        )

        // The city catalogue is looked up by the app's integer version code.
        cityData = CityListData.getCityData(CommonUtils.getAppVersionInt(mContext))
        supportActionBar?.elevation = 0f
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolbar?.title = getString(StringRes.citySelectionTitle)

        // Filters are exclusive and checked in order. If both chauffeur and subscription flags are
        // set, only the chauffeur filter applies. A city whose chauffeurDriveDetails is null is
        // dropped, because null == true is false.
        if (isChauffeurDrive){
            binding.subtitleText.text=getString(StringRes.chauffeurCitiesLabel)
            topCities = cityData?.topCities?.filter { it.chauffeurDriveDetails?.isChauffeurEnabled == true }
            otherCities = cityData?.otherCities?.filter { it.chauffeurDriveDetails?.isChauffeurEnabled == true }
        }else if (isSubscriptionFlag){
            binding.subtitleText.text=getString(StringRes.popularCitiesLabel)
            // Subscription mode keeps only cities that carry an ltCityID.
            topCities = cityData?.topCities?.filter { it.ltCityID != null }
            otherCities = cityData?.otherCities?.filter { it.ltCityID != null }
        }
        else{
            binding.subtitleText.text=getString(StringRes.popularCitiesLabel)
            topCities = cityData?.topCities
            otherCities = cityData?.otherCities
        }

        // A section is hidden only when its list is known to be empty
        if (topCities == null || topCities!!.isNotEmpty()) {
            binding.rvPopularCity.visibility = View.VISIBLE
            binding.subtitleText.visibility = View.VISIBLE
            // Three columns; the same 3 is passed to the divider as mGridSize, so the two values
            // must change together.
            binding.rvPopularCity.layoutManager = GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false)
            binding.rvPopularCity.adapter = CitySelectionAdapter(mContext, topCities, LayoutIds.item_popular_city)
            // Checking itemDecorationCount keeps a rerun of setValues from stacking another
            // spacing decoration on top of the first.
            if (binding.rvPopularCity.itemDecorationCount == 0) binding.rvPopularCity.addItemDecoration(
               DividerItemDecorator(
                    mSizeGridSpacingPx = 30,
                    mGridSize = 3
                )
            )
        } else {
            binding.rvPopularCity.visibility = View.GONE
            binding.subtitleText.visibility = View.GONE
        }
        // A null list still shows the section, the same rule as for the top cities above.
        if (otherCities == null || otherCities!!.isNotEmpty()) {
            binding.rvOtherCity.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE
            binding.rvOtherCity.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            binding.rvOtherCity.adapter = CitySelectionAdapter(mContext, otherCities, LayoutIds.item_other_city)
            binding.rvOtherCity.setHasFixedSize(true)
            if (binding.rvOtherCity.itemDecorationCount == 0) binding.rvOtherCity.addItemDecoration(DividerItemDecorator(
                ContextCompat.getDrawable(mContext, DrawableIds.city_list_divider),
                padding = 50
            ))
        } else {
            binding.rvOtherCity.visibility = View.GONE
            binding.titleText.visibility = View.GONE
        }

        // The handler reads the topCities field when the tap happens, not when it is registered.
        // After onNewIntent refilters the lists, this one listener from the first call indexes
        // into the new list.
        if (!clickListenersAdded) binding.rvPopularCity.addOnItemTouchListener(RecyclerItemClickListener(this, binding.rvPopularCity, object : RecyclerItemClickListener.OnItemClickListener{
                override fun onItemClick(view: View, position: Int) {
                    // Negative positions are ignored. A position past the end of the list makes
                    // get throw IndexOutOfBoundsException, which the catch below prints and
                    // swallows.
                    if (position >= 0) {
                        try {
                            if (topCities != null) {
                                if (!topCities.isNullOrEmpty()) {
                                    startTimeSelector(topCities?.get(position))
                                    // Both adapters are told to rebind after a tap, not just the
                                    // one that was touched.
                                    binding.rvPopularCity.adapter?.notifyDataSetChanged()
                                    binding.rvOtherCity.adapter?.notifyDataSetChanged()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onItemLongClick(view: View?, position: Int) {

                }
            }))

        if (!clickListenersAdded) binding.rvOtherCity.addOnItemTouchListener(RecyclerItemClickListener(this, binding.rvOtherCity, object : RecyclerItemClickListener.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                if (position >= 0) {
                    try {
                        if (otherCities != null) {
                            if (!otherCities.isNullOrEmpty()) {
                                // Same flow as the popular grid, but indexing otherCities, and it
                                // refreshes the two adapters in the opposite order.
                                startTimeSelector(otherCities?.get(position))
                                binding.rvOtherCity.adapter?.notifyDataSetChanged()
                                binding.rvPopularCity.adapter?.notifyDataSetChanged()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            override fun onItemLongClick(view: View?, position: Int) {}
        }))
        // Set only after both listeners are registered, so both are guarded by the same flag.
        clickListenersAdded = true
    }

    /**
     * Builds the cars_pricing URL with tenureType=MT for the city from
     * CommonData.getLtSelectedCity. When the stored user data has a data object, customerID and
     * accessToken are added and the page opens in WebViewActivity; otherwise it opens in a Chrome
     * custom tab. The screen finishes in both cases.
     */
    override fun searchByMonth(segmentType: String?) {
        val searchUrl: String
        val userData = CommonData.getUserData(mContext)
        if (userData != null && userData.data != null) {
            searchUrl = Config.WEB_BASE_URL + "open/" + CommonData.getLtSelectedCity(mActivity)?.name + "/stock/cars_pricing?source=app&utm_source=webview_from_LT_native_home&tenureType=MT&customerID=" + userData.data.customerID + "&accessToken=" + userData.data.accessToken + "&segmentType=" + segmentType
        } else {
            searchUrl = Config.WEB_BASE_URL + "open/" + CommonData.getLtSelectedCity(mActivity)?.name + "/stock/cars_pricing?source=app&utm_source=webview_from_LT_native_home&tenureType=MT&segmentType=" + segmentType
        }
        // Only the part before '?' is logged, so the query with customerID and accessToken never
        // reaches the log.
        Log.d("searchUrl", "searchByMonth---- ${searchUrl.substringBefore('?')}")
        if (userData?.data != null) startActivity(Intent(mContext, WebViewActivity::class.java).putExtra("link", searchUrl))
        else CommonUtils.OpenChromeCustomTab(this, searchUrl)
        finish()
    }

    /**
     * Same as searchByMonth except tenureType=LT.
     */
    override fun searchByYear(segmentType: String?) {
        val searchUrl : String
        val userData = CommonData.getUserData(mContext)
        if (userData != null && userData.data != null) {
            searchUrl = Config.WEB_BASE_URL + "open/" + CommonData.getLtSelectedCity(mActivity).name + "/stock/cars_pricing?source=app&utm_source=webview_from_LT_native_home&tenureType=LT&customerID=" + userData.data.customerID + "&accessToken=" + userData.data.accessToken + "&segmentType=" + segmentType
        } else {
            searchUrl = (Config.WEB_BASE_URL + "open/" + CommonData.getLtSelectedCity(mActivity).name + "/stock/cars_pricing?source=app&utm_source=webview_from_LT_native_home&tenureType=LT&segmentType=" + segmentType)
        }
        Log.d("searchUrl","searchByYear----- ${searchUrl.substringBefore('?')}")
        if (userData?.data != null) startActivity(Intent(mContext, WebViewActivity::class.java).putExtra("link", searchUrl))
        else CommonUtils.OpenChromeCustomTab(this, searchUrl)
        finish()
    }

    /**
     * Returns an empty array, so no views are handed to the base class for click handling.
     */
    override fun registerClickListener(): Array<View?>? {
        return arrayOf()
    }

    /**
     * Handles a tapped city. A null city only shows a toast and sets no selection, but the tap
     * analytics event at the end fires either way. selectedCity is written before setAnalytics
     * runs, so the tap event reports the new city name.
     */
    private fun startTimeSelector(selectCity: Cities?) {
        if (selectCity != null) {
            this.selectCity = selectCity
            CityListData.selectedCity = selectCity
            if (isSubscriptionFlag){
                // Posts the current CityListData.ltSelectedCity on the default EventBus, not the
                // tapped Cities object.
                EventBus.getDefault().post(CityListData.ltSelectedCity)
                // PDP branch: builds a stock/confirm URL from the category's producer, model and
                // id. It opens the page the same way as searchByMonth, but this branch does not
                // call finish.
                if (isSubscriptionPDP){
                    val searchUrl: String
                    val userData = CommonData.getUserData(mContext)
                    if (userData != null && userData.data != null) {
                        searchUrl =
                            Config.webBaseURL +
                                    "open/" + CityListData.ltSelectedCity?.name +
                                    "/" + mCarCategory?.producer +
                                    "/" + mCarCategory?.model +
                                    "/stock/confirm?source=app&c_id=" + mCarCategory?.id +
                                    "&utm_source=webview_from_LT_native_home" +
                                    "&customerID=" + userData.data.customerID +
                                    "&accessToken=" + userData.data.accessToken
                    } else {
                        searchUrl =
                            Config.webBaseURL +
                                    "open/" + CityListData.ltSelectedCity?.name +
                                    "/" + mCarCategory?.producer +
                                    "/" + mCarCategory?.model +
                                    "/stock/confirm?source=app&c_id=" + mCarCategory?.id +
                                    "&utm_source=webview_from_LT_native_home"
                    }
                    Log.d("searchUrl","isSubscriptionPDP----- ${searchUrl.substringBefore('?')}")
                    if (userData?.data != null) startActivity(Intent(mContext, WebViewActivity::class.java).putExtra("link", searchUrl))
                    else CommonUtils.OpenChromeCustomTab(mActivity, searchUrl)

                }else{
                    // Non-PDP branch: matches searchByMonth but uses the segmentType field read
                    // from the intent, then finishes.
                    val searchUrl: String
                    val userData = CommonData.getUserData(mContext)
                    if (userData != null && userData.data != null) {
                        searchUrl =
                            Config.WEB_BASE_URL + "open/" + CommonData.getLtSelectedCity(
                                mActivity
                            )?.name + "/stock/cars_pricing?source=app&utm_source=webview_from_LT_native_home&tenureType=MT&customerID=" + userData.data.customerID + "&accessToken=" + userData.data.accessToken + "&segmentType=" + segmentType
                    } else {
                        searchUrl =
                            Config.WEB_BASE_URL + "open/" + CommonData.getLtSelectedCity(
                                mActivity
                            )?.name + "/stock/cars_pricing?source=app&utm_source=webview_from_LT_native_home&tenureType=MT&segmentType=" + segmentType
                    }
                    Log.d("searchUrl", "searchByMonth---- ${searchUrl.substringBefore('?')}")
                    if (userData?.data != null) startActivity(Intent(mContext, WebViewActivity::class.java).putExtra("link", searchUrl))
                    else CommonUtils.OpenChromeCustomTab(this, searchUrl)
                    finish()
                }
            }else if (isModifyFlag) {
                // The result intent carries no data; the chosen city is passed only through
                // CityListData.selectedCity, set above.
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // Passes the city name and both mode flags on. The outcome comes back in
                // onActivityResult under TIME_SELECTION_REQUEST.
                startActivityForResult(Intent(this, SelectTimeActivity::class.java)
                                .putExtra("city", selectCity.cityName)
                                .putExtra("IsHome", IsHomeFlag)
                                .putExtra("isChauffeurDrive",isChauffeurDrive), TIME_SELECTION_REQUEST)
            }
        } else {
            Toast.makeText(mContext, "City not selected", Toast.LENGTH_SHORT).show()
        }
        if (isSubscriptionFlag){
            setAnalytics(AnalyticsEvents.Cityscreen_citytap_LT.getName())
        }
        else{
            setAnalytics(AnalyticsEvents.Cityscreen_citytap.getName())
        }
    }

    /**
     * Public accessors; a flag changed through setIsHomeFlag takes effect on the next launch of
     * SelectTimeActivity.
     */
    fun setIsHomeFlag(flag: Boolean) {
       IsHomeFlag = flag
    }

    fun getIsHomeFlag(): Boolean {
        return IsHomeFlag
    }

    fun getTIME_SELECTION_REQUEST(): Int {
        return TIME_SELECTION_REQUEST
    }

    /**
     * Sends an event bundle. "IS_logged_in" is "Yes" only when user data and its data object are
     * both present, the same test that decides between WebViewActivity and a custom tab. Any
     * exception while building the bundle is caught and printed, so analytics never stops the
     * selection flow.
     */
    private fun setAnalytics(eventName: String) {
        try {
            val bundle = Bundle()
            bundle.putString(
                "IS_logged_in",
                if (CommonData.getUserData(mActivity) != null &&
                    CommonData.getUserData(mActivity)!!.data != null
                ) "Yes" else "No"
            )

            bundle.putString(
                "City",
                if (CityListData.selectedCity != null)
                    CityListData.selectedCity?.cityName
                else
                    ""
            )
            bundle.putString(
                "SearchID",
                CommonData.getTappingId(mContext))

            // In modify mode the entrance key is left out; otherwise a missing entrance extra is
            // sent as "home".
            if(!isModifyFlag) {
                bundle.putString("entrance",
                    entrance ?: "home"
                )
            }

            fireEvents(eventName, bundle)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the toolbar's up arrow, goes through the back handler, which
        // sets RESULT_CANCELED first.
        onBackPressedHandler()
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK for TIME_SELECTION_REQUEST is passed up and closes this screen. Any
        // RESULT_CANCELED closes it whatever the request code. For example, RESULT_OK under
        // another request code is ignored and the screen stays open.
        if (resultCode == Activity.RESULT_OK && requestCode == TIME_SELECTION_REQUEST) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (resultCode == Activity.RESULT_CANCELED) {
            finish()
        }
    }

    /**
     * Reads the same extras as getIntentValues into the same fields, so a reused instance takes on
     * the new mode before setValues refilters the lists.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Toast.makeText(mContext, "onNewIntent", Toast.LENGTH_SHORT).show()
        isModifyFlag = intent.getBooleanExtra("IsModify", false)
        isSubscriptionFlag = intent.getBooleanExtra("isSubscriptionFlag", false)
        isSubscriptionPDP = intent.getBooleanExtra("isSubscriptionPDP", false)
        mCarCategory = intent.getParcelableExtra("carCategory")
        segmentType = intent.getStringExtra("segmentType")
        entrance = intent.getStringExtra("entrance")
        isChauffeurDrive= intent.getBooleanExtra("isChauffeurDrive",false)
        IsHomeFlag = intent.getBooleanExtra("IsHome", false)
        Toast.makeText(mContext, "onNewIntent inside intent", Toast.LENGTH_SHORT).show()

        // setValues runs again on every new intent. The divider decorations and touch listeners
        // are added only once, so one tap triggers startTimeSelector once.
        setValues()
    }

    override fun onBackPressedHandler() {
        // Set before the base handler runs, so the caller's onActivityResult sees RESULT_CANCELED;
        // a caller that is itself a CitySelectionActivity then finishes too.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressedHandler()
    }

    companion object

}

/*
 * Drives the home screen: it inflates MainScreenBinding, fills its sections from a shared
 * HomeViewModel and a local recent-search database, and turns taps into analytics events and
 * navigation to city, time, product-list, web and video screens. setValues runs setup in a fixed
 * order: listeners first, then adapters with empty data, then observeViewModel, whose home-data
 * observer refills the offers pager, the sanitise, subscription and feedback lists, and may show a
 * popup sheet. Recent searches arrive as LiveData from SearchDatabase and are filtered and capped;
 * tapping one refreshes its timestamp in the database and opens the product list. The chosen city
 * is shared through CommonData and the static CityListData and StEtSelector, and is read again in
 * onResume and onActivityResult. Scroll and app-bar offset callbacks swap backgrounds, padding and
 * card radius, and record scrollState for analytics.
 */
package com.fenlavik.modules.home.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.ResolveInfo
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
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.fenlavik.MainActivity
import com.fenlavik.MyApplication
import com.fenlavik.R
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.adapter.BaseViewPagerAdapter
import com.fenlavik.core.base.BaseFragment
import com.fenlavik.core.base.DividerItemDecorator
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.core.listener.RecyclerItemClickListener
import com.fenlavik.database.SearchDatabase
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.activity.CitySelectionActivity
import com.fenlavik.modules.citySelection.activity.SelectTimeActivity
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.activity.ChauffeurProductListActivity
import com.fenlavik.modules.home.activity.ProductListActivity
import com.fenlavik.modules.home.activity.YouTubePlayerActivity
import com.fenlavik.modules.home.adapter.FAQAdapter
import com.fenlavik.modules.home.adapter.FeatureAdapter
import com.fenlavik.modules.home.adapter.HappyCustomerAdapter
import com.fenlavik.modules.home.adapter.RecentSearchAdapter
import com.fenlavik.modules.home.adapter.SanitiseAdapter
import com.fenlavik.modules.home.adapter.SubscriptionAdapter
import com.fenlavik.modules.home.listener.ChauffeurInterface
import com.fenlavik.modules.home.model.availableCars.BannerData
import com.fenlavik.modules.home.model.homeData.CUSTOMER_FEEDBACK
import com.fenlavik.modules.home.model.homeData.Cities
import com.fenlavik.modules.home.model.homeData.POPUP
import com.fenlavik.modules.home.model.homeData.SANITISE
import com.fenlavik.modules.home.viewModel.HomeViewModel
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.modules.pdp.listener.RecyclerViewListener
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.preference.PreferenceManager
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.enums.FeaturedItemClickAction
import com.fenlavik.modules.home.fragment.FeaturedItemBottomFragment
import com.fenlavik.modules.home.fragment.HomeOfferFragment
import com.fenlavik.modules.home.fragment.SanitizeBottomFragment
import com.fenlavik.modules.booking.adapters.TypefaceSpanFactory
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.Timer
import app.search.RecentSearch
import app.binding.MainScreenBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Each listener interface this class implements is served by one of the override methods below.
 * Views, adapters, bottom sheets and the view model call back into the fragment through them.
 */
class HomeFragment : BaseFragment(),AppBarLayout.OnOffsetChangedListener,RecyclerViewListener,AdapterAnalytics,
    NestedScrollView.OnScrollChangeListener, DialogDismissListener, ChauffeurInterface {

    /**
     * Stores the inflated binding in _binding before returning its root, so every later binding
     * access depends on this having run first.
     */
    override fun setLayoutResource(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _binding = MainScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    private var _binding: MainScreenBinding? = null
    /**
     * Holds the items used to resolve a sanitise tap position. It stays null until the first
     * non-empty list reaches setSanitiseView, and an empty list later does not clear it.
     */
    private var sanitiseList: ArrayList<SANITISE>? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * One request code is used for all three launches in onClick. onActivityResult saves the city
     * and may open a product list only when this code comes back.
     */
    val CITY_SELECTION_REQUEST = 2345
    /**
     * Set after the sanitise popup is shown and never reset in this class, so this fragment
     * instance offers the popup at most once.
     */
    private var isPopupShown: Boolean = false
    private val TAG = "HomeFragment"
    private var subscriptionAdapter: SubscriptionAdapter? = null
    private var selectCity: Cities? = null
    /**
     * Holds either "Scrolled" or "Not scrolled", written by onOffsetChanged and sent as
     * scroll_state with the Home_City_Search event.
     */
    private var scrollState: String = "Not scrolled"
    private var timer: Timer? = null
    /**
     * Only the width observer in observeViewModel sets this, so it is 0 until the first emission.
     * Item widths use integer math, screenWidth / 100 * percent; for example, 1080 gives 10 * 80 =
     * 800 for an 80 percent card.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var offerViewPagerAdapter: BaseViewPagerAdapter? = null
    private var headerViewPagerAdapter: BaseViewPagerAdapter? = null
    /**
     * setRecentSearchAdapter creates this list and passes that same instance to
     * RecentSearchAdapter. After that it is only cleared, added to and sorted in place, never
     * reassigned.
     */
    private var recentSearchList: ArrayList<RecentSearch> = ArrayList()
    private var recentSearchAdapter: RecentSearchAdapter? = null
    private var sanitiseAdapter: SanitiseAdapter? = null
    /**
     * Scoped to the host activity through ViewModelProvider, so other fragments of the same
     * activity get the same instance. It stays null if the fragment has no activity, and every
     * later use goes through a safe call.
     */
    private var homeViewModel: HomeViewModel? = null
    /**
     * Read from the "entrance" argument. setAnalytics sends "home" in its place when this is null.
     */
    private var entrance: String? = null

    override fun setValues() {

        // The order below matters. homeViewModel must exist before observeViewModel, and the
        // adapters must exist before observers push data into them, because setItem calls on a
        // null adapter are silently skipped.
        binding.scrollView.setOnScrollChangeListener(this)
        binding.appBar.addOnOffsetChangedListener(this);
        ViewCompat.setNestedScrollingEnabled(binding.rvRecentsearch, false);
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView2, false);
        ViewCompat.setNestedScrollingEnabled(binding.rvSanitizedSafeCar, false);
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView5, false);
        binding.coordinatorLayout.isNestedScrollingEnabled = false;
        try {
            // Missing arguments simply leave entrance null. The try only guards against an
            // exception from reading them.
            entrance = arguments?.getString("entrance")
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        setCityName()
        // Posts the Home_Load event to the current thread's looper one second after setup, not
        // synchronously.
        Handler().postDelayed({ setAnalytics(AnalyticsEvents.Home_Load.getName()) }, 1000)
        // Overrides the visibility that setCityName just set. onOffsetChanged shows the link again
        // after a delay, once the app bar is fully expanded and a city is selected.
        binding.tvChangeCity.visibility = View.GONE
        headerViewPagerAdapter = BaseViewPagerAdapter(childFragmentManager)
        offerViewPagerAdapter = BaseViewPagerAdapter(childFragmentManager)
        val activity = activity
        if (activity != null) {
            // The factory hands HomeViewModel the API service from RestClient.
            val v = ViewModelProvider(
                activity,
                BaseViewModelFactory(RestClient.getApiService())
            )
            homeViewModel = v[HomeViewModel::class.java]
        }
        // Must run before setRecentSearch, whose observer clears and fills the list created here
        // and then notifies the adapter built here.
        setRecentSearchAdapter()
        setRecentSearch()
        setSubscriptionAdapter()
        setSanitizerAdapter()
        changeBg()
        observeViewModel()

        // Any exception inside this block is swallowed by the empty catch, which leaves
        // tvChangeCity with whatever text it had.
        try {
            // Worked span ranges: in "Want to book in a different city?", indices 0 to 17
            // exclusive cover "Want to book in a", index 17 is a space, and 18 to the end covers
            // "different city?". The first part gets the font and color; the second part is
            // underlined.
            val languageText = "Want to book in a different city?"
            val spannableString = SpannableString(languageText)
            val font = ResourcesCompat.getFont(requireContext(), R.font.roboto_regular)
            val typeface = Typeface.create(font, Typeface.NORMAL)
            // The spans are applied only on API 28 and above. Older devices show the same words
            // without styling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                spannableString.setSpan(
                    TypefaceSpanFactory.createTypefaceSpan(typeface),
                    0,
                    17,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val color =
                    ContextCompat.getColor(requireContext(), R.color.test_alternativeColor);
                spannableString.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    17,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                // Flag 0 is passed here, unlike the exclusive flags on the two spans above.
                spannableString.setSpan(UnderlineSpan(), 18, spannableString.length, 0)
            }
            binding.tvChangeCity.text = spannableString;
        } catch (exc: Exception) {
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(getMContext(), LinearLayoutManager.VERTICAL, false)
        // Question and answer arrays come from resources. The fragment is passed in two argument
        // positions and implements the listener interfaces whose callbacks, onClickItem,
        // onExpandCollapse and setAnalyticsEvent, appear below.
        binding.recyclerView.adapter = FAQAdapter(getMContext()!!, this, binding.recyclerView.resources.getStringArray(R.array.adapterQuestions), binding.recyclerView.resources.getStringArray(R.array.adapterAnswers), this)
        val dividerItemDecoration = DividerItemDecorator(ContextCompat.getDrawable(requireContext(), R.drawable.divider))
        binding.recyclerView.addItemDecoration(dividerItemDecoration)

    }

    /**
     * Returns true when the package manager lists at least one activity matching the intent,
     * queried with flags 0.
     */
    private fun canResolveIntent(intent: Intent): Boolean {
        val list: List<ResolveInfo> = requireActivity().packageManager.queryIntentActivities(intent, 0)
        return !list.isEmpty()
    }

    /**
     * Both branches set the same header color; API 23 and above uses Context.getColor, while older
     * versions go through ContextCompat. onScrollChange also calls this method to restore the
     * unscrolled look.
     */
    private fun changeBg() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.toolbar.setBackgroundColor(getMContext()!!.getColor(R.color.home_header_background));
            binding.appBar.setBackgroundColor(getMContext()!!.getColor(R.color.home_header_background));
        } else {
            binding.toolbar.setBackgroundColor(ContextCompat.getColor(getMContext()!!, R.color.home_header_background));
            binding.appBar.setBackgroundColor(ContextCompat.getColor(getMContext()!!, R.color.home_header_background));
        }
        binding.coordinatorLayout.background =
            ContextCompat.getDrawable(getMContext()!!, R.drawable.gradient_bg)
    }

    /**
     * onClick handles these four views by id; the subscription tab item lives inside the included
     * tabBar layout.
     */
    override fun registerClickListener(): Array<View?> {
        return arrayOf(
            binding.mLytSelectCity,
            binding.tvViewAllFaq,
            binding.tvChangeCity,
            binding.tabBar.mLytSubscription
        )
    }

    private fun notifyRecentSearch() {
        // The comparator subtracts o1's timestamp from o2's, so a larger timestamp sorts first.
        // For example, with timestamps 500 and 800 the pair (500, 800) gives 300, which places 800
        // ahead.
        Collections.sort(recentSearchList) { o1, o2 -> (o2.timestamp - o1.timestamp).toInt() }
        recentSearchAdapter?.notifyDataSetChanged()
    }

    /**
     * All observers are bound to viewLifecycleOwner, so this must run after the view exists. The
     * observers are removed when the view is destroyed and added again the next time setValues
     * runs.
     */
    fun observeViewModel() {
        // Each width emission stores the value and rebuilds the feature list so its cards use the
        // new width. Adapters created earlier in setValues keep the width they were built with.
        this.homeViewModel?.screenWidht?.observe(viewLifecycleOwner, Observer { integer ->
            this@HomeFragment.screenWidth = integer
            this@HomeFragment.setRecyclerAdapter()
        })

        this.homeViewModel?.screenHeight?.observe(viewLifecycleOwner, Observer { integer ->
            this@HomeFragment.screenHeight = integer
        })

        // Each section below sits in its own try, so a failure in one section does not stop the
        // later ones from updating.
        homeViewModel?.getHomeObserver()?.observe(viewLifecycleOwner, Observer { homeBase ->
            try {
                // Captcha is saved as enabled only when the service city data carries an explicit
                // flag. A missing flag or missing city data saves false.
                if (homeBase.data?.serviceCityData != null
                    && homeBase.data.serviceCityData?.enableCaptchaVerification != null
                ) {
                    CommonData.saveCaptchaEnable(
                        getMContext(),
                        homeBase.data.serviceCityData?.enableCaptchaVerification!!
                    )
                } else {
                    CommonData.saveCaptchaEnable(getMContext(), false)
                }
                // Clears previously added offer pages first, so repeated emissions do not stack
                // duplicate fragments.
                offerViewPagerAdapter!!.resetFragmentList()
                // Each offer becomes one HomeOfferFragment built from its image. The section and
                // the saved offer flag are set only when at least one offer exists.
                if (homeBase.data?.groupedBannerData?.oFFERS != null && homeBase.data.groupedBannerData?.oFFERS?.size!! > 0) {
                    binding.linearLayout3.visibility = View.VISIBLE
                    for (bean in homeBase.data.groupedBannerData?.oFFERS!!) {
                        offerViewPagerAdapter!!.addFragment(HomeOfferFragment.getInstance(bean.itemImage))
                    }
                    // Passes a page width factor of 0.75 to the pager adapter before the adapter
                    // is attached.
                    offerViewPagerAdapter!!.setPagerPageWidth(0.75f)
                    binding.viewPager.adapter = offerViewPagerAdapter
                    binding.viewPager.pageMargin =
                        binding.viewPager.resources.getDimension(R.dimen.offer_page_margin).toInt()
                    CommonData.saveOfferAvailable(requireContext(), true)
                } else {
                    binding.linearLayout3.visibility = View.GONE
                    CommonData.saveOfferAvailable(requireContext(), false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                binding.linearLayout3.visibility = View.GONE
                CommonData.saveOfferAvailable(requireContext(), false)
            }
            try {
                // Copies the server list into a fresh ArrayList. A missing list yields an empty
                // one, which makes setSanitiseView hide the section.
                val temp = ArrayList<SANITISE>()
                if (homeBase.data != null &&
                    homeBase.data.groupedBannerData != null &&
                    homeBase.data.groupedBannerData?.sANITISE != null
                ) {
                    for (item in homeBase.data.groupedBannerData?.sANITISE!!) {
                        temp.add(item)
                    }
                }
                this@HomeFragment.setSanitiseView(temp)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                val temp = ArrayList<BannerData>()
                if (homeBase.data != null &&
                    homeBase.data.groupedBannerData != null &&
                    homeBase.data.groupedBannerData?.sUBSCRIPTION != null
                ) {
                    for (item in homeBase.data.groupedBannerData?.sUBSCRIPTION!!) {
                        temp.add(item)
                    }
                }
                // An empty or missing subscription list hides that section through
                // setSubscriptionView.
                this@HomeFragment.setSubscriptionView(temp)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                val temp = ArrayList<CUSTOMER_FEEDBACK>()
                if (homeBase.data != null &&
                    homeBase.data.groupedBannerData != null &&
                    homeBase.data.groupedBannerData?.cUSTOMER_FEEDBACK != null
                ) {
                    for (item in homeBase.data.groupedBannerData?.cUSTOMER_FEEDBACK!!) {
                        temp.add(item)
                    }
                }
                // Feedback items go to setHappyCustomerView, which rebuilds its adapter each time.
                this@HomeFragment.setHappyCustomerView(temp)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // When there is no popup data, the !! on the next line throws. The catch only
                // prints the error, so no sheet is shown.
                val popup = if (homeBase.data != null &&
                    homeBase.data.groupedBannerData != null
                    && homeBase.data.groupedBannerData?.pOPUP != null
                ) {
                    homeBase.data.groupedBannerData?.pOPUP
                } else
                    null
                this@HomeFragment.showSanitizePopup(popup!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Blocks the calling thread while the DAO's LiveData is obtained and observed. Database errors
     * while opening are only logged under the "PDP" tag.
     */
    private fun setRecentSearch() {
        runBlocking {
            try {
                val appDatabase = SearchDatabase.getDatabase(requireContext())
                val searchList = appDatabase.getSearchDao().getAll()
                // Observes with the fragment view's lifecycle, so it stops firing once the view is
                // destroyed.
                searchList.observe(viewLifecycleOwner, Observer { _recentSearchList ->
                    try {
                        // First filter keeps only searches for which
                        // DateOperations.getDifferenceDate returns true for their start time.
                        var temp = _recentSearchList!!.filter { recentSearch ->
                            DateOperations.getDifferenceDate(Date(recentSearch.startTime))
                        }.toList()

                        // Second filter keeps searches whose start-to-end difference from
                        // getDiffInStEt is at least MyApplication.getSharedCount().
                        temp = temp.filter { recentSearch ->
                            DateOperations.getDiffInStEt(
                                recentSearch.startTime,
                                recentSearch.endTime
                            ) >= MyApplication.getSharedCount()
                        }.toList()

                        // Refills the shared list in place so the adapter's instance stays the one
                        // being edited.
                        this@HomeFragment.recentSearchList.clear()
                        // at most five recent searches are shown
                        for ((index, item) in temp.withIndex()) {
                            this@HomeFragment.recentSearchList.add(index, item)
                            // Worked example: with seven filtered searches, indices 0 to 4 are
                            // added and the loop breaks right after index 4. The capping happens
                            // in DAO order, and notifyRecentSearch sorts only these five.
                            if (index + 1 > 4)
                                break
                        }
                        if (this@HomeFragment.recentSearchList.size > 0) {
                            try {
                                binding.linearLayout7?.let {
                                    // Calls fling with zero velocity on the scroll view just
                                    // before the recent-search section is made visible.
                                    binding.scrollView.fling(0)

                                    it.visibility = View.VISIBLE

                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                            // Sorts the capped list by timestamp and then redraws the adapter.
                            notifyRecentSearch()
                        } else {
                            // With nothing left after filtering, the whole recent-search section
                            // is hidden.
                            binding.linearLayout7.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                })
            } catch (ex: Exception) {
                Log.e("PDP", "DB ERROR : ${ex.message}")
            }
        }
    }

    override fun onExpandCollapse(position: Int, isExpandCollapss: Boolean)
    {
        // Forwards the FAQ position, which setAnalytics sends as FAQ_number. The expand or
        // collapse flag is not used.
        setAnalyticsEvent("Home_FAQs_Interact", position)
    }

    private fun setRecentSearchAdapter() {
        // A new list is created here and handed to the adapter. Later code mutates it in place.
        recentSearchList = ArrayList()
        // The card width is 80 percent of screenWidth as it stands at this moment; a later width
        // emission does not rebuild this adapter.
        recentSearchAdapter = RecentSearchAdapter(getMContext()!!, recentSearchList, screenWidth / 100 * 80)
        // Horizontal list whose layout manager refuses vertical scrolling, leaving vertical
        // scrolling to the surrounding scroll view.
        val layoutMngr = object : LinearLayoutManager(requireActivity()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        layoutMngr.reverseLayout = false
        layoutMngr.orientation = RecyclerView.HORIZONTAL
        layoutMngr.isAutoMeasureEnabled = true
        binding.rvRecentsearch.layoutManager = layoutMngr
        binding.rvRecentsearch.adapter = recentSearchAdapter
        binding.rvRecentsearch.isNestedScrollingEnabled = false
        binding.rvRecentsearch.addOnItemTouchListener(RecyclerItemClickListener(requireActivity(),
                binding.rvRecentsearch, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                try {
                    // The analytics event is sent before recentSearchClick runs. An exception from
                    // either call is printed and swallowed.
                    setAnalytics("Home_RS_tap", position)
                    recentSearchClick(position)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onItemLongClick(view: View?, position: Int) {
            }
        }
                )
        )
    }

    private fun setSanitizerAdapter() {
        binding.rvSanitizedSafeCar.layoutManager = LinearLayoutManager(getMContext(), LinearLayoutManager.HORIZONTAL, false)
        // Starts empty; setSanitiseView supplies items later through setItem.
        sanitiseAdapter = SanitiseAdapter(getMContext()!!, ArrayList(), screenWidth / 100 * 45)
        binding.rvSanitizedSafeCar.adapter = sanitiseAdapter
        binding.rvSanitizedSafeCar.addOnItemTouchListener(RecyclerItemClickListener(requireActivity(),
                binding.rvSanitizedSafeCar, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Looks the tap position up in the sanitiseList field, not in the adapter. Before
                // any data arrives the bean is null and the tap does nothing.
                val sanitiseBean = sanitiseList?.get(position)
                try {
                    // Only items marked as video react to a tap; they open the player with
                    // itemLink as the video id.
                    if (sanitiseBean?.isVideo != null && sanitiseBean.isVideo) {
                        setAnalytics("Home_sanit_video_tap")
                        val intent = Intent(requireActivity(), YouTubePlayerActivity::class.java)
                        intent.putExtra("videoId", sanitiseBean.itemLink)
                        intent.putExtra("entrance", "home");
                        startActivity(intent)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

            }

            override fun onItemLongClick(view: View?, position: Int) {
            }
        }
                )
        )
    }

    private fun setSubscriptionAdapter() {
        binding.recyclerView2.layoutManager = LinearLayoutManager(getMContext(), LinearLayoutManager.HORIZONTAL, false)
        subscriptionAdapter = SubscriptionAdapter(getMContext()!!, ArrayList(), screenWidth / 100 * 55)
        binding.recyclerView2.adapter = subscriptionAdapter
        subscriptionAdapter?.featuredItemClickCallback = object : SubscriptionAdapter.IFeaturedItemClickCallback {

            override fun onItemClick(itemData: BannerData?, position: Int)
            {
                // Stores the tapped position in CarSelection before the analytics event and the
                // action run.
                CarSelection.setSubscriptionUtmParamPosition(position)
                // Sends the item id as offerId and leaves couponCode empty. Banner_number,
                // Banner_ID and the app version are added inside setAnalytics.
                setAnalytics("Home_subsBanner_click", position, null,"",itemData?.get_id())

                showFeaturedBottomSheet(itemData)
            }
        }
    }

    private fun showFeaturedBottomSheet(itemData: BannerData?) {

        itemData?.let { item ->
            if (item.itemClickAction == FeaturedItemClickAction.BOTTOM_SHEET.type && item.bottomSheetData != null) {
                val bottomSheetFragment =
                        FeaturedItemBottomFragment.newInstance(object :
                                FeaturedItemBottomFragment.IFeaturedBottomFragmentCallback {
                            // Copying a code inside the sheet reports Home_featuredoffer_copy,
                            // with the action as offer_promo_code and the label as OfferID.
                            override fun onTextCopied(action: String?, label: String?) {
                                setAnalytics(
                                        "Home_featuredoffer_copy",
                                        null,
                                        "Rental",
                                        action,
                                        label
                                )
                            }
                        }, item)
                // Shown on the child fragment manager with no tag. If newInstance returns null,
                // nothing is shown.
                bottomSheetFragment?.show(
                        childFragmentManager,
                        null
                )
            } else if (item.itemClickAction == FeaturedItemClickAction.APP_URL.type) {
                (getMActivity() as MainActivity).selectSubscriptionTab()
            } else if (item.itemClickAction == FeaturedItemClickAction.WEB_URL_IN.type &&
                    !TextUtils.isEmpty(item.itemLink)) {
                val webViewIntent = Intent(requireContext(), WebViewActivity::class.java)
                webViewIntent.putExtra("link", item.itemLink)
                startActivity(webViewIntent)
            } else if (item.itemClickAction == FeaturedItemClickAction.WEB_URL_OUT.type &&
                    !TextUtils.isEmpty(item.itemLink)) {
                // External links open in a Chrome custom tab through CommonUtils. Internal links,
                // in the branch above, open in WebViewActivity.
                CommonUtils.OpenChromeCustomTab(getMActivity(), item.itemLink)

            } else if (item.itemClickAction == FeaturedItemClickAction.YT_VIDEO.type &&
                    !TextUtils.isEmpty(item.itemLink)) {
                val intent = Intent(requireActivity(), YouTubePlayerActivity::class.java)
                intent.putExtra("videoId", item.itemLink)
                intent.putExtra("entrance", "home")
                startActivity(intent)
            }
        }
    }

    override fun bookWithChauffeur() {
    }

    override fun bookWithFenlaVik() {
        // Only records the Cancel_Chauffeur event; no navigation happens here.
        setAnalytics("Cancel_Chauffeur")
    }

    override fun setAnalyticsEvent(eventName: String, position: Int) {
        setAnalytics(eventName,position)
    }

    override fun dialogDismiss() {

    }

    /**
     * Only position 1 has an action, which opens the terms and conditions URL in the in-app web
     * view.
     */
    override fun onClickItem(position: Int) {
        if (position == 1) {
            val intent = Intent(requireContext(), WebViewActivity::class.java)
            intent.putExtra("link", CommonData.TermsAndConditionsURL)
            startActivity(intent)
        }
    }

    /**
     * The parameter holds customer feedback despite its name. The section shows only when the list
     * is non-empty, and the adapter is rebuilt on every call with the current screenWidth.
     */
    private fun setHappyCustomerView(sanitiseList: ArrayList<CUSTOMER_FEEDBACK>) {
        if (sanitiseList.size > 0) {
            binding.linearLayout6.visibility = View.VISIBLE
        } else {
            binding.linearLayout6.visibility = View.GONE
        }
        binding.recyclerView3.layoutManager = LinearLayoutManager(getMContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView3.adapter = HappyCustomerAdapter(
                sanitiseList,
                screenWidth / 100 * 80
        )
    }

    fun setSanitiseView(sanitiseList: ArrayList<SANITISE>) {
        // Also published to the static CommonData.sanitiseList, including when the list is empty.
        CommonData.sanitiseList = sanitiseList
        if (sanitiseList.size > 0) {
            binding.linearLayout2.visibility = View.VISIBLE
            // Keeps a separate copy for tap-position lookups and passes that copy to the adapter.
            this@HomeFragment.sanitiseList = ArrayList()
            this@HomeFragment.sanitiseList?.addAll(sanitiseList)
            sanitiseAdapter?.setItem(this@HomeFragment.sanitiseList!!)
        } else {
            binding.linearLayout2.visibility = View.GONE
        }
    }

    /**
     * An empty list hides the section but leaves any earlier items in the adapter.
     */
    fun setSubscriptionView(itemList: ArrayList<BannerData>) {
        if (itemList.size > 0) {
            binding.linearLayout1.visibility = View.VISIBLE
            subscriptionAdapter?.setItem(itemList)
        } else {
            binding.linearLayout1.visibility = View.GONE
        }
    }

    /**
     * Always shows the feature section. It rebuilds its list from the titles and subTitles arrays,
     * with cards at 75 percent of screenWidth.
     */
    fun setRecyclerAdapter() {
        binding.linearLayout5.visibility = View.VISIBLE
        binding.recyclerView5.layoutManager =  LinearLayoutManager(getMContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView5.adapter = FeatureAdapter(getMContext()!!, binding.recyclerView5.resources.getStringArray(R.array.titles), binding.recyclerView5.resources.getStringArray(R.array.subTitles),screenWidth / 100 * 75)
    }

    private fun setCityName() {
        // Prefers the city persisted in CommonData and falls back to the in-memory
        // CityListData.selectedCity.
        selectCity = CommonData.getSelectedCity(requireContext())
        if (selectCity == null) {
            selectCity = CityListData.selectedCity
        }
        if (!TextUtils.isEmpty(selectCity?.cityName)) {
            binding.label2.setTextColor(ContextCompat.getColor(requireContext(), R.color.city_selected_text))
            // Writes the resolved city back to CityListData so the in-memory and persisted choices
            // agree.
            CityListData.selectedCity = selectCity!!
            // Worked span range: "Search in " is 10 characters, so spans over 0 to 9 cover "Search
            // in". The city name, starting at index 10, keeps label2's own city-selected color.
            val languageText = "Search in ${selectCity?.cityName}"
            val spannableString = SpannableString(languageText)
            val font = ResourcesCompat.getFont(requireContext(), R.font.roboto_regular)
            val typeface = Typeface.create(font, Typeface.NORMAL)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                spannableString.setSpan(
                    TypefaceSpanFactory.createTypefaceSpan(typeface),
                    0,
                    9,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(AbsoluteSizeSpan(15, true), 0, 9,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.search_label_text)),
                    0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            binding.label2.text = spannableString
            binding.tvChangeCity.visibility = View.VISIBLE
        } else {
            binding.label2.setTextColor(ContextCompat.getColor(requireContext(), R.color.city_hint_text))
            binding.label2.text = getString(R.string.select_city_hint)
            // Uses INVISIBLE rather than GONE, so the link keeps its layout space while no city is
            // chosen.
            binding.tvChangeCity.visibility = View.INVISIBLE
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.mLytSelectCity -> {
                // Every tap sends Home_City_Search, then a second event: Home_City_Tap when a city
                // exists, or Home_City_Select_Tap otherwise.
                setAnalytics("Home_City_Search")
                if (!TextUtils.isEmpty(selectCity?.cityName)) {
                    setAnalytics("Home_City_Tap")
                    // With a city already chosen, the user goes straight to picking times; without
                    // one, CitySelectionActivity opens first.
                    val intent = Intent(getMActivity(), SelectTimeActivity::class.java)
                    intent.putExtra("IsModify", false)
                    intent.putExtra("IsHome", true)
                    // The chauffeur flag is true only when radioButton2 is the checked button in
                    // radioGroup.
                    intent.putExtra("isChauffeurDrive", binding.radioGroup.checkedRadioButtonId == R.id.radioButton2)
                    startActivityForResult(intent, CITY_SELECTION_REQUEST)
                } else {
                    setAnalytics("Home_City_Select_Tap")
                    val intent = Intent(getMActivity(), CitySelectionActivity::class.java)
                    intent.putExtra("IsModify", false)
                    intent.putExtra("IsHome", true)
                    intent.putExtra("isChauffeurDrive", binding.radioGroup.checkedRadioButtonId == R.id.radioButton2)
                    startActivityForResult(intent, CITY_SELECTION_REQUEST)
                }
            }
            R.id.mLytSubscription -> {
                Log.e("mLytSubscription", "mLytSubscription")
                setAnalytics("Home_tab_click", null, "Subscription")
                // Requests tab 1 through the view model; the Home_tab_click event sends
                // "Subscription" as tabName.
                homeViewModel?.openTabHome(1)
            }
            R.id.tvChangeCity -> {
                setAnalytics("Home_differentCity")
                val intent = Intent(getMActivity(), CitySelectionActivity::class.java)
                intent.putExtra("isChauffeurDrive", binding.radioGroup.checkedRadioButtonId == R.id.radioButton2)
                intent.putExtra("IsModify", false)
                intent.putExtra("IsHome", true)
                startActivityForResult(intent, CITY_SELECTION_REQUEST)
            }
            R.id.tvViewAllFaq -> {
                setAnalytics("Home_FAQs_Viewall")
                val intent = Intent(requireContext(), WebViewActivity::class.java)
                intent.putExtra("link", CommonData.FAQURL)
                startActivity(intent)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The city is saved and the label refreshed for this request code whatever the result
        // code, so a cancelled screen still persists any city it left in CityListData.
        if (requestCode == CITY_SELECTION_REQUEST) {
            Log.i(TAG, "City Selected Result ${CityListData.selectedCity?.cityName}")
            if (CityListData.selectedCity != null) {
                CommonData.saveSelectedCity(
                    requireContext(),
                    CityListData.selectedCity
                )
            }
            if (CityListData.ltSelectedCity != null) {
                CommonData.saveLtSelectedCity(
                    requireContext(),
                    CityListData.ltSelectedCity
                )
            }
            setCityName()
            // Only RESULT_OK continues to a product list, and only when
            // CityListData.isFromChauffeur and the matching StEtSelector start and end dates are
            // all set. Otherwise it just logs.
            if (resultCode == Activity.RESULT_OK) {
                if (CityListData.isFromChauffeur) {
                    if (StEtSelector.stDateChauffeur != null && StEtSelector.etDateChauffeur != null) {
                        startActivity(
                            Intent(
                                requireContext(),
                                ChauffeurProductListActivity::class.java
                            )
                        )
                    } else {
                        Log.i(TAG, "City Selected Result Fail")
                    }
                } else {
                    if (StEtSelector.stDate != null && StEtSelector.etDate != null) {
                        val intent = Intent(requireContext(), ProductListActivity::class.java)
                        // Marks this list as not coming from a recent search, in contrast to
                        // recentSearchClick, which passes true.
                        intent.putExtra("is_recent_search", false)
                        startActivity(intent)
                    } else {
                        Log.i(TAG, "City Selected Result Fail")
                    }
                }
            }
        } else {
            Log.i(TAG, "City Selected Result Fail")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing _binding makes the binding getter throw afterwards; the delayed runnable in
        // onOffsetChanged checks _binding before touching views.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        timer?.cancel()
    }

    /**
     * Builds one bundle per event. Common keys are login state, city, customerID, Recent_searches,
     * tabName, entrance and Repeat_User; per-event keys are added by name. Any exception is
     * printed and the event is not sent.
     */
    private fun setAnalytics(screenName: String, position: Int? = null, tabName: String? = null, couponCode:String?="",offerId:String?="" ) {
        try {
            val bundle = Bundle()
            var stringDrawable: String? = null
            val userBean = CommonData.getUserData(getMActivity())
            var isUserDataAvailable = false
            // A user counts as logged in only when both the stored user bean and its data are
            // non-null.
            if (userBean != null) if (userBean.data != null) isUserDataAvailable = true
            bundle.putString("IS_logged_in", if (isUserDataAvailable) "Yes" else "No")
            bundle.putString("City", if (!TextUtils.isEmpty(selectCity?.cityName)) selectCity?.cityName else "")
            if (screenName == "Home_FAQs_Interact") {
                // Home_FAQs_Interact, Home_subsBanner_click and Home_RS_tap require a position;
                // without one the !! throws and the catch drops the whole event.
                bundle.putInt("FAQ_number", position!!)
            }
            if (screenName == "Home_City_Search") {
                bundle.putString("scroll_state", scrollState)
                var stringSearchType = "Self Drive";
                if (binding.radioGroup.checkedRadioButtonId == R.id.radioButton2) {
                    stringSearchType = "With Drive"
                }
                bundle.putString("SearchType", stringSearchType)
            }
            if (screenName == "Home_subsBanner_click") {
                bundle.putInt("Banner_number", position!!)
                bundle.putString("Banner_ID", offerId)
                bundle.putInt("APP_VERSION",CommonUtils.getAppVersionInt(getMContext()));
            }
            if (userBean != null && userBean.data != null) {
                bundle.putString("customerID", userBean.data.customerID)
            }
            if (screenName == "Home_RS_tap") {
                bundle.putInt("RS_position", position!!)
                bundle.putString("RS_city", CityListData.selectedCity?.cityName)
                // The start and end times come from the recent search stored in PreferenceManager.
                // Each is formatted by DateOperations and then turned into plain text with
                // Html.fromHtml.
                bundle.putString("RS_ST", Html.fromHtml(DateOperations.convertDateWitDay(Date(PreferenceManager.getInstance(requireContext()).recentSearch?.startTime!!))).toString())
                bundle.putString("RS_ET", Html.fromHtml(DateOperations.convertDateWitDay(Date(PreferenceManager.getInstance(requireContext()).recentSearch?.endTime!!))).toString())
            }
            // Reports the current number of shown recent searches, at most five, on every event.
            bundle.putInt("Recent_searches", recentSearchList.size)
            if (!TextUtils.isEmpty(tabName)) {
                bundle.putString("tabName", tabName)
            }

            bundle.putString("entrance", if (entrance != null) entrance else "home")

            // Repeat_User is "Yes" when PreferenceManager reports the home screen as already
            // opened.
            bundle.putString(
                "Repeat_User",
                if (PreferenceManager.getInstance(requireContext()).isHomeOpen()) "Yes" else "No"
            )

            if (screenName == "Home_featuredoffer_copy") {
                bundle.putString("offer_promo_code",couponCode)
                bundle.putString("OfferID",offerId)
            }
            AnalyticsController.getInstance(getMActivity()).setAnalytics(screenName, bundle, stringDrawable)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the city each time the screen resumes, so a city chosen in another screen shows
        // up in the label.
        setCityName()

    }

    @Throws(InterruptedException::class)
    private fun recentSearchClick(position: Int) {

        // Ignores positions outside the current list, which can change between the tap and this
        // check.
        if (recentSearchList.size > position && position >= 0) {
            val recentSearch = recentSearchList[position]
            // Stores the tapped search in PreferenceManager before any navigation.
            PreferenceManager.getInstance(requireContext()).saveRecentSearch(recentSearch)
            val selectedCity = CityListData.getCityById(recentSearch.cityId)
            if (selectedCity == null) {
                // When the search's city is not in CityListData, only the booking minimum duration
                // is requested from the view model; no screen opens from here.
                homeViewModel?.getBookingMinDuration(CommonUtils.getAppVersionInt(getMContext()), "android")
            } else {
                CityListData.selectedCity = selectedCity
                val intent = Intent(requireContext(), ProductListActivity::class.java)
                intent.putExtra("is_recent_search", true)
                startActivity(intent)
                // Blocks the main thread until the IO work finishes, then re-sorts the list.
                // Errors are logged under the "PLP" tag.
                runBlocking {
                    try {
                        updateRecentSearch(recentSearch)
                        notifyRecentSearch()
                    } catch (ex: Exception) {
                        Log.e("PLP", "DB ERROR : ${ex.message}")
                    }
                }
            }
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int)
    {
        // Collapsed means the offset has reached the full scroll range; for example, with a range
        // of 300, an offset of -300 counts as collapsed. An offset of 0 counts as expanded, and
        // any offset in between changes nothing.
        if (Math.abs(verticalOffset) >= appBarLayout?.totalScrollRange!!) {
            //Collapsed
            Log.e("offset condition 1", "offset");
            scrollState = "Scrolled"
            if (binding.tvChangeCity.visibility == View.VISIBLE) {
                binding.tvChangeCity.visibility = View.VISIBLE
            }
            if(getMContext()!=null) {
                // Collapsed state uses the collapsed vertical padding and card radius. The context
                // check skips this when the fragment is detached.
                binding.mLytSelectCity.setPadding(resources.getDimension(R.dimen.select_city_padding_start).toInt(), resources.getDimension(R.dimen.select_city_padding_collapsed).toInt(), resources.getDimension(R.dimen.select_city_padding_end).toInt(), resources.getDimension(R.dimen.select_city_padding_collapsed).toInt())
                binding.card.radius = resources.getDimension(R.dimen.card_radius_collapsed)
            }
        } else if (verticalOffset == 0) {
            //Expanded
            scrollState = "Not scrolled"
            if(!(TextUtils.isEmpty(selectCity?.cityName)))
            {
                    // Shown after a 500 ms delay, and only when a city is selected; the context
                    // and binding checks cover a detach or view teardown during the delay.
                    Handler().postDelayed(Runnable {
                        if(getMContext()!=null && _binding != null)
                        {
                            val slideDown: Animation = AnimationUtils.loadAnimation(getMContext(), R.anim.slide_down)
                            if (binding.tvChangeCity.visibility == View.INVISIBLE || binding.tvChangeCity.visibility == View.GONE) {
                                binding.tvChangeCity.visibility = View.VISIBLE
                            }
                        }
                    }, 500)
             }
            // Expanded state restores the expanded vertical padding and card radius, under the
            // same context check.
            if(getMContext()!=null) {
                binding.mLytSelectCity.setPadding(resources.getDimension(R.dimen.select_city_padding_start).toInt(), resources.getDimension(R.dimen.select_city_padding_expanded).toInt(), resources.getDimension(R.dimen.select_city_padding_end).toInt(), resources.getDimension(R.dimen.select_city_padding_expanded).toInt())
                binding.card.radius = resources.getDimension(R.dimen.card_radius_expanded)
            }
        }
    }

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Threshold is 40 plus the recent-search section's height while it is visible; for
        // example, a 260 px section gives 300.
        var height_=40;
        try{
            if(binding.linearLayout7!=null) {
                if (binding.linearLayout7.visibility == View.VISIBLE) {
                    height_ =height_+ binding.linearLayout7.height;
                }
            }
        }catch(ex:Exception){

            ex.printStackTrace();
        }
        // Past the threshold, for example at scrollY 301 with a 300 threshold, the coordinator
        // gets the scrolled color. At or below it, changeBg restores the gradient and header
        // colors.
        if(scrollY>height_)
        {
            binding.coordinatorLayout.background = ContextCompat.getDrawable(getMContext()!!,R.color.scrolled_background);
        }
        else
        {
            changeBg();
        }
    }

    /**
     * Runs on the IO dispatcher. It finds saved searches with the same city, start and end, and
     * stamps only the first match with the current time; with no match nothing changes.
     */
    private suspend fun updateRecentSearch(recentSearch: RecentSearch) {
        withContext(Dispatchers.IO) {
            val appDatabase = SearchDatabase.getDatabase(requireContext())
            val searchDao = appDatabase.getSearchDao()
            val list = searchDao.findSearches(recentSearch.cityId, recentSearch.startTime, recentSearch.endTime)
            if (list.size > 0) {
                val currentTimeStamp = CommonUtils.getCurrentTimeStamp()
                val recentSearchId = list[0].id!!
                searchDao.updateTimestamp(currentTimeStamp, recentSearchId)
            }
        }
    }

    /**
     * Reads when the popup was last shown from CommonData and measures the gap to now with
     * DateOperations.getDiffInStEt.
     */
    private fun showSanitizePopup(popupObj: POPUP) {
        val lastPopupTime = requireContext().let { CommonData.getSanitizePopupTimestamp(it) }
        val diff = DateOperations.getDiffInStEt(lastPopupTime, CommonUtils.getCurrentTimeStamp())
        // Shows the sheet only if the popup is active and not yet shown by this instance, the gap
        // is exactly 0.0 or above visibilityIntervalHours, and the stored show count is below
        // visibilityCount. This method itself does not update the stored time or count.
        if (popupObj.active &&
            !isPopupShown &&
            (diff == 0.0 || diff > popupObj.visibilityIntervalHours) &&
            CommonData.getSanitizePopupCount(requireContext()) < popupObj.visibilityCount) {
            val bottomSheetFragment =
                    SanitizeBottomFragment.newInstance(
                        this@HomeFragment, popupObj
                    )
            bottomSheetFragment?.show(
                    childFragmentManager,
                    null
            )
            // Set right after show, so later home-data emissions skip the popup for this fragment
            // instance.
            isPopupShown = true
        }
    }
}

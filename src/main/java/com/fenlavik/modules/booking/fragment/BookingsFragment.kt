/*
 * Shows the user's bookings as tabs in a ViewPager inside a pull-to-refresh layout. Every resume
 * or swipe calls onRefresh, which asks MyBookingsViewModel to load bookings when stored user data
 * exists. The data observer stores the result in mManageBooking and rebuilds the adapter and tabs.
 * The error observer stops the spinner and hands the failure to RequestFailureErrorCodes.
 * setAnalytics reads the same stored data by tab and card position to fill event bundles, and each
 * page fragment is given a reference to this fragment.
 */
package com.fenlavik.modules.booking.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.binding.TabPagerBinding
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseCoreFragment
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.modules.booking.adapters.BookingsTabPagerAdapter
import com.fenlavik.modules.booking.model.manageBooking.ManageBookings
import com.fenlavik.modules.booking.viewModel.MyBookingsViewModel
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.RequestFailureErrorCodes
import com.fenlavik.utils.enums.ApiResponseFlags
import com.fenlavik.utils.enums.MyBookingType
import retrofit2.HttpException

class BookingsFragment : BaseCoreFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Non-null only between setLayoutResource and onDestroyView, so the binding getter throws
     * outside that window.
     */
    private var _binding: TabPagerBinding? = null

    private var mManageBooking: ManageBookings? = null
    /**
     * Set to true before each fetch and passed to the view model; both observers reset it to
     * false.
     */
    private var isSwipe = false
    private var mBookingsTabPagerAdapter: BookingsTabPagerAdapter? = null
    /**
     * Kept so each rebuild can remove the previous listener first; otherwise one tab change would
     * fire analytics once for every earlier load.
     */
    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null

    private val binding get() = _binding!!

    private var mMyBookingsViewModel: MyBookingsViewModel? = null

    override fun setLayoutResource(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TabPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setValues() {
        binding.refreshLayout.setOnRefreshListener(this)
        setUpObserver()
    }

    private fun changeSwipeRefreshingStatus(isRefreshing: Boolean = false) {
        binding.refreshLayout?.setRefreshing(isRefreshing)
    }

    private fun setUpObserver() {
        // Scoped to the hosting activity, so the view model and its LiveData outlive this
        // fragment's view. If mActivity is null this stays null, and nothing is loaded or
        // observed.
        mMyBookingsViewModel = mActivity?.let {
            ViewModelProvider(it, BaseViewModelFactory(RestClient.getApiService()))
                .get(MyBookingsViewModel::class.java)
        }
        mMyBookingsViewModel
            ?.getMyBookingsLiveData()?.observe(this, Observer {
                isSwipe = false
                mManageBooking = it
                changeSwipeRefreshingStatus()
                // Each successful result builds a new adapter, so the tab pages are recreated
                // rather than updated in place.
                setUpTabLayout()
            })
        mMyBookingsViewModel?.getApiError()?.observe(this, Observer {
            isSwipe = false
            changeSwipeRefreshingStatus()
            if (it is HttpException ) {
                val errorBody = (it as HttpException).response()?.errorBody();
                val code = (it as HttpException).response()!!.code()
                // The HTTP status is compared with the NO_BOOKINGS_FOUND ordinal. A match takes a
                // message lookup from the code and error body; any other failure goes to the
                // generic checkCode path.
                if (code== ApiResponseFlags.NO_BOOKINGS_FOUND.getOrdinal()){
                    RequestFailureErrorCodes.getErrorMessageFromCode(mActivity,code,errorBody)
                }else{
                    RequestFailureErrorCodes.checkCode(mContext as Activity?,it)
                }
            }else{
                RequestFailureErrorCodes.checkCode(mContext as Activity?,it)
            }
        })
    }

    private fun setUpTabLayout() {
        mBookingsTabPagerAdapter =
            BookingsTabPagerAdapter(childFragmentManager)
        val list = ArrayList<String>()

        // Titles are added in the same order as the pages, so a title's index in list is also its
        // page index.
        for (i in mManageBooking!!.manageBookingsData.bookingsData.indices) {
            list.add(mManageBooking!!.manageBookingsData.bookingsData[i].name)
            mBookingsTabPagerAdapter?.addFragment(
                BookingsPagerFragment.display(
                    mManageBooking!!.manageBookingsData.bookingsData[i].noBookingMessage,
                    i,
                    mManageBooking!!.manageBookingsData.bookingsData[i].bookingDetails,
                    this
                ),
                mManageBooking!!.manageBookingsData.bookingsData[i].name
            )
        }


        binding.pager?.adapter = mBookingsTabPagerAdapter
        binding.tabLayout.setupWithViewPager(binding.pager)
        // For example, with titles ["A","B"] and selected "B", page 1 opens. A selected name that
        // is not among the titles, or is null, falls back to page 0.
        if (list.contains(mManageBooking?.selected))
            binding.pager.setCurrentItem(list.indexOf(mManageBooking?.selected),true)
        else
            binding.pager.setCurrentItem(0,true)
        mPageChangeListener?.let { binding.pager.removeOnPageChangeListener(it) }
        binding.pager!!.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The page position equals the bookingsData index, so setAnalytics can look up the
                // tab that was chosen.
                this@BookingsFragment.setAnalytics(AnalyticsEvents.My_Bookings_Click_tab.getName(),position)
            }
        }.also { mPageChangeListener = it })
    }


    override fun registerClickListener(): Array<View>? {
        return null
    }

    override fun onClick(view: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onRefresh() {
        // onResume also calls this method, so isSwipe is true for resume loads and not only for a
        // real swipe.
        isSwipe = true
        val userData = CommonData.getUserData(mContext)
        // Without stored user data no request is sent, so neither observer fires for this call.
        if (userData != null)
            mMyBookingsViewModel?.getAllBookingsV4(userData,
                isSwipe, CommonUtils.getAppVersionInt(mContext))
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    fun setAnalytics(eventName: String,position: Int =0,pos2:Int=0) {
        // Any exception is only printed, so an analytics failure does not break the screen.
        // Examples are an out-of-range position or pos2, or a null bookingDetails hit by the !!
        // below.
        try {
            val bundle = Bundle()


            // Tab events only report the tab summary and the customer
            if (eventName == AnalyticsEvents.My_Bookings_Click_tab.getName() || eventName == AnalyticsEvents.My_Bookings_PageLoad.getName()) {
                // get(position) throws when position is outside the loaded tabs, and the catch
                // below handles that.
                mManageBooking?.manageBookingsData?.bookingsData?.get(position)?.let {
                    bundle.putString("tabName",it.name)
                    bundle.putInt("NoOfBookings",it.bookingDetails?.size!!)
                }
                CommonData.getUserData(mContext)?.let {
                    bundle.putString("customerID",it.data?.customerID)
                }
            }else{
                // Card-level events use pos2 to pick a booking within the tab at position.
                mManageBooking?.manageBookingsData?.bookingsData?.get(position)?.bookingDetails?.get(pos2)?.let {
                    bundle.putString("BOOKING_ID",it.bookingIDForCustomer)
                }
                mManageBooking?.manageBookingsData?.bookingsData?.get(position)?.let {
                    bundle.putString("tabName",it.name)
                }
                bundle.putLong("timestamp", System.currentTimeMillis())
                mManageBooking?.manageBookingsData?.bookingsData?.get(position)?.bookingDetails?.get(pos2)?.let { detail ->
                    if (eventName == AnalyticsEvents.BookingList_click_card.getName()||eventName == AnalyticsEvents.BookingList_click_primaryCTA.getName())
                        bundle.putInt("BookingType",detail.type)
                    if (detail.type == MyBookingType.TYPE_ST.value)
                        detail.bookingDynamicData?.let {
                            bundle.putInt("State",it.stateID)
                        }
                }
                }
            // The event is sent even when the bundle stays empty because no bookings are loaded
            // yet.
            AnalyticsController.getInstance(mActivity).setAnalytics(eventName, bundle, null as String?)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

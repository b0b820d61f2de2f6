/*
 * Lets a user change the dates and locations of an existing booking and pick a replacement car
 * from a refreshed list. setValues loads the booking at myBookingPos from the stored bookings,
 * then fills the labels and a BookingModificationLocation from it. It then builds the car list and
 * observes the view model's car and error LiveData before the first fetch. Tapping a label opens a
 * date dialog or a location search; results update the shared date fields and location holder.
 * Tapping an available car forwards the location holder, interval flags and any gold extras to
 * BookingModificationActivity.
 */
package com.fenlavik.modules.booking.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.id as ResourceIds
import app.binding.ListPageBinding
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.modules.booking.adapters.ProductListModificationAdapter
import com.fenlavik.modules.booking.model.BookingModificationLocation
import com.fenlavik.modules.booking.viewModel.PlpModificationViewModel
import com.fenlavik.modules.calendar.BaseDateFragment
import com.fenlavik.modules.calendar.EndDateFragment
import com.fenlavik.modules.calendar.StartDateFragment
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.PlpErrorMessage
import com.fenlavik.modules.home.model.availableCars.CarModel
import com.fenlavik.modules.home.model.availableCars.CarResponse
import com.fenlavik.modules.home.model.bookings.BookingDetail
import com.fenlavik.modules.location.activity.SearchLocationActivity
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.DateOperations
import java.util.ArrayList
import java.util.Date

/**
 * Acts as the listener for the start and end date fragments, which report back through
 * onDateTimeSelected and onDialogDismiss.
 */
class ProductListModificationActivity : BaseActivity(), BaseDateFragment.OndDateTimeSelectedListener {


    /**
     * The same list instance is handed to the adapter, so the observer clears and refills it in
     * place rather than replacing it.
     */
    private var mListCarModel: ArrayList<CarModel>? = null
    private var mProductListModificationAdapter: ProductListModificationAdapter? = null
    private var mPlpModificationViewModel: PlpModificationViewModel? = null
    /**
     * Each date is kept both as a Date, which seeds the dialogs, and as a local string, which is
     * what fetchModifyCarList receives.
     */
    private var mStartDate: Date? = null
    private var mStartDateString: String? = null
    private var mEndDate: Date? = null
    private var mEndDateString: String? = null
    /**
     * Holds whichever date dialog was shown last; onDateTimeSelected reads its isStartDate to
     * decide which date was picked.
     */
    private var dateFragmentDialog: BaseDateFragment? = null
    /**
     * Collects the drop and pickup points; it is filled from the booking, then updated by location
     * results and passed on as an extra.
     */
    private var mBookingModificationLocation: BookingModificationLocation? = null
    private val DROP_LOCATION_REQUEST = 5001
    private val PICKUP_LOCATION_REQUEST = 5002
    /**
     * Both interval values are overwritten by each successful car response and are only forwarded
     * to the next screen.
     */
    private var isIntervalBased = false
    private var intervalBaseInfo = ""
    internal var bookingDetail: BookingDetail? = null
    /**
     * Stays -1 until getIntentValues runs; setValues indexes the stored bookings with it.
     */
    private var myBookingPos = -1
    private lateinit var binding: ListPageBinding

    /**
     * Sends the first car's model, a Yes/No logged-in flag and the service city name. Any
     * exception, such as an empty car list, is printed and swallowed so the click that fired the
     * event still proceeds.
     */
    private fun setAnalytics(eventName: String) {
        try {
            val params = Bundle()
            params.putString("car_model", bookingDetail?.carDetails?.get(0)?.model)
            params.putString("IS_logged_in", if (CommonData.getUserData(mActivity) != null && CommonData.getUserData(mActivity).data != null) "Yes" else "No")
            params.putString("City", CityListData.getCityNameById(bookingDetail?.serviceCityId))
            fireEvents(eventName, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Needs binding to be inflated first. A tap opens the modification screen only for a non-null
     * car whose isAvailable is exactly 1; any other value is ignored without feedback.
     */
    private fun setUpCarList() {
        mListCarModel = ArrayList()
        mProductListModificationAdapter = ProductListModificationAdapter(mContext, mListCarModel)
        mProductListModificationAdapter?.setBookingListClickCallback(object : ProductListModificationAdapter.ICarListItemClickCallback {
            override fun onCarListItemClick(carModel: CarModel?) {
                if (carModel != null && carModel.isAvailable == 1) {
                    setAnalytics(AnalyticsEvents.modification_car.getName())
                    startBookingModificationActivity(carModel)
                }
            }
        })
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.adapter = mProductListModificationAdapter
    }

    /**
     * Each header text view is hidden when its text is empty, so an error with only a title shows
     * just the title. The message is parsed as compact HTML, while the title is set as plain text.
     */
    private fun setUpNoCarsAvailableUi(mPlpErrorMessage: PlpErrorMessage) {
        binding.header.container.setBackgroundColor(resources.getColor(ColorRes.no_cars_background))
        if (TextUtils.isEmpty(mPlpErrorMessage.errorMessage)) {
            binding.header.message.visibility = View.GONE
        } else {
            binding.header.message.visibility = View.VISIBLE
            binding.header.message.text = HtmlCompat.fromHtml(mPlpErrorMessage.errorMessage, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        if (TextUtils.isEmpty(mPlpErrorMessage.errorTitle)) {
            binding.header.title.visibility = View.GONE
        } else {
            binding.header.title.visibility = View.VISIBLE
            binding.header.title.text = mPlpErrorMessage.errorTitle
        }
        binding.header.extra.visibility = View.GONE
    }

    /**
     * The two observers toggle between the list and the error header, so whichever response
     * arrives last decides what is visible. The first fetch uses the booking's original dates and
     * the A/B flag read in setValues.
     */
    private fun setUpObserver() {
        mPlpModificationViewModel = PlpModificationViewModel(mContext)
        mPlpModificationViewModel!!.carResponseData.observe(this, { carResponse: CarResponse ->
            binding.header.container.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            // A successful response replaces the whole list with its car models rather than
            // appending to it.
            isIntervalBased = carResponse.data.isIntervalBased
            intervalBaseInfo = carResponse.data.intervalBaseInfo
            mListCarModel?.clear()
            mListCarModel?.addAll(carResponse.data.carModels)
            mProductListModificationAdapter?.notifyDataSetChanged()
        })
        preferenceManagerInstance?.getPricingABData()
        mPlpModificationViewModel?.fetchModifyCarList(bookingDetail, mStartDateString, mEndDateString, false, selfPickupAB)
        mPlpModificationViewModel?.httpErrorMsg?.observe(this, { mPlpErrorMessage: PlpErrorMessage ->
            binding.recyclerView.visibility = View.GONE
            binding.header.container.visibility = View.VISIBLE
            setUpNoCarsAvailableUi(mPlpErrorMessage)
        })
    }

    /**
     * Converts the booking's UTC begin and return times to local display text and to the local
     * strings used for fetching. The drop point always comes from the first location, whose
     * latitude and longitude must be non-null. The second location becomes a separate pickup only
     * when it is present, has positive coordinates and differs from the first. For example, a
     * latitude2 of 0.0 takes the last branch and the pickup mirrors the drop.
     */
    private fun setUpUiData() {
        binding.label4.text = DateOperations.convertUTCStringToLocalString(bookingDetail?.beginDate)
        binding.label2!!.text = DateOperations.convertUTCStringToLocalString(bookingDetail?.returnDate)
        mStartDate = DateOperations.convertLocalStringIntoLocalDate(
                DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(bookingDetail?.beginDate))
        mEndDate = DateOperations.convertLocalStringIntoLocalDate(
                DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(bookingDetail?.returnDate))
        mStartDateString = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(bookingDetail?.beginDate)
        mEndDateString = DateOperations.convertUTCStringIntoLOCALStringWithStanderdPattern(bookingDetail?.returnDate)
        binding.label1.text = bookingDetail?.pickUpLocation
        mBookingModificationLocation?.setDropLocation(bookingDetail?.pickUpLocation)
        mBookingModificationLocation?.setDropLat(bookingDetail?.latitude!!)
        mBookingModificationLocation?.setDropLng(bookingDetail?.longitude!!)
        mBookingModificationLocation?.setDeliveryNote(bookingDetail?.deliveryNote)
        if (bookingDetail?.pickUpLocation2 != null && bookingDetail?.latitude2!! > 0.0 && bookingDetail?.longitude2!! > 0.0) {
            // When both locations hold the same text, the pickup label stays hidden and the pickup
            // is not flagged as different.
            if (bookingDetail?.pickUpLocation == bookingDetail?.pickUpLocation2) {
                binding.label3.visibility = View.GONE
                mBookingModificationLocation?.setPickupLocation(bookingDetail?.pickUpLocation)
                mBookingModificationLocation?.setPickupLat(bookingDetail?.latitude!!)
                mBookingModificationLocation?.setPickupLng(bookingDetail?.longitude!!)
                mBookingModificationLocation?.setPickupDifferent(false)
            } else {
                binding.label3.visibility = View.VISIBLE
                binding.label3.text = bookingDetail?.pickUpLocation2
                mBookingModificationLocation?.setPickupLocation(bookingDetail?.pickUpLocation2)
                mBookingModificationLocation?.setPickupLat(bookingDetail?.latitude2!!)
                mBookingModificationLocation?.setPickupLng(bookingDetail?.longitude2!!)
                mBookingModificationLocation?.setPickupDifferent(true)
            }
        } else {
            binding.label3.visibility = View.GONE
            mBookingModificationLocation?.setPickupLocation(bookingDetail?.pickUpLocation)
            mBookingModificationLocation?.setPickupLat(bookingDetail?.latitude!!)
            mBookingModificationLocation?.setPickupLng(bookingDetail?.longitude!!)
            mBookingModificationLocation?.setPickupDifferent(false)
        }
    }

    /**
     * After a start date is picked, mEndDate is null here. Any fragment already under the end-date
     * tag is removed in the same transaction, so only one dialog is on screen.
     */
    private fun showEndDate() {
        dateFragmentDialog = EndDateFragment.getEndDateFragment(mEndDate, mStartDate, false,
                true)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag(EndDateFragment.END_DATE_TAG)
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        dateFragmentDialog?.show(ft, EndDateFragment.END_DATE_TAG)
    }

    /**
     * Follows the same remove-then-show pattern as showEndDate, keyed by the start-date tag.
     */
    private fun showStartDate() {
        dateFragmentDialog = StartDateFragment.getStartDateFragment(mStartDate, true)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag(StartDateFragment.START_DATE_TAG)
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        dateFragmentDialog?.show(ft, StartDateFragment.START_DATE_TAG)
    }

    /**
     * The chosen car is handed over through CarSelection rather than the intent. The gold extras
     * are copied only when the incoming intent carries both of them.
     */
    private fun startBookingModificationActivity(carModel: CarModel?) {
        CarSelection.setSelectedCar(carModel)
        val intent = Intent(this, BookingModificationActivity::class.java)
        intent.putExtra("MyBookings", myBookingPos)
        intent.putExtra("isIntervalBased", isIntervalBased)
        intent.putExtra("intervalBaseInfo", intervalBaseInfo)
        intent.putExtra("mBookingModificationLocation", mBookingModificationLocation)
        val calledIntent = getIntent()
        // If either extra is missing, neither is forwarded.
        if (calledIntent != null && calledIntent.hasExtra("isGold") && calledIntent.hasExtra("goldCharges")) {
            intent.putExtra("isGold", calledIntent.getBooleanExtra("isGold", false))
            intent.putExtra("goldCharges", calledIntent.getIntExtra("goldCharges", 0))
        }
        startActivity(intent)
    }

    /**
     * The result comes back to onActivityResult under DROP_LOCATION_REQUEST and updates the drop
     * point.
     */
    private fun startDropLocationSelection() {
        val intent = Intent(mContext, SearchLocationActivity::class.java)
        intent.putExtra("isDeliveryLocation", true)
        intent.putExtra("isDeliveryLocationFromModification", true)
        intent.putExtra("BookingPos", myBookingPos)
        startActivityForResult(intent, DROP_LOCATION_REQUEST)
    }

    /**
     * Differs from the drop search only in its modification flag and request code.
     */
    private fun startPickUpLocationSelection() {
        val intent = Intent(mContext, SearchLocationActivity::class.java)
        intent.putExtra("isDeliveryLocation", true)
        intent.putExtra("isPickUpLocationFromModification", true)
        intent.putExtra("BookingPos", myBookingPos)
        startActivityForResult(intent, PICKUP_LOCATION_REQUEST)
    }

    override fun adjustForMinDuration() {
    }

    override fun getIntentValues() {
        super.getIntentValues()
        // A missing extra gives 0, so the first stored booking is used.
        myBookingPos = intent.getIntExtra("MyBookings", 0)
    }

    /**
     * Missing coordinates in the result default to 0.0. Neither branch refetches the car list, so
     * the new location reaches the next screen only through the extra sent on car selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == RESULT_OK && requestCode == DROP_LOCATION_REQUEST) {
            binding.label1.text = intent?.getStringExtra("address")
            mBookingModificationLocation?.setDropLat(intent?.getDoubleExtra("latitude", 0.0)!!)
            mBookingModificationLocation?.setDropLng(intent!!.getDoubleExtra("longitude", 0.0))
            mBookingModificationLocation?.setDropLocation(intent!!.getStringExtra("address"))
            // Keep the pickup point in sync with the drop point unless a separate pickup was chosen
            if (!mBookingModificationLocation?.isPickupDifferent!!) {
                mBookingModificationLocation?.setPickupLat(intent!!.getDoubleExtra("latitude", 0.0))
                mBookingModificationLocation?.setPickupLng(intent!!.getDoubleExtra("longitude", 0.0))
                mBookingModificationLocation?.setPickupLocation(intent!!.getStringExtra("address"))
            }
        } else if (resultCode == RESULT_OK && requestCode == PICKUP_LOCATION_REQUEST) {
            binding.label3.text = intent?.getStringExtra("address")
            mBookingModificationLocation?.setPickupLat(intent?.getDoubleExtra("latitude", 0.0)!!)
            mBookingModificationLocation?.setPickupLng(intent!!.getDoubleExtra("longitude", 0.0))
            mBookingModificationLocation?.setPickupLocation(intent!!.getStringExtra("address"))
        }
    }

    /**
     * label4 opens the start date, label2 the end date, label1 the drop search and label3 the
     * pickup search. Each of these also logs an analytics event first.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ResourceIds.label4 -> {
                setAnalytics(AnalyticsEvents.modification_ST.getName())
                showStartDate()
            }
            ResourceIds.label2 -> {
                setAnalytics(AnalyticsEvents.modification_ET.getName())
                showEndDate()
            }
            ResourceIds.back_btn -> onBackPressedHandler()
            ResourceIds.label1 -> {
                setAnalytics(AnalyticsEvents.modification_location.getName())
                startDropLocationSelection()
            }
            ResourceIds.label3 -> {
                setAnalytics(AnalyticsEvents.modification_location.getName())
                startPickUpLocationSelection()
            }
        }
    }

    /**
     * Picking a start date invalidates the end date. The code clears it and reopens the end dialog
     * 120 ms later, so no fetch runs until an end date is chosen. For example, if the user changes
     * the start from the 3rd to the 5th, the end label is blanked, the end dialog opens, and
     * picking the 8th fetches cars with the 5th and the 8th.
     */
    override fun onDateTimeSelected() {
        if (dateFragmentDialog == null) {
            return
        }
        if (dateFragmentDialog!!.isStartDate) {
            mStartDate = dateFragmentDialog!!.selectedDate!!
            // Returns early when no start date is present, leaving the previous labels untouched.
            if (mStartDate == null) {
                return
            }
            mStartDate!!.time = dateFragmentDialog!!.selectedDate!!.time
            binding.label4.text = DateOperations.convertDateFromLocaltoShowPattern(
                    mStartDate)
            mStartDateString = DateOperations.converDateLocalToStringLocal(mStartDate)
            // The empty error string marks the end label until a new end date is chosen.
            binding.label2.text = ""
            binding.label2.error = ""
            mEndDate = null
            mEndDateString = null
            Handler().postDelayed({ showEndDate() }, 120)
        } else {
            mEndDate = dateFragmentDialog!!.selectedDate!!
            // Returns early when no end date is present, leaving the previous labels untouched.
            if (mEndDate == null) {
                return
            }
            mEndDate!!.time = dateFragmentDialog!!.selectedDate!!.time
            binding.label2.text = DateOperations.convertDateFromLocaltoShowPattern(
                    mEndDate)
            mEndDateString = DateOperations.converDateLocalToStringLocal(mEndDate)
            binding.label2.error = null
            preferenceManagerInstance?.getPricingABData()

            // Refetches with the current start string and the new end string; the result arrives
            // through the observers set in setUpObserver.
            mPlpModificationViewModel?.fetchModifyCarList(bookingDetail, mStartDateString, mEndDateString, false, selfPickupAB
            )
        }
    }

    override fun onDialogDismiss() {
        // Clearing the reference makes a later date callback with no open dialog return early.
        dateFragmentDialog = null
    }

    override fun registerClickListener(): Array<View?> {
        // These are the views whose taps reach onClick.
        return arrayOf(binding.label4, binding.label2, binding.backBtn, binding.label1, binding.label3)
    }

    override fun setLayoutResource(): View {
        // Every other method that touches binding depends on this having run first.
        binding = ListPageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId() = null
    /**
     * Order matters here. The location holder must exist before setUpUiData, since every setter on
     * it is a null-safe call that would otherwise be skipped without notice. The booking must be
     * loaded before any view is filled. setUpCarList must run before setUpObserver so the list and
     * adapter exist when a response arrives. selfPickupAB must be read before setUpObserver, whose
     * fetch passes it.
     */
    override fun setValues() {
        mBookingModificationLocation = BookingModificationLocation()
        bookingDetail = CommonData.getMyBookings(mContext).data.bookingDetails.get(myBookingPos)
        setUpUiData()
        setUpCarList()
        selfPickupAB = CommonData.getAbExp(mContext)
        setUpObserver()
    }

    /**
     * Stays false until setValues reads the A/B flag; both fetch calls pass it.
     */
    private var selfPickupAB = false
}

/*
 * Shows one tab of the bookings list. When that tab has bookings they appear in a RecyclerView,
 * and each card's buttons lead to a browser tab, the dialer, a payment or rating request, or
 * another activity. When the tab has none, the fragment shows a message with an optional book-now
 * button instead. Data enters through display(), which packs the message, tab and list into the
 * arguments; lazy properties read them back later. setValues builds the list before setUpObserver
 * creates the view models, and the adapter callbacks reach those view models only through nullable
 * fields. Every analytics event goes through the parent's setAnalytics together with the tab
 * position.
 */
package com.fenlavik.modules.booking.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.fenlavik.R.anim as AnimResources
import com.fenlavik.R.id as ResourceIds
import app.binding.ListBinding
import com.fenlavik.MainActivity
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseCoreFragment
import com.fenlavik.modules.booking.activity.BookingDetailActivity
import com.fenlavik.modules.booking.activity.BookingExtensionActivity
import com.fenlavik.modules.booking.activity.ConsolidatedPickup
import com.fenlavik.modules.booking.activity.DeliveryApproveActivity
import com.fenlavik.modules.booking.activity.PickupApproveActivity
import com.fenlavik.modules.booking.adapters.MyBookingsAdapter
import com.fenlavik.modules.booking.model.manageBooking.NoBookingMessage
import com.fenlavik.modules.booking.viewModel.BookingDetailViewModel
import com.fenlavik.modules.home.model.bookings.BookingDetail
import com.fenlavik.modules.rating.activity.ShareFeedbackActivity
import com.fenlavik.modules.rating.viewModel.RatingViewModel
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.RequestFailureErrorCodes
import com.fenlavik.utils.enums.MyBookingType
import com.fenlavik.utils.enums.PageId

/**
 * One page of the bookings pager, built for a single tab. The list, message and tab are kept in the
 * arguments, and the parent fragment is taken again, when the system recreates the fragment from
 * saved state.
 */
class BookingsPagerFragment() :
    BaseCoreFragment() {

    /**
     * Set either by the private constructor or in onAttach. It must hold a value before setValues
     * runs or before any card callback fires, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var parentFragment: BookingsFragment

    /**
     * Reachable only through display(). It delegates to the no-arg constructor, which the system
     * still needs to recreate the fragment.
     */
    private constructor(
        noBookingMessage: NoBookingMessage?,
        tabPosition: Int,
        mBookingList: List<BookingDetail>?,
        parentFragment: BookingsFragment
    ) : this() {
        arguments = Bundle().apply {
            // Gson writes a null message as the JSON text null, and fromJson turns that text back
            // into null. So a missing message survives the round trip as null.
            putString("noBookingMessage", Gson().toJson(noBookingMessage))
            putInt("tabPosition", tabPosition)
            // putParcelableArrayList accepts only an ArrayList, so the list is copied into one. A
            // null list is stored as null.
            putParcelableArrayList("bookingList", mBookingList?.let { ArrayList(it) })
        }
        this.parentFragment = parentFragment
    }

    /**
     * Parsed once, on first use. requireArguments throws IllegalStateException if this runs on an
     * instance that has no arguments.
     */
    private val noBookingMessage: NoBookingMessage? by lazy {
        Gson().fromJson(requireArguments().getString("noBookingMessage"), NoBookingMessage::class.java)
    }
    /**
     * Read fresh on every access rather than cached. getInt returns 0 if the key is absent.
     */
    private val tabPosition: Int get() = requireArguments().getInt("tabPosition")
    private val mBookingList: List<BookingDetail>? by lazy {
        requireArguments().getParcelableArrayList<BookingDetail>("bookingList")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // After the system recreates the fragment, only the no-arg constructor has run, so the
        // field is empty and is taken from the parent. That cast throws if the fragment is not a
        // child of a BookingsFragment.
        if (!::parentFragment.isInitialized) parentFragment = requireParentFragment() as BookingsFragment
    }

    private var _binding: ListBinding? = null
    /**
     * Valid only between setLayoutResource and onDestroyView. Outside that window the !! throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Both view models stay null until setUpObserver runs. Callbacks call them with ?., so a tap
     * before then does nothing.
     */
    private var mBookingDetailViewModel: BookingDetailViewModel? = null
    private var mRatingViewModel: RatingViewModel? = null
    private var mMyBookingsAdapter: MyBookingsAdapter? = null


    /**
     * If the tab has bookings, this builds the adapter and swaps the empty-state container for the
     * list. If the list is null or empty, it hides the list and fills the message views instead.
     */
    private fun setUpBookingList() {
        if (!mBookingList.isNullOrEmpty()) {
            // The adapter gets its own ArrayList copy, not the list read from the arguments.
            mMyBookingsAdapter = MyBookingsAdapter(ArrayList(mBookingList))
            mMyBookingsAdapter?.setBookingListClickCallback(object :
                MyBookingsAdapter.IBookingListClickCallback {
                // A subscription booking with a non-empty redirectURL opens in a custom tab. Any
                // other booking opens BookingDetailActivity, but only when primaryCTAPageID equals
                // that page's type; for example, a booking whose primaryCTAPageID names some other
                // page does nothing on tap.
                override fun onBookingListCardCTA(bookingDetail: BookingDetail, position: Int) {
                    parentFragment.setAnalytics(
                        AnalyticsEvents.BookingList_click_card.name,
                        tabPosition,
                        position
                    )
                    if (bookingDetail.type == MyBookingType.TYPE_SUBSCRIPTION.value && bookingDetail.redirectURL != null && bookingDetail.redirectURL.isNotEmpty()) {
                        CommonUtils.OpenChromeCustomTab(mActivity, bookingDetail.redirectURL)
                    } else {
                        if (bookingDetail.bookingDynamicData.primaryCTAPageID == PageId.BookingDetailActivity.type) {
                            val intent =
                                Intent(mContext, BookingDetailActivity::class.java)
                            intent.putExtra("MyBookings", position)
                            intent.putExtra("fromMyBooking", true)
                            intent.putExtra("bookingId", bookingDetail.bookingIDForCustomer)
                            mActivity?.startActivity(intent)
                        }
                    }
                }


                // Follows the same routing as the card tap. Only the analytics event name differs.
                override fun onBookingListPrimaryCTA(bookingDetail: BookingDetail, position: Int) {
                    parentFragment.setAnalytics(
                        AnalyticsEvents.BookingList_click_primaryCTA.name,
                        tabPosition,
                        position
                    )

                    if (bookingDetail.type == MyBookingType.TYPE_SUBSCRIPTION.value && bookingDetail.redirectURL != null && bookingDetail.redirectURL.isNotEmpty()) {
                        CommonUtils.OpenChromeCustomTab(mActivity, bookingDetail.redirectURL)
                    } else {
                        if (bookingDetail.bookingDynamicData.primaryCTAPageID == PageId.BookingDetailActivity.type) {
                            val intent =
                                Intent(mContext, BookingDetailActivity::class.java)
                            intent.putExtra("MyBookings", position)
                            intent.putExtra("fromMyBooking", true)
                            intent.putExtra("bookingId", bookingDetail.bookingIDForCustomer)
                            mActivity?.startActivity(intent)
                        }
                    }
                }


                // The first page ID that matches secondaryCTAPageID wins, and an ID that matches
                // nothing is ignored. The BookingExtensionActivity branch logs no analytics event,
                // unlike the other branches that start an activity.
                override fun onBookingListSecondaryCTA(
                    bookingDetail: BookingDetail,
                    position: Int
                ) {
                    if (bookingDetail.bookingDynamicData.secondaryCTAPageID == PageId.CallerActivity.type) {
                        parentFragment.setAnalytics(
                            AnalyticsEvents.BookingList_Call_CTA.name,
                            tabPosition,
                            position
                        )
                        CommonUtils.openDialer(
                            mContext,
                            bookingDetail.bookingDynamicData.callNumber
                        )
                    } else if (bookingDetail.bookingDynamicData.secondaryCTAPageID == PageId.PaymentActivity.type) {
                        parentFragment.setAnalytics(
                            AnalyticsEvents.BookingList_Click_PayNow.name,
                            tabPosition,
                            position
                        )
                        // Any failure comes back through errorMessage, which setUpObserver turns
                        // into an error dialog.
                        mBookingDetailViewModel?.makePartialPayment(
                            bookingDetail,
                            bookingDetail.isInvoiceSent
                        )
                    } else if (bookingDetail.bookingDynamicData.secondaryCTAPageID == PageId.BookingExtensionActivity.type) {
                        val intent =
                            Intent(mContext, BookingExtensionActivity::class.java)
                        intent.putExtra("bookingId", bookingDetail.bookingIDForCustomer)
                        intent.putExtra("fromMyBooking", true)
                        startActivity(intent)
                        // This is the only branch that sets a custom transition animation. The
                        // call must come after startActivity to apply to it.
                        requireActivity().overridePendingTransition(
                            AnimResources.enter_anim,
                            AnimResources.exit_anim
                        )
                    } else if (bookingDetail.bookingDynamicData.secondaryCTAPageID == PageId.RatingActivity.type) {
                        parentFragment.setAnalytics(
                            AnalyticsEvents.BookingList_Click_RateTrip.name,
                            tabPosition,
                            position
                        )
                        // The answer arrives asynchronously through feedbackData. The observer
                        // then opens ShareFeedbackActivity using the extra key "bookingID", which
                        // is capitalised differently from the "bookingId" key used here.
                        mRatingViewModel?.isUserFeedBackAvailable(bookingDetail.bookingIDForCustomer)
                    } else if (bookingDetail.bookingDynamicData.secondaryCTAPageID == PageId.DeliveryApproveActivity.type) {
                        parentFragment.setAnalytics(
                            AnalyticsEvents.BookingList_Click_DeliveryApprove.name,
                            tabPosition,
                            position
                        )
                        val intent =
                            Intent(mContext, DeliveryApproveActivity::class.java)
                        intent.putExtra("bookingId", bookingDetail.bookingIDForCustomer)
                        intent.putExtra("entrance", "booking list")
                        startActivity(intent)
                    } else if (bookingDetail.bookingDynamicData.secondaryCTAPageID == PageId.DeliverySummaryActivity.type) {
                        parentFragment.setAnalytics(
                            AnalyticsEvents.BookingList_Click_DeliverySummary.name,
                            tabPosition,
                            position
                        )
                        Toast.makeText(mContext, "DeliverySummaryActivity", Toast.LENGTH_SHORT).show()
                    } else if (bookingDetail.bookingDynamicData.secondaryCTAPageID == PageId.PickupApproveActivity.type) {
                        parentFragment.setAnalytics(
                            AnalyticsEvents.BookingList_Click_PickupApprove.name,
                            tabPosition,
                            position
                        )
                        val intent =
                            Intent(mContext, PickupApproveActivity::class.java)
                        intent.putExtra("bookingId", bookingDetail.bookingIDForCustomer)
                        intent.putExtra("entrance", "booking list")
                        startActivity(intent)
                    } else if (bookingDetail.bookingDynamicData.secondaryCTAPageID == PageId.PickupSummaryActivity.type) {
                        parentFragment.setAnalytics(
                            AnalyticsEvents.BookingList_Click_PickupSummary.name,
                            tabPosition,
                            position
                        )
                        Toast.makeText(mContext, "PickupSummaryActivity", Toast.LENGTH_SHORT).show()
                    }
                }

                // Only the consolidated pickup page ID is handled here. Any other
                // tertiaryCTAPageID is ignored.
                override fun onBookingListTertiaryCTA(bookingDetail: BookingDetail,
                                                      position:Int) {
                    if(bookingDetail.bookingDynamicData.tertiaryCTAPageID
                            == PageId.ConsolidatedPickupSummaryActivity.type)
                    {
                        parentFragment.setAnalytics(
                            AnalyticsEvents.BookingList_Click_ConsolidatedPickup.name,
                            tabPosition,
                            position
                        )
                        val intent = Intent(mContext, ConsolidatedPickup::class.java)
                        intent.putExtra("bookingId", bookingDetail.bookingIDForCustomer)
                        intent.putExtra("entrance", "booking list")
                        startActivity(intent)
                    }
                }
            })
            // The toolbarBinding container holds the empty-state views, so only one of it and
            // itemList is visible at a time.
            binding.toolbarBinding.container.visibility = View.GONE
            binding.itemList.visibility = View.VISIBLE
            // Declares that the RecyclerView's size does not change when the adapter contents
            // change.
            binding.itemList.setHasFixedSize(true)
            binding.itemList.layoutManager =
                LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)

            binding.itemList.itemAnimator = DefaultItemAnimator()

            binding.itemList.adapter = mMyBookingsAdapter

        } else {
            binding.itemList.visibility = View.GONE
            binding.toolbarBinding.container.visibility = View.VISIBLE

            // Copied into a local variable so the null check smart-casts; a lazy-delegated
            // property cannot be smart-cast.
            val noBookingMessage = noBookingMessage
            if (noBookingMessage != null) {

                // Each of title, text and cta is hidden when it is null or "" and shown otherwise.
                // An empty cta hides mTxtBookNow, so onClick cannot be reached from it.
                if (TextUtils.isEmpty(noBookingMessage.title))
                    binding.toolbarBinding.txtTitle.visibility = View.GONE
                else {
                    binding.toolbarBinding.txtTitle.visibility = View.VISIBLE
                    binding.toolbarBinding.txtTitle.text = noBookingMessage.title
                }

                if (TextUtils.isEmpty(noBookingMessage.text))
                    binding.toolbarBinding.txtText.visibility = View.GONE
                else {
                    binding.toolbarBinding.txtText.visibility = View.VISIBLE
                    binding.toolbarBinding.txtText.text = noBookingMessage.text
                }

                if (TextUtils.isEmpty(noBookingMessage.cta))
                    binding.toolbarBinding.mTxtBookNow.visibility = View.GONE
                else {
                    binding.toolbarBinding.mTxtBookNow.visibility = View.VISIBLE
                    binding.toolbarBinding.mTxtBookNow.text = noBookingMessage.cta
                }

            } else {
                binding.toolbarBinding.txtTitle.visibility = View.GONE
                binding.toolbarBinding.txtText.visibility = View.GONE
                binding.toolbarBinding.mTxtBookNow.visibility = View.GONE
            }
        }
    }

    /**
     * Creates fresh view models on every call, then observes them with the fragment's own
     * lifecycle. Results are therefore delivered while the fragment is at least started.
     */
    private fun setUpObserver() {
        mBookingDetailViewModel = BookingDetailViewModel(requireContext())
        mRatingViewModel = RatingViewModel(requireContext())

        mBookingDetailViewModel?.errorMessage?.observe(this) {
            // Null or empty error strings are ignored, so no empty dialog appears.
            if (!TextUtils.isEmpty(it))
                RequestFailureErrorCodes.showErrorDialog(requireActivity(), it)
        }

        mRatingViewModel?.feedbackData?.observe(this) {
            // Null feedback results open nothing.
            if (it != null) {
                val intent = Intent(requireActivity(), ShareFeedbackActivity::class.java)
                intent.putExtra("bookingID", it.bookingIDForCustomer)
                startActivity(intent)
            }
        }
    }

    override fun setLayoutResource(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false, so the returned root is left for the caller to attach.
        _binding = ListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setValues() {
        // Logs the page load before the list is built. The list is set up before the observers, so
        // the view models are null while the adapter is being created.
        parentFragment.setAnalytics(AnalyticsEvents.My_Bookings_PageLoad.name, tabPosition)
        setUpBookingList()
        setUpObserver()
    }

    override fun registerClickListener(): Array<View> {
        // Only the book-now button is registered, and onClick still filters by its ID.
        return arrayOf(binding.toolbarBinding.mTxtBookNow)
    }

    override fun onClick(v: View?) {
        if(v?.id == ResourceIds.mTxtBookNow) // booknow
            (mActivity as MainActivity).selectHomeTab()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references when the view is destroyed, while the fragment itself may live
        // on. Any later use of binding then throws.
        _binding = null
    }

    companion object {
        const val TAG = "BookingsPagerFragment"

        /**
         * Takes a non-null list, though the constructor and the stored argument also handle null.
         * An empty list leads to the empty-state message.
         */
        fun display(
            message: NoBookingMessage?,
            tabPosition: Int,
            mBookingList: List<BookingDetail>,
            parentFragment: BookingsFragment
        ): BookingsPagerFragment {
            return BookingsPagerFragment(message, tabPosition, mBookingList, parentFragment)
        }
    }
}

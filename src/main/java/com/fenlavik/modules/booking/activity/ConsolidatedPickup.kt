/*
 * Shows a consolidated pickup summary for one booking: it reads the booking id and entrance from
 * the launching intent, asks ConsolidatedPickupViewModel to fetch the data, and fills the screen
 * when the observed result arrives. setUi fills the header, damage, meter readings, the delivery
 * and pickup image carousels, additional charges and FAQs, and shows a text fallback wherever a
 * list is empty. consolidatedData is assigned only inside the observer, and the image taps,
 * charge-row taps and the CTA button all read it later. The CTA opens either the feedback screen
 * or the booking details, then closes this screen.
 */
package com.fenlavik.modules.booking.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.drawable as DrawableIds
import binding.ActivityConsolidatedPickupBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.base.DividerItemDecorator
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.listener.RecyclerItemListener
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.booking.adapters.ConsolidatedCarImageAdapter
import com.fenlavik.modules.booking.adapters.PickupAdditionalChargeAdapter
import com.fenlavik.modules.booking.adapters.PickupSummaryFAQAdapter
import com.fenlavik.modules.booking.adapters.ReadingsAdapter
import com.fenlavik.modules.booking.fragment.AddionalChargeBottomFragment
import com.fenlavik.modules.booking.model.ConsolidatedData
import com.fenlavik.modules.booking.model.CtaPopup
import com.fenlavik.modules.booking.viewModel.ConsolidatedPickupViewModel
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.modules.rating.activity.ShareFeedbackActivity
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.enums.PageId

/**
 * Receives charge-row taps through RecyclerItemListener (clickOnItem) and bottom-sheet dismissals
 * through DialogDismissListener.
 */
class ConsolidatedPickup : BaseActivity(), RecyclerItemListener, DialogDismissListener {

    private lateinit var binding: ActivityConsolidatedPickupBinding
    private lateinit var consolidatedPickupViewModel: ConsolidatedPickupViewModel
    /**
     * Set only when a response with non-null data arrives. clickOnItem and the image listeners
     * read it without an isInitialized check, so they depend on setUi having built their lists
     * from it.
     */
    private lateinit var consolidatedData: ConsolidatedData
    private lateinit var bookingId: String
    private lateinit var mEntrance: String

    override fun getIntentValues() {
        super.getIntentValues()
        try {
            // The !! throws if the extra is missing. The catch below then leaves bookingId
            // uninitialized and, because the throw comes first, skips reading mEntrance too.
            bookingId = intent.getStringExtra("bookingId")!!
            mEntrance = intent.getStringExtra("entrance")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setLayoutResource(): View {
        binding = ActivityConsolidatedPickupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? = null

    override fun setValues() {
        // The factory is given the API service so the view model can make the network call.
        consolidatedPickupViewModel =
            ViewModelProvider(this, BaseViewModelFactory(RestClient.getApiService())).get(
                ConsolidatedPickupViewModel::class.java
            )

        try {
            // This guard covers the case where getIntentValues failed, and an empty id also skips
            // the request. In both cases nothing is fetched, so setUi never runs.
            if (::bookingId.isInitialized) {
                if (!TextUtils.isEmpty(bookingId)) {
                    // The request sends the user data, the integer app version code, the platform
                    // string "android" and the booking id.
                    val userData: UserData = CommonData.getUserData(mContext)
                    val appVersionCode: Int = CommonUtils.getAppVersionInt(mContext)
                    consolidatedPickupViewModel.getConsolidatedPickupData(
                        userData,
                        appVersionCode,
                        "android",
                        bookingId
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs outside the try, so the observers are registered even when no fetch was started.
        observeViewModel()
    }

    override fun registerClickListener(): Array<View> {
        // These two views are the only ones onClick below distinguishes.
        return arrayOf(binding.tvDamageQues, binding.btnCta)
    }

    private fun observeViewModel() {
        // The observer is bound to this activity's lifecycle. A null response or null data shows a
        // generic toast and leaves consolidatedData unset.
        consolidatedPickupViewModel.getConsolidatedPickupData().observe(this) {
            if (it != null && it.data != null) {
                consolidatedData = it.data!!
                setUi(consolidatedData)
            } else {
                Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show()
            }
        }

        // Errors from the request reach this screen only as a toast of the throwable's message.
        consolidatedPickupViewModel.throwableLiveDate.observe(this) {
            Toast.makeText(mContext, it?.message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun setUi(data: ConsolidatedData) {
        binding.contentLayout.visibility = View.VISIBLE
        // The divider is used only by the FAQ list further down.
        val divider = DividerItemDecorator(
            ContextCompat.getDrawable(mContext, DrawableIds.list_divider)
        )
        binding.btnCta.text = data.primaryCTA
        if (data.headerData != null) {
            binding.tvHeaderTitle.text = data.headerData?.title
            binding.tvHeaderDataTitle.text = data.headerData?.headerTitleData?.title
            binding.tvHeaderDataValue.text = data.headerData?.headerTitleData?.value
            binding.tvHeaderDataSubText.text = data.headerData?.headerTitleData?.subText
            binding.tvDamageHeader.text = data.headerData?.damageHeader
            binding.tvDamageText.text = data.headerData?.damageText
            // When damage is true, the question is shown and the damage text is hidden until the
            // question is tapped (see onClick). Otherwise the text is shown right away and a
            // different icon is used.
            if (data.headerData?.damage == true) {
                binding.tvDamageQues.visibility = View.VISIBLE
                binding.tvDamageQues.text = data.headerData?.damageQues
                binding.tvDamageText.visibility = View.GONE
                binding.ivDamage.setImageResource(DrawableIds.ic_pickup_yes)
            } else {
                binding.tvDamageQues.visibility = View.GONE
                binding.tvDamageText.visibility = View.VISIBLE
                binding.ivDamage.setImageResource(DrawableIds.ic_pickup_no)
            }
            if (data.headerData?.headerDataList != null) {
                binding.rvReadings.visibility = View.VISIBLE
                // Readings are laid out in a two-column grid, so four entries form two rows.
                binding.rvReadings.layoutManager = GridLayoutManager(mContext, 2)
                binding.rvReadings.adapter =
                    ReadingsAdapter(mContext, data.headerData?.headerDataList!!)
            } else {
                binding.rvReadings.visibility = View.GONE
            }

            binding.tvDeliveryImagesTitle.text = data.headerData?.deliveryImages?.title
            binding.tvPickupImagesTitle.text = data.headerData?.pickUpImages?.title

            // Both listeners ignore pos and isRedirect and pass the whole list to ImageListView.
            // The list is read from consolidatedData at tap time, not when the listener is
            // created.
            val listener1 = object : ConsolidatedCarImageAdapter.ImageClickListener {
                override fun imageClicked(pos: Int, isRedirect: Boolean) {
                    val imageSliderIntent = Intent(mContext, ImageListView::class.java)
                    imageSliderIntent.putExtra(
                        "imageUriList",
                        consolidatedData.headerData?.deliveryImages?.value
                    )
                    startActivity(imageSliderIntent)
                }
            }

            val listener2 = object : ConsolidatedCarImageAdapter.ImageClickListener {
                override fun imageClicked(pos: Int, isRedirect: Boolean) {
                    val imageSliderIntent = Intent(mContext, ImageListView::class.java)
                    imageSliderIntent.putExtra(
                        "imageUriList",
                        consolidatedData.headerData?.pickUpImages?.value
                    )
                    startActivity(imageSliderIntent)
                }
            }

            // A null headerData, deliveryImages or value list is treated like an empty list. An
            // empty list is handled: it shows valueText in place of the carousel.
            if ((consolidatedData.headerData?.deliveryImages?.value?.size ?: 0) > 0) {
                binding.tvDeliveryImagesText.visibility = View.GONE
                binding.rvDeliveryImages.visibility = View.VISIBLE
                // The third argument is true only for more than two images: three images give
                // true, two give false.
                val adapter = ConsolidatedCarImageAdapter(
                    mContext,
                    data.headerData?.deliveryImages?.value,
                    consolidatedData.headerData?.deliveryImages?.value!!.size > 2,
                    listener1
                )
                binding.rvDeliveryImages.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                binding.rvDeliveryImages.adapter = adapter
            } else {
                binding.rvDeliveryImages.visibility = View.GONE
                binding.tvDeliveryImagesText.visibility = View.VISIBLE
                binding.tvDeliveryImagesText.text = data.headerData?.deliveryImages?.valueText
            }

            // A null pickUpImages or value list is treated like an empty list, as in the delivery
            // check above. An empty list shows valueText instead.
            if ((consolidatedData.headerData?.pickUpImages?.value?.size ?: 0) > 0) {
                binding.rvPickupImages.visibility = View.VISIBLE
                binding.tvPickupImagesText.visibility = View.GONE
                // This mirrors the delivery carousel above, using the pickup images and listener2.
                val adapter = ConsolidatedCarImageAdapter(
                    mContext,
                    data.headerData?.pickUpImages?.value,
                    consolidatedData.headerData?.pickUpImages?.value!!.size > 2,
                    listener2
                )
                binding.rvPickupImages.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                binding.rvPickupImages.adapter = adapter
            } else {
                binding.rvPickupImages.visibility = View.GONE
                binding.tvPickupImagesText.visibility = View.VISIBLE
                binding.tvPickupImagesText.text = data.headerData?.pickUpImages?.valueText
            }
        }
        if (data.additionalCharges != null) {
            binding.tvAdditionalChargesTitle.text = data.additionalCharges?.title
            // The note is shown only when noteText is non-empty, and noteTitle is joined to it
            // with a single space.
            if (!TextUtils.isEmpty(data.additionalCharges?.noteText)) {
                binding.tvAdditionalChargesNote.visibility = View.VISIBLE
                binding.tvAdditionalChargesNote.text =
                    data.additionalCharges?.noteTitle + " " + data.additionalCharges?.noteText
            } else {
                binding.tvAdditionalChargesNote.visibility = View.GONE
            }

            // An empty list is handled like a null one: the recycler is hidden and the plain
            // charges text is shown instead.
            if (data.additionalCharges?.data != null && data.additionalCharges?.data!!.size > 0) {
                binding.tvAdditionalChargesText.visibility = View.GONE
                binding.tvAdditionalChargesTitle.visibility = View.VISIBLE
                binding.rvAdditionalCharges.visibility = View.VISIBLE
                binding.rvAdditionalCharges.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                // This activity is the adapter's item listener, so row taps come back to
                // clickOnItem with the row position.
                binding.rvAdditionalCharges.adapter =
                    PickupAdditionalChargeAdapter(mContext, data.additionalCharges?.data!!, this)
            } else {
                binding.rvAdditionalCharges.visibility = View.GONE
                binding.tvAdditionalChargesText.visibility = View.VISIBLE
                // consolidatedData is the same object that was passed in as data, because setUi is
                // only called with it.
                binding.tvAdditionalChargesText.text = consolidatedData.additionalCharges?.text
            }
        }
        // Only a null list hides the FAQ section. An empty non-null list still shows the title and
        // an empty recycler.
        if (data.faqs?.data != null) {
            binding.tvFaqTitle.text = data.faqs?.title
            binding.tvFaqTitle.visibility = View.VISIBLE
            binding.rvFaqs.visibility = View.VISIBLE
            binding.rvFaqs.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            binding.rvFaqs.adapter = PickupSummaryFAQAdapter(mContext, data.faqs?.data!!)
            // Each call to setUi adds another decoration to rvFaqs.
            binding.rvFaqs.addItemDecoration(divider)
        } else {
            binding.tvFaqTitle.visibility = View.GONE
            binding.rvFaqs.visibility = View.GONE
        }
    }

    override fun clickOnItem(position: Int) {
        // position indexes the same list given to PickupAdditionalChargeAdapter. The bottom sheet
        // needs a popup, so a null ctaPopup makes the !! below throw.
        var dataCtaPopUpData: CtaPopup? = consolidatedData.additionalCharges?.data?.get(position)?.ctaPopup
        AddionalChargeBottomFragment.newInstance(this, dataCtaPopUpData!!)
            .show(supportFragmentManager, "")
    }

    /**
     * Dismissing the bottom sheet needs no follow-up on this screen.
     */
    override fun dialogDismiss() {

    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            binding.btnCta.id -> {
                try {
                    // The feedback screen opens only when the data has arrived and its
                    // primaryCTAPageID equals PageId.RatingActivity.type. In every other case,
                    // including no data yet, the booking details open instead.
                    if (::consolidatedData.isInitialized && consolidatedData.primaryCTAPageID != null && consolidatedData.primaryCTAPageID == PageId.RatingActivity.type) {
                        val intent = Intent(mActivity, ShareFeedbackActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // ShareFeedbackActivity receives the id under the key "bookingID", while
                        // BookingDetailActivity below receives it under "bookingId".
                        intent.putExtra("bookingID", bookingId)
                        mActivity.startActivity(intent)
                    } else {
                        val bookingDetailsIntent = Intent(this, BookingDetailActivity::class.java)
                        // The details screen opens on tab 2, starts from My Bookings, and does not
                        // open the booking list.
                        bookingDetailsIntent.putExtra("OpenWhichTab", 2)
                        bookingDetailsIntent.putExtra("entrance", mEntrance)
                        bookingDetailsIntent.putExtra("bookingId", bookingId)
                        bookingDetailsIntent.putExtra("openBookingList", false)
                        bookingDetailsIntent.putExtra("fromMyBooking", true)
                        mActivity.startActivity(bookingDetailsIntent)
                    }
                } catch (e: Exception) {
                    // Failures are reported to Crashlytics, through setCrashlyticsData when there
                    // is a message and as a recorded exception otherwise.
                    e.printStackTrace()
                    if (e.message != null) {
                        setCrashlyticsData(e.message!!)
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                // Runs after the try/catch, so this screen closes whether or not the next activity
                // started.
                mActivity.finish()
            }
            binding.tvDamageQues.id -> {
                // Tapping the damage question reveals the damage description
                binding.tvDamageQues.visibility = View.GONE
                // The swap is one way: nothing on this screen hides the text again once it is
                // revealed.
                binding.tvDamageText.visibility = View.VISIBLE
            }
        }
    }
}

package com.fenlavik.modules.pdp.activity

import android.animation.ObjectAnimator
import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.core.widget.NestedScrollView
import com.fenlavik.R.anim as AnimResources
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.id as ResourceIds
import app.binding.ProductSummaryBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.modules.account.fragment.LoginErrorBottomDialog
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.pdp.fragment.BasePriceBottomFragment
import com.fenlavik.modules.pdp.fragment.BottomErrorDialog
import com.fenlavik.modules.pdp.fragment.BottomPODRevvCashDialog
import com.fenlavik.modules.pdp.fragment.DropLocationSelectorFragment
import com.fenlavik.modules.pdp.listener.AcknowledgementListener
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.modules.pdp.listener.PodRevvCashListener
import com.fenlavik.modules.pdp.listener.SelectSameLocationListener
import com.fenlavik.modules.pdp.model.HubLocation
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonDialog
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.DateOperations
import java.util.Date
import java.util.Locale

// Product summary screen: trip summary text, delivery option handling, revv cash dialogs
// and the warning scroll behaviour.
class ProductSummaryActivity : BaseActivity(), DialogDismissListener,
    SelectSameLocationListener, PodRevvCashListener, AcknowledgementListener, AdapterAnalytics {

    private lateinit var binding: ProductSummaryBinding
    private var hubLocations: List<HubLocation> = emptyList()
    private var selectedPickupAddress: HubLocation? = null
    private var selectedReturnAddress: HubLocation? = null
    private var selectedDeliveryType: DeliveryType? = null
    private var totalAmt = 0.0
    private var additionalCharge = 0.0
    private var selfPickupTotalAmt = 0.0
    private var creditAmount = 0
    private var stDate: Date? = null
    private var etDate: Date? = null
    private var surgeCharge = 0
    private var totalWaiver = 0
    private var podAmount: Double? = 0.0
    private var entrance: String? = null
    private var format: java.text.NumberFormat? = null
    private var selfPickupAvailable: Boolean = false
    private var couponAmt: Int? = 0
    private var isIntervalBased: Boolean = false
    private var cityName: String? = null
    private var intervalBaseInfo: String? = null

    private fun setValue() {
        try {
            StEtSelector.stDate = Date(CommonData.getStDate(this@ProductSummaryActivity).toLong())
            StEtSelector.etDate = Date(CommonData.getEtDate(this@ProductSummaryActivity).toLong())
            stDate = StEtSelector.stDate
            etDate = StEtSelector.etDate
            if (stDate != null) {
                binding.layoutTripDetails.tvStartDate.text = Html.fromHtml(DateOperations.convertDateWithYear(stDate)).toString()
                binding.layoutTripDetails.tvStartTime.text = Html.fromHtml(DateOperations.getTimeOnly(stDate)).toString()
            }
            if (etDate != null) {
                binding.layoutTripDetails.tvEndDate.text = Html.fromHtml(DateOperations.convertDateWithYear(etDate)).toString()
                binding.layoutTripDetails.tvEndTime.text = Html.fromHtml(DateOperations.getTimeOnly(etDate)).toString()
                binding.layoutTripDetails.tvDuration.text = String.format(
                    Locale.getDefault(),
                    "%s %s",
                    "",
                    DateOperations.humanReadableTimeShort(stDate, etDate).replace(",", "")
                )
            }

            if (entrance.equals("Notification")) {
                binding.layoutTripDetails.tvCityName.text = cityName
            } else {
                binding.layoutTripDetails.tvCityName.text = CityListData.selectedCity?.cityName
            }
            surgeCharge = CommonUtils.getCitySurChargeAmt(mContext, CityListData.selectedCity)

            if (selfPickupAvailable) {
                val hub = "${selectedPickupAddress?.label} (${selectedPickupAddress?.distance} away)"
                binding.layoutDeliveryType.tvPickupHubName.text = hub
                // Saves the first hub's distance, which assumes hubLocations is non-empty when
                // self pickup is available; an empty list throws here and the catch below swallows
                // it, leaving the rest of this block's work done but the save skipped.
                CommonData.saveDistanceforPickup(mContext, hubLocations[0].distance)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.layoutCoupon.ivLoader.apply {
            post {
                // Pivot is the centre of the content area inside the padding, read after layout
                // via post because width and height are 0 before measurement. For a 48px view with
                // 8px padding on each side: 8 + (48 - 16) / 2 = 24.
                val centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2f
                val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
                pivotX = centerX
                pivotY = centerY
                // One full turn every 2000 ms, repeated forever with a linear speed so the restart
                // from 360 back to 0 shows no visible jump.
                ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
                    duration = 2000
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                    interpolator = LinearInterpolator()
                }.start()

            }
        }

        try {
            // A null coupon amount is treated the same as zero. A negative amount matches neither
            // branch, so both views keep whatever visibility they had before.
            if (couponAmt == null || couponAmt == 0) {
                // No coupon applied
                binding.layoutCoupon.tvApplyCoupon.visibility = View.VISIBLE
                binding.layoutCoupon.layoutCouponApplied.visibility = View.GONE
            } else if (couponAmt!! > 0) {
                // Coupon applied
                binding.layoutCoupon.tvApplyCoupon.visibility = View.INVISIBLE
                binding.layoutCoupon.layoutCouponApplied.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setLocation()
        // Setup fuel plan
        setFuelPlanKmValue()
        // Setup click listeners
        binding.layoutRevvCash.ivRevvCashCheck.apply {
            setOnClickListener {
                // The check icon and the toggle view are flipped independently rather than set
                // from one value, so they only stay in step if they start with the same selected
                // state.
                isSelected = !isSelected
                binding.layoutRevvCash.viewRevvCashToggle.isSelected = !binding.layoutRevvCash.viewRevvCashToggle.isSelected
                // Recomputed after the toggle so the totals reflect whether revv cash is now
                // applied.
                setFuelPlanKmValue()
            }
        }
    }

    private fun setupClickListeners() {
        binding.layoutDeliveryType.layoutPickupOption.setOnClickListener {
            updateSelection(DeliveryType.PICKUP)
        }
        binding.layoutDeliveryType.pickupRadio.setOnClickListener {
            updateSelection(DeliveryType.PICKUP)
        }
        binding.layoutDeliveryType.homeDeliveryRadio.setOnClickListener {
            updateSelection(DeliveryType.HOME_DELIVERY)
        }
        binding.layoutDeliveryType.layoutHomeDeliveryOption.setOnClickListener {
            updateSelection(DeliveryType.HOME_DELIVERY)
        }
    }

    private fun setupDeliveryOptions() {
        // Pickup and return both default to the first hub; with no hubs both stay null and the hub
        // text built from them shows "null".
        selectedPickupAddress = hubLocations.getOrNull(0)
        selectedReturnAddress = hubLocations.getOrNull(0)

        setOnDeliveryTypeSelectedListener { deliveryType ->
            selectedDeliveryType = deliveryType
            when (deliveryType) {
                DeliveryType.PICKUP -> {
                    selfPickupPriceShow()
                    binding.layoutDeliveryType.tvPickupHubName.text =
                        "${selectedPickupAddress?.label} (${selectedPickupAddress?.distance} away)"
                    // %,d groups thousands using the default locale, so a waiver of 1500 shows as
                    // "₹ 1,500 discount applied!".
                    binding.layoutDeliveryType.tvPickupDiscount.text = String.format("\u20b9 %,d discount applied!", totalWaiver)
                    binding.layoutDeliveryType.tvPickupAddress.text = selectedPickupAddress?.address
                    val stDateTemp = Html.fromHtml(DateOperations.convertDateWithoutYearTime(stDate)).toString()
                    val stTimeTemp = Html.fromHtml(DateOperations.getTimeOnly(stDate)).toString()
                    binding.layoutDeliveryType.tvPickupTime.text = "$stDateTemp, $stTimeTemp"
                }

                DeliveryType.HOME_DELIVERY -> {
                    // The leading space in this format string is kept in the displayed text.
                    binding.layoutDeliveryType.tvSelfPickupOffer.text = String.format(" Get \u20b9 %,d off on self pickup", totalWaiver)
                    setFuelPlanKmValue()
                    setLocation()

                }
            }
        }
    }

    private fun showAnimation() {
        var animation: Animation = AnimationUtils.loadAnimation(
            applicationContext, AnimResources.bannerAnimation
        )
        binding.layoutDeliveryType.tvPickupSaveBanner.startAnimation(animation)
    }

    private fun showDeliveryOptions() {
        binding.layoutDeliveryType.layoutPickupOption.visibility = View.VISIBLE
        binding.layoutDeliveryType.layoutHomeDeliveryOption.visibility = View.VISIBLE
        binding.layoutDeliveryType.layoutDeliveryOptions.visibility = View.VISIBLE
        binding.layoutDeliveryType.layoutDefaultDelivery.visibility = View.GONE
        binding.layoutDeliveryType.tvSelfPickupOffer.visibility = View.VISIBLE
        binding.layoutDeliveryType.tvPickupSaveBanner.visibility = View.VISIBLE
        binding.layoutDeliveryType.tvPickupSaveBanner.text = "Pick Up Nearby & Save \u20b9 ${totalWaiver} !"

        // Listeners are attached before the delivery-type callback is registered, so a tap in
        // between reaches updateSelection before the callback exists.
        setupClickListeners()
        setupDeliveryOptions()
    }

    private fun showBaseFareBreakup() {

        setAnalytics("Summary_baseprice_tip")
        val bottomSheetFragment =
            BasePriceBottomFragment.newInstance(isIntervalBased, intervalBaseInfo)
        bottomSheetFragment.show(supportFragmentManager, "")

    }

    private fun showErrorMsg(body: String?, i: Int?) {
        // i is force-unwrapped, so passing null throws a NullPointerException before the dialog is
        // created.
        val displayDialog = BottomErrorDialog.newInstance(this@ProductSummaryActivity, body, i!!)
        displayDialog.show(supportFragmentManager, "")
    }

    // ──────────────────────────── BottomSheet Callback ────────────────────────────
    internal class ConfigInfoBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

    }

    internal fun showConfigInfoBottomSheet(heading: String?, body: String?) {
        LoginErrorBottomDialog.display(
            supportFragmentManager,
            heading,
            body,
            ConfigInfoBottomSheetCallback()
        )
    }

    private fun showDropLocationSelector() {
        val dropLocationSelectorFragment =
            DropLocationSelectorFragment.newInstance(this@ProductSummaryActivity)
        dropLocationSelectorFragment.show(supportFragmentManager, "")
    }

    private fun showRevvCashRemoveBottomDialog() {

        // The payable amount adds back the credit and subtracts the pay-on-delivery amount. For
        // example, 2000 + 300 + 100 - 500 = 1900. podAmount is force-unwrapped, so it must be set
        // to a non-null value before this dialog opens.
        var totalAmount =
            ((totalAmt + additionalCharge) + (creditAmount) - (podAmount!!))
        var totalAmountSelfPickup =
            ((selfPickupTotalAmt + additionalCharge) + (creditAmount) - (podAmount!!))

        // The self pickup total is chosen only when PICKUP was selected. When no delivery type has
        // been chosen yet, the home delivery total is used.
        if (selectedDeliveryType == DeliveryType.PICKUP) {
            val bottomDialog = BottomPODRevvCashDialog.newInstance(this@ProductSummaryActivity, totalAmountSelfPickup)
            bottomDialog.show(supportFragmentManager, "")
        } else {
            val bottomDialog = BottomPODRevvCashDialog.newInstance(this@ProductSummaryActivity, totalAmount)
            bottomDialog.show(supportFragmentManager, "")
        }
    }

    private fun showRevvCshRemoveDialog(totalAccumulatedAmount: Int) {
        CommonDialog.With(mActivity)
            .showRevvCashRemoveDialog(
                totalAccumulatedAmount,
                object : CommonDialog.IRevvCashRemoveDialogClickCallback {

                    override fun onRemoveClick() {
                        // Removing revv cash flips the same two views as the check icon's click
                        // handler, so they have to be in the selected state before this dialog is
                        // shown.
                        binding.layoutRevvCash.ivRevvCashCheck.isSelected = !binding.layoutRevvCash.ivRevvCashCheck.isSelected
                        binding.layoutRevvCash.viewRevvCashToggle.isSelected = !binding.layoutRevvCash.viewRevvCashToggle.isSelected
                        setFuelPlanKmValue()
                    }

                    override fun onCancelClick() {
                    }

                }
            )
    }

    private fun showWarningWithScroll() {

        binding.layoutWarning.visibility = View.VISIBLE
        // The highlight background is set before the post, so it shows even if the scroll view is
        // not found.
        binding.layoutWarningHighlight.setBackgroundResource(DrawableIds.warningBackground)

        binding.layoutWarning.post {
            // Scroll to warning view
            val scrollView = binding.root.findViewById<NestedScrollView>(
                ResourceIds.nestedScrollView
            )
            // Runs inside post so the warning has been laid out after being made visible; before
            // layout its top would still be 0 and the scroll would land at the start of the
            // content.
            scrollView?.V(0, binding.layoutWarning.top)

            // Smooth fade-in animation
            binding.layoutWarning.alpha = 0f
            binding.layoutWarning.animate()
                .alpha(1f)
                .setDuration(300)
                .start()

            // Shake animation
            val shake = ObjectAnimator.ofFloat(
                binding.layoutWarning, "translationX",
                0f, 10f, -10f, 10f, -10f, 5f, -5f, 0f
            )
            shake.duration = 500
            shake.start()
        }

    }


}

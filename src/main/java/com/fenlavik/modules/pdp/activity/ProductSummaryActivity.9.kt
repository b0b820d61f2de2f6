package com.fenlavik.modules.pdp.activity

import android.app.Activity
import android.content.Intent
import android.view.View

import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.availableCars.CarModel
import com.fenlavik.modules.payment.model.RTPriceInfoDetail
import com.fenlavik.modules.pdp.fragment.AddressBottomSheetFragment
import com.fenlavik.modules.pdp.listener.AcknowledgementListener
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.modules.pdp.listener.PodRevvCashListener
import com.fenlavik.modules.pdp.listener.SelectSameLocationListener
import com.fenlavik.modules.pdp.model.HubLocation
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils

import com.fenlavik.R
import app.binding.ProductSummaryBinding

class ProductSummaryActivity : BaseActivity(), DialogDismissListener,
    SelectSameLocationListener, PodRevvCashListener, AcknowledgementListener, AdapterAnalytics {

    private lateinit var binding: ProductSummaryBinding

    private val DELIVERY_LOCATION_REQUEST = 101
    private val RETURN_LOCATION_REQUEST = 102
    private val ACKNOWLEDGEMENT_REQUEST = 201
    private val LOGIN_SIGNUP_REQUEST = 401
    private val COUPON_REQUEST = 501

    private var hubLocations: List<HubLocation> = emptyList()
    private var rtPriceInfoDetail: RTPriceInfoDetail? = null

    private var carModel: CarModel? = null
    private var deliverAddress: String? = null

    private var couponName: String? = null
    private var couponAmt: Int? = null
    private var isPartialAmount: Boolean = false
    private var isCashBack: Boolean? = null
    private var cashBackAmt: Int? = null

    private var selectedReturnAddress: HubLocation? = null

    private var selectedDeliveryType: DeliveryType? = DeliveryType.HOME_DELIVERY

    private var selectedPickupAddress: HubLocation? = null
    private var creditAmount = 0
    private var selfPickupAvailable = false
    private var isAcknowledged = false
    private var isReturnLocationSame = false
    var mIsDelivery = false


    private lateinit var addressBottomSheetFragment: AddressBottomSheetFragment

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each branch also requires RESULT_OK, so a cancelled location, coupon or acknowledgement
        // screen leaves the current state unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == DELIVERY_LOCATION_REQUEST) {
            // The non-null assertion means an OK result delivered without an Intent throws here.
            getLatLngAddress(data!!, true)
        } else if (resultCode == Activity.RESULT_OK && requestCode == RETURN_LOCATION_REQUEST) {
            getLatLngAddress(data!!, false)
        } else if (resultCode == Activity.RESULT_OK && requestCode == COUPON_REQUEST) {
            couponName = data?.getStringExtra("PromoCodeName")
            // With a null Intent these fields become null rather than the 0 default, and
            // isCashBack becomes null instead of false.
            couponAmt = data?.getIntExtra("PromoCodeAmt", 0)
            isCashBack = data?.getBooleanExtra("IsCashBack", false)
            cashBackAmt = data?.getIntExtra("CashBackAmt", 0)
            setAnalytics("Summary_promo_success", 0, couponName)
            // Recomputes the displayed price so the newly applied coupon or cashback is reflected.
            setFuelPlanKmValue()
        } else if (resultCode == Activity.RESULT_OK && requestCode == ACKNOWLEDGEMENT_REQUEST) {
            // The flag is set and the address saved before payment starts, so the payment screen
            // sees the acknowledged state.
            isAcknowledged = true
            saveAddress()
            // rtPriceInfoDetail must already be loaded; the assertion throws if no price info has
            // been fetched.
            startPaymentActivity(
                rtPriceInfoDetail!!,
                rtPriceInfoDetail?.adjust_amountDouble,
                rtPriceInfoDetail?.paymentMode,
                rtPriceInfoDetail?.priceInfoId,
                rtPriceInfoDetail?.paytmSscToken)
        } else if (requestCode == LOGIN_SIGNUP_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                val userData: UserData? = CommonData.getUserData(mContext)
                if (userData == null) {
                    takeToMainActivity()
                } else {
                    checkValidationLevel(userData)
                }
            } else {
                takeToMainActivity()
            }
        }
    }

    override fun onBackPressedHandler() {
        // When this screen is the only one in the task, going back would close the app, so the
        // detail screen is started in a fresh task instead.
        if (isTaskRoot) {
            val intent = Intent(this, ProductDetailActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        } else {
            super.onBackPressedHandler()
        }
    }

    override fun onCancelDialog() {

    }



    override fun onClick(view: View?) {
        super.onClick(view)

        when (view?.id) {
            R.id.imgBack -> {
                onBackPressedHandler()
            }

            R.id.icInfo -> {
                callShowPriceDetailConcise()
            }

            R.id.promoClickArea -> {
                setAnalytics("Summary_promo_Load")
                val intent = Intent(this, CouponActivity::class.java)
                intent.putExtra("isSelectCoupon", true)
                startActivityForResult(intent, COUPON_REQUEST)
            }

            R.id.mLayoutTotalAmt,
            R.id.tvProceedToPay,
            R.id.tvPayTotalAmt -> {
                // Payment only proceeds once home delivery or self pickup is selected; otherwise
                // the user is pointed to the missing choice.
                if ((binding.layoutLocation.mOptionHomeDelivery.isSelected || binding.layoutLocation.mOptionSelfPickup.isSelected)) {
                    CommonData.saveSelfPickup(mContext, selectedDeliveryType === DeliveryType.PICKUP)
                    if (selfPickupAvailable) {
                        // For home delivery the distance of the first hub is stored, so
                        // hubLocations must be non-empty whenever selfPickupAvailable is true.
                        CommonData.saveDistanceforPickup(
                            mContext,
                            if (selectedDeliveryType === DeliveryType.PICKUP) selectedPickupAddress?.distance else hubLocations[0].distance
                        )
                    }
                    // Full payment; the mCardPOD branch sets this to true for a partial amount
                    // before proceeding.
                    isPartialAmount = false
                    setAnalytics("Summary_Paynow")
                    priceInfoHit()
                } else {
                    showWarningWithScroll()
                }
            }

            R.id.mCardPOD -> {
                if (binding.layoutLocation.mOptionHomeDelivery.isSelected || binding.layoutLocation.mOptionSelfPickup.isSelected) {
                    CommonData.saveSelfPickup(mContext, selectedDeliveryType === DeliveryType.PICKUP)
                    if (selfPickupAvailable) {
                        CommonData.saveDistanceforPickup(
                            mContext,
                            if (selectedDeliveryType === DeliveryType.PICKUP) selectedPickupAddress?.distance else hubLocations[0].distance
                        )
                    }
                    isPartialAmount = true
                    setAnalytics("Summary_Paynow")
                    podProceedClick()
                } else {
                    showWarningWithScroll()
                }
            }

            R.id.mDeliveryEdit -> {
                // Location edits apply only to home delivery; taps while pickup is selected are
                // ignored.
                if (selectedDeliveryType === DeliveryType.HOME_DELIVERY) {
                    setAnalytics("Summary_DLocation_Tap")
                    changeLocation(true, deliverAddress, DELIVERY_LOCATION_REQUEST)
                }
            }

            R.id.mReturnEdit -> {
                if (selectedDeliveryType === DeliveryType.HOME_DELIVERY) {
                    // Cleared so the drop location chosen next is treated as separate from
                    // delivery.
                    isReturnLocationSame = false
                    showDropLocationSelector()
                    setAnalytics("Summary_RLocation_Tap")
                }
            }

            R.id.revvCashArea -> {
                // Only an applied credit can be removed from here; tapping while unchecked does
                // nothing.
                if (binding.layoutRevvCash.imgRevvCashCheck.isSelected) {
                    showRevvCshRemoveDialog(creditAmount)
                }
            }

            R.id.mTxtMoreLocation -> {
                addressBottomSheetFragment = AddressBottomSheetFragment.Companion.newInstance(
                    selectedPickupAddress ,
                    hubLocations ,
                    true
                ) { selectedLocation ->
                    selectedPickupAddress = selectedLocation
                    // A chosen pickup hub is also used as the return hub, so both stay in sync.
                    selectedReturnAddress = selectedLocation
                    binding.layoutLocation.mTxtPickupLabel.text = "${selectedPickupAddress?.label} (${selectedPickupAddress?.distance} away)"
                    binding.layoutLocation.mTxtPickupAddress.text = selectedPickupAddress?.address
                    CommonData.saveDistanceforPickup(mContext, selectedLocation.distance)
                }
                addressBottomSheetFragment.show(supportFragmentManager, "AddressBottomSheetFragment")
                addressBottomSheetFragment.isCancelable = true
            }

            R.id.tvSelectedCoupon -> {}

            R.id.crossCoupon -> {
                couponAmt = null
                couponName = null
                // isCashBack is reset to false, not null, while the other coupon fields go back to
                // null.
                isCashBack = false
                cashBackAmt = null
                setFuelPlanKmValue()
            }

            R.id.tvTnC -> {
                setAnalytics("Summary_tnc_tap")
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("link", CommonData.TermsAndConditionsURL)
                startActivity(intent)
            }

            R.id.mTxtGetDirection -> {
                // Directions always open for the first hub, not the selected pickup hub, and throw
                // if hubLocations is empty.
                CommonUtils.openGoogleMap(mActivity, hubLocations[0].lat, hubLocations[0].lng)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // getCarModel is read on every start so a car changed on another screen is picked up here
        // and in CarSelection.
        if (CommonData.getCarModel(this) != null) {
            CarSelection.selectedCar = CommonData.getCarModel(this)
            carModel = CommonData.getCarModel(this)
        }
    }

    override fun podRevvCashProceedListener(proceed: Boolean) {
        if (proceed) {
            // Both views are toggled together so the check mark and the selection state never
            // disagree.
            binding.layoutRevvCash.imgRevvCashCheck.isSelected = !binding.layoutRevvCash.imgRevvCashCheck.isSelected
            binding.layoutRevvCash.revvCashSelection.isSelected = !binding.layoutRevvCash.revvCashSelection.isSelected
            setFuelPlanKmValue()
            // Accepting the dialog switches to partial payment and requests fresh price info with
            // the updated credit.
            isPartialAmount = true
            priceInfoHit()
        }
    }

    override fun registerClickListener(): Array<View>? {
        // Every view listed here has its taps sent to onClick; a view missing from this array
        // never reaches its branch there.
        return arrayOf(
            binding.imgBack,
            binding.layoutPriceDetail.icInfo,
            binding.layoutPriceDetail.promoClickArea,
            binding.layoutProceed.mLayoutTotalAmt,
            binding.layoutProceed.tvProceedToPay,
            binding.layoutPaymentOption.tvPayTotalAmt,
            binding.layoutPaymentOption.mCardPOD,
            binding.layoutLocation.mDeliveryEdit,
            binding.layoutLocation.mReturnEdit,
            binding.layoutPriceDetail.tvSelectedCoupon,
            binding.layoutPriceDetail.crossCoupon,
            binding.layoutTnc.tvTnC,
            binding.layoutRevvCash.revvCashArea,
            binding.layoutLocation.mTxtGetDirection,
            binding.layoutLocation.mTxtMoreLocation
        )
    }

}

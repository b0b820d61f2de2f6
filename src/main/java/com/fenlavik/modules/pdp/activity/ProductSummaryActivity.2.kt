package com.fenlavik.modules.pdp.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.binding.ProductSummaryBinding
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.PlpErrorMessage
import com.fenlavik.modules.home.model.availableCars.CarModel
import com.fenlavik.modules.home.model.availableCars.CarResponse
import com.fenlavik.modules.pdp.listener.AcknowledgementListener
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.modules.pdp.listener.PodRevvCashListener
import com.fenlavik.modules.pdp.listener.SelectSameLocationListener
import com.fenlavik.modules.pdp.model.ExpDetails
import com.fenlavik.modules.pdp.model.HubLocation
import com.fenlavik.modules.pdp.viewmodel.ProductSummaryViewModel
import com.fenlavik.preference.PreferenceManager
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonDialog
import com.fenlavik.utils.CommonUtils
import java.util.ArrayList

class ProductSummaryActivity : BaseActivity(), DialogDismissListener, SelectSameLocationListener, PodRevvCashListener, AcknowledgementListener, AdapterAnalytics {

    private lateinit var binding: ProductSummaryBinding
    private var summaryViewModel: ProductSummaryViewModel? = null
    private var carModelId: String? = null
    private var carModel: CarModel? = null
    private var pricingtype = 0
    private var pricingPlanSelected: Int? = null
    private var isFuelSelected = false
    private var deliverLatitude = 0.0
    private var deliverLongitude = 0.0
    private var returnLatitude = 0.0
    private var returnLongitude = 0.0
    private var deliverAddress: String? = null
    private var returnAddress: String? = null
    private var mIsDelivery = false
    private var isAb = false
    private var expDetails: ArrayList<ExpDetails>? = null
    private var couponName: String? = null
    private var couponAmt: Int? = null
    private var isDifferentReturnLocation = false
    private var isPartialAmount = false
    private var promoCodeApplied: String? = null

    // Variables for hub locations
    private var hubLocations: List<HubLocation>? = null
    private var returnHubLocations: List<HubLocation>? = null
    private var selfPickupAvailable: Boolean = false
    private var selectedDeliveryType: DeliveryType? = null
    private var selectedPickupAddress: HubLocation? = null
    private var selectedReturnAddress: HubLocation? = null

    /**
     * One intent fills either the deliver or the return side, chosen by mIsDelivery; the other
     * side keeps its earlier values, and both sides are saved together below.
     */
    private fun getLatLngAddress(intent: Intent, mIsDelivery: Boolean) {
        this.mIsDelivery = mIsDelivery
        if (mIsDelivery) {
            deliverLatitude = intent.getDoubleExtra("latitude", 0.0)
            deliverLongitude = intent.getDoubleExtra("longitude", 0.0)
            deliverAddress = intent.getStringExtra("address")

            // Get hub locations from intent
            hubLocations = intent.getSerializableExtra("hubLocations") as? ArrayList<HubLocation> ?: arrayListOf()
        } else {
            returnLatitude = intent.getDoubleExtra("latitude", 0.0)
            returnLongitude = intent.getDoubleExtra("longitude", 0.0)
            returnAddress = intent.getStringExtra("address")

            // Get return hub locations from intent
            returnHubLocations = intent.getSerializableExtra("returnHubLocations") as? ArrayList<HubLocation> ?: arrayListOf()
        }

        // Saving comes before getCarData so the stored deliver and return addresses match what
        // this call just read.
        saveAddress()
        getCarData()

        // Display hub locations if self pickup is available
        if (selfPickupAvailable) {
            setupDeliveryOptions()

            // With no pickup hub selected, this string reads "null (null away)".
            val distance = selectedPickupAddress?.label +" ("+ selectedPickupAddress?.distance +" away)"
            binding.deliveryOptions.pickupHubDistance.text = distance
            // Assumes hubLocations is non-empty whenever self pickup is available; an empty list
            // from the intent fallback throws here.
            CommonData.saveDistanceforPickup(mContext,hubLocations!![0].distance)
        }

        setLocation()
    }

    // Falls back to home delivery only and clears the saved pickup distance
    private fun hideDeliveryOptions() {
        binding.deliveryOptions.deliveryOptionsLayout.visibility = View.GONE
        binding.deliveryOptions.homeDeliveryLayout.visibility = View.VISIBLE
        binding.deliveryOptions.homeDeliveryOptionLayout.visibility = View.GONE
        binding.deliveryOptions.pickupOptionLayout.visibility = View.GONE
        binding.deliveryOptions.pickupHubLayout.visibility = View.GONE
        binding.deliveryOptions.returnHubLayout.visibility = View.GONE
        setupClickListeners()
        setupDeliveryOptions()
        setLocation()
        updateSelection(DeliveryType.HOME_DELIVERY)
        // An empty distance clears the one saved for pickup, so no stale hub distance carries
        // over.
        CommonData.saveDistanceforPickup(mContext, "")
    }

    private fun podProceedClick() {
        // Revv cash is checked and the user has credits, so the removal dialog is shown before
        // pricing; otherwise pricing is requested at once.
        if (binding.revvCashLayout.revvCashCheck.isSelected && CommonData.getUserData(this).data.revvCredits > 0) {
            showRevvCashRemoveBottomDialog()
        } else {
            priceInfoHit()
        }
    }

    /**
     * Both branches need a deliver address. PICKUP sends the chosen hub addresses, hub ID and
     * tapping ID; home delivery sends null for all of them.
     */
    private fun priceInfoHit() {
        // Make API call based on selected option
        if (selectedDeliveryType == DeliveryType.PICKUP) {
            if (!deliverAddress.isNullOrEmpty()) {
                try {
                    preferenceManagerInstance?.getPricingABData()
                    // carModel!! and pricingPlanSelected!! throw if the car or plan is not set
                    // yet; the catch only prints the trace, so the booking is silently not sent.
                    summaryViewModel?.setBookCarApiHit(
                        carModel!!, CommonData.getUserData(mContext),
                        deliverLatitude,
                        deliverLongitude,
                        returnLatitude,
                        returnLongitude,
                        couponName,
                        couponAmt?.toDouble(),
                        binding.revvCashLayout.revvCashCheck.isSelected,
                        deliverAddress,
                        returnAddress,
                        pickupAddress = selectedPickupAddress?.address,
                        deliveryAddress = selectedReturnAddress?.address,
                        isFuelSelected,
                        pricingPlanSelected!!,
                        CommonUtils.getAppVersion(mContext),
                        isPartialAmount = isPartialAmount,
                        CommonData.getDeviceId(mContext),
                        isAb,
                        isSubmit = true,
                        expDetails,
                        CommonData.getAbExp(mContext),
                        CommonData.getTappingId(mContext),
                        selectedHubId = selectedPickupAddress?.hubID
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(mContext, "Please select deliver address", Toast.LENGTH_SHORT).show()
            }
        } else {
            if (!deliverAddress.isNullOrEmpty()) {
                try {
                    preferenceManagerInstance?.getPricingABData()
                    summaryViewModel?.setBookCarApiHit(
                        carModel!!, CommonData.getUserData(mContext),
                        deliverLatitude,
                        deliverLongitude,
                        returnLatitude,
                        returnLongitude,
                        couponName,
                        couponAmt?.toDouble(),
                        binding.revvCashLayout.revvCashCheck.isSelected,
                        deliverAddress,
                        returnAddress,
                        pickupAddress = null,
                        deliveryAddress = null,
                        isFuelSelected,
                        pricingPlanSelected!!,
                        CommonUtils.getAppVersion(mContext),
                        isPartialAmount = isPartialAmount,
                        CommonData.getDeviceId(mContext),
                        isAb,
                        isSubmit = true,
                        expDetails,
                        CommonData.getAbExp(mContext),
                        null,
                        selectedHubId = null
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(mContext, "Please select deliver address", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Restores the saved delivery type, chosen hubs and return flag; the view is updated only when
     * a type was saved.
     */
    private fun restoreDeliverySelectionState() {
        val prefs = PreferenceManager.PreferenceInstance.getInstance(this)
        val state = prefs.getDeliverySelectionState()
        selectedDeliveryType = state.deliveryType
        selectedPickupAddress = state.selectedPickupAddress
        selectedReturnAddress = state.selectedReturnAddress
        isDifferentReturnLocation = state.isDifferentReturnLocation
        if (selectedDeliveryType != null) {
            updateSelection(selectedDeliveryType!!)
        }
        // Shows the first hub, not the restored selectedPickupAddress, and throws if hubLocations
        // is null or empty.
        val distance = hubLocations!![0].label +" ("+ hubLocations!![0].distance +" away)"
        binding.deliveryOptions.pickupHubDistance.text = distance
    }

    private fun saveAddress() {
        // Stores the current city and both addresses with their coordinates. Unset coordinates are
        // saved as 0.0.
        CommonData.saveLastSearchCity(this, CityListData.getSelectedCity())
        CommonData.saveLastDeliverAddress(this, deliverAddress)
        CommonData.saveLastDeliverLatitude(this, deliverLatitude)
        CommonData.saveLastDeliverLongitude(this, deliverLongitude)

        // Save return address
        CommonData.saveLastReturnAddress(this, returnAddress)
        CommonData.saveLastReturnLatitude(this, returnLatitude)
        CommonData.saveLastReturnLongitude(this, returnLongitude)

        // Save hub locations
        CommonData.saveHubLocations(this, hubLocations)
        CommonData.saveReturnHubLocations(this, returnHubLocations)
    }

    /**
     * Stores the same four values that restoreDeliverySelectionState reads back.
     */
    private fun saveDeliverySelectionState() {
        val prefs = PreferenceManager.PreferenceInstance.getInstance(this)
        prefs.saveDeliverySelectionState(
            selectedDeliveryType,
            selectedPickupAddress,
            selectedReturnAddress,
            isDifferentReturnLocation
        )
    }

    companion object {
        /**
         * The companion functions take the activity as a parameter and write its private fields
         * directly, since they hold no instance of their own.
         */
        private fun handleCarModelDetail(
            activity: ProductSummaryActivity,
            carResponse: CarResponse?
        ) {
            try {
                // Takes the first car model whose _id matches carModelId; if none match, get(0)
                // throws and the outer catch skips setting the car, the promo check and setValue.
                activity.carModel = carResponse?.data?.carModels
                    ?.filter { activity.carModelId == it._id }
                    ?.get(0)
                CarSelection.setSelectedCar(activity.carModel)
                CommonData.saveCarModel(activity, activity.carModel)
                try {
                    // A null carModel or null fare list makes the !! throw here; the inner catch
                    // swallows it, so the promo check and setValue still run.
                    for (i in 0 until activity.carModel?.pricingTypesFare?.size!!) {
                        if (activity.carModel?.pricingTypesFare?.get(i)?.pricingType == activity.pricingtype
                        ) {
                            CarSelection.setIsFuelSelected(false)
                            CarSelection.setPricingPlanSelected(i)
                        }
                    }
                    // The with-fuel list is scanned after the plain list, so on a match here the
                    // plan index from this list replaces any index set by the first loop. Both
                    // loops set the fuel flag to false.
                    for (i in 0 until activity.carModel?.pricingTypesFareWithFuel?.size!!) {
                        if (activity.carModel?.pricingTypesFareWithFuel?.get(i)?.pricingType == activity.pricingtype
                        ) {
                            CarSelection.setIsFuelSelected(false)
                            CarSelection.setPricingPlanSelected(i)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The promo code is verified only once the car model is resolved, so the check
                // runs against the chosen car.
                if (!TextUtils.isEmpty(activity.promoCodeApplied)) activity.verifyPromoCode()
                activity.setValue()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        private fun handleCarModelError(
            activity: ProductSummaryActivity,
            carError: PlpErrorMessage
        ) {
            CommonDialog.With(activity.mActivity)
                .showMessageAlertDialog(
                    carError.errorMessage,
                    CarModelDetailDialogListener(activity)
                )
        }
    }
}

package com.fenlavik.modules.pdp.activity

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.binding.ProductSummaryBinding
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.account.viewModel.AccountViewModel
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.availableCars.CarModel
import com.fenlavik.modules.pdp.listener.AcknowledgementListener
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.modules.pdp.listener.PodRevvCashListener
import com.fenlavik.modules.pdp.listener.SelectSameLocationListener
import com.fenlavik.modules.pdp.model.HubLocation
import com.fenlavik.modules.pdp.viewmodel.ProductSummaryViewModel
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.enums.PageId
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

class ProductSummaryActivity : BaseActivity(), DialogDismissListener,
    SelectSameLocationListener, PodRevvCashListener, AcknowledgementListener,
    AdapterAnalytics {
    private lateinit var binding: ProductSummaryBinding
    private var summaryViewModel: ProductSummaryViewModel? = null
    private lateinit var format: NumberFormat
    private var carModel: CarModel? = null
    private var isRevvCashApplied = false
    private var accountViewModel: AccountViewModel? = null
    private var user: UserData? = null
    private var entrancePLP = false
    private var selfPickupAvailable = false
    private var hubLocations: List<HubLocation> = emptyList()
    private var stDate: Date? = null
    private var entrance: String? = null
    private var notifyCustomerId: String? = null

    private fun setData() {
        // A notification meant for another customer sends the user back to the main screen
        // when the start date check applies.
        if (entrance.equals("Notification")) {
            // A null customer ID is never equal to a non-null notifyCustomerId, so a user without
            // data also counts as a different customer.
            if (!user?.data?.customerID.equals(notifyCustomerId)) {
                // Throws NullPointerException if stDate is null on this path, because of the
                // non-null assertion.
                if (DateOperations.getDifferenceDate(Date(this.stDate?.time!!))) {
                    takeToMainActivity()
                    return
                }
            }
        }

        // Formats amounts with the Indian rupee currency format, and must be set before setValue
        // uses it.
        format = NumberFormat.getCurrencyInstance(Locale("en", "IN"))
        val apiService: ApiService = RestClient.getApiService()
        val factory = BaseViewModelFactory(apiService)
        summaryViewModel =
            ViewModelProvider(this, factory)[ProductSummaryViewModel::class.java]
        accountViewModel =
            ViewModelProvider(
                this,
                BaseViewModelFactory(RestClient.getApiService())
            )[AccountViewModel::class.java]
        accountViewModel?.getRevvCredit(
            user?.data?.customerID,
            user?.data?.accessToken
        )
        carModel = CarSelection.selectedCar
        // Falls back to the stored car model only when no car is selected in CarSelection. Both
        // may still be null.
        if (carModel == null)
            if (CommonData.getCarModel(this) != null)
                carModel = CommonData.getCarModel(this)

        summaryViewModel?.carModel?.value = carModel
        // Restores the RevvCash checkbox state before setValue fills the view, so the displayed
        // totals match the selection.
        if (isRevvCashApplied)
            binding.revvCashLayout.revvCashCheck.isSelected = true
        setValue()
        setObserver()
        saveSearch(PageId.ProductSummaryActivity.type)

        // Pickup options appear only when the A/B flag is on, pickup was offered and at least one
        // hub exists. Otherwise the flag is forced false so later code never sees pickup without a
        // hub.
        if (CommonData.getAbExp(mContext) && selfPickupAvailable && hubLocations.isNotEmpty()) {
            selfPickupAvailable = true
            showDeliveryOptions()
            // The first hub is treated as the default pickup point, e.g. "Hub A (3 km away)". Its
            // distance is saved for later screens.
            val location: String =
                hubLocations[0].label + " (" + hubLocations[0].distance + " away)"
            binding.deliveryLayout.pickupLocation.text = location
            CommonData.saveDistanceforPickup(mContext, hubLocations[0].distance)
            if (hubLocations.size > 1) {
                binding.deliveryLayout.morePickupLocations.visibility = View.VISIBLE
            } else {
                binding.deliveryLayout.morePickupLocations.visibility = View.GONE
            }
        } else {
            selfPickupAvailable = false
            hideDeliveryOptions()
        }
        setAnalytics("Summary_Load")
        // The PLP event is sent in addition to Summary_Load, never instead of it.
        if (entrancePLP) {
            setAnalytics("Summary_Load_fromPLP")
        }
    }
}

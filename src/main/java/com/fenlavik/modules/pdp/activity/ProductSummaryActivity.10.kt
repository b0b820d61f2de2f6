package com.fenlavik.modules.pdp.activity

import android.view.View
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.payment.model.RTPriceInfoDetail
import com.fenlavik.modules.pdp.listener.AcknowledgementListener
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.modules.pdp.listener.PodRevvCashListener
import com.fenlavik.modules.pdp.listener.SelectSameLocationListener
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.enums.ValidationLevels
import app.binding.ProductSummaryBinding

class ProductSummaryActivity : BaseActivity(), DialogDismissListener,
    SelectSameLocationListener, PodRevvCashListener, AcknowledgementListener,
    AdapterAnalytics {

    private lateinit var binding: ProductSummaryBinding
    var coumpAmtTemp: Int = 0
    private var deliverLatitude: Double = 0.0
    private var deliverLongitude: Double = 0.0
    private var isAcknowledged: Boolean = false
    var mIsDelivery: Boolean = false
    private var returnLatitude: Double = 0.0
    private var returnLongitude: Double = 0.0
    private var rtPriceInfoDetail: RTPriceInfoDetail? = null
    private var user: UserData? = null
    private val RETURN_LOCATION_REQUEST: Int =
        0
    private var deliverAddress: String? = null
    private var returnAddress: String? = null
    private var isReturnLocationSame: Boolean = false

    override fun sameReturnLocation(isReturnLocationSame: Boolean) {
        this.isReturnLocationSame = isReturnLocationSame
        setAnalytics("Return_Location_optionsubmit")
        if (!isReturnLocationSame) {
            // Redundant with the assignment above on the no-change path, but it keeps the flag
            // false before the picker opens, so a later same-location callback must set it again.
            this.isReturnLocationSame = false
            changeLocation(isReturnLocationSame, returnAddress, RETURN_LOCATION_REQUEST)
        } else {
            // Return at the delivery location
            returnLatitude = deliverLatitude
            returnLongitude = deliverLongitude
            returnAddress = deliverAddress
            saveAddress()
        }
        // Runs on both branches, so the shown location refreshes even while the return picker is
        // still open with the old return address.
        setLocation()
    }

    /**
     * eventCtaType is ignored; only the name is logged.
     */
    override fun setAnalyticsEvent(eventName: String, eventCtaType: Int) {
        setAnalytics(eventName)
    }

    override fun setLayoutResource(): View {
        binding = ProductSummaryBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    override fun setValues() {
        user = CommonData.getUserData(mContext)
        if (user != null) {
            // A LEVEL_1 user, and also a missing user, go through checkValidationLevel instead of
            // setData; any other level shows the summary directly.
            if (user?.data?.validationLevel == ValidationLevels.LEVEL_1.validationLevel) {
                checkValidationLevel(user)
            } else {
                setData()
            }
        } else {
            checkValidationLevel(user)
        }

        // Runs whatever the validation outcome, including when no user data is stored.
        showAnimation()
    }

    override fun dialogDismiss(isAcknowledged: Boolean) {
        this.isAcknowledged = isAcknowledged
        if (isAcknowledged) {
            saveAddress()
            // The !! throws if no price detail has been set yet, so acknowledgement must only come
            // after one is loaded.
            startPaymentActivity(
                rtPriceInfoDetail!!, rtPriceInfoDetail?.adjust_amountDouble,
                rtPriceInfoDetail?.paymentMode, rtPriceInfoDetail?.priceInfoId,
                rtPriceInfoDetail?.paytmSscToken
            )
        }
    }
}

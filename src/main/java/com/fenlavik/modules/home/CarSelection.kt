package com.fenlavik.modules.home

import com.fenlavik.modules.home.model.availableCars.CarModel
import com.fenlavik.modules.home.model.chauffeur.OtherDetails
import com.fenlavik.modules.home.model.chauffeur.PricingTypeToCarModelsMapping

/**
 * Process-wide singleton, so the selection survives across screens until set again.
 */
object CarSelection {
    /** Read directly by some callers, besides getIsFuelSelected. */
    var isFuelSelected = false
    var selectedCar: CarModel? = null
        @JvmName("selectedCar") get
        @JvmName("selectedCar") set

    /** Function form of selectedCar, which some callers use. */
    fun getSelectedCar(): CarModel? = selectedCar

    /** Function form of the selectedCar setter, which some callers use. */
    fun setSelectedCar(car: CarModel?) {
        selectedCar = car
    }
    private var mPricingPlanSelected: Int? = 0

    /** Property form of getPricingPlanSelected and setPricingPlanSelected, which callers use too. */
    var pricingPlanSelected: Int
        @JvmName("pricingPlanSelected") get() = getPricingPlanSelected()
        @JvmName("pricingPlanSelected") set(i) = setPricingPlanSelected(i)
    private var isIntervalBased = false
    private var intervalBaseInfo = ""
    var chauffeurSelectedCar: PricingTypeToCarModelsMapping? = null
    var chauffeurOtherDetails: OtherDetails? = null

    /** Property form of getSubscriptionUtmParam, which callers use too. */
    val subscriptionUtmParam: String
        @JvmName("subscriptionUtmParam") get() = getSubscriptionUtmParam()
    private var subscriptionPosition: Int? = -1

    fun getIsFuelSelected(): Boolean {
        return isFuelSelected
    }

    fun setIsFuelSelected(isFuelSelected: Boolean) {
        this.isFuelSelected = isFuelSelected
    }

    /**
     * Never throws, because the field starts at 0 and the setter accepts only non-null values.
     */
    fun getPricingPlanSelected(): Int {
        return mPricingPlanSelected!!
    }

    fun setPricingPlanSelected(i: Int) {
        mPricingPlanSelected = i
    }

    fun isIntervalBased(): Boolean {
        return isIntervalBased
    }

    fun setIsIntervalBased(isIntervalBased: Boolean = false) {
        this.isIntervalBased = isIntervalBased
    }

    fun getIntervalBaseInfo(): String {
        return intervalBaseInfo
    }

    fun setIntervalBaseInfo(intervalBaseInfo: String = "") {
        this.intervalBaseInfo = intervalBaseInfo
    }

    // -1 means no section position was set, so the navigation param is used
    fun getSubscriptionUtmParam(): String {
        // The position is stored zero-based but shown one-based, so position 0 gives
        // "T_android_sub_section_1". Setting -1 again goes back to the navigation value.
        return if (subscriptionPosition == -1) "T_android_sub_nav" else String.format(
            "%s%s",
            "T_android_sub_section_",
            subscriptionPosition?.plus(1)
        )
    }

    fun setSubscriptionUtmParamPosition(position: Int) {
        subscriptionPosition = position
    }
}

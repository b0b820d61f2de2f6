/*
 * Shows a help screen with a fixed FAQ list in an expandable list, a slide control that opens the
 * phone dialer, and a close icon that acts as back. setValues fills the ordered FAQ map, hands it
 * to the adapter, and attaches the slide and FAQ listeners. Each user action fires an analytics
 * event whose bundle setAnalytics builds from the shared booking singletons (dates, city, selected
 * car and plan). The bundle also carries mEntrance, which comes from the launching intent or
 * defaults to "More".
 */
package com.fenlavik.modules.account.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView

import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.modules.account.adapter.HelpFaqExpandableListAdapter
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.NonScrollExpandableListView
import com.ncorti.slidetoact.SlideToActView

import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.string as StringIds
import com.fenlavik.R.id as ViewIds

class NeedHelpActivity : BaseActivity() {
    /**
     * Defaults to "More" and is replaced in getIntentValues only when the intent has an "entrance"
     * extra; it is sent with every analytics event.
     */
    private var mEntrance: String? = "More"
    var expandableAdapter: HelpFaqExpandableListAdapter? = null
    /**
     * LinkedHashMap keeps insertion order, so questions appear in the list in the order
     * createFaqMap adds them; keys are questions, values are answers.
     */
    val faqHashMap = LinkedHashMap<String, String>()

    override fun setLayoutResource(): Int {
        return LayoutIds.activity_need_help_faq
    }

    override fun setValues() {
        // The map must be filled before setFaqMapList passes it to the adapter.
        createFaqMap()
        setFaqMapList()
        // A completed slide logs the call-tap event first, then tries to open the dialer.
        findViewById<SlideToActView>(ViewIds.slideToAct).onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
            override fun onSlideComplete(view: SlideToActView) {
                setAnalytics(AnalyticsEvents.Eligibility_help_Call_Tap.getName())
                callUs()
            }
        }
        setAnalytics(AnalyticsEvents.Eligibility_need_help.getName())
        // The group index i is logged as faq_position; returning false leaves the list view's own
        // expand and collapse handling in place.
        findViewById<NonScrollExpandableListView>(ViewIds.expanding_list_view).setOnGroupClickListener { _, _, i, _ ->
            setAnalytics(AnalyticsEvents.Eligibility_help_FAQs_interact.getName(), i)
            false
        }
    }

    /**
     * Keys must stay unique: reusing a question would overwrite its answer but keep its first
     * position.
     */
    private fun createFaqMap() {
        faqHashMap["My ID proof is not mentioned in your options"] =
            "We only accept Aadhaar or Passport as an ID proof"
        faqHashMap["I am not an Indian citizen. What documents do I need?"] =
            "Other than your country's passport & driving licence, we would also need your IDP (International Driving Permit)"
        faqHashMap["I do not have my original documents with me, can I still get the car?"] =
            "No, you need to show your original documents to our executive, without which the car will not be handed over."
        faqHashMap["I am booking for someone else. Whose document info should I enter?"] =
            "We will handover the car to the user in-person, after verification, whose details are entered here. Hence, enter the name, birth date and document info of the person who will receive the car."
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            // Other ids fall through with no action beyond the base class handling.
            ViewIds.mImgCross -> onBackPressed()
        }
    }

    private fun setFaqMapList() {
        expandableAdapter = HelpFaqExpandableListAdapter(mActivity, faqHashMap)
        findViewById<NonScrollExpandableListView>(ViewIds.expanding_list_view).setAdapter(expandableAdapter)
    }

    private fun callUs() {
        val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Devices reporting PHONE_TYPE_NONE get a toast and return before any intent is built.
        if (tm.phoneType == TelephonyManager.PHONE_TYPE_NONE) {
            Toast.makeText(this, getString(StringIds.not_a_phone), Toast.LENGTH_LONG).show()
            return
        }
        try {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call; a failure such as no app handling it is caught and printed.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.fromParts("tel", "+91-0000000000", null)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only the close icon is routed to onClick; the slide control relies on its own listener.
     */
    override fun registerClickListener(): Array<View> = arrayOf(findViewById<AppCompatImageView>(ViewIds.mImgCross))

    override fun setToolbarId(): View? = null

    /**
     * Adds booking charges and security deposit for the selected plan, taken from the
     * fuel-inclusive fares when fuel is selected, otherwise the plain fares, plus doorstep
     * delivery; e.g. 2000 + 5000 + 300 = 7300. A missing car or value raises through the !!
     * operators, so it needs a selected car.
     */
    private fun getTotalAmount(): Double {
        val selectedBasicPrice: Double
        val selectedSecurityPrice: Double
        if (CarSelection.getIsFuelSelected()) {
            selectedBasicPrice =
                CarSelection.getSelectedCar()?.pricingTypesFareWithFuel?.get(CarSelection.getPricingPlanSelected())?.bookingCharges!!
            selectedSecurityPrice =
                CarSelection.getSelectedCar()?.pricingTypesFareWithFuel?.get(CarSelection.getPricingPlanSelected())?.securityDeposit!!
        } else {
            selectedBasicPrice =
                CarSelection.getSelectedCar()?.pricingTypesFare?.get(CarSelection.getPricingPlanSelected())?.bookingCharges!!
            selectedSecurityPrice =
                CarSelection.getSelectedCar()?.pricingTypesFare?.get(CarSelection.getPricingPlanSelected())?.securityDeposit!!
        }

        return (selectedBasicPrice + selectedSecurityPrice + CarSelection.getSelectedCar()?.doorStepDeliveryCharges!!)

    }

    /**
     * position defaults to 0 and is attached as faq_position only for the FAQ-interaction event.
     */
    private fun setAnalytics(eventName: String, position: Int = 0) {
        try {
            val bundle = Bundle()
            // Missing start or end dates give empty ST/ET strings and 0.0 for duration and lead
            // time; the event is still sent.
            val stTime = StEtSelector.getStDate()
            val etTime = StEtSelector.getEtDate()

            bundle.putString(
                "ST",
                stTime?.let { DateOperations.convertTimeStampToDateFormat(it.time) } ?: kotlin.run { "" })
            bundle.putString(
                "ET",
                etTime?.let { DateOperations.convertTimeStampToDateFormat(it.time) } ?: kotlin.run { "" })
            bundle.putString("City", if (CityListData.getSelectedCity() != null) CityListData.getSelectedCity()?.cityName else "")
            bundle.putDouble("Duration", if (stTime != null && etTime != null) DateOperations.getDiffInStEt(stTime.time, etTime.time) else 0.0)
            bundle.putDouble("Lead_Time", stTime?.let { DateOperations.getLeadTime(it.time) } ?: 0.0)
            bundle.putString("car_model", if (CarSelection.getSelectedCar() != null) CarSelection.getSelectedCar()?.model else "")
            // base_price and security_deposit read the same fare list as getTotalAmount, so they
            // match the parts of total_price.
            bundle.putDouble("base_price", if (CarSelection.getSelectedCar() != null) {
                if (CarSelection.getIsFuelSelected()) CarSelection.getSelectedCar()!!.pricingTypesFareWithFuel[CarSelection.getPricingPlanSelected()].bookingCharges
                else CarSelection.getSelectedCar()!!.pricingTypesFare[CarSelection.getPricingPlanSelected()].bookingCharges
            } else 0.0)
            bundle.putDouble("security_deposit", if (CarSelection.getSelectedCar() != null) {
                if (CarSelection.getIsFuelSelected()) CarSelection.getSelectedCar()!!.pricingTypesFareWithFuel[CarSelection.getPricingPlanSelected()].securityDeposit
                else CarSelection.getSelectedCar()!!.pricingTypesFare[CarSelection.getPricingPlanSelected()].securityDeposit
            } else 0.0)
            // With no selected car this is 0.0 and getTotalAmount is never reached.
            bundle.putDouble("total_price", CarSelection.getSelectedCar()?.let { getTotalAmount() } ?: 0.0)
            bundle.putInt("address_cached", if (CommonData.getLastDeliverAddress(mContext).toString() != null && CommonData.getLastDeliverAddress(mContext).toString().isNotEmpty()) 1 else 0)
            // "Yes" only when the stored user data has a non-null data field.
            bundle.putString(
                "IS_logged_in",
                if (CommonData.getUserData(mActivity)?.data != null) "Yes" else "No"
            )
            bundle.putString("entrance", mEntrance)
            if (eventName == AnalyticsEvents.Eligibility_help_FAQs_interact.getName()) bundle.putInt("faq_position", position)
            fireEvents(eventName, bundle)
        } catch (exc: Exception) {
            exc.printStackTrace()
        }

    }

    override fun getIntentValues() {
        super.getIntentValues()
        // getStringExtra can still return null, which then goes into the bundle as a null string.
        if (intent.hasExtra("entrance")) mEntrance =
            intent.getStringExtra("entrance")
    }
}

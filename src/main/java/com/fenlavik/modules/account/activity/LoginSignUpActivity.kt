/*
 * Hosts the login and sign-up screens by placing one of four fragments into the fragmentContainer
 * view. The choice depends on an intent flag and on a stored preference that selects the new or
 * old UI variant. setValues picks the starting fragment, and addLoginFragment and
 * addSignUpFragment can switch between the two later. Results from other activities are forwarded
 * to whichever fragment is in the container. setAnalytics builds an event bundle from the shared
 * date, city and car selection state plus the entrance value, then sends it through fireEvents.
 */
package com.fenlavik.modules.account.activity

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.modules.account.fragment.LoginFragment
import com.fenlavik.modules.account.fragment.LoginFragmentNew
import com.fenlavik.modules.account.fragment.SignUpFragment
import com.fenlavik.modules.account.fragment.SignUpFragmentNew
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.FragmentManagerUtil
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ViewIds

class LoginSignUpActivity : BaseActivity() {

    /**
     * Set by addSignUpFragment and reported as from_login, but only on Signup_Load events.
     */
    private var signupFromLogin = 0

    val entrance: String?
        get() = mEntrance
    /**
     * Starts as "navigation"; getIntentValues overwrites it with the "entrance" extra, so it
     * becomes null when the intent carries no such extra.
     */
    private var mEntrance: String? = "navigation"
    /**
     * Adds the booking charges and security deposit of the selected plan to the door-step delivery
     * charges, using the with-fuel fare list when fuel is selected; for example 500 + 2000 + 100
     * gives 2600. Any missing value in these chains throws, so setAnalytics calls this only when a
     * car is selected and inside its try block.
     */
    private fun getTotalAmount(): Double {
        val bookingCharges: Double
        val securityDeposit: Double
        val carToBook = CarSelection.selectedCar
        if (CarSelection.isFuelSelected) {
            bookingCharges = carToBook?.pricingTypesFareWithFuel?.get(CarSelection.pricingPlanSelected)?.bookingCharges!!
            securityDeposit = carToBook?.pricingTypesFareWithFuel?.get(CarSelection.pricingPlanSelected)?.securityDeposit!!
        } else {
            bookingCharges = carToBook?.pricingTypesFare?.get(CarSelection.pricingPlanSelected)?.bookingCharges!!
            securityDeposit = carToBook?.pricingTypesFare?.get(CarSelection.pricingPlanSelected)?.securityDeposit!!
        }
        return bookingCharges + securityDeposit + carToBook?.doorStepDeliveryCharges!!
    }

    private fun replaceFragment(fragment: Fragment, viewId: Int) {
        FragmentManagerUtil.replaceFragment(supportFragmentManager, viewId, fragment)
    }

    /**
     * The header text is set before the fragment swap, so if the preference manager or its flag is
     * null the exception is caught and the header reads "Login" while the container keeps its
     * previous content.
     */
    fun addLoginFragment() {
        findViewById<TextView>(ViewIds.txtHeader).text = "Login"
        try {
            if (preferenceManagerInstance?.loginSignupNewUiVisibility!!) replaceFragment(LoginFragmentNew(), ViewIds.fragmentContainer) else replaceFragment(LoginFragment(), ViewIds.fragmentContainer)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * from_login defaults to 0, so a call without it clears any earlier value.
     */
    fun addSignUpFragment(from_login:Int=0) {
        signupFromLogin=from_login
        findViewById<TextView>(ViewIds.txtHeader).text = "Sign up"
        try {
            if (preferenceManagerInstance?.loginSignupNewUiVisibility!!) replaceFragment(SignUpFragmentNew(), ViewIds.fragmentContainer) else replaceFragment(SignUpFragment(), ViewIds.fragmentContainer)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getIntentValues() {
        super.getIntentValues()
        mEntrance = intent.getStringExtra("entrance")
    }

    override fun setToolbarId() : View?{
        return   null
    }

    override fun setLayoutResource(): Int {
        return LayoutIds.activity_login_sign_up
    }

    /**
     * Initialises the Facebook SDK and activates app-event logging only if the SDK is not yet
     * initialised, before the first fragment is added. Sign-up opens only when IS_SIGN_UP is
     * present and true; every other case opens login.
     */
    override fun setValues() {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(applicationContext)
            AppEventsLogger.activateApp(applicationContext as Application)
        }
        try {
            if (intent.hasExtra("IS_SIGN_UP") && intent.getBooleanExtra("IS_SIGN_UP", false))
                addSignUpFragment()
            else
                addLoginFragment()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The container may hold any of the four fragment types, so each one is matched and forwarded
     * explicitly. Any other fragment, or an empty container, gets nothing beyond the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentById(ViewIds.fragmentContainer)
        when (fragment) {
            is LoginFragment -> {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
            is LoginFragmentNew -> {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
            is SignUpFragment -> {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
            is SignUpFragmentNew -> {
                fragment.onActivityResult(requestCode, resultCode, data)
            }

        }
    }

    /**
     * The back image is the only view registered for clicks, and tapping it closes the activity.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        if (view?.id == ViewIds.imgBack) {
            finish()
        }
    }

    override fun registerClickListener(): Array<View>? {
        return arrayOf<View>(findViewById<AppCompatImageView>(ViewIds.imgBack))
    }
    /**
     * Duration and Lead_Time fall back to 0.0 when a needed date is missing. The price fields read
     * the same fare list as getTotalAmount, or 0.0 when no car is selected. Some keys are added
     * only for matching events: social for the social login and signup events, method for the two
     * success events, forgot_password for email_dne_error, and from_login for Signup_Load. flow is
     * added whenever it is non-empty. Any exception is printed and the event is not sent.
     */
    fun setAnalytics(eventName: String, Social: String? = "",  method: String? = "", forgotPassword: Int = 1, flow: String = "") {
        try {
            val paramsBundle = Bundle()
            val city_st_et = StEtSelector
            paramsBundle.putString("ST", if (city_st_et.stDate != null) DateOperations.convertTimeStampToDateFormat(city_st_et.stDate!!.time) else "")
            paramsBundle.putString("ET", if (city_st_et.etDate != null) DateOperations.convertTimeStampToDateFormat(city_st_et.etDate!!.time) else "")
            paramsBundle.putString("City", if (CityListData.selectedCity != null) CityListData.selectedCity?.cityName else "")
            paramsBundle.putDouble("Duration", if (city_st_et.stDate == null || city_st_et.etDate == null) 0.0 else DateOperations.getDiffInStEt(city_st_et.stDate!!.time, city_st_et.etDate!!.time))
            paramsBundle.putDouble("Lead_Time", if (city_st_et.stDate == null) 0.0 else DateOperations.getLeadTime(city_st_et.stDate!!.time))

            paramsBundle.putString("car_model", if (CarSelection.selectedCar != null) CarSelection.selectedCar?.model else "")
            paramsBundle.putDouble("base_price", if (CarSelection.selectedCar != null) if (CarSelection.isFuelSelected) CarSelection.selectedCar!!.pricingTypesFareWithFuel!![CarSelection.pricingPlanSelected].bookingCharges!! else CarSelection.selectedCar!!.pricingTypesFare!![CarSelection.pricingPlanSelected].bookingCharges!! else 0.0)
            paramsBundle.putDouble("security_deposit", if (CarSelection.selectedCar != null) if (CarSelection.isFuelSelected) CarSelection.selectedCar!!.pricingTypesFareWithFuel!![CarSelection.pricingPlanSelected].securityDeposit!! else CarSelection.selectedCar!!.pricingTypesFare!![CarSelection.pricingPlanSelected].securityDeposit!! else 0.0)
            paramsBundle.putDouble("total_price", if (CarSelection.selectedCar != null) getTotalAmount() else 0.0)
            // Set to 1 when the string form of the last delivery address is non-empty, otherwise
            // 0.
            paramsBundle.putInt("address_cached", if (CommonData.getLastDeliverAddress(mContext).toString().length > 0) 1 else 0)

            paramsBundle.putString("IS_logged_in", if (CommonData.getUserData(mActivity)?.getData() != null) "Yes" else "No")
            paramsBundle.putString("entrance", entrance)

            if (eventName == AnalyticsEvents.Login_Social.getName() || eventName == AnalyticsEvents.Signup_Social.getName()) {
                paramsBundle.putString("social", Social)
            }
            if (eventName == AnalyticsEvents.Login_Success_Any.getName() || eventName == AnalyticsEvents.Signup1_Success_Any.getName()) {
                paramsBundle.putString("method", method)
            }
            if (eventName == AnalyticsEvents.email_dne_error.getName()) {
                paramsBundle.putInt("forgot_password", forgotPassword)
            }
            if (eventName == AnalyticsEvents.Signup_Load.getName()) {
                paramsBundle.putInt("from_login", signupFromLogin)
            }
            if (!TextUtils.isEmpty(flow)) {
                paramsBundle.putString("flow", flow)
            }
            fireEvents(eventName, paramsBundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Shows the terms and conditions screen, logs its load event and goes back when the back icon is
 * tapped. When the launching intent carries isFuelIncluded, it shows either the with-fuel or the
 * without-fuel block. It then writes a pricing-plan sentence into that block from the freeKm and
 * kilometerTariff extras. Without that extra, neither block's visibility is changed and both stay
 * as the layout sets them.
 */
package com.fenlavik

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsEvents

class TermsAndConditionsActivity : FragmentActivity() {

    private var viewCache: HashMap<Int, View?>? = null

    // Looks a view up once by id and keeps it for later calls.
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // Null entries count as misses and are looked up again.
        var mView: View? = viewCache!![viewId]
        if (mView == null) {
            mView = findViewById(viewId)
            viewCache!![viewId] = mView
        }
        return mView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_conditions)

        findViewById<TextView>(R.id.mTxtTitle).setTypeface(null, Typeface.BOLD)

        trackScreenLoad(AnalyticsEvents.PDP_TnC_Load.name)
        findViewById<ImageView>(R.id.mImgBack).setOnClickListener { onBackPressed() }

        if (intent.hasExtra("isFuelIncluded")) {
            // The false default applies only if the extra is present but holds no boolean.
            val isFuelIncluded = intent.getBooleanExtra("isFuelIncluded", false)
            // A missing string extra comes back null and appears as the text null in the sentence;
            // for example, freeKm "300 km" and kilometerTariff "12/km" give "(with fuel, 300 km
            // Limit, Extra Km @ 12/km)".
            val freeKm = intent.getStringExtra("freeKm")
            val extraKmTariff = intent.getStringExtra("kilometerTariff")
            // Exactly one of the two terms blocks is left visible, and only its own pricing text
            // is filled.
            if (isFuelIncluded) {
              findViewById<LinearLayout>(R.id.mLytWithoutFuelTc).visibility = View.GONE
              findViewById<LinearLayout>(R.id.mLytWithFuelTc).visibility = View.VISIBLE
              findViewById<TextView>(R.id.mTxtPricingPlanWithFuel).text = "The pricing plan (with fuel, $freeKm Limit, Extra Km @ $extraKmTariff) cannot be changed after the booking is made"
            } else {
              findViewById<LinearLayout>(R.id.mLytWithoutFuelTc).visibility = View.VISIBLE
              findViewById<LinearLayout>(R.id.mLytWithFuelTc).visibility = View.GONE
              findViewById<TextView>(R.id.mTxtPricingPlanWithoutFuel).text = "The pricing plan (without fuel, $freeKm Limit, Extra Km @ $extraKmTariff) cannot be changed after the booking is made"

            }
        }


    }

    private fun trackScreenLoad(method: String) {
        try {
            val params = Bundle()
            // The event is sent with an empty parameter bundle.
            AnalyticsController.getInstance(this).setAnalytics(method, params, null)
        } catch (e: Exception) {
            // A logging failure is only printed and does not affect the screen.
            e.printStackTrace()
        }
    }
}

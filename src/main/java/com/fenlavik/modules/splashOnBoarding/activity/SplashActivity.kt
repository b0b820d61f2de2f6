/*
 * Shows a splash layout and logs a load event that records whether stored user data exists. After
 * 3000 ms it opens MainActivity when the first-open preference is false, and OnboardingActivity
 * otherwise. The pending navigation lives in a Handler that onDestroy clears, so leaving within
 * the delay starts nothing afterwards.
 */
package com.fenlavik.modules.splashOnBoarding.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import com.fenlavik.MainActivity
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.utils.CommonData
import app.binding.ImageOverlayBinding

class SplashActivity : BaseActivity() {
    private lateinit var binding: ImageOverlayBinding
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, which
     * is the main thread.
     */
    private val handler = Handler()

    override fun setLayoutResource(): View {
        binding = ImageOverlayBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    override fun registerClickListener(): Array<View?>? {
        return null
    }

    private fun setAnalytics(event: String) {
        try {
            val params = Bundle()
            // "Yes" only when getUserData and its data are both non-null; any exception falls to
            // the catch and no event is sent.
            params.putString(
                "IS_logged_in",
                if (CommonData.getUserData(getMActivity()) != null &&
                    CommonData.getUserData(getMActivity()).data != null
                ) "Yes" else "No"
            )
            fireEvents(event, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setValues() {
        var event = AnalyticsEvents.Splash_Load.getName()
        setAnalytics(event)
        handler.postDelayed({
            // Only an explicit false skips onboarding; a null preference manager or true both lead
            // to OnboardingActivity.
            if(getPreferenceManagerInstance()?.isFirstOpen() == false){
                startActivity(Intent(getMActivity(), MainActivity::class.java))
            }else{
                startActivity(Intent(getMActivity(), OnboardingActivity::class.java))
            }
            overridePendingTransition(0, 0)
        }, 3000)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message, including the delayed
        // navigation.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}

/*
 * Lets a first-time user pick rental, subscription or skip, and then opens MainActivity. On
 * Android 13 and later, each pick first asks for notification permission, and the navigation
 * happens in the permission callback. On older versions it navigates at once. The pick is kept in
 * the CTA field between the click and the asynchronous callback, so CTA must be set before the
 * launcher is started. Every click also clears the first-open preference that SplashActivity
 * reads.
 */
package com.fenlavik.modules.splashOnBoarding.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import app.binding.CardPairBinding
import com.fenlavik.MainActivity
import com.fenlavik.core.base.BaseActivity
import androidx.activity.result.contract.ActivityResultContracts

class SelectionOnboardingActivity : BaseActivity() {

    private lateinit var binding: CardPairBinding
    /**
     * Set from the permission result, or forced to true below Android 13; it is sent as
     * permission_granted in the denial analytics.
     */
    private var hasNotificationPermissionGranted = false
    /**
     * Holds the last tapped option ("skip", "rental" or "subscription") for the asynchronous
     * permission callback; until a click it is empty, and startMainActivity ignores that value.
     */
    private var CTA: String = ""


    /**
     * Registered as a property initializer because AndroidX requires registerForActivityResult to
     * run before the activity is started.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            hasNotificationPermissionGranted = isGranted
            // On a denial, navigation happens whether or not the system would still show a rationale.
            if (!isGranted) {
                // The callback only runs after launch(), which onClick calls only on Android 13
                // and later, so both version checks hold whenever a denial arrives.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Continue in both cases, with or without a rationale
                        if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                            setAnalytics("Onboarding_notification_permission_click", CTA, hasNotificationPermissionGranted)
                            startMainActivity(CTA)
                        } else {
                            setAnalytics("Onboarding_notification_permission_click", CTA, hasNotificationPermissionGranted)
                            startMainActivity(CTA)
                        }
                    }
                }
            } else {

                // On a grant, two events with the same name are sent: the first has CTA and
                // permission_granted=true, the second has only CTA.
                setAnalytics("Onboarding_notification_permission_click", CTA, isGranted)
                setAnalytics("Onboarding_notification_permission_click", CTA)
                startMainActivity(CTA)
            }
        }

    override fun setLayoutResource(): View {
        binding = CardPairBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    override fun registerClickListener(): Array<View?>? {
        // onClick tells these three views apart by id.
        return arrayOf<View?>(binding!!.tvSkip, binding!!.cvRental, binding!!.cvSubscription)
    }

    override fun setValues() {
        // Load event carries only device_type, since no CTA or permission is passed.
        setAnalytics("Onboarding_rentalVsSub_load")
        binding!!.tvSkip.paint.isUnderlineText = true
    }

    /**
     * device_type is always added, and CTA and permission_granted only when non-null; for example,
     * ("x", "rental") gives device_type and CTA with no permission key. Exceptions are printed and
     * swallowed, so a failed event never stops the navigation that follows.
     */
    private fun setAnalytics(event: String, cta: String? = null, permission: Boolean? = null) {
        try {
            val params = Bundle()
            params.putString("device_type", "android")
            cta?.let {
                params.putString("CTA", it)
            }
            permission?.let {
                params.putBoolean("permission_granted", it)
            }
            fireEvents(event, params)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun startMainActivity(CTA: String?) {
        // Branches on the argument but logs the field; every caller passes the field, so both
        // match. Any other value, including the empty default, starts nothing.
        when (CTA) {
            "rental" -> {
                setAnalytics("Onboarding_rentalVsSub_click", this.CTA)
                startActivity(Intent(getMActivity(), MainActivity::class.java))
                // Zero resource ids turn off the enter and exit animations.
                overridePendingTransition(0, 0)
            }
            "subscription" -> {
                setAnalytics("Onboarding_rentalVsSub_click", this.CTA)
                val i = Intent(getMActivity(), MainActivity::class.java)
                // Only subscription puts an extra (OpenWhichTab = 1); rental and skip start the
                // same plain Intent and differ only in the logged CTA.
                i.putExtra("OpenWhichTab", 1)
                startActivity(i)
                overridePendingTransition(0, 0)
            }
            "skip" -> {
                setAnalytics("Onboarding_rentalVsSub_click", this.CTA)
                startActivity(Intent(getMActivity(), MainActivity::class.java))
                overridePendingTransition(0, 0)
            }
        }
    }

    override fun onClick(view: View?) {
        // Runs before the id check, so any click here makes SplashActivity route straight to
        // MainActivity on later launches.
        getPreferenceManagerInstance()?.setIsFirstOpen(false)
        when (view?.id) {
            binding!!.tvSkip.id -> {

                // Must be assigned before launch because the callback reads it.
                CTA = "skip"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS) // Request permission
                } else {
                    // Below Android 13, posting notifications needs no runtime grant, so the user
                    // is treated as granted and navigation is immediate.
                    hasNotificationPermissionGranted = true
                    startMainActivity(CTA)
                }

            }

            binding!!.cvRental.id ->  {

                CTA = "rental"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS) // Request permission
                } else {
                    hasNotificationPermissionGranted = true
                    startMainActivity(CTA)
                }

            }

            binding!!.cvSubscription.id ->  {

                CTA = "subscription"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS) // Request permission
                } else {
                    hasNotificationPermissionGranted = true
                    startMainActivity(CTA)
                }

            }


        }
    }
}

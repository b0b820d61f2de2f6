/*
 * Shows a three-page tour in a ViewPager with a dots indicator, logging an analytics event on
 * load, on each page change and on skip. setValues fills the adapter before attaching it to the
 * pager. The page listener keeps currentPosition, and the visibility of the title, content and
 * caption views, in step with the selected page. Tapping the title advances one page, or opens
 * SelectionOnboardingActivity from the last page, while tapping the caption goes there directly;
 * both views send their clicks to this activity's onClick.
 */
package com.fenlavik.modules.splashOnBoarding.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.binding.PagerBinding
import com.fenlavik.core.adapter.BaseViewPagerAdapter
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.modules.splashOnBoarding.fragment.TourFragment

class OnboardingActivity : BaseActivity() {
    /**
     * Lazy, so the adapter is first created inside setValues, when supportFragmentManager is
     * available.
     */
    val pagerAdapter: BaseViewPagerAdapter by lazy { BaseViewPagerAdapter(supportFragmentManager) }
    /**
     * These values are the arguments for TourFragment.getInstance. ViewPager pages are zero-based,
     * so in onPageSelected position2 (value 2) matches the third, last page rather than the
     * second.
     */
    private val position1 = 1
    private val position2 = 2
    private val position3 = 3
    private var currentPosition: Int = 0
    private lateinit var binding: PagerBinding

    override fun setLayoutResource(): View {
        binding = PagerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setValues() {

        pagerAdapter.addFragment(TourFragment.getInstance(position1))
        pagerAdapter.addFragment(TourFragment.getInstance(position2))
        pagerAdapter.addFragment(TourFragment.getInstance(position3))
        setAnalytics("Onboarding_Load")
        binding.viewPagerTour.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {

                // The comparison runs before currentPosition is updated, so it gives the direction
                // of travel: going from page 2 to page 1 logs Onboarding_Back. Because
                // setAnalytics reads currentPosition at this point, the event carries the previous
                // page number.
                if (currentPosition > position) {
                    setAnalytics("Onboarding_Back")
                } else {
                    setAnalytics("Onboarding_Next")
                }
                currentPosition = position
                // Only the page at index 2 hides the caption; every other page shows all three
                // views.
                if (position == position2) {
                    binding.titleText.visibility = View.VISIBLE
                    binding.content.visibility = View.VISIBLE
                    binding.captionText.visibility = View.GONE
                } else {
                    binding.titleText.visibility = View.VISIBLE
                    binding.content.visibility = View.VISIBLE
                    binding.captionText.visibility = View.VISIBLE
                }
            }
        })
        binding.viewPagerTour.setAdapter(pagerAdapter)
        binding.dotsIndicator.setViewPager(binding.viewPagerTour)
        binding.titleText.setOnClickListener(this)
        binding.captionText.setOnClickListener(this)
    }

    /**
     * Any exception thrown while building or firing the event is caught and printed, so analytics
     * cannot interrupt navigation.
     */
    private fun setAnalytics(name: String) {
        try {
            val params = Bundle()
            params.putInt("screen_number", this.currentPosition)
            fireEvents(name, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun registerClickListener(): Array<View?> {
        // Returns an empty array because the title and caption listeners are wired directly in
        // setValues.
        return arrayOfNulls(0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.titleText.id -> {

                // With three fragments, getCount() - 1 is 2, so pages 0 and 1 advance one step and
                // page 2 launches SelectionOnboardingActivity.
                if (binding.viewPagerTour.currentItem < pagerAdapter.getCount() - 1)
                    binding.viewPagerTour.setCurrentItem(binding.viewPagerTour.currentItem + 1, true)
                else {
                    startActivity(Intent(mActivity, SelectionOnboardingActivity::class.java))
                    // Passing 0 for both animations turns off the transition animation.
                    overridePendingTransition(0, 0)
                }
            }

            binding.captionText.id -> {
                v?.let {
                    if (binding.captionText.id == it.id) {
                        // Logs Onboarding_Skip before opening SelectionOnboardingActivity, the
                        // same target as finishing the tour.
                        setAnalytics("Onboarding_Skip")
                    }
                }
                startActivity(Intent(mActivity, SelectionOnboardingActivity::class.java))
                overridePendingTransition(0, 0)
            }
        }
    }

    override fun setToolbarId(): View? {
        return null
    }
}

/*
 * Builds a three-tab screen in which each tab is backed by a page held in ViewPagerAdapter, and
 * the TabLayout takes its tabs from the ViewPager through setupWithViewPager. setValues fills the
 * adapter, attaches it to the pager, then gives each tab a custom view with a title, and
 * tabSelected and tabUnselected recolor that title. The first tab is colored as selected by hand,
 * and later changes come from the tab listener. The vp and tab views are read directly, so
 * setValues depends on the layout from setLayoutResource already being inflated.
 */
package com.fenlavik.modules.tnc.activity

import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.modules.tnc.adapter.ViewPagerAdapter
import com.fenlavik.modules.tnc.fragment.TermsAndConditionsFragment
import kotlinx.android.synthetic.main.activity_terms_and_conditions.*
import com.fenlavik.R.color as ColorIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ViewIds

class TermsAndConditionsActivity :BaseActivity() {
    /**
     * Assigned only in setValues, so reading it earlier throws because it is lateinit.
     */
    lateinit var viewPagerAdapter: ViewPagerAdapter

    override fun setLayoutResource(): Int {
        return LayoutIds.activity_terms_and_conditions
    }

    override fun setValues() {
        viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        viewPagerAdapter.addFragment(TermsAndConditionsFragment())
        viewPagerAdapter.addFragment(TermsAndConditionsFragment())
        viewPagerAdapter.addFragment(TermsAndConditionsFragment())
        // All three fragments are added before the adapter is attached, and setupWithViewPager
        // then creates one tab per page, which is why getTabAt(0), getTabAt(1) and getTabAt(2)
        // return tabs below.
        vp.adapter = viewPagerAdapter

        tab.setupWithViewPager(vp)
        val tabOne = tab.getTabAt(0)
        tabOne?.setCustomView(LayoutIds.custom_tab)
        // The cast to TextView throws if the custom view or its tv_tab_title view is missing,
        // because a null result cannot be cast to a non-null type.
        var tvTabtitle = tabOne?.customView?.findViewById<View>(ViewIds.tv_tab_title) as TextView
        tvTabtitle.text = "Most Important"
        // The pager opens on page 0, so the first tab starts in the selected color and the other
        // two start unselected. The listener is added only afterwards, so these starting colors
        // must be set here.
        tabSelected(tabOne!!)

        val tabTwo = tab.getTabAt(1)
        tabTwo?.setCustomView(LayoutIds.custom_tab)
        tvTabtitle = tabTwo?.customView?.findViewById<View>(ViewIds.tv_tab_title) as TextView
        tvTabtitle.text = "Cancellation"
        tabUnselected(tabTwo!!)

        val tabThree = tab.getTabAt(2)
        tabThree?.setCustomView(LayoutIds.custom_tab)
        tvTabtitle = tabThree?.customView?.findViewById<View>(ViewIds.tv_tab_title) as TextView
        tvTabtitle.text = "Modification"
        tabUnselected(tabThree!!)

        // When the selection moves, the old tab is recolored as unselected and the new tab as
        // selected, while reselecting a tab changes nothing.
        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabSelected(tab)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tabUnselected(tab)
            }
            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    override fun setToolbarId(): View? {
        return null
    }

    override fun registerClickListener(): Array<View>? {
        return null
    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }

    /**
     * Handler() with no looper argument uses the calling thread's looper, so the color change is
     * queued to run after the work already waiting there. Context.getColor exists only from API 23
     * (M), so older devices take the deprecated Resources.getColor path.
     */
    private fun tabSelected(tab: TabLayout.Tab){
        val handler = Handler()
        handler.post {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tab.customView?.findViewById<TextView>(ViewIds.tv_tab_title)?.setTextColor(getColor(ColorIds.selected))
            }else{
                tab.customView?.findViewById<TextView>(ViewIds.tv_tab_title)?.setTextColor(resources.getColor(ColorIds.selected))
            }
        }
    }

    /**
     * Mirrors tabSelected with the unselected color, and uses the same deferred post and the same
     * API-level branch.
     */
    private fun tabUnselected(tab: TabLayout.Tab){
        val handler = Handler()
        handler.post {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tab.customView?.findViewById<TextView>(ViewIds.tv_tab_title)?.setTextColor(getColor(ColorIds.unselected))
            }else{
                tab.customView?.findViewById<TextView>(ViewIds.tv_tab_title)?.setTextColor(resources.getColor(ColorIds.unselected))
            }
        }
    }
}

/*
 * FragmentPagerAdapter over an in-memory fragment list. getCount and getItem read the list
 * directly, while getItemId and getItemPosition let a cleared and refilled list replace the pages
 * already shown.
 */
package com.fenlavik.core.adapter

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

/**
 * Pager adapter over a list of fragments in insertion order (page position = list index). The
 * list can be emptied and refilled, and each page can take a fraction of the pager's width so the
 * next page peeks in.
 */
class BaseViewPagerAdapter(var fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    private val fragmentList = ArrayList<Fragment>()
    private var pageWidth = 1f
    private var baseItemId = 0L

    fun addFragment(fragment: Fragment) {
        fragmentList.add(fragment)
    }

    fun resetFragmentList() {
        // Moves the id base past every id handed out so far, so fragments added after a reset get
        // new item ids. FragmentPagerAdapter finds existing fragments by item id and would
        // otherwise reuse the old ones. Example: three pages had ids 0 to 2, so after the reset
        // the new first page gets id 3.
        baseItemId += fragmentList.size
        fragmentList.clear()
        notifyDataSetChanged()
    }

    /** Width of every page as a fraction of the pager's width (1 = full width). */
    fun setPagerPageWidth(width: Float) {
        pageWidth = width
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemId(position: Int): Long {
        return baseItemId + position
    }

    override fun getItemPosition(`object`: Any): Int {
        // A page no longer in the list reports POSITION_NONE, which makes the pager remove it
        // after notifyDataSetChanged.
        val index = fragmentList.indexOf(`object`)
        return if (index >= 0) index else PagerAdapter.POSITION_NONE
    }

    override fun getPageWidth(position: Int): Float {
        return pageWidth
    }

    /**
     * A failure while restoring saved pager state is printed and ignored, so the pager starts from
     * the fragments it already holds.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

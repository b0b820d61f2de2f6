/*
 * Serves pager pages from a list in the order they were added, so page position N is the Nth call
 * to addFragment. getCount reports the list size, so fragments should be added before the adapter
 * is attached. Unlike the base class, restoreState prints and ignores any exception.
 */
package com.fenlavik.modules.tnc.adapter

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ViewPagerAdapter(var fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
    private val fragmentList = ArrayList<Fragment>()

    fun addFragment(fragment: Fragment) {
        fragmentList.add(fragment)
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    /**
     * If restoring saved pager state throws, the error is printed and the pager keeps going
     * without the saved state.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}

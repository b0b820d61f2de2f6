package com.fenlavik.core.interfaces

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.fenlavik.core.base.BaseActivity

/**
 * Contract a fragment fulfils so shared setup code can inflate its view, read its arguments, bind
 * values and wire click listeners through one set of calls.
 */
interface CoreFragmentInterface {

    /**
     * Returns the root view to show; the arguments match those passed to a fragment's view
     * creation.
     */
    fun setLayoutResource(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    /**
     * Method to get the mActivity from the Fragment.
     *
     * @return its reference in [FragmentActivity].
     */
    fun getMActivity(): FragmentActivity?

    /**
     * Method to get the Context for the Fragment.
     *
     * @return its reference in [Context].
     */
    fun getMContext(): Context?

    /**
     * Method to get the [PackageManager] for the Fragment.
     */
    fun getMPackageManager(): PackageManager?

    /**
     * Method to fetch intent values
     */
    fun getIntentValues()

    /**
     * Method to set values on the view
     */
    fun setValues()

    /**
     * Method to register click listener to the view.
     */
    fun registerClickListener(): Array<View?>

    /**
     * method to get the base activity instance
     */
    fun getBaseActivityInstance(): BaseActivity
}

/*
 * Callback that receives the zero-based index of the package card the user tapped.
 */
package com.fenlavik.modules.home.fragment

interface PackageType {
    fun onPackageTypeSelection(position: Int)
}

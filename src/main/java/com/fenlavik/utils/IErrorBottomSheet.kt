/*
 * Single-method callback contract that the error sheet's caller implements.
 */
package com.fenlavik.utils

/**
 * Told when the user taps OK on an ErrorBottomSheetDialog.
 */
interface IErrorBottomSheet {
    fun onOkClick()
}

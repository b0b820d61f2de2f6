/*
 * Request failure dialog callback whose OK tap runs the activity's takeToMainActivity.
 */
package com.fenlavik.modules.pdp.activity

import com.fenlavik.utils.CommonDialog

class ProductSummaryCarModelDetailCallback(private val productSummaryActivity: ProductSummaryActivity) :
    CommonDialog.IRequestFailureDialogClickCallback {
    override fun onOkClick() {
        productSummaryActivity.takeToMainActivity()
    }
}

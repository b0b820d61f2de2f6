/*
 * Failure-dialog callback whose OK click hands control to the activity's takeToMainActivity.
 */
package com.fenlavik.modules.booking.activity

import com.fenlavik.utils.CommonDialog

class TakeToMainOnOkCallback(val activity: BookingDetailActivity) : CommonDialog.IRequestFailureDialogClickCallback {
    override fun onOkClick() {
        activity.takeToMainActivity()
    }
}

/*
 * Login error dialog click callback whose OK handler does nothing.
 */
package com.fenlavik.modules.pdp.activity

import com.fenlavik.modules.account.fragment.LoginErrorBottomDialog

class ConfigInfoSheetCallback():LoginErrorBottomDialog.ILoginErrorDialogClickCallback {
    override fun onOkClick() {

    }

}

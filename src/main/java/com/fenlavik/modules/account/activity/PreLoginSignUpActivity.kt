/*
 * Pre-login screen whose only wired action is the email card, which opens LoginSignUpActivity;
 * setValues does nothing and no toolbar is set.
 */
package com.fenlavik.modules.account.activity

import android.content.Intent
import android.view.View

import androidx.cardview.widget.CardView

import com.fenlavik.core.base.BaseActivity

import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ViewIds

class PreLoginSignUpActivity : BaseActivity() {

    override fun setLayoutResource(): Int {
        return LayoutIds.activity_pre_login_sign_up
    }

    override fun setValues() {

    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // Any other id is ignored after the base class handling.
        when(view?.id){
            ViewIds.mCardEmail->{
                startActivity(Intent(mActivity,LoginSignUpActivity::class.java))
            }
        }
    }

    override fun registerClickListener(): Array<View> {
        // Only the email card is registered, so onClick receives only its clicks.
        return arrayOf(findViewById<CardView>(ViewIds.mCardEmail))
    }

    override fun setToolbarId(): View? {
        return null
    }

}

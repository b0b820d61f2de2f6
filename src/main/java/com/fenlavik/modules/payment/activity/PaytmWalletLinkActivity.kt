/*
 * Shows an OTP screen for linking a Paytm wallet. setValues shows the user's phone number and
 * creates a PaytmWalletViewModel. Tapping verify sends the entered OTP, the current link state,
 * the service city and the amount to that view model. When payment methods come back, the screen
 * finishes with them. Resend asks the view model for a new OTP. Any link state the view model
 * emits replaces the one read from the intent.
 */
package com.fenlavik.modules.payment.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.modules.payment.model.PaymentMethods
import com.fenlavik.modules.payment.viewModel.PaytmWalletViewModel
import com.fenlavik.utils.CommonData
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ViewIds

class PaytmWalletLinkActivity : BaseActivity() {
    private var linkState: String? = null
    private var serviceCityId: String? = null
    private var amount: Double = 0.0
    private var mPaytmWalletViewModel: PaytmWalletViewModel? = null
    override fun setLayoutResource(): Int {
        return LayoutIds.activity_paytm_wallet_link
    }

    override fun setToolbarId(): View? {
        return null
    }

    private fun setDate() {
        // The phone number comes from the user data stored through CommonData.
        findViewById<TextView>(ViewIds.mTxtOtpMessage).text = String.format("Enter OTP receive on %s",CommonData.getUserData(mContext).data.phoneNumber)
    }

    override fun registerClickListener(): Array<View?> {
        // These three views are returned for click registration, and onClick tells them apart by
        // view id.
        return arrayOf(findViewById<Button>(ViewIds.mBtnVerifyOtp),findViewById<ImageView>(ViewIds.backBtn),findViewById<TextView>(ViewIds.mTxtResend))
    }

    override fun setValues() {
        setDate()
        mPaytmWalletViewModel = PaytmWalletViewModel(mContext)
        mPaytmWalletViewModel?.paytmLinkStateLiveData?.observe(this) {
            // Overwrites the intent's link state, so the next verify sends the most recent value.
            linkState = it
        }

        mPaytmWalletViewModel?.paymentMethodsLiveData?.observe(this){
            setResultPaytmLink(it.data)
        }

    }

    /**
     * The SSO token goes into its own extra, and the whole PaymentMethods object goes in beside it
     * under "paymentMethod".
     */
    private fun setResultPaytmLink(methods: PaymentMethods) {
        val intent = Intent()
        intent.putExtra("paytmSsoToken",methods.paytmSsoToken)
        intent.putExtra("paymentMethod",methods)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id
        when (id) {
            ViewIds.mBtnVerifyOtp -> {
                // A blank or whitespace-only OTP only flags the field with an empty error and
                // sends no request.
                if (findViewById<EditText>(ViewIds.mEtOtp).text.toString().trim().isEmpty())
                    findViewById<EditText>(ViewIds.mEtOtp).error = ""
                else {
                    findViewById<EditText>(ViewIds.mEtOtp).error = null
                    mPaytmWalletViewModel?.validatePaytmLinkOtp(findViewById<EditText>(ViewIds.mEtOtp).text.toString().trim(),linkState,serviceCityId,amount)
                }
            }

            ViewIds.backBtn ->{
                finish()
            }

            ViewIds.mTxtResend ->{
                mPaytmWalletViewModel?.sentPaytmLinkOtp()
            }
        }
    }

    override fun getIntentValues() {
        super.getIntentValues()

        val intent = intent

        // All three values are read only when "linkState" is present. Otherwise amount stays 0.0
        // and serviceCityId stays null.
        if (intent.hasExtra("linkState")) {
            linkState = intent.getStringExtra("linkState")
            amount = intent.getDoubleExtra("amount",0.0)
            serviceCityId = intent.getStringExtra("serviceCityId")
        }
    }
}

package com.fenlavik.modules.payment.activity

import android.view.View
import org.greenrobot.eventbus.EventBus
import app.binding.PaymentResultBinding
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.modules.payment.amazonpay.AmazonPayController
import com.fenlavik.modules.payment.amazonpay.ApayData
import com.amazon.apay.hardened.external.model.APayError

class PaymentChargeHandlerActivity: BaseActivity() {
    private lateinit var binding: PaymentResultBinding
    override fun setLayoutResource(): View {
        binding = PaymentResultBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    /**
     * This screen reports 1004 only when APayError.fromIntent finds nothing and the intent carries a data URI.
     * Every other case reports 1006.
     */
    override fun setValues() {
        var intent = intent

        // The result of APayError.fromIntent decides which code is sent along with the incoming intent.
        val data = APayError.fromIntent(intent)
        if(data == null){
            if(intent.data != null){
                EventBus.getDefault().post(ApayData(AmazonPayController.REQUEST_CODE_AMAZON_CHARGE,intent))
                finish()
            }else{
                EventBus.getDefault().post(ApayData(AmazonPayController.REQUEST_CODE_AMAZON_FAILURE,intent))
                finish()
            }
        }else{
            EventBus.getDefault().post(ApayData(AmazonPayController.REQUEST_CODE_AMAZON_FAILURE,intent))
            // Every branch finishes, so this screen never stays open.
            finish()
        }
    }

    override fun registerClickListener(): Array<View>? {
        return null
    }
}

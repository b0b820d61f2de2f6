package com.fenlavik.modules.payment.activity

import android.view.View
import org.greenrobot.eventbus.EventBus
import app.binding.PaymentResultBinding
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.modules.payment.amazonpay.AmazonPayController
import com.fenlavik.modules.payment.amazonpay.ApayData

/**
 * This screen passes the incoming intent to EventBus under code 1003 and closes. It shows no UI of its
 * own.
 */
class PaymentHandlerActivity: BaseActivity() {
    private lateinit var binding: PaymentResultBinding
    override fun setLayoutResource(): View {
        binding = PaymentResultBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    override fun setValues() {
        var intent = intent
        EventBus.getDefault().post(ApayData(AmazonPayController.REQUEST_CODE_AMAZON_PAY_AUTH,intent))
        finish()
    }

    override fun registerClickListener(): Array<View>? {
        return null
    }
}

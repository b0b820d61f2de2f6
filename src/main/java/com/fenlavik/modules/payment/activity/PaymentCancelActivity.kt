package com.fenlavik.modules.payment.activity

import android.view.View
import org.greenrobot.eventbus.EventBus
import app.binding.PaymentResultBinding
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.modules.payment.amazonpay.AmazonPayController
import com.fenlavik.modules.payment.amazonpay.ApayData

/**
 * This is a headless result screen. It reports code 1005 with no intent through EventBus and closes
 * straight away.
 */
class PaymentCancelActivity: BaseActivity() {
    private lateinit var binding: PaymentResultBinding
    override fun setLayoutResource(): View {
        binding = PaymentResultBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    override fun setValues() {
        // finish is called right after posting, so the layout never gets a chance to be shown.
        EventBus.getDefault().post(ApayData(AmazonPayController.REQUEST_CODE_AMAZON_CANCEL,null))
        finish()
    }

    override fun registerClickListener(): Array<View>? {
        return null
    }
}

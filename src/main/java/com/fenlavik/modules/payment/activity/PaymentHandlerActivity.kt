package com.fenlavik.modules.payment.activity

import android.view.View
import org.greenrobot.eventbus.EventBus as c_2
import app.binding.PaymentResultBinding
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.modules.payment.amazonpay.ApayData

/**
 * This screen passes the incoming intent to c_2 under code 1003 and closes. It shows no UI of its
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
        c_2.getDefault().post(ApayData(1003,intent))
        finish()
    }

    override fun registerClickListener(): Array<View>? {
        return null
    }
}

/*
 * Minimal base screen for payment activities: it inflates a bare relative root, has no toolbar,
 * sets no values and registers no click views, leaving subclasses to override what they need.
 */
package com.fenlavik.modules.payment.activity

import android.view.View
import app.binding.RelativeRootBinding
import com.fenlavik.core.base.BaseActivity

open class PaymentBaseActivity: BaseActivity() {

    private lateinit var binding: RelativeRootBinding
    override fun setLayoutResource(): View {
        binding= RelativeRootBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    override fun setValues() {

    }

    override fun onClick(view: View?) {
        super.onClick(view)
    }

    override fun registerClickListener(): Array<View?>? {
        return null
    }
}

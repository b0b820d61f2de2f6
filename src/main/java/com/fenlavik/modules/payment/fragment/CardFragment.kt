/*
 * Shows the card option in the payment-method list: a "Cards" title and a row with a label and
 * card icon, built on the BaseFragment hooks for inflating, click registration and filling values.
 * A tap on the row reports PaymentEnum.Card.value to the listener. The binding is valid only
 * between setLayoutResource and onDestroyView.
 */
package com.fenlavik.modules.payment.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlavik.R.drawable as DrawableIds
import app.binding.SectionBinding
import com.fenlavik.core.base.BaseFragment
import com.fenlavik.modules.payment.interfaces.ShowMoreClickListener
import com.fenlavik.utils.enums.PaymentEnum

/**
 * The listener is supplied by the creator, or taken from the parent fragment or host when the
 * system re-creates the fragment.
 */
class CardFragment() : BaseFragment() {

    /**
     * Stays uninitialised when neither creator, parent fragment nor host supplies one; onClick
     * checks this before use.
     */
    lateinit var listener: ShowMoreClickListener

    constructor(listener: ShowMoreClickListener) : this() {
        this.listener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!::listener.isInitialized) {
            (parentFragment as? ShowMoreClickListener ?: context as? ShowMoreClickListener)?.let { listener = it }
        }
    }

    override fun registerClickListener(): Array<View>? {
        // Only the single-payment row is registered, matching the one id handled in onClick.
        return arrayOf(binding.bottomRow.singlePayment)
    }

    override fun onClick(v: View?) {
        if (v?.id == binding.bottomRow.singlePayment.id && ::listener.isInitialized) {
            listener.showMore(PaymentEnum.Card.value)
        }
    }

    override fun setValues() {
        binding.topRow.titleText.text = "Cards"
        binding.bottomRow.label.text = "Credit, Debit & ATM cards"
        // requireActivity throws if the fragment is not attached when values are set.
        binding.bottomRow.icon.setImageDrawable(requireActivity().getDrawable(DrawableIds.card_icon))
    }

    private var _binding: SectionBinding? = null
    private val binding get() = _binding!!

    override fun setLayoutResource(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = SectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding once the view is destroyed.
        _binding = null
    }
}

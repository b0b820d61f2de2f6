/*
 * Shows a single payment row for paying by UPI ID, and forwards a tap on that row to the host
 * activity. It implements the BaseFragment hooks to inflate SectionBinding, return the row as its
 * clickable view, and fill in the icon and texts. onClick matches the row's id and calls showMore
 * with the UPIId value. The binding exists only between setLayoutResource and onDestroyView.
 */
package com.fenlavik.modules.payment.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlavik.core.base.BaseFragment
import com.fenlavik.modules.payment.interfaces.ShowMoreClickListener
import com.fenlavik.utils.enums.PaymentEnum
import com.fenlavik.R.drawable as DrawableIds
import app.binding.SectionBinding

class UPIIdFragment : BaseFragment() {

    private var _binding: SectionBinding? = null
    private val binding get() = _binding!!
    private var listener: ShowMoreClickListener?=null

    companion object {

        fun newInstance(): UPIIdFragment {
            return UPIIdFragment()
        }
    }

    /**
     * Only the host context is checked; if it does not implement ShowMoreClickListener, attaching
     * throws RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is ShowMoreClickListener) {
            throw RuntimeException("$context must implement ShowMoreClickListener")
        }
        listener = context
    }

    override fun setLayoutResource(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding=SectionBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun registerClickListener(): Array<View?> {

        // singlePayment is the only view returned here, and onClick matches against its id.
        return arrayOf(binding.bottomRow.singlePayment)
    }

    override fun setValues() {

        binding.bottomRow.icon.setImageDrawable(
            requireActivity().getDrawable(
                DrawableIds.upi_icon
            )
        )

        binding.topRow.titleText.text = "UPI ID"
        binding.bottomRow.label.text = "Pay via UPI ID"

    }

    override fun  onClick(view: View?) {
        if (view?.id == binding.bottomRow.singlePayment.id){
            // Passes the enum's value rather than the enum itself.
            listener?.showMore(PaymentEnum.UPIId.value)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding with the view; binding throws if accessed after this.
        _binding =null
    }


}

package com.fenlavik.modules.booking.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.fenlavik.modules.booking.adapters.AdditionalChargeBottomAdapter
import com.fenlavik.modules.booking.model.CtaPopup
import com.fenlavik.modules.pdp.listener.DialogDismissListener

import app.binding.RecyclerBinding

/**
 * Bottom sheet listing the rows of one additional charge (its ctaData), under the popup header.
 * The button closes it; the listener hears of every dismissal. The popup is kept in the
 * arguments, and the listener is taken from the parent fragment or host when the system
 * re-creates the sheet.
 */
class AddionalChargeBottomFragment() : BottomSheetDialogFragment() {

    lateinit var listener: DialogDismissListener

    private constructor(listener: DialogDismissListener, ctaPopup: CtaPopup) : this() {
        arguments = Bundle().apply { putString("ctaPopup", Gson().toJson(ctaPopup)) }
        this.listener = listener
    }

    val ctaPopup: CtaPopup by lazy { Gson().fromJson(requireArguments().getString("ctaPopup"), CtaPopup::class.java) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!::listener.isInitialized) {
            (parentFragment as? DialogDismissListener ?: context as? DialogDismissListener)?.let { listener = it } ?: dismiss()
        }
    }

    companion object {

        fun newInstance(listener: DialogDismissListener, ctaPopup: CtaPopup): AddionalChargeBottomFragment {
            return AddionalChargeBottomFragment(listener, ctaPopup)
        }

    }

    private var _binding: RecyclerBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = RecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.headerText.text = ctaPopup.popupHeader
        binding.listView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.listView.adapter = AdditionalChargeBottomAdapter(requireContext(), ctaPopup.ctaData ?: emptyList())
        // A missing cta label keeps the layout's own button text.
        if (!ctaPopup.cta.isNullOrEmpty()) {
            binding.actionButton.text = ctaPopup.cta
        }
        binding.actionButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener.dialogDismiss()
    }
}

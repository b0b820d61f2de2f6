package com.fenlavik.modules.booking.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.booking.listener.ApproveListener

import app.binding.LinearButtonPairBinding

/**
 * Bottom sheet asking the user to approve the delivery or pickup details. Approve reports true,
 * Cancel reports false, and both close the sheet. The listener is held only in memory, and taken
 * from the parent fragment or host when the system re-creates the sheet.
 */
class ApproveBottomFragment() : BottomSheetDialogFragment() {

    lateinit var listener: ApproveListener

    private constructor(listener: ApproveListener) : this() {
        this.listener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!::listener.isInitialized) {
            (parentFragment as? ApproveListener ?: context as? ApproveListener)?.let { listener = it } ?: dismiss()
        }
    }

    companion object {

        fun newInstance(listener: ApproveListener): ApproveBottomFragment {
            return ApproveBottomFragment(listener)
        }

    }

    private var _binding: LinearButtonPairBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = LinearButtonPairBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.acceptButton.setOnClickListener {
            listener.approveDialog(true)
            dismiss()
        }
        binding.rejectButton.setOnClickListener {
            listener.approveDialog(false)
            dismiss()
        }
    }
}

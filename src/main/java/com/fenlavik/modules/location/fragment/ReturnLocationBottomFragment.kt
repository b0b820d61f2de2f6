/*
 * Bottom sheet that shows an address and one action button. Tapping the button calls the
 * listener's dialogDismiss and then closes the sheet. The address is read from and written to the
 * arguments Bundle, so it persists across recreation. setAddressStr can change the address and the
 * shown text while the sheet is open. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.fenlavik.modules.location.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.pdp.listener.DialogDismissListener

import app.binding.TextButtonBinding

/**
 * Takes the listener and address through a private constructor. The address is kept in the
 * arguments, and the listener is taken from the parent fragment or host if the system recreates
 * the fragment.
 */
class ReturnLocationBottomFragment() : BottomSheetDialogFragment() {

    lateinit var listener: DialogDismissListener

    private constructor(listener: DialogDismissListener, address: String) : this() {
        arguments = Bundle().apply { putString("address", address) }
        this.listener = listener
    }

    /**
     * Both accessors go straight to the arguments Bundle. requireArguments throws if no arguments
     * were set, and the !! throws if the key is absent, so an instance made with the bare public
     * constructor fails on first read.
     */
    var address: String
        get() = requireArguments().getString("address")!!
        set(value) = requireArguments().putString("address", value)

    /**
     * The parent fragment is checked before the context. If neither implements
     * DialogDismissListener, the sheet dismisses itself instead of staying open with an unset
     * listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!::listener.isInitialized) {
            (parentFragment as? DialogDismissListener ?: context as? DialogDismissListener)?.let { listener = it } ?: dismiss()
        }
    }

    private var _binding: TextButtonBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null at those
     * times.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(listener: DialogDismissListener, address: String): ReturnLocationBottomFragment {
            return ReturnLocationBottomFragment(listener, address)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = TextButtonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.footerText.text = address

        binding.actionButton.setOnClickListener {
            listener.dialogDismiss()
            dismiss()
        }

    }

    /**
     * The address is stored before the view is touched. If no view exists yet and binding throws,
     * the exception is caught and printed, but the new value is already kept, and onViewCreated
     * shows it later.
     */
    fun setAddressStr(address: String) {
        try {
            this.address = address

            binding.footerText.text = address
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}

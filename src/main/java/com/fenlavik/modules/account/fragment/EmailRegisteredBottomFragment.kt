/*
 * Shows a bottom sheet that closes from either of its two buttons; the verify button also reports
 * back through the listener. newInstance hands over the listener through a private constructor.
 * The public no-argument constructor lets the fragment manager rebuild the sheet, and onAttach
 * then looks the listener up again.
 */
package com.fenlavik.modules.account.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.EmailRegisteredBottomFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Confirms that an email is already registered. Only onVerifyEmail is ever called from here;
 * onEditEmail is never invoked. The listener is taken from the parent fragment or host when the
 * system re-creates the sheet.
 */
class EmailRegisteredBottomFragment() : BottomSheetDialogFragment() {

    /**
     * Set either by the private constructor or by onAttach; the verify click reads it.
     */
    lateinit var listener: IEmailRegisteredListener

    private constructor(listener: IEmailRegisteredListener) : this() {
        this.listener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Skips the lookup when newInstance already set a listener. A parent fragment wins over
        // the host context, and if neither implements the interface the sheet dismisses itself.
        if (!::listener.isInitialized) {
            (parentFragment as? IEmailRegisteredListener ?: context as? IEmailRegisteredListener)?.let { listener = it } ?: dismiss()
        }
    }

    companion object {
        fun newInstance(
            listener: IEmailRegisteredListener
        ): EmailRegisteredBottomFragment {
            return EmailRegisteredBottomFragment(

                listener = listener
            )
        }
    }

    private var _binding: EmailRegisteredBottomFragmentBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = EmailRegisteredBottomFragmentBinding.inflate(inflater, container, false)
        val view = binding.root

        binding.closeButton.setOnClickListener { dismiss() }
        binding.verifyButton.setOnClickListener {
            // Dismisses before calling back, so the callback runs while the sheet is already
            // closing.
            dismiss()
            listener.onVerifyEmail()

        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}

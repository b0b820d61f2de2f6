/*
 * Bottom sheet that shows a login error message with Cancel and Google buttons. display creates
 * it, shows it under TAG and returns it. Each button closes the sheet first and then calls the
 * matching method on the optional callback. onStart makes the sheet full width with its content's
 * height and applies DialogAnimation. It also makes the sheet non-cancelable, so the back key and
 * taps outside do not close it and only the two buttons do.
 */
package com.fenlavik.modules.account.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.style as StyleIds
import app.binding.EmailLoginErrorBinding

/**
 * The message and callback live only in these constructor properties, not in fragment arguments.
 */
class EmailLoginErrorDialog(private var errorMessage: String,
                                 private var iEmailLoginErrorDialogClickCallback: IEmailLoginErrorDialogClickCallback?): BottomSheetDialogFragment(), View.OnClickListener {

    private var _binding: EmailLoginErrorBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = EmailLoginErrorBinding.inflate(inflater, container, false)
        initializeClickListeners()
        // The message is set on the new binding before its root view is returned to the framework.
        binding.root.let {
            binding.messageText.text = errorMessage
            return it
        }
    }

    private fun initializeClickListeners() {
        binding.cancelButton.setOnClickListener(this)
        binding.googleButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Clicks on views other than the two buttons fall through with no effect.
        when (v?.id) {
            ResourceIds.cancelButton -> {
                dismiss()
                iEmailLoginErrorDialogClickCallback?.onCancelClick()
            }
            ResourceIds.googleButton -> {
                dismiss()
                iEmailLoginErrorDialogClickCallback?.onGoogleClick()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        // getDialog is null when the fragment is not shown as a dialog; then no window settings
        // are applied.
        if (dialog != null) {
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setWindowAnimations(
                StyleIds.DialogAnimation
            )
            // Both calls are needed. setCancelable(false) blocks the back key and
            // setCanceledOnTouchOutside(false) blocks taps outside the sheet.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
        }
    }
    companion object {
        val TAG = "LoginErrorBottomDialog"
        /**
         * The returned instance is already showing, so callers can keep it in order to dismiss it
         * later.
         */
        fun display(
            fragmentManager: FragmentManager,
            errorMessage: String,
            iEmailLoginErrorDialogClickCallback: IEmailLoginErrorDialogClickCallback
        ): EmailLoginErrorDialog {
            val exampleDialog =
                EmailLoginErrorDialog(
                    errorMessage, iEmailLoginErrorDialogClickCallback
                )
            exampleDialog.show(fragmentManager, TAG)
            return exampleDialog
        }
    }

    /**
     * Implemented by the caller. onCancelClick and onGoogleClick each run after the sheet has
     * begun to dismiss.
     */
    interface IEmailLoginErrorDialogClickCallback {
        fun onCancelClick()
        fun onGoogleClick()
    }
}

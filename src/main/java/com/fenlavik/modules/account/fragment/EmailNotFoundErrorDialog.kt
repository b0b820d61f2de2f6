/*
 * Shows a bottom sheet with an error message and two choices, cancel and sign up. Each choice
 * dismisses the sheet and then calls the matching method on the optional callback. The message and
 * callback come in through the constructor and live only in fields. display builds the sheet and
 * shows it under TAG. onCreateView inflates the layout, wires the clicks and sets the text, and
 * onStart sizes the window and locks it open.
 */
package com.fenlavik.modules.account.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.style as StyleIds
import app.binding.RelativeTextBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class EmailNotFoundErrorDialog(
    private var errorMessage: String,
    private var iEmailLoginErrorDialogClickCallback: IEmailNotFoundErrorDialogClickCallback?
) :
    BottomSheetDialogFragment(), View.OnClickListener {

    private var _binding: RelativeTextBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private fun initializeClickListeners() {
        binding.thirdText.setOnClickListener(this)
        binding.fourthText.setOnClickListener(this)
    }

    /**
     * Matches on the clicked view's id. Dismissing comes first, so the sheet is already closing
     * when the caller reacts. A null view or any other id does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ResourceIds.thirdText -> {
                dismiss()
                iEmailLoginErrorDialogClickCallback?.onCancelClick()
            }
            ResourceIds.fourthText -> {
                dismiss()
                iEmailLoginErrorDialogClickCallback?.onSignupClick()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =
            RelativeTextBinding.inflate(inflater, container, false)
        val view = binding.root
        // Must run after _binding is assigned, because initializeClickListeners reads binding.
        initializeClickListeners()
        binding.firstText.text = errorMessage
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Sets full width and content height once the dialog exists. Turning off cancel on back and
     * outside taps leaves the two texts as the only way to close it.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            val width = WindowManager.LayoutParams.MATCH_PARENT
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            val window = it.window
            window!!.setLayout(width, height)
            it.window!!.setWindowAnimations(StyleIds.DialogAnimation)
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
        }
    }

    interface IEmailNotFoundErrorDialogClickCallback {
        fun onCancelClick()
        fun onSignupClick()
    }

    companion object {
        val TAG = EmailNotFoundErrorDialog::class.java.simpleName

        /**
         * Shows the new sheet at once and returns it, so the caller can keep a handle for
         * dismissing it later.
         */
        fun display(
            fragmentManager: FragmentManager,
            errorMessage: String,
            iEmailLoginErrorDialogClickCallback: IEmailNotFoundErrorDialogClickCallback
        ): EmailNotFoundErrorDialog {
            val emailNotFoundErrorDialog =
                EmailNotFoundErrorDialog(
                    errorMessage,
                    iEmailLoginErrorDialogClickCallback
                )

            emailNotFoundErrorDialog.show(fragmentManager, TAG)
            return emailNotFoundErrorDialog
        }
    }
}

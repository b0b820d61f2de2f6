/*
 * Shows a login error in a bottom sheet that can't be cancelled. The card tap is its only way out:
 * it dismisses the sheet and then calls onOkClick. display builds the sheet through the secondary
 * constructor and shows it under TAG. onCreateView reads the title and message from the arguments
 * each time it runs, so the texts survive the sheet being rebuilt. onStart sizes the window and
 * turns off cancelling.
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
import app.binding.CardItemBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet for login errors. The title is optional and the message is required. Both are kept
 * in the arguments; the optional callback is null when the system re-creates the sheet.
 */
class LoginErrorBottomDialog() :
    BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Stays null after the sheet is rebuilt, so a card tap then only dismisses the sheet.
     */
    private var iLoginErrorDialogClickCallback: ILoginErrorDialogClickCallback? = null

    constructor(
        errorTitle: String?,
        errorMessage: String,
        iLoginErrorDialogClickCallback: ILoginErrorDialogClickCallback?
    ) : this() {
        // A null title is stored as null, and errorTitle then reads back null and hides the
        // subtitle.
        arguments = Bundle().apply { putString("errorTitle", errorTitle); putString("errorMessage", errorMessage) }
        this.iLoginErrorDialogClickCallback = iLoginErrorDialogClickCallback
    }

    private val errorTitle: String? get() = requireArguments().getString("errorTitle")
    /**
     * Requires the message key to be present; a sheet built with only the no-argument constructor
     * has no arguments, and requireArguments throws.
     */
    private val errorMessage: String get() = requireArguments().getString("errorMessage")!!

    private var _binding: CardItemBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private fun initializeClickListeners() {
        binding.card.setOnClickListener(this)
    }

    /**
     * When the clicked view's id is item_card, the sheet dismisses and then calls onOkClick. A
     * null view or any other id is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ResourceIds.item_card -> {
                dismiss()
                iLoginErrorDialogClickCallback?.onOkClick()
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
            CardItemBinding.inflate(inflater, container, false)
        val view = binding.root
        initializeClickListeners()
        // The title goes into subtitleText. A null or empty title hides it, and for example "Login
        // failed" shows it with that text. Visibility is set in every case, not left to the layout
        // default.
        errorTitle?.let {
            if (it.isNotEmpty()) {
                binding.subtitleText.visibility = View.VISIBLE
                binding.subtitleText.text = it
            } else {
                binding.subtitleText.visibility = View.GONE
            }
        } ?: kotlin.run {
            binding.subtitleText.visibility = View.GONE
        }
        // The message goes into titleText.
        binding.titleText.text = errorMessage
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Sets full width and content height and turns off cancel by back and by outside taps, so
        // only the card closes the sheet.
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

    interface ILoginErrorDialogClickCallback {
        fun onOkClick()
    }

    companion object {
        val TAG = LoginErrorBottomDialog::class.java.simpleName

        /**
         * errorTitle is non-null here, so callers pass "" to hide the subtitle.
         */
        fun display(
            fragmentManager: FragmentManager,
            errorTitle: String,
            errorMessage: String,
            iLoginErrorDialogClickCallback: ILoginErrorDialogClickCallback
        ): LoginErrorBottomDialog {
            val loginErrorBottomDialog =
                LoginErrorBottomDialog(
                    errorTitle,
                    errorMessage,
                    iLoginErrorDialogClickCallback
                )

            loginErrorBottomDialog.show(fragmentManager, TAG)
            return loginErrorBottomDialog
        }
    }
}

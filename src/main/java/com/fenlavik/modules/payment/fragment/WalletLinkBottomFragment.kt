/*
 * Shows a bottom sheet where the user can confirm or edit a phone number and then either cancel or
 * proceed, and reports that choice through IWalletLinkBottomFragment before dismissing. The number
 * travels in the arguments bundle. The host activity and listener come from newInstance, or from
 * onAttach when the fragment is recreated without them. onCreateView wires everything: the proceed
 * control is enabled only while the edited text passes the mobile check, and an action label
 * switches between showing and hiding the keyboard as its visibility changes.
 */
package com.fenlavik.modules.payment.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.R
import com.fenlavik.modules.payment.paymentUtil.PaymentUtil
import com.fenlavik.utils.CommonUtils
import kotlinx.android.synthetic.main.dialog_bottom_wallet_link.view.*

class WalletLinkBottomFragment() : BottomSheetDialogFragment() {

    // Being lateinit lets onAttach use isInitialized to tell whether the private constructor
    // already supplied the activity.
    lateinit var hostActivity: Activity
    var listener: IWalletLinkBottomFragment? = null

    // Only the phone number goes into the arguments bundle, which the system restores after
    // recreation; the activity and listener do not survive it.
    private constructor(phoneNumber: String, hostActivity: Activity, listener: IWalletLinkBottomFragment?) : this() {
        arguments = Bundle().apply { putString("phoneNumber", phoneNumber) }
        this.hostActivity = hostActivity
        this.listener = listener
    }

    // Throws if the fragment has no arguments or no "phoneNumber" entry, for example when it is
    // built with the public no-arg constructor and never given a bundle.
    val phoneNumber: String get() = requireArguments().getString("phoneNumber")!!

    private lateinit var mView: View

    companion object {

        /**
         * Host activity and listener go through the constructor instead of arguments; if the
         * system recreates the fragment, they are taken from the activity and parent fragment
         * it is attached to.
         */
        fun newInstance(
            phoneNumber: String,
            activity: Activity,
            fragment: IWalletLinkBottomFragment?
        ):
                WalletLinkBottomFragment = WalletLinkBottomFragment(
            phoneNumber,
            activity,
            fragment
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fragment from newInstance already has hostActivity and skips this block. A recreated
        // one has it unset and fills both fields here.
        if (!::hostActivity.isInitialized) {
            hostActivity = requireActivity()
            // The parent fragment is checked first and the attached context second; if neither
            // implements the interface, listener stays null and the buttons only dismiss.
            listener = parentFragment as? IWalletLinkBottomFragment ?: context as? IWalletLinkBottomFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.dialog_bottom_wallet_link, null)
        // This runs before the watcher below is added, so the prefilled number does not pass
        // through the enable check until the user edits it.
        mView.phone_number.setText(phoneNumber)
        mView.tv_dismiss.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
        mView.mTxtProceed.setOnClickListener {
            // Reports the trimmed current text, which may differ from the number passed in.
            listener?.onProceed(mView.phone_number.text.toString().trim())
            dismiss()
        }
        mView.phone_number.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (CommonUtils.isValidMobile(mView.phone_number.text.toString())) {
                    PaymentUtil.setTextEnable(mView.mTxtProceed, true)
                } else {
                    PaymentUtil.setTextEnable(mView.mTxtProceed, false)
                }
            }

        })
        mView.tv_action.setOnClickListener {
            // The action is chosen from the label's current text. Because the keyboard listener
            // keeps that label in sync, the tap hides the keyboard when it is shown and focuses
            // the field and opens it otherwise.
            if (mView.tv_action.text.toString().trim() ==
                hostActivity.getString(com.fenlavik.R.string.hide_keyboard)
            ) {
                CommonUtils.closeKeyboard(hostActivity)
            } else {
                mView.phone_number.requestFocus()
                CommonUtils.showKeyboard(hostActivity)
            }
        }
        // Action label follows the keyboard visibility
        CommonUtils.initKeyBoardListener(hostActivity) {
            if (it) {
                mView.tv_action.text = hostActivity.getString(com.fenlavik.R.string.hide_keyboard)
            } else {
                mView.tv_action.text = hostActivity.getString(com.fenlavik.R.string.show_keyboard)
            }
        }
        return mView
    }

    // Implemented by a parent fragment or the activity, or passed to newInstance; exactly one of
    // its two methods is called per button tap.
    interface IWalletLinkBottomFragment {
        fun onCancel()
        fun onProceed(phoneNumber: String)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

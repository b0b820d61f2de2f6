/*
 * Bottom sheet that shows the server's message in its first row and two choices below it. The
 * second row leads to password login and the third to OTP login. Each tap dismisses the sheet
 * before calling the listener, so the sheet never stays open under the next step.
 */
package com.fenlavik.modules.account.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.LinearThreeTextBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.account.listener.LoginOptionListener

/**
 * Shown when the email is already registered: the server's message, then a choice between
 * password login and OTP login.
 */
class LoginOptionBottomFragment private constructor(
    val message: String,
    val listener: LoginOptionListener
) : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(message: String, listener: LoginOptionListener): LoginOptionBottomFragment {
            return LoginOptionBottomFragment(message, listener)
        }
    }

    private var _binding: LinearThreeTextBinding? = null
    // Valid only between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LinearThreeTextBinding.inflate(inflater, container, false)
        binding.firstText.text = message
        binding.secondText.setOnClickListener {
            dismiss()
            listener.showPasswordLogin()
        }
        binding.thirdText.setOnClickListener {
            dismiss()
            listener.showOtpLogin()
        }
        return binding.root
    }

    /**
     * Drops the binding so the views are not held after they are destroyed, since the fragment
     * itself can outlive its view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

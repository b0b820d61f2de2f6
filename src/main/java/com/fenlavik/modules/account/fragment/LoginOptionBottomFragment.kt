package com.fenlavik.modules.account.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.LinearThreeTextBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.account.listener.LoginOptionListener

/**
 * Shown when the email is already registered: the server's message, then a choice between
 * password login and OTP login. The message is kept in the arguments, and the listener is taken
 * from the parent fragment or host when the system re-creates the sheet.
 */
class LoginOptionBottomFragment() : BottomSheetDialogFragment() {

    lateinit var listener: LoginOptionListener

    private constructor(message: String, listener: LoginOptionListener) : this() {
        arguments = Bundle().apply { putString("message", message) }
        this.listener = listener
    }

    val message: String get() = requireArguments().getString("message")!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!::listener.isInitialized) {
            (parentFragment as? LoginOptionListener ?: context as? LoginOptionListener)?.let { listener = it } ?: dismiss()
        }
    }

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

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

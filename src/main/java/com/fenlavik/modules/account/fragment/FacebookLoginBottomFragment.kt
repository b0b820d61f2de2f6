package com.fenlavik.modules.account.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.LinearTwoTextBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.account.listener.SocialMediaLoginListener
import com.fenlavik.utils.enums.LoginType

/**
 * Offers a choice between Facebook login and OTP login.
 */
class FacebookLoginBottomFragment
private constructor(
    val listener: SocialMediaLoginListener

) : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(
            listener: SocialMediaLoginListener
        ): FacebookLoginBottomFragment {
            return FacebookLoginBottomFragment(
                listener = listener
            )
        }
    }

    private var _binding: LinearTwoTextBinding? = null
    // Valid only between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = LinearTwoTextBinding.inflate(inflater, container, false)
        val view = binding.root

        binding.secondText.setOnClickListener {
            // The listener is told the flow came from Facebook, so the OTP path can tell it apart
            // from the Google one.
            listener.continueWithOtp(LoginType.FACEBOOK)
            dismiss()
        }
        binding.firstText.setOnClickListener {
            // Notifies before dismissing, the reverse of the email sheets.
            listener.continueWithFacebook()

            dismiss()
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

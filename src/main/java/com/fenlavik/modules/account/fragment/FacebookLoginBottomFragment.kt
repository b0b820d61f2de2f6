/*
 * Shows a bottom sheet with two texts that each close it after telling the listener which login
 * path was chosen. newInstance passes the listener through a private constructor. When the
 * fragment manager rebuilds the sheet with the no-argument constructor, onAttach takes the
 * listener from the parent fragment or the host.
 */
package com.fenlavik.modules.account.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.LinearTwoTextBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.account.listener.SocialMediaLoginListener
import com.fenlavik.utils.enums.LoginType

/**
 * Offers a choice between Facebook login and OTP login. The listener is taken from the parent
 * fragment or host when the system re-creates the sheet.
 */
class FacebookLoginBottomFragment() : BottomSheetDialogFragment() {

    /**
     * Read only inside the click handlers, after onAttach has either filled it or dismissed the
     * sheet.
     */
    lateinit var listener: SocialMediaLoginListener

    private constructor(listener: SocialMediaLoginListener) : this() {
        this.listener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener passed to newInstance is kept; otherwise the parent fragment is tried before
        // the host context.
        if (!::listener.isInitialized) {
            (parentFragment as? SocialMediaLoginListener ?: context as? SocialMediaLoginListener)?.let { listener = it } ?: dismiss()
        }
    }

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
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = LinearTwoTextBinding.inflate(inflater, container, false)
        val view = binding.root

        // secondText leads to OTP login tagged FACEBOOK, and firstText leads to Facebook login;
        // both call the listener before dismissing.
        binding.secondText.setOnClickListener {
            listener.continueWithOtp(LoginType.FACEBOOK)
            dismiss()
        }
        binding.firstText.setOnClickListener {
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

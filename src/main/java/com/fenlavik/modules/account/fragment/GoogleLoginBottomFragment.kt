/*
 * Shows a bottom sheet that lets the user pick Google login or OTP login, with a title and
 * subtitle that can be replaced. newInstance goes through a private constructor that writes both
 * texts into the arguments and keeps the listener in a field. onAttach restores the listener after
 * the system rebuilds the sheet. onCreateView reads the texts back from the arguments, applies
 * only the non-empty ones and wires the two choices.
 */
package com.fenlavik.modules.account.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.LinearFourTextBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.account.listener.SocialMediaLoginListener
import com.fenlavik.utils.enums.LoginType

/**
 * Offers a choice between Google login and OTP login. An empty title or subtitle keeps the
 * layout's own text. Both are kept in the arguments, and the listener is taken from the parent
 * fragment or host when the system re-creates the sheet.
 */
class GoogleLoginBottomFragment() : BottomSheetDialogFragment() {

    lateinit var listener: SocialMediaLoginListener

    private constructor(
        listener: SocialMediaLoginListener,
        title: String = "",
        subTitle: String = ""
    ) : this() {
        // Both keys are always written, even as empty strings, so the getters below never see a
        // missing key after this constructor.
        arguments = Bundle().apply { putString("title", title); putString("subTitle", subTitle) }
        this.listener = listener
    }

    /**
     * requireArguments throws IllegalStateException if the sheet was built with the bare
     * no-argument constructor and never given arguments.
     */
    val title: String get() = requireArguments().getString("title")!!
    val subTitle: String get() = requireArguments().getString("subTitle")!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener from newInstance is kept; otherwise the parent fragment is tried before the
        // host, and the sheet dismisses itself if neither fits.
        if (!::listener.isInitialized) {
            (parentFragment as? SocialMediaLoginListener ?: context as? SocialMediaLoginListener)?.let { listener = it } ?: dismiss()
        }
    }

    companion object {
        fun newInstance(
            listener: SocialMediaLoginListener,
            title: String = "",
            subTitle: String = "",


        ): GoogleLoginBottomFragment {
            return GoogleLoginBottomFragment(
                listener = listener,
                title = title,
                subTitle = subTitle


            )
        }
    }

    private var _binding: LinearFourTextBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = LinearFourTextBinding.inflate(inflater, container, false)
        val view = binding.root
        // The title goes into second and the subtitle into first. For example, title "Sign in"
        // replaces second's text, while "" leaves the layout's own text.
        if(title.isNotEmpty())
            binding.second.text = title
        if(subTitle.isNotEmpty())
        binding.first.text = subTitle
        // fourth leads to OTP login tagged GOOGLE and third to Google login; each calls the
        // listener and then dismisses.
        binding.fourth.setOnClickListener {
            listener.continueWithOtp(LoginType.GOOGLE)
            dismiss()
        }
        binding.third.setOnClickListener {
            listener.continueWithGoogle()

            dismiss()
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

/*
 * Bottom sheet that asks for an email address and hands it, with fbId, to a RegisterUser listener.
 * onAttach takes a listener from the parent fragment or host if none was passed in. onCreateView
 * logs a load event. onViewCreated wires the input and buttons. Typing enables labelText only for
 * text that CommonUtils.isValidEmail accepts. Tapping labelText hides hintText and runs
 * verifyEmailId, which checks the text again before logging a submit event and calling verifyUser.
 */
package com.fenlavik.modules.account.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.account.listener.RegisterUser
import com.fenlavik.utils.CommonUtils
import app.binding.EditRowBinding

/**
 * fbId is handed unchanged to verifyUser together with the typed address. It is kept in the
 * arguments, and the listener is taken from the parent fragment or host, when the system re-creates
 * the sheet.
 */
class EmailBottomFragment() : BottomSheetDialogFragment() {

    /**
     * Set by newInstance or by onAttach. onCreateView calls it directly, so it must be set by
     * then.
     */
    lateinit var listener: RegisterUser

    private constructor(fbId: String, listener: RegisterUser) : this() {
        arguments = Bundle().apply { putString("fbId", fbId) }
        this.listener = listener
    }

    /**
     * Throws if the arguments are missing or have no "fbId" entry. newInstance always stores one.
     */
    val fbId: String get() = requireArguments().getString("fbId")!!

    private var _binding: EditRowBinding? = null
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is tried first and the host context second. If neither implements
        // RegisterUser, the field stays unset.
        if (!::listener.isInitialized) {
            (parentFragment as? RegisterUser ?: context as? RegisterUser)?.let { listener = it }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = EditRowBinding.inflate(inflater, container, false)
        val view: View = binding.root
        listener.registerUserAnalytics("FB_email_load")
        return view
    }

    companion object {
        fun newInstance(fbId: String, listener: RegisterUser)
                = EmailBottomFragment(fbId, listener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.labelText.setOnClickListener {
            binding.hintText.visibility = View.GONE
            verifyEmailId()
        }
        // avatarView only closes the sheet; nothing is reported to the listener.
        binding.avatarView.setOnClickListener {
            this@EmailBottomFragment.dismiss()
        }

        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Runs on every edit, so the submit control follows the current text. For example,
            // deleting the last character of a valid address disables it again.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (CommonUtils.isValidEmail(s.toString())) {
                    binding.labelText.isEnabled = true
                } else {
                    binding.labelText.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun verifyEmailId() {
        if (!TextUtils.isEmpty(binding.nameInput.text.toString()) && Patterns.EMAIL_ADDRESS.matcher(
                binding.nameInput.text.toString()
            ).matches()
        ) {
            listener.registerUserAnalytics("FB_email_verify_submit")
            listener.verifyUser(binding.nameInput.text.toString(), fbId)
        }
    }
}

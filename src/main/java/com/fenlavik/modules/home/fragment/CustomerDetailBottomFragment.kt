/*
 * Shows a bottom sheet form prefilled from an OTP verify response, with firstInput taking an email
 * and secondInput a name. The response travels as Gson JSON in the arguments and is parsed back
 * lazily through data. checkFieldForContinueBtn enables binding.title, which acts as the continue
 * control, whenever either field changes. Tapping it dismisses the sheet and passes the name, the
 * email and the response's phone number to the listener.
 */
package com.fenlavik.modules.home.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.fenlavik.modules.home.model.chauffeur.ChauffeurOtpVerifyResponse
import com.fenlavik.utils.CommonUtils

import app.binding.EditFormBinding

/**
 * Details form shown after OTP verification and prefilled from the response; instances come from
 * newInstance. The response is kept in the arguments; the listener is an object of its screen, so
 * a sheet that the system re-creates without one from its parent fragment or host closes.
 */
class CustomerDetailBottomFragment() : BottomSheetDialogFragment() {

    /**
     * Set by the private constructor or found in onAttach; it is lateinit, so reading it while
     * unset throws.
     */
    lateinit var listener: CustomerDetail

    private constructor(data: ChauffeurOtpVerifyResponse, listener: CustomerDetail) : this() {
        // Only the response is saved in the arguments, as JSON; the listener is not, which is why
        // onAttach looks it up again.
        arguments = Bundle().apply { putString("data", Gson().toJson(data)) }
        this.listener = listener
    }

    /**
     * Parsed once per instance on first read, so later reads return the same object; a re-created
     * sheet parses again from the restored arguments.
     */
    val data: ChauffeurOtpVerifyResponse by lazy {
        Gson().fromJson(requireArguments().getString("data"), ChauffeurOtpVerifyResponse::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener from newInstance is kept; otherwise the parent fragment is tried before the
        // host.
        if (!::listener.isInitialized) {
            (parentFragment as? CustomerDetail ?: context as? CustomerDetail)?.let { listener = it } ?: dismiss()
        }
    }

    private var _binding: EditFormBinding? = null
    private val binding get() = _binding!!

    companion object {
        fun newInstance(data: ChauffeurOtpVerifyResponse, listener: CustomerDetail): CustomerDetailBottomFragment {
            return CustomerDetailBottomFragment(data, listener)
        }
    }

    private fun checkFieldForContinueBtn() {
        when {
            // The email is checked first, trimmed; the name only has to be non-empty, so a name
            // made of spaces passes.
            !CommonUtils.isValidEmail(binding.firstInput.text.toString().trim())  -> {
                binding.title.isEnabled = false
            }
            binding.secondInput.text.toString().isEmpty() -> {
                binding.title.isEnabled = false
            }
            else -> {
                binding.title.isEnabled = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EditFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = data

        // Customer may be null; a null customer or an empty value leaves the field blank.
        if (data.data.customer != null && data.data.customer.name.isNotEmpty()) {
            binding.secondInput.setText(data.data.customer.name)
        }
        if (data.data.customer != null && data.data.customer.email.isNotEmpty()) {
            binding.firstInput.setText(data.data.customer.email)
        }
        // The watchers are added below, after the prefill, so the button state has to be set here
        // once by hand.
        checkFieldForContinueBtn()

        binding.title.setOnClickListener {
            // Hides the footer and dismisses before reporting; secondInput goes as the name and
            // firstInput as the email.
            binding.footer.visibility = View.GONE
            dismiss()
            listener.onContinue(binding.secondInput.text.toString(), binding.firstInput.text.toString(), data.data.phoneNumber)
        }
        // Closing this way never calls onContinue.
        binding.icon.setOnClickListener {
            dismiss()
        }
        // Both watchers re-run the same check on every change to either field.
        binding.secondInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkFieldForContinueBtn()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.firstInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkFieldForContinueBtn()
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }
}

/*
 * Bottom sheet that collects a phone number and passes it to a RegisterChauffeurUser listener. A
 * text watcher enables titleText only while CommonUtils.isValidPhone accepts the current input.
 * Tapping titleText sends the trimmed input to onContinue and closes the sheet; tapping icon
 * closes it without calling the listener. The binding is set in onCreateView and cleared in
 * onDestroyView.
 */
package com.fenlavik.modules.home.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.utils.CommonUtils
import app.binding.ImageEditBinding

class MobileNumberBottomFragment private constructor(val listener: RegisterChauffeurUser) :
    BottomSheetDialogFragment() {
    private var _binding: ImageEditBinding? = null

    companion object {
        /**
         * The listener can only be supplied through this factory because the constructor is
         * private.
         */
        fun newInstance(listener: RegisterChauffeurUser): MobileNumberBottomFragment {
            return MobileNumberBottomFragment(listener)
        }

    }

    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ImageEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // titleText acts as the continue button. Its enabled state is driven by the text watcher
        // below.
        binding.titleText.setOnClickListener {
            binding.detailText.visibility = View.GONE
            // Validation in onTextChanged checks the untrimmed text, while the listener receives
            // the trimmed value.
            listener.onContinue(binding.input.text.toString().trim())
            dismiss()
        }
        // Closes the sheet without reporting any number to the listener.
        binding.icon.setOnClickListener {
            dismiss()
        }

        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs after every edit, so the enabled state of titleText tracks each keystroke
                // and turns off again as soon as the input stops validating.
                if (CommonUtils.isValidPhone(s.toString())) {
                    binding.titleText.isEnabled = true
                } else {
                    binding.titleText.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

    }
}

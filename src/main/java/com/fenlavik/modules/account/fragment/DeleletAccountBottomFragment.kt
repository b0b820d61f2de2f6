/*
 * Bottom sheet that asks whether to delete the account. Tapping secondText sends
 * deleteAccount(true) and tapping firstText sends deleteAccount(false); both taps then close the
 * sheet. The listener is set only through newInstance. A sheet re-created with the no-argument
 * constructor has no listener, so its taps close it without a callback.
 */
package com.fenlavik.modules.account.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.account.listener.DeleteAccountListener
import app.binding.TwoTextBinding

class DeleletAccountBottomFragment() : BottomSheetDialogFragment() {

    lateinit var listener: DeleteAccountListener
        private set

    private constructor(listener: DeleteAccountListener) : this() {
        this.listener = listener
    }

    private var _binding: TwoTextBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = TwoTextBinding.inflate(inflater, container, false)
        val view: View = binding.root
        binding.secondText.setOnClickListener {
            if (::listener.isInitialized) listener.deleteAccount(true)
            this@DeleletAccountBottomFragment.dismiss()
        }
        binding.firstText.setOnClickListener {
            if (::listener.isInitialized) listener.deleteAccount(false)
            this@DeleletAccountBottomFragment.dismiss()
        }
        return view
    }
    companion object {
        fun newInstance(listener: DeleteAccountListener) = DeleletAccountBottomFragment(listener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

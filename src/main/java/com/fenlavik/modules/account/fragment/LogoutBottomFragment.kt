package com.fenlavik.modules.account.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemTitleBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.account.listener.LogoutListener

/**
 * Bottom sheet asking to confirm logout. The listener is held as a constructor property, so it
 * exists only while this instance lives and is never saved in the arguments bundle.
 */
class LogoutBottomFragment private constructor(val listener: LogoutListener) :
    BottomSheetDialogFragment() {

    companion object {
        fun newInstance(listener: LogoutListener): LogoutBottomFragment {
            return LogoutBottomFragment(listener)
        }
    }

    // region PRIVATE PROPERTIES
    private var _binding: ItemTitleBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    // end region

    // region FRAGMENT OVERRIDE METHODS
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ItemTitleBinding.inflate(inflater, container, false)
        binding.secondaryText.setOnClickListener {
            // The listener runs before dismiss, so logout starts even if the sheet is torn down
            // right after.
            listener.logout()
            this.dismiss()
        }

        binding.primaryText.setOnClickListener {
            this.dismiss()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    // end region
}

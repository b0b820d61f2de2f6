package com.fenlavik.modules.account.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemTitleBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.modules.account.listener.LogoutListener

/**
 * Bottom sheet asking to confirm logout. The listener is supplied by the creator, or taken from the
 * parent fragment or host when the system re-creates the sheet.
 */
class LogoutBottomFragment() : BottomSheetDialogFragment() {

    lateinit var listener: LogoutListener

    private constructor(listener: LogoutListener) : this() {
        this.listener = listener
    }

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
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!::listener.isInitialized) {
            (parentFragment as? LogoutListener ?: context as? LogoutListener)?.let { listener = it }
        }
    }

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

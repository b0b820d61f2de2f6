/*
 * Shows a bottom sheet where the user picks one of two chauffeur trip types, local rental or
 * outstation, and reports the pick to a TripType listener. The listener comes from newInstance or,
 * if it is still unset at attach time, from the parent fragment or the host context. The view
 * binding exists only between onCreateView and onDestroyView. Tapping a card highlights it, passes
 * its trip type to onTripTypeSelection and closes the sheet after a short delay. The back button
 * closes the sheet at once and then calls onNavigateBack.
 */
package com.fenlavik.modules.home.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.utils.enums.ChauffeurTripType
import com.fenlavik.R.dimen as Dimen
import app.binding.TripTypeBottomBinding

class TripTypeBottomFragment() :
    BottomSheetDialogFragment() {

    lateinit var listener: TripType

    private constructor(listener: TripType) : this() {
        this.listener = listener
    }

    private var _binding: TripTypeBottomBinding? = null
    /**
     * Throws if it is read outside the onCreateView to onDestroyView window, because _binding is
     * null there.
     */
    private val binding get() = _binding!!

    private fun dismissDialog() {
        // Runs dismiss() 100 ms later on the main thread instead of inside the click handler.
        Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, 100)
    }

    companion object {
        /**
         * The listener is passed through the constructor, not through the arguments bundle, so a
         * sheet that the system re-creates without one from its parent fragment or host closes.
         */
        fun newInstance(listener:TripType):TripTypeBottomFragment{
            return TripTypeBottomFragment(listener)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only runs when the constructor did not set the listener, and it checks the parent
        // fragment before the host context.
        if (!::listener.isInitialized) {
            (parentFragment as? TripType ?: context as? TripType)?.let { listener = it } ?: dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TripTypeBottomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cardLocalRental.setOnClickListener {
            // The tapped card gets the selected stroke and the other card gets the default one, so
            // only one card looks selected.
            binding.cardLocalRental.strokeWidth = context?.resources?.getDimension(Dimen.cardStrokeSelected)?.toInt()!!
            binding.cardOutstation.strokeWidth = context?.resources?.getDimension(Dimen.cardStrokeDefault)?.toInt()!!
            listener.onTripTypeSelection(ChauffeurTripType.LOCAL_RENTAL.type)
            dismissDialog()
        }

        binding.cardOutstation.setOnClickListener {
            binding.cardLocalRental.strokeWidth = context?.resources?.getDimension(Dimen.cardStrokeDefault)?.toInt()!!
            binding.cardOutstation.strokeWidth = context?.resources?.getDimension(Dimen.cardStrokeSelected)?.toInt()!!
            listener.onTripTypeSelection(ChauffeurTripType.OUTSTATION.type)
            dismissDialog()
        }

        binding.btnBack.setOnClickListener {
            // Here the sheet closes at once, with no delay, before the listener is told to
            // navigate back.
            dismiss()
            listener.onNavigateBack()
        }

    }
}

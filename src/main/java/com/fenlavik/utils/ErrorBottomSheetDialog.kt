/*
 * Shows an error sheet whose message, image and follow-up action are supplied through newInstance
 * and applied when the view is inflated.
 */
package com.fenlavik.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenlavik.R.id as ResourceIds
import com.fenlavik.R.layout as LayoutIds

/**
 * Bottom sheet with an error message, an optional image (0 hides it) and an OK button that
 * dismisses the sheet and then tells the listener.
 */
class ErrorBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Set only by newInstance and kept on this instance rather than in the fragment arguments. A
     * sheet the system recreates by itself comes back with no message, no image and no listener.
     */
    private var message: String? = null
    private var drawable: Int = 0
    private var listener: IErrorBottomSheet? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.error_bottom_sheet, container, false)
        view.findViewById<TextView>(ResourceIds.errorMessage).text = message
        val image = view.findViewById<ImageView>(ResourceIds.errorImage)
        // Zero means no image: the view is removed from the layout rather than left blank.
        if (drawable != 0) {
            image.setImageResource(drawable)
        } else {
            image.visibility = View.GONE
        }
        view.findViewById<Button>(ResourceIds.errorOk).setOnClickListener {
            // Dismissal is requested before the listener runs, so anything the listener opens
            // appears after the sheet has been asked to close. The ?. call skips the callback when
            // no listener was set.
            dismiss()
            listener?.onOkClick()
        }
        return view
    }

    companion object {
        fun newInstance(message: String?, drawable: Int, listener: IErrorBottomSheet): ErrorBottomSheetDialog {
            val dialog = ErrorBottomSheetDialog()
            dialog.message = message
            dialog.drawable = drawable
            dialog.listener = listener
            return dialog
        }
    }
}

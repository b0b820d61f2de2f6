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
 * dismisses the sheet and then tells the listener. The message and image are kept in the
 * arguments; a sheet that the system re-creates has no listener, and OK only closes it.
 */
class ErrorBottomSheetDialog : BottomSheetDialogFragment() {

    private val message: String? get() = requireArguments().getString("message")
    private val drawable: Int get() = requireArguments().getInt("drawable")
    private var listener: IErrorBottomSheet? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.error_bottom_sheet, container, false)
        view.findViewById<TextView>(ResourceIds.errorMessage).text = message
        val image = view.findViewById<ImageView>(ResourceIds.errorImage)
        if (drawable != 0) {
            image.setImageResource(drawable)
        } else {
            image.visibility = View.GONE
        }
        view.findViewById<Button>(ResourceIds.errorOk).setOnClickListener {
            dismiss()
            listener?.onOkClick()
        }
        return view
    }

    companion object {
        fun newInstance(message: String?, drawable: Int, listener: IErrorBottomSheet): ErrorBottomSheetDialog {
            val dialog = ErrorBottomSheetDialog()
            dialog.arguments = Bundle().apply { putString("message", message); putInt("drawable", drawable) }
            dialog.listener = listener
            return dialog
        }
    }
}

/*
 * Turns four single-character text fields into one code entry, moving focus forward when a field
 * gets a character and back when one is cleared, and enabling the submit view only once all fields
 * are filled. One instance is attached per field, and the view it gets decides which neighbour
 * receives focus. The editText array must hold the fields in on-screen order, indexes 0 to 3.
 */
package com.fenlavik.modules.account.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fenlavik.R.id as ResourceIds

class CustomTextWatcher(private val view: View, private val editText: Array<EditText>, private val mLytOtpSubmit: TextView) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        val text = charSequence.toString()
    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        val text = charSequence.toString()
    }

    override fun afterTextChanged(editable: Editable) {
        val text = editable.toString()
        // Deleting inside afterTextChanged calls this method again with the trimmed one-character
        // text, and that nested call moves the focus. The outer call still sees the longer text,
        // so it moves nothing.
        if (text.length > 1)
            editable.delete(1, editable.length)
        // The first field has no previous field to return to, and the last has no next field to
        // advance to.
        when (view.id) {
            ResourceIds.otpDigit1 -> if (text.length == 1) {
                editText[1].requestFocus()
            }
            ResourceIds.otpDigit2 -> if (text.isEmpty()) {
                editText[0].requestFocus()
            } else if (text.length == 1) {
                editText[2].requestFocus()
            }
            ResourceIds.otpDigit3 -> if (text.isEmpty()) {
                editText[1].requestFocus()
            } else if (text.length == 1) {
                editText[3].requestFocus()
            }
            ResourceIds.otpDigit4 -> if (text.isEmpty()) {
                editText[2].requestFocus()
            }
        }
        mLytOtpSubmit.setEnabled(isAllTextValid)
    }

    /**
     * Scans every field on each edit, so clearing any field disables submit again.
     */
    private val isAllTextValid: Boolean
        private get() {
            for (aEditText in editText) if (aEditText.text.toString().isEmpty()) return false
            return true
        }
}

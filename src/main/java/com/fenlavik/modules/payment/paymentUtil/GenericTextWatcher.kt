package com.fenlavik.modules.payment.paymentUtil

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.fenlavik.R

/**
 * Expects exactly six fields in order mEdtOne..mEdtSix; indices up to 5 are used, so a shorter array
 * throws.
 */
class GenericTextWatcher(private val view: View,private val editText: Array<EditText>
                         , private val mLytOtpSubmit: LinearLayout) : TextWatcher{
    override fun beforeTextChanged(arg0: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(arg0: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        val text = editable.toString()
        when (view.id) {
            // A typed digit moves focus forward, and clearing a field moves focus back one, e.g.
            // emptying mEdtThree focuses editText[1].
            R.id.mEdtOne -> if (text.length == 1) editText[1].requestFocus()
            R.id.mEdtTwo -> if (text.length == 1) editText[2].requestFocus() else if (text.isEmpty()) editText[0].requestFocus()
            R.id.mEdtThree -> if (text.length == 1) editText[3].requestFocus() else if (text.isEmpty()) editText[1].requestFocus()
            R.id.mEdtFour -> if (text.length == 1) editText[4].requestFocus() else if (text.isEmpty()) editText[2].requestFocus()
            R.id.mEdtFive -> if (text.length == 1) editText[5].requestFocus() else if (text.isEmpty()) editText[3].requestFocus()
            // The last field never advances, it only steps back when cleared.
            R.id.mEdtSix -> if (text.isEmpty()) editText[4].requestFocus()
        }
        // Submit is enabled only once all fields hold at least one character.
        mLytOtpSubmit.isEnabled = isAllTextValid()
    }

    private fun isAllTextValid(): Boolean {
        for (editText in editText) {
            if (editText.text.toString().isEmpty()) return false
        }
        return true
    }

}

/*
 * Validates a card form as the user types and when focus leaves a field, enabling the pay button
 * only when number, name, expiry and CVV all pass. Each instance watches one editView with its
 * textInputView, and the view's id picks which check runs and which hint and error text it writes.
 * Every path first calls checkAllValidForCCDCFields, which rechecks the whole form through the
 * shared editText array without touching any layout. For the card number, onTextChanged sets the
 * network image and validates, then afterTextChanged regroups the digits into blocks of four. The
 * isUpdating flag stops that regrouping from re-entering itself.
 */
package com.fenlavik.modules.payment.paymentUtil

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fenlavik.R
import com.google.android.material.textfield.TextInputLayout
import com.razorpay.Razorpay
import java.util.LinkedList

/**
 * editView and textInputView are the watched field and its layout, editText holds every form field
 * for the combined check, and payCta is the button that gets enabled.
 */
class CardExpiryTextWatcher(
    private val editView: EditText,
    private val textInputView: TextInputLayout,
    private val payCta: TextView,
    private val editText: Array<EditText>,
    private val textInputLayouts: Array<TextInputLayout>,
    private var mRazorpay: Razorpay? = null
) : TextWatcher, View.OnFocusChangeListener {

    // Digits in groups of four separated by single spaces, no trailing space
    private val regexp =
        "^(\\d{4}\\s)*\\d{0,4}(?<!\\s)$"

    /**
     * Set while formattingCardNumber edits the Editable, because those edits fire afterTextChanged
     * again.
     */
    private var isUpdating = false

    private fun cardValidation(s : CharSequence){

        // Text holding anything other than digits and spaces skips every check here.
        if(s.toString().isNotEmpty()) {
            if (s.toString().matches("[0-9 ]+".toRegex())) {
                // The length includes spaces, so once grouped, six characters are four digits, a
                // space and one digit. At that point the network image is looked up, and below six
                // the image is cleared.
                if (s.toString().length == 6) {
                    PaymentUtil.setCardImage(mRazorpay?.getCardNetwork(s.toString()), editView)
                } else if (s.toString().length < 6) {
                    PaymentUtil.setCardImage("", editView)
                }
                // Nineteen characters are sixteen digits plus three group spaces, the only length
                // at which the field shows a validity result.
                if (s.toString().length == 19) {
                    checkAllValidForCCDCFields()
                    checkCardNumberValidation(true, editView, textInputView)
                } else {
                    checkAllValidForCCDCFields()
                    textInputView.hint = "Card number"
                    textInputView.error = null

                }
            }
        }else{
            try {
                val sb = StringBuilder(s)
                sb.replace(sb.length-1,sb.length, "")
                editView.setText(sb)
                editView.setSelection(sb.length)
            }catch (e : Exception){
                e.printStackTrace()
            }
        }

    }

    /**
     * Each check runs with updateLayout false, so only the pay button changes. A field whose id is
     * missing from editText leaves its flag false and keeps the button disabled.
     */
    private fun checkAllValidForCCDCFields() : Boolean{
        var isCardNumberValid = false
        var isCardNameValid = false
        var isExpiryDateValid = false
        var isCvvValid = false
        for (i in editText.indices){
            when(editText[i].id){
                R.id.etCardNumber->{
                    isCardNumberValid = checkCardNumberValidation(false, editText[i])
                }
                R.id.etCardName->{
                    isCardNameValid = checkCardNameValidation(false, editText[i])
                }
                R.id.etCvv->{
                    isCvvValid = checkCvvValidation(false, editText[i])
                }
                R.id.etExpiryDate->{
                    isExpiryDateValid = checkExpiryDateValidation(false, editText[i])
                }
            }
        }
        return if(!isCardNumberValid || !isCardNameValid || !isExpiryDateValid || !isCvvValid){
            PaymentUtil.setTextEnable(payCta, false)
            false
        }else{
            PaymentUtil.setTextEnable(payCta, true)
            true
        }

    }

    private fun checkCardNameValidation(
        updateLayout: Boolean = false,
        text: EditText,
        layout: TextInputLayout? = null
    ): Boolean {
        // Whitespace-only input such as "   " trims to empty and counts as missing.
        if(text.text.toString().trim().isEmpty()){
            if (updateLayout) {

                layout?.hint = "Invalid name on the card"
                layout?.error = " "
            }
            return false
        }

        if (updateLayout) {
            layout?.hint = "Name on the card"
            layout?.error = null
        }


        return true
    }

    private fun checkCardNumberValidation(
        updateLayout: Boolean = false,
        text: EditText,
        layout: TextInputLayout? = null
    ): Boolean {
        val stringVal = text.text.toString()
        // Spaces are removed so that "4111 1111 1111 1111" reaches isValidCardNumber as sixteen
        // digits. mRazorpay must be set here because of the !! operator.
        val value = stringVal.trim().replace(" ".toRegex(), "")
        if (value.isNotEmpty() && mRazorpay!!.isValidCardNumber(value)) {
            if (updateLayout) {
                layout?.error = null
                layout?.hint = "Card number"
            }
            return true
        }
        if (updateLayout) {
            layout?.hint = "Invalid card number"
            // The error is a single space so the layout shows its error state while the message
            // itself appears through the hint.
            layout?.error = " "
        }
        return false
    }

    private fun checkCvvValidation(
        updateLayout: Boolean = false,
        text: EditText,
        layout: TextInputLayout? = null
    ): Boolean {
        val stringVal = text.text.toString()
        val value = stringVal.trim()
        // Only the trimmed length decides, so three or four characters pass.
        if (value.length < 3 || value.length > 4) {
            if (updateLayout) {

                layout?.hint = "Invalid CVV"
                layout?.error = " "
            }

            return false
        } else {
            if (updateLayout) {
                layout?.hint = "CVV"
                layout?.error = null
            }

            return true
        }
    }

    private fun checkExpiryDateValidation(
        updateLayout: Boolean = false,
        text: EditText,
        layout: TextInputLayout? = null
    ): Boolean {
        val string = text.text.toString()
        // Passes on exactly five characters containing a slash, for example "12/34".
        if (string.length == 5 && string.contains("/")) {
            val result: Array<String> = string.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            if (updateLayout) {

                layout?.hint = "Expiry date (MM/YY)"
                layout?.error = null

            }
            return true
        } else {
            if (updateLayout) {
                layout?.hint = "Invalid expiry date"
                layout?.error = " "

            }
            return false
        }
    }

    // Regroups the card number into blocks of four digits separated by spaces
    private fun formattingCardNumber(editable: Editable){
        var str = editable.toString()
        // Text that already matches the grouping, such as "4111 11", is left untouched, which also
        // ends the recursion after a regroup.
        if (isUpdating || str.matches(regexp.toRegex())) {
            return
        }
        isUpdating = true

        // Space positions are collected first and then deleted from the last one backwards, so
        // each deletion leaves the earlier indices valid.
        val deque = LinkedList<Int>()
        var spaceIndex = str.indexOf(SPACE_CHAR)
        while (spaceIndex >= 0) {
            deque.offerLast(spaceIndex)
            spaceIndex = str.indexOf(SPACE_CHAR, spaceIndex + 1)
        }
        while (deque.isNotEmpty()) {
            val i = deque.removeLast()
            editable.delete(i, i + 1)
        }
        var i = 0
        while (true) {
            // Space slots fall at 4, 9, 14, since every inserted space shifts the next group by
            // one.
            val j = (i + 1) * GROUPSIZE + i
            // Stopping when j reaches the length prevents a trailing space. For "41111111", one
            // space goes in at 4, giving length 9, and j=9 then ends the loop.
            if (j >= editable.length)
                break
            editable.insert(j, SPACE_STRING)
            i++
        }
        val cursorPosition = editView.selectionStart
        // A cursor resting just after an inserted space is moved back before it.
        if (cursorPosition > 0 && editable[cursorPosition - 1] == SPACE_CHAR) {
            editView.setSelection(cursorPosition - 1)
        }
        isUpdating = false
    }

    override fun afterTextChanged(editable: Editable ) {
        // Only the card number field is reformatted. The other fields are checked in onTextChanged
        // and onFocusChange.
        when(editView.id){
            R.id.etCardNumber -> {
                formattingCardNumber(editable)
            }
        }
    }

    override fun beforeTextChanged(
        arg0: CharSequence,
        arg1: Int,
        arg2: Int,
        arg3: Int
    ) {
    }

    /**
     * The branch comes from the focused view's id, but the check always writes to editView and
     * textInputView, and only when focus is lost (value false).
     */
    override fun onFocusChange(view: View?, value: Boolean) {
        when(view?.id){
            R.id.etCardNumber ->{
                Log.d("originalCardNumber", "onFocusChange")
                if (!value) {
                    checkAllValidForCCDCFields()
                    checkCardNumberValidation(true, editView, textInputView)

                }
            }
            R.id.etCardName ->{
                if (!value) {
                    checkAllValidForCCDCFields()
                    checkCardNameValidation(true, editView, textInputView)

                }
            }
            R.id.etExpiryDate ->{
                if (!value) {
                    checkAllValidForCCDCFields()
                    checkExpiryDateValidation(true, editView, textInputView)

                }
            }
            R.id.etCvv ->{
                if (!value) {
                    checkAllValidForCCDCFields()
                    checkCvvValidation(true, editView, textInputView)

                }
            }
        }

    }

    override fun onTextChanged(
        arg0: CharSequence,
        arg1: Int,
        arg2: Int,
        arg3: Int
    ) {
        // Runs on every edit, including the edits made by formattingCardNumber, so the card number
        // is checked again in its grouped form.
        when(editView.id){
            R.id.etCardNumber -> {
                cardValidation(arg0)
            }
            R.id.etCardName->{
                checkAllValidForCCDCFields()
                checkCardNameValidation(true, editView, textInputView)

            }
            R.id.etExpiryDate->{
                checkAllValidForCCDCFields()
                checkExpiryDateValidation(true, editView, textInputView)

            }
            R.id.etCvv->{
                checkAllValidForCCDCFields()
                checkCvvValidation(true, editView, textInputView)

            }
        }
    }

    /**
     * GROUPSIZE sets how many digits go between spaces, and the regexp and the slot formula in
     * formattingCardNumber both assume four.
     */
    companion object {
        private const val SPACE_CHAR = ' '
        private const val SPACE_STRING = " "
        private const val GROUPSIZE = 4
    }

}

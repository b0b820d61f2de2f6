/*
 * Attaches a TextWatcher that reruns formatPhoneNumber after each edit and replaces the field's
 * text only when the result differs. The static formatter is the single formatting rule, so it can
 * be used without a field. The watcher's flag keeps its own replace from formatting twice.
 */
package com.fenlavik.utils;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a text field in the form its type needs while the user types. A phone number keeps at most
 * ten digits, shown as two groups of five ("98765 43210").
 */
public class PhoneNumberFormatter {

    public enum FieldType {
        PhoneNumber
    }

    private static final int PHONE_DIGITS = 10;
    private static final int PHONE_GROUP = 5;

    public void apply(FieldType type, final EditText field) {
        // Any other type, or a null field, leaves the field untouched.
        if (type != FieldType.PhoneNumber || field == null) {
            return;
        }
        field.setInputType(InputType.TYPE_CLASS_PHONE);
        field.addTextChangedListener(new TextWatcher() {
            // Guards against re-entry, because replace() fires afterTextChanged again on this same
            // watcher.
            private boolean editing;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editing) {
                    return;
                }
                String formatted = formatPhoneNumber(s.toString());
                // Comparing first stops already formatted text from being rewritten on every
                // keystroke.
                if (!formatted.equals(s.toString())) {
                    editing = true;
                    s.replace(0, s.length(), formatted);
                    editing = false;
                }
            }
        });
    }

    static String formatPhoneNumber(String text) {
        // Strips everything but digits, including the space added earlier. For example, typing an
        // eleventh digit into "98765 43210" gives 11 digits, which are cut back to the first ten.
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() > PHONE_DIGITS) {
            digits = digits.substring(0, PHONE_DIGITS);
        }
        // Up to five digits are shown unspaced: "12345" stays as is, while "123456" becomes "12345
        // 6".
        if (digits.length() <= PHONE_GROUP) {
            return digits;
        }
        return digits.substring(0, PHONE_GROUP) + " " + digits.substring(PHONE_GROUP);
    }
}

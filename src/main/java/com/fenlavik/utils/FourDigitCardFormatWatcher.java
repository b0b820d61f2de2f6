/*
 * Regroups the field's text after every edit and forwards raw change events to a callback. The
 * watcher must be attached to the same EditText it was built with, because the rewrite detaches
 * and reattaches it on that field.
 */
package com.fenlavik.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the digits of a card-like number in fours, separated by spaces (1234 5678 9012), and
 * passes each text change on to the listener.
 */
public class FourDigitCardFormatWatcher implements TextWatcher {

    public interface MyCustomInterface {
        void MyTextChanged(CharSequence charSequence, int start, int count, int after);
    }

    private final EditText editText;
    private final MyCustomInterface listener;

    public FourDigitCardFormatWatcher(EditText editText, MyCustomInterface listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The listener must not be null. It receives the onTextChanged arguments unchanged, in
        // that order, before the text is regrouped.
        listener.MyTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only spaces are removed, so any other character is kept and counted in the groups:
        // 123456789 becomes 1234 5678 9.
        String digits = s.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        // The watcher is detached while rewriting, so the rewrite does not call it again.
        if (!grouped.toString().contentEquals(s)) {
            editText.removeTextChangedListener(this);
            // The whole text is replaced in one step, and only when the grouping differs, so text
            // already grouped in fours is left untouched.
            s.replace(0, s.length(), grouped);
            editText.addTextChangedListener(this);
        }
    }
}

/*
 * Collects an old password, a new password and its confirmation. Each field is paired with a clear
 * button that is visible only while the field holds text. onCreate wires the buttons and the
 * watchers that toggle the clear buttons, then tries to hide the keyboard. Done runs
 * validateAndSubmit, which checks the fields in order and shows a loading indicator once all
 * checks pass.
 */
package com.fenlavik;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.loadingindicator.LoadingIndicator;

public class ForgotPassword extends FragmentActivity {

    EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    Button newPasswordClear, confirmPasswordClear,oldPasswordClear,backButton,doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        oldPasswordEdit =(EditText) findViewById(R.id.oldPassword);
        oldPasswordClear =(Button)findViewById(R.id.oldPasswordCross);
        newPasswordEdit = (EditText) findViewById(R.id.newPassword);
        newPasswordClear = (Button) findViewById(R.id.newPasswordCross);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirmPassword);
        confirmPasswordClear = (Button) findViewById(R.id.confirmPasswordCross);
        backButton = (Button) findViewById(R.id.backBtn);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed gives the back button the same reverse slide
                // animation as the system back key.
                onBackPressed();
            }
        });

        doneButton =(Button) findViewById(R.id.done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });

        // syncUserProfile attaches the clear-button listeners. It must run after the findViewById
        // calls above, which fill the fields.
        syncUserProfile();
        bindTextWatchers();
        // getCurrentFocus can be null this early, and in that case hideKeyboard does nothing.
        hideKeyboard();

    }
    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so the closing activity slides out to the right, the reverse
        // of the forward animations.
        overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);

    }

    public void syncUserProfile() {

        // Setting empty text fires the field's onTextChanged, which then hides this clear button.
        oldPasswordClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldPasswordEdit.setText("");
            }
        });
        newPasswordClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPasswordEdit.setText("");
            }
        });

        confirmPasswordClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPasswordEdit.setText("");
            }
        });

    }

    //Bind textWatchers to show clear button
    public void bindTextWatchers() {

        oldPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                String phone = charSequence.toString();
                if (phone.length() > 0) {

                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // GONE, not INVISIBLE, is used so the hidden clear button takes no space in the
                // layout. Typing the first character shows it and deleting the last hides it.
                if (charSequence.toString().length() > 0) {
                    oldPasswordClear.setVisibility(View.VISIBLE);
                } else {
                    oldPasswordClear.setVisibility(View.GONE);
                }
            }
        });

        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                String phone = charSequence.toString();
                if (phone.length() > 0) {

                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() > 0) {
                    newPasswordClear.setVisibility(View.VISIBLE);
                } else {
                    newPasswordClear.setVisibility(View.GONE);
                }
            }
        });

        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                String phone = charSequence.toString();
                if (phone.length() > 0) {

                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() > 0) {
                    confirmPasswordClear.setVisibility(View.VISIBLE);
                } else {
                    confirmPasswordClear.setVisibility(View.GONE);
                }
            }
        });

    }

    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }

    }
    public void validateAndSubmit() {

        // Checks run in order and only the first failure is shown. Lengths count characters with
        // no trimming, so "abc12" (5) fails and "abc123" (6) passes; there is no upper limit.
        if (oldPasswordEdit.getText().toString().length() < 6) {
            DialogHelper.getInstance(ForgotPassword.this).showMessage("Please enter valid old password");
        } else if (newPasswordEdit.getText().toString().length() < 6) {
            DialogHelper.getInstance(ForgotPassword.this).showMessage("Please enter valid  new password");
        } else if (!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
            DialogHelper.getInstance(ForgotPassword.this).showMessage("Passwords do not match");
        } else {
            // Reached only when both passwords have at least six characters and the new one
            // matches its confirmation.
            LoadingIndicator.show(this, "Loading...");

        }

    }
}

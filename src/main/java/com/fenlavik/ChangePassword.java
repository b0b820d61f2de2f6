/*
 * Lets a signed-in user change their password. The three fields are checked locally first. The old
 * and new values are then sent with the stored customer ID and access token, and the server's
 * message appears in a modal dialog whose OK button closes the screen. Each field has a clear
 * button whose visibility is set jointly by a text watcher and a focus listener. onCreate wires
 * the back and done buttons and then registers the clear, text and focus handlers, so all of them
 * are active before submitPasswordChange can run.
 */
package com.fenlavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.network.ApiClient;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.SessionManager;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangePassword extends BaseActivity {

    EditText oldPassword;
    EditText newPassword;
    EditText confirmPassword;

    /**
     * Clear buttons, one per field. Each is visible only while its field holds text;
     * setTextWatchers and setFocusListeners decide when.
     */
    Button oldPasswordCross;
    Button newPasswordCross;
    Button confirmPasswordCross;
    ImageView backButton;
    TextView doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        oldPassword = (EditText) findViewById(R.id.oldPassword);
        oldPasswordCross = (Button) findViewById(R.id.oldPasswordCross);

        newPassword = (EditText) findViewById(R.id.newPassword);
        newPasswordCross = (Button) findViewById(R.id.newPasswordCross);

        confirmPassword = (EditText) findViewById(R.id.confirmPassword);
        confirmPasswordCross = (Button) findViewById(R.id.confirmPasswordCross);

        backButton = (ImageView) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        doneButton = (TextView) findViewById(R.id.done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPasswordChange();
            }
        });
        // The handlers are attached only after every view has been looked up, because each one
        // dereferences these fields.
        syncUserProfile();
        setTextWatchers();
        setFocusListeners();
        hideKeyboard();
    }

    /**
     * Attaches a click handler to each clear button that empties its own field. Emptying the field
     * fires that field's text watcher, which then hides the button.
     */
    public void syncUserProfile(){
        oldPasswordCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oldPassword.setText("");
            }
        });

        newPasswordCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newPassword.setText("");
            }
        });

        confirmPasswordCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmPassword.setText("");
            }
        });
    }

    /**
     * On gaining focus the cross is shown only if the field already holds text, and any loss of
     * focus hides it. After a focus change, at most the focused field shows its cross. Example:
     * typing "secret1" in the old field and then tapping an empty new field hides the old cross
     * and leaves the new one hidden.
     */
    public void setFocusListeners(){

        oldPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && !oldPassword.getText().toString().isEmpty()){
                    oldPasswordCross.setVisibility(View.VISIBLE);
                }else {
                    oldPasswordCross.setVisibility(View.GONE);
                }
            }
        });

        newPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && !newPassword.getText().toString().isEmpty()){
                    newPasswordCross.setVisibility(View.VISIBLE);
                }else {
                    newPasswordCross.setVisibility(View.GONE);
                }
            }
        });

        confirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && !confirmPassword.getText().toString().isEmpty()){
                    confirmPasswordCross.setVisibility(View.VISIBLE);
                }else {
                    confirmPasswordCross.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Shows a field's cross as soon as its text becomes non-empty and hides it when the text is
     * emptied, regardless of focus. The clear buttons and the success path empty fields through
     * setText(""), which passes through here and hides the crosses.
     */
    public void setTextWatchers(){

        oldPassword.addTextChangedListener (new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0){
                    oldPasswordCross.setVisibility(View.VISIBLE);
                }else{
                    oldPasswordCross.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().length() > 0){

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        newPassword.addTextChangedListener (new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0){
                    newPasswordCross.setVisibility(View.VISIBLE);
                }else{
                    newPasswordCross.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().length() > 0){

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmPassword.addTextChangedListener (new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0){
                    confirmPasswordCross.setVisibility(View.VISIBLE);
                }else{
                    confirmPasswordCross.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().length() > 0){

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * getCurrentFocus can be null when this is called from onCreate, and then nothing is hidden.
     * HIDE_NOT_ALWAYS leaves up a keyboard that was shown with SHOW_FORCED.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Closes this screen with a left-to-right slide. It is reached from the back icon, the system
     * back key and the success dialog's OK button.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
    }

    /**
     * Checks run in order and only the first failure is reported: old password under 6 characters,
     * then new password under 6 characters, then confirmation differing from the new password.
     * Example: an old value of "abc12" (5 characters) with mismatched new fields shows only the
     * old-password message. Lengths count the characters as typed, with no trimming.
     */
    public void submitPasswordChange(){
        if(oldPassword.getText().toString().length() < 6) {
            DialogHelper.getInstance(this).showMessage("Old password should be at least 6 characters long");
        }
        else if (newPassword.getText().toString().length() < 6) {
            DialogHelper.getInstance(this).showMessage("New password should be at least 6 characters long");
        }
        else if(!confirmPassword.getText().toString().contentEquals(newPassword.getText().toString())) {
            DialogHelper.getInstance(this).showMessage("Passwords mismatch, please try again");
        }else {
            // The indicator is dismissed on every exit: success, failure, or an exception thrown
            // before the call is queued.
            LoadingIndicator.show(this, "Loading...");
            try {
                // Customer ID and access token are read from the stored session at send time, each
                // through its own lookup. The old and new passwords are sent exactly as typed.
                ApiClient.getApi().changePassword(SessionManager.getUserDetails(getApplicationContext()).getData().getCustomerID(),
                        SessionManager.getUserDetails(getApplicationContext()).getData().getAccessToken(),
                        oldPassword.getText().toString(),
                        newPassword.getText().toString(),
                        new Callback<String>() {
                            @Override
                            public void success(String responseObject, Response response) {
                                handleSuccess(responseObject, response);
                            }

                            // Parses the body as JSON and reads the data object before the
                            // message. If either is missing, the exception is only logged and no
                            // dialog appears. The three fields are cleared after parsing whether
                            // or not it succeeded.
                            void handleSuccess(String s, Response response) {
                                LoadingIndicator.dismiss();
                                Logger.info("Login response", "=" + s);
                                try {
                                    JSONObject obj = new JSONObject(s);
                                    Logger.debug("user", obj.getJSONObject("data").toString());
                                    showMessageDialog(ChangePassword.this, "", obj.getString("message"));
                                } catch (Exception e) {
                                    Logger.debug("error in on success", e.toString());
                                }
                                oldPassword.setText("");
                                newPassword.setText("");
                                confirmPassword.setText("");
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                LoadingIndicator.dismiss();
                                ErrorHandler.handleError(ChangePassword.this, error);
                            }
                        });
            } catch (Exception e) {
                LoadingIndicator.dismiss();
                Toast.makeText(ChangePassword.this, getString(R.string.change_pwd_error), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a non-cancelable dialog over a 60% dim. Back and outside taps are disabled, so OK is
     * the only way out, and it also leaves this screen through onBackPressed. An empty headText
     * becomes "Alert", while a null one is passed through because the comparison is called on the
     * literal. Any exception while building the dialog is printed and no dialog is shown.
     */
    public void showMessageDialog(final Activity activity, String headText, String message) {
        try {
            if("".equalsIgnoreCase(headText)) {
                headText = "Alert";
            }
            final Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_Translucent);
            dialog.setContentView(R.layout.dialog_custom_msg);
            dialog.getWindow().getAttributes().dimAmount = 0.60f;
            dialog.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView headTextview = (TextView) dialog.findViewById(R.id.textHead);
            TextView textMessage = (TextView) dialog.findViewById(R.id.textMessage);
            // Lets a long server message scroll inside the dialog's text area.
            textMessage.setMovementMethod(new ScrollingMovementMethod());
            headTextview.setText(headText);
            textMessage.setText(message);
            Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    onBackPressed();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

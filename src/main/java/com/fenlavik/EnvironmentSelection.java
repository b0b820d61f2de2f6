/*
 * Lets a tester point the app at one of several backends kept in AppConfig. Production, staging
 * and development act at once through onCheckedChanged. Testing only reveals the URL field and
 * waits. Pressing Done there with a non-empty URL stores it as the base URL, sets the TEST
 * environment, hides the keyboard and opens the home screen.
 */
package com.fenlavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fenlavik.config.AppConfig;
import com.fenlavik.prefs.PrefsManager;

/**
 * Picks which backend the app talks to; each choice wipes stored preferences and opens the home
 * screen.
 */
public class EnvironmentSelection extends FragmentActivity implements RadioGroup.OnCheckedChangeListener  {
    RadioGroup environmentGroup;
    RadioButton productionRadio, stagingRadio, developmentRadio, testingRadio;
    EditText devUrlInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.environment_set);
        environmentGroup = (RadioGroup) findViewById(R.id.environment_group);

        productionRadio = (RadioButton) findViewById(R.id.production);
        stagingRadio = (RadioButton) findViewById(R.id.staging);
        developmentRadio = (RadioButton) findViewById(R.id.development);
        testingRadio = (RadioButton) findViewById(R.id.testing);
        environmentGroup.setOnCheckedChangeListener(this);
        devUrlInput = (EditText) findViewById(R.id.inputDevURl);

        devUrlInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled. A blank or whitespace-only URL shows a toast
                // and stops here.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (devUrlInput.getText().toString().trim().isEmpty()) {
                        Toast.makeText(EnvironmentSelection.this, "Please enter url!", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // The trimmed text is stored exactly as typed, with no format check.
                    AppConfig.setBaseUrl(devUrlInput.getText().toString().trim());
                    AppConfig.setEnvironment(AppConfig.Environment.TEST);
                    configureSoftInput();
                    syncUserProfile();
                    // Returning true marks the Done action as handled.
                    return true;
                }
                // Other editor actions return false, so the system's default handling runs.
                return false;
            }
        });

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.production:
                // The home screen is started before the environment is set; the switch happens while the
                // new activity is still launching.
                syncUserProfile();
                AppConfig.setEnvironment(AppConfig.Environment.LIVE);
                break;
            // Staging and development follow the production order: home screen first, environment
            // second.
            case R.id.staging:
                syncUserProfile();
                AppConfig.setEnvironment(AppConfig.Environment.STAGING);
                break;

            case R.id.development:
                syncUserProfile();
                AppConfig.setEnvironment(AppConfig.Environment.DEPLOYEMENT);

                break;
            case R.id.testing:
                // Testing starts nothing yet; the home screen opens only after a URL is confirmed
                // with Done.
                devUrlInput.setVisibility(View.VISIBLE);
                AppConfig.setEnvironment(AppConfig.Environment.TEST);
                break;

        }
    }
    private void syncUserProfile() {
        // Stored preferences are cleared before the home screen starts, so it does not reuse data
        // saved under the previous backend.
        PrefsManager.getInstance(EnvironmentSelection.this).clear();
        Intent intent = new Intent(EnvironmentSelection.this, MainActivity.class);
        // This activity is not finished, so back from the home screen returns here.
        startActivity(intent);
    }
    private void configureSoftInput() {
        // STATE_HIDDEN keeps the soft keyboard hidden when this window next gains focus, such as
        // on return from the home screen.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}

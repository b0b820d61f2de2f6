/*
 * Wires a view to Facebook login and turns a successful login into a SocialLoginData for the
 * activity. registerLoginButton registers the login callback and the click handler. A successful
 * login then triggers a Graph request for the user's own profile. Its fields are copied into
 * SocialLoginData and passed to the activity if it implements SocialLoginListener. The returned
 * CallbackManager must receive the activity's results, or the login callback never fires.
 */
package com.fenlavik.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * The older version's Facebook sign-in helper. Its login button signs in with Facebook, reads the
 * user's profile and hands it to the activity, when that is a SocialLoginListener.
 */
public class FacebookHelper {

    private final Activity activity;

    public FacebookHelper(Activity activity) {
        this.activity = activity;
    }

    public void initialize() {
        // Initialises the SDK once; later calls find it initialised and do nothing.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
        }
    }

    /**
     * Makes the view with this id start a Facebook login; the caller passes its activity results
     * to the returned CallbackManager.
     */
    public CallbackManager registerLoginButton(int buttonId) {
        initialize();
        final CallbackManager callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                requestProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                // A cancelled login only logs; the activity hears nothing.
                Log.v("FacebookHelper", "login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(activity, "Login Failed, Please try again", Toast.LENGTH_SHORT).show();
            }
        });
        View button = activity.findViewById(buttonId);
        // A missing view gets no click handler, but the callback is still registered and its
        // manager still returned.
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginManager.getInstance().logInWithReadPermissions(activity,
                            Arrays.asList("public_profile", "email"));
                }
            });
        }
        return callbackManager;
    }

    private void requestProfile(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A null profile means the request gave no data: the user sees a toast and the
                // activity gets no callback.
                if (object == null) {
                    Toast.makeText(activity, "Error contacting Facebook", Toast.LENGTH_SHORT).show();
                    return;
                }
                // optString yields an empty string for any field the profile lacks, such as an
                // email the user did not share.
                String id = object.optString("id");
                String email = object.optString("email");
                // An account without an email is known by its id
                if (email.isEmpty()) {
                    // An account with id 12345 and no email gets 12345 followed by this suffix as
                    // its email.
                    email = id + "@facebook.com";
                }
                // Fields not read from the profile are passed as empty strings, and the source tag
                // is fb.
                SocialLoginData data = new SocialLoginData(email, object.optString("first_name"),
                        object.optString("last_name"), object.optString("birthday"), object.optString("gender"),
                        accessToken.getToken(), "", "", "", "", object.optString("about"), "", id, "fb");
                if (activity instanceof SocialLoginListener) {
                    ((SocialLoginListener) activity).onSocialLoginSuccess(SocialLoginListener.FACEBOOK, data);
                }
            }
        });
        Bundle parameters = new Bundle();
        // Names the profile fields the request returns; a field dropped here comes back empty
        // through optString above.
        parameters.putString("fields", "id, name, email, gender, birthday, about, first_name, last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }
}

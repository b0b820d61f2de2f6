/*
 * Drives a Facebook login for one Activity and hands the resulting email and Facebook id to a
 * registered callback. loginViaFacebook creates a CallbackManager and registers a result listener
 * on the shared LoginManager; the caller must route activity results into the returned manager for
 * that listener to fire. On success the access token goes to requestFacebookUserData, which shows
 * a loading dialog, asks the Graph API for the current user's fields and, on completion, passes
 * email and id to the callback set through setFacebookLoginCallback. An authorization error while
 * a token is still cached logs out and retries, limited by loginAttempts, which only ever grows.
 */
package com.fenlavik.modules.account;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fenlavik.utils.LoadingBox;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles Facebook login and fetching of the logged in user's data.
 */
public class FacebookLoginManager {

    /**
     * Receiver of the login result; if it is still null when the Graph request completes, the
     * result is silently dropped.
     */
    private IFacebookLoginCallback mFacebookLoginCallback;
    private Activity activity;
    private CallbackManager callbackManager;
    /**
     * Counts calls to loginViaFacebook over the object's life. The first call sets it to 1, an
     * authorization error then retries because 1 < 2, the retry sets it to 2, and a second such
     * error shows the failure toast instead.
     */
    int loginAttempts = 0;

    /**
     * Constructor
     */
    public FacebookLoginManager(Activity mActivity) {
        activity = mActivity;
    }

    /**
     * Callback invoked once the user has logged in via Facebook.
     */
    public interface IFacebookLoginCallback {

        void onFacebookLogin(String userMailId, String facebookId);
    }

    /**
     * This method is used to get JSON value, or an empty string if it is missing.
     */
    private String getValue(String key, JSONObject object) {

        // A null object, a missing key or a JSONException all yield the empty string, so callers
        // cannot tell a missing value from an empty one.
        String value = "";
        try {
            if (object != null && object.has(key)) {
                value = object.getString(key);
                return value;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public void Logout() {
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception err) {
            Log.v("error in logout fb",
                    "The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
    }

    public CallbackManager loginViaFacebook() {

        // for facebook
        loginAttempts++;
        // A new CallbackManager is made on every attempt, including the retry, so the caller
        // should forward activity results to the one returned most recently.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        Log.v("ACCESS TOKEN", "Access token received");

                        requestFacebookUserData(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {

                        Log.v("CANCEL", "CANCEL");
                    }

                    @Override
                    public void onError(FacebookException exception) {

                        Log.v("ERROR", "ERROR");

                        try {
                            // Only an authorization error while a token is still cached is handled
                            // here; logging out first drops that token before the retry. Other
                            // errors, or no cached token, only log.
                            if (exception instanceof FacebookAuthorizationException) {
                                if (AccessToken.getCurrentAccessToken() != null) {
                                    LoginManager.getInstance().logOut();
                                    // loginViaFacebook increments the counter before registering,
                                    // so at most one automatic retry happens before the toast.
                                    if (loginAttempts < 2)
                                        loginViaFacebook();
                                    else
                                        Toast.makeText(activity, "Login Failed, Please try again", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception err) {
                            err.printStackTrace();
                            Toast.makeText(activity, "Login Failed, Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        return callbackManager;
    }

    /**
     * This method is used to get user information from callback.
     */
    public void requestFacebookUserData(AccessToken accessToken) {

        // Show loading indicator.
        if (LoadingBox.isDialogShowing()) {
            LoadingBox.dismissLoadingDialog();
        }
        // Any dialog already showing is dismissed first so only one is up; onCompleted dismisses
        // it again.
        LoadingBox.showLoadingDialog(activity, "");
        // Creating request to get user information
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {

            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {

                // Hide loading indicator.
                if (LoadingBox.isDialogShowing()) {
                    LoadingBox.dismissLoadingDialog();
                }

                // An empty id, which also covers a null response object, stops here with a toast
                // and the callback is never called.
                String facebookId = getValue("id", object);
                if (facebookId.isEmpty()) {
                    Toast.makeText(activity, "Login Failed, Please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                String name = getValue("name", object);
                String email = getValue("email", object);
                // If user has no associated email with Facebook account
                if (email.isEmpty()) {

                    email = facebookId + "@facebook.com";
                }
                // Send email and Id as response of login
                if (mFacebookLoginCallback != null)
                    mFacebookLoginCallback.onFacebookLogin(email, facebookId);
            }
        });

        // We set parameters to the request
        Bundle bundle = new Bundle();
        // Fields requested from the Graph "me" endpoint; only id, name and email are read back in
        // onCompleted.
        bundle.putString("fields", "id, name, email, gender, birthday, about, first_name, last_name");
        request.setParameters(bundle);
        request.executeAsync();
    }

    /**
     * This method sets callback for facebook login.
     */
    public void setFacebookLoginCallback(IFacebookLoginCallback facebookLoginCallBack) {

        mFacebookLoginCallback = facebookLoginCallBack;
    }

}

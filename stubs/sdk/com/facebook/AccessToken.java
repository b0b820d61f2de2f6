/*
 * Stand-in for Facebook's AccessToken (com.facebook.android:facebook-core). Facebook Login is a
 * sign-in service, which is not rebuilt here (see com.facebook.login.LoginManager). It keeps only
 * the members the app and the other stand-ins use: the token of the signed-in user, if any.
 */
package com.facebook;

public final class AccessToken {

    private static volatile AccessToken currentAccessToken;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * The token is kept only in memory, unlike the real SDK, which also caches it on the device.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}

/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging). The real SDK
 * registers the device with Google's servers for a push token, which no run or test here may
 * reach. It keeps only the members the app calls: the token is made on the device, once per
 * process, in the real token's form (an instance id, a colon, and an opaque part).
 */
package com.google.firebase.messaging;

import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;

    private final SecureRandom random = new SecureRandom();
    private String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized Task<String> getToken() {
        // A new token comes in each process, unlike the real SDK, which keeps its token across
        // restarts until it is rotated.
        if (token == null) {
            token = randomPart(8) + ":APA91b" + randomPart(100);
            Log.d(TAG, "Token made on the device: " + token);
        }
        return Tasks.forResult(token);
    }

    private String randomPart(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}

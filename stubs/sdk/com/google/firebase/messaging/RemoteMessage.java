/*
 * Stand-in for Firebase Cloud Messaging's message (com.google.firebase:firebase-messaging). The
 * real SDK receives pushes from Google's servers, which no run or test here may reach. It keeps
 * only the members the app calls, and the real constructor from the push's extras bundle: the
 * sender is "from", and the data payload is every other string extra except the keys that FCM
 * reserves for itself (google.*, gcm.*, from, message_type, collapse_key).
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public synchronized Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    map.put(key, (String) value);
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }
}

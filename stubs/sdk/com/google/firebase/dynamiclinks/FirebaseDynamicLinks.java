/*
 * Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), which no
 * registry here serves. The real SDK asks Google's servers whether a link is waiting for this
 * install; none can be reached here, so no link is ever pending and the task completes with null,
 * as the real SDK's does when there is no link.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    private FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    /** No link is pending, so the task's result is null. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        // Null even when the intent carries a link, which the real SDK would resolve.
        return Tasks.forResult(null);
    }
}

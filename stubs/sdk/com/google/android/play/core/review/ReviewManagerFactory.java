/*
 * Stand-in for Play Core's in-app review (com.google.android.play:review), which asks the Play
 * Store app to show its rating card. Neither the store nor the library is here, so the manager made
 * here reports the review flow as finished without showing anything.
 */
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}

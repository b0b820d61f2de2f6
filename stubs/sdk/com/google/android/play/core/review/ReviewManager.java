/*
 * Stand-in for Play Core's ReviewManager (com.google.android.play:review). The request gives a
 * ReviewInfo at once, and launching the flow completes at once with nothing shown, as the real
 * flow does when the store decides not to show the card.
 */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Tasks.forResult(null);
    }
}

/*
 * Stand-in for Play Core's ReviewInfo (com.google.android.play:review): the token that
 * ReviewManager.requestReviewFlow hands to launchReviewFlow. It carries nothing here.
 */
package com.google.android.play.core.review;

public class ReviewInfo {

    ReviewInfo() {
    }
}

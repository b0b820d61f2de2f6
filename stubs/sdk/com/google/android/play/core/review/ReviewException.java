/*
 * Stand-in for Play Core's ReviewException (com.google.android.play:review), the failure of a
 * review request with its error code. The stand-in ReviewManager never fails, so nothing makes one.
 */
package com.google.android.play.core.review;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class ReviewException extends ApiException {

    public ReviewException(int errorCode) {
        super(new Status(errorCode));
    }

    public int getErrorCode() {
        return getStatusCode();
    }
}

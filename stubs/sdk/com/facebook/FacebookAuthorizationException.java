/* Stand-in for Facebook's FacebookAuthorizationException (com.facebook.android:facebook-core). */
package com.facebook;

/**
 * Only the message constructor exists in this stub; the real class also has constructors taking a
 * Throwable cause.
 */
public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}

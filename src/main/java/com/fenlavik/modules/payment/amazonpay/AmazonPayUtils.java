/*
 * Two static helpers with no shared state. generateCodeVerifier makes the random secret, and
 * generateCodeChallenge derives the value to send from it. The challenge depends only on the
 * verifier, so the same verifier always gives the same challenge.
 */
package com.fenlavik.modules.payment.amazonpay;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * PKCE values for the Amazon Pay account link: the verifier is kept by the app and sent with the
 * authorization code, the challenge made from it goes to the authorize call.
 */
public final class AmazonPayUtils {

    /**
     * URL_SAFE uses '-' and '_' in place of '+' and '/'. NO_WRAP stops line breaks, and NO_PADDING
     * drops the trailing '='.
     */
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private AmazonPayUtils() {
    }

    /** 32 random bytes as unpadded base64url, 43 characters. */
    public static String generateCodeVerifier() {
        byte[] bytes = new byte[32];
        // A new SecureRandom is made on each call, so every call gives an independent verifier.
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, BASE64_FLAGS);
    }

    /** The S256 challenge: unpadded base64url of the SHA-256 of the verifier. */
    public static String generateCodeChallenge(String codeVerifier) {
        try {
            // A null verifier throws a NullPointerException here. Characters outside ASCII become
            // '?' before hashing. The SHA-256 digest is also 32 bytes, so the challenge is 43
            // characters as well.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeToString(digest, BASE64_FLAGS);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Stand-in for reCAPTCHA's entry point (com.google.android.recaptcha:recaptcha). The real SDK is
 * not served by the Maven registry here, and it scores the device on Google's servers, which no
 * run or test here may reach. It keeps only the member the app calls. Kotlin, not Java, because
 * the real member is a suspend function, and the app calls it from a coroutine. The client it
 * gives makes each token on the device: an opaque, URL-safe random string, as the real token is
 * opaque to the app.
 */
package com.google.android.recaptcha

import android.app.Application
import android.util.Base64
import android.util.Log
import java.security.SecureRandom

object Recaptcha {

    private const val TAG = "Recaptcha"

    suspend fun fetchClient(application: Application, siteKey: String): RecaptchaClient {
        Log.d(TAG, "Client for site key $siteKey")
        return object : RecaptchaClient {
            private val random = SecureRandom()

            // These tokens are random and never registered with Google, so server-side
            // verification rejects them, unlike real tokens.
            override suspend fun execute(action: RecaptchaAction): Result<String> {
                val bytes = ByteArray(48)
                random.nextBytes(bytes)
                val token = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
                Log.d(TAG, "Token for action ${action.action}")
                return Result.success(token)
            }
        }
    }
}

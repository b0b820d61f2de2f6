/*
 * Stand-in for reCAPTCHA's client (com.google.android.recaptcha:recaptcha). The real SDK is not
 * served by the Maven registry here, and it scores the device on Google's servers, which no run or
 * test here may reach. It keeps only the member the app calls. Kotlin, not Java, because the real
 * member is a suspend function returning kotlin.Result, and the app's callers use it that way.
 */
package com.google.android.recaptcha

interface RecaptchaClient {
    suspend fun execute(action: RecaptchaAction): Result<String>
}

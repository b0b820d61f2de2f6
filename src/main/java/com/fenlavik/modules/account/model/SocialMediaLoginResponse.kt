/*
 * Holds a social login reply: a top-level message plus nested data.
 */
package com.fenlavik.modules.account.model

data class SocialMediaLoginResponse(
    val `data`: Data?,
    val message: String?
) {
    data class Data(
        val message: String?,
        val isSocial: Boolean?
    )
}

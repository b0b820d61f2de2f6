/*
 * Holds an error message, a nested data message and a code that defaults to 0.
 */
package com.fenlavik.core.model

data class ErrorResponse(
        val message: String?,
        val data: Data?,
        var errorCode: Int? = 0
) {
    inner class Data(val message: String?)
}

/*
 * Error body with a nested message and payload, a status code and stack text.
 */
package com.fenlavik.core.model

data class ErrorResponseBookCar(
    val response: ResponseData?,
    val statusCode: Int?,
    val stack: String?
) {
    data class ResponseData(
        val message: String?,
        val data: Any?
    )
}

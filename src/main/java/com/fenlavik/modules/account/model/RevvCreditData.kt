/*
 * Response whose Data is the package-level class with the credit and dues figures.
 */
package com.fenlavik.modules.account.model

data class RevvCreditData(
    val message: String?,
    val data: Data?
)

/*
 * Customer check result; VerifyEmailBottomFragment round-trips it through Gson and reads only
 * emailIDArr.
 */
package com.fenlavik.modules.account.model

import java.util.ArrayList

data class CustomerVerifyData(
    val isExistingCustomer: Boolean,
    val isMobileRegistered: Boolean,
    val emailIDArr: ArrayList<String>,
    val loginData: com.fenlavik.core.model.userdata.Data?
)

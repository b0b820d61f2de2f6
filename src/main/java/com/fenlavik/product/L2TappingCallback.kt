/*
 * Retrofit callback that ignores the returned string and only logs the outcome. Success and
 * failure each write one debug line under the postL2TappingData tag. Any exception raised while
 * logging is printed and logged as crash.
 */
package com.fenlavik.product

import com.fenlavik.utils.Logger

import retrofit.RetrofitError
import retrofit.client.Response

class L2TappingCallback : retrofit.Callback<String> {

    override fun success(_t: String, response: Response) {
        handleSuccess(_t,response)
    }

    fun handleSuccess(t: String, response: Response) {
        try {

            Logger.debug("postL2TappingData","success")

        } catch (e: Exception) {
            e.printStackTrace()
            Logger.debug("postL2TappingData","crash")
        }
    }

    override fun failure(error: RetrofitError) {
        try {
            Logger.debug("postL2TappingData","error")

        } catch (e: Exception) {
            e.printStackTrace()
            Logger.debug("postL2TappingData","crash")
        }
    }

}

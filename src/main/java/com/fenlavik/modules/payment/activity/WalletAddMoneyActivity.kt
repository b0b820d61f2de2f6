/*
 * Runs a Paytm add-money transaction for a linked wallet. getIntentValues reads a reference id, an
 * amount, a checksum, a wallet token and a JSON "params" string. setValues starts the Paytm SDK
 * with the params map as the order. It then obtains a WalletLinkViewModel and observes its booking
 * id, error, loading and API error LiveData. A successful SDK response goes to the view model with
 * the stored user data, the wallet token, the reference id and the amount. Every exit returns
 * "bookingId" and "errorMsg" extras through setResultPaytmLink, except the view model error path,
 * which just finishes.
 */
package com.fenlavik.modules.payment.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.paytm.pgsdk.PaytmPGService
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.modules.payment.viewModel.WalletLinkViewModel
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.Config
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.RequestFailureErrorCodes
import java.util.HashMap
import org.json.JSONObject
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.fenlavik.R.string as StringIds

class WalletAddMoneyActivity : PaymentBaseActivity() {
    private var mPrams: JSONObject? = null
    private var amount = 0.0
    private var paytmMap: HashMap<String, String>? = null
    private var mWalletLinkViewModel: WalletLinkViewModel? = null
    private var paytmRefId: String?= null
    private var addMoneyChecksum: String?= null
    private var mWalletToken: String ?= null

    override fun setToolbarId(): View? {
        return null
    }

    override fun registerClickListener(): Array<View?>? {
        return null
    }

    private fun codeWorkingPaytm() {
        // Any mode except LIVE or DEPLOYEMENT uses the staging service.
        val service: PaytmPGService = if (Config.appMode != Config.AppMode.LIVE && Config.appMode != Config.AppMode.DEPLOYEMENT) {
            Log.e("paytm codeworking", "in staging")
            PaytmPGService.getStagingService()

        } else
            PaytmPGService.getProductionService()


        val order = PaytmOrder(paytmMap)


        service.initialize(order, null)
        service.startPaymentTransaction(this@WalletAddMoneyActivity, true, true, object : PaytmPaymentTransactionCallback {

            override fun onTransactionResponse(inResponse: Bundle) {
                Log.d("PaytmAddMoney", "onTransactionResponse :" + inResponse)
                // The "walletToken" extra must be present, because the !! throws a
                // NullPointerException here if mWalletToken is null.
                mWalletLinkViewModel?.paytmAddMoneyCallback(CommonData.getUserData(mContext), mWalletToken!!, inResponse, paytmRefId, amount)
            }

            override fun networkNotAvailable() {
                Log.d("PaytmAddMoney", "networkNotAvailable")
                // A network failure reports the app's own payment_error_msg text. The other SDK
                // failures pass the SDK's message through instead.
                setResultPaytmLink(null, Activity.RESULT_OK, mActivity.getString(StringIds.payment_error_msg))
            }

            override fun clientAuthenticationFailed(inErrorMessage: String) {
                Log.d("PaytmAddMoney", "clientAuthenticationFailed:- $inErrorMessage")
                setResultPaytmLink(null, Activity.RESULT_OK, inErrorMessage)
            }

            override fun someUIErrorOccurred(inErrorMessage: String) {
                Log.d("PaytmAddMoney", "someUIErrorOccurred:- $inErrorMessage")
                setResultPaytmLink(null, Activity.RESULT_OK, inErrorMessage)
            }

            override fun onErrorLoadingWebPage(errorCode: Int, inErrorMessage: String, inFailingUrl: String) {
                Log.d("PaytmAddMoney", "onErrorLoadingWebPage:- $inErrorMessage")
                setResultPaytmLink(null, Activity.RESULT_OK, inErrorMessage)
            }

            override fun onBackPressedCancelTransaction() {
                Log.d("PaytmAddMoney", "onBackPressedCancelTransaction")
                // The back press is the only RESULT_CANCELED path. Its errorMsg falls back to the
                // default "".
                setResultPaytmLink(null, Activity.RESULT_CANCELED)
            }

            override fun onTransactionCancel(inErrorMessage: String, inResponse: Bundle) {
                Log.d("PaytmAddMoney", "onTransactionCancel:- $inErrorMessage")
                setResultPaytmLink(null, Activity.RESULT_OK, inErrorMessage)

            }

        })
    }

    private fun launchPaytmWallet() {
        if (paytmMap != null)
            codeWorkingPaytm()
    }

    override fun setValues() {
        launchPaytmWallet()
        // ViewModelProvider returns the same WalletLinkViewModel for this activity across
        // configuration changes. The view model is built by BaseViewModelFactory around
        // RestClient.apiService.
        mWalletLinkViewModel = ViewModelProvider(this@WalletAddMoneyActivity, BaseViewModelFactory(RestClient.apiService)).get(WalletLinkViewModel::class.java)
        mWalletLinkViewModel?.let {
            // A booking id ends the screen with RESULT_OK and an empty errorMsg, which is how a
            // successful result looks to the caller.
            it.bookingIdLiveData?.observe(this) {bookingId->
                setResultPaytmLink(bookingId, Activity.RESULT_OK)
            }
        }

        mWalletLinkViewModel?.addMoneyErrorLiveData?.observe(this){
            // Finishes without setting a result, so the caller gets the default RESULT_CANCELED
            // with no data unless a result was set earlier.
            finish()
        }

        mWalletLinkViewModel?.isLoading?.observe(this) {
            // While the view model reports loading, a dialog with an empty message is shown; it is
            // dismissed when loading becomes false.
            if (it) {
                LoadingBox.showLoadingDialog(mActivity, "")
            } else {
                LoadingBox.dismissLoadingDialog()
            }
        }

        mWalletLinkViewModel?.apiError?.observe(this) { error ->
            val errMsg = RequestFailureErrorCodes.getErrorMessage(mActivity, error)
            setResultPaytmLink(null, Activity.RESULT_OK, errMsg)
        }

    }

    /**
     * errorMsg defaults to "" rather than null, so success and back-press results carry an empty
     * string and only failures carry a message.
     */
    private fun setResultPaytmLink(bookingId: String?, resultCode: Int, errorMsg: String? = "") {
        val intent = Intent()
        intent.putExtra("bookingId", bookingId)
        intent.putExtra("errorMsg", errorMsg)
        setResult(resultCode, intent)
        finish()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }

    override fun getIntentValues() {
        super.getIntentValues()

        val intent = intent

        if (intent != null) { // if there is any intent data
            if (intent.hasExtra("paytmRefId")) {
                paytmRefId = intent.getStringExtra("paytmRefId")
            }

            if (intent.hasExtra("adjustedAmount")) {
                // A missing "adjustedAmount" leaves amount at 0.0, and that value is what goes to
                // the view model callback.
                amount = intent.getDoubleExtra("adjustedAmount", 0.0)
            }

            if (intent.hasExtra("addMoneyChecksum")) {
                addMoneyChecksum = intent.getStringExtra("addMoneyChecksum")
            }

            if (intent.hasExtra("walletToken")) {
                mWalletToken = intent.getStringExtra("walletToken")
            }

            if (intent.hasExtra("params")) {
                val mParams = intent.getStringExtra("params")
                try {
                    // Parse failures are only logged, which leaves paytmMap null so
                    // launchPaytmWallet starts nothing.
                    paytmMap = Gson().fromJson(mParams, HashMap<String, String>().javaClass)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

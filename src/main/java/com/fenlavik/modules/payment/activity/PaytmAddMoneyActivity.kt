/*
 * Runs a Paytm add-money payment. getIntentValues reads a reference id, an amount, a checksum and
 * a JSON "params" string; the params are parsed into a string map. setValues then starts the Paytm
 * SDK transaction with that map as the order and creates a PaytmWalletViewModel. A successful SDK
 * response goes to the view model together with the reference id and amount. The view model's
 * booking id LiveData closes the screen with that id. Every SDK failure returns a null booking id,
 * and only a back-press cancel returns RESULT_CANCELED.
 */
package com.fenlavik.modules.payment.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.paytm.pgsdk.PaytmPGService
import com.fenlavik.modules.payment.viewModel.PaytmWalletViewModel
import com.fenlavik.utils.Config
import java.util.HashMap
import org.json.JSONObject
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback

class PaytmAddMoneyActivity : PaymentBaseActivity() {
    private var mPrams: JSONObject? = null
    private var amount = 0.0
    private var paytmMap: HashMap<String, String>? = null
    private var mPaytmWalletViewModel: PaytmWalletViewModel? = null
    private var paytmRefId: String?= null
    private var addMoneyChecksum: String?= null

    override fun setToolbarId(): View? {
        return null
    }

    override fun registerClickListener(): Array<View?>? {
        return null
    }

    private fun codeWorkingPaytm() {
        // Any app mode other than LIVE or DEPLOYEMENT uses the staging service; only those two
        // modes reach production.
        val service: PaytmPGService = if (Config.appMode != Config.AppMode.LIVE && Config.appMode != Config.AppMode.DEPLOYEMENT) {
            Log.e("paytm codeworking", "in staging")
            PaytmPGService.getStagingService()

        } else
            PaytmPGService.getProductionService()


        // The map parsed from the "params" extra is handed to the order unchanged, so it must
        // already hold every field the SDK needs.
        var order = PaytmOrder(paytmMap)


        service.initialize(order, null);
        service.startPaymentTransaction(this@PaytmAddMoneyActivity, true, true, object : PaytmPaymentTransactionCallback {

            override fun onTransactionResponse(inResponse: Bundle) {
                Log.d("PaytmAddMoney", "bundle :" + inResponse)
                mPaytmWalletViewModel?.paytmAddMoneyCallback(inResponse, paytmRefId, amount)
            }

            override fun networkNotAvailable() {
                Log.d("PaytmAddMoney", "networkNotAvailable")
                // Failures still report RESULT_OK, so the caller has to check for a null
                // "bookingId" rather than rely on the result code.
                setResultPaytmLink(null, Activity.RESULT_OK)
            }

            override fun clientAuthenticationFailed(inErrorMessage: String) {
                Log.d("PaytmAddMoney", inErrorMessage)
                setResultPaytmLink(null, Activity.RESULT_OK)
            }

            override fun someUIErrorOccurred(inErrorMessage: String) {
                Log.d("PaytmAddMoney", inErrorMessage)
                setResultPaytmLink(null, Activity.RESULT_OK)
            }

            override fun onErrorLoadingWebPage(errorCode: Int, inErrorMessage: String, inFailingUrl: String) {
                Log.d("PaytmAddMoney", inErrorMessage)
                setResultPaytmLink(null, Activity.RESULT_OK)
            }

            override fun onBackPressedCancelTransaction() {
                Log.d("PaytmAddMoney", "onBackPressedCancelTransaction")
                // This is the only path that returns RESULT_CANCELED; onTransactionCancel below
                // still returns RESULT_OK.
                setResultPaytmLink(null, Activity.RESULT_CANCELED)
            }

            override fun onTransactionCancel(inErrorMessage: String, inResponse: Bundle) {
                Log.d("PaytmAddMoney", inErrorMessage)
                setResultPaytmLink(null, Activity.RESULT_OK)

            }

        })
    }

    private fun launchPaytmWallet() {
        // paytmMap stays null when the "params" extra is missing or fails to parse, and then no
        // transaction is started.
        if (paytmMap != null)
            codeWorkingPaytm()
    }

    override fun setValues() {
        launchPaytmWallet()
        mPaytmWalletViewModel = PaytmWalletViewModel(mContext)
        // Each emitted booking id closes the screen with RESULT_OK and puts that id in the result.
        mPaytmWalletViewModel?.bookingIdLiveData?.observe(this) {
            setResultPaytmLink(it, Activity.RESULT_OK)
        }

        mPaytmWalletViewModel?.addMoneyErrorLiveData?.observe(this){
            // Finishes without calling setResult, so unless a result was set earlier the caller
            // gets Android's default RESULT_CANCELED with no data.
            finish()
        }
    }

    /**
     * Puts "bookingId" in the result (it may be null), sets the result code and finishes. Every
     * exit path except the view model's error path goes through here.
     */
    private fun setResultPaytmLink(bookingId: String?, resultCode: Int) {
        val intent = Intent()
        intent.putExtra("bookingId", bookingId)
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
                // If the extra is absent, amount keeps its 0.0 default, and that value is what
                // goes to the view model.
                amount = intent.getDoubleExtra("adjustedAmount", 0.0)
            }

            if (intent.hasExtra("addMoneyChecksum")) {
                addMoneyChecksum = intent.getStringExtra("addMoneyChecksum")
            }

            if (intent.hasExtra("params")) {
                var mParams = intent.getStringExtra("params")
                try {
                    // A malformed JSON string is caught and only logged, which leaves paytmMap
                    // null and skips the payment.
                    paytmMap = Gson().fromJson(mParams, HashMap<String, String>().javaClass)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

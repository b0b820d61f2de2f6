/*
 * Runs the screen where a six-digit one-time code is entered to link a wallet, and hands the phone
 * number back to the calling screen as its result. setValues shows the target number, creates the
 * view model and its observers, attaches a watcher to each digit box, and starts a 15-second
 * resend countdown. The click handlers call the view model to validate or resend the code. Its
 * LiveData streams then drive what happens next: a new link state restarts the countdown, a
 * payment-methods emission finishes the screen with RESULT_OK, and errors are routed to the shared
 * error handlers.
 */
package com.fenlavik.modules.payment.activity

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.fenlavik.R
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.modules.payment.paymentUtil.GenericTextWatcher
import com.fenlavik.modules.payment.viewModel.WalletLinkViewModel
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.RequestFailureErrorCodes
import com.fenlavik.utils.enums.ApiResponseFlags

import retrofit2.HttpException

import java.util.concurrent.TimeUnit

class WalletLinkActivity : BaseActivity() {
    /**
     * Starts as the value from the launching intent and is replaced each time the view model emits
     * a new link state after a resend; every validation sends the latest value.
     */
    private var linkState: String? = null
    private var phoneNumber: String? = null
    private var amount: Double = 0.0
    private var mWalletLinkViewModel: WalletLinkViewModel? = null
    /**
     * Resend cooldown of 15 000 ms, counted down in 1 000 ms ticks.
     */
    private val recordVideoTimer: Long = (15 * 1000).toLong()
    private var videoTimer: CountDownTimer? = null
    private var serviceCityId: String? = null

    /**
     * The intent carries isEdit and phoneNumber. isEdit is true only from the edit-number link;
     * the payment-methods observer uses the default false.
     */
    private fun setResultLink(isEdit: Boolean = false) {
        val intent = Intent()
        intent.putExtra("isEdit", isEdit)
        intent.putExtra("phoneNumber", phoneNumber)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * setValues must call this before any click, because every view-model call in onClick is
     * null-safe and silently does nothing while mWalletLinkViewModel is unset.
     */
    private fun setUpObserver() {
        mWalletLinkViewModel = ViewModelProvider(
            this,
            BaseViewModelFactory(
                RestClient.getApiService()
            )
        ).get(WalletLinkViewModel::class.java)
        // A new link state comes from a resend request, so the stored state is updated for the
        // next submit and the cooldown restarts.
        mWalletLinkViewModel?.paytmLinkStateLiveData?.observe(this, Observer {
            linkState = it
            startCountDownTimer()
        })
        mWalletLinkViewModel?.paymentMethodsLiveData?.observe(this, Observer {
            setResultLink()
        })
        // The loading dialog is shown with an empty message and dismissed when loading turns
        // false.
        mWalletLinkViewModel?.isLoading?.observe(this, Observer {
            if (it) {
                LoadingBox.showLoadingDialog(
                    mActivity,
                    ""
                )
            } else {
                LoadingBox.dismissLoadingDialog()
            }
        })
        // An HTTP error whose status equals the NO_BOOKINGS_FOUND ordinal is turned into a message
        // from its error body. Every other HTTP or non-HTTP error goes to checkCode.
        mWalletLinkViewModel?.apiError?.observe(this, Observer {
            if (it is HttpException) {
                val body = it.response()?.errorBody()
                val code = it.code()
                if (code == ApiResponseFlags.NO_BOOKINGS_FOUND.getOrdinal()) {
                    RequestFailureErrorCodes.getErrorMessageFromCode(
                        mActivity,
                        code,
                        body
                    )
                } else {
                    RequestFailureErrorCodes.checkCode(
                        mContext as Activity?, it
                    )
                }
            } else {
                RequestFailureErrorCodes.checkCode(
                    mContext as Activity?,
                    it
                )
            }
        })
    }

    /**
     * While the countdown runs, the resend link is hidden and the countdown labels are shown.
     * onFinish reverses this.
     */
    private fun startCountDownTimer() {
        findViewById<TextView>(R.id.tvResend).visibility = TextView.VISIBLE
        findViewById<TextView>(R.id.tvResendCount).visibility = TextView.VISIBLE
        findViewById<TextView>(R.id.mTxtResendOtp).visibility = TextView.GONE
        videoTimer =
            object : CountDownTimer(recordVideoTimer, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    // Gives mm:ss by removing whole hours from the minutes and whole minutes from
                    // the seconds. For example, 9 500 ms gives 0 minutes and 9 seconds, so the
                    // text is "00:09". 15 000 ms gives "00:15".
                    val timerText: String = String.format(
                        "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(
                                    TimeUnit.MILLISECONDS.toHours(
                                        millisUntilFinished
                                    )
                                ),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(
                                        millisUntilFinished
                                    )
                                )
                    )
                    findViewById<TextView>(R.id.tvResendCount).text = timerText

                }

                override fun onFinish() {
                    findViewById<TextView>(R.id.tvResend).visibility = TextView.GONE
                    findViewById<TextView>(R.id.tvResendCount).visibility = TextView.GONE
                    findViewById<TextView>(R.id.mTxtResendOtp).visibility = TextView.VISIBLE
                }
            }
        videoTimer?.start()

    }

    override fun getIntentValues() {
        super.getIntentValues()
        // All four extras are read only when linkState is present. Otherwise phoneNumber,
        // serviceCityId and linkState stay null and amount stays 0.0.
        if (intent.hasExtra("linkState")) {
            linkState = intent.getStringExtra("linkState")
            amount = intent.getDoubleExtra("amount", 0.0)
            serviceCityId = intent.getStringExtra("serviceCityId")
            phoneNumber = intent.getStringExtra("phoneNumber")
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.mImgBack -> {
                finish()
            }
            R.id.mLytOtpSubmit -> {
                // Joins the trimmed text of the six boxes in order. An empty box adds nothing, so
                // the code can be shorter than six characters; no length check is made here.
                val code = findViewById<EditText>(R.id.mEdtOne).text.toString().trim() +
                        findViewById<EditText>(R.id.mEdtTwo).text.toString().trim() +
                        findViewById<EditText>(R.id.mEdtThree).text.toString().trim() +
                        findViewById<EditText>(R.id.mEdtFour).text.toString().trim() +
                        findViewById<EditText>(R.id.mEdtFive).text.toString().trim() +
                        findViewById<EditText>(R.id.mEdtSix).text.toString().trim()
                mWalletLinkViewModel?.validateWalletLinkOtp(
                    CommonData.getUserData(mContext), code,
                    linkState, serviceCityId, amount
                )
            }
            R.id.mTxtEditNumber -> {
                setResultLink(true)
            }
            // The resend goes to the stored phone number. Its reply arrives through
            // paytmLinkStateLiveData, which also restarts the cooldown.
            R.id.mTxtResendOtp -> {
                mWalletLinkViewModel?.sentWalletLinkOtp(
                    CommonData.getUserData(mContext),
                    phoneNumber!!
                )
            }
        }
    }

    /**
     * These views must match the ids handled in onClick, or their clicks never reach it.
     */
    override fun registerClickListener(): Array<View?> {
        return arrayOf(
            findViewById<ImageView>(R.id.mImgBack),
            findViewById<LinearLayout>(R.id.mLytOtpSubmit),
            findViewById<TextView>(R.id.mTxtEditNumber),
            findViewById<TextView>(R.id.mTxtResendOtp)
        )
    }

    override fun setLayoutResource(): Int {
        return R.layout.activity_wallet_link
    }

    override fun setToolbarId(): View? {
        return null
    }

    override fun setValues() {
        // Shows the number the code was sent to, as "Sent to" followed by phoneNumber.
        findViewById<TextView>(R.id.tvOptSent).text = String.format(
            "%s %s",
            "Sent to",
            phoneNumber
        )
        setUpObserver()
        // The order of this array is the box order that every watcher receives.
        val otpList = arrayOf<EditText>(
            findViewById(R.id.mEdtOne),
            findViewById(R.id.mEdtTwo),
            findViewById(R.id.mEdtThree),
            findViewById(R.id.mEdtFour),
            findViewById(R.id.mEdtFive),
            findViewById(R.id.mEdtSix)
        )
        // Each box gets its own watcher, given that box, the shared list and the submit layout.
        findViewById<EditText>(R.id.mEdtOne).addTextChangedListener(
            GenericTextWatcher(findViewById(R.id.mEdtOne), otpList, findViewById(R.id.mLytOtpSubmit))
        )
        findViewById<EditText>(R.id.mEdtTwo).addTextChangedListener(
            GenericTextWatcher(findViewById(R.id.mEdtTwo), otpList,findViewById(R.id.mLytOtpSubmit))
        )
        findViewById<EditText>(R.id.mEdtThree).addTextChangedListener(
            GenericTextWatcher(findViewById(R.id.mEdtThree), otpList,findViewById(R.id.mLytOtpSubmit))
        )
        findViewById<EditText>(R.id.mEdtFour).addTextChangedListener(
            GenericTextWatcher(findViewById(R.id.mEdtFour), otpList,findViewById(R.id.mLytOtpSubmit))
        )
        findViewById<EditText>(R.id.mEdtFive).addTextChangedListener(
            GenericTextWatcher(findViewById(R.id.mEdtFive), otpList,findViewById(R.id.mLytOtpSubmit))
        )
        findViewById<EditText>(R.id.mEdtSix).addTextChangedListener(
            GenericTextWatcher(findViewById(R.id.mEdtSix), otpList,findViewById(R.id.mLytOtpSubmit))
        )

        // Submit starts disabled. After this point, only the watchers hold a reference to the
        // submit layout.
        findViewById<LinearLayout>(R.id.mLytOtpSubmit).isEnabled=false
        // The first countdown starts at once, so resend stays hidden for the first 15 seconds.
        startCountDownTimer()
    }
}

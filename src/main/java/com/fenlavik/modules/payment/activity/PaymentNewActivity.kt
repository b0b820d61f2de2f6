/*
 * Runs the checkout screen for a booking. It reads amounts, flags and a price-info object from the
 * launching intent, asks PaymentNewModel for the enabled payment methods, and puts the method
 * fragments into five frame slots in server order. A choice made in those fragments (bank, UPI
 * app, VPA, card or wallet) comes back through the listener overrides. The choice stores its
 * details on PaymentServiceViewModel and then calls initiatePayment, which branches on whichFlow
 * to create an order directly or first through the modification view model. Order data opens
 * RzpViewActivity. Amazon Pay authorisation and charge results arrive as ApayData events, and a
 * fetched bookings list leads on to the thank-you or booking detail screen.
 */
package com.fenlavik.modules.payment.activity

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.razorpay.ApplicationDetails
import com.razorpay.BaseRazorpay
import com.razorpay.Razorpay
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.modules.booking.activity.BookingDetailActivity
import com.fenlavik.modules.booking.model.extension.BookingDetailData
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.payment.amazonpay.AmazonPayController
import com.fenlavik.modules.payment.amazonpay.AmazonPayUtils
import com.fenlavik.modules.payment.amazonpay.ApayData
import com.fenlavik.modules.payment.fragment.BookingDetailsBottomFragment
import com.fenlavik.modules.payment.fragment.BottomFragmentPayViaCard
import com.fenlavik.modules.payment.fragment.CardFragment
import com.fenlavik.modules.payment.fragment.NetBankingFragment
import com.fenlavik.modules.payment.fragment.NetbankingBottomFragment
import com.fenlavik.modules.payment.fragment.UPIAppsFragment
import com.fenlavik.modules.payment.fragment.UPIIDBottomFragment
import com.fenlavik.modules.payment.fragment.UPIIdFragment
import com.fenlavik.modules.payment.fragment.WalletFragment
import com.fenlavik.modules.payment.interfaces.SelectBankListener
import com.fenlavik.modules.payment.interfaces.ShowMoreClickListener
import com.fenlavik.modules.payment.interfaces.UPISelectionListener
import com.fenlavik.modules.payment.interfaces.VPAPaymentListener
import com.fenlavik.modules.payment.interfaces.WalletClickListener
import com.fenlavik.modules.payment.model.CardPayDetail
import com.fenlavik.modules.payment.model.NetBanking
import com.fenlavik.modules.payment.model.PaymentMethodData
import com.fenlavik.modules.payment.model.RTModificationPriceInfo
import com.fenlavik.modules.payment.model.RTPriceInfoDetail
import com.fenlavik.modules.payment.model.Wallet
import com.fenlavik.modules.payment.paymentUtil.PaymentUtil
import com.fenlavik.modules.payment.viewModel.AmazonPayNewViewModel
import com.fenlavik.modules.payment.viewModel.PaymentNewModel
import com.fenlavik.modules.payment.viewModel.PaymentServiceModificationViewModel
import com.fenlavik.modules.payment.viewModel.PaymentServiceViewModel
import com.fenlavik.modules.pdp.model.ExpDetails
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonDialog
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.Config
import com.fenlavik.utils.Constants
import com.fenlavik.utils.FragmentManagerUtil
import com.fenlavik.utils.enums.BookingType
import com.fenlavik.utils.enums.FlowEnum
import com.fenlavik.utils.enums.PaymentEnum
import com.fenlavik.utils.enums.PaymentModeActivated
import com.fenlavik.utils.enums.RazorpayPaymentMethod
import com.fenlavik.R.string as StringRes
import databinding.ActivityPaymentNewBinding
import com.amazon.apay.hardened.external.model.APayAuthResponse
import com.amazon.apay.hardened.external.model.APayError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

class PaymentNewActivity : BaseActivity(), NestedScrollView.OnScrollChangeListener, ShowMoreClickListener,
    SelectBankListener, VPAPaymentListener, WalletClickListener, UPISelectionListener {

    /**
     * Returns the promo name held on mRTPriceInfoDetail, or an empty string when that object or
     * its name is null. It does not read the promoCodeName field taken from the intent directly;
     * initiatePayment copies that field onto mRTPriceInfoDetail in the Creation flow, and only
     * then does this method return it.
     */
    private fun getPromoCodeName(): String {
        return if (mRTPriceInfoDetail != null && mRTPriceInfoDetail?.promoCodeName != null) mRTPriceInfoDetail?.promoCodeName!! else ""
    }

    private lateinit var paymentNewModel: PaymentNewModel
    private lateinit var amazonViewModel: AmazonPayNewViewModel
    private lateinit var binding: ActivityPaymentNewBinding
    /**
     * Set only in linkWallet. The Amazon Pay link-success observer reads its name, so that
     * observer relies on linkWallet having run first; reading a lateinit property before
     * assignment throws.
     */
    private lateinit var selectedLinkWallet: Wallet
    private var mPaymentServiceViewModel: PaymentServiceViewModel? = null
    /**
     * Assigned by the payment data observer. showNetbankingList and updateWallets read it, so they
     * work only after the first payment-method response has arrived.
     */
    private lateinit var paymentMethodData: PaymentMethodData
    private var walletFragment: WalletFragment? = null
    /**
     * The wallet whose radio was last chosen. payAddViaWallet dereferences it with !!, and
     * mBtnAddPay, which calls that method, is made visible only in selectWalletRadio after this
     * field is set.
     */
    private var selectedWallet: Wallet? = null
    private lateinit var format: NumberFormat
    /**
     * Order reference used only by the PartialPayment branch of initiatePayment.
     */
    private var paymentRefId = ""
    private var promoCodeAmount: Double = 0.0
    private var promoCodeName: String? = null
    private var surgeCharge = 0
    private var amount = 0.0
    private var mRTPriceInfoDetail: RTPriceInfoDetail? = null
    private var mRtModificationPriceInfo: RTModificationPriceInfo? = null
    private var isPartialAmount = false
    private var isFx = false
    private var isRevvGold = false
    private var isDues = false
    /**
     * -1 marks the value as not supplied by the intent. podAmt is read from a double extra and
     * truncated, so 499.9 becomes 499; it goes to analytics and to RzpViewActivity.
     */
    private var goldPrice = -1
    private var podAmt = -1
    /**
     * Holds a FlowEnum value. It decides which price-info object getIntentValues reads and which
     * order call initiatePayment makes; it stays 0 when the extra is absent.
     */
    private var whichFlow = 0
    private var bookingDetailData: BookingDetailData? = null
    private var mBottomFragmentPayViaCard: BottomFragmentPayViaCard? = null
    private var bookingId: String? = null
    private var mServiceCityId: String? = null
    /**
     * Cleared at the start of every initiatePayment and set to the Amazon Pay method name when an
     * Amazon cancel event arrives. The No button of the cancel dialog retries payment with
     * whatever it holds.
     */
    private var savedPaymentMethod: String? = null
    /**
     * A scratch Rect that onScrollChange overwrites with each visibility check.
     */
    private lateinit var scrollBound: Rect
    /**
     * Compared against BookingType.type values and passed to every order and method call; it
     * defaults to 1 when the extra is missing.
     */
    private var mBookingType = 1
    private var mEntrance = ""
    private var expDetails: ArrayList<ExpDetails>? = null
    /**
     * Null until an Amazon Pay authorisation is granted in onEventMainThread. Both authorize and
     * charge pass it to AmazonPayController.
     */
    private var amazonClientId: String? = null
    /**
     * Generated fresh for each link attempt. Its derived challenge goes to authorize, and the
     * verifier itself goes to amazonPayLinkAccount, so it must survive until the authorisation
     * event returns.
     */
    private var mAmazonPAyCodeVerifier: String? = null
    private var mPriceInfoID: String? = null
    private var mRazorpay: Razorpay? = null
    /**
     * Container ids for the five method slots, filled in the order set by methodOrder. A sixth
     * enabled method makes frameList[count++] throw an IndexOutOfBoundsException, which the
     * per-method catch absorbs, so that method is not shown.
     */
    private lateinit var frameList: List<Int>
    /**
     * Assigned in the asynchronous callback of getUPIAppList and then narrowed in place to the
     * apps the server supports.
     */
    private lateinit var mUpiAppsList: ArrayList<ApplicationDetails>
    private var mPaytmWalletNumber: String? = null
    private var mPaymentServiceModificationViewModel: PaymentServiceModificationViewModel? = null

    /**
     * Everything here reads values set by getIntentValues (amount, whichFlow, mBookingType and the
     * price-info objects), so it depends on that method having run first. The chauffeur load event
     * is sent without the expDetails argument.
     */
    override fun setValues() {
        setSupportActionBar(binding.toolbar)
        if (mBookingType == BookingType.BOOKING_TYPE_CHAUFFEUR.type)
            PaymentUtil.setAnalytics(mContext, mActivity, "chauffeur_payment_load", whichFlow, bookingInfoId)
        else
            PaymentUtil.setAnalytics(mContext, mActivity, "Payments_Page_Load", whichFlow, bookingInfoId, null, null, null, expDetails)
        binding.toolbarCollapsing.title = ""
        // This currency formatter uses the en-IN locale, but setAmountText formats with a plain
        // number formatter in the default locale instead.
        format = NumberFormat.getCurrencyInstance(Locale("en", "IN"))

        // The index into this list is the slot number that the payment data observer and
        // getUPIAppList use.
        frameList = listOf(
            binding.frameLayout1.id,
            binding.frameLayout2.id,
            binding.frameLayout3.id,
            binding.frameLayout4.id,
            binding.frameLayout5.id
        )

        // Both view models come from the same provider and factory, so each is kept per activity
        // instance across configuration changes.
        paymentNewModel = ViewModelProvider(this, BaseViewModelFactory(RestClient.getApiService())).get(
            PaymentNewModel::class.java
        )

        amazonViewModel = ViewModelProvider(this, BaseViewModelFactory(RestClient.getApiService())).get(
            AmazonPayNewViewModel::class.java
        )

        setAmountText()

        // Seeded with the scroll view's hit rect; onScrollChange later replaces its contents.
        scrollBound = Rect()
        binding.scrollView.getHitRect(scrollBound)

        binding.scrollView.setOnScrollChangeListener(this)

        // The Razorpay instance must exist before the card sheet opens, because
        // showBottomFragmentPayViaCard hands mRazorpay to it.
        setRezorpayView()

        // customerID and accessToken are forced non-null below, so the stored user data must
        // belong to a logged-in user.
        val customerID = CommonData.getUserData(this).data.customerID
        val accessToken = CommonData.getUserData(this).data.accessToken

        // The result arrives through the getPaymentData observer registered just after this.
        // serviceCityId needs either a price-info object or the serviceCityId extra.
        paymentNewModel.getPaymentMethods(
            customerID!!,
            accessToken!!,
            serviceCityId,
            amount,
            CommonUtils.getAppVersionInt(mContext),
            mBookingType
        )

        // SetUp Observer
        observeViewModel()
        observerPaymentService()
        observerModificationPaymentService()
    }

    /**
     * The amount is truncated to an int before grouping in the default locale; 12345.75 shows as
     * "Pay ₹ 12,345" in an English locale. The title and the collapsed header always receive
     * identical text.
     */
    private fun setAmountText() {
        binding.tvTitle.text = String.format("%s %s", "Pay ₹", NumberFormat.getNumberInstance(Locale.getDefault()).format(amount.toInt()))
        binding.tvTitleHeader.text = String.format("%s %s", "Pay ₹", NumberFormat.getNumberInstance(Locale.getDefault()).format(amount.toInt()))
        // With a null bookingDetailData, each missing part is formatted as the text null.
        binding.tvBookingDetails.text = String.format(
            getString(StringRes.booking_details_format),
            bookingDetailData?.producer + " " + bookingDetailData?.model,
            bookingDetailData?.serviceCity?.serviceCityNameDisplay,
            bookingDetailData?.duration
        )
        binding.tvBookingDetailsHeader.text = String.format(
            getString(StringRes.booking_details_format),
            bookingDetailData?.producer + " " + bookingDetailData?.model,
            bookingDetailData?.serviceCity?.serviceCityNameDisplay,
            bookingDetailData?.duration
        )
    }

    // Observers Section
    fun observeViewModel() {
        // getUPIAppList toggles this same LiveData, so the overlay also covers the asynchronous
        // UPI app lookup.
        paymentNewModel.isLoading.observe(this) { show ->
            if (show) {
                binding.loadingLayout.visibility = View.VISIBLE
            } else {
                binding.loadingLayout.visibility = View.GONE
            }
        }

        // Each response rebuilds the slots from index 0. This happens again after an Amazon Pay
        // link, so fragments are replaced rather than added twice.
        paymentNewModel.getPaymentData().observe(this) { paymentData: PaymentMethodData ->
            paymentMethodData = paymentData
            // Sorts ascending by order, so orders 3, 1, 2 put the method with order 1 in the first
            // frame. sortedWith is stable, so methods with equal order keep their server sequence.
            val sortedMethodOrder = paymentData.data?.methodOrder?.sortedWith { first, second -> first.order!! - second?.order!! }
            // The next free slot index. It advances only when a method is actually placed, or, for
            // UPI apps, when a slot is reserved before the asynchronous lookup.
            var count = 0
            sortedMethodOrder?.forEach {
                try {
                    when (it.type) {
                        PaymentEnum.NetBanking.value -> {
                            try {
                                // Needs both the popular and the full bank lists to be non-empty.
                                // A null list throws at !! inside the try, so net banking is
                                // simply left out.
                                if (paymentMethodData.data?.netbankingPopular?.size!! > 0 && paymentMethodData.data?.netbanking?.size!! > 0) {
                                    val netBankingFragment = NetBankingFragment.getInstance(
                                        this@PaymentNewActivity, this@PaymentNewActivity,
                                        paymentMethodData.data?.netbankingPopular!!, paymentMethodData.data?.netbanking!!
                                    )
                                    FragmentManagerUtil.replaceFragment(supportFragmentManager, frameList[count++], netBankingFragment)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        PaymentEnum.Card.value -> {
                            try {
                                // A null card flag throws inside the try and skips the card slot
                                // without advancing count.
                                if (paymentMethodData.data?.card!!) {
                                    val cardFragment = CardFragment(this)
                                    FragmentManagerUtil.replaceFragment(supportFragmentManager, frameList[count++], cardFragment)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        PaymentEnum.UPIApps.value -> {
                            try {
                                if (paymentMethodData.data?.upiIntent?.size!! > 0) {
                                    // count++ passes the current index and reserves the slot. If
                                    // no installed app matches, that frame stays empty while later
                                    // methods take the following frames.
                                    getUPIAppList(paymentMethodData.data?.upiIntent!!, count++)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        PaymentEnum.UPIId.value -> {
                            try {
                                // Same null handling as the card flag: a null upiCollect flag
                                // skips the slot.
                                if (paymentMethodData.data?.upiCollect!!) {
                                    val upiIdFragment = UPIIdFragment.newInstance()
                                    FragmentManagerUtil.replaceFragment(supportFragmentManager, frameList[count++], upiIdFragment)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        PaymentEnum.Wallet.value -> {
                            try {
                                if (paymentMethodData.data?.wallet?.size!! > 0) {
                                    // Kept in a field so updateWallets can ask this fragment to
                                    // redraw its radios.
                                    walletFragment = WalletFragment.newInstance()
                                    FragmentManagerUtil.replaceFragment(supportFragmentManager, frameList[count++], walletFragment!!)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Catches failures outside the branch-level tries, such as an unknown type,
                    // and moves on to the next method.
                    e.printStackTrace()
                }
            }
        }

        val amazonPayObserver = amazonViewModel.getAmazonpayPaymentMethodData()

        // Fires after amazonPayLinkAccount succeeds. It logs the link and fetches the payment
        // methods again so the wallet list shows its new state.
        amazonPayObserver.observe(this) { paymentMethodsData ->
            // track amazon wallet link
            PaymentUtil.setAnalytics(
                mContext,
                mActivity,
                "Wallet_Link_Success",
                whichFlow,
                bookingInfoId,
                selectedLinkWallet.name!!
            )
            // Unlike setValues, this passes customerID and accessToken through without !!.
            val customerID = CommonData.getUserData(mContext).data.customerID
            val accessToken = CommonData.getUserData(mContext).data.accessToken
            paymentNewModel.getPaymentMethods(
                customerID, accessToken, serviceCityId,
                amount, CommonUtils.getAppVersionInt(mContext), mBookingType
            )
        }

        amazonViewModel.isLoading.observe(this) { show ->
            PaymentUtil.showLoadingDialog(show, mActivity)
        }

        amazonViewModel.apiError.observe(this) {apiError ->
            PaymentUtil.showErrorDialog(apiError, mActivity)
        }

        // Wallet selection and linking reach the activity through these LiveData as well as
        // through the listener overrides, and both routes call the same methods.
        paymentNewModel.getSelectWallet().observe(this) { wallet ->
            selectWalletRadio(wallet)
        }

        paymentNewModel.getLinkWallet().observe(this) { wallet ->
            linkWallet(wallet)
        }
    }

    /**
     * Creates mPaymentServiceViewModel. initiatePayment and the listener methods use ?. on it, so
     * calls made before this runs do nothing.
     */
    private fun observerPaymentService() {
        mPaymentServiceViewModel = ViewModelProvider(this, BaseViewModelFactory(RestClient.getApiService())).get(
            PaymentServiceViewModel::class.java
        )
        // true opens the OTP dialog for the current booking type; false shows the unavailable
        // message.
        mPaymentServiceViewModel?.isUseEpayLiveData?.observe(this) { useEPay ->
            if (useEPay) {
                showEPayOtpDialog(mBookingType)
            } else {
                CommonDialog.With(mActivity).showRequestFailureDialog(mContext.getString(StringRes.epay_unavailable), null)
            }
        }
        mPaymentServiceViewModel?.isLoading?.observe(this) { isLoading ->
            PaymentUtil.showLoadingDialog(isLoading, mActivity)
        }
        mPaymentServiceViewModel?.apiError?.observe(this) { apiError ->
            PaymentUtil.showErrorDialog(apiError, mActivity)
        }
        mPaymentServiceViewModel?.errorMessageLiveData?.observe(this) { errorMessage ->
            showPaymentErrorDialog(errorMessage)
        }
        // Saves the bookings, finds the new booking by id, sends creation analytics only in the
        // Creation flow, then navigates through startBookingDetail.
        mPaymentServiceViewModel?.myBookingsLiveData?.observe(this) { myBookings ->
            CommonData.saveMyBookingsData(mContext, myBookings)
            val myBookingDetail = ArrayList(myBookings.getData().bookingDetails)
            // The returned position is used directly as a list index and is passed on as the
            // MyBookings extra.
            val bookingPosition = PaymentUtil.getBookingPosition(myBookingDetail, myBookings.getBookingId())
            val bookingDetail = myBookingDetail[bookingPosition]
            if (whichFlow == FlowEnum.Creation.value) {
                PaymentUtil.setLegacyAnalytics(mContext, mActivity, "BOOKING_CREATION_SUCCESS", whichFlow, CityListData.getCityNameById(serviceCityId)!!, mPaymentServiceViewModel?.getDetailedPaymentMode()!!, getPromoCodeName(), mPaymentServiceViewModel?.getUpdatedBookingId()!!, amount, podAmt, isPartialAmount, isDues)
                // A list of exactly one booking means this is the customer's first booking, which
                // gets its own event.
                if (myBookingDetail.size == 1) {
                    PaymentUtil.setLegacyAnalytics(mContext, mActivity, "FIRST_BOOKING", whichFlow, CityListData.getCityNameById(serviceCityId)!!, mPaymentServiceViewModel?.getDetailedPaymentMode()!!, getPromoCodeName(), mPaymentServiceViewModel?.getUpdatedBookingId()!!, amount, podAmt, isPartialAmount, isDues)
                }
                // Revenue is sent as booking charges in INR. Any failure is recorded to
                // Crashlytics so that navigation below still runs.
                try {
                    AnalyticsController.logPurchasedEvent(mContext,
                        myBookings.getBookingId(),
                        "INR",
                        bookingDetail.getBookingCharges().toDouble())
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            startBookingDetail(myBookings.getBookingId(), bookingPosition)
        }
        // Chauffeur bookings skip the bookings fetch: the returned id goes straight to the
        // thank-you screen, and this activity finishes.
        mPaymentServiceViewModel?.chauffeurBookingIdLiveData?.observe(this) { chauffeurBookingId ->
            val intent = Intent(mContext, ChauffeurThankYouActivity::class.java)
            intent.putExtra("mBookingId", chauffeurBookingId)
            startActivity(intent)
            finish()
        }
        // Razorpay checkout runs in RzpViewActivity. Request code REQUEST_CODE_RZP_VIEW has to match
        // the check in onActivityResult.
        mPaymentServiceViewModel?.mRazorpayData?.observe(this) { json ->
            val intent = Intent(mActivity, RzpViewActivity::class.java)
            // These extras carry the flow, amount and promo context so RzpViewActivity can send
            // its own analytics without calling back here.
            intent.putExtra("dataObj", json.toString())
            intent.putExtra("amount", amount)
            intent.putExtra("whichFlow", whichFlow)
            intent.putExtra("paymentMode", mPaymentServiceViewModel?.getDetailedPaymentMode())
            intent.putExtra("bookingId", bookingInfoId)
            intent.putExtra("serviceCityName", CityListData.getCityNameById(serviceCityId))
            intent.putExtra("promoCodeName", getPromoCodeName())
            intent.putExtra("podAmt", podAmt)
            intent.putExtra("isPartialAmount", isPartialAmount)
            intent.putExtra("isDues", isDues)
            intent.putExtra("bookingType", mBookingType)
            intent.putExtra("priceInfoID", mPriceInfoID)

            // expDetails is wrapped under "expDetailsBundle" inside an "expDetails" bundle, the
            // same shape getIntentValues reads back.
            val bundle = Bundle()
            bundle.putSerializable("expDetailsBundle", expDetails)
            intent.putExtra("expDetails", bundle)
            startActivityForResult(intent, Constants.REQUEST_CODE_RZP_VIEW)
        }
        // Receives the callback URL after the order step and starts the Amazon Pay charge.
        mPaymentServiceViewModel?.amazonPayUrl?.observe(this) { callBackUrl ->
            startActivityForAmazonPayCharge(callBackUrl)
        }
    }

    override fun getIntentValues() {
        val intent = intent
        // Each field is overwritten only when its extra is present, so the field initialisers act
        // as defaults.
        if (intent != null) {
            if (intent.hasExtra("entrance")) mEntrance = intent.getStringExtra("entrance")!!
            if (intent.hasExtra("promoCodeAmount")) promoCodeAmount = intent.getDoubleExtra("promoCodeAmount", 0.0)
            if (intent.hasExtra("amount")) amount = intent.getDoubleExtra("amount", 0.0)
            if (intent.hasExtra("promoCodeName")) promoCodeName = intent.getStringExtra("promoCodeName")
            // whichFlow is read before the bookingType block because that block branches on it.
            if (intent.hasExtra("whichFlow")) whichFlow = intent.getIntExtra("whichFlow", 999)
            if (intent.hasExtra("isPartialAmount")) isPartialAmount = intent.getBooleanExtra("isPartialAmount", false)
            if (intent.hasExtra("priceInfoID")) mPriceInfoID = intent.getStringExtra("priceInfoID")
            if (intent.hasExtra("isFx")) isFx = intent.getBooleanExtra("isFx", false)
            if (intent.hasExtra("isRevvGold")) isRevvGold = intent.getBooleanExtra("isRevvGold", false)
            if (intent.hasExtra("surgeCharge")) surgeCharge = intent.getIntExtra("surgeCharge", 0)
            if (intent.hasExtra("goldPrice")) goldPrice = intent.getIntExtra("goldPrice", 0)
            if (intent.hasExtra("podAmount")) podAmt = intent.getDoubleExtra("podAmount", -1.0).toInt()
            if (intent.hasExtra("isDues")) isDues = intent.getBooleanExtra("isDues", false)
            if (intent.hasExtra("paymentRefId")) paymentRefId = intent.getStringExtra("paymentRefId").toString()
            // Which price object is read depends on the booking type and the flow. Each cast is
            // non-null, so an RT or chauffeur Creation launch must carry rtPriceInfoDetail, and an
            // RT Modification, NewModify or Extend launch must carry rtModificationPriceInfo.
            if (intent.hasExtra("bookingType")) {
                mBookingType = intent.getIntExtra("bookingType", 1)
                if (mBookingType == BookingType.BOOKING_TYPE_RT.type) {
                    if (whichFlow == FlowEnum.Creation.value) {
                        mRTPriceInfoDetail = intent.getParcelableExtra<Parcelable>("rtPriceInfoDetail") as RTPriceInfoDetail
                    } else if (whichFlow == FlowEnum.Modification.value || whichFlow == FlowEnum.NewModify.value || whichFlow == FlowEnum.Extend.value) {
                        mRtModificationPriceInfo = intent.getParcelableExtra<Parcelable>("rtModificationPriceInfo") as RTModificationPriceInfo
                    } else if (whichFlow == FlowEnum.PartialPayment.value) {
                        // PartialPayment carries no price object, so bookingInfoId and
                        // serviceCityId fall back to these two fields.
                        if (intent.hasExtra("bookingId")) bookingId = intent.getStringExtra("bookingId")
                        if (intent.hasExtra("serviceCityId")) mServiceCityId = intent.getStringExtra("serviceCityId")
                    }
                } else if (mBookingType == BookingType.BOOKING_TYPE_CHAUFFEUR.type) {
                    if (whichFlow == FlowEnum.Creation.value) {
                        mRTPriceInfoDetail = intent.getParcelableExtra<Parcelable>("rtPriceInfoDetail") as RTPriceInfoDetail
                    }
                }
            }
            if (intent.hasExtra("bookingDetailData")) bookingDetailData = intent.getParcelableExtra("bookingDetailData")
            // Read regardless of booking type; a missing bundle leaves expDetails null.
            val bundle = intent.getBundleExtra("expDetails")
            if (bundle != null) {
                expDetails = bundle.getSerializable("expDetailsBundle") as ArrayList<ExpDetails>?
            }
        }
    }

    /**
     * Only the Amazon Pay wallet is handled here. The tap is logged for every wallet.
     */
    override fun linkWallet(wallet: Wallet) {
        selectedLinkWallet = wallet
        PaymentUtil.setAnalytics(
            mContext,
            mActivity,
            "Wallet_Link_Tap",
            whichFlow,
            bookingInfoId,
            wallet.name!!
        )
        if (wallet.name == RazorpayPaymentMethod.METHOD_AMAZONPAY.getName()) {
            // A new verifier for each attempt; the challenge derived from it goes to authorize
            // below.
            mAmazonPAyCodeVerifier = AmazonPayUtils.generateCodeVerifier()
            val pIntent: PendingIntent
            val pCancelIntent: PendingIntent
            // From Android 12 (API S) a PendingIntent must declare its mutability. FLAG_MUTABLE
            // allows extras to be filled in when the intent is sent, and FLAG_UPDATE_CURRENT
            // replaces the extras of an existing matching intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The success and cancel intents share request code REQUEST_CODE_AMAZON_PAY_AUTH but
                // point to different component classes, so they stay two separate PendingIntents.
                pIntent = PendingIntent.getActivity(
                    mActivity,
                    AmazonPayController.REQUEST_CODE_AMAZON_PAY_AUTH,
                    Intent(mActivity, PaymentHandlerActivity::class.java),
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                pCancelIntent = PendingIntent.getActivity(
                    mActivity,
                    AmazonPayController.REQUEST_CODE_AMAZON_PAY_AUTH,
                    Intent(mActivity, PaymentCancelActivity::class.java),
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                pIntent = PendingIntent.getActivity(
                    mActivity,
                    AmazonPayController.REQUEST_CODE_AMAZON_PAY_AUTH,
                    Intent(mActivity, PaymentHandlerActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                pCancelIntent = PendingIntent.getActivity(
                    mActivity,
                    AmazonPayController.REQUEST_CODE_AMAZON_PAY_AUTH,
                    Intent(mActivity, PaymentCancelActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            // The outcome returns later as an ApayData event with REQUEST_CODE_AMAZON_PAY_AUTH,
            // handled in onEventMainThread.
            AmazonPayController.authorize(
                mActivity, amazonClientId, pIntent, pCancelIntent,
                AmazonPayUtils.generateCodeChallenge(mAmazonPAyCodeVerifier)
            )
        }
    }

    // Payment Flows Section
    private fun setRezorpayView() {
        // Uses the key from Config; the instance is passed to the card bottom sheet.
        mRazorpay = Razorpay(mActivity, Config.getRazorpayApiKey())
    }

    /**
     * Logs the success event first. That call forces the updated booking id and the payment mode
     * non-null, so both must be set on the service view model by now.
     */
    private fun startBookingDetail(bookingId: String, bookingPosition: Int) {
        PaymentUtil.setAnalytics(mContext, mActivity, "Payments_Success_Any", whichFlow, mPaymentServiceViewModel?.getUpdatedBookingId()!!, mPaymentServiceViewModel?.getDetailedPaymentMode()!!, null, null, expDetails)
        // A Creation flow clears the task and opens ThankYouActivity with a fixed WhichFlow of 0
        // and the Razorpay mode value. Other flows open BookingDetailActivity and leave this
        // activity running.
        if (whichFlow == FlowEnum.Creation.value) {
            val intent = Intent(mContext, ThankYouActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("MyBookings", bookingPosition)
            intent.putExtra("booingID", bookingId)
            intent.putExtra("fromMyBookings", false)
            intent.putExtra("WhichFlow", 0)
            intent.putExtra("paymentMode", PaymentModeActivated.MODE_RAZORPAY.paymentModeValue)
            intent.putExtra("analyticsBundle", Bundle())
            startActivity(intent)
            finish()
        } else {
            val bookingDetailIntent = Intent(mContext, BookingDetailActivity::class.java)
            bookingDetailIntent.putExtra("MyBookings", bookingPosition)
            mContext.startActivity(bookingDetailIntent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from RzpViewActivity (REQUEST_CODE_RZP_VIEW) with RESULT_OK and data are
        // handled; a cancelled checkout does nothing here.
        if (requestCode == Constants.REQUEST_CODE_RZP_VIEW && resultCode == RESULT_OK && data != null) {
            // A status extra with value true, or a missing errorMsg, shows the generic
            // payment_failed text; otherwise the returned errorMsg is shown. Without a status
            // extra nothing is shown.
            try {
                if (data.hasExtra("status")) {
                    val errMsg = data.getStringExtra("errorMsg")
                    if (data.getBooleanExtra(
                            "status",
                            false
                        ) || !data.hasExtra("errorMsg")
                    ) showPaymentErrorDialog(mContext.getString(StringRes.payment_failed))
                    else showPaymentErrorDialog(errMsg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showBookingDetails() {
        var bottomSheet : DialogFragment? = null
        // With no booking detail data the sheet is not created, and the ?. call below shows
        // nothing.
        if (bookingDetailData != null) {
            bottomSheet = BookingDetailsBottomFragment.newInstance(bookingDetailData!!, object :
                BookingDetailsBottomFragment.IBookingDetailsBottomFragment {
                override fun onPageLoad() {
                    PaymentUtil.setAnalytics(mContext, mActivity, "Payments_Method_Load", whichFlow, bookingInfoId, "bookingDetail")
                }
            })
        }
        bottomSheet?.show(supportFragmentManager, "")
    }

    private fun payAddViaWallet() {
        // Runs only from mBtnAddPay, which selectWalletRadio reveals after setting selectedWallet.
        mPaymentServiceViewModel?.setRzpWallet(selectedWallet!!)
        // Wallets flagged isRzp pay as Razorpay wallets under their own name. Amazon Pay is
        // matched by name. Any other wallet is stored on the view model but starts no payment.
        if (selectedWallet?.isRzp == true) {
            mPaymentServiceViewModel?.setRzpWalletName(selectedWallet?.name!!)
            initiatePayment(RazorpayPaymentMethod.METHOD_WALLET.getName(), selectedWallet?.name!!)
        } else if (selectedWallet?.name.equals(RazorpayPaymentMethod.METHOD_AMAZONPAY.getName())) {
            initiatePayment(RazorpayPaymentMethod.METHOD_AMAZONPAY.getName(), selectedWallet?.name!!)
        }
    }

    /**
     * Creates the payment order for the current booking flow
     */
    private fun initiatePayment(paymentMethod: String, detailedPaymentMethod: String = "") {
        // Clearing this means a later cancel dialog retries only a method saved after this attempt
        // started.
        savedPaymentMethod = null
        PaymentUtil.setAnalytics(mContext, mActivity, "Payments_Pay_Initiate", whichFlow, bookingInfoId, paymentMethod, detailedPaymentMethod, null, expDetails)
        // Copies the intent values onto the Creation price object before creating the order.
        // paytmRefId and adjust_amountDouble are forced non-null, so both must be present.
        if (whichFlow == FlowEnum.Creation.value) {
            mRTPriceInfoDetail?.promoCodeName = promoCodeName
            mRTPriceInfoDetail?.isPartialAmount = isPartialAmount
            mRTPriceInfoDetail?.isRevvGold = isRevvGold
            mRTPriceInfoDetail?.surgeCharge = surgeCharge
            mRTPriceInfoDetail?.promoCodeAmount = promoCodeAmount
            mPaymentServiceViewModel?.createOrderId(
                CommonData.getUserData(mContext),
                paymentMethod,
                mRTPriceInfoDetail?.paytmRefId!!,
                mRTPriceInfoDetail?.adjust_amountDouble!!,
                mRTPriceInfoDetail?.bookingId,
                mBookingType
            )
        } else if (whichFlow == FlowEnum.Modification.value || whichFlow == FlowEnum.NewModify.value || whichFlow == FlowEnum.Extend.value) {
            // Modification-type flows post price info first; the modificationBookingData observer
            // then creates the order with the adjusted amount.
            mPaymentServiceModificationViewModel?.setPriceInfoApiHit(
                CommonData.getUserData(mContext),
                CommonUtils.getAppVersion(mContext),
                CommonData.getDeviceId(mContext),
                paymentMethod,
                isFx,
                mRtModificationPriceInfo!!
            )
        } else if (whichFlow == FlowEnum.PartialPayment.value) {
            // Uses the raw amount and paymentRefId from the intent and requires the bookingId
            // extra.
            mPaymentServiceViewModel?.createOrderId(
                CommonData.getUserData(mContext),
                paymentMethod,
                paymentRefId,
                amount,
                bookingId!!,
                mBookingType
            )
        }
    }

    private fun observerModificationPaymentService() {
        mPaymentServiceModificationViewModel = ViewModelProvider(this, BaseViewModelFactory(RestClient.getApiService())
        ).get(PaymentServiceModificationViewModel::class.java)
        mPaymentServiceModificationViewModel?.isLoading?.observe(this) { isLoading ->
            PaymentUtil.showLoadingDialog(isLoading, mActivity)
        }
        mPaymentServiceModificationViewModel?.apiError?.observe(this) { apiError ->
            PaymentUtil.showErrorDialog(apiError, mActivity)
        }
        // Chains the modification result into the order call on the other view model, so both view
        // models must be created before a modification payment.
        mPaymentServiceModificationViewModel?.modificationBookingData?.observe(this) { modificationBookingData ->
            mPaymentServiceViewModel?.createOrderId(
                CommonData.getUserData(mContext), modificationBookingData.paymentMethod, modificationBookingData.paytmRefId,
                modificationBookingData.adjustedAmount.toDouble(), modificationBookingData.bookingId, mBookingType
            )
        }
    }

    override fun onBackPressedHandler() {
        super.onBackPressedHandler()
    }

    // Payment Methods
    private fun getUPIAppList(listUpiIntent: List<String>, i: Int) {
        // Shows the loading overlay until the installed-app callback below clears it.
        paymentNewModel.isLoading.value = true
        // The callback returns the installed UPI apps. It keeps the server's package order: server
        // list A, B, C with C and A installed gives A, C.
        BaseRazorpay.getAppsWhichSupportUpi(mContext) { list: List<ApplicationDetails> ->
            val filteredList = ArrayList(list)
            mUpiAppsList = filteredList
            val supportedUpiAppList = ArrayList<ApplicationDetails>()
            // Each server package name is matched against the installed list; names with no
            // installed app are skipped.
            if (listUpiIntent != null) {
                for (pkgName in listUpiIntent) {
                    val applicationDetails = CommonUtils.isUpiListHasApp(pkgName, mUpiAppsList)
                    if (applicationDetails != null) supportedUpiAppList.add(applicationDetails)
                }
            }
            // Replaces the contents of mUpiAppsList in place, so the fragment receives only the
            // supported apps.
            mUpiAppsList.clear()
            mUpiAppsList.addAll(supportedUpiAppList)
            paymentNewModel.isLoading.setValue(false)
            // The fragment goes into the slot index reserved by the payment data observer; with no
            // match that slot stays empty.
            if (supportedUpiAppList.size > 0) {
                val uPIAppsFragment = UPIAppsFragment(this, mUpiAppsList)
                FragmentManagerUtil.replaceFragment(
                    supportFragmentManager, frameList[i],
                    uPIAppsFragment
                )
            }
        }
    }

    /**
     * Opens the full bank list; a null list throws at !!.
     */
    private fun showNetbankingList() {
        val bankList: List<NetBanking>? = paymentMethodData.data?.netbanking
        val fragment = NetbankingBottomFragment.newInstance(
            this,
            bankList!!
        )
        fragment.show(supportFragmentManager, "")
    }

    private fun showUPIAppBottomFragment() {
        val fragment = UPIIDBottomFragment.newInstance(this)
        fragment.show(supportFragmentManager, "")
    }

    /**
     * Hides the wallet pay button and clears the wallet radios before opening a sheet, so that two
     * methods never look selected together.
     */
    override fun showMore(type: Int) {
        binding.mBtnAddPay.visibility = View.GONE
        updateWallets()
        when (type) {
            PaymentEnum.NetBanking.value -> {
                PaymentUtil.setAnalytics(mContext, mActivity, "Payments_Option_Tap", whichFlow, bookingInfoId, "netbanking_list", null, null, expDetails)
                showNetbankingList()
            }
            PaymentEnum.UPIId.value -> {
                PaymentUtil.setAnalytics(mContext, mActivity, "Payments_Option_Tap", whichFlow, bookingInfoId, "upi_collect", null, null, expDetails)
                showUPIAppBottomFragment()
            }
            PaymentEnum.Card.value -> {
                PaymentUtil.setAnalytics(mContext, mActivity, "Payments_Option_Tap", whichFlow, bookingInfoId, "ccdc", null, null, expDetails)
                showBottomFragmentPayViaCard()
            }
        }
    }

    /**
     * Clears isSelect on every wallet in the shared list, then asks the wallet fragment to redraw
     * from it.
     */
    private fun updateWallets() {
        if (paymentMethodData.data?.wallet != null) {
            for (i in paymentMethodData.data?.wallet!!) {
                i.isSelect = false
            }
        }
        if (walletFragment != null) {
            walletFragment!!.updateWalletFragment()
        }
    }

    /**
     * The button shows the wallet's cta when it has one; otherwise it shows pay_amount_format with
     * the truncated amount, so 850.6 becomes 850.
     */
    override fun selectWalletRadio(wallet: Wallet) {
        PaymentUtil.setAnalytics(mContext, mActivity, "Payments_Option_Tap", whichFlow, bookingInfoId, "wallet", wallet.name!!, null, expDetails)
        selectedWallet = wallet
        binding.mBtnAddPay.visibility = View.VISIBLE
        if (TextUtils.isEmpty(wallet.cta))
            binding.mBtnAddPay.text = String.format(
                getString(StringRes.pay_amount_format),
                NumberFormat.getNumberInstance(Locale.getDefault()).format(amount.toInt())
            )
        else binding.mBtnAddPay.text = wallet.cta
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(apayData: ApayData) {
        // EventBus delivers on the main thread. Each request code is handled by its own branch,
        // and codes that match no branch are ignored.
        if (apayData.requestCode == AmazonPayController.REQUEST_CODE_AMAZON_PAY_AUTH) {
            // Any error in the result intent shows the invalid-authorisation dialog. A response
            // without GRANTED status does nothing.
            if (APayError.fromIntent(apayData.apayData) == null) {
                val authorizationResult = APayAuthResponse.fromIntent(apayData.apayData)
                if (authorizationResult.status == APayAuthResponse.Status.GRANTED) {
                    // The auth code becomes the reference id, and redirectUri is passed as the
                    // billing agreement id. clientId is kept for the later charge call.
                    val amazonAuthorisationReferenceId = authorizationResult.authCode
                    amazonClientId = authorizationResult.clientId
                    val amazonBillingAgreementId = authorizationResult.redirectUri
                    // Sends the verifier created in linkWallet. Success reaches the link observer,
                    // which fetches the payment methods again.
                    amazonViewModel.amazonPayLinkAccount(
                        CommonData.getUserData(this),
                        amazonAuthorisationReferenceId,
                        amazonClientId,
                        serviceCityId,
                        mAmazonPAyCodeVerifier,
                        amazonBillingAgreementId,
                        amount
                    )
                }
            } else {
                CommonDialog.With(mActivity)
                    .showRequestFailureDialog("Invalid authorisation.",null)
            }
        } else if (apayData.requestCode == AmazonPayController.REQUEST_CODE_AMAZON_CHARGE) {
            if (APayError.fromIntent(apayData.apayData) == null) {
                // A null uri leaves the charge result unhandled and shows no dialog.
                val uri = apayData.apayData.data

                if (uri != null) {
                    try {
                        val orderTotalCurrencyCode =
                            uri.getQueryParameter("orderTotalCurrencyCode")
                        val orderTotalAmount = uri.getQueryParameter("orderTotalAmount")
                        val amazonOrderId = uri.getQueryParameter("amazonOrderId")
                        val signature = uri.getQueryParameter("signature")
                        val description = uri.getQueryParameter("description")
                        val reasonCode = uri.getQueryParameter("reasonCode")
                        val transactionDate = uri.getQueryParameter("transactionDate")
                        val sellerOrderId = uri.getQueryParameter("sellerOrderId")
                        val orderStatus = uri.getQueryParameter("status")
                        // Every query parameter is forced non-null. Any one missing throws and
                        // falls into the catch, which reports a gateway decline.
                        mPaymentServiceViewModel?.amazonProcessCharge(
                            CommonData.getUserData(this), orderTotalCurrencyCode!!, orderTotalAmount!!,
                            amazonOrderId!!, signature!!, description!!, reasonCode!!, transactionDate!!,
                            sellerOrderId!!, orderStatus!!, mBookingType
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        paymentCancelEvent("pg_declined", mContext.getString(StringRes.payment_failed))
                        showPaymentErrorDialog(mContext.getString(StringRes.payment_failed))
                    }
                }
            } else {
                paymentCancelEvent("pg_declined", mContext.getString(StringRes.payment_failed))
                showPaymentErrorDialog(mContext.getString(StringRes.payment_failed))
            }
        } else if (apayData.requestCode == AmazonPayController.REQUEST_CODE_AMAZON_CANCEL) {
            // Saved so that the No button of the cancel dialog can retry Amazon Pay.
            savedPaymentMethod = RazorpayPaymentMethod.METHOD_AMAZONPAY.getName()
            // The cancel dialog appears only when the selected wallet is linked; otherwise the
            // cancel passes silently.
            if (selectedWallet != null && selectedWallet?.isLinked!!) {
                showPaymentCancelDialog()
            }
        } else if (apayData.requestCode == AmazonPayController.REQUEST_CODE_AMAZON_FAILURE) {
            // An Amazon failure is logged and cancelled as a gateway decline, then shown as
            // payment_failed.
            paymentCancelEvent("pg_declined", mContext.getString(StringRes.payment_failed))
            showPaymentErrorDialog(mContext.getString(StringRes.payment_failed))
        }
    }

    /**
     * Payment cancel service call
     */
    fun paymentCancelEvent(declinedBy: String, errorMsg: String?) {
        // A null booking id or payment mode is logged as an empty string. The message is cut to
        // its first 100 characters, so a 150-character message loses its last 50.
        PaymentUtil.setAnalytics(
            mContext, mActivity, "Payments_Failed", whichFlow,
            if (mPaymentServiceViewModel?.getUpdatedBookingId() == null) "" else mPaymentServiceViewModel?.getUpdatedBookingId()!!,
            if (mPaymentServiceViewModel?.getDetailedPaymentMode() == null) "" else mPaymentServiceViewModel?.getDetailedPaymentMode()!!,
            if ((errorMsg != null) && !errorMsg.isEmpty()) errorMsg.take(100) else "",
            declinedBy
        )

        // Reports the cancel for the booking and price-info ids with the literal action CANCEL.
        mPaymentServiceViewModel?.paymentCancel(
            bookingInfoId,
            mPriceInfoID,
            "CANCEL"
        )
    }

    /**
     * Payment Error Message
     */
    fun showPaymentErrorDialog(errorMsg: String?) {
        // Casts mContext to Activity. The dialog callback does nothing, so dismissing it leaves
        // the user on this screen.
        CommonDialog.With(mContext as Activity).showRequestFailureDialog(errorMsg) {}
    }

    /**
     * The binding created here is what every other method reads, so this must run before
     * setValues.
     */
    override fun setLayoutResource(): View {
        binding = ActivityPaymentNewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View {
        return binding.toolbar
    }

    /**
     * The booking type is captured for the OTP callback; exceptions from building the dialog are
     * only printed.
     */
    private fun showEPayOtpDialog(bookingType: Int) {
        try {
            CommonDialog.With(mActivity)
                .showDialogForEpayOtp(object : CommonDialog.IEpayOtpDialogClickCallback {
                    // Books through ePay with the entered OTP. The outcome returns through the
                    // bookings or chauffeur observers.
                    override fun onCreateBookingClick(otp: String?) {
                        mPaymentServiceViewModel?.setBookCarViaEpay(
                            CommonData.getUserData(mContext),
                            otp,
                            CommonUtils.getAppVersion(mContext),
                            bookingType
                        )
                    }

                    override fun onResendOtpClick() {
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Netbanking selection
     * @param bankCode selected bank code
     */
    override fun onBankSelection(bankCode: String, isFromFeatured: Boolean) {
        // Only featured-bank taps are logged here; taps in the full list go straight to payment.
        if (isFromFeatured) {
            PaymentUtil.setAnalytics(mContext, mActivity, "Payments_Option_Tap", whichFlow, bookingInfoId, "netbanking_featured", bankCode, null, expDetails)
        }
        binding.mBtnAddPay.visibility = View.GONE
        updateWallets()
        mPaymentServiceViewModel?.setRzpNetBankingBankCode(bankCode)
        initiatePayment(RazorpayPaymentMethod.METHOD_NETBANKING.getName(), bankCode)
    }

    override fun onBankListLoad() {
        PaymentUtil.setAnalytics(mContext, mActivity, "Payments_Method_Load", whichFlow, bookingInfoId, "netbankingList")
    }

    /**
     * Card Payments
     */
    private fun showBottomFragmentPayViaCard() {
        // onPayClick stores the card details before calling initiatePayment, because the order
        // step reads them from the view model. Dismissal clears the reference.
        mBottomFragmentPayViaCard = BottomFragmentPayViaCard.newInstance(
            amount, mRazorpay,
            object : BottomFragmentPayViaCard.IBottomFragmentPayViaCard {
                override fun onPayClick(cardPayDetail: CardPayDetail) {
                    mPaymentServiceViewModel?.setCardPayDetail(cardPayDetail)
                    initiatePayment(RazorpayPaymentMethod.METHOD_CARD.getName())
                }

                override fun onUserDismiss() {
                    resetBottomFragmentPayViaCard()
                }

                override fun onPageLoad() {
                    PaymentUtil.setAnalytics(mContext, mActivity, "Payments_Method_Load", whichFlow, bookingInfoId, "card")
                }
            })
        mBottomFragmentPayViaCard?.show(supportFragmentManager, "")
    }

    /**
     * Called when the user dismisses the card sheet.
     */
    fun resetBottomFragmentPayViaCard() {
        mBottomFragmentPayViaCard = null
    }

    /**
     * Clicks on these views are routed to onClick.
     */
    override fun registerClickListener(): Array<View> {
        return arrayOf<View>(
            binding.tvTitle,
            binding.tvTitleHeader,
            binding.imgBack,
            binding.mBtnAddPay,
        )
    }

    /**
     * The header title forwards its click to tvTitle, so both open the booking details sheet.
     */
    override fun onClick(mView: View?) {
        super.onClick(mView)
        when (mView?.id) {
            binding.imgBack.id -> {
                onBackPressedHandler()
            }
            binding.tvTitle.id -> {
                showBookingDetails()
            }
            binding.tvTitleHeader.id -> {
                binding.tvTitle.performClick()
            }
            binding.mBtnAddPay.id -> {
                payAddViaWallet()
            }
        }
    }

    /**
     * The sticky header is hidden only while tvBookingDetails is fully visible. With 40 of its 60
     * px visible, the local rect is 40 high, so the sticky header shows instead.
     */
    override fun onScrollChange(nestedScroll: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // A false global check means the view is entirely off screen, which is handled the same as
        // partly hidden.
        if (binding.tvBookingDetails.getGlobalVisibleRect(scrollBound)) {
            if (binding.tvBookingDetails.getLocalVisibleRect(scrollBound) && scrollBound.height() >= binding.tvBookingDetails.height) {
                binding.stickyHeader.visibility = View.INVISIBLE
                binding.tvBookingDetails.visibility = View.VISIBLE
            } else {
                binding.stickyHeader.visibility = View.VISIBLE
                binding.tvBookingDetails.visibility = View.INVISIBLE
            }
        } else {
            binding.stickyHeader.visibility = View.VISIBLE
            binding.tvBookingDetails.visibility = View.INVISIBLE
        }
    }

    override fun onVPAPageLoad() {
        PaymentUtil.setAnalytics(mContext, mActivity, "Payments_Method_Load", whichFlow, bookingInfoId, "upiCollect")
    }

    /**
     * The VPA is stored before initiatePayment so the order step can read it.
     */
    override fun payNowViaVPA(vpaName: String) {
        binding.mBtnAddPay.visibility = View.GONE
        updateWallets()
        mPaymentServiceViewModel?.setRzpVpaAddress(vpaName)
        initiatePayment(RazorpayPaymentMethod.METHOD_UPI_COLLECT.getName())
    }

    /**
     * The package and app name are stored for the UPI intent payment, and the app name is logged
     * as the detailed method.
     */
    override fun selectUPI(packageName: String, appName: String) {
        PaymentUtil.setAnalytics(mContext, mActivity, "Payments_Option_Tap", whichFlow, bookingInfoId, "upi_intent", appName, null, expDetails)
        binding.mBtnAddPay.visibility = View.GONE
        updateWallets()
        mPaymentServiceViewModel?.setUpiAppDetail(packageName, appName)
        initiatePayment(RazorpayPaymentMethod.METHOD_UPI.getName(), appName)
    }

    /**
     * Precedence is the Creation price object, then the modification object, then the bookingId
     * extra. A PartialPayment launch without bookingId throws here.
     */
    val bookingInfoId: String
        get() = if (mRTPriceInfoDetail != null) mRTPriceInfoDetail!!.bookingId else if (mRtModificationPriceInfo != null) mRtModificationPriceInfo!!.bookingId else bookingId!!

    /**
     * Same precedence as bookingInfoId, ending with the serviceCityId extra.
     */
    val serviceCityId: String
        get() = if (mRTPriceInfoDetail != null) mRTPriceInfoDetail!!.serviceCityId else if (mRtModificationPriceInfo != null) mRtModificationPriceInfo!!.serviceCityId else mServiceCityId!!

    // Amazon Pay Section
    private fun startActivityForAmazonPayCharge(callBackUrl: String) {
        // Mirrors the authorisation intents in linkWallet, but the success intent targets
        // PaymentChargeHandlerActivity.
        val pIntent: PendingIntent
        val pCancelIntent: PendingIntent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Charge intents use request code REQUEST_CODE_AMAZON_CHARGE, which onEventMainThread
            // reads as a charge result.
            pIntent = PendingIntent.getActivity(
                mContext,
                AmazonPayController.REQUEST_CODE_AMAZON_CHARGE,
                Intent(mContext, PaymentChargeHandlerActivity::class.java),
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            pCancelIntent = PendingIntent.getActivity(
                mContext,
                AmazonPayController.REQUEST_CODE_AMAZON_CHARGE,
                Intent(mContext, PaymentCancelActivity::class.java),
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            pIntent = PendingIntent.getActivity(
                mContext,
                AmazonPayController.REQUEST_CODE_AMAZON_CHARGE,
                Intent(mContext, PaymentChargeHandlerActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            pCancelIntent = PendingIntent.getActivity(
                mContext,
                AmazonPayController.REQUEST_CODE_AMAZON_CHARGE,
                Intent(mContext, PaymentCancelActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // Uses the clientId from the most recent granted authorisation in onEventMainThread.
        AmazonPayController.charge(mContext, amazonClientId, pIntent, pCancelIntent, callBackUrl)
    }

    /**
     * Yes reports a user decline. No retries savedPaymentMethod when it is set.
     */
    private fun showPaymentCancelDialog() {
        CommonDialog.With(mActivity).showPaymentCancelDialog(object :
            CommonDialog.IPaymentCancelDialogClickCallback {
            override fun onYesClick() {
                paymentCancelEvent("user_declined", mContext.getString(StringRes.payment_failed))
            }

            override fun onNoClick() {
                if (!TextUtils.isEmpty(savedPaymentMethod)) {
                    // An Amazon Pay retry runs only while the selected wallet is still linked; any
                    // other saved method retries unconditionally.
                    if (savedPaymentMethod == RazorpayPaymentMethod.METHOD_AMAZONPAY.getName()) {
                        if (selectedWallet != null && selectedWallet?.isLinked!!) {
                            initiatePayment(savedPaymentMethod!!)
                        }
                    } else {
                        initiatePayment(savedPaymentMethod!!)
                    }
                }
            }
        })
    }
}

/*
 * Shows the confirmation screen after a booking payment, filling its views from the booking chosen
 * by the index in the intent and from the stored user data. The start of setValues does this setup
 * in order: it creates the currency formatter, registers the feedback observer, saves the search
 * on the server and removes the matching recent-search row from the local database. setUpUiData
 * then fills the header, badge, user rows and price counter. Click handlers log analytics and
 * leave through NEW_TASK and CLEAR_TASK intents. onDestroy clears the shared StEtSelector dates
 * that setUpUiData reads for the trip duration.
 */
package com.fenlavik.modules.payment.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.TypefaceSpan
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.color as ColorRes
import com.fenlavik.R.drawable as DrawableIds
import com.fenlavik.R.font as FontIds
import com.fenlavik.R.layout as LayoutIds
import com.fenlavik.R.id as ResourceIds
import app.binding.ItemDetailBinding
import com.squareup.picasso.Picasso
import com.fenlavik.MainActivity
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.factory.BaseViewModelFactory
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.database.SearchDatabase
import com.fenlavik.modules.booking.activity.BookingDetailActivity
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.bookings.BookingDetail
import com.fenlavik.modules.home.model.bookings.Data
import com.fenlavik.modules.pdp.adapter.ConfigAdditionalChargesAdapter
import com.fenlavik.modules.pdp.fragment.BasePriceBottomFragment
import com.fenlavik.modules.pdp.listener.RecyclerViewListener
import com.fenlavik.modules.pdp.viewmodel.ProductSummaryViewModel
import com.fenlavik.modules.rating.activity.ShareFeedbackActivity
import com.fenlavik.modules.rating.model.FeedBackData
import com.fenlavik.modules.rating.viewModel.RatingViewModel
import com.fenlavik.modules.web.WebViewActivity
import com.fenlavik.preference.PreferenceManager
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.enums.IdProofType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.text.NumberFormat
import java.util.Locale

/**
 * Serves as a click listener through registerClickListener and onClick. It also implements the
 * list-item callbacks, where items 0 and 1 open separate terms pages.
 */
class ThankYouActivity : BaseActivity(),
    RecyclerViewListener, AdapterAnalytics {

    /**
     * Inflated in setLayoutResource. Every other method that touches views depends on this having
     * happened first.
     */
    private lateinit var binding: ItemDetailBinding

    /**
     * Holds the cached bookings response. bookingDetails is indexed by myBookingPos.
     */
    private var mBookingsData: Data? = null
    /**
     * Index into bookingDetails, read in getIntentValues. getIntExtra falls back to 0 when the
     * extra is absent, so only an explicit -1 stops the UI setup in setValues.
     */
    private var myBookingPos = -1
    private var mRatingViewModel: RatingViewModel? = null
    /**
     * Created in updateSaveSearch through ViewModelProvider, so it is scoped to this activity.
     */
    private var summaryViewModel: ProductSummaryViewModel? = null
    /**
     * Shared analytics bundle. setAnalytics changes it in place by adding cta_text, so a later
     * event sent with the same bundle still carries the last CTA text.
     */
    private var mAnalyticsBundle: Bundle? = null
    /**
     * Chosen in setValues. Most of setUpUiData uses !! on it, so it must be set before that method
     * runs.
     */
    internal var bookingDetail: BookingDetail? = null
    /**
     * Created in setValues with the en-IN currency locale. setUpUiData formats every amount with
     * it, so setValues must create it before calling setUpUiData.
     */
    private lateinit var  format : NumberFormat

    override fun getIntentValues() {
        super.getIntentValues()
        // Must run before setValues, which uses this index to pick the booking.
        myBookingPos = intent.getIntExtra("MyBookings", 0)
        mAnalyticsBundle = intent.getBundleExtra("analyticsBundle")
    }

    override fun setLayoutResource(): View {
        binding = ItemDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setToolbarId(): View? {
        return null
    }

    /**
     * Opens the feedback screen when the rating view model posts data that has at least one
     * booking id. It only reacts to what isUserFeedBackAvailable triggers from the CTA clicks.
     */
    fun observeViewModel() {
        mRatingViewModel?.feedbackData?.observe(this) { feedBackData: FeedBackData? ->
            if (feedBackData != null && feedBackData.bookingIds != null && feedBackData.bookingIds.size > 0) {
                val intent = Intent(mContext, ShareFeedbackActivity::class.java)
                intent.putExtra("entrance", "MainActivity")
                // Only the first pending booking id is passed on.
                intent.putExtra("bookingID", feedBackData.bookingIds[0])
                // NEW_TASK is added because the activity is started through mContext rather than
                // as a plain activity start.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.startActivity(intent)
            }
        }
    }

    /**
     * Runs setup in a fixed order. Analytics and the formatter come first, then the observer so
     * that later feedback posts are not missed, then the server and database side effects, then
     * the UI.
     */
    override fun setValues() {
        setAnalytics(AnalyticsEvents.Thank_you.getName())
        format = NumberFormat.getCurrencyInstance(Locale("en", "IN"))
        //set ViewModel
        mRatingViewModel = RatingViewModel(mContext)
        observeViewModel()

        // update saveUserSearch post thankyou page
        updateSaveSearch()

        //set booking data
        setUpPolicyList()
        // The booking comes from locally cached data, not from the intent, so the index must match
        // that cache.
        mBookingsData = CommonData.getMyBookings(mContext).data
        val dataList = mBookingsData?.bookingDetails
        if (mBookingsData != null && myBookingPos != -1) {
            // An empty list leaves bookingDetail null and the booking views unfilled. An index
            // outside the list throws.
            if (dataList!!.size > 0) {
                bookingDetail = dataList[myBookingPos]
                setUpUiData()
            }
        }
        // runBlocking makes setValues wait for the delete. The database work itself moves to
        // Dispatchers.IO inside deleteRecentSearch.
        runBlocking {
            try {
                deleteRecentSearch()
            } catch (e: Exception) {
                Log.e("PLP", "DB ERROR : ${e.message}")
            }
        }
    }

    // function to delete the entry from database
    private suspend fun deleteRecentSearch(){
        val recentSearchDao = SearchDatabase.getDatabase(mContext).getSearchDao()
        withContext(Dispatchers.IO) {
        try {
            val recentSearch = PreferenceManager.PreferenceInstance.getInstance(mContext).recentSearch
            // With no stored recent search, the !! throws. The inner catch prints that error, so
            // nothing is deleted.
            val matchingEntries = recentSearchDao.findMatching(recentSearch?.cityName!!, recentSearch.timestamp, recentSearch.id)
            // Only one match is removed, even when several rows match.
            if (matchingEntries.size > 0) {
                recentSearchDao.delete(matchingEntries[0])

            }
        }catch (e: Exception) {
            e.printStackTrace()
            }
        }
    }


    private fun setUpPolicyList() {
    }

    /**
     * Binds all booking-dependent views from bookingDetail and the stored user data, and adds up
     * the savings shown in the counter panel. It expects format to be created and bookingDetail to
     * be non-null with at least one car.
     */
    private fun setUpUiData() {
        //set header
        val amount = if (bookingDetail != null && bookingDetail?.depositAmount != null) bookingDetail?.depositAmount?.toInt() else null
        // Truncates the deposit to whole units, formats it and drops the last three characters.
        // For example, "₹2,500.00" becomes "₹2,500".
        val shortenedMontage = format.format(amount ?: 0).dropLast(3)
        val response = String.format("%s %s", "Thank you for making the\npayment of", shortenedMontage)

        //set montage font
        val spannableString = SpannableString(response)
        // the span starts at the space after the 35-character prefix and covers the amount
        val montageStartIndex = 35
        // 35 prefix characters plus one space plus the amount gives the full string length. For
        // "₹2,500" (6 chars) the span runs from 35 to 42, covering " ₹2,500".
        val montageEndIndex = shortenedMontage.length + 36
        val typeface =
            Typeface.create(ResourcesCompat.getFont(mContext, FontIds.primary_font), Typeface.BOLD)

        // TypefaceSpan(Typeface) needs API 28. On older devices the amount appears in the normal
        // font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            spannableString.setSpan(
                TypefaceSpan(typeface),
                montageStartIndex,
                montageEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.phoneText.text = spannableString
        binding.dateText.text = String.format(
            "%s %s", "Booking ID:",
            bookingDetail?.bookingIDForCustomer
        )
        // The converted begin date is passed through Html.fromHtml and turned back into plain
        // text, which removes any markup.
        binding.addressText.text =
            Html.fromHtml(DateOperations.convertIntoDate(bookingDetail?.beginDate)).toString()
        // Only the first car in carDetails feeds the image and the header text below.
        Picasso.get().load(bookingDetail?.carDetails!![0].whiteImage)
            .noFade()
            .fit()
            .placeholder(DrawableIds.placeholder)
            .error(DrawableIds.placeholder)
            .into(binding.header.icon)


        binding.header.producerText.text =
            bookingDetail!!.carDetails[0].producer
        binding.header.modelText.text = bookingDetail!!.carDetails[0].model
        binding.header.fuelTypeText.text =
            bookingDetail!!.carDetails[0].fuelType
        binding.header.transmissionText.text =
            bookingDetail!!.carDetails[0].transmission
        binding.header.seatsText.text = String.format(
            "%s %s",
            bookingDetail!!.carDetails[0].carSeats.toString(), "Seats"
        )
        binding.header.freeKmText.text =
            bookingDetail!!.freeKmPerHourDisplay
        // The label depends only on the isFuelIncludedInPrice flag.
        if (bookingDetail!!.isFuelIncludedInPrice) {
            binding.header.fuelText.text = "with fuel"
        } else {
            binding.header.fuelText.text = "without fuel"
        }
        // Shown only for a positive tariff. It renders as "Extra Kms @ ₹ " followed by the
        // decimalFormat output and "/Km"; any other value hides the row.
        if (bookingDetail?.kilometerTariff != null && bookingDetail?.kilometerTariff!! > 0) {
            binding.header.kmTariffText.visibility = View.VISIBLE
            binding.header.kmTariffText.text = String.format(
                "%s %s %s%s", "Extra Kms @",
                "\u20B9",
                CommonUtils.decimalFormat
                    .format(bookingDetail?.kilometerTariff!!),
                "/Km"
            )
        } else {
            binding.header.kmTariffText.visibility = View.GONE
        }


        //set badge
        val cityID = bookingDetail?.serviceCityData?.serviceCityID
        // Looks up the display city name by service city id from the static city list.
        val cityName = CityListData.getCityNameById(cityID)
        binding.badgePanel.titleText.text = cityName
        binding.badgePanel.subtitleText.text =
            DateOperations.formatDateFromUTC(bookingDetail?.beginDate)
        binding.badgePanel.labelText.text =
            DateOperations.formatTimeFromUTC(bookingDetail?.beginDate)
        binding.badgePanel.detailText.text =
            DateOperations.formatDateFromUTC(bookingDetail?.returnDate)
        binding.badgePanel.extraText.text =
            DateOperations.formatTimeFromUTC(bookingDetail?.returnDate)
        // The duration comes from the shared StEtSelector dates, not from the booking's begin and
        // return dates. onDestroy nulls them afterwards.
        val duration = DateOperations.humanReadableTimeShort(
            StEtSelector.stDate,
            StEtSelector.etDate
        )
        // Formatting "%s %s" with an empty first argument leaves a leading space before the
        // duration, and commas are removed from the duration.
        val result = String.format(
            Locale.getDefault(),
            "%s %s", "", duration.replace(",", "")
        )
        binding.badgePanel.endText.text = result

        //set user data
        val userData = CommonData.getUserData(mContext)
        // Each user row appears only when its field is non-empty. Without user data, all these
        // rows and the ID-proof rows keep their existing visibility.
        if (userData != null && userData.data != null) {
            if (userData.data.name != null && userData.data.name.length > 0) {
                binding.fourthRow.visibility = View.VISIBLE
                binding.priceText.text = userData.data.name
            } else {
                binding.fourthRow.visibility = View.GONE
            }

            if (userData.data.dateOfBirth != null && userData.data.dateOfBirth.length > 0) {
                binding.thirdRow.visibility = View.VISIBLE
                binding.timeText.text = userData.data.dateOfBirth
            } else {
                binding.thirdRow.visibility = View.GONE
            }

            if (userData.data.dateOfBirth != null && userData.data.dateOfBirth.length > 0) {
                binding.thirdRow.visibility = View.VISIBLE
                binding.timeText.text = userData.data.dateOfBirth
            } else {
                binding.thirdRow.visibility = View.GONE
            }

            setIdProofData(userData)
        }
        //set booking info
        binding.totalText.text = bookingDetail?.drivingLicenseNumber

        //set booking counter
        binding.counterPanel.priceText.text = format.format(bookingDetail?.bookingCharges).dropLast(3)

        // With a positive non-self-pickup charge, both amounts are shown. For example, 1500 and
        // 500 give "₹1,500 ₹500", with the first part struck through in gray and the second in
        // priceColor.
        val nonSelfPickupCharges = bookingDetail?.selfPickupData?.nonSelfPickupDSDCharges
        val homeDeliveryCharges = bookingDetail?.homeDeliveryCharge
        if (nonSelfPickupCharges != null && nonSelfPickupCharges > 0) {
            // %,d requires an integer value and groups digits using the default locale.
            val nonSelfPickupChargesTxt = "\u20B9" + String.format("%,d", nonSelfPickupCharges)
            // The home delivery charge is rounded to whole units for display. A null charge shows
            // as ₹0.
            val totalAmountTxt = " \u20B9" + String.format("%,.0f", homeDeliveryCharges?.toDouble() ?: 0.0)

            val combinedString = nonSelfPickupChargesTxt + totalAmountTxt

            val spanString = SpannableString(combinedString)

            val strikethroughSpan = StrikethroughSpan()
            spanString.setSpan(strikethroughSpan, 0, nonSelfPickupChargesTxt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val grayColor = Color.parseColor("#9CA3AF")
            val graySpan = ForegroundColorSpan(grayColor)
            spanString.setSpan(graySpan, 0, nonSelfPickupChargesTxt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val textColor = ContextCompat.getColor(this,ColorRes.priceColor)
            val span = ForegroundColorSpan(textColor)
            spanString.setSpan(span, nonSelfPickupChargesTxt.length, combinedString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.counterPanel.addressText.text = spanString
        }else{
            // Without that charge, only the home delivery charge is shown, formatted like the
            // other amounts.
            binding.counterPanel.addressText.text = format.format(homeDeliveryCharges?.toInt() ?: 0).dropLast(3)
        }

        // Running total of promo, credits and self-pickup waiver, shown later as "Total Saving".
        var discountAmount  = 0.0

        //manage promo
        if (bookingDetail?.promoCodeAmount!!.toInt() > 0) {
            binding.counterPanel.nameText.visibility = View.VISIBLE
            binding.counterPanel.dateText.visibility = View.VISIBLE
            binding.counterPanel.dateText.text="- " + format.format(bookingDetail?.promoCodeAmount!!).dropLast(3)
            // The full double is added, even though the label check above uses the truncated
            // value.
            discountAmount += bookingDetail?.promoCodeAmount!!
        } else {
            binding.counterPanel.nameText.visibility = View.GONE
            binding.counterPanel.dateText.visibility = View.GONE
        }

        //manage credits used
        if (bookingDetail?.revvCreditsUsed!!.toInt() > 0) {
            binding.counterPanel.typeText.visibility = View.VISIBLE
            binding.counterPanel.countText.visibility = View.VISIBLE
            binding.counterPanel.countText.text ="- " + format.format(bookingDetail?.revvCreditsUsed!!).dropLast(3)
            discountAmount += bookingDetail?.revvCreditsUsed!!
        } else {
            binding.counterPanel.typeText.visibility = View.GONE
            binding.counterPanel.countText.visibility = View.GONE
        }

        //Manage self pickup
        val isSelPickupAvail = bookingDetail?.selfPickupAB == true && bookingDetail?.selfPickupChosen == true
                && bookingDetail?.selfPickupData != null && bookingDetail?.selfPickupData?.additionalSelfPickupWaiver!! > 0

        if (isSelPickupAvail){
            binding.counterPanel.statusText.visibility = View.VISIBLE
            binding.counterPanel.infoText.visibility = View.VISIBLE
            binding.counterPanel.phoneText.visibility = View.VISIBLE

            val selfPickupCharges = bookingDetail?.selfPickupData?.additionalSelfPickupWaiver
            binding.counterPanel.phoneText.text = String.format("- \u20B9%,d", selfPickupCharges)
        }else{
        binding.counterPanel.statusText.visibility = View.GONE
        binding.counterPanel.infoText.visibility = View.GONE
        binding.counterPanel.phoneText.visibility = View.GONE
    }

        // The savings total adds totalSelfPickupWaiver whenever the pickup flags hold, even when
        // the displayed row above shows additionalSelfPickupWaiver or is hidden.
        if (bookingDetail?.selfPickupAB == true && bookingDetail?.selfPickupChosen == true
            && bookingDetail?.selfPickupData != null){
            discountAmount += bookingDetail?.selfPickupData?.totalSelfPickupWaiver!!
        }


        //display security deposit amount
        binding.counterPanel.emailText.text = format.format(bookingDetail?.securityDeposit!!).dropLast(3)
        //display total amount
        binding.counterPanel.websiteText.text = format.format(bookingDetail?.totalAmount!!).dropLast(3)

        // Dues are truncated to whole units before formatting. The row appears only for a positive
        // amount.
        val previousDues = userData?.data?.previousDues ?: 0.0
        //manage previous dues
        if (userData != null && userData.data!=null && previousDues >0){
            binding.counterPanel.noteText.visibility = View.VISIBLE
            binding.counterPanel.ratingText.visibility = View.VISIBLE
            binding.counterPanel.ratingText.text = String.format("%s %s", "\u20B9 ",
                CommonUtils.decimalFormat.format(previousDues.toInt()))
        }
        else{
            binding.counterPanel.noteText.visibility = View.GONE
            binding.counterPanel.ratingText.visibility = View.GONE
        }


        //manage discount amount
        if (discountAmount > 0){
            binding.counterPanel.summaryText.text = String.format("Total Saving \u20B9%,d", discountAmount.toInt())
            binding.counterPanel.summaryText.visibility = View.VISIBLE
        }else{
            binding.counterPanel.summaryText.visibility = View.GONE
        }


        //manage additional charges
        if (bookingDetail?.expDetails?.isNotEmpty() == true){
            binding.counterPanel.itemList.visibility = View.VISIBLE
            binding.counterPanel.itemList.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            binding.counterPanel.itemList.adapter = ConfigAdditionalChargesAdapter(mContext, bookingDetail?.expDetails!!,LayoutIds.item_additional_charge)
        }
        else{
            binding.counterPanel.itemList.visibility = View.GONE
        }
    }

    /**
     * Hides both ID rows first, then shows the Aadhaar or passport row for each matching proof. If
     * several proofs share a type, the last one's number is shown. Other types and an empty list
     * leave both rows hidden.
     */
    @SuppressLint("SetTextI18n")
    private fun setIdProofData(data: UserData) {
        val proofs =
            data.data.alternateIDProofs
        binding.firstRow.visibility = View.GONE
        binding.divider.visibility = View.GONE
        binding.fifthRow.visibility = View.GONE
        binding.spacer.visibility = View.GONE
        if (proofs.size > 0) {
            for (proof in proofs) {
                if (proof.alternateIDProofType != null && proof.alternateIDProofType == IdProofType.AADHARCARD.value) {
                    binding.firstRow.visibility = View.VISIBLE
                    binding.divider.visibility = View.VISIBLE
                    binding.titleText.text = proof.alternateIDProofNumber
                } else if (proof.alternateIDProofType != null && proof.alternateIDProofType == IdProofType.PASSPORT.value) {
                    binding.fifthRow.visibility = View.VISIBLE
                    binding.spacer.visibility = View.VISIBLE
                    binding.nameText.text =
                        proof.alternateIDProofNumber
                }
            }
        }
    }

    private fun showBaseFareBreakup() {
        val baseDetails =
            CarSelection.isIntervalBased()
        val baseInterval = CarSelection.getIntervalBaseInfo()
        val changeLocationBottomFragment = BasePriceBottomFragment.newInstance(baseDetails, baseInterval)
        changeLocationBottomFragment.show(supportFragmentManager, "")
    }

    /**
     * Returns to MainActivity with tab index 3 and the "from_ty" entrance marker. CLEAR_TASK
     * removes this screen from the back stack.
     */
    private fun startAccountFragment() {
        val intent = Intent(mActivity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("OpenWhichTab", 3)
        intent.putExtra("entrance", "from_ty")
        mActivity.startActivity(intent)
    }

    /**
     * Passes both the list index and the customer booking id. CLEAR_TASK means back from the
     * detail screen does not return here.
     */
    private fun startBookingDetailActivity() {
        val intent = Intent(mActivity, BookingDetailActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("MyBookings", myBookingPos)
        intent.putExtra("entrance", "ThankYou")
        intent.putExtra("bookingId", bookingDetail?.bookingIDForCustomer)
        mActivity.startActivity(intent)
    }

    private fun startHomeFragment() {
        val intent = Intent(mActivity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        mActivity.startActivity(intent)
    }

    /**
     * Sends the save or update search call with the user's customer id, device token and current
     * search id. It reads customerID with !!, so it expects stored user data.
     */
    private fun updateSaveSearch() {
        summaryViewModel = ViewModelProvider(this, BaseViewModelFactory(RestClient.getApiService())).get(
            ProductSummaryViewModel::class.java)
        val userData = CommonData.getUserData(mContext)
        val sessionId = CommonData.getDeviceToken(this)
        val searchId = CommonData.getSearchId(this)
        summaryViewModel?.saveUpdateUserSearch(
            userData?.data?.customerID!!, 116, "android",
            sessionId, searchId, JSONObject(), false, true)
    }



    /**
     * The returned views are the ones whose clicks reach onClick.
     */
    override fun registerClickListener(): Array<View?> {
        val manageBooking = binding.mTxtManageBooking
        val backToHome = binding.mTxtBackToHome
        val tnC = binding.footerPanel.titleText
        val editDetail = binding.mTxtEditUserDetail
        return arrayOf(manageBooking, backToHome, tnC, editDetail)
    }

    override fun onExpandCollapse(position: Int, expand: Boolean) {}
    /**
     * Positions 0 and 1 open the cancellation and modification terms pages. Other positions do
     * nothing.
     */
    override fun onClickItem(position: Int) {
        when (position) {
            0 -> {
                val i = Intent(this, WebViewActivity::class.java)
                i.putExtra("link", CommonData.TermsAndConditionsURL_Cancellation)
                startActivity(i)
            }
            1 -> {
                val i = Intent(this, WebViewActivity::class.java)
                i.putExtra("link", CommonData.TermsAndConditionsURL_Modification)
                startActivity(i)
            }
        }
    }

    /**
     * Both booking CTAs log the button text and ask the rating view model for pending feedback
     * before leaving. The observer may then open the feedback screen.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == ResourceIds.manageBooking) {
            setAnalytics(AnalyticsEvents.Thank_you_CTA.getName(),"Manage Booking")
            mRatingViewModel?.isUserFeedBackAvailable(false, bookingDetail?.status)
            startBookingDetailActivity()
        } else if (v?.id == ResourceIds.backToHome) {
            setAnalytics(AnalyticsEvents.Thank_you_CTA.getName(),"Back to Home")
            mRatingViewModel?.isUserFeedBackAvailable(false, bookingDetail?.status)
            startHomeFragment()
        } else if (v?.id == binding.footerPanel.titleText.id) {
            val intent = Intent(mActivity, WebViewActivity::class.java)
            intent.putExtra("link", CommonData.TermsAndConditionsURL)
            startActivity(intent)
        } else if (v?.id == ResourceIds.editUserDetail) {
            setAnalytics(AnalyticsEvents.Thank_you_edituserdetails.getName())
            startAccountFragment()
        }
    }

    /**
     * Back always goes to a fresh MainActivity task instead of the previous screen.
     */
    override fun onBackPressedHandler() {
        setAnalyticsForBackPress()
        startHomeFragment()
    }

    /**
     * Clears the shared selection dates after this screen is gone, so screens opened later start
     * without a selected period.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            StEtSelector.etDate = null
            StEtSelector.stDate = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun setAnalyticsEvent(eventName: String, earningVal: Int) {
    }

    /**
     * Only Thank_you_CTA events get cta_text. If the intent carried no analytics bundle, the !!
     * throws, the catch prints it, and no event is sent.
     */
    fun setAnalytics(eventName: String, ctaText: String = "") {
        try {
            if (mAnalyticsBundle != null && eventName==AnalyticsEvents.Thank_you_CTA.getName()) mAnalyticsBundle?.putString("cta_text", ctaText)
            fireEvents(eventName, mAnalyticsBundle!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

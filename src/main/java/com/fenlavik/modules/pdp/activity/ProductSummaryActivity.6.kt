package com.fenlavik.modules.pdp.activity

import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlavik.R.font as FontIds
import com.fenlavik.core.base.BaseActivity
import com.fenlavik.core.listener.AdapterAnalytics
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.account.viewModel.AccountViewModel
import com.fenlavik.modules.booking.adapters.TypefaceSpanFactory
import com.fenlavik.modules.booking.model.extension.BookingDetailData
import com.fenlavik.modules.citySelection.model.CityListData
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.availableCars.CarModel
import com.fenlavik.modules.home.viewModel.HomeViewModel
import com.fenlavik.modules.payment.model.RTPriceInfoDetail
import com.fenlavik.modules.pdp.adapter.ConfigExperimentDataAdapter
import com.fenlavik.modules.pdp.listener.AcknowledgementListener
import com.fenlavik.modules.pdp.listener.DialogDismissListener
import com.fenlavik.modules.pdp.listener.PodRevvCashListener
import com.fenlavik.modules.pdp.listener.SelectSameLocationListener
import com.fenlavik.modules.pdp.viewmodel.ProductSummaryViewModel
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.RequestFailureErrorCodes
import app.binding.ProductSummaryBinding
import kotlinx.coroutines.launch
import text.NumberTextUtils
import java.text.NumberFormat

class ProductSummaryActivity : BaseActivity(), DialogDismissListener, SelectSameLocationListener,
    PodRevvCashListener, AcknowledgementListener, AdapterAnalytics {

    private val TAG = javaClass.simpleName

    private var summaryViewModel: ProductSummaryViewModel? = null
    private var accountViewModel: AccountViewModel? = null
    private var homeViewModel: HomeViewModel? = null
    private var carModel: CarModel? = null
    private var homeDeliveryTotalAmount: String? = null
    private var finalSelfPickupTotalAmount: String? = null
    private var deliverAddress: String? = null
    private var returnAddress: String? = null
    private var deliverLatitude = 0.0
    private var deliverLongitude = 0.0
    private var returnLatitude = 0.0
    private var returnLongitude = 0.0
    private var isReturnLocationSame = false
    private var cityId: String? = null
    private var surgeCharge = 0
    private var coumpAmtTemp = 0
    private var creditAmount = 0
    private var totalWaiver = 0
    private var selfPickupTotalAmt = 0.0
    private var additionalCharge = 0.0
    private var isServeLocation = false
    private var bookingDetailData: BookingDetailData? = null
    private var rtPriceInfoDetail: RTPriceInfoDetail? = null

    private var onDeliveryTypeSelected: ((DeliveryType) -> Unit)? = null
    private var selectedDeliveryType: DeliveryType? = null

    private lateinit var format: NumberFormat

    private lateinit var binding: ProductSummaryBinding

    private fun setOnDeliveryTypeSelectedListener(listener: ((DeliveryType) -> Unit)?) {
        onDeliveryTypeSelected = listener
    }

    private fun setLocation() {
        binding.c.A.text = deliverAddress
        binding.c.x.text = deliverAddress
        isReturnLocationSame =
            deliverLatitude == returnLatitude && deliverLongitude == returnLongitude
        if (isReturnLocationSame) {
            binding.c.F.text = deliverAddress
        } else {
            binding.c.F.text = returnAddress
        }
    }

    private fun setObserver() {
        summaryViewModel?.rtpPriceInfoDetail?.observe(this) { rtPriceInfoDetail ->
            if (rtPriceInfoDetail != null) {
                this.rtPriceInfoDetail = rtPriceInfoDetail
                bookingDetailData = rtPriceInfoDetail.bookingDetailData
                startPaymentActivity(
                    this.rtPriceInfoDetail!!,
                    this.rtPriceInfoDetail?.adjust_amountDouble,
                    this.rtPriceInfoDetail?.paymentMode,
                    this.rtPriceInfoDetail?.priceInfoId,
                    this.rtPriceInfoDetail?.paytmSscToken
                )
            }
        }


        summaryViewModel?.isLoading?.observe(this) {
            if (it) {
                LoadingBox.showLoadingDialog(mActivity, "")
            } else {
                LoadingBox.dismissLoadingDialog()
            }
        }

        summaryViewModel?.throwableLiveDate?.observe(this) {
            if (!TextUtils.isEmpty(it?.message)) {
                RequestFailureErrorCodes.checkCode(mContext as Activity, it)
                Log.e(
                    TAG,
                    "Error : " + it?.message
                )
            } else Log.d(TAG, "No Error")

        }

        summaryViewModel?.errorResponsePair?.observe(this) {
            showErrorMsg(it.first, it.second)
        }

        summaryViewModel?.carResponse?.observe(this, { carResponse ->
            val selectedCar = carResponse?.data?.carModels?.filter {
                carModel?.model == it.model
            }
            // Throws if no returned car model matches the current model's name, because the
            // filtered list is empty and get(0) has no element. The first match wins when several
            // share a model.
            carModel = selectedCar?.get(0)
            CarSelection.setSelectedCar(carModel)
            CommonData.saveCarModel(this, carModel)
            setFuelPlanKmValue()
        })

        summaryViewModel?.isServeLocaiton?.observe(this) {
            isServeLocation = it
        }

        accountViewModel?.observeRevvCredit()?.observe(this) {
            try {
                val userData = CommonData.getUserData(mContext)
                // A missing credit or dues value makes the !! throw, which the catch swallows, so
                // the stored user data is left unchanged rather than partly updated.
                userData.data.revvCredits = it?.data?.totalRevvCredits?.toDouble()!!
                userData.data.previousDues = it?.data?.previousDues?.toDouble()!!
                CommonData.saveUserData(this, userData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        homeViewModel?.homeObserver?.observe(this) {
            val filterdCity = it.data?.serviceCityData?.serviceCities?.filter { cities ->
                cityId == cities._id
            }
            // Throws if the response has no city whose id equals cityId, since the filtered list
            // is empty or null; this exception is not caught here.
            CityListData.selectedCity = filterdCity?.get(0)!!
            // Surge charge is recomputed from the city just selected, and only then is the car
            // model detail requested, so later pricing sees the new city.
            surgeCharge = CommonUtils.getCitySurChargeAmt(mContext, CityListData.selectedCity)
            getCarModelDetail()
        }

        summaryViewModel?.mConfigExperimentResponse?.observe(this, { configExperimentResponse ->
            if (configExperimentResponse != null) {
                val configExperimentDataList = configExperimentResponse.data
                if (configExperimentDataList != null && !configExperimentDataList.isEmpty()) {

                    // Section stays visible only while the response holds at least one item; a
                    // null or empty list falls through to hiding it below.
                    binding.g.visibility = View.VISIBLE
                    binding.j.apply {
                        layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
                        adapter =
                            ConfigExperimentDataAdapter(
                                mContext,
                                configExperimentDataList
                            ) { isAdded: Boolean, position: Int ->
                                if (isAdded)
                                    // The toggle writes back into the same list the adapter holds,
                                    // so the following recalculation sees the updated added flags.
                                    configExperimentResponse.data?.get(position)?.isVarientAdded =
                                        true
                                else
                                    configExperimentResponse.data?.get(position)?.isVarientAdded =
                                        false

                                setAdditionalCharges(configExperimentDataList)
                            }
                    }
                    // Runs once on arrival so the charges reflect the initial added flags before
                    // the user touches any item.
                    setAdditionalCharges(configExperimentDataList)
                    lifecycleScope.launch {
                        Log.d(TAG, "Config experiments: ${configExperimentResponse.data?.size}")
                    }
                    // Returns early so the section is not hidden again after being filled.
                    return@observe
                }
            }
            binding.g.visibility = View.GONE
        })
    }

    private fun setPreviousDues(userData: UserData) {
        if (userData.data.previousDues > 0.0) {
            // Drops the last three characters of the formatted value; with two decimal places,
            // 1,250.00 becomes 1,250.
            val spannableDues = SpannableString(
                NumberTextUtils.dropLast(format.format(userData.data.previousDues).toString(), 3)
            )
            val typeface =
                Typeface.create(ResourcesCompat.getFont(mContext, FontIds.duesPriceFont), Typeface.BOLD)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The span covers only the first character of the text, such as a currency sign,
                // and is applied only on API 28 and later; older devices keep the default font.
                spannableDues.setSpan(TypefaceSpanFactory.createTypefaceSpan(typeface), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun setTotalAmount(amount: Double) {
        // Home delivery total comes from the argument, while the pickup total is built from the
        // stored fields; for example 1,500.0 plus 200.0 gives 1,700.00, shown as 1,700.
        val spannableAmount =
            SpannableString(NumberTextUtils.dropLast(format.format(amount).toString(), 3))
        val finalSelfPickupAmt =
            SpannableString(
                NumberTextUtils.dropLast(
                    format.format(selfPickupTotalAmt + additionalCharge).toString(),
                    3
                )
            )
        val typeface =
            Typeface.create(ResourcesCompat.getFont(mContext, FontIds.totalAmountFont), Typeface.NORMAL)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            spannableAmount.setSpan(TypefaceSpanFactory.createTypefaceSpan(typeface), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            finalSelfPickupAmt.setSpan(TypefaceSpanFactory.createTypefaceSpan(typeface), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The pickup text is always kept as plain text, but the home delivery text is kept only
        // when that mode is shown, so it can be older than the pickup value.
        finalSelfPickupTotalAmount = finalSelfPickupAmt.toString()
        if (selectedDeliveryType == DeliveryType.PICKUP) {
            binding.l.o.text = finalSelfPickupAmt
        } else {
            binding.l.o.text = spannableAmount
            homeDeliveryTotalAmount = spannableAmount.toString()
        }
    }

    private fun setTotalSavings() {
        // The waiver counts only for pickup; coupon and credit amounts are then added on top.
        var revvCashAmt = if (selectedDeliveryType == DeliveryType.PICKUP) {
            totalWaiver
        } else {
            0
        }
        if (coumpAmtTemp > 0) {
            revvCashAmt += coumpAmtTemp
        }
        // Credit counts only while its toggle view is selected, so the view state must match
        // before this runs.
        if (binding.m.c.isSelected) {
            revvCashAmt += creditAmount
        }
        // With waiver 100, coupon 50 and credit selected at 25, the total is 175; a total of zero
        // or less hides the line.
        if (revvCashAmt > 0) {
            binding.l.p.visibility = View.VISIBLE
            binding.l.p.text = "Total Saving ${NumberTextUtils.dropLast(format.format(revvCashAmt).toString(), 3)}"
        } else {
            binding.l.p.visibility = View.GONE
        }
    }
}

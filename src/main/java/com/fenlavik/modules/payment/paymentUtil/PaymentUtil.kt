/*
 * Groups stateless helpers for the payment screens: finding a booking in a list, turning an error
 * response into text, wiring the keyboard Done action, showing a card-brand icon, enabling views,
 * and passing failures and loading state to shared dialog helpers. Two analytics builders fill a
 * Bundle with event-specific keys and hand it to AnalyticsController. setLegacyAnalytics also
 * reads the chosen car, pricing plan and dates from the CarSelection and StEtSelector singletons,
 * so those must be filled before it is called. The object keeps no fields of its own.
 */
package com.fenlavik.modules.payment.paymentUtil

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.fenlavik.R
import com.fenlavik.analytics.AnalyticsController
import com.fenlavik.analytics.AnalyticsEvents
import com.fenlavik.modules.calendar.model.StEtSelector
import com.fenlavik.modules.home.CarSelection
import com.fenlavik.modules.home.model.availableCars.PricingTypesFare
import com.fenlavik.modules.home.model.availableCars.PricingTypesFareWithFuel
import com.fenlavik.modules.home.model.bookings.BookingDetail
import com.fenlavik.modules.pdp.model.ExpDetails
import com.fenlavik.utils.CommonData
import com.fenlavik.utils.DateOperations
import com.fenlavik.utils.LoadingBox
import com.fenlavik.utils.RequestFailureErrorCodes
import com.fenlavik.utils.enums.ApiResponseFlags
import com.fenlavik.utils.enums.FlowEnum
import com.fenlavik.utils.enums.MyBookingType

import retrofit2.HttpException

import org.json.JSONObject

object PaymentUtil {

    /**
     * Returns the index of the first booking whose customer booking ID equals bookingId, ignoring
     * case, and whose type equals TYPE_ST's value. Returns -1 for an empty list, for a null
     * bookingId, or when nothing matches.
     */
    fun getBookingPosition(list: ArrayList<BookingDetail>, bookingId: String?): Int {
        list.forEach {
            if (it.getBookingIDForCustomer() != null && it.getBookingIDForCustomer().equals(bookingId, true) && it.getType() == MyBookingType.TYPE_ST.getValue())
                return list.indexOf(it)
        }
        return -1
    }

    /**
     * Expects a body shaped like {"error":{"description":"Card declined"}}, which yields "Card
     * declined". A missing "error" key gives the generic str_problem_request text. So does
     * anything that makes parsing throw, such as invalid JSON, an "error" that is not an object,
     * or a missing "description".
     */
    fun getPaymentError(errorObj: String, context: Context): String {
        try {
            val jsonObject = JSONObject(errorObj)
            if (!jsonObject.has("error")) {
                return context.getString(R.string.str_problem_request)
            } else {
                return jsonObject.getJSONObject("error").getString("description")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return context.getString(R.string.str_problem_request)
        }
    }

    /**
     * Replaces any earlier editor-action listener on the field. The callback runs only for
     * IME_ACTION_DONE, and other actions pass through untouched.
     */
    fun onDone(editText: EditText, callback: () -> Unit) {
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE)
                callback.invoke()
            // Returning false leaves the action unconsumed, so the system still applies its
            // default handling after the callback.
            false
        }
    }


    /**
     * Always puts whichFlow and id. The meaning of arg1 to arg3 depends on the event: for example,
     * arg1 is the payment option on tap and initiate events but the wallet name on wallet events.
     * Each try block swallows its own exception, so the event is still sent with whatever keys
     * were added before the failure.
     */
    fun setAnalytics(context: Context, activity: Activity, eventName: String, whichFlow: Int, arg0: String = "", arg1: String? = "", arg2: String? = "", arg3: String? = "", expDetailslist: ArrayList<ExpDetails>? = ArrayList()) {
        val bundle = Bundle()
        try {
            bundle.putInt("whichFlow", whichFlow)
            bundle.putString("id", arg0)
            // Some events are matched by literal string and others through
            // AnalyticsEvents.getName(), so renaming an event means checking both styles.
            if (eventName == "Payments_Method_Load") {
                bundle.putString("pageName", arg1)
            }
            if(eventName == AnalyticsEvents.Payments_Option_Tap.getName() || eventName == AnalyticsEvents.Payments_Pay_Initiate.getName()){
                bundle.putString("Payment_option", arg1)
                bundle.putString("NAME", arg2)
            }
            if(eventName == AnalyticsEvents.Payments_Success_Any.getName()){
                bundle.putString("DETAILED_PAYMENT_MODE", arg1)
                bundle.putString("SearchID", CommonData.getTappingId(context))
                bundle.putBoolean("SelfPickupExperiment", CommonData.getAbExp(context))
                bundle.putBoolean("SelfPickup", CommonData.getSelfPickup(context))
                bundle.putString("Distance_for_pickup", CommonData.getDistanceforPickup(context))
            }
            if(eventName == AnalyticsEvents.Wallet_Link_Tap.getName() || eventName == AnalyticsEvents.Wallet_Link_Success.getName()){
                bundle.putString("NAME", arg1)
            }
            if(eventName == AnalyticsEvents.Payments_Failed.getName()){
                bundle.putString("DETAILED_PAYMENT_MODE", arg1)
                bundle.putString("failure_reason", arg2)
                bundle.putString("type", arg3)
            }
            if(eventName == "Payments_Load"){
                bundle.putString("SearchID", CommonData.getTappingId(context))
            }
            if(eventName == "Payments_Page_Load"){
                bundle.putString("SearchID", CommonData.getTappingId(context))
                bundle.putBoolean("SelfPickupExperiment", CommonData.getAbExp(context))
                bundle.putBoolean("SelfPickup", CommonData.getSelfPickup(context))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Add-on details are attached only for these four event names. This check runs even
            // when the event already got its keys above.
            if (eventName == "Payments_Page_Load" || eventName == "Payments_Option_Tap"
                    || eventName == "Payments_Success_Any" || eventName == "Payments_Pay_Initiate") {
                // A null list skips this block, while an empty list still reports
                // total_add_on_fare 0.0 and total_add_on_added 0.
                expDetailslist?.let {
                    var priceAddOnFare = 0.0
                    // Each add-on type reports its fields under its own key prefix
                    for (item in it) {
                        // Every item counts toward the total, whatever its expType. For example,
                        // prices 200 and 150 give total_add_on_fare 350.0 and total_add_on_added
                        // 2.
                        priceAddOnFare += item.price
                        // Items with any other expType add only to the total. If two items share
                        // an expType, the later one overwrites the earlier one's keys.
                        when (item.expType) {
                            1 -> {
                                bundle.putString("tp_price_title", item.priceTitle)
                                bundle.putString("tp_price_desc", item.priceDesc)
                                bundle.putString("tp_price_desc", item.priceDesc)
                                bundle.putInt("tp_price_value", item.price)
                                bundle.putBoolean("tp_isFlat", item.isFlat)
                            }
                            2 -> {
                                bundle.putString("cd_price_title", item.priceTitle)
                                bundle.putString("cd_price_desc", item.priceDesc)
                                bundle.putString("cd_price_desc", item.priceDesc)
                                bundle.putInt("cd_price_value", item.price)
                                bundle.putBoolean("cd_isFlat", item.isFlat)
                            }
                            3 -> {
                                bundle.putString("fc_price_title", item.priceTitle)
                                bundle.putString("fc_price_desc", item.priceDesc)
                                bundle.putString("fc_price_desc", item.priceDesc)
                                bundle.putInt("fc_price_value", item.price)
                                bundle.putBoolean("fc_isFlat", item.isFlat)
                            }
                        }
                    }
                    bundle.putDouble("total_add_on_fare", priceAddOnFare)
                    bundle.putInt("total_add_on_added", it.size)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Sent even when either try block failed part way through.
        AnalyticsController.getInstance(activity).setAnalytics(eventName, bundle, null)
    }

    /**
     * Matches exact lowercase brand strings only. A null or unknown type clears all compound
     * drawables, which removes any earlier brand icon; known brands go in the end (right) slot.
     */
    fun setCardImage(cardType: String?, editView: EditText) {
        when (cardType) {
            "visa" -> editView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visa, 0)
            "mastercard" -> editView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mastercard, 0)
            "maestro" -> editView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_maestro, 0)
            else -> editView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Builds a fixed set of booking and price keys from the arguments and the CarSelection and
     * StEtSelector state, then adds event-specific and flow-specific extras. Any exception,
     * including a failed !! or cast, stops adding keys but does not stop the event from being
     * sent.
     */
    fun setLegacyAnalytics(context: Context,activity: Activity, eventName: String, whichFlow: Int, arg0: String = "", arg1: String = "", arg2: String = "", arg3: String = "", totalPrice: Double = 0.0,podAmount:Int = 0,isFullPay:Boolean = false,isPoDPaid:Boolean = false) {
        val bundle = Bundle()
        try {
            // Reports "Yes" only when both the stored user data and its data field are non-null.
            bundle.putString("IS_logged_in", if(com.fenlavik.utils.CommonData.getUserData(activity) != null && com.fenlavik.utils.CommonData.getUserData(activity)?.data != null) "Yes" else "No")
            bundle.putString("City", arg0)
            bundle.putString("DETAILED_PAYMENT_MODE", arg1)
            bundle.putString("PROMOCODE_NAME", arg2)
            bundle.putString("BOOKING_ID", arg3)
            // The !! on the start and end dates throws if either is unset. The catch below absorbs
            // it, so every key after this point is left out.
            bundle.putDouble("Duration", DateOperations.getDiffInStEt(StEtSelector.stDate!!.time, StEtSelector.etDate!!.time))
            bundle.putDouble("Lead_Time", DateOperations.getLeadTime(StEtSelector.stDate!!.time))
            bundle.putString("car_model", com.fenlavik.modules.home.CarSelection.selectedCar?.model)
            // The fare comes from the with-fuel or without-fuel pricing list, depending on
            // isFuelSelected, at index pricingPlanSelected. The cast assumes that list holds the
            // matching fare type.
            val basePrice = if (CarSelection.isFuelSelected) {
                (CarSelection.selectedCar!!.getPricingTypesFareWithFuel()[CarSelection.pricingPlanSelected] as PricingTypesFareWithFuel).bookingCharges
            }else{
                (CarSelection.selectedCar!!.getPricingTypesFare()[CarSelection.pricingPlanSelected] as PricingTypesFare).bookingCharges
            }
            bundle.putDouble("base_price",basePrice!!.toDouble())
            // Uses the same list and index choice as basePrice, so both values come from one
            // pricing plan.
            val securityDeposit = if(CarSelection.isFuelSelected){
                (CarSelection.selectedCar!!.getPricingTypesFareWithFuel()[CarSelection.pricingPlanSelected] as PricingTypesFareWithFuel).securityDeposit
            }else{
                (CarSelection.selectedCar!!.getPricingTypesFare()[CarSelection.pricingPlanSelected] as PricingTypesFare).securityDeposit
            }
            bundle.putDouble("security_deposit",securityDeposit!!.toDouble())
            bundle.putDouble("total_price",totalPrice)
            bundle.putInt("POD_Amount",podAmount)
            bundle.putInt("Fullpay", if(!isFullPay) 1 else 0)
            bundle.putDouble("amount", totalPrice)

            if(eventName == "Payments_Page_Load") {
                bundle.putString("SearchID", CommonData.getTappingId(context))
                bundle.putBoolean("SelfPickupExperiment", CommonData.getAbExp(context))
            }
            if (eventName == "BOOKING_CREATION_SUCCESS") {
                bundle.putString("SearchID", CommonData.getTappingId(context))
            }
            // Only the partial-payment flow gets a type. For example, isFullPay true with
            // isPoDPaid false gives "PoD", and every other combination gives "dues".
            if(whichFlow == FlowEnum.PartialPayment.value){
                if(isFullPay && !isPoDPaid){
                    bundle.putString("type","PoD")
                }else{
                    bundle.putString("type","dues")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AnalyticsController.getInstance(activity).setAnalytics(eventName, bundle, null)
    }

    /**
     * Calling with only the view disables it, because isEnable defaults to false. Enabled,
     * focusable and clickable are always set together.
     */
    fun setTextEnable(textView: TextView, isEnable: Boolean = false) {
        textView.isEnabled = isEnable
        textView.isFocusable = isEnable
        textView.isClickable = isEnable
    }

    fun showErrorDialog(throwable: Throwable, activity: Activity) {
        // For HttpException errors, only the no-bookings code is mapped to a message from the response body.
        // Every other code goes through the generic check with the throwable.
        when (throwable) {
            is HttpException -> {
                val apiError = throwable
                // The error body can be null when the response is absent; it is passed on
                // unchanged.
                val responseBody = apiError.response()?.errorBody()
                val errorCode = apiError.code()
                // The HTTP status is compared with the enum's ordinal value, not with a literal
                // code.
                if(errorCode == ApiResponseFlags.NO_BOOKINGS_FOUND.getOrdinal()){
                    RequestFailureErrorCodes.getErrorMessageFromCode(activity, errorCode,
                        responseBody
                    )
                }else{
                    RequestFailureErrorCodes.checkCode(activity, throwable)
                }
            }
            else -> RequestFailureErrorCodes.checkCode(activity, throwable)
        }
    }

    /**
     * true shows the shared loading dialog for the activity, and false dismisses whichever one
     * LoadingBox currently holds.
     */
    fun showLoadingDialog(showLoading: Boolean, activity: Activity) {
        if (showLoading) {
            LoadingBox.showLoadingDialog(activity, "")
        } else {
            LoadingBox.dismissLoadingDialog()
        }
    }
}

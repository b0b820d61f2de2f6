/*
 * Shared constants: request codes for activity results, sort keys, filter-bar chip types, payment
 * status and promo payment type strings, and the package names of two payment apps. Two fields are
 * not final and hold process-wide state that any class can change: isDataLoaded and
 * shortUrlForShare.
 */
package com.fenlavik.utils;

public class Constants {

    public static final int REQUEST_CODE_LINK_PAYTM_ACTIVITY = 101;
    public static final int REQUEST_CODE_ADD_PAYTM_MONEY_ACTIVITY = 102;
    public static final int REQUEST_CODE_LOGIN_FROM_NAVIGATION = 103;
    public static final String TYPE_CAR_SEATS = "carSeats";
    /**
     * getBarFilterData matches the two price keys, ignoring case, to build its sort chip; the
     * extra-km keys get no chip there.
     */
    public static final String SORT_PRICE_HTL = "sort_price_htl";
    public static final String SORT_PRICE_LTH = "sort_price_lth";
    public static final String SORT_EXTRA_KM_HTL = "sort_extra_km_htl";
    public static final String SORT_EXTRA_KM_LTH = "sort_extra_km_lth";
    public static final String whichFlow = "WhichFlow";
    public static final String KEY_FOR_TEXT_ARRAY = "issuesList";
    public static final String CHAUFFEUR_LEAD = "chauffeur";
    public static final String DEVICE_TYPE = "android";
    public static final int REQUEST_CODE_RZP_VIEW = 104;

    public static final String PAYMENT_FAILURE ="FAILURE";
    public static final String PAYMENT_CANCEL = "CANCEL";

    //for promo only
    public static final String PROMO_PAYMENT_TYPE_CARD = "CARD";
    public static final String PROMO_PAYMENT_TYPE_NETBANKING = "NETBANKING";
    public static final String PROMO_PAYMENT_TYPE_WALLET = "WALLET";
    public static final String PROMO_PAYMENT_TYPE_PAYTM_WALLET = "PAYTM_WALLET";


    /**
     * Not final; it starts at 0 and is shared by every caller in the process.
     */
    public static int isDataLoaded = 0;
    /**
     * Chip types for FilterBarData. removeBarSortData removes the first chip whose type equals the
     * one passed in, and TYPE_DEFAULT marks the low-to-high chip it puts back.
     */
    public static final int TYPE_FILTER = 1;
    public static final int TYPE_SORT = 2;
    public static final int TYPE_DEFAULT = 3;

    /**
     * Null until some code assigns it; as a mutable static field, its value lasts for the whole
     * process.
     */
    public static String shortUrlForShare = null;
    public static final String USER_AGENT = "driveapp_2382_android";

    /**
     * Package names that isUpiListContainsApp and isUpiListHasApp can look up in an
     * ApplicationDetails list, matching ignoring case.
     */
    public static final String PHONEPE_PKG_NAME = "com.phonepe.app";
    public static final String GPAY_PKG_NAME = "com.google.android.apps.nbu.paisa.user";

}

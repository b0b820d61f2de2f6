/*
 * Maps each constant to the exact string sent to analytics: lower snake case for events, spaced
 * title case for screen names. getValue, getEventName and getName all return that same string, so
 * call sites may use any of them.
 */
package com.fenlavik.tracking;

/**
 * The older version's analytics event and screen names for bookings, payments and sign-in.
 */
public enum AnalyticsEvent2 {
    EVENT_BOOKING_FEEDBACK("booking_feedback"),
    EVENT_CUSTOMER_FEEDBACK("customer_feedback"),
    EVENT_LOGIN_SUCCESS("login_success"),
    EVENT_PRE_SIGNUP("pre_signup"),
    EVENT_BANNER_CLICK("banner_click"),
    EVENT_RT_SELECTION("rt_selection"),
    EVENT_RT_PROCEED("rt_proceed"),
    EVENT_RT_BOOK_CAR("rt_book_car"),
    EVENT_OWO_SELECTION("owo_selection"),
    EVENT_OWO_PROCEED("owo_proceed"),
    EVENT_OWO_BOOK_CAR("owo_book_car"),
    EVENT_OWO_PROMO_CODE_BTN_CLICKED("owo_promo_code_btn_clicked"),
    EVENT_OWO_FULL_PAY_NOW_BTN_CLICKED("owo_full_pay_now_btn_clicked"),
    EVENT_OWL_SELECTION("owl_selection"),
    EVENT_OWL_PROCEED("owl_proceed"),
    EVENT_FUEL_SELECTED("fuel_selected"),
    EVENT_FIRST_BOOKING("first_booking"),
    EVENT_BOOKING_CREATION_SUCCESS("booking_creation_success"),
    EVENT_BOOKING_MODIFICATION("booking_modification"),
    EVENT_BOOKING_MODIFICATION_SUCCESS("booking_modification_success"),
    EVENT_BOOKING_EXTEND("booking_extend"),
    EVENT_BOOKING_CANCELLATION("booking_cancellation"),
    EVENT_BOOKING_CHECKOUT("booking_checkout"),
    EVENT_PG_Launched("pg_launched"),
    EVENT_PAYMENT_SUCCESS("payment_success"),
    EVENT_PAYMENT_FAILED("payment_failed"),
    EVENT_PAYMENT_CANCEL("payment_cancel"),
    EVENT_PARTIAL_PAYMENT_POD_SUCCESS("partial_payment_pod_success"),
    /**
     * Screen names rather than events; their strings hold spaces and capitals, unlike the event
     * names above.
     */
    SCREENNAME_SELECT_PRODUCT("Select Product"),
    SCREENNAME_BOOKING_RT("Booking RT"),
    SCREENNAME_BOOKING_OWO("Booking OWO"),
    SCREENNAME_BOOKING_DETAILS("Booking Details");

    private final String value;

    AnalyticsEvent2(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getEventName() {
        return value;
    }

    /**
     * Returns the stored string, not the constant's name(): for EVENT_LOGIN_SUCCESS, getName()
     * gives login_success while name() gives EVENT_LOGIN_SUCCESS.
     */
    public String getName() {
        return value;
    }
}

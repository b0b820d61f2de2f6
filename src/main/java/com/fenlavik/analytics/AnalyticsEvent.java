/*
 * Enum of analytics event and screen names where each constant's identifier is itself the string
 * sent. getValue and getEventName both return name(), so renaming a constant changes the reported
 * name.
 */
package com.fenlavik.analytics;

/**
 * The older screens' analytics event and screen names. Each is sent under its own name, as
 * today's AnalyticsEvents does for the names both versions share (Login_Load, ...).
 */
public enum AnalyticsEvent {
    Login_Load,
    Login_Proceed,
    Login_Signup_Link,
    Login_Google,
    Login_Google_Success,
    Login_FB_Success,
    Login_Email_Success,
    Login_Success_Any,
    Login_Success_SideNav,
    Forgot_Pass,
    Signup_Load,
    Signup_Proceed,
    Signup_Google,
    Signup_Google_Success,
    Signup_FB_success,
    Signup1_Success_Any,
    SIde_Nav_Home,
    SIde_Nav_Bookings,
    SIde_Nav_Login,
    SIde_Nav_LoggedOut,
    SIde_Nav_Tariffs,
    SIde_Nav_Policy,
    SIde_Nav_FAQ,
    SIde_Nav_CallUs,
    SIde_Nav_GeneralFeedback,
    Side_Profile,
    BookingDetails_Load,
    BookingDetails_Modify,
    BookingDetails_Modify_Cancel,
    Refund_Popup_Load,
    Refund_Popup_Submit,
    EVENT_OWO_PROCEED,
    EVENT_OWO_BOOK_CAR,
    SCREENNAME_BOOKING_OWO,
    Thank_you;

    /**
     * Identical to getEventName: the identifier with its exact case and underscores, e.g.
     * SIde_Nav_Home gives "SIde_Nav_Home".
     */
    public String getValue() {
        return name();
    }

    public String getEventName() {
        return name();
    }
}

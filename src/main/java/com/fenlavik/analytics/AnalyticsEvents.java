/*
 * Defines a fixed set of analytics event identifiers, each an enum constant paired with a string
 * label that getName and toString return. The label is passed once through the constructor and
 * kept in the text field. Both accessors read only that field, so the string a caller reports
 * comes from the constructor argument, not from the constant name. Callers just pick a constant
 * and read its label; there is no other shared state and no required call order.
 */
package com.fenlavik.analytics;

/**
 * Constants are listed in groups separated by blank lines. That listing order fixes each
 * constant's ordinal() and the order of values(), so inserting a constant mid-list shifts the
 * ordinal of every constant after it. This matters to any code that stores or compares ordinals
 * instead of labels.
 */
public enum AnalyticsEvents {
    /**
     * For most constants the text argument repeats the constant name exactly, so name() and
     * getName() agree. The exceptions can only be found by reading each entry, as Home_Scroll
     * below shows.
     */
    Onboarding_Load("Onboarding_Load"),
    Onboarding_Next("Onboarding_Next"),
    Onboarding_Skip("Onboarding_Skip"),
    Onboarding_Back("Onboarding_Back"),
    Onboarding_rentalVsSub_load("Onboarding_rentalVsSub_load"),
    Onboarding_rentalVsSub_click("Onboarding_rentalVsSub_click"),
    Onboarding_notification_permission_click("Onboarding_notification_permission_click"),

    Home_Load("Home_Load"),
    /**
     * Here the label differs from the constant name in case: Home_Scroll.name() gives
     * "Home_Scroll", while getName() and toString() give "Home_scroll".
     * AnalyticsEvents.valueOf("Home_scroll") therefore throws IllegalArgumentException, because
     * valueOf matches constant names, not labels.
     */
    Home_Scroll("Home_scroll"),
    Home_FAQs_Viewall("Home_FAQs_Viewall"),
    Home_FAQs_Interact("Home_FAQs_Interact"),
    Home_City_Search("Home_City_Search"),
    Home_City_Tap("Home_City_Tap"),
    Home_City_Select_Tap("Home_City_Select_Tap"),
    Home_differentCity("Home_differentCity"),
    Home_subsBanner_click("Home_subsBanner_click"),
    Home_sanit_video_tap("Home_sanit_video_tap"),
    Home_sanit_video_complete("Home_sanit_video_complete"),
    Home_RS_tap("Home_RS_tap"),
    Home_tab_click("Home_tab_click"),
    Home_featuredoffer_copy("Home_featuredoffer_copy"),
    Home_offer_click("Home_offer_click"),
    Home_offer_copy("Home_offer_copy"),
    Chauffeur_Banner_Load("Chauffeur_Banner_Load"),
    /**
     * The space before the parenthesis is only whitespace; the label is still exactly
     * "Book_With_Chauffeur".
     */
    Book_With_Chauffeur ("Book_With_Chauffeur"),
    Cancel_Chauffeur("Cancel_Chauffeur"),

    /**
     * This group repeats several Home constants with an _LT suffix. Each is a separate constant
     * with its own label, so Home_City_Tap reports "Home_City_Tap" and Home_City_Tap_LT reports
     * "Home_City_Tap_LT". Renaming one does not affect the other.
     */
    Home_Load_LT("Home_Load_LT"),
    Home_scroll_LT("Home_scroll_LT"),
    Home_sanit_video_tap_LT("Home_sanit_video_tap_LT"),
    Home_sanit_video_exit_LT("Home_sanit_video_exit_LT"),
    Home_sanit_video_complete_LT("Home_sanit_video_complete_LT"),
    Home_sanit_swipe_LT("Home_sanit_swipe_LT"),
    Home_why_video_tap_LT("Home_why_video_tap_LT"),
    Home_why_swipe_LT("Home_why_swipe_LT"),
    Home_offers_swipe_LT("Home_offers_swipe_LT"),
    Home_offers_click_LT("Home_offers_click_LT"),
    Home_car_widget_type_click_LT("Home_car_widget_type_click_LT"),
    Home_car_widget_view_all_LT("Home_car_widget_view_all_LT"),
    Home_car_widget_click_LT("Home_car_widget_click_LT"),
    Home_faq_view_all_click_LT("Home_faq_view_all_click_LT"),
    Home_faq_click_LT("Home_faq_click_LT"),
    Home_subs_v_buy_click_LT("Home_subs_v_buy_click_LT"),
    Home_explore_cars_click_LT("Home_explore_cars_click_LT"),
    Home_Testimonials_swipe_LT("Home_Testimonials_swipe_LT"),
    Home_City_Tap_LT("Home_City_Tap_LT"),
    Home_City_Select_Tap_LT("Home_City_Select_Tap_LT"),
    Home_differentCity_LT("Home_differentCity_LT"),
    search_car_popup("search_car_popup"),

    /**
     * Cityscreen_load_LT and the later Cityscreen_load are distinct constants whose labels differ
     * only by the suffix. Code that looks events up by label must compare the whole string.
     */
    Cityscreen_load_LT("Cityscreen_load_LT"),
    Cityscreen_scroll_LT("Cityscreen_scroll_LT"),
    Cityscreen_citytap_LT("Cityscreen_citytap_LT"),

    /**
     * Labels in this group keep mixed casing, such as "PDP_Load" beside "PDP_changeplan_km".
     * String comparison in Java is case-sensitive, so these labels must be used exactly as
     * written.
     */
    PDP_Load("PDP_Load"),
    PDP_change_plan("PDP_change_plan"),
    PDP_changeplan_km("PDP_changeplan_km"),
    PDP_changeplan_fuel("PDP_changeplan_fuel"),
    PDP_changeplan_submit("PDP_changeplan_submit"),
    PDP_changepricing_submit("PDP_changepricing_submit"),
    PDP_changeplan_policyclick("PDP_changeplan_policyclick"),
    PDP_changepricing_policyclick("PDP_changepricing_policyclick"),
    PDP_baseprice_tip("PDP_baseprice_tip"),
    PDP_availoffers_tap("PDP_availoffers_tap"),
    PDP_TnC_Load("PDP_TnC_Load"),
    PDP_TnC_Viewall("PDP_TnC_Viewall"),
    PDP_TnC_Interact("PDP_TnC_Interact"),
    PDP_changepricingplan("PDP_changepricingplan"),
    PDP_CTA_Location("PDP_CTA_Location"),
    PDP_Proceed("PDP_Proceed"),

    /**
     * Each constant's label here equals its name. Changing a text argument changes the string
     * reported for that event, while renaming a constant alone leaves the reported string as it
     * was.
     */
    Location_error("Location_error"),
    Location1_Load("Location1_Load"),
    Location1_currentlocation("Location1_currentlocation"),
    Location1_selectresult("Location1_selectresult"),
    Delivery_Location_success("Delivery_Location_success"),
    Return_Location_success("Return_Location_success"),
    Location1_serviceable_error("Location1_serviceable_error"),
    Location1_city_error("Location1_city_error"),
    Return_Location_optionsubmit("Return_Location_optionsubmit"),
    Change_Address_Map_screen("Change_Address_Map_screen"),
    Confirm_Location_Map_Screen("Confirm_Location_Map_Screen"),
    Location_map_load("Location_map_load"),

    Summary_Load("Summary_Load"),
    Summary_Load_fromPLP("Summary_Load_fromPLP"),
    Summary_DLocation_Tap("Summary_DLocation_Tap"),
    Summary_RLocation_Tap("Summary_RLocation_Tap"),
    Summary_promo_Load("Summary_promo_Load"),
    Summary_applypromo("Summary_applypromo"),
    Summary_promo_success("Summary_promo_success"),
    Summary_promo_fail("Summary_promo_fail"),
    Summary_Paynow("Summary_Paynow"),

    /**
     * Constants are grouped only by where they appear in the list, not by any type.
     * Summary_baseprice_tip and Summary_tnc_tap sit among the PLP entries but behave the same as
     * every other constant.
     */
    PLP_Load("PLP_Load"),
    MPG_Banner_Load("MPG_Banner_Load"),
    MPG_Banner_Click("MPG_Banner_Click"),
    PLP_Modify("PLP_Modify"),
    PLP_filtersort("PLP_filtersort"),
    PLP_defaultfilter("PLP_defaultfilter"),
    PLP_defaultsort("PLP_defaultsort"),
    PLP_search_success("PLP_search_success"),
    PLP_search_fail("PLP_search_fail"),
    PLP_filterapplied("PLP_filterapplied"),
    PLP_sortapplied("PLP_sortapplied"),
    PLP_filtersort_Cancel("PLP_filtersort_Cancel"),
    PLP_filtersort_Apply("PLP_filtersort_Apply"),
    PLP_km_option("PLP_km_option"),
    PLP_fuel_option("PLP_fuel_option"),
    PLP_Book("PLP_Book"),
    Summary_baseprice_tip("Summary_baseprice_tip"),
    Summary_tnc_tap("Summary_tnc_tap"),
    Acknowledgement_Load("Acknowledgement_Load"),
    Acknowledgement_chekbox("Acknowledgement_chekbox"),
    Acknowledgement_Proceed("Acknowledgement_Proceed"),
    PLP_filtersortapplied("PLP_filtersortapplied"),

    Exp3_Visible("Exp3_Visible"),
    ExtendSearch_Click("ExtendSearch_Click"),
    ExtendSearch_Load("ExtendSearch_Load"),

    More_Load("More_Load"),
    More_Manageprofile_Tap("More_Manageprofile_Tap"),
    More_bookings_tap("More_bookings_tap"),
    More_faqs("More_faqs"),
    More_policy("More_policy"),
    More_tariffs("More_tariffs"),
    More_sharefeedback("More_sharefeedback"),
    More_Callus("More_Callus"),
    More_logout_tap("More_logout_tap"),
    More_logout("More_logout"),
    More_feedback_submit("More_feedback_submit"),

    Profile_Load("Profile_Load"),
    Profile_Edit_Tap("Profile_Edit_Tap"),
    Profile_Edit_Success("Profile_Edit_Success"),
    Profile_add_id("Profile_add_id"),

    Login_Load("Login_Load"),
    Signup_Load("Signup_Load"),

    Login_Social("Login_Social"),
    Signup_Social("Signup_Social"),

    Login_Success_Any("Login_Success_Any"),
    Signup1_Success_Any("Signup1_Success_Any"),
    email_dne_error("email_dne_error"),

    Forgot_Pass("Forgot_Pass"),
    Forgot_Pass_sent("Forgot_Pass_sent"),
    Login_Proceed("Login_Proceed"),

    Signup2_Load("Signup2_Load"),
    Signup2_Get_Pass("Signup2_Get_Pass"),
    Signup2_Proceed_Tap("Signup2_Proceed_Tap"),
    Signup2_Success_Any("Signup2_Success_Any"),

    Eligibility_Load("Eligibility_Load"),
    Eligibility_DOB_Tap("Eligibility_DOB_Tap"),
    Eligibility_DOB_Success("Eligibility_DOB_Success"),
    Eligibility_ID_Tap("Eligibility_ID_Tap"),
    Eligibility_DL_Fill("Eligibility_DL_Fill"),
    Eligibility_ID_success("Eligibility_ID_success"),
    Eligibility_need_help("Eligibility_need_help"),
    Eligibility_help_Call_Tap("Eligibility_help_Call_Tap"),
    Eligibility_Proceed("Eligibility_Proceed"),
    Eligibility_Success("Eligibility_Success"),
    Eligibility_help_FAQs_interact("Eligibility_help_FAQs_interact"),

    signup_email_tap("signup_email_tap"),
    signup_phone_tap("signup_phone_tap"),
    signup_google_tap("signup_google_tap"),

    Signup_Mobile_Proceed("Signup_Mobile_Proceed"),
    Signup_Email_Proceed("Signup_Email_Proceed"),
    Signup_Mobile_OtpLoad("Signup_Mobile_OtpLoad"),
    Signup_Email_OtpLoad("Signup_Email_OtpLoad"),
    Signup_Mobile_OtpProceed("Signup_Mobile_OtpProceed"),
    Signup_Email_OtpProceed("Signup_Email_OtpProceed"),
    SignUp_AlreadyRegistered_popupLoad("SignUp_AlreadyRegistered_popupLoad"),
    SignUp_ExistingEmail_popupLoad("SignUp_ExistingEmail_popupLoad"),

    Splash_Load("Splash_Load"),
    Navbar_Tabchange("Navbar_Tabchange"),

    /**
     * These are the unsuffixed counterparts of the _LT city-screen constants above. Both pairs
     * exist side by side with different labels.
     */
    Cityscreen_load("Cityscreen_load"),
    Cityscreen_citytap("Cityscreen_citytap"),

    Search_screen_Load("Search_screen_Load"),
    Search_screen_Tap("Search_screen_Tap"),
    Search_Tap("Search_Tap"),

    ST_date_time_load("ST_date_time_load"),
    ET_date_time_load("ET_date_time_load"),
    LT_nudge_load("LT_nudge_load"),
    LT_nudge_monthly_subscription_click("LT_nudge_monthly_subscription_click"),
    LT_nudge_skip_click("LT_nudge_skip_click"),
    LT_nudge_disabled("LT_nudge_disabled"),

    Chauffeur_popup_load("Chauffeur_popup_load"),
    Chauffeur_popup_click("Chauffeur_popup_click"),

    /**
     * The modification_ constants here start with a lower-case letter in both name and label.
     * Their reported strings keep that casing.
     */
    BookingDetails_Load("BookingDetails_Load"),
    BookingDetails_Modify("BookingDetails_Modify"),
    BookingDetails_PayNow("BookingDetails_PayNow"),
    modification_ST("modification_ST"),
    modification_ET("modification_ET"),
    modification_location("modification_location"),
    modification_car("modification_car"),
    modification_proceed("modification_proceed"),
    modification_extension("modification_extension"),
    BookingDetails_Modify_Cancel("BookingDetails_Modify_Cancel"),
    BookingDetails_Modify_Success("BookingDetails_Modify_Success"),

    Payments_Load("Payments_Load"),
    Payments_Pay_Initiate("Payments_Pay_Initiate"),
    Payments_Success_Any("Payments_Success_Any"),
    /**
     * BOOKING_CREATION_SUCCESS is upper case in both name and label, unlike the mixed-case
     * constants around it, so the string it reports is all capitals.
     */
    BOOKING_CREATION_SUCCESS("BOOKING_CREATION_SUCCESS"),
    Payments_Failed("Payments_Failed"),
    Payments_Option_Tap("Payments_Option_Tap"),
    Payments_Page_Load("Payments_Page_Load"),
    Payments_Method_Load("Payments_Method_Load"),
    Wallet_Link_Tap("Wallet_Link_Tap"),
    Wallet_Link_Success("Wallet_Link_Success"),

    Thank_you("Thank_you"),
    Thank_you_edituserdetails("Thank_you_edituserdetails"),
    Thank_you_CTA("Thank_you_CTA"),

    MyBookings_Load("MyBookings_Load"),
    MyBooking_Select("MyBooking_Select"),
    BookingList_Call_CTA("BookingList_Call_CTA"),
    BookingList_Click_PayNow("BookingList_Click_PayNow"),
    BookingList_click_card("BookingList_click_card"),
    BookingList_click_primaryCTA("BookingList_click_primaryCTA"),
    BookingList_Click_RateTrip("BookingList_Click_RateTrip"),
    BookingList_Click_DeliveryApprove("BookingList_Click_DeliveryApprove"),
    BookingList_Click_DeliverySummary("BookingList_Click_DeliverySummary"),
    BookingList_Click_PickupApprove("BookingList_Click_PickupApprove"),
    BookingList_Click_PickupSummary("BookingList_Click_PickupSummary"),
    BookingList_Click_ConsolidatedPickup("BookingList_Click_ConsolidatedPickup"),
    My_Bookings_Click_tab("My_Bookings_Click_tab"),
    My_Bookings_PageLoad("My_Bookings_PageLoad"),

    RatingScreen_Load("RatingScreen_Load"),
    rating_submit_click("rating_submit_click"),
    rating_submit_success("rating_submit_success"),
    rating_submit_failure("rating_submit_failure"),

    PlaystorePrompt_load("PlaystorePrompt_load"),
    PlaystorePrompt_click("PlaystorePrompt_click"),

    /**
     * FIRST_BOOKING follows the same all-capitals pattern as BOOKING_CREATION_SUCCESS. Its label
     * equals its name.
     */
    FIRST_BOOKING("FIRST_BOOKING"),
    Back_navigate("Back_navigate"),
    Install_Referrer_Android("Install_Referrer_Android"),

    Push_Refund_Delivered("Push_Refund_Delivered"),
    Push_Recovery_Delivered("Push_Recovery_Delivered"),
    Push_NoDues_Delivered("Push_NoDues_Delivered"),

    DelSummary1_Load("DelSummary1_Load"),
    DelSummary1_Approve("DelSummary1_Approve"),
    DelSummary1_Support("DelSummary1_Support"),
    PickSummary1_Load("PickSummary1_Load"),
    PickSummary1_Approve("PickSummary1_Approve"),
    PickSummary1_Support("PickSummary1_Support"),

    OTP_load("OTP_load"),
    OTP_submit("OTP_submit"),
    Password_load("Password_load"),
    Password_submit("Password_submit"),
    FB_email_load("FB_email_load"),
    FB_email_verify_submit("FB_email_verify_submit"),

    PLP_Load_Chauffeur("PLP_Load_Chauffeur"),
    PLP_Book_Chauffeur("PLP_Book_Chauffeur"),

    chauffeur_phone_number_submitted("chauffeur_phone_number_submitted"),
    chauffeur_otp_verified("chauffeur_otp_verified"),
    chauffeur_nameEmail_submit("chauffeur_nameEmail_submit"),
    chauffeur_summary_load("chauffeur_summary_load"),
    chauffeur_summary_proceed("chauffeur_summary_proceed"),
    chauffeur_payment_load("chauffeur_payment_load"),
    chauffeur_payment_success("chauffeur_payment_success"),
    chauffeur_location_load("chauffeur_location_load"),
    /**
     * This semicolon ends the constant list. Java requires it here because a field, a constructor
     * and methods follow the constants.
     */
    chauffeur_location_submit("chauffeur_location_submit");

    /**
     * Holds the label given to the constructor and is the only place an event's string is kept.
     * Within this enum it is assigned only by the constructor.
     */
    String text;

    /**
     * Enum constructors run once per constant when the enum class is initialized, so every
     * constant's text is set before any caller can read it. A null argument would make getName and
     * toString return null.
     */
    AnalyticsEvents(String text) {
        this.text = text;
    }


    /**
     * Returns the stored label, which can differ from the inherited name(). For example,
     * Home_Scroll returns "Home_scroll" here but "Home_Scroll" from name(). Use this method when
     * the reported string is wanted and name() when the Java identifier is wanted.
     */
    public String getName() {
        return this.text;
    }


    /**
     * Overrides Enum.toString so that string concatenation, String.valueOf and formatting produce
     * the label rather than the constant name. For Home_Scroll, "" + Home_Scroll yields
     * "Home_scroll".
     */
    @Override
    public String toString() {
        return this.text;
    }


}

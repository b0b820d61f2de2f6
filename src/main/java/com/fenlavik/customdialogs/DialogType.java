/*
 * Tags each two-button dialog so an activity's shared onUpdateConfirmed and onUpdateDismissed
 * callbacks can switch on which question was answered.
 */
package com.fenlavik.customdialogs;

/** Which question a two-button dialog asked, handed back to its DialogActionListener. */
public enum DialogType {
    AppUpdate,
    AppUpdateCritical,
    Signout,
    Exit,
    Modify,
    Extend,
    Checkout,
    Cancel,
    CheckList_Agree,
    CheckListDisagree,
    ExtendBooking_Common,
    Partial_Payment_alert,
    Push_ADMIN_CANCELLED_BOOKING,
    Push_DRIVER_ON_THE_WAY,
    Push_DROPOFF_CHECKLIST_RECEIVED,
    Push_PICKUP_CHECKLIST_RECEIVED
}

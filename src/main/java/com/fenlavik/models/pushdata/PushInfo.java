/*
 * Holds one push notification's booking id and message, plus a PushFlags value derived from the
 * numeric flag given to the constructor. The constructor stores the three inputs and then maps the
 * number to a PushFlags constant with a switch. Callers read the booking id, message and mapped
 * flag back through the getters, and no setter exists, so nothing changes after construction.
 */
package com.fenlavik.models.pushdata;

import com.fenlavik.models.enums.PushFlags;
import com.fenlavik.utils.Logger;

public class PushInfo {

    private String BookingId;
    private int flag;
    private String Msg;
    /**
     * Default kept for any number the switch does not list; for example flagValue 7 or 0 leaves
     * pushFlag at INVOICE_EMAILED, the same result as flagValue 4.
     */
    private PushFlags pushFlag = PushFlags.INVOICE_EMAILED;

    public PushInfo(String bookingId, int flagValue, String msg) {
        BookingId = bookingId;
        flag = flagValue;
        Msg = msg;

        switch (flagValue) {
            case 1:
                try {
                    pushFlag = PushFlags.DROPOFF_CHECKLIST_RECEIVED;
                } catch (Exception e) {
                    Logger.d("Error in parsing push flags", e.toString());
                }
                break;
            case 2:
                try {
                    pushFlag = PushFlags.DRIVER_ON_THE_WAY;
                } catch (Exception e) {
                    Logger.d("Error in parsing push flags", e.toString());
                }
                break;
            case 3:
                try {
                    pushFlag = PushFlags.ADMIN_CANCELLED_BOOKING;
                } catch (Exception e) {
                    Logger.d("Error in parsing push flags", e.toString());
                }
                break;
            case 4:
                try {
                    pushFlag = PushFlags.INVOICE_EMAILED;
                } catch (Exception e) {
                    Logger.d("Error in parsing push flags", e.toString());
                }
                break;
            case 5:
                try {
                    pushFlag = PushFlags.CUST_CANCEL_BOOKING;
                } catch (Exception e) {
                    Logger.d("Error in parsing push flags", e.toString());
                }
                break;
            case 6:
                try {
                    pushFlag = PushFlags.PICKUP_CHECKLIST_RECEIVED;
                } catch (Exception e) {
                    Logger.d("Error in parsing push flags", e.toString());
                }
                break;
            // Numbers 7 to 10 have no case, so they take the default branch and keep the initial
            // flag.
            case 11:
                try {
                    pushFlag = PushFlags.PARTIAL_PAYMENT;
                } catch (Exception e) {
                    Logger.d("Error in parsing push flags", e.toString());
                }
                break;
            default:
                break;
        }
    }

    public String getBookingId() {
        return BookingId;
    }

    public String getMsg() {
        return Msg;
    }

    /**
     * Never null, because the field starts at INVOICE_EMAILED and every case assigns an enum
     * constant.
     */
    public PushFlags getPushFlag() {
        return pushFlag;
    }
}

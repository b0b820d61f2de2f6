/*
 * Holds the details of a booking change: the payment method, a reference id, the adjusted amount
 * and the booking id, all set once by the constructor and only read afterwards.
 */
package com.fenlavik.modules.payment.model;

public class ModificationBookingData {

    private String paymentMethod;
    private String paytmRefId;
    /**
     * This is a boxed Double, so it may be null; unboxing getAdjustedAmount() into a double then
     * throws NullPointerException.
     */
    private Double adjustedAmount;
    private String bookingId;


    public ModificationBookingData(String paymentMethod, String paytmRefId, Double adjustedAmount, String bookingId) {
        this.paymentMethod = paymentMethod;
        this.paytmRefId = paytmRefId;
        this.adjustedAmount = adjustedAmount;
        this.bookingId = bookingId;
    }

    public Double getAdjustedAmount() {
        return adjustedAmount;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaytmRefId() {
        return paytmRefId;
    }

}

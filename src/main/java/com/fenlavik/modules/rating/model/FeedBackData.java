/*
 * Holds the result of a feedback lookup: the issue texts a user can pick from, the booking ids the
 * server returned, and details of one booking (dates, car producer and model, customer-facing
 * booking id, status). It has no logic of its own; RatingViewModel fills it through the setters
 * and then publishes it.
 */
package com.fenlavik.modules.rating.model;

import java.util.ArrayList;
import java.util.List;

public class FeedBackData {
    /**
     * Each entry pairs an issue text with its zero-based index, which is stored as a string
     * position.
     */
    private List<FeedbackTextForUSer> list;
    private String beginDate;
    private String returnDate;
    private String producer;
    private String model;
    private String bookingIDForCustomer;
    private int status;
    /**
     * True only when the response carried a bookingData key. When it is false, the dates,
     * producer, model and customer booking id stay null and status stays 0.
     */
    private boolean hasBookingData;
    private ArrayList<String>bookingIds;

    public String getBeginDate() {
        return beginDate;
    }

    public String getBookingIDForCustomer() {
        return bookingIDForCustomer;
    }

    public ArrayList<String> getBookingIds() {
        return bookingIds;
    }

    public List<FeedbackTextForUSer> getList() {
        return list;
    }

    public String getModel() {
        return model;
    }

    public String getProducer() {
        return producer;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public int getStatus() {
        return status;
    }

    public boolean isHasBookingData() {
        return hasBookingData;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setBookingIDForCustomer(String bookingIDForCustomer) {
        this.bookingIDForCustomer = bookingIDForCustomer;
    }

    public void setBookingIds(ArrayList<String> bookingIds) {
        this.bookingIds = bookingIds;
    }

    public void setHasBookingData(boolean hasBookingData) {
        this.hasBookingData = hasBookingData;
    }

    public void setList(List<FeedbackTextForUSer> list) {
        this.list = list;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Carries exactly one of three pricing list adapters; the constructor used decides which field is
 * set.
 */
package com.fenlavik.events;

import com.fenlavik.adapters.MyBookingPricingAdapter;
import com.fenlavik.adapters.WithFuelPricingAdapter;
import com.fenlavik.adapters.WithoutFuelPricingAdapter;

/**
 * Posted by a pricing list adapter when its rows changed, carrying the adapter so the screen can
 * redraw it.
 */
public class PricingListEvent {

    /**
     * The two fields the chosen constructor does not set stay null. A subscriber checks each
     * getter for null to learn which list changed.
     */
    private MyBookingPricingAdapter myBookingAdapter;
    private WithFuelPricingAdapter withFuelAdapter;
    private WithoutFuelPricingAdapter withoutFuelAdapter;

    public PricingListEvent(MyBookingPricingAdapter adapter) {
        this.myBookingAdapter = adapter;
    }

    public PricingListEvent(WithFuelPricingAdapter adapter) {
        this.withFuelAdapter = adapter;
    }

    public PricingListEvent(WithoutFuelPricingAdapter adapter) {
        this.withoutFuelAdapter = adapter;
    }

    public MyBookingPricingAdapter getMyBookingAdapter() {
        return myBookingAdapter;
    }

    public WithFuelPricingAdapter getWithFuelAdapter() {
        return withFuelAdapter;
    }

    public WithoutFuelPricingAdapter getWithoutFuelAdapter() {
        return withoutFuelAdapter;
    }
}

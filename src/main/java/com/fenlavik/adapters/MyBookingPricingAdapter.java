/*
 * Extends PricingListAdapter for an existing booking. faresOf turns each PricingTypesFare of a car
 * into a Fare in list order, and setExistingBooking records the booking id and position and
 * rebinds all rows.
 */
package com.fenlavik.adapters;

import android.content.Context;

import com.fenlavik.models.Pricing.availableCars.CarModel;
import com.fenlavik.models.Pricing.availableCars.PricingTypesFare;

import java.util.ArrayList;
import java.util.List;

/**
 * Car list when changing an existing booking: the fares of the booking's pricing types (see
 * PricingListAdapter), remembering which booking they are for.
 */
public class MyBookingPricingAdapter extends PricingListAdapter {

    private boolean existingBooking;
    private String bookingId;
    private int bookingPosition;

    public MyBookingPricingAdapter(Context context) {
        super(context);
    }

    public void setExistingBooking(boolean existingBooking, String bookingId, int bookingPosition) {
        this.existingBooking = existingBooking;
        this.bookingId = bookingId;
        this.bookingPosition = bookingPosition;
        // Rebinds every row after the booking fields change.
        notifyDataSetChanged();
    }

    @Override
    List<Fare> faresOf(CarModel carModel) {
        List<Fare> fares = new ArrayList<>();
        if (carModel.getPricingTypesFare() != null) {
            for (PricingTypesFare fare : carModel.getPricingTypesFare()) {
                // This order sets the pricing index each button's CarAvailabilityEvent carries; a
                // null fare list gives no buttons.
                fares.add(new Fare(fare.getPricingTypeName(), fare.getTotalAmount()));
            }
        }
        return fares;
    }
}

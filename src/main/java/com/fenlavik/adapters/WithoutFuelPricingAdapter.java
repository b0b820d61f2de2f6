/*
 * Supplies PricingListAdapter with each car model's fares without fuel. faresOf maps every
 * PricingTypesFare entry to a Fare made of its pricing type name and total amount, keeping list
 * order.
 */
package com.fenlavik.adapters;

import android.content.Context;

import com.fenlavik.models.Pricing.availableCars.CarModel;
import com.fenlavik.models.Pricing.availableCars.PricingTypesFare;

import java.util.ArrayList;
import java.util.List;

/**
 * Car list with the fares without fuel (see PricingListAdapter).
 */
public class WithoutFuelPricingAdapter extends PricingListAdapter {

    public WithoutFuelPricingAdapter(Context context) {
        super(context);
    }

    @Override
    List<Fare> faresOf(CarModel carModel) {
        List<Fare> fares = new ArrayList<>();
        // A null fare list gives an empty result instead of null.
        if (carModel.getPricingTypesFare() != null) {
            for (PricingTypesFare fare : carModel.getPricingTypesFare()) {
                fares.add(new Fare(fare.getPricingTypeName(), fare.getTotalAmount()));
            }
        }
        return fares;
    }
}

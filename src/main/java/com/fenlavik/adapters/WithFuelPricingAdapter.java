/*
 * Supplies PricingListAdapter with each car model's fuel-included fares. faresOf turns every
 * PricingTypesFareWithFuel entry into a Fare made of its pricing type name and total amount, in
 * list order.
 */
package com.fenlavik.adapters;

import android.content.Context;

import com.fenlavik.models.Pricing.availableCars.CarModel;
import com.fenlavik.models.Pricing.availableCars.PricingTypesFareWithFuel;

import java.util.ArrayList;
import java.util.List;

/**
 * Car list with the fuel-included fares (see PricingListAdapter).
 */
public class WithFuelPricingAdapter extends PricingListAdapter {

    public WithFuelPricingAdapter(Context context) {
        super(context);
    }

    @Override
    List<Fare> faresOf(CarModel carModel) {
        List<Fare> fares = new ArrayList<>();
        // A model with no fuel-included fare list yields an empty list rather than null.
        if (carModel.getPricingTypesFareWithFuel() != null) {
            for (PricingTypesFareWithFuel fare : carModel.getPricingTypesFareWithFuel()) {
                fares.add(new Fare(fare.getPricingTypeName(), fare.getTotalAmount()));
            }
        }
        return fares;
    }
}

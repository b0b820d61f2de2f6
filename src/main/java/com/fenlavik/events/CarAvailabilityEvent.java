/*
 * Pairs the car whose pricing row was tapped with the tapped pricing type's index; both values are
 * fixed at construction.
 */
package com.fenlavik.events;

import com.fenlavik.models.Pricing.availableCars.CarModel;

/**
 * Posted when a pricing type of a car is tapped in the pricing list; pricingIndex is the tapped
 * pricing type's position.
 */
public class CarAvailabilityEvent {

    private final CarModel carModel;
    private final int pricingIndex;

    public CarAvailabilityEvent(CarModel carModel, int pricingIndex) {
        this.carModel = carModel;
        this.pricingIndex = pricingIndex;
    }

    public CarModel getCarModel() {
        return carModel;
    }

    public int getPricingIndex() {
        return pricingIndex;
    }
}

/*
 * Implemented by the screen that shows the fare plans; a plan page calls it with the car, the fuel
 * choice, the city and the index of the tab to expand.
 */
package com.fenlavik.fragments.pricingType;

import com.fenlavik.models.Pricing.availableCars.CarModel;

/**
 * Lets a plan page ask its screen to show the plans again with one tab expanded.
 */
public interface PricingChangeListener {
    void setPricing(CarModel carModel, boolean isFuelWithCar, String city, int whichTab);
}

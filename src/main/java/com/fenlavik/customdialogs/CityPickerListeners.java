/*
 * Holds the callback interface through which the city picker hands a chosen city to its caller
 * instead of storing it.
 */
package com.fenlavik.customdialogs;

/**
 * Listeners of the city picker dialog (see CityBoundsProvider).
 */
public class CityPickerListeners {

    public interface CityPickListener {
        /** city is the picked name (a key of CityBoundsProvider.getCities()), position its row. */
        void onCityPicked(String city, int position);
    }
}

/*
 * Gson holder of the routes list. The list has no initializer, so a missing cities key makes
 * getCities return null.
 */
package com.fenlavik.models.IntercityRoutes;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * The list of intercity routes ("cities"), each one a source and destination city pair.
 */
public class Data {

    @Expose
    private ArrayList<Cities> cities;

    public ArrayList<Cities> getCities() {
        return cities;
    }
}

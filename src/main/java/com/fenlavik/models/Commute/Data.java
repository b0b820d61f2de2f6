/*
 * Holds the car model list from the commute payload. The list starts empty, so it is not null when
 * the JSON leaves models out.
 */
package com.fenlavik.models.Commute;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Data {

    @Expose
    private List<Models> models = new ArrayList<>();

    /**
     * The accessor names say CarModels, but the field, and so the default JSON key, is models.
     */
    public List<Models> getCarModels() {
        return models;
    }

    public void setCarModels(List<Models> models) {
        this.models = models;
    }
}

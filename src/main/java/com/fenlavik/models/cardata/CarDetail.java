/*
 * Gson model holding the car's image URLs in order for the pager. The list starts empty, so a
 * missing carImages key still gives an empty list rather than null.
 */
package com.fenlavik.models.cardata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Car shown in the car detail panel: its image URLs for the image pager.
 */
public class CarDetail {

    @SerializedName("carImages")
    @Expose
    private List<String> carImages = new ArrayList<>();

    public List<String> getCarImages() {
        return carImages;
    }

    public void setCarImages(List<String> carImages) {
        this.carImages = carImages;
    }
}

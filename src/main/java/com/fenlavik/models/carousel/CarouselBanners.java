/*
 * Wraps the banner list Gson reads from the "carDetails" key; with no such key the list stays
 * empty.
 */
package com.fenlavik.models.carousel;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CarouselBanners {
    @Expose private List<Banners> carDetails = new ArrayList<>();

    public List<Banners> getCarDetails() {
        return carDetails;
    }

    public void setCarDetails(List<Banners> carDetails) {
        this.carDetails = carDetails;
    }
}

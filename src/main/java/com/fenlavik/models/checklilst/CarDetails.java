/*
 * Gson model with read-only getters: producer, model and thumbnail image come only from parsing,
 * and each is null when its key is absent.
 */
package com.fenlavik.models.checklilst;

import com.google.gson.annotations.Expose;

/**
 * The car a checklist is for.
 */
public class CarDetails {

    @Expose
    private String producer;
    @Expose
    private String model;
    @Expose
    private String thumbImage;

    public String getProducer() {
        return producer;
    }

    public String getModel() {
        return model;
    }

    public String getThumbImage() {
        return thumbImage;
    }
}

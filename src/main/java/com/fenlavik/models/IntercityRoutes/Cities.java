/*
 * Gson model of one route, with each field read from the JSON key of the same name. The four
 * coordinates and minDuration are primitive doubles, so a missing key leaves 0.0, which cannot be
 * told apart from a real zero. Only id, serviceCityId and minDuration have setters; the city names
 * and coordinates can only be set by parsing.
 */
package com.fenlavik.models.IntercityRoutes;

import com.google.gson.annotations.Expose;

/**
 * One intercity route: its id, the source and destination cities with their coordinates, the
 * service city it is booked under and the minimum trip length in hours.
 */
public class Cities {

    @Expose
    private String id;
    @Expose
    private String sourceCity;
    @Expose
    private String destinationCity;
    @Expose
    private double sourceLat;
    @Expose
    private double sourceLong;
    @Expose
    private double destinationLat;
    @Expose
    private double destinationLong;
    @Expose
    private String serviceCityId;
    @Expose
    private double minDuration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSourceCity() {
        return sourceCity;
    }

    public String getDestinationCity() {
        return destinationCity;
    }

    public double getSourceLat() {
        return sourceLat;
    }

    public double getSourceLong() {
        return sourceLong;
    }

    public double getDestinationLat() {
        return destinationLat;
    }

    public double getDestinationLong() {
        return destinationLong;
    }

    public String getServiceCityId() {
        return serviceCityId;
    }

    public void setServiceCityId(String serviceCityId) {
        this.serviceCityId = serviceCityId;
    }

    public double getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(double minDuration) {
        this.minDuration = minDuration;
    }
}

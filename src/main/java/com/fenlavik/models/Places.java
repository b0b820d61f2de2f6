/*
 * Pairs an address string with a place id, both public.
 */
package com.fenlavik.models;

public class Places {

    public String address;
    public String PlaceId;

    public Places(String address, String placeId) {
        this.address = address;
        PlaceId = placeId;
    }
}

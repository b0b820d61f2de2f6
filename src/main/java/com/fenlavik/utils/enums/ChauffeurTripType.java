/*
 * Pairs each trip type with the string sent for it, and getType() returns text equal to the
 * constant's own name.
 */
package com.fenlavik.utils.enums;

/**
 * Trip types of a chauffeur-driven booking, as in a pricing type's tripType and the tripType of
 * the cab search.
 */
public enum ChauffeurTripType {
    LOCAL_RENTAL("LOCAL_RENTAL"),
    OUTSTATION("OUTSTATION");

    private final String type;

    ChauffeurTripType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

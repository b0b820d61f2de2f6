/*
 * Names the backend's error replies and stores each one's HTTP status code as a fixed value per
 * constant.
 */
package com.fenlavik.utils.enums;

/**
 * HTTP status codes of the backend's error replies. getOrdinal() returns the status code, not the
 * declaration index; Kotlin's ordinal property is still the declaration index.
 */
public enum ApiResponseFlags {
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    NOT_FOUND(404),
    USER_ALREADY_CHECKED_IN(409),
    SIGNUP_WITH_FACEBOOK(531),
    SIGNUP_WITH_GOOGLE(532),
    SIGNUP_WITH_APPLE(533),
    CustomerNotFound(534),
    IncorrectPassword(535),
    NO_BOOKINGS_FOUND(536),
    // Older screens' replies: a refused change, no car free for the asked time (the server's
    // "Car not available" comes as 409) and a location outside the served area.
    NOT_ALLOWED(403),
    /**
     * Shares 409 with USER_ALREADY_CHECKED_IN, so a status code alone cannot tell these two apart,
     * and any mapping from a status back to a constant has to pick one of them.
     */
    CARS_NOTAVAIABLE(409),
    LOCATION_NOT_SERVED(422);

    private final int code;

    ApiResponseFlags(int code) {
        this.code = code;
    }

    public int getOrdinal() {
        return code;
    }
}

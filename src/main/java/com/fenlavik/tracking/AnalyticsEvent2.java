package com.fenlavik.tracking;

/**
 * The older version's analytics event names for feedback.
 */
public enum AnalyticsEvent2 {
    EVENT_BOOKING_FEEDBACK("booking_feedback"),
    EVENT_CUSTOMER_FEEDBACK("customer_feedback");

    private final String value;

    AnalyticsEvent2(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

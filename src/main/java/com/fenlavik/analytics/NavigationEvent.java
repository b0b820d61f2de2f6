/*
 * Each constant carries a lowercase snake-case event name that differs from its identifier.
 * getEventName returns that stored string, e.g. EVENT_NAVIGATION_BAR_LOGIN gives
 * "navigation_bar_login".
 */
package com.fenlavik.analytics;

/** Analytics events of the side navigation bar. */
public enum NavigationEvent {
    EVENT_NAVIGATION_BAR("navigation_bar"),
    EVENT_NAVIGATION_BAR_LOGIN("navigation_bar_login"),
    EVENT_NAVIGATION_BAR_LOGOUT("navigation_bar_logout"),
    EVENT_NAVIGATION_BAR_RTW("navigation_bar_rtw");

    private final String eventName;

    NavigationEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}

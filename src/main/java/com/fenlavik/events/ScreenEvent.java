/*
 * Carries the name of the screen that came to the front, for event bus subscribers.
 */
package com.fenlavik.events;

/** Posted on the event bus when a screen comes to the front, with the screen's name. */
public class ScreenEvent {

    private final String screenName;

    public ScreenEvent(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }
}

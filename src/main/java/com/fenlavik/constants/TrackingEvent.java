/*
 * getValue returns name(), so the event string is exactly the identifier, such as
 * "Signup2_Proceed_Tap".
 */
package com.fenlavik.constants;

/** Analytics event names of the second sign-up step; each is sent under its own name. */
public enum TrackingEvent {
    Signup2_Load,
    Signup2_Proceed_Tap,
    Signup2_Get_Pass,
    Signup2_Resend_Link,
    Signup2_Email_Success,
    Signup2_Success_Any;

    public String getValue() {
        return name();
    }
}

/*
 * Callback invoked with a flag telling whether the state change completed.
 */
package com.fenlavik.utils.swipeButton;

public interface OnStateChangeListener {

    void onStateChange(boolean hasCompleted);
}

/*
 * Stand-in for AutocompleteActivityMode (com.google.android.libraries.places:places, not served;
 * see api.Places).
 */
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN, OVERLAY
}

/*
 * Snapshot of one issue toggle. The state is captured at post time, so it does not follow later
 * taps on the same view.
 */
package com.fenlavik.events;

/**
 * Posted on the event bus when an issue is ticked or unticked: its position in the list, its text
 * and whether it is now ticked.
 */
public class SelectionEvent {

    private final int position;
    private final String text;
    private final boolean selected;

    public SelectionEvent(int position, String text, boolean selected) {
        this.position = position;
        this.text = text;
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }
}

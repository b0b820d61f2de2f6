/*
 * A plain mutable holder with no Gson annotations, so it is filled only through its setters.
 * isSelected is changed through setSelected and starts at Java's default of false.
 */
package com.fenlavik.modules.rating.model;

/**
 * One issue a user can tick on the rating screen: its text, its position in the server's list (as
 * text), and whether it is ticked. Starts unticked.
 */
public class FeedbackTextForUSer {
    private String text;
    /**
     * Kept as text, not a number, so any numeric use needs parsing first.
     */
    private String position;
    private boolean isSelected;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}

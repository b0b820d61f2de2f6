/*
 * Pairs each banner tap action with its integer code, 1 to 5, read through getType().
 */
package com.fenlavik.utils.enums;

/**
 * What a tap on a featured banner does, as in the banner's itemClickAction.
 */
public enum FeaturedItemClickAction {
    BOTTOM_SHEET(1),
    APP_URL(2),
    WEB_URL_IN(3),
    WEB_URL_OUT(4),
    YT_VIDEO(5);

    private final int type;

    FeaturedItemClickAction(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

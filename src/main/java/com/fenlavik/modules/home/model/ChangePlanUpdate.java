/*
 * Mutable holder pairing a fuel flag with an integer km position; the constructor sets both, and
 * each field has a plain getter and setter with no validation or derived value.
 */
package com.fenlavik.modules.home.model;

public class ChangePlanUpdate {
    private boolean isWithFuel;
    private int kmPosition;

    public ChangePlanUpdate(boolean isWithFuel, int kmPosition) {
        this.isWithFuel = isWithFuel;
        this.kmPosition = kmPosition;
    }

    public int getKmPosition() {
        return kmPosition;
    }

    public boolean isWithFuel() {
        return isWithFuel;
    }

    public void setKmPosition(int kmPosition) {
        this.kmPosition = kmPosition;
    }

    public void setWithFuel(boolean withFuel) {
        isWithFuel = withFuel;
    }
}

/*
 * Event object that carries whether a drawer should open.
 */
package com.fenlavik.models;

public class OpenDrawer {

    boolean doOpen = false;

    public OpenDrawer(boolean doOpen){
        this.doOpen = doOpen;
    }

    public boolean isDoOpen() {
        return doOpen;
    }
}

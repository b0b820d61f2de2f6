/*
 * Holds two Gson-filled fields; @Expose marks them for a Gson built to take only exposed fields,
 * and a plain Gson fills them anyway.
 */
package com.fenlavik.revvad;

import com.google.gson.annotations.Expose;

/**
 * A banner advert in the app's advert data: whether it is shown, and the image address for the app.
 */
public class BannerAd {

    @Expose
    private boolean active;
    @Expose
    private String urlApp;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getUrlApp() {
        return urlApp;
    }
}

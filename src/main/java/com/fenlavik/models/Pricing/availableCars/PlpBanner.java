package com.fenlavik.models.Pricing.availableCars;

import com.google.gson.a.a_2;
import com.google.gson.a.c_2;

/**
 * Banner with a mobile image and a redirect target. Both are plain strings and can be null.
 */
public class PlpBanner {
    @a_2
    @c_2(a="imageMobile")
    private String imageMobile;
    @a_2
    @c_2(a="redirectURL")
    private String redirectURL;

    public String getImageMobile() {
        return imageMobile;
    }

    public void setImageMobile(String imageMobile) {
        this.imageMobile = imageMobile;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

}

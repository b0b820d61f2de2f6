/*
 * Gson model holding two strings, an image reference and a redirect address, each bound to a JSON
 * key named like its field; neither value is checked.
 */
package com.fenlavik.models.Pricing.availableCars;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlpBanner {
    @Expose
    @SerializedName("imageMobile")
    private String imageMobile;
    @Expose
    @SerializedName("redirectURL")
    private String redirectURL;

    public String getImageMobile() {
        return imageMobile;
    }

    public void setImageMobile(String imageMobile) {
        this.imageMobile = imageMobile;
    }

    /**
     * Returns the text as received, without validation.
     */
    public String getRedirectURL() {
        return redirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

}

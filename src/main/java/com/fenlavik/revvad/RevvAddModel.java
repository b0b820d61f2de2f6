/*
 * Gson-exposed fields holding a message, a banner ad and an interstitial ad.
 */
package com.fenlavik.revvad;

import com.google.gson.annotations.Expose;

public class RevvAddModel {
    @Expose
    private String message;
    @Expose
    private BannerAd bannerAd;
    @Expose
    private InterstitialAd interstitialAd;
}

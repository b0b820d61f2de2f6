package com.fenlavik.revvad;

/**
 * A full-screen advert in the app's advert data. Nothing reads its fields yet, so it declares none.
 */
public class InterstitialAd {
}

package com.fenlavik.revvad;

/**
 * A banner advert in the app's advert data. Nothing reads its fields yet, so it declares none.
 */
public class BannerAd {
}

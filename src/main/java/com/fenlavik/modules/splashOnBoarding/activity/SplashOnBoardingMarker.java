/*
 * Declares an empty, final class with no fields, methods or behavior.
 */
package com.fenlavik.modules.splashOnBoarding.activity;

public final class SplashOnBoardingMarker {
}

/*
 * Stands in for the ad network's conversion-tracking SDK, which no registry serves: the app's
 * ad services are not rebuilt, so a reported conversion is dropped and nothing is recorded.
 */
package com.google.ads.conversiontracking;

import android.content.Context;

public class AdWordsConversionReporter {

    public static void reportWithConversionId(Context context, String conversionId, String label,
                                              String value, boolean isRepeatable) {
        // Nothing is sent or stored.
    }
}

/*
 * Wraps a given Typeface in a TypefaceSpan so styled text can use that font object.
 */
package com.fenlavik.modules.booking.adapters;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

public final class TypefaceSpanFactory {

    public static TypefaceSpan createTypefaceSpan(final Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}

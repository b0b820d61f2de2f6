/*
 * Copies the given context's configuration, sets the app locale and its layout direction on the
 * copy, and wraps a context created from it. The original context's configuration is left
 * unchanged; only resources looked up through the returned wrapper use the app locale.
 */
package com.fenlavik.locale;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives an activity a context whose resources use the app's language, English as used in India
 * (the locale the app formats its amounts in), whatever the device is set to.
 */
public class LocaleWrapper extends ContextWrapper {

    public static final Locale APP_LOCALE = new Locale("en", "IN");

    private LocaleWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(APP_LOCALE);
        configuration.setLayoutDirection(APP_LOCALE);
        return new LocaleWrapper(context.createConfigurationContext(configuration));
    }
}

/*
 * Every public getter funnels into service(), so all the differently named getters return the same
 * cached ApiInterface. service() builds a RestAdapter only on the first call or when the base URL
 * differs from the one it last used. The adapter's TextOrGsonConverter decides per result type how
 * a response body is read, and it always uses Gson for request bodies.
 */
package com.fenlavik.network;

import com.fenlavik.utils.Config;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * The older version's Retrofit 1 client. Its services are one ApiInterface built on the app's one
 * server setting, Config.BASE_URL, and rebuilt when that changes. A String answer is handed over as
 * the body's text; other answers are read by Gson.
 */
public class ApiClient {

    /**
     * The cached proxy and the URL it was built from. Both are read and written only inside the
     * synchronized service().
     */
    private static ApiInterface service;
    private static String serviceBaseUrl;

    public static ApiInterface getInstance() {
        return service();
    }

    public static ApiInterface getApiService() {
        return service();
    }

    public static ApiInterface getProfileApi() {
        return service();
    }

    public static ApiInterface getBookingsApi() {
        return service();
    }

    public static ApiInterface getPaytmService() {
        return service();
    }

    public static ApiInterface getPlacesService() {
        return service();
    }

    public static ApiInterface getService() {
        return service();
    }

    public static ApiInterface getApi() {
        return service();
    }

    public static ApiInterface getAuthApi() {
        return service();
    }

    public static ApiInterface getBookingApi() {
        return service();
    }

    public static ApiInterface getBookingService() {
        return service();
    }

    public static ApiInterface getJsonApi() {
        return service();
    }

    public static ApiInterface getMapsService() {
        return service();
    }

    public static ApiInterface getPaymentApi() {
        return service();
    }

    public static ApiInterface getPlainService() {
        return service();
    }

    public static ApiInterface getPricingService() {
        return service();
    }

    public static ApiInterface getPublicApi() {
        return service();
    }

    public static ApiInterface getPublicService() {
        return service();
    }

    public static ApiInterface getPushService() {
        return service();
    }

    public static ApiInterface getStringApi() {
        return service();
    }

    /**
     * Synchronized on the class, so two threads cannot build two adapters at once or leave service
     * and serviceBaseUrl out of step.
     */
    private static synchronized ApiInterface service() {
        // Read once, so the comparison and the build use the same value even if Config.BASE_URL
        // changes in between.
        String baseUrl = Config.BASE_URL;
        // On the first call, serviceBaseUrl is still null and equals returns false. Two values
        // that differ only by a trailing slash also count as different and cause a rebuild, even
        // though they give the same endpoint.
        if (service == null || !baseUrl.equals(serviceBaseUrl)) {
            // Only one trailing slash is stripped: a value ending in "/api/" becomes ".../api",
            // but "//" leaves one slash.
            service = new RestAdapter.Builder()
                    .setEndpoint(baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl)
                    .setConverter(new TextOrGsonConverter(new Gson()))
                    .build()
                    .create(ApiInterface.class);
            // Recorded after the build, so a build that throws leaves the old pair in place and
            // the next call tries again.
            serviceBaseUrl = baseUrl;
        }
        return service;
    }

    private static class TextOrGsonConverter implements Converter {
        private final GsonConverter gson;

        TextOrGsonConverter(Gson gson) {
            this.gson = new GsonConverter(gson);
        }

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            // Compared by identity with String.class, so any other type, including CharSequence or
            // Object, goes to Gson.
            if (type != String.class) {
                return gson.fromBody(body, type);
            }
            // try-with-resources closes the body stream even when reading fails.
            try (InputStream in = body.in()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies in chunks of 4096 bytes until read returns -1 at the end of the stream.
                // An empty body gives "".
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // Always decoded as UTF-8, whatever charset the response declares.
                return out.toString("UTF-8");
            } catch (IOException e) {
                // A read error is wrapped in ConversionException, the only checked exception
                // fromBody declares.
                throw new ConversionException(e);
            }
        }

        @Override
        public TypedOutput toBody(Object object) {
            // Request bodies always go through Gson, a String body included.
            return gson.toBody(object);
        }
    }
}

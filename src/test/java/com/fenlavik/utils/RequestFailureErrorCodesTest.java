/*
 * Checks how RequestFailureErrorCodes.getErrorMessage turns a failed request into text: the
 * server's message from the JSON body, or else a string resource chosen by the kind of exception.
 */
package com.fenlavik.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenlavik.R;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RequestFailureErrorCodesTest {

    private static HttpException httpError(int code, String body) {
        // Wraps an error response with a JSON media type in Retrofit's HttpException, the form an
        // HTTP failure takes in these cases.
        return new HttpException(Response.error(code, ResponseBody.create(body, MediaType.get("application/json"))));
    }

    @Test
    public void picksTheMessageForEachKindOfFailure() {
        // A set-up Activity supplies the string resources that the expected generic and
        // no-internet texts are read from.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("Coupon expired", RequestFailureErrorCodes.getErrorMessage(activity,
                httpError(400, "{\"message\":\"Coupon expired\"}")));
        assertEquals("the message may sit under data", "Car not available", RequestFailureErrorCodes.getErrorMessage(activity,
                httpError(409, "{\"data\":{\"message\":\"Car not available\"}}")));
        // A 500 whose body is not JSON gives the generic text.
        assertEquals(activity.getString(R.string.rest_error_generic),
                RequestFailureErrorCodes.getErrorMessage(activity, httpError(500, "not json")));
        // An IOException is reported as no internet, while the IllegalStateException below gets
        // the generic text.
        assertEquals(activity.getString(R.string.rest_error_no_internet),
                RequestFailureErrorCodes.getErrorMessage(activity, new IOException("timeout")));
        assertEquals(activity.getString(R.string.rest_error_generic),
                RequestFailureErrorCodes.getErrorMessage(activity, new IllegalStateException()));
    }
}

package com.fenlavik.network;

import com.fenlavik.models.razorpay.PaymentMethodsData;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The older version's endpoints, in Retrofit 1 form, on the paths of today's ApiService.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("/api/paytm/sendOtp")
    void sendPaytmLinkOtp(@Field("userId") String userId,
                          @Field("accessToken") String accessToken,
                          @Field("email") String email,
                          @Field("phoneNumber") String phoneNumber,
                          Callback<String> callback);

    @FormUrlEncoded
    @POST("/api/paytm/validateOtp")
    void validatePaytmLinkOtp(@Field("accessToken") String accessToken,
                              @Field("state") String state,
                              @Field("otp") String otp,
                              @Field("userId") String userId,
                              @Field("serviceCityId") String serviceCityId,
                              @Field("productType") int productType,
                              @Field("totalAmount") double totalAmount,
                              Callback<PaymentMethodsData> callback);

    @FormUrlEncoded
    @POST("/api/customer/getCustomersProfileData")
    void getUserProfile(@Field("customerID") String customerID,
                        @Field("accessToken") String accessToken,
                        Callback<String> callback);

    @GET("/api/v3/booking/customerID={customerID}&accessToken={accessToken}")
    void getAllBookings(@Path("customerID") String customerID,
                        @Path("accessToken") String accessToken,
                        Callback<MyAllBookings> callback);

    @FormUrlEncoded
    @POST("/api/userFeedBack")
    void sendFeedback(@Field("customerID") String customerID,
                      @Field("bookingIds") String bookingIds,
                      @Field("overall") int overall,
                      @Field("message") String message,
                      @Field("issues") String issues,
                      Callback<String> callback);

    /** Synchronous: the old search runs it on its own background task. */
    @GET("/maps/api/place/autocomplete/json?components=country:in&language=en")
    String getPlacePredictions(@Query("input") String input, @Query("key") String key);
}

/*
 * Declares the older screens' server and map calls as a Retrofit 1 interface: sign-in and sign-up,
 * bookings and their pricing and modification, promo codes, payments, checklists, feedback,
 * notifications and geocoding. A RestAdapter builds the implementation from the annotations. Each
 * void method with a trailing Callback is queued and answers on that callback, which on Android
 * runs on the main thread; the one method returning String blocks its caller. Form methods put
 * each @Field into a url-encoded body, @Path values are written into the relative URL and @Query
 * values are appended. Several endpoints are declared more than once under different names or
 * field sets, so a request carries only the fields its own declaration lists.
 */
package com.fenlavik.network;

import com.fenlavik.models.razorpay.PaymentMethodsData;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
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

    /**
     * Second step of the wallet link. It carries the typed otp, the state value and the booking
     * context (city, productType, totalAmount), and the answer is converted into
     * PaymentMethodsData. The server's JSON must therefore fit that model, or the callback's
     * failure path runs. productType and totalAmount are primitives, so they are always sent,
     * formatted with String.valueOf: 1500 becomes "1500.0" and 1499.5 becomes "1499.5". A zero
     * amount is sent as "0.0" and is not dropped.
     */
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

    /**
     * Posts to the same path with the same two keys as getUserDetails, so both names produce the
     * same request and both hand back the raw answer text. If the endpoint or its keys change,
     * both declarations have to change together, or the two screens that use them will drift
     * apart. The key is customerID with a capital ID, and the server reads form keys exactly as
     * written.
     */
    @FormUrlEncoded
    @POST("/api/customer/getCustomersProfileData")
    void getUserProfile(@Field("customerID") String customerID,
                        @Field("accessToken") String accessToken,
                        Callback<String> callback);

    @GET("/api/v3/booking/customerID={customerID}&accessToken={accessToken}")
    void getAllBookings(@Path("customerID") String customerID,
                        @Path("accessToken") String accessToken,
                        Callback<MyAllBookings> callback);

    /**
     * Sends a booking rating with its free-text message and issues. bookingIds is a single String,
     * so several bookings have to be joined into one value by the caller. overall is an int and is
     * always sent, so 0 goes as "0", while a null message or issues is left out of the body.
     * submitRating posts to the same path with accessToken added and overall as a String, but
     * without message or issues.
     */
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

    // Sign-in and sign-up (helper account)
    @FormUrlEncoded
    @POST("/api/v2/customer/login")
    void emailLogin(@Field("email") String email,
                    @Field("password") String password,
                    @Field("deviceType") String deviceType,
                    @Field("deviceName") String deviceName,
                    @Field("deviceToken") String deviceToken,
                    @Field("appVersion") String appVersion,
                    Callback<com.fenlavik.core.model.userdata.UserData> callback);

    /**
     * Overloaded with the three-argument facebookLogin, which posts to setEmailIDViaFacebook
     * instead. Java chooses the overload by argument count and types, so passing all six fields
     * reaches /api/v2/customer/facebookLogin and the two-field form reaches the other endpoint.
     * Keep this in mind when adding or removing a parameter: a change could quietly route a call
     * to the other path. A null deviceToken is left out of the body, not sent empty.
     */
    @FormUrlEncoded
    @POST("/api/v2/customer/facebookLogin")
    void facebookLogin(@Field("fbID") String fbID,
                       @Field("email") String email,
                       @Field("deviceType") String deviceType,
                       @Field("deviceName") String deviceName,
                       @Field("deviceToken") String deviceToken,
                       @Field("appVersion") String appVersion,
                       Callback<com.fenlavik.core.model.userdata.UserData> callback);

    /**
     * The same overload pattern as facebookLogin: with six fields this goes to
     * /api/v2/customer/googlePlusLogin. The id is sent under the key googlePlusID here, but under
     * googleID in the three-argument googleLogin and in registerGoogleUser. The server matches
     * values by key, so the same account id has to go under the key that each endpoint reads.
     */
    @FormUrlEncoded
    @POST("/api/v2/customer/googlePlusLogin")
    void googleLogin(@Field("googlePlusID") String googlePlusID,
                     @Field("email") String email,
                     @Field("deviceType") String deviceType,
                     @Field("deviceName") String deviceName,
                     @Field("deviceToken") String deviceToken,
                     @Field("appVersion") String appVersion,
                     Callback<com.fenlavik.core.model.userdata.UserData> callback);

    /** Signs in, or signs up, the Facebook account with this email. */
    @FormUrlEncoded
    @POST("/api/customer/setEmailIDViaFacebook")
    void facebookLogin(@Field("email") String email,
                       @Field("fbID") String fbID,
                       Callback<com.fenlavik.core.model.userdata.UserData> callback);

    /** Signs in, or signs up, the Google account with this email. */
    @FormUrlEncoded
    @POST("/api/customer/setEmailIDViaGoogle")
    void googleLogin(@Field("email") String email,
                     @Field("googleID") String googleID,
                     Callback<com.fenlavik.core.model.userdata.UserData> callback);

    /**
     * This request is the same as the three-argument facebookLogin overload: the same path and the
     * same email and fbID keys, answered as UserData. Choosing one name or the other changes
     * nothing on the wire. Only the caller's reading of the answer differs.
     */
    @FormUrlEncoded
    @POST("/api/customer/setEmailIDViaFacebook")
    void registerFacebookUser(@Field("email") String email,
                              @Field("fbID") String fbID,
                              Callback<com.fenlavik.core.model.userdata.UserData> callback);

    /**
     * This request is the same as the three-argument googleLogin overload: the same
     * setEmailIDViaGoogle path and the same email and googleID keys. Either name sends exactly the
     * same body.
     */
    @FormUrlEncoded
    @POST("/api/customer/setEmailIDViaGoogle")
    void registerGoogleUser(@Field("email") String email,
                            @Field("googleID") String googleID,
                            Callback<com.fenlavik.core.model.userdata.UserData> callback);

    /**
     * isFlowFromForgot is a String, so its text goes out exactly as the caller gives it, for
     * example "true" or "1". sendPassword posts to this same path but adds fbID and, by its
     * description, a not-from-forgot value. The server tells the two flows apart from the field
     * values alone. A null isFlowFromForgot drops the key entirely.
     */
    @FormUrlEncoded
    @POST("/api/customer/forgotPassword")
    void forgotPassword(@Field("email") String email,
                        @Field("isFlowFromForgot") String isFlowFromForgot,
                        Callback<String> callback);

    /** Emails a password to sign up with (the forgot-password call, not from the forgot flow). */
    @FormUrlEncoded
    @POST("/api/customer/forgotPassword")
    void sendPassword(@Field("email") String email,
                      @Field("fbID") String fbID,
                      @Field("isFlowFromForgot") String isFlowFromForgot,
                      Callback<String> callback);

    /**
     * The body carries only the email, so the request names no customer or token on its own. The
     * answer is converted into UserData. A null email leaves the form with no fields at all.
     */
    @FormUrlEncoded
    @POST("/api/customer/setEmailID")
    void addUserEmail(@Field("email") String email,
                      Callback<com.fenlavik.core.model.userdata.UserData> callback);

    /**
     * Shares the signUpWithCustomerID path with registerWithAccessToken. The two differ only in
     * sending a password key instead of an accessToken key, and the server sees which one is
     * present. isSocial is a String sent as given. A null password is left out of the body, so the
     * request then carries neither credential.
     */
    @FormUrlEncoded
    @POST("/api/customer/signUpWithCustomerID")
    void registerWithPassword(@Field("email") String email,
                              @Field("customerID") String customerID,
                              @Field("phoneNumber") String phoneNumber,
                              @Field("name") String name,
                              @Field("isSocial") String isSocial,
                              @Field("password") String password,
                              @Field("deviceType") String deviceType,
                              @Field("deviceName") String deviceName,
                              @Field("deviceToken") String deviceToken,
                              @Field("appVersion") String appVersion,
                              Callback<com.fenlavik.core.model.userdata.UserData> callback);

    /**
     * The social counterpart of registerWithPassword. The other fields are in the same order and
     * under the same keys, and the credential goes under accessToken instead of password. A null
     * value in any field removes that key from the form.
     */
    @FormUrlEncoded
    @POST("/api/customer/signUpWithCustomerID")
    void registerWithAccessToken(@Field("email") String email,
                                 @Field("customerID") String customerID,
                                 @Field("phoneNumber") String phoneNumber,
                                 @Field("name") String name,
                                 @Field("isSocial") String isSocial,
                                 @Field("accessToken") String accessToken,
                                 @Field("deviceType") String deviceType,
                                 @Field("deviceName") String deviceName,
                                 @Field("deviceToken") String deviceToken,
                                 @Field("appVersion") String appVersion,
                                 Callback<com.fenlavik.core.model.userdata.UserData> callback);

    // Intercity (one-way outstation) screens of the older version.

    @FormUrlEncoded
    @POST("/api/getInterCityRoutes")
    void getInterCityRoutes(@Field("customerID") String customerID,
                            @Field("deviceId") String deviceId,
                            @Field("deviceType") String deviceType,
                            Callback<com.fenlavik.models.IntercityRoutes.InterCityRoutes> callback);

    /**
     * Takes the same three keys and gives the same InterCityRoutes model as getInterCityRoutes,
     * but posts to a different path. These are two separate server endpoints, not aliases, even
     * though both answers parse the same way.
     */
    @FormUrlEncoded
    @POST("/api/fetchInterCityRoutes")
    void fetchInterCityRoutes(@Field("customerID") String customerID,
                              @Field("deviceId") String deviceId,
                              @Field("deviceType") String deviceType,
                              Callback<com.fenlavik.models.IntercityRoutes.InterCityRoutes> callback);

    /**
     * Lists IPP car models for a route and date range, and the answer is converted into IppModel.
     * startDate and endDate are plain Strings sent without change, so the date format is set
     * entirely by the caller. bookingID can be null for a new booking; it is then left out of the
     * body.
     */
    @FormUrlEncoded
    @POST("/api/getIppCarModels")
    void getIppCarModels(@Field("customerID") String customerID,
                         @Field("bookingID") String bookingID,
                         @Field("deviceType") String deviceType,
                         @Field("deviceId") String deviceId,
                         @Field("startDate") String startDate,
                         @Field("endDate") String endDate,
                         @Field("routeId") String routeId,
                         Callback<com.fenlavik.models.ipp.IppModel> callback);

    /**
     * Posts to the same promoCodes path as applyPromoCode, but with another set of fields. Here
     * carModel is an int and routeId and deviceId are added, while applyPromoCode sends carModel
     * as a String plus priceInfoID, pricingType and surgeChargesCategory. bookingCharges,
     * carModel, lat, lng and appVersion are primitives, so a 0 car model still goes out as "0".
     * The coordinates use the keys lat and lng, not latitude and longitude.
     */
    @FormUrlEncoded
    @POST("/api/v1/booking/promoCodes")
    void validatePromoCode(@Field("promoCodeName") String promoCodeName,
                           @Field("bookingCharges") double bookingCharges,
                           @Field("leadSource") String leadSource,
                           @Field("startDate") String startDate,
                           @Field("endDate") String endDate,
                           @Field("customerID") String customerID,
                           @Field("carModel") int carModel,
                           @Field("lat") double latitude,
                           @Field("lng") double longitude,
                           @Field("routeId") String routeId,
                           @Field("deviceType") String deviceType,
                           @Field("appVersion") int appVersion,
                           @Field("deviceId") String deviceId,
                           Callback<String> callback);

    /**
     * The same path and keys as fetchCredits, so the two names send the same request and get the
     * same raw answer text.
     */
    @FormUrlEncoded
    @POST("/api/customer/getUsersRevvCreditsData")
    void getRevvCredits(@Field("customerID") String customerID,
                        @Field("accessToken") String accessToken,
                        Callback<String> callback);

    /**
     * useRevvCredit is a boxed Boolean: null removes the key from the body, while TRUE or FALSE
     * sends "true" or "false". calculateIppModification and getIppModificationPrice take a
     * primitive boolean, so they always send one of the two values. segmentID, latitude and
     * longitude are primitives and are always present. The routeId key here is spelled with a
     * lowercase d, and routeID elsewhere.
     */
    @FormUrlEncoded
    @POST("/api/getIppPriceInfo")
    void getIppPriceInfo(@Field("customerID") String customerID,
                         @Field("bookingID") String bookingID,
                         @Field("accessToken") String accessToken,
                         @Field("startDate") String startDate,
                         @Field("endDate") String endDate,
                         @Field("promoCodeName") String promoCodeName,
                         @Field("deviceType") String deviceType,
                         @Field("deviceId") String deviceId,
                         @Field("latitude") double latitude,
                         @Field("longitude") double longitude,
                         @Field("useRevvCredit") Boolean useRevvCredit,
                         @Field("segmentID") int segmentID,
                         @Field("routeId") String routeId,
                         @Field("serviceCityId") String serviceCityId,
                         Callback<String> callback);

    /**
     * Applies an IPP change and answers the changed booking as MyAllBookings. Its keys are
     * pickUpLocation, latitude, longitude, zipCode, priceInfoId and totalAmount. The
     * modify-booking calls use pickUpLocation1, latitude1, zipcode, priceInfoID and total instead,
     * so values copied between the two have to be mapped key by key. The priceInfoId is the one
     * that the IPP pricing answers report in their data. All the doubles are always sent, so an
     * unchanged second location still goes out as "0.0" if left at zero.
     */
    @FormUrlEncoded
    @POST("/api/modifyIppBooking")
    void modifyIppBooking(@Field("customerID") String customerID,
                          @Field("accessToken") String accessToken,
                          @Field("bookingID") String bookingID,
                          @Field("segmentID") int segmentID,
                          @Field("startDate") String startDate,
                          @Field("endDate") String endDate,
                          @Field("pickUpLocation") String pickUpLocation,
                          @Field("pickUpLocation2") String pickUpLocation2,
                          @Field("latitude") double latitude,
                          @Field("longitude") double longitude,
                          @Field("latitude2") double latitude2,
                          @Field("longitude2") double longitude2,
                          @Field("zipCode") String zipCode,
                          @Field("carInfoID") String carInfoID,
                          @Field("bookingCharges") double bookingCharges,
                          @Field("modificationCharges") double modificationCharges,
                          @Field("priceInfoId") String priceInfoId,
                          @Field("carModelID") String carModelID,
                          @Field("totalAmount") double totalAmount,
                          @Field("promoCodeName") String promoCodeName,
                          @Field("promoCodeAmount") double promoCodeAmount,
                          @Field("deviceType") String deviceType,
                          @Field("deviceId") String deviceId,
                          Callback<MyAllBookings> callback);

    /**
     * Unlike most calls, totalAmount is a String here, and latitude and longitude are boxed
     * Doubles. A null coordinate is left out of the body instead of being sent as "0.0". Its
     * fields overlap with sendPricingRequest, and only this call also sends routeId.
     */
    @FormUrlEncoded
    @POST("/api/postBookingNotification")
    void postBookingNotification(@Field("customerID") String customerID,
                                 @Field("startDate") String startDate,
                                 @Field("endDate") String endDate,
                                 @Field("name") String name,
                                 @Field("email") String email,
                                 @Field("phoneNumber") String phoneNumber,
                                 @Field("totalAmount") String totalAmount,
                                 @Field("latitude") Double latitude,
                                 @Field("longitude") Double longitude,
                                 @Field("routeId") String routeId,
                                 @Field("platform") String platform,
                                 Callback<String> callback);

    /**
     * An identical request to getAllBookings and fetchBookings, under a third name. The path
     * values are URL-encoded and a null one throws before sending.
     */
    @GET("/api/v3/booking/customerID={customerID}&accessToken={accessToken}")
    void getMyBookings(@Path("customerID") String customerID,
                       @Path("accessToken") String accessToken,
                       Callback<MyAllBookings> callback);

    /** Whether the account with this email signs in through a social network (helper account). */
    @FormUrlEncoded
    @POST("/api/v2/customer/checkSocialLogin")
    void checkSocialLogin(@Field("email") String email,
                          @Field("deviceType") String deviceType,
                          @Field("deviceName") String deviceName,
                          @Field("deviceToken") String deviceToken,
                          @Field("appVersion") String appVersion,
                          @Field("osVersion") int osVersion,
                          @Field("deviceID") String deviceID,
                          Callback<com.fenlavik.modules.account.model.SocialMediaLoginResponse> callback);

    /**
     * Signs a customer up by phone number, with the email under the key emailID (not email) and
     * the device under deviceID. The path starts with /stCore, like the modify-booking calls, and
     * still resolves against the adapter's single endpoint. The answer is converted into UserData.
     * A null field is left out of the form.
     */
    @FormUrlEncoded
    @POST("/stCore/api/customer/v1/mobile-signup-customer")
    void mobileSignupCustomer(@Field("phoneNumber") String phoneNumber,
                              @Field("emailID") String emailID,
                              @Field("name") String name,
                              @Field("deviceType") String deviceType,
                              @Field("appVersion") String appVersion,
                              @Field("deviceName") String deviceName,
                              @Field("deviceToken") String deviceToken,
                              @Field("deviceID") String deviceID,
                              Callback<com.fenlavik.core.model.userdata.UserData> callback);

    /** Reports the booking's payment as cancelled, so the booking is let go. */
    @FormUrlEncoded
    @PUT("/api/payment/paymentCancelled")
    void cancelBooking(@Field("bookingID") String bookingID,
                       Callback<String> callback);

    /**
     * Uses the same PUT path as the one-argument cancelBooking, adding priceInfoId, txnStatus and
     * detailedPaymentMode. Because Retrofit 1 skips null fields, calling this with those three as
     * null sends exactly the same body as cancelBooking(bookingID). With them set, the same path
     * also records the status and mode of the transaction.
     */
    @FormUrlEncoded
    @PUT("/api/payment/paymentCancelled")
    void updatePaymentStatus(@Field("bookingID") String bookingID,
                             @Field("priceInfoId") String priceInfoId,
                             @Field("txnStatus") String txnStatus,
                             @Field("detailedPaymentMode") String detailedPaymentMode,
                             Callback<String> callback);

    /** Creates the payment order for a booking; the answer's paymentRefId is the order id. */
    @FormUrlEncoded
    @POST("/api/v1/rv/paytm/payment/rp/id/create")
    void createPayment(@Field("txnAmount") double txnAmount,
                       @Field("mobileNumber") String mobileNumber,
                       @Field("email") String email,
                       @Field("deviceType") String deviceType,
                       @Field("customerId") String customerId,
                       @Field("bookingIDForCustomer") String bookingIDForCustomer,
                       @Field("paymentRefId") String paymentRefId,
                       Callback<String> callback);

    /** Signs a wallet order; the answer holds ORDER_ID and CHECKSUMHASH. */
    @FormUrlEncoded
    @POST("/api/payment/generateChecksum")
    void generateChecksum(@Field("REQUEST_TYPE") String requestType,
                          @Field("MID") String mid,
                          @Field("ORDER_ID") String orderId,
                          @Field("CUST_ID") String custId,
                          @Field("TXN_AMOUNT") double txnAmount,
                          @Field("CHANNEL_ID") String channelId,
                          @Field("AUTH_MODE") String authMode,
                          @Field("WEBSITE") String website,
                          @Field("MOBILE_NO") String mobileNo,
                          @Field("EMAIL") String email,
                          @Field("INDUSTRY_TYPE_ID") String industryTypeId,
                          @Field("CALLBACK_URL") String callbackUrl,
                          @Field("THEME") String theme,
                          Callback<String> callback);

    /** Price of moving an IPP booking's end; the answer's data holds priceInfoId, adjustAmount and paymentMode. */
    @FormUrlEncoded
    @POST("/api/calculateIppModification")
    void calculateIppModification(@Field("customerID") String customerID,
                                  @Field("bookingID") String bookingID,
                                  @Field("accessToken") String accessToken,
                                  @Field("startDate") String startDate,
                                  @Field("endDate") String endDate,
                                  @Field("promoCodeName") String promoCodeName,
                                  @Field("deviceType") String deviceType,
                                  @Field("deviceId") String deviceId,
                                  @Field("latitude") double latitude,
                                  @Field("longitude") double longitude,
                                  @Field("useRevvCredit") boolean useRevvCredit,
                                  @Field("segmentID") int segmentID,
                                  @Field("routeID") String routeID,
                                  @Field("serviceCityId") String serviceCityId,
                                  Callback<String> callback);

    /** Price of moving a booking's end; the answer's data holds priceInfoId, adjustAmount and paymentMode. */
    @FormUrlEncoded
    @POST("/api/v1/booking/setPriceInfo")
    void calculateRtModification(@Field("customerID") String customerID,
                                 @Field("bookingID") String bookingID,
                                 @Field("accessToken") String accessToken,
                                 @Field("carModelID") String carModelID,
                                 @Field("startDate") String startDate,
                                 @Field("endDate") String endDate,
                                 @Field("latitude") double latitude,
                                 @Field("longitude") double longitude,
                                 @Field("promoCodeName") String promoCodeName,
                                 @Field("deviceType") String deviceType,
                                 @Field("deviceId") String deviceId,
                                 @Field("pricingType") int pricingType,
                                 @Field("useRevvCredit") boolean useRevvCredit,
                                 @Field("serviceCityId") String serviceCityId,
                                 @Field("isPartialAmount") boolean isPartialAmount,
                                 Callback<String> callback);

    /** Extends a booking at the price priceInfoID names; answers the changed booking. */
    @FormUrlEncoded
    @POST("/stCore/api/booking/v1/modify-booking")
    void extendBooking(@Field("customerID") String customerID,
                       @Field("accessToken") String accessToken,
                       @Field("bookingID") String bookingID,
                       @Field("segmentID") int segmentID,
                       @Field("startDate") String startDate,
                       @Field("endDate") String endDate,
                       @Field("pickUpLocation1") String pickUpLocation1,
                       @Field("pickUpLocation2") String pickUpLocation2,
                       @Field("latitude1") double latitude1,
                       @Field("longitude1") double longitude1,
                       @Field("latitude2") double latitude2,
                       @Field("longitude2") double longitude2,
                       @Field("zipcode") String zipcode,
                       @Field("carInfoID") String carInfoID,
                       @Field("bookingCharges") double bookingCharges,
                       @Field("modificationCharges") double modificationCharges,
                       @Field("priceInfoID") String priceInfoID,
                       @Field("carModelID") String carModelID,
                       @Field("total") double total,
                       @Field("promoCodeName") String promoCodeName,
                       @Field("promoCodeAmount") double promoCodeAmount,
                       @Field("deviceType") String deviceType,
                       @Field("deviceId") String deviceId,
                       Callback<MyAllBookings> callback);

    /** Moves a booking's end at the price priceInfoID names; answers the changed booking. */
    @FormUrlEncoded
    @POST("/stCore/api/booking/v1/modify-booking")
    void modifyBooking(@Field("carInfoID") String carInfoID,
                       @Field("customerID") String customerID,
                       @Field("accessToken") String accessToken,
                       @Field("bookingID") String bookingID,
                       @Field("startDate") String startDate,
                       @Field("endDate") String endDate,
                       @Field("carModelID") String carModelID,
                       @Field("pickUpLocation1") String pickUpLocation1,
                       @Field("priceInfoID") String priceInfoID,
                       @Field("deviceType") String deviceType,
                       @Field("deviceId") String deviceId,
                       Callback<MyAllBookings> callback);

    // Booking summary and pricing screens of the older version (helper products).

    @FormUrlEncoded
    @POST("/api/v1/booking/promoCodes")
    void applyPromoCode(@Field("promoCodeName") String promoCodeName,
                        @Field("bookingCharges") double bookingCharges,
                        @Field("leadSource") String leadSource,
                        @Field("startDate") String startDate,
                        @Field("endDate") String endDate,
                        @Field("customerID") String customerID,
                        @Field("carModel") String carModel,
                        @Field("lat") double latitude,
                        @Field("lng") double longitude,
                        @Field("priceInfoID") String priceInfoID,
                        @Field("pricingType") int pricingType,
                        @Field("deviceType") String deviceType,
                        @Field("appVersion") int appVersion,
                        @Field("surgeChargesCategory") int surgeChargesCategory,
                        Callback<String> callback);

    /**
     * A second name for getRevvCredits: the same path, the same customerID and accessToken keys,
     * and the answer as raw text.
     */
    @FormUrlEncoded
    @POST("/api/customer/getUsersRevvCreditsData")
    void fetchCredits(@Field("customerID") String customerID,
                      @Field("accessToken") String accessToken,
                      Callback<String> callback);

    /** Price of a modified booking; the answer's data holds priceInfoId, adjustAmount and paymentMode. */
    @FormUrlEncoded
    @POST("/api/v1/booking/setPriceInfo")
    void fetchModificationPrice(@Field("customerID") String customerID,
                                @Field("bookingID") String bookingID,
                                @Field("accessToken") String accessToken,
                                @Field("carModelID") String carModelID,
                                @Field("startDate") String startDate,
                                @Field("endDate") String endDate,
                                @Field("latitude") double latitude,
                                @Field("longitude") double longitude,
                                @Field("latitude2") double latitude2,
                                @Field("longitude2") double longitude2,
                                @Field("promoCodeName") String promoCodeName,
                                @Field("deviceType") String deviceType,
                                @Field("deviceId") String deviceId,
                                @Field("pricingType") int pricingType,
                                @Field("useRevvCredit") boolean useRevvCredit,
                                @Field("useEpay") boolean useEpay,
                                @Field("deviceDetails") String deviceDetails,
                                @Field("homeLocation") String homeLocation,
                                @Field("isPartialAmount") boolean isPartialAmount,
                                @Field("serviceCityId") String serviceCityId,
                                Callback<String> callback);

    /** Modifies a round-trip booking at the price priceInfoID names; answers the changed booking. */
    @FormUrlEncoded
    @POST("/stCore/api/booking/v1/modify-booking")
    void modifyBooking(@Field("customerID") String customerID,
                       @Field("accessToken") String accessToken,
                       @Field("bookingID") String bookingID,
                       @Field("carModelID") String carModelID,
                       @Field("startDate") String startDate,
                       @Field("endDate") String endDate,
                       @Field("pickUpLocation1") String pickUpLocation1,
                       @Field("pickUpLocation2") String pickUpLocation2,
                       @Field("latitude1") double latitude1,
                       @Field("longitude1") double longitude1,
                       @Field("latitude2") double latitude2,
                       @Field("longitude2") double longitude2,
                       @Field("zipcode") String zipcode,
                       @Field("carInfoID") String carInfoID,
                       @Field("bookingCharges") double bookingCharges,
                       @Field("modificationCharges") double modificationCharges,
                       @Field("total") double total,
                       @Field("priceInfoID") String priceInfoID,
                       @Field("promoCodeName") String promoCodeName,
                       @Field("promoCodeAmount") Double promoCodeAmount,
                       @Field("deviceType") String deviceType,
                       @Field("deviceId") String deviceId,
                       Callback<MyAllBookings> callback);

    /** Sends the chosen car's booking details; the answer's data holds revvCredits and paymentMode. */
    @FormUrlEncoded
    @POST("/api/sendPricingRequest")
    void sendPricingRequest(@Field("customerID") String customerID,
                            @Field("startDate") String startDate,
                            @Field("endDate") String endDate,
                            @Field("weekdayHours") String weekdayHours,
                            @Field("weekendHours") String weekendHours,
                            @Field("peakSeasonHours") String peakSeasonHours,
                            @Field("name") String name,
                            @Field("email") String email,
                            @Field("phoneNumber") String phoneNumber,
                            @Field("bookingAmount") String bookingAmount,
                            @Field("latitude") Double latitude,
                            @Field("longitude") Double longitude,
                            @Field("platform") String platform,
                            Callback<String> callback);

    /**
     * The third declaration of the v3 booking list, identical to getAllBookings and getMyBookings.
     * A null customerID or accessToken throws IllegalArgumentException before any request is sent.
     */
    @GET("/api/v3/booking/customerID={customerID}&accessToken={accessToken}")
    void fetchBookings(@Path("customerID") String customerID,
                       @Path("accessToken") String accessToken,
                       Callback<MyAllBookings> callback);

    // Booking details and date change of the older version (helper details).

    @FormUrlEncoded
    @PUT("/api/booking/checkout")
    void checkoutBooking(@Field("customerID") String customerID,
                         @Field("accessToken") String accessToken,
                         @Field("bookingID") String bookingID,
                         Callback<String> callback);

    /**
     * Overloads the one-argument cancelBooking, but goes to a different endpoint: PUT
     * /api/booking/cancel, not the payment-cancelled path. Java picks the overload by argument
     * count, so five arguments cancel the booking itself and one argument only reports a cancelled
     * payment. deviceTypeCode is a primitive int and is always sent beside the String deviceType.
     */
    @FormUrlEncoded
    @PUT("/api/booking/cancel")
    void cancelBooking(@Field("customerID") String customerID,
                       @Field("accessToken") String accessToken,
                       @Field("bookingID") String bookingID,
                       @Field("deviceType") String deviceType,
                       @Field("deviceTypeCode") int deviceTypeCode,
                       Callback<String> callback);

    /** Amount still to pay on a booking; the answer holds amount, paymentMode and the payment reference. */
    @FormUrlEncoded
    @POST("/api/payment/partial")
    void getPaymentDetails(@Field("customerID") String customerID,
                           @Field("bookingIDForCustomer") String bookingIDForCustomer,
                           @Field("appVersion") String appVersion,
                           @Field("deviceType") int deviceType,
                           Callback<String> callback);

    /** Feedback pending for the customer; the answer holds issuesList and bookingData. */
    @GET("/api/askUserFeedBack/customerID={customerID}")
    void getFeedbackIssues(@Path("customerID") String customerID,
                           Callback<String> callback);

    /** Price of moving a booking's end; the answer's data holds priceInfoId, adjustAmount and paymentMode. */
    @FormUrlEncoded
    @POST("/api/v1/booking/setPriceInfo")
    void getRtModificationPrice(@Field("customerID") String customerID,
                                @Field("bookingID") String bookingID,
                                @Field("accessToken") String accessToken,
                                @Field("carModelID") String carModelID,
                                @Field("startDate") String startDate,
                                @Field("endDate") String endDate,
                                @Field("latitude") double latitude,
                                @Field("longitude") double longitude,
                                @Field("promoCodeName") String promoCodeName,
                                @Field("deviceType") String deviceType,
                                @Field("deviceId") String deviceId,
                                @Field("pricingType") Integer pricingType,
                                @Field("isLocationChanged") boolean isLocationChanged,
                                @Field("serviceCityId") String serviceCityId,
                                @Field("isPartialAmount") boolean isPartialAmount,
                                Callback<String> callback);

    /** Price of moving an IPP booking's end; the answer's data holds priceInfoId, adjustAmount and paymentMode. */
    @FormUrlEncoded
    @POST("/api/getIppModificationPrice")
    void getIppModificationPrice(@Field("customerID") String customerID,
                                 @Field("bookingID") String bookingID,
                                 @Field("accessToken") String accessToken,
                                 @Field("startDate") String startDate,
                                 @Field("endDate") String endDate,
                                 @Field("promoCodeName") String promoCodeName,
                                 @Field("deviceType") String deviceType,
                                 @Field("deviceId") String deviceId,
                                 @Field("latitude") double latitude,
                                 @Field("longitude") double longitude,
                                 @Field("useRevvCredit") boolean useRevvCredit,
                                 @Field("segmentID") int segmentID,
                                 @Field("routeID") String routeID,
                                 @Field("serviceCityId") String serviceCityId,
                                 Callback<String> callback);

    /** Moves a booking's end at the price priceInfoID names; answers the changed booking. */
    @FormUrlEncoded
    @POST("/stCore/api/booking/v1/modify-booking")
    void modifyRtBooking(@Field("customerID") String customerID,
                         @Field("accessToken") String accessToken,
                         @Field("bookingID") String bookingID,
                         @Field("carModelID") String carModelID,
                         @Field("startDate") String startDate,
                         @Field("endDate") String endDate,
                         @Field("pickUpLocation1") String pickUpLocation1,
                         @Field("pickUpLocation2") String pickUpLocation2,
                         @Field("latitude1") double latitude1,
                         @Field("longitude1") double longitude1,
                         @Field("latitude2") double latitude2,
                         @Field("longitude2") double longitude2,
                         @Field("zipcode") String zipcode,
                         @Field("carInfoID") String carInfoID,
                         @Field("bookingCharges") double bookingCharges,
                         @Field("modificationCharges") double modificationCharges,
                         @Field("total") double total,
                         @Field("priceInfoID") String priceInfoID,
                         @Field("promoCodeName") String promoCodeName,
                         @Field("promoCodeAmount") double promoCodeAmount,
                         @Field("deviceType") String deviceType,
                         @Field("deviceId") String deviceId,
                         Callback<MyAllBookings> callback);

    // --- helper base (BaseActivity, Splash, CheckList, Rating, SOSActivity, gcm, old home fragments) ---

    @GET("/api/appVersion/deviceType={deviceType}&appType={appType}")
    void getVersionData(@Path("deviceType") String deviceType,
                        @Path("appType") String appType,
                        Callback<com.fenlavik.core.model.AppVersion.VersionData> callback);

    /** Banners, lock-down texts, minimum duration and service cities, as JSON text. */
    @GET("/api/bookingMinDuration")
    void getAppConfig(@Query("deviceID") String deviceId,
                      @Query("deviceType") String deviceType,
                      Callback<String> callback);

    /** Completed bookings still waiting for feedback, with the feedback issue texts. */
    @GET("/api/askUserFeedBack/customerID={customerID}")
    void getCompletedBookings(@Path("customerID") String customerID,
                              Callback<String> callback);

    /**
     * Reads the notification log with a POST form, and the answer is converted into PushLog. The
     * server's JSON has to fit that model, or the failure callback runs instead of the success
     * callback.
     */
    @FormUrlEncoded
    @POST("/api/getNotifications")
    void getNotifications(@Field("customerID") String customerID,
                          @Field("accessToken") String accessToken,
                          Callback<com.fenlavik.models.pushdata.PushLog> callback);

    @GET("/maps/api/geocode/json")
    void reverseGeocode(@Query("latlng") String latlng,
                        @Query("sensor") String sensor,
                        @Query("key") String key,
                        Callback<String> callback);

    /**
     * The same request as getUserProfile: the same path and keys, and the answer as raw text.
     */
    @FormUrlEncoded
    @POST("/api/customer/getCustomersProfileData")
    void getUserDetails(@Field("customerID") String customerID,
                        @Field("accessToken") String accessToken,
                        Callback<String> callback);

    @FormUrlEncoded
    @PUT("/api/customer/logout/{customerID}")
    void logout(@Path("customerID") String customerID,
                @Field("accessToken") String accessToken,
                Callback<String> callback);

    @GET("/api/getDropOffChecklist")
    void getDropOffChecklist(@Query("bookingID") String bookingID,
                             Callback<com.fenlavik.models.checklilst.CheckListData> callback);

    /**
     * The pick-up counterpart of getDropOffChecklist: the same bookingID query and the same
     * CheckListData answer model, on a separate path.
     */
    @GET("/api/getPickUpChecklist")
    void getPickUpChecklist(@Query("bookingID") String bookingID,
                            Callback<com.fenlavik.models.checklilst.CheckListData> callback);

    /**
     * isAgree is a primitive boolean, so the body always contains "true" or "false". feedback is
     * free text and is left out when null. submitPickUpChecklist takes the same fields and posts
     * them to the pick-up path.
     */
    @FormUrlEncoded
    @POST("/api/submitDropOffChecklist")
    void submitDropOffChecklist(@Field("customerID") String customerID,
                                @Field("accessToken") String accessToken,
                                @Field("bookingID") String bookingID,
                                @Field("feedback") String feedback,
                                @Field("isAgree") boolean isAgree,
                                Callback<String> callback);

    /**
     * Mirrors submitDropOffChecklist key for key, posting to the pick-up path. Which checklist the
     * server records depends only on which method is called.
     */
    @FormUrlEncoded
    @POST("/api/submitPickUpChecklist")
    void submitPickUpChecklist(@Field("customerID") String customerID,
                               @Field("accessToken") String accessToken,
                               @Field("bookingID") String bookingID,
                               @Field("feedback") String feedback,
                               @Field("isAgree") boolean isAgree,
                               Callback<String> callback);

    /** Amount, payment mode and reference of a booking's pending payment, as JSON text. */
    @FormUrlEncoded
    @POST("/api/getPaymentReceipt")
    void getPaymentReceipt(@Field("customerID") String customerID,
                           @Field("bookingID") String bookingID,
                           @Field("deviceID") String deviceId,
                           @Field("appVersion") int appVersion,
                           Callback<String> callback);

    /** A finished booking's star rating, on the path of today's booking rating (userFeedBack). */
    @FormUrlEncoded
    @POST("/api/userFeedBack")
    void submitRating(@Field("customerID") String customerID,
                      @Field("accessToken") String accessToken,
                      @Field("bookingIds") String bookingID,
                      @Field("overall") String rating,
                      Callback<String> callback);

    /** Reports an emergency call for a booking. */
    @FormUrlEncoded
    @POST("/api/sendSos")
    void sendSos(@Field("customerID") String customerID,
                 @Field("accessToken") String accessToken,
                 @Field("bookingID") String bookingID,
                 Callback<String> callback);

    /** General feedback text from the old home's Feedback page. */
    @FormUrlEncoded
    @POST("/api/customer/feedback")
    void sendGeneralFeedback(@Field("customerID") String customerID,
                             @Field("accessToken") String accessToken,
                             @Field("message") String message,
                             Callback<String> callback);

    /** Cars and their fares for the chosen dates and location (path of today's getCarList). */
    @GET("/api/v2/carInfo/startDate={startDate}&endDate={endDate}&longitude1={longitude1}&latitude1={latitude1}&longitude2={longitude2}&latitude2={latitude2}&carInfoID={carInfoID}&bookingId={bookingId}?deviceType=android")
    void getAvailableCars(@Path("startDate") String startDate,
                          @Path("endDate") String endDate,
                          @Path("longitude1") Double longitude1,
                          @Path("latitude1") Double latitude1,
                          @Path("longitude2") Double longitude2,
                          @Path("latitude2") Double latitude2,
                          @Path("carInfoID") String carInfoID,
                          @Path("bookingId") String bookingId,
                          @Query("customerID") String customerID,
                          @Query("deviceName") String deviceName,
                          @Query("returnPricing") boolean returnPricing,
                          @Query("returnCar") boolean returnCar,
                          @Query("carId") Integer carId,
                          @Query("deviceID") String deviceID,
                          @Query("deviceToken") String deviceToken,
                          @Query("appVersion") String appVersion,
                          Callback<com.fenlavik.models.Pricing.availableCars.CarResponse> callback);

    /** Commute cars offered near a point (old commute screen). */
    @GET("/api/getCommuteCars")
    void getCommuteCars(@Query("latitude") double latitude,
                        @Query("longitude") double longitude,
                        Callback<String> callback);

    /** The week slots open for commute bookings. */
    @GET("/api/getCommuteSlots")
    void getCommuteSlots(Callback<String> callback);

    /** Sends a commute booking request (lead) for the chosen car and slot. */
    @FormUrlEncoded
    @POST("/api/submitCommute")
    void submitCommute(@Field("customerID") String customerID,
                       @Field("name") String name,
                       @Field("phoneNumber") String phoneNumber,
                       @Field("email") String email,
                       @Field("address") String address,
                       @Field("slot") String slot,
                       @Field("startDate") String startDate,
                       @Field("endDate") String endDate,
                       @Field("carModelName") String carModelName,
                       Callback<String> callback);
}

/*
 * Declares the app's HTTP calls as a Retrofit interface. Each abstract method describes one server
 * endpoint, and Retrofit builds the request from the annotations, then emits the decoded reply
 * through an RxJava Single; nothing is sent until the Single is subscribed. Most methods post
 * form-encoded fields that carry customer, token, device and version data, while a few send JSON
 * bodies or fill templates whose path text looks like a query string. The return type sets error
 * handling: a bare model fails the Single on a non-2xx status, while a Response wrapper hands
 * every status to the caller.
 */
package com.fenlavik.retrofit;

import com.fenlavik.core.model.AppVersion.VersionData;
import com.fenlavik.core.model.ErrorResponse;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.account.model.ChangePasswordData;
import com.fenlavik.modules.account.model.CustomerVerifyResponse;
import com.fenlavik.modules.account.model.OtpResponse;
import com.fenlavik.modules.account.model.RevvCreditData;
import com.fenlavik.modules.account.model.SocialMediaLoginResponse;
import com.fenlavik.modules.booking.model.ApprovalDataResponse;
import com.fenlavik.modules.booking.model.BaseConsolidatedData;
import com.fenlavik.modules.booking.model.BookingModificationData;
import com.fenlavik.modules.booking.model.PickupSummaryApprovedData;
import com.fenlavik.modules.booking.model.SummaryDataResponse;
import com.fenlavik.modules.booking.model.extension.BookingExtensionModel;
import com.fenlavik.modules.booking.model.manageBooking.ManageBookings;
import com.fenlavik.modules.home.model.ChauffeurBookingDetailResponse;
import com.fenlavik.modules.home.model.availableCars.CarResponse;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;
import com.fenlavik.modules.home.model.chauffeur.ChauffeurCarResponse;
import com.fenlavik.modules.home.model.chauffeur.ChauffeurCreateUserResponse;
import com.fenlavik.modules.home.model.chauffeur.ChauffeurOtpVerifyResponse;
import com.fenlavik.modules.home.model.homeData.HomeBase;
import com.fenlavik.modules.location.model.GeocodeSearchModel;
import com.fenlavik.modules.location.model.GetLoationModel;
import com.fenlavik.modules.location.model.SearchResult;
import com.fenlavik.modules.payment.model.PaymentMethodData;
import com.fenlavik.modules.payment.model.PaymentMethodsData;
import com.fenlavik.modules.payment.model.VPAResponse;
import com.fenlavik.modules.pdp.model.ApiResponse;
import com.fenlavik.modules.pdp.model.BookCabRequest;
import com.fenlavik.modules.pdp.model.ChauffeurBookCabRequest;
import com.fenlavik.modules.pdp.model.ConfigExperimentResponse;
import com.fenlavik.modules.pdp.model.CouponModel;
import com.fenlavik.modules.pdp.model.CouponResponse;
import com.fenlavik.modules.pdp.model.ServiceableLocationResponse;
import com.fenlavik.modules.rating.model.BookingFeedbackData;
import com.fenlavik.modules.rating.model.FeedbackDetailResponseData;
import com.fenlavik.modules.subscription.model.affordableCars.AffordableCars;

import io.reactivex.Single;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The methods have no bodies; an implementation exists only through Retrofit.create. Each returned
 * Single is cold, so each subscription sends a new HTTP request. Paths with a leading slash
 * resolve from the host root, and paths without one resolve under the base URL's path. Methods
 * that return Single<ResponseBody> pass on the raw OkHttp body, which the caller must read or
 * close to free the connection.
 */
public interface ApiService {

    /**
     * The caller builds the RequestBody, and Retrofit sends it unchanged with the declared JSON
     * Content-Type as the request's media type, so the caller must serialize the feedback JSON
     * itself. Because the result is wrapped in Response, a non-2xx reply comes back as a Response
     * with isSuccessful false, not as a Single error. Turning the body into an org.json JSONObject
     * depends on the converter factories the Retrofit instance has registered.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/app/saveUserFeedBackDetails")
    Single<Response<JSONObject>> saveFeedbackDetailData(@Body RequestBody jsonObjRequestBody);

    //Sign Up With facebook login
    @FormUrlEncoded
    @POST("/api/customer/setEmailIDViaFacebook")
    Single<UserData> signUpViaFacebook(@Field("email") String email,
                                                      @Field("fbID") String fbID,
                                                      @Field("deviceType") String deviceType,
                                                      @Field("deviceToken") String deviceToken,
                                                      @Field("deviceName") String deviceName,
                                                      @Field("deviceID") String deviceID);



    //Sign Up With google login
    @FormUrlEncoded
    @POST("/api/customer/setEmailIDViaGoogle")
    Single<UserData> signUpViaGoogle(@Field("email") String email,
                                                    @Field("googleID") String googleID,
                                                    @Field("deviceType") String deviceType,
                                                    @Field("deviceToken") String deviceToken,
                                                    @Field("deviceName") String deviceName,
                                                    @Field("deviceID") String deviceID,
                                                    @Field("tokenId") String tokenId);

    //Forgot password
    @FormUrlEncoded
    @POST("/api/customer/forgotPassword")
    Single<ResponseBody> forgotPassword(@Field("email") String email,@Field("isFlowFromForgot") String isFlowFromForgot);

    //Forgot password
    @FormUrlEncoded
    @POST("/api/customer/forgotPassword")
    Single<ResponseBody> forgotPassword(@Field("email") String email,
                                        @Field("fbID") String fbID,
                                        @Field("isFlowFromForgot") String isFlowFromForgot);
    /**
     * Sends the old and new passwords as form fields beside the customer ID and access token.
     * Retrofit form-encodes each value, so characters such as '&' or '=' in a password reach the
     * server intact and cannot split the body. The Response wrapper lets the caller read a
     * rejected change from the status code and errorBody instead of catching an HttpException.
     */
    @FormUrlEncoded
    @POST("/api/customer/changePassword")
    Single<Response<ChangePasswordData>> changePassword(@Field("customerID") String customerID,
                                                                        @Field("accessToken") String accessToken,
                                                                        @Field("oldPassword") String oldPassword,
                                                                        @Field("newPassword") String newPassword,
                                                                        @Field("deviceType") String deviceType);

    //Booking Cancel Info
    @FormUrlEncoded
    @PUT("/api/booking/cancel")
    Single<ResponseBody> bookingCancel(@Field("customerID") String customerID,
                                                       @Field("accessToken") String accessToken,
                                                       @Field("bookingID") String bookingID,
                                                       @Field("deviceType") String deviceType,
                                                       @Field("appVersion") int appVersion,
                                                       @Field("osVersion") int osVersion);

    //Booking Checkout
    @FormUrlEncoded
    @PUT("/api/booking/checkout")
    Single<ResponseBody> bookingCheckout(@Field("customerID") String customerID,
                                                      @Field("accessToken") String accessToken,
                                                      @Field("bookingID") String bookingID);

    //Delete user account
    @FormUrlEncoded
    @POST("/api/customer/deleteAccount")
    Single<Response<JSONObject>> deleteUserAccount(@Field("customerID") String customerID);

    //Logout User
    @FormUrlEncoded
    @PUT("/api/customer/logout/{customerID}")
    Single<ResponseBody> customerLogout(@Path("customerID") String customerID,@Field("accessToken") String accessToken);

    //Modifi api for fx
    @FormUrlEncoded
    @POST("stCore/api/booking/v1/modify-booking")
    Single<BookingModificationData> bookingModificationForFx(@Field("customerID") String customerID,
                                                                          @Field("accessToken") String accessToken,
                                                                          @Field("bookingID") String bookingID,
                                                                          @Field("carModelID") String carModelID,
                                                                          @Field("startDate") long startDate,
                                                                          @Field("endDate") long endDate,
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
                                                                          @Field("appVersion") String appVersion,
                                                                          @Field("forceExtend") boolean forceExtend,
                                                                          @Field("serviceCityID")String serviceCityID);

    //Approve Pickup Info
    @FormUrlEncoded
    @POST("/api/v4/approvePickUp/customerID={customerID}&accessToken={accessToken}")
    Single<Response<JSONObject>> approvePickup(@Path("customerID") String customerID,
                                                    @Path("accessToken") String accessToken,
                                                    @Field("deviceType") String deviceType,
                                                    @Field("appVersion") int appVersion,
                                                    @Field("osVersion") int osVersion,
                                                    @Field("bookingID") String bookingID);

    //Approve Delivery Info
    @FormUrlEncoded
    @POST("/api/v4/approveDelivery/customerID={customerID}&accessToken={accessToken}")
    Single<Response<JSONObject>> approveDelivery(@Path("customerID") String customerID,
                                               @Path("accessToken") String accessToken,
                                               @Field("deviceType") String deviceType,
                                               @Field("appVersion") int appVersion,
                                               @Field("osVersion") int osVersion,
                                               @Field("bookingID") String bookingID);

    //Delivery Information
    @FormUrlEncoded
    @POST("/api/v4/deliveryInfo/customerID={customerID}&accessToken={accessToken}")
    Single<Response<SummaryDataResponse>> deliveryInfo(@Path("customerID") String customerID,
                                            @Path("accessToken") String accessToken,
                                            @Field("deviceType") String deviceType,
                                            @Field("appVersion") int appVersion,
                                            @Field("osVersion") int osVersion,
                                            @Field("bookingID") String bookingID);

    /**
     * Names the booking through the bookingIDForCustomer field rather than bookingID. The int
     * appVersion and osVersion are always sent as decimal text, while a null customerID or
     * deviceType String would be dropped from the form by Retrofit. The Response<ResponseBody>
     * result keeps the raw body for both success and error statuses, so parsing is left to the
     * caller.
     */
    @FormUrlEncoded
    @POST("/api/payment/partial")
    Single<Response<ResponseBody>> partialPayment(@Field("customerID") String customerID,
                                               @Field("bookingIDForCustomer") String bookingIDForCustomer,
                                               @Field("deviceType") String deviceType,
                                               @Field("appVersion") int appVersion,
                                               @Field("osVersion") int osVersion);

    //Feedback Data
    @FormUrlEncoded
    @POST("/api/customer/feedback")
    Single<Response<ErrorResponse>> feedback(@Field("customerID") String customerID,
                                                            @Field("accessToken") String accessToken,
                                                            @Field("message") String message);


    /**
     * The Java parameter named password is sent under the form field otp, so callers pass the
     * one-time code through it. isMobileLoginCase is rendered as "true" or "false". A null
     * phoneNumber or email is left out of the body rather than sent empty. Because the result is a
     * bare UserData, a non-2xx reply fails the Single with an HttpException and the body is never
     * decoded.
     */
    @FormUrlEncoded
    @POST("/api/v2/customer/loginwithOTP")
    Single<UserData> loginViaOTP(@Field("email") String email,
                                       @Field("otp") String password,
                                       @Field("deviceType") String deviceType,
                                       @Field("deviceName") String deviceName,
                                       @Field("deviceToken") String deviceToken,
                                       @Field("appVersion") String appVersion,
                                       @Field("osVersion") int osVersion,
                                       @Field("deviceID") String deviceID,
                                       @Field("isMobileLoginCase") boolean isMobileLoginCase,
                                       @Field("phoneNumber") String phoneNumber);

    /**
     * Requests a login code for an email using the same device fields as loginViaOTP, minus otp
     * and phoneNumber. appVersion is a String here, while osVersion is an int that is always
     * present. The OtpResponse model is decoded only from a 2xx reply; any other status reaches
     * subscribers as an error.
     */
    @FormUrlEncoded
    @POST("/api/v2/customer/sendLoginOTP")
    Single<OtpResponse> getOtpForLogin(@Field("email") String email,
                                       @Field("deviceType") String deviceType,
                                       @Field("deviceName") String deviceName,
                                       @Field("deviceToken") String deviceToken,
                                       @Field("appVersion") String appVersion,
                                       @Field("osVersion") int osVersion,
                                       @Field("deviceID") String deviceID,
                                       @Field("isMobileLoginCase") boolean isMobileLoginCase);

    /**
     * Sends the final sign-up data for a customer ID and access token that already exist. isSocial
     * is a String field, so the caller picks its exact text, unlike the boolean fields elsewhere,
     * which Retrofit always renders as "true" or "false". osVersion is the only primitive here, so
     * it is the one field that is never omitted.
     */
    @FormUrlEncoded
    @POST("/api/customer/signUpWithCustomerID")
    Single<UserData> signUpFinal(@Field("email") String email,
                                 @Field("customerID") String customerID,
                                 @Field("accessToken") String accessToken,
                                 @Field("phoneNumber") String phoneNumber,
                                 @Field("name") String name,
                                 @Field("isSocial") String isSocial,
                                 @Field("deviceType") String deviceType,
                                 @Field("deviceName") String deviceName,
                                 @Field("deviceToken") String deviceToken,
                                 @Field("appVersion") String appVersion,
                                 @Field("osVersion") int osVersion,
                                 @Field("deviceID") String deviceID);


    /**
     * Carries the same device fields, in the same order, as verifyOtpForSignup, minus otp, and
     * both decode into OtpResponse. appVersion is a String here but an int in calls such as
     * partialPayment, so callers must convert between the two forms as each signature requires.
     */
    @FormUrlEncoded
    @POST("/api/v2/customer/sendSignupOTP")
    Single<OtpResponse> getOtpForEmailSignup(@Field("email") String email,
                                             @Field("deviceType") String deviceType,
                                             @Field("deviceName") String deviceName,
                                             @Field("deviceToken") String deviceToken,
                                             @Field("deviceID") String deviceID,
                                             @Field("osVersion") int osVersion,
                                             @Field("appVersion") String appVersion);

    /**
     * Checks a sign-up code for an email. A null otp is silently left out of the form, not sent as
     * a blank value, so callers must check the code before calling if they need the server to see
     * an empty attempt.
     */
    @FormUrlEncoded
    @POST("/api/v2/customer/verifySignupOTP")
    Single<OtpResponse> verifyOtpForSignup(@Field("email") String email,
                                             @Field("otp") String otp,
                                             @Field("deviceType") String deviceType,
                                             @Field("deviceName") String deviceName,
                                             @Field("deviceToken") String deviceToken,
                                             @Field("deviceID") String deviceID,
                                             @Field("osVersion") int osVersion,
                                             @Field("appVersion") String appVersion);

    @FormUrlEncoded
    @POST("stCore/api/customer/v2/init")
    Single<UserData> customerInit(@Header("User-Agent") String userAgent,
                                  @Field("phoneNumber") String phoneNumber,
                                  @Field("deviceType") String deviceType,
                                  @Field("appVersion") String appVersion,
                                  @Field("recaptchaToken")String recaptchatoken,
                                  @Field("action") String action,
                                  @Field("force_login") boolean forceLogin);

    @FormUrlEncoded
    @POST("stCore/api/customer/v1/verify")
    Single<CustomerVerifyResponse> customerVerify(@Field("phoneNumber") String phoneNumber,
                                                  @Field("otp") String otp,
                                                  @Field("deviceType") String deviceType,
                                                  @Field("appVersion") String appVersion,
                                                  @Field("deviceName") String deviceName,
                                                  @Field("deviceToken") String deviceToken);
    /**
     * Sends the email under the field emailID, while the email-based calls use email. Retrofit
     * sends the annotation value, not the Java name, so renaming a parameter changes nothing on
     * the wire, but changing an annotation string changes the field the server receives.
     */
    @FormUrlEncoded
    @POST("stCore/api/customer/v1/mobile-signup-customer")
    Single<UserData> mobileSignupCustomer(@Field("phoneNumber") String phoneNumber,
                                           @Field("emailID") String emailID,
                                           @Field("name") String name,
                                           @Field("deviceType") String deviceType,
                                           @Field("appVersion") String appVersion,
                                           @Field("deviceName") String deviceName,
                                           @Field("deviceToken") String deviceToken,
                                           @Field("deviceID") String deviceID);

    /**
     * Logs in with the fbID social identifier plus email and device data. Both identifiers are
     * plain String fields, so if either is null it is dropped from the body, and the server
     * receives only the other.
     */
    @FormUrlEncoded
    @POST("/api/v2/customer/facebookLogin")
    Single<UserData> loginViaFacebook(@Field("fbID") String fbID,
                                                    @Field("email") String email,
                                                    @Field("deviceType") String deviceType,
                                                    @Field("deviceName") String deviceName,
                                                    @Field("deviceToken") String deviceToken,
                                                    @Field("appVersion") String appVersion,
                                                    @Field("osVersion") int osVersion,
                                                    @Field("deviceID") String deviceID);

    /**
     * Asks whether a fbID is already registered and returns the raw ResponseBody. The caller
     * parses the reply and must consume or close it, since no converter reads the body for this
     * method.
     */
    @FormUrlEncoded
    @POST("/api/v2/customer/checkFbSignup")
    Single<ResponseBody> checkFbRegisterUser(@Field("fbID") String fbID,
                                                        @Field("deviceType") String deviceType,
                                                        @Field("deviceName") String deviceName,
                                                        @Field("deviceToken") String deviceToken,
                                                        @Field("appVersion") String appVersion,
                                                        @Field("osVersion") int osVersion,
                                                        @Field("deviceID") String deviceID);

    /**
     * Looks up a social login by email and device data alone; no social identifier field is sent.
     * The reply is decoded into SocialMediaLoginResponse, and a non-2xx status fails the Single.
     */
    @FormUrlEncoded
    @POST("/api/v2/customer/checkSocialLogin")
    Single<SocialMediaLoginResponse> checkSocialLogin(@Field("email") String email,
                                                                      @Field("deviceType") String deviceType,
                                                                      @Field("deviceName") String deviceName,
                                                                      @Field("deviceToken") String deviceToken,
                                                                      @Field("appVersion") String appVersion,
                                                                      @Field("osVersion") int osVersion,
                                                                      @Field("deviceID") String deviceID);

    /**
     * Several Java names differ from the wire names: strEmail is sent as tokenId and mobileNumber
     * as phoneNumber, while the social ID travels as googlePlusID. isMobileLoginCase is always
     * sent as "true" or "false", because it is a primitive boolean.
     */
    @FormUrlEncoded
    @POST("/api/v2/customer/googlePlusLogin")
    Single<UserData> loginViaGoogle(@Field("googlePlusID") String googlePlusID,
                                                    @Field("email") String email,
                                                    @Field("deviceType") String deviceType,
                                                    @Field("deviceName") String deviceName,
                                                    @Field("deviceToken") String deviceToken,
                                                    @Field("appVersion") String appVersion,
                                                    @Field("osVersion") int osVersion,
                                                    @Field("deviceID") String deviceID,
                                                    @Field("tokenId") String strEmail,
                                                    @Field("isMobileLoginCase") boolean isMobileLoginCase,
                                                    @Field("phoneNumber") String mobileNumber);

    /**
     * Sends the password as a form field in the request body, not in the URL, with the same device
     * fields as loginViaFacebook. A non-2xx reply surfaces as an HttpException rather than as a
     * decoded UserData.
     */
    @FormUrlEncoded
    @POST("/api/v2/customer/login")
    Single<UserData> loginViaEmail(@Field("email") String email,
                                                   @Field("password") String password,
                                                   @Field("deviceType") String deviceType,
                                                   @Field("deviceName") String deviceName,
                                                   @Field("deviceToken") String deviceToken,
                                                   @Field("appVersion") String appVersion,
                                                   @Field("osVersion") int osVersion,
                                                   @Field("deviceID") String deviceID);

    /**
     * Uses the v2 path and adds appVersion to the fields sent by addUserEmail. Both calls decode
     * into UserData, and in both a null String argument is left out of the form rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("/api/v2/customer/setEmailIDForSignup")
    Single<UserData> addUserEmailNew(@Field("email") String email,
                                                     @Field("deviceType") String deviceType,
                                                     @Field("deviceToken") String deviceToken,
                                                     @Field("deviceName") String deviceName,
                                                     @Field("deviceID") String deviceID,
                                                     @Field("appVersion") String appVersion);

    /**
     * Uses the unversioned path and sends no version fields. Otherwise it sends the same email and
     * device fields as addUserEmailNew.
     */
    @FormUrlEncoded
    @POST("/api/customer/setEmailID")
    Single<UserData> addUserEmail(@Field("email") String email,
                                                  @Field("deviceType") String deviceType,
                                                  @Field("deviceToken") String deviceToken,
                                                  @Field("deviceName") String deviceName,
                                                  @Field("deviceID") String deviceID);

    /**
     * The Java parameter booking_ids is sent as bookingIds, and the int overall rating and
     * appVersion are always included. The Response<ResponseBody> result leaves both the status
     * check and the body parsing to the caller.
     */
    @FormUrlEncoded
    @POST("/api/userFeedBack")
    Single<Response<ResponseBody>> setUserFeedBack(@Field("customerID") String customerID,
                                                                   @Field("bookingIds") String booking_ids,
                                                                   @Field("overall") int overall,
                                                                   @Field("message") String message,
                                                                   @Field("issues") String issues,
                                                                   @Field("appVersion") int appVersion);

    /**
     * Posts a booking ID and a message, and decodes the reply straight into an org.json
     * JSONObject. This needs a converter able to produce that type, and any non-2xx reply fails
     * the Single instead of yielding a JSONObject.
     */
    @FormUrlEncoded
    @POST("/api/storeUseCase")
    Single<JSONObject> postBookingFeedbackUseCases(@Field("bookingID") String bookingID, @Field("message") String message);

    /**
     * A GET with no parameters. Because the Single is cold, each new subscription fetches the list
     * again rather than reusing an earlier result.
     */
    @GET("/api/getSTUseCases")
    Single<BookingFeedbackData> getBookingFeedbackUseCases();

    /**
     * Sends appVersion and deviceType as query parameters, and a null value for either is left out
     * of the URL. The reply is decoded into HomeBase, the same model the home-banner calls use.
     */
    @GET("/api/bookingMinDuration")
    Single<HomeBase> getBookingMinDuration(@Query("appVersion") String version, @Query("deviceType") String deviceType);

    @GET("/api/v2/carInfo/startDate={startDate}&endDate={endDate}&longitude1={longitude1}&latitude1={latitude1}&longitude2={longitude2}&latitude2={latitude2}&carInfoID={carInfoID}&bookingId={bookingId}?deviceType=android")
    Single<CarResponse> getCarList(@Path(value = "startDate") String startTime,
                                                   @Path(value = "endDate") String endTime,
                                                   @Path(value = "longitude1") Double longitude1,
                                                   @Path(value = "latitude1") Double latitude1,
                                                   @Path(value = "longitude2") Double longitude2,
                                                   @Path(value = "latitude2") Double latitude2,
                                                   @Path(value = "carInfoID") String carModelID,
                                                   @Path(value = "bookingId") String bookingID,
                                                   @Query(value = "customerID") String customerId,
                                                   @Query(value = "appVersion") String appVersion,
                                                   @Query(value = "usePayLater") boolean payLaterSwitchedOn,
                                                   @Query(value = "surgeChargesCategory") Integer category,
                                                   @Query(value = "osVersion") int osVersion,
                                                   @Query(value = "isExperiment") boolean isExperiment);

    /**
     * totalAmount is a double rendered by Double.toString, so 1500.0 is sent as "1500.0" and
     * 12345678.0 as "1.2345678E7". The server has to accept both forms. The Response wrapper lets
     * the caller see a non-2xx status without an error signal.
     */
    @FormUrlEncoded
    @POST("/api/paymentMethodsV3")
    Single<Response<PaymentMethodData>> getPaymentMethods(@Field("userId") String userId,
                                                          @Field("accessToken") String accessToken,
                                                          @Field("serviceCityId") String serviceCityId,
                                                          @Field("productType") int productType,
                                                          @Field("totalAmount") double totalAmount,
                                                          @Field("appVersion") int appVersion,
                                                          @Field("deviceType") String deviceType,
                                                          @Field("osVersion") int osVersion);

    /*amazon pay apis*/
    @FormUrlEncoded
    @POST("/api/paymentMethods")
    Single<PaymentMethodsData> fetchPaymentMethods(@Field("accessToken") String accessToken,
                                                      @Field("userId") String userId,
                                                      @Field("serviceCityId") String serviceCityId,
                                                      @Field("productType") int productType,
                                                      @Field("totalAmount") double totalAmount);

    /**
     * Forwards code, client_id, code_verifier and redirect_uri under those snake_case field names.
     * It also sends the serviceCityId, productType and totalAmount that fetchPaymentMethods uses,
     * and decodes into the same PaymentMethodsData model, so one parsing path covers both calls.
     */
    @FormUrlEncoded
    @POST("/api/amazonPay/linkAccount")
    Single<PaymentMethodsData> amazonPayLinkAccount(@Field("accessToken") String accessToken,
                                                              @Field("userId") String userId,
                                                              @Field("code") String code,
                                                              @Field("client_id") String client_id,
                                                              @Field("code_verifier") String code_verifier,
                                                              @Field("redirect_uri") String redirect_uri,
                                                              @Field("serviceCityId") String serviceCityId,
                                                              @Field("productType") int productType,
                                                              @Field("totalAmount") double totalAmount);


    /**
     * Sends the amount as the double txnAmount and the booking kind as the int bookingType, so
     * both are always in the form. The raw ResponseBody comes back for the caller to parse.
     */
    @FormUrlEncoded
    @POST("/api/amazonPay/initiatePayment")
    Single<ResponseBody> amazonPayInitiatePayment(@Field("accessToken") String accessToken,
                                                        @Field("bookingIDForCustomer") String bookingIDForCustomer,
                                                        @Field("bookingType") int bookingType,
                                                        @Field("userId") String userId,
                                                        @Field("orderId") String orderId,
                                                        @Field("txnAmount") double txnAmount,
                                                        @Field("deviceType") String deviceType);

    /**
     * Passes nine String values as query parameters in declaration order, and each is
     * percent-encoded. A null value is left out of the URL rather than sent empty. The raw
     * ResponseBody is returned unparsed.
     */
    @GET("/api/amazonpay/processChargeCallback")
    Single<ResponseBody> amazonProcessCharge(@Query("orderTotalCurrencyCode") String orderTotalCurrencyCode,
                                                   @Query("orderTotalAmount") String orderTotalAmount,
                                                   @Query("amazonOrderId") String amazonOrderId,
                                                   @Query("requestId") String requestId,
                                                   @Query("description") String description,
                                                   @Query("reasonCode") String reasonCode,
                                                   @Query("transactionDate") String transactionDate,
                                                   @Query("sellerOrderId") String sellerOrderId,
                                                   @Query("status") String status);

    /**
     * Retrofit reads the full generic type from the method signature, so the converter is asked
     * for ArrayList<CouponModel> and builds typed elements. The Response wrapper separates an
     * empty list returned with 200 from an error status, which comes back with a null body() and
     * an errorBody.
     */
    @GET("/api/offers/get")
    Single<Response<ArrayList<CouponModel>>> getCouponList(@Query("appVersion") int appVersion,
                                                                           @Query("deviceType") String deviceType,
                                                                           @Query("osVersion") int osVersion);

    /**
     * The Java parameter appName feeds the leadSource field, and latitude and longitude go out as
     * lat and lng. pricingType, category and isAb are boxed, so a null one is omitted, while
     * selfPickupAb is a primitive and always sent. startDate and endDate are Strings here, whereas
     * the search-car calls take long values.
     */
    @FormUrlEncoded
    @POST("/api/v1/booking/promoCodes")
    Single<Response<CouponResponse>> fetchPromoCode(@Field("promoCodeName") String promoCodeName,
                                          @Field("bookingCharges") double bookingCharges,
                                          @Field("leadSource") String appName,
                                          @Field("startDate") String startDate,
                                          @Field("endDate") String endDate,
                                          @Field("customerID") String customerID,
                                          @Field("carModel") String carModel,
                                          @Field("lat") double latitude,
                                          @Field("lng") double longitude,
                                          @Field("pricingType") Integer pricingType,
                                          @Field("deviceType") String deviceType,
                                          @Field("appVersion") int appVersion,
                                          @Field("surgeChargesCategory") Integer category,
                                          @Field("osVersion") int osVersion,
                                          @Field("isAB") Boolean isAb,
                                          @Field("selfPickupAB") boolean selfPickupAb);

    /**
     * Shares its endpoint with priceInfoForExtension and priceInfoHitForModification. This method
     * alone returns Response<ResponseBody>, so the caller parses the reply, while the other two
     * decode into BookingExtensionModel. A null useRevvCredit or pricingType is omitted, while
     * isPartialAmount and osVersion are always sent.
     */
    @FormUrlEncoded
    @POST("/api/v1/booking/setPriceInfo")
    Single<Response<ResponseBody>> paramsBeforePayment(@Field("customerID") String customerID,
                                                    @Field("bookingID") String bookingID,
                                                    @Field("accessToken") String accessToken,
                                                    @Field("carModelID") String carModelID,
                                                    @Field("startDate") String startDate,
                                                    @Field("endDate") String endDate,
                                                    @Field("latitude") double latitude,
                                                    @Field("longitude") double longitude,
                                                    @Field("promoCodeName") String promoCodeName,
                                                    @Field("deviceType") String deviceType,
                                                    @Field("appVersion") String appVersion,
                                                    @Field("pricingType") Integer pricingType,
                                                    @Field("useRevvCredit") Boolean useRevvCredit,
                                                    @Field("serviceCityId") String serviceCityId,
                                                    @Field("isPartialAmount") boolean isPartialAmount,
                                                    @Field("osVersion") int osVersion);

    /**
     * Sends the same fields as paramsBeforePayment plus isCheckAvailability. It decodes into
     * BookingExtensionModel with no Response wrapper, so a non-2xx reply fails the Single and no
     * model is built.
     */
    @FormUrlEncoded
    @POST("/api/v1/booking/setPriceInfo")
    Single<BookingExtensionModel> priceInfoForExtension(@Field("customerID") String customerID,
                                                        @Field("bookingID") String bookingID,
                                                        @Field("accessToken") String accessToken,
                                                        @Field("carModelID") String carModelID,
                                                        @Field("startDate") String startDate,
                                                        @Field("endDate") String endDate,
                                                        @Field("latitude") double latitude,
                                                        @Field("longitude") double longitude,
                                                        @Field("promoCodeName") String promoCodeName,
                                                        @Field("deviceType") String deviceType,
                                                        @Field("appVersion") String appVersion,
                                                        @Field("pricingType") Integer pricingType,
                                                        @Field("useRevvCredit") Boolean useRevvCredit,
                                                        @Field("serviceCityId") String serviceCityId,
                                                        @Field("isPartialAmount") boolean isPartialAmount,
                                                        @Field("isCheckAvailability") boolean isCheckAvailability,
                                                        @Field("osVersion") int osVersion);
    // Modify Booking Price Info
    @FormUrlEncoded
    @POST("/api/v1/booking/setPriceInfo")
    Single<BookingExtensionModel> priceInfoHitForModification(@Field("customerID") String customerID,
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
                                                                @Field("appVersion") String appVersion,
                                                                @Field("pricingType") Integer pricingType,
                                                                @Field("useRevvCredit") Boolean useRevvCredit,
                                                                @Field("useEpay") Boolean useEpay,
                                                                @Field("deviceDetails") String deviceDetails,
                                                                @Field("homeLocation") String homeLocation,
                                                                @Field("isPartialAmount") boolean isPartialAmount,
                                                                @Field("serviceCityId") String serviceCityId,
                                                                @Field("osVersion") int osVersion);
    /**
     * Shares its endpoint with bookingModificationForFx, and the two differ only in their last
     * field: this one sends isPartialAmount and the other sends forceExtend. startDate and endDate
     * are longs sent as decimal digits. promoCodeAmount is a boxed Double and is dropped when
     * null, while total and the charge fields are always sent.
     */
    @FormUrlEncoded
    @POST("stCore/api/booking/v1/modify-booking")
    Single<BookingModificationData> bookingModification(@Field("customerID") String customerID,
                                                            @Field("accessToken") String accessToken,
                                                            @Field("bookingID") String bookingID,
                                                            @Field("carModelID") String carModelID,
                                                            @Field("startDate") long startDate,
                                                            @Field("endDate") long endDate,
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
                                                            @Field("appVersion") String appVersion,
                                                            @Field("serviceCityID")String serviceCityID,
                                                            @Field("isPartialAmount")boolean isPartialAmount);

    /**
     * Sends ssoToken, appIp, channel and the contact fields next to the double txnAmount and the
     * int bookingType. The raw ResponseBody is returned for the caller to parse.
     */
    @FormUrlEncoded
    @POST("/api/paytm/initiatePayment")
    Single<ResponseBody> paytmWalletInitiatePayment(@Field("accessToken") String accessToken,
                                                        @Field("bookingIDForCustomer") String bookingIDForCustomer,
                                                        @Field("bookingType") int bookingType,
                                                        @Field("userId") String userId,
                                                        @Field("ssoToken") String ssoToken,
                                                        @Field("deviceId") String deviceId,
                                                        @Field("orderId") String orderId,
                                                        @Field("appIp") String appIp,
                                                        @Field("txnAmount") double txnAmount,
                                                        @Field("channel") String channel,
                                                        @Field("email") String email,
                                                        @Field("phoneNumber") String phoneNumber);

    /**
     * The Java parameter paymentrefId is sent as paymentRefId, and the number goes out as
     * mobileNumber rather than phoneNumber. txnAmount and bookingType are boxed, so a null one is
     * left out of the form instead of failing the call.
     */
    @FormUrlEncoded
    @POST("/api/v1/rv/paytm/payment/rp/id/create")
    Single<ResponseBody> createOrderID(@Field("txnAmount") Double txnAmount,
                                                   @Field("mobileNumber") String mobileNumber,
                                                   @Field("email") String email,
                                                   @Field("deviceType") String deviceType,
                                                   @Field("customerId") String customerId,
                                                   @Field("bookingIDForCustomer") String bookingIDForCustomer,
                                                   @Field("paymentRefId") String paymentrefId,
                                                   @Field("bookingType") Integer bookingType);

    @GET("/api/appVersion/deviceType={deviceType}&appType={appType}")
    Single<VersionData> fetchUpdateVersion(@Path("deviceType") String deviceType
                                                     , @Path("appType") String appID, @Query("osVersion")int osVersion);

    /**
     * Takes the same three query parameters as getHomeData and decodes into the same HomeBase
     * model. Its path starts with a slash, so it resolves from the host root, while getHomeData
     * resolves under the base URL's path.
     */
    @GET("/api/banners/lt/get")
    Single<HomeBase> getLtHomeData(@Query("appVersion") int appVersion,
                                   @Query("deviceType") String deviceType,
                                   @Query("osVersion") int osVersion);

    /**
     * Its path has no leading slash, so the request goes under the base URL's path. The shared
     * HomeBase model means callers can pass either home call's result to the same code.
     */
    @GET("stCore/api/booking/banners/get")
    Single<HomeBase> getHomeData(@Query("appVersion") int appVersion,
                                   @Query("deviceType") String deviceType,
                                   @Query("osVersion") int osVersion);

    /**
     * A form-encoded PUT in which the Java parameter priceInfoID is sent as priceInfoId. All four
     * fields are Strings, so any null one is omitted from the body.
     */
    @FormUrlEncoded
    @PUT("/api/payment/paymentCancelled")
    Single<ResponseBody> paymentCancelled(@Field("bookingID") String bookingID,
                                                              @Field("priceInfoId") String priceInfoID,
                                                              @Field("txnStatus") String txnStatus,
                                                              @Field("detailedPaymentMode") String detailedPaymentMode);

    /**
     * Sends the gateway's payment ID, order ID and signature under their snake_case field names,
     * together with the attribution fields. A null utm or user_pseudo_id value is left out rather
     * than sent blank. txnAmount is a boxed Double and is omitted when null.
     */
    @FormUrlEncoded
    @POST("/api/payment/razorPaySucess")
    Single<ResponseBody> validateRazorPay(@Field("txnAmount") Double txnAmount,
                                                          @Field("razorpay_payment_id") String paymentId,
                                                          @Field("razorpay_order_id") String orderId,
                                                          @Field("razorpay_signature") String razorpaySignature,
                                                          @Field("detailedPaymentMode") String detailedPaymentMode,
                                                          @Field("deviceType") String deviceType,
                                                          @Field("utm_medium") String utmMedium,
                                                          @Field("utm_source") String utmSource,
                                                          @Field("utm_campaign") String utmCampaign,
                                                          @Field("utm_term") String utmTerm,
                                                          @Field("user_pseudo_id") String userPseudoId,
                                                          @Field("bookingID") String bookingID);

    @FormUrlEncoded
    @POST("/api/paytm/addMoneyCallback")
    Single<ResponseBody> paytmAddMoneyCallback(@Query("accessToken") String accessToken,
                                               @Query("userId") String userId,
                                               @Query("ssoToken") String ssoToken,
                                               @Query("deviceId") String deviceId,
                                               @Query("orderId") String orderId,
                                               @Query("appIp") String appIp,
                                               @Query("txnAmount") double txnAmount,
                                               @Query("channel") String channel,
                                               @FieldMap HashMap<String, String> requestFieldMap);

    /**
     * Posts the user ID, token, email and phone number, and returns the raw ResponseBody. The
     * caller must read from that body whatever the next call needs.
     */
    @FormUrlEncoded
    @POST("/api/paytm/sendOtp")
    Single<ResponseBody> sendPaytmLinkOtp(@Field("userId") String userId,
                                                    @Field("accessToken") String accessToken,
                                                    @Field("email") String email,
                                                    @Field("phoneNumber") String phoneNumber);

    /**
     * Sends state and otp together with the serviceCityId, productType and totalAmount used when
     * listing payment methods. It decodes into the same PaymentMethodsData model as
     * fetchPaymentMethods.
     */
    @FormUrlEncoded
    @POST("/api/paytm/validateOtp")
    Single<PaymentMethodsData> validatePaytmLinkOtp(@Field("accessToken") String accessToken,
                                                              @Field("state") String state,
                                                              @Field("otp") String otp,
                                                              @Field("userId") String userId,
                                                              @Field("serviceCityId") String serviceCityId,
                                                              @Field("productType") int productType,
                                                              @Field("totalAmount") double totalAmount);

    /**
     * The path has no leading slash and the Places-style route, so it reaches that service only
     * when the Retrofit instance's base URL points there. The fixed query limits results by
     * country, language and types=locality, and input and key are appended after it. A null key is
     * omitted from the URL.
     */
    @GET("maps/api/place/autocomplete/json?components=country:in&language=en&types=locality")
    Single<SearchResult> getAutoCompleteSearchResultsForCity(@Query("input") String placeName,
                                                             @Query(value = "key") String key);

    /**
     * Identical to the city search except that the fixed query has no types filter, so results are
     * not restricted to localities.
     */
    @GET("maps/api/place/autocomplete/json?components=country:in&language=en")
    Single<SearchResult> getAutoCompleteSearchResults(@Query("input") String placeName,
                                                      @Query(value = "key") String key);

    /**
     * Fetches place details with the parameter spelled placeid. The geocode call spells the same
     * ID place_id, so each query name must stay exactly as written for its own endpoint.
     */
    @GET("maps/api/place/details/json")
    Single<GetLoationModel> getLocationLatLang(@Query("placeid") String placeId,
                                                       @Query(value = "key") String key);

    /**
     * Looks up a geocode by place_id and decodes into GeocodeSearchModel. This is a different
     * model from the GetLoationModel that the place-details call returns.
     */
    @GET("maps/api/geocode/json")
    Single<GeocodeSearchModel> getGeocodeLocationLatLang(@Query("place_id") String placeId,
                                                         @Query(value = "key") String key);

    /**
     * epayOrderID is a primitive int and is always sent, while alternateIDProofType, pricingType,
     * useEpay and promoCodeAmount are boxed and dropped when null. The Double coordinate fields
     * are primitives, so unset values go out as "0.0" rather than being omitted.
     */
    @FormUrlEncoded
    @POST("/api/v2/booking/book")
    Single<ResponseBody> bookCarViaEpay(@Field("customerID") String customerID,
                                                 @Field("accessToken") String accessToken,
                                                 @Field("carModelID") String carModelID,
                                                 @Field("startDate") String startDate,
                                                 @Field("endDate") String endDate,
                                                 @Field("pickUpLocation1") String pickUpLocation1,
                                                 @Field("pickUpLocation2") String pickUpLocation2,
                                                 @Field("latitude1") double latitude1,
                                                 @Field("longitude1") double longitude1,
                                                 @Field("latitude2") double latitude2,
                                                 @Field("longitude2") double longitude2,
                                                 @Field("priceInfoID") String priceInfoID,
                                                 @Field("promoCodeName") String promoCodeName,
                                                 @Field("promoCodeAmount") Double promoCodeAmount,
                                                 @Field("deviceType") String deviceType,
                                                 @Field("appVersion") String appVersion,
                                                 @Field("pricingType") Integer pricingType,
                                                 @Field("alternateIDProofType") Integer alternateIDProofType,
                                                 @Field("deviceID") String deviceID,
                                                 @Field("epayOrderID") int epayOrderID,
                                                 @Field("epayOTP") String epayOTP,
                                                 @Field("useEpay") Boolean useEpay,
                                                 @Field("osVersion") int osVersion);


    /**
     * Returns Single<String>, which needs a converter factory able to produce String. The Java
     * parameter paymentID is sent as epayOrderID, and here it is a String, while bookCarViaEpay
     * sends the same field as an int.
     */
    @FormUrlEncoded
    @POST("/api/payment/epay/otp")
    Single<String> resendOtpForEpay(@Field("epayOrderID")String paymentID);


    /**
     * The registered converter serializes the BookCabRequest object into the JSON body, and the
     * declared header marks it as JSON. A Response<ResponseBody> result leaves the status check
     * and parsing to the caller.
     */
    @Headers("Content-Type: application/json")
    @POST("stCore/api/booking/v1/book-car")
    Single<Response<ResponseBody>> setBookCarApiHitJ(@Body BookCabRequest cabRequest);

    /**
     * The User-Agent header replaces OkHttp's default when the value is non-null. pricingType is a
     * boxed Integer and is omitted from the URL when null, while the three String queries are
     * omitted the same way.
     */
    @GET("stCore/api/booking/v1/getOffers")
    Single<Response<ApiResponse>> getOfferList(@Header("User-Agent") String userAgent,
                                               @Query("deviceType") String deviceType,
                                               @Query("serviceCityID") String serviceCityId,
                                               @Query("carModelID") String carModelId,
                                               @Query("pricingType") Integer pricingType);
    /**
     * Shares its endpoint with getCarListStCore but wraps the result in Response and sends no utm
     * or pseudo-ID queries. startDate and endDate are long values sent as decimal digits, and isAB
     * and selfPickupAB are always present as "true" or "false".
     */
    @GET("stCore/api/booking/v1/search-car")
    Single<Response<CarResponse>> getCarListStCoreForServiceable(@Header("User-Agent") String userAgent,
                                                  @Query("appVersion") String appVersion,
                                                  @Query("deviceType") String deviceType,
                                                  @Query("startDate") long startTime,
                                                  @Query("endDate") long endTime,
                                                  @Query("serviceCityID") String serviceCityId,
                                                  @Query("bookingId") String bookingID,
                                                  @Query("customerID") String customerID,
                                                  @Query("usePayLater") boolean payLaterSwitch,
                                                  @Query("isAB") boolean isAb,
                                                  @Query("selfPickupAB") boolean selfPickupAb);

    /**
     * Adds the utm_* and user_pseudo_id queries to the fields sent by
     * getCarListStCoreForServiceable, and returns a bare CarResponse. A null attribution value is
     * left out of the URL, and a non-2xx reply fails the Single.
     */
    @GET("stCore/api/booking/v1/search-car")
    Single<CarResponse> getCarListStCore(@Header("User-Agent") String userAgent,
                                         @Query("appVersion") String appVersion,
                                         @Query("deviceType") String deviceType,
                                         @Query("startDate") long startTime,
                                         @Query("endDate") long endTime,
                                         @Query("serviceCityID") String serviceCityId,
                                         @Query("bookingId") String bookingID,
                                         @Query("customerID") String customerID,
                                         @Query("usePayLater") boolean payLaterSwitch,
                                         @Query("isAB") boolean isAb,
                                         @Query("utm_medium") String utmMedium,
                                         @Query("utm_source") String utmSource,
                                         @Query("utm_campaign") String utmCampaign,
                                         @Query("utm_term") String utmTerm,
                                         @Query("user_pseudo_id") String userPseudoId,
                                         @Query("selfPickupAB") boolean selfPickupAb);



    /**
     * The coordinates are boxed Doubles, so a null one is omitted, while the double amount and the
     * two flags are always sent. The reply is returned as a raw ResponseBody.
     */
    @FormUrlEncoded
    @POST("stCore/api/analytics/v1/storeL2TappingData")
    Single<ResponseBody> postL2TappingData(@Field("startDate") String startDate,
                                           @Field("endDate") String endDate,
                                           @Field("longitude1") Double longitude1,
                                           @Field("latitude1") Double latitude1,
                                           @Field("longitude2") Double longitude2,
                                           @Field("latitude2") Double latitude2,
                                           @Field("carModelID") String carModelId,
                                           @Field("customerID") String customerID,
                                           @Field("deviceType") String deviceType,
                                           @Field("isGoldSwitchedOn") boolean isGoldSwitchedOn,
                                           @Field("isGoldSearched") boolean isGoldSearched,
                                           @Field("amount") double amount,
                                           @Field("deviceID") String deviceId,
                                           @Field("firebaseID") String firebaseID,
                                           @Field("user_pseudo_id") String userPseudoId);

    /**
     * pageData is a JSONObject sent as a form field, so Retrofit turns it into a string; unless a
     * factory supplies a string converter, that string comes from toString(). The result is then
     * form-encoded: {"a":1} becomes %7B%22a%22%3A1%7D. The int pageID and both booleans are always
     * sent.
     */
    @FormUrlEncoded
    @POST("/api/booking/continue/save")
    Single<ResponseBody> saveUserSearch(@Field("customerID") String customerID,
                                        @Field("pageID") int pageID,
                                        @Field("deviceType") String deviceType,
                                        @Field("deviceToken") String deviceToken,
                                        @Field("searchID") String searchID,
                                        @Field("pageData") JSONObject pageData,
                                        @Field("isPushClicked") boolean isPushClicked,
                                        @Field("isBookingCreated") boolean isBookingCreated);

    /**
     * Uses the v1 path and sends isAB as a boxed Boolean, which is dropped when null. lat and lng
     * are also boxed and dropped when null, so a missing coordinate never goes out as zero.
     */
    @FormUrlEncoded
    @POST("stCore/api/booking/v1/booking/serviceable")
    Single<ServiceableLocationResponse> checkServiceableLocation(@Field("lat") Double lat,
                                                                 @Field("lng") Double lng,
                                                                 @Field("placeId") String placeId,
                                                                 @Field("serviceCityID") String serviceCityID,
                                                                 @Field("isAB") Boolean isAb);

    /**
     * The Java parameter isAb is sent as selfPickupAB and is a primitive, so it is always present,
     * unlike the boxed isAB in the v1 call. tappingID and carModelID are added, and pricingType is
     * a boxed Integer that is omitted when null.
     */
    @FormUrlEncoded
    @POST("stCore/api/booking/v2/booking/serviceable")
    Single<ServiceableLocationResponse> checkServiceableLocationV2(@Field("lat") Double lat,
                                                                 @Field("lng") Double lng,
                                                                 @Field("placeId") String placeId,
                                                                 @Field("serviceCityID") String serviceCityID,
                                                                 @Field("selfPickupAB") boolean isAb,
                                                                   @Field("tappingID") String tappingId,
                                                                   @Field("carModelID") String carModelId,
                                                                   @Field("pricingType") Integer pricingType);

    /**
     * bookingCharge is a boxed Double and is left out of the query when null. A non-null value is
     * rendered by Double.toString, so 999.0 becomes "999.0".
     */
    @GET("stCore/api/booking/getExperiments")
    Single<ConfigExperimentResponse> getExperiments(@Query("serviceCityID") String serviceCityId,
                                                    @Query("customerID") String customerId,
                                                    @Query("bookingCharge") Double bookingCharge);

    /**
     * Places the customer ID and access token into a path whose '=' and '&' are literal. Retrofit
     * percent-encodes each value, so a token containing '&' cannot add another segment, and a null
     * value throws when the request is built.
     */
    @FormUrlEncoded
    @POST("/api/v4/pickUpSummary/customerID={customerID}&accessToken={accessToken}")
    Single<Response<ApprovalDataResponse>> getPickupSummaryData(@Path("customerID") String customerID,
                                                                           @Path("accessToken") String accessToken,
                                                                           @Field("deviceType") String deviceType,
                                                                           @Field("appVersion") int appVersion,
                                                                           @Field("osVersion") int osVersion,
                                                                           @Field("bookingID") String bookingID);

    /**
     * Uses the same path template and the same form fields as getPickupSummaryData, and decodes
     * into the same ApprovalDataResponse, so one handler can read either summary.
     */
    @FormUrlEncoded
    @POST("/api/v4/deliverySummary/customerID={customerID}&accessToken={accessToken}")
    Single<Response<ApprovalDataResponse>> getDeliverySummaryData(@Path("customerID") String customerID,
                                                                @Path("accessToken") String accessToken,
                                                                @Field("deviceType") String deviceType,
                                                                @Field("appVersion") int appVersion,
                                                                @Field("osVersion") int osVersion,
                                                                @Field("bookingID") String bookingID);

    /**
     * Uses the same template as the pickup summary but decodes into PickupSummaryApprovedData. The
     * Response wrapper leaves a non-2xx status to be checked by the caller.
     */
    @FormUrlEncoded
    @POST("/api/v4/pickUpInfo/customerID={customerID}&accessToken={accessToken}")
    Single<Response<PickupSummaryApprovedData>> getPickupSummaryDetailData(@Path("customerID") String customerID,
                                                                           @Path("accessToken") String accessToken,
                                                                           @Field("deviceType") String deviceType,
                                                                           @Field("appVersion") int appVersion,
                                                                           @Field("osVersion") int osVersion,
                                                                           @Field("bookingID") String bookingID);

    /**
     * Posts only the customer ID and access token. The Response<UserData> result gives a null
     * body() on a non-2xx status, and the details are then in errorBody.
     */
    @FormUrlEncoded
    @POST("/api/customer/getCustomersProfileData")
    Single<Response<UserData>> getProfileData(@Field("customerID") String customerID,
                                              @Field("accessToken") String accessToken);

    /**
     * A form-encoded PUT with the customer ID in the path. Each profile field is a String, so
     * passing null for one leaves it out of the body entirely. A null customerID throws
     * IllegalArgumentException before any request is sent.
     */
    @FormUrlEncoded
    @PUT("/api/v2/customer/{customerID}")
    Single<Response<UserData>> UpdateUserInfo(@Path("customerID") String customerID,
                                              @Field("accessToken") String accessToken,
                                              @Field("name") String name,
                                              @Field("email") String email,
                                              @Field("phoneNumber") String phoneNumber,
                                              @Field("drivingLicenseNumber") String drivingLicenseNumber,
                                              @Field("aadharNumber") String aadharNumber,
                                              @Field("passportNumber") String passportNumber,
                                              @Field("panNumber") String panNumber,
                                              @Field("dateOfBirth") String dateOfBirth);

    /**
     * alternateIDProofType is a boxed Integer and is omitted when null. The image path, birth date
     * and licence number are sent as plain strings beside it.
     */
    @FormUrlEncoded
    @POST("/api/customer/updateAlternateID")
    Single<UserData> updateAlternateIDProof(@Field("customerID") String customerID,
                                            @Field("accessToken") String accessToken,
                                            @Field("alternateIDProofType") Integer alternateIDProofType,
                                            @Field("alternateIDProofNumber") String alternateIDProofNumber,
                                            @Field("drivingLicenseImagePath") String drivingLicenseImagePath,
                                            @Field("dateOfBirth") String dateOfBirth,
                                            @Field("drivingLicenseNumber") String drivingLicenseNumber);

    /**
     * Posts the customer ID and access token, and decodes the credits reply into RevvCreditData. A
     * non-2xx reply fails the Single.
     */
    @FormUrlEncoded
    @POST("/api/customer/getUsersRevvCreditsData")
    Single<RevvCreditData> getUsersRevvCreditsData(@Field("customerID") String customerID,
                                                   @Field("accessToken") String accessToken);

    /**
     * Places both IDs in the path, and the Java parameter booking_id feeds {bookingID}. The
     * Response<ResponseBody> result leaves parsing and the status check to the caller.
     */
    @GET("/api/askUserFeedBack/customerID={customerID}&bookingID={bookingID}")
    Single<Response<ResponseBody>> isFeedbackAvailable(@Path("customerID") String customerID,
                                                                       @Path("bookingID") String booking_id);

    /**
     * Puts only the customer ID in the path and passes the Integer parameter booking_ids as the
     * status query. A null value omits status entirely, giving the bare
     * /api/askUserFeedBack/customerID=... path.
     */
    @GET("/api/askUserFeedBack/customerID={customerID}")
    Single<Response<ResponseBody>> isFeebackAvailable(@Path("customerID") String customerID,
                                                   @Query("status") Integer booking_ids);

    /**
     * Posts the customer and booking IDs, and decodes into FeedbackDetailResponseData inside a
     * Response. A non-2xx status therefore does not end the Single with an error.
     */
    @FormUrlEncoded
    @POST("/api/app/userFeedBackDetails")
    Single<Response<FeedbackDetailResponseData>> getFeedbackDetailData(@Field("customerID") String customerID,
                                                                         @Field("bookingID") String bookingID);

    /**
     * Sends one field, vpa. A null argument leaves the form with no fields, so the body goes out
     * empty.
     */
    @FormUrlEncoded
    @POST("/api/verifyVPA")
    Single<Response<VPAResponse>> verifyVPA(@Field("vpa") String vpa);
    /**
     * Uses the same path template as getCarList, so the same rules apply: replacement blocks come
     * before the '?', and null Double path values throw. This call adds isGoldSwitchedOn,
     * deviceID, firebaseID and skipTapping, and wraps the result in Response so the caller sees
     * the status directly.
     */
    @GET("/api/v2/carInfo/startDate={startDate}&endDate={endDate}&longitude1={longitude1}&latitude1={latitude1}&longitude2={longitude2}&latitude2={latitude2}&carInfoID={carInfoID}&bookingId={bookingId}?deviceType=android")
    Single<Response<CarResponse>> GetCarsDataWithParams(@Path("startDate") String startTime,
                                                         @Path("endDate") String endTime,
                                                         @Path("longitude1") Double longitude1,
                                                         @Path("latitude1") Double latitude1,
                                                         @Path("longitude2") Double longitude2,
                                                         @Path("latitude2") Double latitude2,
                                                         @Path("carInfoID") String carModelID,
                                                         @Path("bookingId") String bookingID,
                                                         @Query("customerID") String customerID,
                                                         @Query("appVersion") String appVersion,
                                                         @Query("usePayLater") boolean payLaterSwitch,
                                                         @Query("isGoldSwitchedOn") boolean isGoldSwitchedOn,
                                                         @Query("surgeChargesCategory") Integer category,
                                                         @Query("deviceID") String deviceId,
                                                         @Query("firebaseID") String firebaseID,
                                                         @Query("osVersion") int osVersion,
                                                         @Query("skipTapping") boolean skipTapping,
                                                         @Query("isExperiment") boolean isExperiment);
    /**
     * Its path has no leading slash, so it resolves under the base URL's path, unlike the
     * slash-rooted /api/customer calls. Any null argument among the three String fields is dropped
     * from the form.
     */
    @FormUrlEncoded
    @POST("api/customer/soft/register")
    Single<UserData> registerChauffeurUser(@Field("name") String name,
                                     @Field("email") String email,
                                     @Field("phoneNumber") String phoneNumber);

    /**
     * Posts a phone number, city and leadSource, and decodes into ChauffeurCreateUserResponse.
     * verifyOtp and resendOtp both send a field named _id.
     */
    @FormUrlEncoded
    @POST("api/v1/lt/guest/create")
    Single<ChauffeurCreateUserResponse> createChauffeurUser(
            @Field("phoneNumber") String phoneNumber,
            @Field("city") String city,
            @Field("leadSource") String leadSource);

    /**
     * Sends the identifier under the field name _id together with otp and leadSource. The path has
     * no leading slash, so it resolves under the base URL's path.
     */
    @FormUrlEncoded
    @POST("api/v1/lt/guest/verify")
    Single<ChauffeurOtpVerifyResponse> verifyOtp(@Field("_id") String id,
                                                 @Field("otp") String otp,
                                                 @Field("leadSource") String leadSource);

    /**
     * Sends _id, phoneNumber, source and leadSource, and decodes the reply into a JSONObject
     * wrapped in Response. This needs a converter able to build that type.
     */
    @FormUrlEncoded
    @POST("api/v1/lt/customer/resendOTP")
    Single<Response<JSONObject>> resendOtp(@Field("_id") String id,
                                                    @Field("phoneNumber") String phoneNumber,
                                                    @Field("source") String source,
                                                    @Field("leadSource") String leadSource);
    /**
     * startTime and endTime are longs sent as decimal digits. The destination coordinates are
     * boxed Doubles, so a null one is left out of the query, while usePayLater is always sent as
     * "true" or "false".
     */
    @GET("stCore/api/chauffeur-drive/v1/search-cab")
    Single<ChauffeurCarResponse> getChauffeurProductList(@Query("appVersion") String appVersion,
                                                         @Query("deviceType") String deviceType,
                                                         @Query("startTime") long startTime,
                                                         @Query("endTime") long endTime,
                                                         @Query("sourceServiceCityID") String sourceServiceCityId,
                                                         @Query("tripType") String tripType,
                                                         @Query("destinationAddress") String destinationAddress,
                                                         @Query("destinationLatitude") Double destinationLatitude,
                                                         @Query("destinationLongitude") Double destinationLongitude,
                                                         @Query("usePayLater") boolean payLaterSwitch);
    /**
     * The registered converter serializes the ChauffeurBookCabRequest into a JSON body marked by
     * the declared header. The raw reply is returned in a Response for the caller to inspect.
     */
    @Headers("Content-Type: application/json")
    @POST("stCore/api/chauffeur-drive/v1/book-cab")
    Single<Response<ResponseBody>> chauffeurBookCab(@Body ChauffeurBookCabRequest cabRequest);

    /**
     * A GET that carries the access token as a query parameter. A null bookingID, token or
     * customer ID simply drops that parameter rather than failing the call.
     */
    @GET("stCore/api/chauffeur-drive/v1/booking/get")
    Single<ChauffeurBookingDetailResponse> getChauffeurBookingDetail(
            @Query("bookingID") String bookingId,
            @Query("accessToken") String accessToken,
            @Query("customerID") String customerId);

    /**
     * Posts one serviceCityID field and decodes into AffordableCars. A null city ID leaves the
     * form empty.
     */
    @FormUrlEncoded
    @POST("/api/v1/lt/minprice/carlists")
    Single<AffordableCars> getAffordableCars(@Field("serviceCityID") String serviceCityId);

    /**
     * Uses the v3 template, with the customer ID and access token placed in the path and no query
     * parameters. The reply is decoded into MyAllBookings.
     */
    @GET("/api/v3/booking/customerID={customerID}&accessToken={accessToken}")
    Single<MyAllBookings> getAllBookings(@Path("customerID") String customerID,
                                                       @Path("accessToken") String accessToken);



    /**
     * Uses the same template as the v3 list but under v4, and adds appVersion, deviceType and
     * osVersion as queries after the path. It decodes into ManageBookings instead of
     * MyAllBookings.
     */
    @GET("/api/v4/booking/customerID={customerID}&accessToken={accessToken}")
    Single<ManageBookings> getAllBookingsV4(@Path("customerID") String customerID,
                                                       @Path("accessToken") String accessToken,
                                                       @Query("appVersion") int appVersion,
                                                       @Query("deviceType") String deviceType,
                                                       @Query("osVersion") int osVersion);

    /**
     * Follows the same path template and form fields as the other approval summaries. It decodes
     * into BaseConsolidatedData inside a Response, so a non-2xx status reaches the caller as a
     * value, not as an error.
     */
    @FormUrlEncoded
    @POST("/api/v4/conPickUpSumm/customerID={customerID}&accessToken={accessToken}")
    Single<Response<BaseConsolidatedData>> getConsolidatedPickupData(@Path("customerID") String customerID,
                                                                     @Path("accessToken") String accessToken,
                                                                     @Field("deviceType") String deviceType,
                                                                     @Field("appVersion") int appVersion,
                                                                     @Field("osVersion") int osVersion,
                                                                     @Field("bookingID") String bookingID);
}

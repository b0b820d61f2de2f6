/*
 * Stand-in for the app's backend, which is not in the tree and can't be had. It serves the
 * endpoints of com.fenlavik.retrofit.ApiService that the app's jobs call, on a local port, from the
 * data files in stubs/server/data, keeping what the app creates (customers, bookings, payments) in
 * memory. Each answer is computed from the request. Start it with BackendServer.start(port) (0 for a
 * free port) and point the app at baseUrl() through the system property fenlavik.baseUrl.
 */
package com.fenlavik.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** One request as the handlers see it: path parameters, query and form fields, JSON body. */
    public static final class Request {
        public final String method;
        public final Matcher path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonObject json;

        Request(String method, Matcher path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** An answer: the HTTP status and the JSON body. */
    public static final class Reply {
        final int status;
        final JsonElement body;

        public Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final Gson GSON = new Gson();
    private static final Path DATA = Paths.get(System.getProperty("fenlavik.stubData", "stubs/server/data"));

    private final Map<Pattern, Function<Request, Reply>> routes = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();
    /** Customers by phone number: the seeded ones from customers.json and those signed up here. */
    private final Map<String, JsonObject> customers = new LinkedHashMap<>();
    /** The OTP last sent to each phone number, until it is used. */
    private final Map<String, String> otps = new LinkedHashMap<>();
    /** The last OTP sent to each phone number, as the phone's SMS inbox would hold it. */
    private final Map<String, String> smsInbox = new LinkedHashMap<>();
    /** Phone numbers whose OTP was checked and that have no account yet: they may sign up. */
    private final java.util.Set<String> verifiedPhones = new java.util.HashSet<>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    private HttpServer server;

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        for (JsonElement c : backend.data("customers.json").getAsJsonArray()) {
            backend.customers.put(c.getAsJsonObject().get("phoneNumber").getAsString(), c.getAsJsonObject());
        }
        return backend;
    }

    private BackendServer() {
        route("GET /stCore/api/booking/banners/get", r -> ok(data("home.json")));
        route("GET /api/banners/lt/get", r -> ok(data("lt_home.json")));
        route("POST /api/v1/lt/minprice/carlists", this::affordableCars);
        route("GET /stCore/api/booking/v1/search-car", this::searchCar);
        route("GET /images/(\\w+)\\.png", r -> null);
        route("POST /stCore/api/customer/v2/init", this::customerInit);
        route("POST /stCore/api/customer/v1/verify", this::customerVerify);
        route("POST /stCore/api/customer/v1/mobile-signup-customer", this::mobileSignup);
        route("POST /api/v2/customer/checkSocialLogin", this::checkSocialLogin);
        route("POST /api/customer/getUsersRevvCreditsData", this::credits);
        route("PUT /api/customer/logout/([^/]+)", this::logout);
        route("GET /api/askUserFeedBack/customerID=([^&/]+)", r -> new Reply(200, JsonParser.parseString("{\"data\":null}")));
        paymentRoutes();
    }

    /** The subscription cars of the city asked for, by category; a city with none gets an empty list. */
    private Reply affordableCars(Request r) {
        JsonElement cars = data("lt_cars.json").getAsJsonObject().get(r.param("serviceCityID"));
        JsonObject stockCar = new JsonObject();
        stockCar.add("categoryName", cars != null ? cars : new com.google.gson.JsonArray());
        JsonObject data = new JsonObject();
        data.add("stockCar", stockCar);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return ok(body);
    }

    /**
     * The self-drive cars of the city asked for, with a fare for each plan: the plan's hourly rate
     * (and, with fuel, the car's fuel rate) times the hours between startDate and endDate.
     */
    private Reply searchCar(Request r) {
        long start = parseLong(r.param("startDate"));
        long end = parseLong(r.param("endDate"));
        if (start <= 0 || end <= start) {
            return new Reply(400, JsonParser.parseString("{\"message\":\"The end must come after the start\",\"errorTitle\":\"Invalid dates\"}"));
        }
        double hours = (end - start) / 3_600_000.0;
        JsonObject cars = data("cars.json").getAsJsonObject();
        com.google.gson.JsonArray plans = cars.getAsJsonArray("plans");
        JsonElement cityCars = cars.getAsJsonObject("cities").get(String.valueOf(r.param("serviceCityID")));
        com.google.gson.JsonArray models = new com.google.gson.JsonArray();
        if (cityCars != null) {
            for (JsonElement element : cityCars.getAsJsonArray()) {
                JsonObject car = element.getAsJsonObject();
                com.google.gson.JsonArray rates = car.getAsJsonArray("perHour");
                JsonObject model = car.deepCopy();
                model.remove("perHour");
                model.remove("fuelPerHour");
                model.addProperty("isAvailable", 1);
                model.addProperty("plpRank", models.size() + 1);
                model.addProperty("pricePerHour", rates.get(0).getAsString());
                model.addProperty("startDate", String.valueOf(start));
                model.addProperty("endDate", String.valueOf(end));
                model.add("pricingTypesFare", fares(plans, rates, 0, car.get("securityDeposit").getAsDouble(), hours));
                model.add("pricingTypesFareWithFuel", fares(plans, rates, car.get("fuelPerHour").getAsDouble(), car.get("securityDeposit").getAsDouble(), hours));
                models.add(model);
            }
        }
        JsonObject data = new JsonObject();
        data.add("carModels", models);
        data.add("carFilters", new com.google.gson.JsonArray());
        data.addProperty("searchID", "search-" + start + "-" + end + "-" + r.param("serviceCityID"));
        data.addProperty("tappingID", "tap-" + System.nanoTime());
        JsonObject body = new JsonObject();
        body.addProperty("message", models.size() + " cars");
        body.add("data", data);
        return ok(body);
    }

    /** Sends a 4-digit OTP to a 10-digit phone number by SMS (printed to this server's log). */
    private synchronized Reply customerInit(Request r) {
        String phone = r.param("phoneNumber");
        if (phone == null || !phone.matches("[6-9]\\d{9}")) return error(400, "Please enter a valid mobile number");
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(phone, otp);
        smsInbox.put(phone, otp);
        System.out.println("SMS to +91" + phone + ": your OTP is " + otp);
        return ok(message("OTP sent to +91" + phone));
    }

    /** Checks the OTP; an existing customer gets a fresh access token and is logged in. */
    private synchronized Reply customerVerify(Request r) {
        String phone = r.param("phoneNumber");
        String otp = otps.get(phone);
        if (otp == null || !otp.equals(r.param("otp"))) return error(400, "The OTP you entered is incorrect");
        otps.remove(phone);
        JsonObject customer = customers.get(phone);
        JsonObject data = new JsonObject();
        data.addProperty("isExistingCustomer", customer != null);
        data.addProperty("isMobileRegistered", customer != null);
        data.add("emailIDArr", new com.google.gson.JsonArray());
        if (customer != null) {
            customer.addProperty("accessToken", newToken());
            data.get("emailIDArr").getAsJsonArray().add(customer.get("email"));
            data.add("loginData", customer);
        } else {
            verifiedPhones.add(phone);
        }
        JsonObject body = message("OTP verified");
        body.add("data", data);
        return ok(body);
    }

    private static com.google.gson.JsonArray fares(com.google.gson.JsonArray plans, com.google.gson.JsonArray rates, double fuelPerHour, double deposit, double hours) {
        com.google.gson.JsonArray fares = new com.google.gson.JsonArray();
        for (int i = 0; i < plans.size() && i < rates.size(); i++) {
            JsonObject plan = plans.get(i).getAsJsonObject();
            double charges = Math.round((rates.get(i).getAsDouble() + fuelPerHour) * hours);
            int kmPerHour = plan.get("kmPerHour").getAsInt();
            JsonObject fare = new JsonObject();
            fare.addProperty("pricingType", plan.get("pricingType").getAsInt());
            fare.addProperty("pricingTypeName", plan.get("name").getAsString());
            fare.addProperty("hourlyFare", rates.get(i).getAsDouble() + fuelPerHour);
            fare.addProperty("bookingCharges", charges);
            fare.addProperty("totalAmount", charges + deposit);
            fare.addProperty("securityDeposit", deposit);
            fare.addProperty("kmsLimit", kmPerHour == 0 ? "Unlimited" : String.valueOf(Math.round(kmPerHour * hours)));
            fare.addProperty("freeKmPerHourDisplay", kmPerHour == 0 ? "Unlimited" : Math.round(kmPerHour * hours) + " km");
            fares.add(fare);
        }
        return fares;
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** Creates the account of a phone number verified by OTP, with the name and email given. */
    private synchronized Reply mobileSignup(Request r) {
        String phone = r.param("phoneNumber");
        if (!verifiedPhones.contains(phone)) return error(401, "Verify your mobile number first");
        if (emailTaken(r.param("emailID"))) return error(409, "This email ID is already registered");
        JsonObject customer = new JsonObject();
        customer.addProperty("customerID", "cust-" + (1001 + customers.size()));
        customer.addProperty("name", r.param("name"));
        customer.addProperty("email", r.param("emailID"));
        customer.addProperty("phoneNumber", phone);
        customer.addProperty("registeredBy", 1);
        customer.addProperty("validationLevel", 2);
        customer.addProperty("revvCredits", 0);
        customer.addProperty("previousDues", 0);
        customer.addProperty("creditsLimit", 5000);
        customer.addProperty("accessToken", newToken());
        verifiedPhones.remove(phone);
        customers.put(phone, customer);
        JsonObject body = message("Account created");
        body.add("data", customer);
        return ok(body);
    }

    /** Whether an email belongs to a social login; an unknown email is CustomerNotFound (534). */
    private synchronized Reply checkSocialLogin(Request r) {
        for (JsonObject c : customers.values()) {
            if (c.get("email").getAsString().equalsIgnoreCase(r.param("email"))) {
                JsonObject data = new JsonObject();
                data.addProperty("isSocial", c.get("registeredBy").getAsInt() != 1);
                JsonObject body = message("");
                body.add("data", data);
                return ok(body);
            }
        }
        return error(534, "No account with this email ID");
    }

    /** The credit balance of a logged-in customer. */
    private synchronized Reply credits(Request r) {
        JsonObject c = loggedIn(r.param("customerID"), r.param("accessToken"));
        if (c == null) return error(401, "Your session has expired, please log in again");
        JsonObject data = new JsonObject();
        data.add("totalRevvCredits", c.get("revvCredits"));
        data.add("previousDues", c.get("previousDues"));
        data.add("creditsLimit", c.get("creditsLimit"));
        JsonObject body = message("");
        body.add("data", data);
        return ok(body);
    }

    /** Ends the session: the access token no longer works. */
    private synchronized Reply logout(Request r) {
        JsonObject c = loggedIn(r.path.group(1), r.param("accessToken"));
        if (c == null) return error(401, "Your session has expired, please log in again");
        c.remove("accessToken");
        return ok(message("Logged out"));
    }

    private JsonObject loggedIn(String customerID, String accessToken) {
        for (JsonObject c : customers.values()) {
            if (c.get("customerID").getAsString().equals(customerID) && c.has("accessToken")
                    && c.get("accessToken").getAsString().equals(accessToken)) return c;
        }
        return null;
    }

    private boolean emailTaken(String email) {
        for (JsonObject c : customers.values()) {
            if (c.get("email").getAsString().equalsIgnoreCase(email)) return true;
        }
        return false;
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    // ---- Payment: methods, orders, Razorpay and Amazon Pay results, the customer's bookings ----

    /**
     * Bookings awaiting or past payment, by bookingIDForCustomer, as book-car makes them (see
     * bookCarForPayment). The checkout summary's book-car keeps its own map: the two are one.
     */
    private final Map<String, JsonObject> paymentBookings = new LinkedHashMap<>();
    /** Razorpay orders made by rp/id/create, by order id: the booking and the amount each one pays. */
    private final Map<String, JsonObject> paymentOrders = new LinkedHashMap<>();
    /** Payments made and cancelled, in the order they were reported. */
    private final List<JsonObject> payments = new ArrayList<>();
    /** Customers whose Amazon Pay account is linked. */
    private final java.util.Set<String> amazonPayLinked = new java.util.HashSet<>();

    private void paymentRoutes() {
        route("POST /api/paymentMethodsV3", this::paymentMethods);
        route("POST /api/verifyVPA", this::verifyVpa);
        route("POST /api/v1/rv/paytm/payment/rp/id/create", this::createRazorpayOrder);
        route("POST /api/payment/razorPaySucess", this::razorpaySuccess);
        route("PUT /api/payment/paymentCancelled", this::paymentCancelled);
        route("GET /api/v3/booking/customerID=([^&/]+)&accessToken=([^&/]+)", this::customerBookings);
        route("POST /api/booking/continue/save", this::saveContinueSearch);
        route("POST /api/amazonPay/linkAccount", this::amazonPayLink);
        route("POST /api/amazonPay/initiatePayment", this::amazonPayInitiate);
        route("GET /api/amazonpay/processChargeCallback", this::amazonPayChargeCallback);
        route("GET /stCore/api/chauffeur-drive/v1/booking/get", this::chauffeurBookingForPayment);
    }

    /** Logs a customer in as the OTP check does: a fresh access token; the customer as stored here. */
    public synchronized JsonObject logInForPayment(String phoneNumber) {
        JsonObject customer = customers.get(phoneNumber);
        customer.addProperty("accessToken", newToken());
        return customer;
    }

    /**
     * Books a self-drive car as book-car does: the car of cars.json in the city, priced for the
     * hours and plan (pricingType), unpaid. Returns book-car's data: bookingID, paytm_ref_id,
     * adjustAmount (what is left to pay).
     */
    public synchronized JsonObject bookCarForPayment(String customerID, String serviceCityID, String carModelID, long start, long end, int pricingType) {
        JsonObject cars = data("cars.json").getAsJsonObject();
        JsonObject car = null;
        for (JsonElement c : cars.getAsJsonObject("cities").getAsJsonArray(serviceCityID)) {
            if (c.getAsJsonObject().get("_id").getAsString().equals(carModelID)) car = c.getAsJsonObject();
        }
        com.google.gson.JsonArray plans = cars.getAsJsonArray("plans");
        int plan = 0;
        while (plans.get(plan).getAsJsonObject().get("pricingType").getAsInt() != pricingType) plan++;
        double hours = (end - start) / 3_600_000.0;
        double charges = Math.round(car.getAsJsonArray("perHour").get(plan).getAsDouble() * hours);
        double deposit = car.get("securityDeposit").getAsDouble();
        int kmPerHour = plans.get(plan).getAsJsonObject().get("kmPerHour").getAsInt();
        String id = "RV" + (40001 + paymentBookings.size());
        JsonObject booking = new JsonObject();
        booking.addProperty("bookingIDForCustomer", id);
        booking.addProperty("paytm_ref_id", "ref-" + id);
        booking.addProperty("customerID", customerID);
        booking.addProperty("carModelID", carModelID);
        booking.addProperty("beginDate", utc(start));
        booking.addProperty("returnDate", utc(end));
        booking.addProperty("type", 1);
        booking.addProperty("bookingType", 1);
        booking.addProperty("status", 0);
        booking.addProperty("paymentStatus", "PENDING");
        booking.addProperty("pricingType", pricingType);
        booking.addProperty("bookingCharges", charges);
        booking.addProperty("securityDeposit", deposit);
        booking.addProperty("totalAmount", charges + deposit);
        booking.addProperty("depositAmount", charges + deposit);
        booking.addProperty("homeDeliveryCharge", "0");
        booking.addProperty("promoCodeAmount", 0);
        booking.addProperty("revvCreditsUsed", 0);
        // A new booking: nothing modified, refunded or charged beyond its fare yet.
        for (String none : new String[] {"modificationCharges", "refundedAmount", "penaltyCharges", "theftCharges", "extraKmCharges",
                "doorStepCharges", "applicableDiscounts", "kilometerTariff", "maintenanceChargePerKm", "pendingAmount"}) {
            booking.addProperty(none, 0);
        }
        booking.addProperty("netAmount", charges + deposit);
        booking.addProperty("totalAmountApplicable", charges + deposit);
        booking.addProperty("drivingLicenseNumber", "");
        booking.addProperty("freeKmPerHourDisplay", kmPerHour == 0 ? "Unlimited" : Math.round(kmPerHour * hours) + " km");
        JsonObject city = new JsonObject();
        city.addProperty("serviceCityID", serviceCityID);
        booking.add("serviceCity", city);
        JsonObject carDetail = car.deepCopy();
        carDetail.addProperty("whiteImage", car.get("thumbImage").getAsString());
        com.google.gson.JsonArray carDetails = new com.google.gson.JsonArray();
        carDetails.add(carDetail);
        booking.add("carDetails", carDetails);
        paymentBookings.put(id, booking);
        JsonObject data = new JsonObject();
        data.addProperty("bookingID", id);
        data.addProperty("paytm_ref_id", "ref-" + id);
        data.addProperty("adjustAmount", charges + deposit);
        return data;
    }

    /**
     * Books a car with a chauffeur as book-cab does: the car of cars.json in the city for the
     * hours, at its Standard rate, unpaid, picked up at the address given. Returns book-cab's data:
     * bookingID, paytmRefId, adjustAmount.
     */
    public synchronized JsonObject bookCabForPayment(String customerID, String serviceCityID, String carModelID, long start, long end, String address) {
        JsonObject data = bookCarForPayment(customerID, serviceCityID, carModelID, start, end, 2);
        JsonObject booking = paymentBookings.get(data.get("bookingID").getAsString());
        double charges = booking.get("bookingCharges").getAsDouble();
        booking.addProperty("type", 12);
        booking.addProperty("bookingType", 12);
        booking.addProperty("securityDeposit", 0);
        booking.addProperty("totalAmount", charges);
        booking.addProperty("depositAmount", charges);
        booking.addProperty("pickUpLocation", address);
        data.addProperty("paytmRefId", data.get("paytm_ref_id").getAsString());
        data.addProperty("adjustAmount", charges);
        return data;
    }

    /** A chauffeur booking of the logged-in customer, as its thank-you screen reads it. */
    private synchronized Reply chauffeurBookingForPayment(Request r) {
        if (loggedIn(r.param("customerID"), r.param("accessToken")) == null) return error(401, "Your session has expired, please log in again");
        JsonObject booking = paymentBookings.get(r.param("bookingID"));
        if (booking == null || booking.get("type").getAsInt() != 12 || !booking.get("customerID").getAsString().equals(r.param("customerID"))) {
            return error(404, "No such booking");
        }
        JsonObject car = booking.getAsJsonArray("carDetails").get(0).getAsJsonObject().deepCopy();
        car.add("id", car.remove("_id"));
        JsonObject city = new JsonObject();
        String cityId = booking.getAsJsonObject("serviceCity").get("serviceCityID").getAsString();
        city.addProperty("id", cityId);
        for (JsonElement c : data("home.json").getAsJsonObject().getAsJsonObject("data").getAsJsonObject("serviceCityData").getAsJsonArray("serviceCities")) {
            if (c.getAsJsonObject().get("_id").getAsString().equals(cityId)) {
                city.add("name", c.getAsJsonObject().get("name"));
                city.add("displayName", c.getAsJsonObject().get("cityName"));
            }
        }
        JsonObject source = new JsonObject();
        source.add("address", booking.get("pickUpLocation"));
        long hours = Math.round((parseMillis(booking.get("returnDate").getAsString()) - parseMillis(booking.get("beginDate").getAsString())) / 3_600_000.0);
        JsonObject data = new JsonObject();
        data.add("bookingIDForCustomer", booking.get("bookingIDForCustomer"));
        data.add("paytmRefID", booking.get("paytm_ref_id"));
        data.add("beginDate", booking.get("beginDate"));
        data.add("returnDate", booking.get("returnDate"));
        data.addProperty("bookingCharges", booking.get("bookingCharges").getAsInt());
        data.addProperty("totalAmount", booking.get("totalAmount").getAsInt());
        data.addProperty("depositAmount", booking.get("depositAmount").getAsInt());
        data.addProperty("bookingStatus", booking.get("status").getAsInt());
        data.addProperty("hoursBooked", hours);
        data.addProperty("tripDuration", hours + " hours");
        data.addProperty("planLabelSummary", "With driver, " + hours + " hours");
        data.addProperty("extraKmCharges", 12);
        data.addProperty("extraHourlyChargesLabelSummary", "150/hour");
        data.add("otherInformation", new com.google.gson.JsonArray());
        data.add("carModelID", car);
        data.add("serviceCityID", city);
        data.add("sourceLocationDetails", source);
        JsonObject body = message("");
        body.add("data", data);
        return ok(body);
    }

    private static long parseMillis(String utc) {
        try {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.ENGLISH);
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return format.parse(utc).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** A booking as stored here, by its id; null if none. */
    public synchronized JsonObject paymentBooking(String bookingID) {
        return paymentBookings.get(bookingID);
    }

    /** The payments and cancellations reported so far. */
    public synchronized List<JsonObject> payments() {
        return new ArrayList<>(payments);
    }

    private static String utc(long millis) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.ENGLISH);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date(millis));
    }

    /** The methods of payment_methods.json; Amazon Pay shows linked for a customer who linked it. */
    private synchronized Reply paymentMethods(Request r) {
        JsonObject c = loggedIn(r.param("userId"), r.param("accessToken"));
        if (c == null) return error(401, "Your session has expired, please log in again");
        JsonObject data = data("payment_methods.json").getAsJsonObject();
        data.remove("upiAccounts");
        for (JsonElement w : data.getAsJsonArray("wallet")) {
            JsonObject wallet = w.getAsJsonObject();
            boolean linked = !wallet.get("isRzp").getAsBoolean() && amazonPayLinked.contains(c.get("customerID").getAsString());
            wallet.addProperty("isLinked", linked);
            wallet.addProperty("isBalanceDisplay", false);
            if (linked) wallet.addProperty("message", "Linked to your Amazon account");
        }
        JsonObject body = message("");
        body.add("data", data);
        return ok(body);
    }

    /** Checks a UPI ID: a known account gives its holder's name; any other is not valid. */
    private Reply verifyVpa(Request r) {
        String vpa = r.param("vpa");
        if (vpa == null || !vpa.matches("[\\w.\\-]{2,256}@[A-Za-z]{2,64}")) return error(400, "Please enter a valid UPI ID");
        JsonElement holder = data("payment_methods.json").getAsJsonObject().getAsJsonObject("upiAccounts").get(vpa.toLowerCase());
        JsonObject data = new JsonObject();
        data.addProperty("vpa", vpa.toLowerCase());
        data.addProperty("success", holder != null);
        if (holder != null) data.add("customer_name", holder);
        JsonObject body = message("");
        body.add("data", data);
        return ok(body);
    }

    /** A Razorpay order for an unpaid booking of the customer, for the amount left to pay on it. */
    private synchronized Reply createRazorpayOrder(Request r) {
        JsonObject booking = paymentBookings.get(r.param("bookingIDForCustomer"));
        if (booking == null || !booking.get("customerID").getAsString().equals(r.param("customerId"))
                || !booking.get("paytm_ref_id").getAsString().equals(r.param("paymentRefId"))) {
            return error(404, "No such booking");
        }
        if (booking.get("paymentStatus").getAsString().equals("PAID")) return error(409, "This booking is already paid");
        if (parseDouble(r.param("txnAmount")) != booking.get("depositAmount").getAsDouble()) return error(400, "The amount does not match the booking");
        String orderId = "order_" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("bookingID", booking.get("bookingIDForCustomer").getAsString());
        order.addProperty("amount", parseDouble(r.param("txnAmount")));
        paymentOrders.put(orderId, order);
        JsonObject body = message("Order created");
        body.addProperty("paymentRefId", orderId);
        return ok(body);
    }

    /** A payment Razorpay reported made: the order's booking is paid. */
    private synchronized Reply razorpaySuccess(Request r) {
        JsonObject order = paymentOrders.get(r.param("razorpay_order_id"));
        if (order == null) return error(404, "No such order");
        if (r.param("razorpay_payment_id") == null || r.param("razorpay_signature") == null) return error(400, "The payment could not be verified");
        JsonObject booking = paymentBookings.get(order.get("bookingID").getAsString());
        booking.addProperty("paymentStatus", "PAID");
        booking.addProperty("status", 1);
        JsonObject payment = new JsonObject();
        payment.addProperty("bookingID", booking.get("bookingIDForCustomer").getAsString());
        payment.addProperty("orderId", order.get("orderId").getAsString());
        payment.addProperty("paymentId", r.param("razorpay_payment_id"));
        payment.addProperty("detailedPaymentMode", r.param("detailedPaymentMode"));
        payment.addProperty("amount", order.get("amount").getAsDouble());
        payment.addProperty("status", "PAID");
        payments.add(payment);
        return ok(message("Payment successful"));
    }

    /** A payment given up (txnStatus CANCEL): recorded against the booking, which stays unpaid. */
    private synchronized Reply paymentCancelled(Request r) {
        if (!paymentBookings.containsKey(r.param("bookingID"))) return error(404, "No such booking");
        JsonObject payment = new JsonObject();
        payment.addProperty("bookingID", r.param("bookingID"));
        payment.addProperty("priceInfoId", r.param("priceInfoId"));
        payment.addProperty("detailedPaymentMode", r.param("detailedPaymentMode"));
        payment.addProperty("status", r.param("txnStatus"));
        payments.add(payment);
        return ok(message("Payment cancelled"));
    }

    /** The customer's bookings, newest first. */
    private synchronized Reply customerBookings(Request r) {
        JsonObject c = loggedIn(r.path.group(1), r.path.group(2));
        if (c == null) return error(401, "Your session has expired, please log in again");
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonObject booking : paymentBookings.values()) {
            if (booking.get("customerID").getAsString().equals(r.path.group(1))) list.add(booking);
        }
        com.google.gson.JsonArray newestFirst = new com.google.gson.JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) newestFirst.add(list.get(i));
        JsonObject data = new JsonObject();
        data.add("bookingDetails", newestFirst);
        JsonObject body = message(newestFirst.size() + " bookings");
        body.add("data", data);
        return ok(body);
    }

    /** The page a customer's search reached (pageID), so it can be continued later. */
    private synchronized Reply saveContinueSearch(Request r) {
        JsonObject c = null;
        for (JsonObject customer : customers.values()) {
            if (customer.get("customerID").getAsString().equals(r.param("customerID"))) c = customer;
        }
        if (c == null) return error(404, "No such customer");
        c.addProperty("continuePageID", parseLong(r.param("pageID")));
        c.addProperty("continueSearchID", r.param("searchID"));
        c.addProperty("continueBookingCreated", Boolean.parseBoolean(r.param("isBookingCreated")));
        return ok(message("Search saved"));
    }

    /** Links Amazon Pay with the code its authorization gave; answers the methods with the wallet linked. */
    private synchronized Reply amazonPayLink(Request r) {
        JsonObject c = loggedIn(r.param("userId"), r.param("accessToken"));
        if (c == null) return error(401, "Your session has expired, please log in again");
        if (r.param("code") == null || r.param("code").isEmpty() || r.param("code_verifier") == null) return error(400, "Amazon Pay could not be linked");
        amazonPayLinked.add(c.get("customerID").getAsString());
        Request methods = new Request("POST", r.path);
        methods.params.put("userId", r.param("userId"));
        methods.params.put("accessToken", r.param("accessToken"));
        return paymentMethods(methods);
    }

    /** Starts an Amazon Pay charge for a booking of a linked customer: CALL_CHARGE with the pay URL. */
    private synchronized Reply amazonPayInitiate(Request r) {
        JsonObject c = loggedIn(r.param("userId"), r.param("accessToken"));
        if (c == null) return error(401, "Your session has expired, please log in again");
        if (!amazonPayLinked.contains(c.get("customerID").getAsString())) return error(400, "Link your Amazon Pay account first");
        JsonObject booking = paymentBookings.get(r.param("bookingIDForCustomer"));
        if (booking == null || !booking.get("paytm_ref_id").getAsString().equals(r.param("orderId"))) return error(404, "No such booking");
        JsonObject data = new JsonObject();
        data.addProperty("status", "CALL_CHARGE");
        data.addProperty("payURL", baseUrl() + "amazonpay/charge?sellerOrderId=" + r.param("orderId") + "&amount=" + r.param("txnAmount"));
        JsonObject body = message("");
        body.add("data", data);
        return ok(body);
    }

    /** Amazon Pay's charge result: a SUCCESS for a booking's order pays that booking. */
    private synchronized Reply amazonPayChargeCallback(Request r) {
        JsonObject booking = null;
        for (JsonObject b : paymentBookings.values()) {
            if (b.get("paytm_ref_id").getAsString().equals(r.param("sellerOrderId"))) booking = b;
        }
        if (booking == null) return error(404, "No such order");
        JsonObject payment = new JsonObject();
        payment.addProperty("bookingID", booking.get("bookingIDForCustomer").getAsString());
        payment.addProperty("orderId", r.param("amazonOrderId"));
        payment.addProperty("detailedPaymentMode", "AMAZONPAY_WALLET_AUTODEBIT");
        payment.addProperty("amount", parseDouble(r.param("orderTotalAmount")));
        payment.addProperty("status", "SUCCESS".equalsIgnoreCase(r.param("status")) ? "PAID" : "FAILED");
        payments.add(payment);
        JsonObject data = new JsonObject();
        if ("SUCCESS".equalsIgnoreCase(r.param("status"))) {
            booking.addProperty("paymentStatus", "PAID");
            booking.addProperty("status", 1);
            data.addProperty("bookingIDForCustomer", booking.get("bookingIDForCustomer").getAsString());
        }
        JsonObject body = message(data.size() > 0 ? "Payment successful" : "Payment failed");
        body.add("data", data);
        return ok(body);
    }

    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    /** The last OTP sent by SMS to this phone number, as a test reads it off the phone; null if none. */
    public synchronized String lastOtpSentTo(String phoneNumber) {
        return smsInbox.get(phoneNumber);
    }

    /** The customer with this phone number, as stored here; null if none. */
    public synchronized JsonObject customer(String phoneNumber) {
        return customers.get(phoneNumber);
    }

    private static JsonObject message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return body;
    }

    private static Reply error(int status, String text) {
        return new Reply(status, message(text));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests served so far, as "METHOD path". */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    private void route(String methodAndPath, Function<Request, Reply> handler) {
        routes.put(Pattern.compile(methodAndPath), handler);
    }

    /** A data file, with "{base}" standing for this server's address (images are served here too). */
    JsonElement data(String file) {
        try {
            String text = new String(Files.readAllBytes(DATA.resolve(file)), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{base}", baseUrl()));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data file missing: " + file, e);
        }
    }

    static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String method = exchange.getRequestMethod();
        synchronized (this) {
            log.add(method + " " + path);
        }
        Reply reply = new Reply(404, JsonParser.parseString("{\"message\":\"No such endpoint in the stand-in: " + path + "\"}"));
        for (Map.Entry<Pattern, Function<Request, Reply>> route : routes.entrySet()) {
            Matcher m = route.getKey().matcher(method + " " + URLDecoder.decode(path, "UTF-8"));
            if (m.matches()) {
                Request request = new Request(method, m);
                readParams(exchange, request);
                reply = route.getValue().apply(request);
                break;
            }
        }
        if (reply == null) {
            sendImage(exchange);
            return;
        }
        byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Images named in the data files: one small solid PNG, its colour taken from the name. */
    private static void sendImage(HttpExchange exchange) throws IOException {
        int rgb = exchange.getRequestURI().getPath().hashCode() & 0x7f7f7f;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static void readParams(HttpExchange exchange, Request request) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        addForm(query, request.params);
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json") && !body.isEmpty()) {
                request.json = JsonParser.parseString(body).getAsJsonObject();
            } else {
                addForm(body, request.params);
            }
        }
    }

    private static void addForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Runs the stand-in on its own: java ... com.fenlavik.stub.BackendServer [port]. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + backend.baseUrl());
    }
}

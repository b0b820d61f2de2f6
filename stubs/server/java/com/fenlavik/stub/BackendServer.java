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
        pdpRoutes();
    }

    // ---- pdp: car detail, checkout summary, coupons and bookings ----

    /** The bookings that book-car and book-cab made, by booking id: what was asked for and what it costs. */
    public final Map<String, JsonObject> bookings = new LinkedHashMap<>();
    /** The last search each customer saved from a booking page (continue/save), by customer id. */
    private final Map<String, JsonObject> savedSearches = new LinkedHashMap<>();

    private void pdpRoutes() {
        route("POST /api/booking/continue/save", this::continueSave);
        route("GET /stCore/api/booking/getExperiments", r -> ok(addOns(pdpNumber(r.param("bookingCharge")))));
        route("GET /stCore/api/booking/v1/getOffers", this::offers);
        route("POST /api/v1/booking/promoCodes", this::promoCode);
        route("POST /stCore/api/booking/v1/book-car", this::bookCar);
        route("POST /stCore/api/chauffeur-drive/v1/book-cab", this::bookCab);
    }

    /**
     * What the summary shows and search-car's fares lack: the plan's label, the extra-km tariff,
     * the doorstep delivery charge (in the total), the RevvCash a booking may use, the amount paid
     * now on pay-on-delivery, and a plan id of its own for each with-fuel fare. Dates as UTC times.
     */
    private void pdpFareExtras(JsonObject model, com.google.gson.JsonArray plans, long start, long end) {
        JsonObject pricing = data("pdp.json").getAsJsonObject().getAsJsonObject("pricing");
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        model.addProperty("startDate", utc.format(new java.util.Date(start)));
        model.addProperty("endDate", utc.format(new java.util.Date(end)));
        for (String list : new String[] {"pricingTypesFare", "pricingTypesFareWithFuel"}) {
            com.google.gson.JsonArray fares = model.getAsJsonArray(list);
            for (int i = 0; i < fares.size(); i++) {
                JsonObject fare = fares.get(i).getAsJsonObject();
                double delivery = pricing.get("doorStepDeliveryCharges").getAsDouble();
                double charges = fare.get("bookingCharges").getAsDouble();
                if (list.endsWith("WithFuel")) fare.addProperty("pricingType", fare.get("pricingType").getAsInt() + plans.size());
                fare.addProperty("display", fare.get("pricingTypeName").getAsString() + " · " + fare.get("kmsLimit").getAsString() + " km");
                fare.addProperty("kilometerTariff", pricing.getAsJsonArray("kmTariff").get(i).getAsDouble());
                fare.addProperty("doorStepDeliveryCharges", delivery);
                fare.addProperty("totalAmount", fare.get("totalAmount").getAsDouble() + delivery);
                fare.addProperty("creditsLimit", Math.round(charges * pricing.get("revvCashPercentOfBooking").getAsDouble() / 100));
                fare.addProperty("preDepositAmount", pricing.get("payOnDeliveryNow").getAsDouble());
            }
        }
    }

    /** Keeps the search a customer saved from a booking page. */
    private synchronized Reply continueSave(Request r) {
        JsonObject saved = new JsonObject();
        for (String field : new String[] {"pageID", "searchID", "pageData", "isPushClicked", "isBookingCreated"}) {
            saved.addProperty(field, r.param(field));
        }
        savedSearches.put(String.valueOf(r.param("customerID")), saved);
        return ok(message("Saved"));
    }

    /** The add-ons offered with a booking, each option priced flat or as a share of the booking charge. */
    private JsonObject addOns(double bookingCharge) {
        com.google.gson.JsonArray list = data("pdp.json").getAsJsonObject().getAsJsonArray("addOns");
        for (JsonElement addOn : list) {
            for (JsonElement option : addOn.getAsJsonObject().getAsJsonArray("pricing")) {
                JsonObject o = option.getAsJsonObject();
                o.addProperty("price", Math.round(o.get("flatPrice").getAsDouble() + bookingCharge * o.get("percentAmount").getAsDouble() / 100));
            }
        }
        JsonObject body = message("");
        body.add("data", list);
        return body;
    }

    /** The offers to show: the promo codes that are on show and not expired. */
    private Reply offers(Request r) {
        com.google.gson.JsonArray offers = new com.google.gson.JsonArray();
        for (JsonElement element : data("pdp.json").getAsJsonObject().getAsJsonArray("promoCodes")) {
            JsonObject code = element.getAsJsonObject();
            if (!code.get("showInOffers").getAsBoolean() || code.has("expired")) continue;
            String name = code.get("promoName").getAsString();
            JsonObject promo = new JsonObject();
            promo.addProperty("_id", "promo-" + name);
            promo.addProperty("promoName", name);
            promo.addProperty("promoCategory", 1);
            JsonObject offer = new JsonObject();
            offer.addProperty("_id", "offer-" + name);
            offer.addProperty("itemType", "promo");
            offer.addProperty("itemText", code.get("text").getAsString());
            offer.addProperty("itemImage", baseUrl() + "images/offer" + name.toLowerCase() + ".png");
            offer.addProperty("itemLink", "");
            offer.addProperty("active", true);
            offer.addProperty("showOnHome", false);
            offer.addProperty("positionInList", offers.size() + 1);
            offer.addProperty("deviceType", r.param("deviceType"));
            offer.add("promoCodeID", promo);
            offers.add(offer);
        }
        JsonObject body = message(offers.size() + " offers");
        body.add("data", offers);
        return ok(body);
    }

    /**
     * The discount a promo code gives on these booking charges and hours; a code that does not
     * apply is an error with the reason.
     */
    private Reply discount(String name, double bookingCharges, double hours) {
        for (JsonElement element : data("pdp.json").getAsJsonObject().getAsJsonArray("promoCodes")) {
            JsonObject code = element.getAsJsonObject();
            if (!code.get("promoName").getAsString().equalsIgnoreCase(String.valueOf(name).trim())) continue;
            if (code.has("expired")) return error(400, "This promo code has expired");
            if (code.has("minBookingCharges") && bookingCharges < code.get("minBookingCharges").getAsDouble()) {
                return error(400, "This code needs booking charges of ₹" + code.get("minBookingCharges").getAsInt() + " or more");
            }
            if (code.has("minHours") && hours < code.get("minHours").getAsDouble()) {
                return error(400, "This code is for trips of " + code.get("minHours").getAsInt() + " hours or more");
            }
            long amount = code.has("flat") ? code.get("flat").getAsLong()
                    : Math.min(Math.round(bookingCharges * code.get("percent").getAsDouble() / 100), code.get("maxAmount").getAsLong());
            JsonObject data = new JsonObject();
            data.addProperty("promoCodeName", code.get("promoName").getAsString());
            data.addProperty("promoCodeAmount", amount);
            data.addProperty("isCashBack", false);
            data.addProperty("cashBackAmount", 0);
            JsonObject body = message("Promo code applied");
            body.add("data", data);
            return ok(body);
        }
        return error(400, "This promo code is not valid");
    }

    /** Checks a typed or tapped promo code against the hourly fare (sent as bookingCharges) and the trip's hours. */
    private Reply promoCode(Request r) {
        java.text.SimpleDateFormat local = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        double hours;
        try {
            hours = (local.parse(r.param("endDate")).getTime() - local.parse(r.param("startDate")).getTime()) / 3_600_000.0;
        } catch (java.text.ParseException | NullPointerException e) {
            return error(400, "Choose the trip's dates first");
        }
        return discount(r.param("promoCodeName"), Math.round(pdpNumber(r.param("bookingCharges")) * hours), hours);
    }

    /** A self-drive car of any city, by id; null if none. */
    private JsonObject pdpCar(String id) {
        for (Map.Entry<String, JsonElement> city : data("cars.json").getAsJsonObject().getAsJsonObject("cities").entrySet()) {
            for (JsonElement car : city.getValue().getAsJsonArray()) {
                if (car.getAsJsonObject().get("_id").getAsString().equals(id)) return car.getAsJsonObject();
            }
        }
        return null;
    }

    /** An error as book-car and book-cab send it: the message under "response". */
    private static Reply bookingError(int status, String text) {
        JsonObject body = new JsonObject();
        body.add("response", message(text));
        return new Reply(status, body);
    }

    /**
     * Creates a self-drive booking, priced here from the car, the hours, the plan (with or without
     * fuel), doorstep delivery or a hub pickup, the add-ons, the promo code and the RevvCash asked
     * for. Pay on delivery pays the fixed part now. The booking waits for its payment.
     */
    private synchronized Reply bookCar(Request r) {
        JsonObject q = r.json;
        if (q == null) return bookingError(400, "No booking details");
        JsonObject customer = loggedIn(pdpText(q, "customerID"), pdpText(q, "accessToken"));
        if (customer == null) return bookingError(401, "Your session has expired, please log in again");
        JsonObject car = pdpCar(pdpText(q, "carModelID"));
        double hours = (q.get("endDate").getAsLong() - q.get("startDate").getAsLong()) / 3_600_000.0;
        com.google.gson.JsonArray plans = data("cars.json").getAsJsonObject().getAsJsonArray("plans");
        int pricingType = q.get("pricingType").getAsInt();
        boolean fuel = pricingType > plans.size();
        int plan = (fuel ? pricingType - plans.size() : pricingType) - 1;
        if (car == null || plan < 0 || plan >= plans.size()) return bookingError(400, "This car or plan is not available");
        if (hours <= 0) return bookingError(400, "The end must come after the start");
        if (pdpText(q, "pickUpLocation1") == null || pdpText(q, "pickUpLocation1").isEmpty()) return bookingError(400, "Choose where the car is delivered");
        JsonObject pricing = data("pdp.json").getAsJsonObject().getAsJsonObject("pricing");
        double charges = Math.round((car.getAsJsonArray("perHour").get(plan).getAsDouble() + (fuel ? car.get("fuelPerHour").getAsDouble() : 0)) * hours);
        double deposit = car.get("securityDeposit").getAsDouble();
        boolean pickup = pdpText(q, "hubID") != null;
        double delivery = pickup ? 0 : pricing.get("doorStepDeliveryCharges").getAsDouble();
        double addOnTotal = 0;
        com.google.gson.JsonArray addOns = new com.google.gson.JsonArray();
        if (q.has("expDetails") && q.get("expDetails").isJsonArray()) {
            for (JsonElement chosen : q.getAsJsonArray("expDetails")) {
                for (JsonElement addOn : addOns(charges).getAsJsonArray("data")) {
                    if (!addOn.getAsJsonObject().get("_id").getAsString().equals(pdpText(chosen.getAsJsonObject(), "expID"))) continue;
                    for (JsonElement option : addOn.getAsJsonObject().getAsJsonArray("pricing")) {
                        if (option.getAsJsonObject().get("_id").getAsString().equals(pdpText(chosen.getAsJsonObject(), "pricingPlanID"))) {
                            addOnTotal += option.getAsJsonObject().get("price").getAsDouble();
                            addOns.add(chosen);
                        }
                    }
                }
            }
        }
        double couponAmount = 0;
        String promo = pdpText(q, "promoCodeName");
        if (promo != null && !promo.isEmpty()) {
            Reply checked = discount(promo, charges, hours);
            if (checked.status != 200) return bookingError(checked.status, checked.body.getAsJsonObject().get("message").getAsString());
            couponAmount = checked.body.getAsJsonObject().getAsJsonObject("data").get("promoCodeAmount").getAsDouble();
        }
        double credits = q.get("useRevvCredit").getAsBoolean()
                ? Math.min(Math.round(charges * pricing.get("revvCashPercentOfBooking").getAsDouble() / 100), customer.get("revvCredits").getAsDouble()) : 0;
        double total = charges + deposit + delivery + addOnTotal - couponAmount - credits;
        boolean partial = q.get("isPartialAmount").getAsBoolean();
        String id = "BK" + (10001 + bookings.size());
        JsonObject booking = q.deepCopy();
        booking.remove("accessToken");
        booking.addProperty("bookingID", id);
        booking.addProperty("paytm_ref_id", "ref-" + id);
        booking.addProperty("model", car.get("model").getAsString());
        booking.addProperty("isFuelIncluded", fuel);
        booking.addProperty("hours", hours);
        booking.addProperty("bookingCharges", charges);
        booking.addProperty("securityDeposit", deposit);
        booking.addProperty("deliveryCharges", delivery);
        booking.addProperty("addOnCharges", addOnTotal);
        booking.addProperty("promoCodeAmount", couponAmount);
        booking.addProperty("revvCreditsUsed", credits);
        booking.addProperty("totalAmount", total);
        booking.addProperty("adjustAmount", partial ? pricing.get("payOnDeliveryNow").getAsDouble() : total);
        booking.addProperty("status", "payment pending");
        bookings.put(id, booking);
        JsonObject data = new JsonObject();
        data.addProperty("bookingID", id);
        data.addProperty("paytm_ref_id", "ref-" + id);
        data.addProperty("adjustAmount", booking.get("adjustAmount").getAsDouble());
        JsonObject body = message("Booking created");
        body.add("data", data);
        return ok(body);
    }

    /**
     * Creates a chauffeur booking for a cab of a chauffeur search, picked up at the place given.
     * The searchID names the city and the times; a local package costs its hours at the cab's
     * hourly rate (chauffeur.json, as search-cab prices it) and pay on delivery pays a fifth now.
     */
    private synchronized Reply bookCab(Request r) {
        JsonObject q = r.json;
        if (q == null) return bookingError(400, "No booking details");
        JsonObject customer = null;
        for (JsonObject c : customers.values()) {
            if (c.get("customerID").getAsString().equals(pdpText(q, "customerID"))) customer = c;
        }
        if (customer == null) return bookingError(401, "Your session has expired, please log in again");
        JsonObject place = q.has("sourceLocation") ? q.getAsJsonObject("sourceLocation") : null;
        if (place == null || pdpText(place, "address") == null || pdpText(place, "address").isEmpty()) return bookingError(400, "Choose the pickup place");
        Matcher search = Pattern.compile("cab-search-(\\d+)-(\\d+)-(.+)").matcher(String.valueOf(pdpText(q, "searchID")));
        if (!search.matches() || !Files.exists(DATA.resolve("chauffeur.json"))) return bookingError(400, "This search has expired, please search again");
        JsonObject plan = null;
        for (String list : new String[] {"topCities", "otherCities"}) {
            for (JsonElement c : data("home.json").getAsJsonObject().getAsJsonObject("data").getAsJsonObject("serviceCityData").getAsJsonArray(list)) {
                if (!c.getAsJsonObject().get("_id").getAsString().equals(search.group(3))) continue;
                for (JsonElement p : c.getAsJsonObject().getAsJsonObject("chauffeurDriveDetails").getAsJsonArray("chauffeurPricingTypes")) {
                    if (p.getAsJsonObject().get("value").getAsInt() == q.get("pricingType").getAsInt()) plan = p.getAsJsonObject();
                }
            }
        }
        JsonObject cab = null;
        com.google.gson.JsonArray cabs = data("chauffeur.json").getAsJsonObject().getAsJsonObject("cities").getAsJsonArray(search.group(3));
        for (JsonElement c : cabs == null ? new com.google.gson.JsonArray() : cabs) {
            if (c.getAsJsonObject().get("carModelID").getAsString().equals(pdpText(q, "carModelID"))) cab = c.getAsJsonObject();
        }
        if (plan == null || cab == null) return bookingError(400, "This car or plan is not available");
        if (!"LOCAL_RENTAL".equals(pdpText(plan, "tripType"))) return bookingError(400, "Outstation trips are booked by phone");
        long cost = Math.round(plan.get("hourlyLimit").getAsInt() * cab.get("perHour").getAsDouble());
        boolean partial = q.get("isPODCase").getAsBoolean();
        String id = "CB" + (10001 + bookings.size());
        JsonObject booking = q.deepCopy();
        booking.addProperty("bookingIDForCustomer", id);
        booking.addProperty("paytmRefId", "ref-" + id);
        booking.addProperty("model", pdpText(cab, "model"));
        booking.addProperty("startTime", Long.parseLong(search.group(1)));
        booking.addProperty("endTime", Long.parseLong(search.group(2)));
        booking.addProperty("totalAmount", cost);
        booking.addProperty("payNow", partial ? Math.round(cost * 0.2) : cost);
        booking.addProperty("status", "payment pending");
        bookings.put(id, booking);
        JsonObject data = new JsonObject();
        data.addProperty("bookingIDForCustomer", id);
        data.addProperty("paytmRefId", "ref-" + id);
        data.addProperty("totalAmount", booking.get("payNow").getAsDouble());
        JsonObject body = message("Booking created");
        body.add("data", data);
        return ok(body);
    }

    private static String pdpText(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static double pdpNumber(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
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
                pdpFareExtras(model, plans, start, end);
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

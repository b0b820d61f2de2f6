/*
 * Stand-in for the app's backend, which is not in the tree and can't be had. It serves the
 * endpoints of com.fenlavik.retrofit.ApiService that the app calls, on a local port, from the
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
        backend.loadAccounts();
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
        homeRoutes();
        driverRoutes();
        paymentRoutes();
        bookingRoutes();
        accountRoutes();
        pdpRoutes();
    }

    // ---- pdp: car detail, checkout summary, coupons and bookings ----

    /** The bookings that book-car and book-cab made, by booking id: what was asked for and what it costs. */
    public final Map<String, JsonObject> bookings = new LinkedHashMap<>();

    private void pdpRoutes() {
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
        return ok(offers.size() + " offers", offers);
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
            return ok("Promo code applied", data);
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
        // The payment screens and the bookings list read it as bookCarForPayment keeps it.
        String cityID = null;
        for (Map.Entry<String, JsonElement> c : data("cars.json").getAsJsonObject().getAsJsonObject("cities").entrySet()) {
            if (c.getValue().toString().contains("\"" + car.get("_id").getAsString() + "\"")) cityID = c.getKey();
        }
        JsonObject listed = paymentBookings.remove(bookCarForPayment(customer.get("customerID").getAsString(), cityID, car.get("_id").getAsString(),
                q.get("startDate").getAsLong(), q.get("endDate").getAsLong(), plans.get(plan).getAsJsonObject().get("pricingType").getAsInt()).get("bookingID").getAsString());
        listed.addProperty("bookingIDForCustomer", id);
        listed.addProperty("paytm_ref_id", "ref-" + id);
        listed.addProperty("totalAmount", total);
        listed.addProperty("netAmount", total);
        listed.addProperty("totalAmountApplicable", total);
        listed.addProperty("depositAmount", booking.get("adjustAmount").getAsDouble());
        listed.addProperty("promoCodeAmount", couponAmount);
        listed.addProperty("revvCreditsUsed", credits);
        paymentBookings.put(id, listed);
        JsonObject data = new JsonObject();
        data.addProperty("bookingID", id);
        data.addProperty("paytm_ref_id", "ref-" + id);
        data.addProperty("adjustAmount", booking.get("adjustAmount").getAsDouble());
        return ok("Booking created", data);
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
        // The payment screens read it as bookCabForPayment keeps it.
        JsonObject car = cab.deepCopy();
        car.add("_id", car.remove("carModelID"));
        car.add("thumbImage", car.get("image"));
        car.add("whiteImage", car.get("image"));
        JsonObject listed = paymentRecord(id, customer.get("customerID").getAsString(), search.group(3), car,
                Long.parseLong(search.group(1)), Long.parseLong(search.group(2)), 12, cost, 0);
        listed.addProperty("depositAmount", booking.get("payNow").getAsDouble());
        listed.addProperty("pickUpLocation", pdpText(place, "address"));
        paymentBookings.put(id, listed);
        JsonObject data = new JsonObject();
        data.addProperty("bookingIDForCustomer", id);
        data.addProperty("paytmRefId", "ref-" + id);
        data.addProperty("totalAmount", booking.get("payNow").getAsDouble());
        return ok("Booking created", data);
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

    // ---- With driver (chauffeur search and guest sign-up) and location (Places, serviceability)

    /** Guests made by guest/create, by their _id. */
    private final Map<String, JsonObject> guests = new LinkedHashMap<>();

    private void driverRoutes() {
        route("GET /stCore/api/chauffeur-drive/v1/search-cab", this::searchCab);
        route("POST /api/v1/lt/guest/create", this::guestCreate);
        route("POST /api/v1/lt/customer/resendOTP", this::guestSendOtp);
        route("POST /api/v1/lt/guest/verify", this::guestVerify);
        route("POST /api/customer/soft/register", this::softRegister);
        route("GET /maps/api/place/autocomplete/json", this::placesAutocomplete);
        route("GET /maps/api/geocode/json", this::geocode);
        route("POST /stCore/api/booking/v2/booking/serviceable", this::serviceable);
    }

    /** A city of home.json by its _id, or null. */
    private JsonObject city(String id) {
        JsonObject cityData = data("home.json").getAsJsonObject().getAsJsonObject("data").getAsJsonObject("serviceCityData");
        for (String list : new String[] {"topCities", "otherCities"}) {
            for (JsonElement c : cityData.getAsJsonArray(list)) {
                if (c.getAsJsonObject().get("_id").getAsString().equals(id)) return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /**
     * The chauffeur cabs of the source city, for each of the city's packages of the trip type asked
     * for: a local package costs its hours at the cab's hourly rate; an outstation trip costs the
     * round trip by road to the destination at the cab's km rate plus a driver allowance a day.
     */
    private Reply searchCab(Request r) {
        long start = parseLong(r.param("startTime"));
        long end = parseLong(r.param("endTime"));
        JsonObject city = city(r.param("sourceServiceCityID"));
        String tripType = r.param("tripType");
        if (start <= 0 || end <= start) return error(400, "The end must come after the start");
        if (city == null || !city.getAsJsonObject("chauffeurDriveDetails").get("isChauffeurEnabled").getAsBoolean()) {
            return error(400, "With driver is not available in this city");
        }
        boolean outstation = "OUTSTATION".equals(tripType);
        if (outstation && (r.param("destinationLatitude") == null || r.param("destinationLongitude") == null)) {
            return error(400, "Choose a destination for an outstation trip");
        }
        JsonObject rates = data("chauffeur.json").getAsJsonObject();
        com.google.gson.JsonArray cabs = rates.getAsJsonObject("cities").getAsJsonArray(city.get("_id").getAsString());
        long days = Math.max(1, (long) Math.ceil((end - start) / 86_400_000.0));
        long roundTripKm = outstation ? Math.round(2 * rates.get("roadFactor").getAsDouble() * km(city.get("lat").getAsDouble(), city.get("lng").getAsDouble(),
                Double.parseDouble(r.param("destinationLatitude")), Double.parseDouble(r.param("destinationLongitude")))) : 0;
        JsonObject mapping = new JsonObject();
        for (JsonElement p : city.getAsJsonObject("chauffeurDriveDetails").getAsJsonArray("chauffeurPricingTypes")) {
            JsonObject plan = p.getAsJsonObject();
            if (!plan.get("tripType").getAsString().equals(tripType)) continue;
            int hours = plan.get("hourlyLimit").getAsInt();
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (JsonElement c : cabs == null ? new com.google.gson.JsonArray() : cabs) {
                JsonObject cab = c.getAsJsonObject();
                long cost = outstation
                        ? Math.round(roundTripKm * cab.get("perKm").getAsDouble()) + days * rates.get("driverAllowancePerDay").getAsLong()
                        : Math.round(hours * cab.get("perHour").getAsDouble());
                JsonObject car = new JsonObject();
                for (String k : new String[] {"carModelID", "producer", "model", "carSeats", "fuelType", "transmission", "extraKmCharges", "extraHourlyCharges"}) car.add(k, cab.get(k));
                car.add("itemImage", cab.get("image"));
                car.add("whiteImage", cab.get("image"));
                car.addProperty("itemType", "CAR_DATA");
                car.addProperty("isAvailable", 1);
                car.addProperty("pricingType", plan.get("value").getAsInt());
                car.addProperty("hourlyLimit", outstation ? days * 24 : hours);
                car.addProperty("kmLimit", outstation ? roundTripKm : plan.get("kmLimit").getAsLong());
                car.addProperty("cost", cost);
                car.addProperty("PODCost", Math.round(cost * 0.2));
                car.addProperty("tripDuration", outstation ? days + (days == 1 ? " day" : " days") : hours + " hrs");
                car.addProperty("planLabel", (outstation ? roundTripKm : plan.get("kmLimit").getAsLong()) + " km included");
                car.addProperty("planLabelSummary", car.get("planLabel").getAsString());
                car.addProperty("extraHourlyChargesLabelSummary", cab.get("extraHourlyCharges").getAsString() + " per extra hour");
                car.add("otherInformation", new com.google.gson.JsonArray());
                list.add(car);
            }
            mapping.add(String.valueOf(plan.get("value").getAsInt()), list);
        }
        JsonObject other = new JsonObject();
        other.add("sourceServiceCityID", city.get("_id"));
        other.add("sourceServiceCityName", city.get("cityName"));
        other.addProperty("startTime", start);
        other.addProperty("endTime", end);
        JsonObject data = new JsonObject();
        data.add("pricingTypeToCarModelsMapping", mapping);
        data.addProperty("searchID", "cab-search-" + start + "-" + end + "-" + city.get("_id").getAsString());
        data.add("otherDetails", other);
        return ok("", data);
    }

    /** A guest record for a phone number, to be verified by OTP. */
    private synchronized Reply guestCreate(Request r) {
        String phone = r.param("phoneNumber");
        if (phone == null || !phone.matches("[6-9]\\d{9}")) return error(400, "Please enter a valid mobile number");
        JsonObject guest = new JsonObject();
        guest.addProperty("_id", "guest-" + (guests.size() + 1));
        guest.addProperty("phoneNumber", phone);
        guest.addProperty("isLTEligible", false);
        guest.addProperty("customerType", customers.containsKey(phone) ? 1 : 0);
        guest.addProperty("isPhoneVerified", false);
        guest.addProperty("guestType", 1);
        guest.addProperty("city", r.param("city"));
        guest.addProperty("leadSource", r.param("leadSource"));
        guests.put(guest.get("_id").getAsString(), guest);
        return ok("Guest created", guest);
    }

    /** Sends a guest's phone a 4-digit OTP by SMS (printed to this server's log). */
    private synchronized Reply guestSendOtp(Request r) {
        JsonObject guest = guests.get(String.valueOf(r.param("_id")));
        String phone = r.param("phoneNumber");
        if (guest == null || !guest.get("phoneNumber").getAsString().equals(phone)) return error(404, "No such guest");
        return smsOtp(phone);
    }

    /** Checks a guest's OTP; the guest's phone is then verified, and a known customer's name and email come back. */
    private synchronized Reply guestVerify(Request r) {
        JsonObject guest = guests.get(String.valueOf(r.param("_id")));
        if (guest == null) return error(404, "No such guest");
        String phone = guest.get("phoneNumber").getAsString();
        String otp = otps.get(phone);
        if (otp == null || !otp.equals(r.param("otp"))) return error(400, "The OTP you entered is incorrect");
        otps.remove(phone);
        guest.addProperty("isPhoneVerified", true);
        guest.addProperty("accessToken", newToken());
        JsonObject data = new JsonObject();
        data.add("id", guest.get("_id"));
        data.addProperty("phoneNumber", phone);
        data.add("accessToken", guest.get("accessToken"));
        JsonObject known = customers.get(phone);
        if (known != null) {
            JsonObject customer = new JsonObject();
            customer.add("id", known.get("customerID"));
            customer.add("name", known.get("name"));
            customer.add("email", known.get("email"));
            data.add("customer", customer);
        }
        return ok("OTP verified", data);
    }

    /** Registers (or logs in) the customer of a phone verified as a guest, with the name and email given. */
    private synchronized Reply softRegister(Request r) {
        String phone = r.param("phoneNumber");
        boolean verified = false;
        for (JsonObject g : guests.values()) {
            verified |= g.get("phoneNumber").getAsString().equals(phone) && g.get("isPhoneVerified").getAsBoolean();
        }
        if (!verified) return error(401, "Verify your mobile number first");
        JsonObject customer = customers.get(phone);
        if (customer == null) {
            if (emailTaken(r.param("email"))) return error(409, "This email ID is already registered");
            customer = new JsonObject();
            customer.addProperty("customerID", "cust-" + (1001 + customers.size()));
            customer.addProperty("name", r.param("name"));
            customer.addProperty("email", r.param("email"));
            customer.addProperty("phoneNumber", phone);
            customer.addProperty("registeredBy", 1);
            customer.addProperty("validationLevel", 2);
            customer.addProperty("revvCredits", 0);
            customer.addProperty("previousDues", 0);
            customer.addProperty("creditsLimit", 5000);
            customers.put(phone, customer);
        }
        customer.addProperty("accessToken", newToken());
        return ok("Registered", customer);
    }

    /** Places of places.json whose name or address holds the input; types=locality keeps towns and cities only. */
    private Reply placesAutocomplete(Request r) {
        // Any non-empty key passes here, where Google's Places API refuses a key that is not valid
        // for it. Every match comes back in file order, with no ranking, no cap of five
        // predictions and no matched_substrings or terms.
        if (r.param("key") == null || r.param("key").isEmpty()) return placesDenied();
        String input = String.valueOf(r.param("input")).trim().toLowerCase(java.util.Locale.ROOT);
        com.google.gson.JsonArray predictions = new com.google.gson.JsonArray();
        for (JsonElement e : data("places.json").getAsJsonArray()) {
            JsonObject place = e.getAsJsonObject();
            if (!place.get("address").getAsString().toLowerCase(java.util.Locale.ROOT).contains(input)) continue;
            if ("locality".equals(r.param("types")) && !place.getAsJsonArray("types").contains(new com.google.gson.JsonPrimitive("locality"))) continue;
            String address = place.get("address").getAsString();
            String name = place.get("name").getAsString();
            JsonObject structured = new JsonObject();
            structured.addProperty("main_text", name);
            structured.addProperty("secondary_text", address.startsWith(name + ", ") ? address.substring(name.length() + 2) : address);
            JsonObject prediction = new JsonObject();
            prediction.addProperty("description", address);
            prediction.add("place_id", place.get("place_id"));
            prediction.add("structured_formatting", structured);
            prediction.add("types", place.get("types"));
            predictions.add(prediction);
        }
        JsonObject body = new JsonObject();
        body.add("predictions", predictions);
        body.addProperty("status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
        return ok(body);
    }

    /** The address and coordinates of a place of places.json by its place_id. */
    private Reply geocode(Request r) {
        if (r.param("key") == null || r.param("key").isEmpty()) return placesDenied();
        com.google.gson.JsonArray results = new com.google.gson.JsonArray();
        for (JsonElement e : data("places.json").getAsJsonArray()) {
            JsonObject place = e.getAsJsonObject();
            if (!place.get("place_id").getAsString().equals(r.param("place_id"))) continue;
            // Each part of the address becomes one component whose long and short names are the
            // same and which has no types array, unlike the Geocoding API's components. The
            // geometry here also has no viewport.
            com.google.gson.JsonArray components = new com.google.gson.JsonArray();
            for (String part : place.get("address").getAsString().split(", ")) {
                JsonObject component = new JsonObject();
                component.addProperty("long_name", part);
                component.addProperty("short_name", part);
                components.add(component);
            }
            JsonObject location = new JsonObject();
            location.add("lat", place.get("lat"));
            location.add("lng", place.get("lng"));
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            geometry.addProperty("location_type", "APPROXIMATE");
            JsonObject result = new JsonObject();
            result.add("address_components", components);
            result.add("formatted_address", place.get("address"));
            result.add("geometry", geometry);
            result.add("place_id", place.get("place_id"));
            result.add("types", place.get("types"));
            results.add(result);
        }
        JsonObject body = new JsonObject();
        body.add("results", results);
        body.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
        return ok(body);
    }

    private static Reply placesDenied() {
        JsonObject body = new JsonObject();
        body.addProperty("status", "REQUEST_DENIED");
        body.addProperty("error_message", "The request is missing a valid API key.");
        return ok(body);
    }

    /** Served if the point lies within 30 km of the city's centre. */
    private Reply serviceable(Request r) {
        JsonObject city = city(r.param("serviceCityID"));
        if (city == null) return error(400, "Unknown city");
        double lat = Double.parseDouble(r.param("lat")), lng = Double.parseDouble(r.param("lng"));
        boolean served = km(city.get("lat").getAsDouble(), city.get("lng").getAsDouble(), lat, lng) <= 30;
        JsonObject data = new JsonObject();
        data.addProperty("isServiceable", served);
        data.addProperty("selfPickupAvailable", false);
        data.add("hubLocations", new com.google.gson.JsonArray());
        return ok(served ? "We deliver here" : "We do not deliver here yet", data);
    }

    /** The subscription cars of the city asked for, by category; a city with none gets an empty list. */
    private Reply affordableCars(Request r) {
        JsonElement cars = data("lt_cars.json").getAsJsonObject().get(r.param("serviceCityID"));
        JsonObject stockCar = new JsonObject();
        stockCar.add("category", cars != null ? cars : new com.google.gson.JsonArray());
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
                model.addProperty("isAvailable", car.has("minHours") && hours < car.get("minHours").getAsDouble() ? 0 : 1);
                model.addProperty("plpRank", models.size() + 1);
                model.addProperty("pricePerHour", rates.get(0).getAsString());
                model.addProperty("doorStepDeliveryCharges", 0);
                model.addProperty("startDate", iso(start));
                model.addProperty("endDate", iso(end));
                model.add("pricingTypesFare", againstHeldBooking(r, fares(plans, rates, 0, car.get("securityDeposit").getAsDouble(), hours)));
                model.add("pricingTypesFareWithFuel", fares(plans, rates, car.get("fuelPerHour").getAsDouble(), car.get("securityDeposit").getAsDouble(), hours));
                pdpFareExtras(model, plans, start, end);
                models.add(model);
            }
        }
        JsonObject data = new JsonObject();
        data.add("carModels", models);
        data.add("carFilters", carFilters(models));
        data.add("aTypeData", extendSearch(cityCars, start, hours));
        data.addProperty("searchID", "search-" + start + "-" + end + "-" + r.param("serviceCityID"));
        data.addProperty("tappingID", "tap-" + System.nanoTime());
        JsonObject body = new JsonObject();
        body.addProperty("message", models.size() + " cars");
        body.add("data", data);
        return ok(body);
    }

    /** The car list's and the home tab's routes beyond search-car: car taps and serviceability. */
    private void homeRoutes() {
        route("POST /stCore/api/analytics/v1/storeL2TappingData", this::storeL2Tapping);
    }

    /** The car taps stored by storeL2TappingData, each as the form the app posted. */
    private final List<Map<String, String>> l2Taps = new ArrayList<>();

    public synchronized List<Map<String, String>> l2Taps() {
        return new ArrayList<>(l2Taps);
    }

    private synchronized Reply storeL2Tapping(Request r) {
        if (r.param("carModelID") == null || r.param("startDate") == null) return error(400, "carModelID and startDate are required");
        l2Taps.add(new LinkedHashMap<>(r.params));
        return ok(message("Stored"));
    }

    /** The filter groups of the cars found: each value the cars have, once, in the order first seen. */
    private static com.google.gson.JsonArray carFilters(com.google.gson.JsonArray models) {
        com.google.gson.JsonArray filters = new com.google.gson.JsonArray();
        String[][] groups = {{"Fuel type", "fuelType"}, {"Seats", "carSeats"}, {"Transmission", "transmission"}, {"Brand", "producer"}};
        for (String[] group : groups) {
            com.google.gson.JsonArray values = new com.google.gson.JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonElement m : models) {
                JsonElement value = m.getAsJsonObject().get(group[1]);
                if (value == null || !seen.add(value.getAsString())) continue;
                JsonObject option = new JsonObject();
                option.addProperty("label", group[1].equals("carSeats") ? value.getAsString() + " seats" : value.getAsString());
                option.add("value", value);
                option.addProperty("isSelected", false);
                values.add(option);
            }
            JsonObject filter = new JsonObject();
            filter.addProperty("label", group[0]);
            filter.addProperty("value", group[1]);
            filter.addProperty("isActive", true);
            filter.add("data", values);
            filters.add(filter);
        }
        return filters;
    }

    /**
     * The extend-search offer when some cars are let only for longer trips (minHours): extending the
     * end to the shortest such length shows them; null when every car is available.
     */
    private static JsonObject extendSearch(JsonElement cityCars, long start, double hours) {
        double extendTo = Double.MAX_VALUE;
        int more = 0;
        for (JsonElement c : cityCars == null ? new com.google.gson.JsonArray() : cityCars.getAsJsonArray()) {
            JsonElement minHours = c.getAsJsonObject().get("minHours");
            if (minHours != null && hours < minHours.getAsDouble()) {
                extendTo = Math.min(extendTo, minHours.getAsDouble());
                more++;
            }
        }
        if (more == 0) return null;
        JsonObject aType = new JsonObject();
        aType.addProperty("isAType", true);
        aType.addProperty("message", "Extend your trip to " + Math.round(extendTo) + " hours to see " + more + " more " + (more == 1 ? "car" : "cars"));
        aType.addProperty("primaryCTA", "Extend to " + Math.round(extendTo) + " hours");
        aType.addProperty("secondaryCTA", "Modify search");
        aType.addProperty("extendedET", start + Math.round(extendTo * 3_600_000));
        return aType;
    }

    /** Sends a 4-digit OTP to a 10-digit phone number by SMS (printed to this server's log). */
    private synchronized Reply customerInit(Request r) {
        String phone = r.param("phoneNumber");
        if (phone == null || !phone.matches("[6-9]\\d{9}")) return error(400, "Please enter a valid mobile number");
        return smsOtp(phone);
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
        if (customer != null && accountsWithPhone(phone).size() > 1) {
            // several accounts share the number: the customer picks one and verifies its email
            for (JsonObject c : accountsWithPhone(phone)) data.get("emailIDArr").getAsJsonArray().add(c.get("email"));
        } else if (customer != null) {
            customer.addProperty("accessToken", newToken());
            data.get("emailIDArr").getAsJsonArray().add(customer.get("email"));
            data.add("loginData", customer);
        } else {
            verifiedPhones.add(phone);
        }
        return ok("OTP verified", data);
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
        customer.add("profileLockedItems", new com.google.gson.JsonArray());
        customer.addProperty("accessToken", newToken());
        verifiedPhones.remove(phone);
        customers.put(phone, customer);
        return ok("Account created", customer);
    }

    /** Whether an email belongs to a social login; an unknown email is CustomerNotFound (534). */
    private synchronized Reply checkSocialLogin(Request r) {
        for (JsonObject c : customers.values()) {
            if (c.get("email").getAsString().equalsIgnoreCase(r.param("email"))) {
                JsonObject data = new JsonObject();
                data.addProperty("isSocial", c.get("registeredBy").getAsInt() != 1);
                return ok("", data);
            }
        }
        return error(534, "No account with this email ID");
    }

    /** The credit balance of a logged-in customer. */
    private synchronized Reply credits(Request r) {
        JsonObject c = loggedIn(r.param("customerID"), r.param("accessToken"));
        if (c == null) return expired();
        JsonObject data = new JsonObject();
        data.add("totalRevvCredits", c.get("revvCredits"));
        data.add("previousDues", c.get("previousDues"));
        data.add("creditsLimit", c.get("creditsLimit"));
        return ok("", data);
    }

    /** Ends the session: the access token no longer works. */
    private synchronized Reply logout(Request r) {
        JsonObject c = loggedIn(r.path.group(1), r.param("accessToken"));
        if (c == null) return expired();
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
        JsonObject carDetail = car.deepCopy();
        carDetail.addProperty("whiteImage", car.get("thumbImage").getAsString());
        JsonObject booking = paymentRecord(id, customerID, serviceCityID, carDetail, start, end, 1, charges, deposit);
        booking.addProperty("pricingType", pricingType);
        booking.addProperty("freeKmPerHourDisplay", kmPerHour == 0 ? "Unlimited" : Math.round(kmPerHour * hours) + " km");
        paymentBookings.put(id, booking);
        JsonObject data = new JsonObject();
        data.addProperty("bookingID", id);
        data.addProperty("paytm_ref_id", "ref-" + id);
        data.addProperty("adjustAmount", charges + deposit);
        return data;
    }

    /** A booking as the payment routes and the v3 list keep it: unpaid, nothing charged beyond its fare yet. */
    private JsonObject paymentRecord(String id, String customerID, String serviceCityID, JsonObject carDetail, long start, long end, int type, double charges, double deposit) {
        JsonObject booking = new JsonObject();
        booking.addProperty("bookingIDForCustomer", id);
        booking.addProperty("paytm_ref_id", "ref-" + id);
        booking.addProperty("customerID", customerID);
        booking.addProperty("carModelID", carDetail.get("_id").getAsString());
        booking.addProperty("beginDate", utc(start));
        booking.addProperty("returnDate", utc(end));
        booking.addProperty("type", type);
        booking.addProperty("bookingType", type);
        booking.addProperty("status", 0);
        booking.addProperty("paymentStatus", "PENDING");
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
        JsonObject city = new JsonObject();
        city.addProperty("serviceCityID", serviceCityID);
        booking.add("serviceCity", city);
        com.google.gson.JsonArray carDetails = new com.google.gson.JsonArray();
        carDetails.add(carDetail);
        booking.add("carDetails", carDetails);
        return booking;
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
        if (loggedIn(r.param("customerID"), r.param("accessToken")) == null) return expired();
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
        return ok("", data);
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
        if (c == null) return expired();
        JsonObject data = data("payment_methods.json").getAsJsonObject();
        data.remove("upiAccounts");
        for (JsonElement w : data.getAsJsonArray("wallet")) {
            JsonObject wallet = w.getAsJsonObject();
            boolean linked = !wallet.get("isRzp").getAsBoolean() && amazonPayLinked.contains(c.get("customerID").getAsString());
            wallet.addProperty("isLinked", linked);
            wallet.addProperty("isBalanceDisplay", false);
            if (linked) wallet.addProperty("message", "Linked to your Amazon account");
        }
        return ok("", data);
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
        return ok("", data);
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

    /** The customer's bookings made here, newest first. */
    private synchronized com.google.gson.JsonArray customerBookings(Request r) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonObject booking : paymentBookings.values()) {
            if (booking.get("customerID").getAsString().equals(r.path.group(1))) list.add(booking);
        }
        com.google.gson.JsonArray newestFirst = new com.google.gson.JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) newestFirst.add(list.get(i));
        return newestFirst;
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
        if (c == null) return expired();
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
        if (c == null) return expired();
        if (!amazonPayLinked.contains(c.get("customerID").getAsString())) return error(400, "Link your Amazon Pay account first");
        JsonObject booking = paymentBookings.get(r.param("bookingIDForCustomer"));
        if (booking == null || !booking.get("paytm_ref_id").getAsString().equals(r.param("orderId"))) return error(404, "No such booking");
        JsonObject data = new JsonObject();
        data.addProperty("status", "CALL_CHARGE");
        data.addProperty("payURL", baseUrl() + "amazonpay/charge?sellerOrderId=" + r.param("orderId") + "&amount=" + r.param("txnAmount"));
        return ok("", data);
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
        return ok(data.size() > 0 ? "Payment successful" : "Payment failed", data);
    }

    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    // ---- Bookings of the Bookings tab: listed, changed, cancelled, delivered and picked up ----

    private static final String CUSTOMER_PATH = "customerID=([^&/]+)&accessToken=([^&/]+)";
    private static final long HOUR = 3_600_000L;
    /** The bookings held for each customer (by customerID), seeded from bookings.json on first use. */
    private Map<String, List<JsonObject>> heldBookings;
    /** The price quotes given by setPriceInfo for a change to a held booking, by priceInfoId. */
    private final Map<String, JsonObject> bookingQuotes = new LinkedHashMap<>();

    private void bookingRoutes() {
        route("GET /api/v4/booking/" + CUSTOMER_PATH, this::bookingTabs);
        route("GET /api/v3/booking/" + CUSTOMER_PATH, this::allBookings);
        route("PUT /api/booking/cancel", this::cancelBooking);
        route("PUT /api/booking/checkout", this::checkoutBooking);
        route("POST /api/payment/partial", this::partialPayment);
        route("POST /api/v1/booking/setPriceInfo", this::priceBookingChange);
        route("POST /stCore/api/booking/v1/modify-booking", this::modifyBooking);
        route("POST /api/v4/(deliverySummary|pickUpSummary)/" + CUSTOMER_PATH, this::handoverSummary);
        route("POST /api/v4/(approveDelivery|approvePickUp)/" + CUSTOMER_PATH, this::approveHandover);
        route("POST /api/v4/deliveryInfo/" + CUSTOMER_PATH, this::deliveryInfo);
        route("POST /api/v4/pickUpInfo/" + CUSTOMER_PATH, this::pickUpInfo);
        route("POST /api/v4/conPickUpSumm/" + CUSTOMER_PATH, this::consolidatedPickup);
    }

    /** A search for a change to a held booking (bookingId given): each fare against the fare already paid. */
    private com.google.gson.JsonArray againstHeldBooking(Request r, com.google.gson.JsonArray fares) {
        JsonObject b = r.param("bookingId") == null ? null : heldBooking(r.param("customerID"), r.param("bookingId"));
        for (JsonElement f : b == null ? new com.google.gson.JsonArray() : fares) {
            JsonObject fare = f.getAsJsonObject();
            fare.addProperty("adjustAmount", fare.get("bookingCharges").getAsDouble() - b.get("bookingCharges").getAsDouble());
            fare.addProperty("prevDepositAmount", b.get("depositAmount").getAsDouble());
            fare.addProperty("modificationCharges", 0);
            fare.add("weekdayRate", fare.get("hourlyFare"));
        }
        return fares;
    }

    /** The held bookings of a customer; on first use they are seeded from bookings.json around this hour. */
    private synchronized List<JsonObject> bookingsOf(String customerID) {
        if (heldBookings == null) {
            heldBookings = new LinkedHashMap<>();
            long hour = System.currentTimeMillis() / HOUR * HOUR + HOUR;
            for (Map.Entry<String, JsonElement> e : data("bookings.json").getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement b : e.getValue().getAsJsonArray()) list.add(seedBooking(e.getKey(), b.getAsJsonObject(), hour));
                heldBookings.put(e.getKey(), list);
            }
        }
        return heldBookings.computeIfAbsent(customerID, k -> new ArrayList<>());
    }

    private JsonObject seedBooking(String customerID, JsonObject b, long hour) {
        long begin = hour + b.get("startsInHours").getAsLong() * HOUR;
        long end = begin + b.get("hours").getAsLong() * HOUR;
        b.addProperty("customerID", customerID);
        if (!b.has("type")) b.addProperty("type", 1);
        b.addProperty("status", b.get("customerStatus").getAsInt());
        b.addProperty("bookingDate", iso(begin - 72 * HOUR));
        b.addProperty("pickUpLocation2", b.get("pickUpLocation").getAsString());
        b.addProperty("latitude2", 0);
        b.addProperty("longitude2", 0);
        b.addProperty("carInfoID", "ci-" + b.get("bookingIDForCustomer").getAsString());
        b.addProperty("securityDeposit", b.get("depositAmount").getAsDouble());
        b.addProperty("promoCodeAmount", 0);
        b.addProperty("modificationCharges", 0);
        b.addProperty("modificationCount", 0);
        b.addProperty("kilometerTariff", 0);
        b.addProperty("homeDeliveryCharge", "0");
        b.addProperty("fuelInsuranceTaxes", "fuel excluded, insurance and taxes included");
        boolean invoiceSent = b.has("invoiceSent") && b.get("invoiceSent").getAsBoolean();
        b.addProperty("invoiceSent", invoiceSent);
        JsonObject dues = new JsonObject();
        dues.addProperty("amountPending", b.has("duesPending") ? b.get("duesPending").getAsDouble() : 0);
        dues.addProperty("amountWrittenOff", 0);
        dues.addProperty("duesPaid", 0);
        b.add("dues", dues);
        JsonObject city = new JsonObject();
        city.addProperty("serviceCityID", b.get("serviceCityId").getAsString());
        city.addProperty("serviceCityName", b.get("serviceCityName").getAsString().toLowerCase());
        city.addProperty("serviceCityNameDisplay", b.get("serviceCityName").getAsString());
        b.add("serviceCity", city);
        setBookingCar(b, b.get("carModelID").getAsString());
        setBookingDates(b, begin, end);
        return b;
    }

    /** The self-drive car of cars.json with this id, or null. */
    private JsonObject carById(String carModelID) {
        for (Map.Entry<String, JsonElement> city : data("cars.json").getAsJsonObject().getAsJsonObject("cities").entrySet()) {
            for (JsonElement car : city.getValue().getAsJsonArray()) {
                if (car.getAsJsonObject().get("_id").getAsString().equals(carModelID)) return car.getAsJsonObject();
            }
        }
        return null;
    }

    private void setBookingCar(JsonObject b, String carModelID) {
        JsonObject car = carById(carModelID);
        JsonObject detail = car.deepCopy();
        detail.remove("perHour");
        detail.remove("fuelPerHour");
        detail.add("whiteImage", car.get("thumbImage"));
        detail.add("registrationNumber", b.get("regNo"));
        com.google.gson.JsonArray details = new com.google.gson.JsonArray();
        details.add(detail);
        b.addProperty("carModelID", carModelID);
        b.add("carDetails", details);
    }

    /** New dates: the fare is the plan's hourly rate of cars.json times the hours, as search-car prices it. */
    private void setBookingDates(JsonObject b, long begin, long end) {
        double hours = (end - begin) / (double) HOUR;
        double charges = bookingFare(b.get("carModelID").getAsString(), b.get("pricingType").getAsInt(), begin, end);
        JsonObject plan = data("cars.json").getAsJsonObject().getAsJsonArray("plans").get(b.get("pricingType").getAsInt() - 1).getAsJsonObject();
        int kmPerHour = plan.get("kmPerHour").getAsInt();
        b.addProperty("beginDate", iso(begin));
        b.addProperty("returnDate", iso(end));
        b.addProperty("duration", durationText(hours));
        b.addProperty("weekdayHours", hours);
        b.addProperty("weekendHours", 0);
        b.addProperty("peekSeasonHours", 0);
        b.addProperty("bookingCharges", charges);
        b.addProperty("totalBookingCharges", charges);
        b.addProperty("totalAmount", charges + b.get("depositAmount").getAsDouble());
        b.addProperty("freeKmPerHourDisplay", kmPerHour == 0 ? "Unlimited" : Math.round(kmPerHour * hours) + " km");
    }

    private double bookingFare(String carModelID, int pricingType, long begin, long end) {
        JsonObject car = carById(carModelID);
        return Math.round(car.getAsJsonArray("perHour").get(pricingType - 1).getAsDouble() * (end - begin) / HOUR);
    }

    private static String durationText(double hours) {
        long h = Math.round(hours);
        String days = h / 24 == 0 ? "" : (h / 24) + (h / 24 == 1 ? " day" : " days");
        String rest = h % 24 == 0 ? "" : (h % 24) + (h % 24 == 1 ? " hour" : " hours");
        return days.isEmpty() ? rest : rest.isEmpty() ? days : days + ", " + rest;
    }

    private static String iso(long millis) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date(millis));
    }

    /** A date the app sends as Indian local time, with or without seconds; 0 if unreadable. */
    private static long appDate(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm"}) {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(pattern);
            f.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
            f.setLenient(false);
            try {
                return f.parse(text).getTime();
            } catch (java.text.ParseException | NullPointerException e) {
                // try the next pattern
            }
        }
        return 0;
    }

    private static long utc(String iso) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(iso).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized JsonObject heldBooking(String customerID, String bookingID) {
        for (JsonObject b : bookingsOf(customerID)) {
            if (b.get("bookingIDForCustomer").getAsString().equalsIgnoreCase(String.valueOf(bookingID))) return b;
        }
        return null;
    }

    private static int statusOf(JsonObject b) {
        return b.get("customerStatus").getAsInt();
    }

    private static double duesOf(JsonObject b) {
        return b.getAsJsonObject("dues").get("amountPending").getAsDouble();
    }

    /** What a booking's row offers, from its state: the page ids follow the app's PageId. */
    private static JsonObject bookingRowActions(JsonObject b) {
        JsonObject d = new JsonObject();
        int status = statusOf(b);
        String[] titles = {"", "Booking confirmed", "Car on the way", "Car delivered", "Trip ongoing", "Car picked up", "Trip completed", "Booking cancelled"};
        d.addProperty("stateID", status);
        d.addProperty("title", titles[status]);
        d.addProperty("iconID", status);
        d.addProperty("primaryCTA", "View details");
        d.addProperty("primaryCTAPageID", 1);
        d.addProperty("callNumber", "18001234567");
        if (status == 1) {
            d.addProperty("alert", "Starts " + b.get("beginDate").getAsString().substring(0, 10));
            secondary(d, "Call us", 13, "callFilled");
        } else if (status == 3) {
            d.addProperty("alert", "Check the car and approve its delivery");
            secondary(d, "Approve delivery", 6, "filled");
        } else if (status == 4) {
            secondary(d, "Extend trip", 11, "outlined");
        } else if (status == 5) {
            secondary(d, "Approve pickup", 7, "filled");
        } else if (status == 6) {
            if (duesOf(b) > 0) {
                d.addProperty("alert", String.format("Dues of ₹%,.0f pending", duesOf(b)));
                secondary(d, "Pay dues", 5, "filled");
            } else {
                secondary(d, "Rate trip", 12, "outlined");
            }
            if (b.has("pickup")) {
                d.addProperty("tertiaryCTA", "Trip summary");
                d.addProperty("tertiaryCTAPageID", 10);
            }
        }
        return d;
    }

    private static void secondary(JsonObject d, String text, int pageId, String type) {
        d.addProperty("secondaryCTA", text);
        d.addProperty("secondaryCTAPageID", pageId);
        d.addProperty("secondaryCTAType", type);
    }

    /** A held booking as the app reads it, with the row actions of its state. */
    private static JsonObject servedBooking(JsonObject b) {
        JsonObject served = b.deepCopy();
        served.add("dynamicData", bookingRowActions(b));
        return served;
    }

    /** The v4 list: one tab per group of states, the first with bookings selected. */
    private synchronized Reply bookingTabs(Request r) {
        JsonObject c = loggedIn(r.path.group(1), r.path.group(2));
        if (c == null) return expired();
        String[][] tabs = {{"Upcoming", "1"}, {"Ongoing", "234"}, {"Completed", "56"}, {"Cancelled", "7"}};
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        String selected = null;
        for (String[] tab : tabs) {
            com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
            for (JsonObject b : bookingsOf(r.path.group(1))) {
                if (tab[1].contains(String.valueOf(statusOf(b)))) rows.add(servedBooking(b));
            }
            if (selected == null && rows.size() > 0) selected = tab[0];
            JsonObject none = new JsonObject();
            none.addProperty("title", "No " + tab[0].toLowerCase() + " bookings");
            none.addProperty("text", "Your " + tab[0].toLowerCase() + " trips show here");
            none.addProperty("cta", "Book now");
            JsonObject group = new JsonObject();
            group.addProperty("name", tab[0]);
            group.add("bookingDetails", rows);
            group.add("message", none);
            list.add(group);
        }
        JsonObject data = new JsonObject();
        data.add("bookingList", list);
        JsonObject body = message("");
        body.add("data", data);
        body.addProperty("selected", selected == null ? "Upcoming" : selected);
        return ok(body);
    }

    /** The v3 list: every booking of the customer, those booked here first, newest first. */
    private synchronized Reply allBookings(Request r) {
        JsonObject c = loggedIn(r.path.group(1), r.path.group(2));
        if (c == null) return expired();
        com.google.gson.JsonArray rows = customerBookings(r);
        for (JsonObject b : bookingsOf(r.path.group(1))) rows.add(servedBooking(b));
        JsonObject data = new JsonObject();
        data.add("bookingDetails", rows);
        return ok("", data);
    }

    /**
     * Cancels a confirmed booking before its start: ₹200 a day or more ahead, else half the base
     * fare (at most ₹3,500), or all of it (at most ₹5,000) within 3 hours; the rest is refunded.
     */
    private synchronized Reply cancelBooking(Request r) {
        if (loggedIn(r.param("customerID"), r.param("accessToken")) == null) return expired();
        JsonObject b = heldBooking(r.param("customerID"), r.param("bookingID"));
        if (b == null) return error(404, "Booking not found");
        long hoursAhead = (utc(b.get("beginDate").getAsString()) - System.currentTimeMillis()) / HOUR;
        if (statusOf(b) != 1 || hoursAhead < 0) return error(400, "This booking can no longer be cancelled");
        double base = b.get("bookingCharges").getAsDouble();
        double charges = hoursAhead >= 24 ? 200 : hoursAhead >= 3 ? Math.min(base / 2, 3500) : Math.min(base, 5000);
        double refund = b.get("totalAmount").getAsDouble() - charges;
        b.addProperty("customerStatus", 7);
        b.addProperty("status", 7);
        b.addProperty("cancellationCharges", charges);
        b.addProperty("amountToBeRefunded", refund);
        b.addProperty("refundInitiated", true);
        return ok(message(String.format("Booking %s is cancelled. ₹%,.0f will be refunded to you.", b.get("bookingIDForCustomer").getAsString(), refund)));
    }

    /** Ends an ongoing trip now. */
    private synchronized Reply checkoutBooking(Request r) {
        if (loggedIn(r.param("customerID"), r.param("accessToken")) == null) return expired();
        JsonObject b = heldBooking(r.param("customerID"), r.param("bookingID"));
        if (b == null) return error(404, "Booking not found");
        if (statusOf(b) != 4) return error(400, "Only an ongoing trip can be checked out");
        b.addProperty("customerStatus", 5);
        b.addProperty("status", 5);
        b.addProperty("checkedOutAt", iso(System.currentTimeMillis()));
        return ok(message("You have checked out of " + b.get("bookingIDForCustomer").getAsString()));
    }

    /** What is left to pay on a booking: its dues once invoiced, else its pending amount. */
    private synchronized Reply partialPayment(Request r) {
        JsonObject b = heldBooking(r.param("customerID"), r.param("bookingIDForCustomer"));
        if (b == null) return error(404, "Booking not found");
        double amount = b.get("invoiceSent").getAsBoolean() ? duesOf(b)
                : b.has("pendingAmount") ? b.get("pendingAmount").getAsDouble() : 0;
        if (amount <= 0) return error(400, "Nothing is left to pay on this booking");
        JsonObject body = new JsonObject();
        body.addProperty("amount", amount);
        body.addProperty("paymentMode", 1);
        body.addProperty("paymentRefId", "pr-" + b.get("bookingIDForCustomer").getAsString() + "-" + System.nanoTime());
        body.add("bookingDetailData", bookingDetailData(b, b.get("beginDate").getAsString(), b.get("returnDate").getAsString()));
        return ok(body);
    }

    private static JsonObject bookingDetailData(JsonObject b, String startDate, String endDate) {
        JsonObject car = b.getAsJsonArray("carDetails").get(0).getAsJsonObject();
        JsonObject d = new JsonObject();
        d.addProperty("title", car.get("producer").getAsString() + " " + car.get("model").getAsString());
        d.add("duration", b.get("duration"));
        d.add("producer", car.get("producer"));
        d.add("model", car.get("model"));
        d.add("serviceCity", b.get("serviceCity"));
        d.addProperty("startDate", startDate);
        d.addProperty("endDate", endDate);
        return d;
    }

    /**
     * Prices a change to a held booking (new dates, or another car): the new fare from the car's
     * hourly rate against the fare already paid; a positive adjustAmount is owed, a negative one refunded.
     */
    private synchronized Reply priceBookingChange(Request r) {
        if (loggedIn(r.param("customerID"), r.param("accessToken")) == null) return expired();
        JsonObject b = heldBooking(r.param("customerID"), r.param("bookingID"));
        if (b == null) return error(404, "Booking not found");
        long start = appDate(r.param("startDate"));
        long end = appDate(r.param("endDate"));
        String carModelID = r.param("carModelID") != null ? r.param("carModelID") : b.get("carModelID").getAsString();
        if (start <= 0 || end <= start) return error(400, "The end must come after the start");
        if (carById(carModelID) == null) return error(404, "This car is not available");
        int pricingType = r.param("pricingType") != null ? Integer.parseInt(r.param("pricingType")) : b.get("pricingType").getAsInt();
        double fare = bookingFare(carModelID, pricingType, start, end);
        int adjust = (int) Math.round(fare - b.get("bookingCharges").getAsDouble());
        long addedHours = (end - utc(b.get("returnDate").getAsString())) / HOUR;
        JsonObject hoursChanged = new JsonObject();
        hoursChanged.addProperty("name", addedHours < 0 ? "Hours removed" : "Hours added");
        hoursChanged.addProperty("value", Math.abs(addedHours) + " hrs");
        String quoteId = "pi-" + (bookingQuotes.size() + 1);
        JsonObject quote = new JsonObject();
        quote.add("bookingID", b.get("bookingIDForCustomer"));
        quote.addProperty("carModelID", carModelID);
        quote.addProperty("start", start);
        quote.addProperty("end", end);
        quote.addProperty("adjustAmount", adjust);
        bookingQuotes.put(quoteId, quote);
        JsonObject data = new JsonObject();
        data.addProperty("priceInfoId", quoteId);
        data.addProperty("adjustAmount", adjust);
        data.addProperty("newBaseFare", (int) fare);
        data.addProperty("bookingCharges", (int) fare);
        data.addProperty("extensionCharges", Math.max(adjust, 0));
        data.addProperty("isShortening", addedHours < 0);
        data.addProperty("isCarAvail", true);
        data.addProperty("isFX", statusOf(b) == 4);
        data.addProperty("isIntervalBased", false);
        data.addProperty("weekdayHours", (end - start) / (double) HOUR);
        data.addProperty("weekdayRate", (int) carById(carModelID).getAsJsonArray("perHour").get(pricingType - 1).getAsDouble());
        data.addProperty("weekdayTotal", (int) fare);
        data.addProperty("paymentMode", 1);
        data.add("modificationHour", hoursChanged);
        data.add("bookingDetailData", bookingDetailData(b, iso(start), iso(end)));
        return ok(adjust > 0 ? "Pay to confirm the change" : "No payment needed", data);
    }

    /** Applies a priced change that owes nothing: the new car and dates, the fare of the new hours. */
    private synchronized Reply modifyBooking(Request r) {
        if (loggedIn(r.param("customerID"), r.param("accessToken")) == null) return expired();
        JsonObject b = heldBooking(r.param("customerID"), r.param("bookingID"));
        if (b == null) return error(404, "Booking not found");
        long start = parseLong(r.param("startDate"));
        long end = parseLong(r.param("endDate"));
        if (start <= 0 || end <= start) return error(400, "The end must come after the start");
        double fare = bookingFare(r.param("carModelID"), b.get("pricingType").getAsInt(), start, end);
        double owed = fare - b.get("bookingCharges").getAsDouble();
        if (owed > 0) return error(402, String.format("Pay ₹%,.0f to confirm this change", owed));
        setBookingCar(b, r.param("carModelID"));
        setBookingDates(b, start, end);
        b.addProperty("modificationCount", b.get("modificationCount").getAsInt() + 1);
        b.addProperty("amountToBeRefunded", -owed);
        JsonObject data = new JsonObject();
        com.google.gson.JsonArray details = new com.google.gson.JsonArray();
        details.add(servedBooking(b));
        data.add("bookingDetails", details);
        return ok("Booking " + b.get("bookingIDForCustomer").getAsString() + " is updated", data);
    }

    /** The delivery or pickup record of a booking of the customer in the path, or null. */
    private JsonObject handover(Request r, String which) {
        String customerID = r.path.group(r.path.groupCount() - 1);
        if (loggedIn(customerID, r.path.group(r.path.groupCount())) == null) return null;
        JsonObject b = heldBooking(customerID, r.param("bookingID"));
        return b == null || !b.has(which) ? null : b;
    }

    /** What the car was handed over with, for the customer to approve: readings, photos, support. */
    private synchronized Reply handoverSummary(Request r) {
        boolean delivery = r.path.group(1).equals("deliverySummary");
        String which = delivery ? "delivery" : "pickup";
        JsonObject b = handover(r, which);
        if (b == null) return error(404, "No " + which + " details for this booking yet");
        JsonObject h = b.getAsJsonObject(which);
        JsonObject car = b.getAsJsonArray("carDetails").get(0).getAsJsonObject();
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        rows.add(pair("Booking ID", b.get("bookingIDForCustomer").getAsString()));
        rows.add(pair(delivery ? "Delivered at" : "Picked up from", b.get("pickUpLocation").getAsString()));
        JsonObject header = new JsonObject();
        header.addProperty("title", delivery ? "Your car is delivered" : "Your car is picked up");
        header.add("headerDataList", rows);
        JsonObject summary = h.deepCopy();
        summary.remove("charges");
        summary.addProperty("title", "Car details");
        summary.add("producer", car.get("producer"));
        summary.add("model", car.get("model"));
        summary.add("regNo", b.get("regNo"));
        if (!delivery) {
            boolean damage = h.has("damage") && h.get("damage").getAsBoolean();
            summary.addProperty("damage", damage);
            summary.addProperty("damageHeader", "Damages");
            summary.addProperty("damageQues", "Any new damage?");
            summary.addProperty("damageText", damage ? "New damage found" : "No new damage");
        }
        boolean approved = h.has("approved") && h.get("approved").getAsBoolean();
        JsonObject data = new JsonObject();
        data.add("headerData", header);
        data.add("summary", summary);
        data.addProperty("primaryCTA", delivery ? "Approve delivery" : "Approve pickup");
        data.addProperty("supportCTA", "Call support");
        data.addProperty("supportNo", "18001234567");
        data.addProperty("isApproved", approved);
        data.addProperty("popUpMessage", "You have already approved this " + which);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return ok(body);
    }

    private static JsonObject pair(String title, String value) {
        JsonObject p = new JsonObject();
        p.addProperty("title", title);
        p.addProperty("value", value);
        return p;
    }

    /** The customer approves the delivery (the trip is then ongoing) or the pickup (it is then completed). */
    private synchronized Reply approveHandover(Request r) {
        boolean delivery = r.path.group(1).equals("approveDelivery");
        String which = delivery ? "delivery" : "pickup";
        JsonObject b = handover(r, which);
        if (b == null) return error(404, "No " + which + " details for this booking yet");
        b.getAsJsonObject(which).addProperty("approved", true);
        if (delivery && statusOf(b) == 3) b.addProperty("customerStatus", 4);
        if (!delivery && statusOf(b) == 5) b.addProperty("customerStatus", 6);
        b.add("status", b.get("customerStatus"));
        JsonObject body = message((delivery ? "Delivery" : "Pickup") + " approved");
        body.addProperty("data", "approved");
        return ok(body);
    }

    /** The plan of a delivered booking: its km allowance and fuel terms. */
    private synchronized Reply deliveryInfo(Request r) {
        JsonObject b = handover(r, "delivery");
        if (b == null) return error(404, "No delivery details for this booking yet");
        JsonObject km = new JsonObject();
        km.addProperty("headerText", "Km allowed");
        km.add("value", b.get("freeKmPerHourDisplay"));
        km.addProperty("subText", "Extra km are charged at the end of the trip");
        JsonObject fuel = new JsonObject();
        fuel.addProperty("headerText", "Fuel");
        fuel.addProperty("value", "Not included");
        JsonObject fuelPopUp = new JsonObject();
        fuelPopUp.addProperty("headerText", "Fuel is not included");
        fuelPopUp.addProperty("text", "Return the car with the fuel it had at delivery");
        com.google.gson.JsonArray fuelTerms = new com.google.gson.JsonArray();
        fuelTerms.add("Fuel at delivery: " + b.getAsJsonObject("delivery").get("fuelReading").getAsString());
        fuelTerms.add("A shortfall is charged at the pump price");
        fuelPopUp.add("multiText", fuelTerms);
        fuel.add("fuelPopUp", fuelPopUp);
        JsonObject header = new JsonObject();
        header.addProperty("title", "Your trip plan");
        header.add("kmPlan", km);
        header.add("fuelPlan", fuel);
        JsonObject data = new JsonObject();
        data.add("headerData", header);
        data.addProperty("primaryCTA", "Manage booking");
        data.addProperty("primaryCTAPageID", 1);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return ok(body);
    }

    private static JsonObject pickupCharges(JsonObject b) {
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        double total = 0;
        for (JsonElement c : b.getAsJsonObject("pickup").getAsJsonArray("charges")) {
            rows.add(pair(c.getAsJsonObject().get("title").getAsString(), String.format("₹%,.0f", c.getAsJsonObject().get("amount").getAsDouble())));
            total += c.getAsJsonObject().get("amount").getAsDouble();
        }
        JsonObject charges = new JsonObject();
        charges.addProperty("title", "Additional charges");
        charges.addProperty("text", rows.size() == 0 ? "No additional charges" : String.format("₹%,.0f in all", total));
        charges.add("data", rows);
        return charges;
    }

    /** What a picked-up booking ends with: the additional charges. */
    private synchronized Reply pickUpInfo(Request r) {
        JsonObject b = handover(r, "pickup");
        if (b == null) return error(404, "No pickup details for this booking yet");
        JsonObject header = new JsonObject();
        header.addProperty("headerText", "Trip ended");
        header.addProperty("text", "Your car was picked up from " + b.get("pickUpLocation").getAsString());
        JsonObject data = new JsonObject();
        data.add("headerData", header);
        data.add("additionalCharges", pickupCharges(b));
        data.addProperty("primaryCTA", "Rate your trip");
        data.addProperty("primaryCTAPageID", 12);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return ok(body);
    }

    /** Delivery and pickup side by side: readings, photos and charges of a finished trip. */
    private synchronized Reply consolidatedPickup(Request r) {
        JsonObject b = handover(r, "pickup");
        if (b == null || !b.has("delivery")) return error(404, "No pickup details for this booking yet");
        JsonObject d = b.getAsJsonObject("delivery");
        JsonObject p = b.getAsJsonObject("pickup");
        JsonObject header = new JsonObject();
        header.add("deliveryImages", images("Delivery photos", d));
        header.add("pickUpImages", images("Pickup photos", p));
        header.addProperty("title", "Trip summary");
        header.addProperty("damage", p.has("damage") && p.get("damage").getAsBoolean());
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        JsonObject odo = pair("Odometer", d.get("odoReading").getAsString() + " → " + p.get("odoReading").getAsString());
        odo.addProperty("cta", "See photo");
        odo.add("ctaImage", p.get("odoImage"));
        rows.add(odo);
        JsonObject fuel = pair("Fuel", d.get("fuelReading").getAsString() + " → " + p.get("fuelReading").getAsString());
        fuel.addProperty("cta", "See photo");
        fuel.add("ctaImage", p.get("fuelImage"));
        rows.add(fuel);
        header.add("headerDataList", rows);
        JsonObject data = new JsonObject();
        data.add("headerData", header);
        data.add("additionalCharges", pickupCharges(b));
        data.addProperty("primaryCTA", duesOf(b) > 0 ? "View booking" : "Rate your trip");
        data.addProperty("primaryCTAPageID", duesOf(b) > 0 ? 1 : 12);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return ok(body);
    }

    private static JsonObject images(String title, JsonObject handover) {
        JsonObject i = new JsonObject();
        i.addProperty("title", title);
        i.addProperty("valueText", handover.getAsJsonArray("carImages").size() + " photos");
        i.add("value", handover.get("carImages"));
        return i;
    }

    /** A held booking as stored here, for tests to read what a change did; null if none. */
    public synchronized JsonObject booking(String customerID, String bookingID) {
        return heldBooking(customerID, bookingID);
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

    /** The answer to a request whose customer is not logged in. */
    private static Reply expired() {
        return error(401, "Your session has expired, please log in again");
    }

    /** A 200 answer: a message and its data. */
    private static Reply ok(String text, JsonElement data) {
        JsonObject body = message(text);
        body.add("data", data);
        return ok(body);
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

    // ---- Account area: email OTPs, Google sign-in, contact details, profile, password, feedback, ratings ----

    /** The OTP last mailed to each email address, until it is used. */
    private final Map<String, String> emailOtps = new LinkedHashMap<>();
    /** The last OTP mailed to each email address, as the mailbox would hold it. */
    private final Map<String, String> mailbox = new LinkedHashMap<>();
    /** Emails whose sign-up OTP was checked and that have no account yet. */
    private final java.util.Set<String> verifiedEmails = new java.util.HashSet<>();
    /** Passwords by customerID; kept apart so that no reply carries them. */
    private final Map<String, String> passwords = new LinkedHashMap<>();
    /** Messages sent through the More tab's feedback, as "customerID: message". */
    private final List<String> feedbacks = new ArrayList<>();
    /** Ratings saved for bookings, by booking id as the customer sees it. */
    private final Map<String, JsonObject> ratings = new LinkedHashMap<>();
    private JsonObject account;

    private void accountRoutes() {
        route("POST /api/v2/customer/sendLoginOTP", this::sendLoginOtp);
        route("POST /api/v2/customer/loginwithOTP", this::loginWithOtp);
        route("POST /api/v2/customer/sendSignupOTP", this::sendSignupOtp);
        route("POST /api/v2/customer/verifySignupOTP", this::verifySignupOtp);
        route("POST /api/v2/customer/setEmailIDForSignup", this::emailSignup);
        route("POST /api/v2/customer/googlePlusLogin", this::googleLogin);
        route("POST /api/customer/setEmailIDViaGoogle", this::googleSignup);
        route("POST /api/customer/signUpWithCustomerID", this::contactDetails);
        route("POST /api/customer/forgotPassword", this::forgotPassword);
        route("POST /api/customer/changePassword", this::changePassword);
        route("POST /api/customer/feedback", this::feedback);
        route("POST /api/customer/getCustomersProfileData", this::profile);
        route("PUT /api/v2/customer/([^/]+)", this::updateProfile);
        route("POST /api/customer/deleteAccount", this::deleteAccount);
        route("GET /api/askUserFeedBack/customerID=([^&/]+)", this::askFeedback);
        route("POST /api/app/userFeedBackDetails", this::feedbackDetails);
        route("POST /api/app/saveUserFeedBackDetails", this::saveRating);
    }

    /** Adds the account area's customers (several may share a phone number) and their passwords. */
    private void loadAccounts() {
        account = data("account.json").getAsJsonObject();
        for (JsonElement e : account.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("password")) passwords.put(c.get("customerID").getAsString(), c.remove("password").getAsString());
            String phone = c.has("phoneNumber") ? c.get("phoneNumber").getAsString() : null;
            customers.put(phone != null && !customers.containsKey(phone) ? phone : c.get("email").getAsString(), c);
        }
        for (JsonObject c : customers.values()) {
            if (!c.has("profileLockedItems")) c.add("profileLockedItems", new com.google.gson.JsonArray()); // none locked
        }
        for (Map.Entry<String, JsonElement> p : account.getAsJsonObject("passwords").entrySet()) {
            passwords.put(p.getKey(), p.getValue().getAsString());
        }
    }

    /** The accounts that hold this phone number. */
    private List<JsonObject> accountsWithPhone(String phone) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : customers.values()) {
            if (c.has("phoneNumber") && c.get("phoneNumber").getAsString().equals(phone)) found.add(c);
        }
        return found;
    }

    private JsonObject byEmail(String email) {
        for (JsonObject c : customers.values()) {
            if (c.get("email").getAsString().equalsIgnoreCase(String.valueOf(email))) return c;
        }
        return null;
    }

    /** Sends a 4-digit OTP by SMS (printed to this server's log). */
    private Reply smsOtp(String phone) {
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(phone, otp);
        smsInbox.put(phone, otp);
        System.out.println("SMS to +91" + phone + ": your OTP is " + otp);
        return ok(message("OTP sent to +91" + phone));
    }

    /** Mails a 4-digit OTP (printed to this server's log). */
    private Reply mailOtp(String email) {
        String otp = String.format("%04d", random.nextInt(10000));
        emailOtps.put(email.toLowerCase(), otp);
        mailbox.put(email.toLowerCase(), otp);
        System.out.println("Mail to " + email + ": your OTP is " + otp);
        JsonObject data = new JsonObject();
        data.addProperty("email", email);
        return ok("OTP sent to " + email, data);
    }

    private boolean otpMatches(String email, String otp) {
        String sent = email == null ? null : emailOtps.get(email.toLowerCase());
        if (sent == null || !sent.equals(otp)) return false;
        emailOtps.remove(email.toLowerCase());
        return true;
    }

    private Reply loggedInReply(JsonObject c, String text) {
        c.addProperty("accessToken", newToken());
        return ok(text, c);
    }

    /** A login OTP goes only to the email of an account. */
    private synchronized Reply sendLoginOtp(Request r) {
        if (byEmail(r.param("email")) == null) return error(534, "No account with this email ID");
        return mailOtp(r.param("email"));
    }

    /** Logs in the account of the email with the OTP mailed to it. */
    private synchronized Reply loginWithOtp(Request r) {
        JsonObject c = byEmail(r.param("email"));
        if (c == null) return error(534, "No account with this email ID");
        if (!otpMatches(r.param("email"), r.param("otp"))) return error(400, "The OTP you entered is incorrect");
        return loggedInReply(c, "Logged in");
    }

    /** A new email gets a sign-up OTP; a known one is told how it was registered. */
    private synchronized Reply sendSignupOtp(Request r) {
        String email = r.param("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error(400, "Please enter a valid email ID");
        JsonObject c = byEmail(email);
        if (c == null) return mailOtp(email);
        int by = c.get("registeredBy").getAsInt();
        int code = by == 2 ? 531 : by == 3 ? 532 : by == 4 ? 533 : 409;
        return error(code, "This email ID is already registered");
    }

    private synchronized Reply verifySignupOtp(Request r) {
        if (!otpMatches(r.param("email"), r.param("otp"))) return error(400, "The OTP you entered is incorrect");
        verifiedEmails.add(r.param("email").toLowerCase());
        JsonObject data = new JsonObject();
        data.addProperty("email", r.param("email"));
        return ok("Email verified", data);
    }

    /** A new account for a verified email; its contact details come next (validation level 1). */
    private synchronized Reply emailSignup(Request r) {
        String email = r.param("email");
        if (email == null || !verifiedEmails.remove(email.toLowerCase())) return error(401, "Verify your email ID first");
        return loggedInReply(newAccount(email, 1), "Account created");
    }

    private JsonObject newAccount(String email, int registeredBy) {
        JsonObject c = new JsonObject();
        c.addProperty("customerID", "cust-" + (1001 + customers.size()));
        c.addProperty("name", "");
        c.addProperty("email", email);
        c.addProperty("registeredBy", registeredBy);
        c.addProperty("validationLevel", 1);
        c.addProperty("revvCredits", 0);
        c.addProperty("previousDues", 0);
        c.addProperty("creditsLimit", 5000);
        c.add("profileLockedItems", new com.google.gson.JsonArray());
        customers.put(email, c);
        return c;
    }

    /** Google vouches for the email: its account is logged in; an unknown one is CustomerNotFound. */
    private synchronized Reply googleLogin(Request r) {
        if (r.param("tokenId") == null || r.param("tokenId").isEmpty()) return error(401, "Google sign in failed");
        JsonObject c = byEmail(r.param("email"));
        if (c == null) return error(534, "No account with this email ID");
        if (!c.has("googlePlusID")) c.addProperty("googlePlusID", r.param("googlePlusID"));
        return loggedInReply(c, "Logged in");
    }

    private synchronized Reply googleSignup(Request r) {
        if (r.param("tokenId") == null || r.param("tokenId").isEmpty()) return error(401, "Google sign in failed");
        if (byEmail(r.param("email")) != null) return error(409, "This email ID is already registered");
        JsonObject c = newAccount(r.param("email"), 3);
        c.addProperty("googlePlusID", r.param("googleID"));
        return loggedInReply(c, "Account created");
    }

    /** Completes a level-1 account with its name and phone number. */
    private synchronized Reply contactDetails(Request r) {
        JsonObject c = loggedIn(r.param("customerID"), r.param("accessToken"));
        if (c == null) return expired();
        String phone = r.param("phoneNumber");
        if (phone == null || !phone.matches("[6-9]\\d{9}")) return error(400, "Please enter a valid mobile number");
        for (JsonObject other : accountsWithPhone(phone)) {
            if (other != c) return error(409, "This mobile number is already registered");
        }
        c.addProperty("name", r.param("name"));
        c.addProperty("phoneNumber", phone);
        c.addProperty("validationLevel", 2);
        return ok("Details saved", c);
    }

    /** Mails a new password to the account's email. */
    private synchronized Reply forgotPassword(Request r) {
        JsonObject c = byEmail(r.param("email"));
        if (c == null) return error(534, "No account with this email ID");
        String password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36).substring(0, 8);
        passwords.put(c.get("customerID").getAsString(), password);
        System.out.println("Mail to " + r.param("email") + ": your password is " + password);
        JsonObject data = new JsonObject();
        data.add("customerID", c.get("customerID"));
        return ok("Password sent to " + r.param("email"), data);
    }

    private synchronized Reply changePassword(Request r) {
        JsonObject c = loggedIn(r.param("customerID"), r.param("accessToken"));
        if (c == null) return expired();
        if (!String.valueOf(r.param("oldPassword")).equals(passwords.get(r.param("customerID")))) {
            return error(535, "Your old password is incorrect");
        }
        passwords.put(r.param("customerID"), r.param("newPassword"));
        return ok(message("Password changed successfully"));
    }

    private synchronized Reply feedback(Request r) {
        JsonObject c = loggedIn(r.param("customerID"), r.param("accessToken"));
        if (c == null) return expired();
        feedbacks.add(r.param("customerID") + ": " + r.param("message"));
        return ok(message("Thank you for your feedback"));
    }

    private synchronized Reply profile(Request r) {
        JsonObject c = loggedIn(r.param("customerID"), r.param("accessToken"));
        if (c == null) return expired();
        return ok("", c);
    }

    /** Saves the profile's fields; an email or phone number of another account is refused. */
    private synchronized Reply updateProfile(Request r) {
        JsonObject c = loggedIn(r.path.group(1), r.param("accessToken"));
        if (c == null) return expired();
        JsonObject other = byEmail(r.param("email"));
        if (other != null && other != c) return error(409, "This email ID is already registered");
        for (String field : new String[] {"name", "email", "phoneNumber", "drivingLicenseNumber", "dateOfBirth"}) {
            String value = r.param(field);
            if (value != null && !value.isEmpty()) c.addProperty(field, value);
        }
        return ok("Profile updated", c);
    }

    private synchronized Reply deleteAccount(Request r) {
        boolean removed = customers.values().removeIf(c -> c.get("customerID").getAsString().equals(r.param("customerID")));
        if (!removed) return error(534, "No such customer");
        return ok(message("Your account will be deleted"));
    }

    /** The customer's completed bookings that have no rating yet, with the issues a rating may name. */
    private synchronized Reply askFeedback(Request r) {
        com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
        com.google.gson.JsonArray bookings = new com.google.gson.JsonArray();
        for (JsonElement e : account.getAsJsonArray("trips")) {
            JsonObject trip = e.getAsJsonObject();
            String bookingID = trip.get("bookingIDForCustomer").getAsString();
            if (trip.get("customerID").getAsString().equals(r.path.group(1)) && !ratings.containsKey(bookingID)) {
                ids.add(trip.get("_id"));
                bookings.add(trip);
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", ids);
        body.add("issuesList", account.getAsJsonObject("feedbackMenu").get("overall"));
        if (bookings.size() > 0) body.add("bookingData", bookings);
        return ok(body);
    }

    /** A booking of the customer and the issues that each of its ratings may name. */
    private synchronized Reply feedbackDetails(Request r) {
        JsonObject trip = null;
        for (JsonElement e : account.getAsJsonArray("trips")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("_id").getAsString().equals(r.param("bookingID")) && t.get("customerID").getAsString().equals(r.param("customerID"))) trip = t;
        }
        if (trip == null) return error(404, "No such booking");
        JsonObject menu = new JsonObject();
        for (Map.Entry<String, JsonElement> type : account.getAsJsonObject("feedbackMenu").entrySet()) {
            com.google.gson.JsonArray items = new com.google.gson.JsonArray();
            for (JsonElement issue : type.getValue().getAsJsonArray()) {
                JsonObject item = new JsonObject();
                item.addProperty("_id", type.getKey().replaceAll("\\W", "") + "-" + (items.size() + 1));
                item.add("issues", issue);
                item.addProperty("order", items.size() + 1);
                item.addProperty("type", type.getKey());
                item.addProperty("issueType", 1);
                items.add(item);
            }
            menu.add(type.getKey(), items);
        }
        JsonObject booking = trip.deepCopy();
        JsonObject customer = new JsonObject();
        for (JsonObject c : customers.values()) {
            if (c.get("customerID").getAsString().equals(r.param("customerID"))) {
                customer.add("_id", c.get("customerID"));
                for (String field : new String[] {"email", "name", "phoneNumber"}) customer.add(field, c.get(field));
            }
        }
        booking.add("customerID", customer);
        JsonObject data = new JsonObject();
        data.add("feedbackData", booking);
        data.add("feedbackMenu", menu);
        return ok("", data);
    }

    /** Keeps the ratings of a booking; it then no longer awaits feedback. */
    private synchronized Reply saveRating(Request r) {
        if (r.json == null || !r.json.has("bookingID") || !r.json.has("ratingMenu") || r.json.getAsJsonArray("ratingMenu").size() == 0) {
            return error(400, "Please rate your booking");
        }
        ratings.put(r.json.get("bookingID").getAsString(), r.json);
        return ok(message("Thank you for your feedback"));
    }

    /** The last OTP mailed to this email address, as a test reads it off the mailbox; null if none. */
    public synchronized String lastOtpMailedTo(String email) {
        return mailbox.get(email.toLowerCase());
    }

    /** The account with this email, as stored here; null if none. */
    public synchronized JsonObject customerWithEmail(String email) {
        return byEmail(email);
    }

    /** The feedback messages received, as "customerID: message". */
    public synchronized List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The saved rating of a booking (by the id the customer sees), as the app sent it; null if none. */
    public synchronized JsonObject rating(String bookingIDForCustomer) {
        return ratings.get(bookingIDForCustomer);
    }

    /** The customer's password, as a test reads it off the mail that sent it. */
    public synchronized String password(String customerID) {
        return passwords.get(customerID);
    }

    /** Runs the stand-in on its own: java ... com.fenlavik.stub.BackendServer [port]. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + backend.baseUrl());
    }
}

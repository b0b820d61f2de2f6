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
        accountRoutes();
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
        customer.add("profileLockedItems", new com.google.gson.JsonArray());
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

    /** Mails a 4-digit OTP (printed to this server's log). */
    private Reply mailOtp(String email) {
        String otp = String.format("%04d", random.nextInt(10000));
        emailOtps.put(email.toLowerCase(), otp);
        mailbox.put(email.toLowerCase(), otp);
        System.out.println("Mail to " + email + ": your OTP is " + otp);
        JsonObject data = new JsonObject();
        data.addProperty("email", email);
        JsonObject body = message("OTP sent to " + email);
        body.add("data", data);
        return ok(body);
    }

    private boolean otpMatches(String email, String otp) {
        String sent = email == null ? null : emailOtps.get(email.toLowerCase());
        if (sent == null || !sent.equals(otp)) return false;
        emailOtps.remove(email.toLowerCase());
        return true;
    }

    private Reply loggedInReply(JsonObject c, String text) {
        c.addProperty("accessToken", newToken());
        JsonObject body = message(text);
        body.add("data", c);
        return ok(body);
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
        JsonObject body = message("Email verified");
        body.add("data", data);
        return ok(body);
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
        if (c == null) return error(401, "Your session has expired, please log in again");
        String phone = r.param("phoneNumber");
        if (phone == null || !phone.matches("[6-9]\\d{9}")) return error(400, "Please enter a valid mobile number");
        for (JsonObject other : accountsWithPhone(phone)) {
            if (other != c) return error(409, "This mobile number is already registered");
        }
        c.addProperty("name", r.param("name"));
        c.addProperty("phoneNumber", phone);
        c.addProperty("validationLevel", 2);
        JsonObject body = message("Details saved");
        body.add("data", c);
        return ok(body);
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
        JsonObject body = message("Password sent to " + r.param("email"));
        body.add("data", data);
        return ok(body);
    }

    private synchronized Reply changePassword(Request r) {
        JsonObject c = loggedIn(r.param("customerID"), r.param("accessToken"));
        if (c == null) return error(401, "Your session has expired, please log in again");
        if (!String.valueOf(r.param("oldPassword")).equals(passwords.get(r.param("customerID")))) {
            return error(535, "Your old password is incorrect");
        }
        passwords.put(r.param("customerID"), r.param("newPassword"));
        return ok(message("Password changed successfully"));
    }

    private synchronized Reply feedback(Request r) {
        JsonObject c = loggedIn(r.param("customerID"), r.param("accessToken"));
        if (c == null) return error(401, "Your session has expired, please log in again");
        feedbacks.add(r.param("customerID") + ": " + r.param("message"));
        return ok(message("Thank you for your feedback"));
    }

    private synchronized Reply profile(Request r) {
        JsonObject c = loggedIn(r.param("customerID"), r.param("accessToken"));
        if (c == null) return error(401, "Your session has expired, please log in again");
        JsonObject body = message("");
        body.add("data", c);
        return ok(body);
    }

    /** Saves the profile's fields; an email or phone number of another account is refused. */
    private synchronized Reply updateProfile(Request r) {
        JsonObject c = loggedIn(r.path.group(1), r.param("accessToken"));
        if (c == null) return error(401, "Your session has expired, please log in again");
        JsonObject other = byEmail(r.param("email"));
        if (other != null && other != c) return error(409, "This email ID is already registered");
        for (String field : new String[] {"name", "email", "phoneNumber", "drivingLicenseNumber", "dateOfBirth"}) {
            String value = r.param(field);
            if (value != null && !value.isEmpty()) c.addProperty(field, value);
        }
        JsonObject body = message("Profile updated");
        body.add("data", c);
        return ok(body);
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
        JsonObject body = message("");
        body.add("data", data);
        return ok(body);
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

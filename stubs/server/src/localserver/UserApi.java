// Local stand-in for the app's servers: user-service (guest login, one-time codes, profile,
// consents, config, saved addresses and cards, tokens), static pages, and the login service's API.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import localserver.LocalServer.ApiError;
import localserver.LocalServer.Req;
import localserver.LocalServer.Resp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

final class UserApi {
    private UserApi() {}

    static void register(LocalServer s) {
        String u = "user-service/v20/";
        s.route("POST", u + "guest/login", UserApi::guestLogin);
        s.route("POST", u + "login/send-otp", r -> sendOtp(r, "LOGIN"));
        s.route("POST", u + "login/verify-otp", UserApi::verifyOtp);
        s.route("POST", u + "login/social-validate", UserApi::socialValidate);
        s.route("GET", u + "profile", r -> Resp.ok(List.of(profile(r))));
        s.route("POST", u + "profile", UserApi::createProfile);
        s.route("PUT", u + "profile/create", UserApi::createProfile);
        s.route("PUT", u + "profile/edit", UserApi::editProfile);
        s.route("DELETE", u + "profile", UserApi::deleteProfile);
        s.route("POST", u + "profile/delete/pre-check", UserApi::deletePreCheck);
        s.route("POST", u + "profile/add-number", UserApi::addNumber);
        s.route("POST", u + "profile/verifyAtBrand", UserApi::verifyAtBrand);
        s.route("POST", u + "user/logout", UserApi::logout);
        s.route("GET", u + "user/order-count", UserApi::orderCount);
        s.route("POST", u + "user/refresh-token", r -> refresh(r, "refresh", "access"));
        s.route("POST", u + "user/switch-country", UserApi::switchCountry);
        s.route("GET", u + "config", UserApi::config);
        s.route("GET", u + "config/serverTime", UserApi::serverTime);
        s.route("PUT", u + "consents/marketing", UserApi::marketingConsent);
        s.route("GET", u + "firebase/token", r -> Resp.ok(r.state.issue(uid(user(r)), "firebase", 3600)));
        // The app keeps every address listed here as a saved delivery address (My addresses, the delivery sheet); the
        // pickup, drive-thru, carhop and dine-in choices stay (orders name them) but are not listed.
        s.route("GET", u + "address/?", r -> Resp.ok(addresses(r.state, uid(user(r))).stream().filter(a -> "DELIVERY".equals(str(a, "addressType"))).toList()));
        s.route("POST", u + "address/?", UserApi::addAddress);
        s.route("PUT", u + "address/?", UserApi::editAddress);
        s.route("DELETE", u + "address/?", UserApi::deleteAddress);
        s.route("GET", u + "cards/?", UserApi::cards);
        s.route("DELETE", u + "cards/?", UserApi::deleteCard);
        s.route("GET", "user-service/content", UserApi::content);
        s.route("GET", "user-service/faq", UserApi::faq);
        s.route("GET", "user-service/(privacy-policy|terms-condition|lto-terms-condition)", r -> page(r, r.p(1).replace('-', '_').toUpperCase()));
        s.route("GET", "pages/([A-Z_]+)", r -> page(r, r.p(1)));
        // the login service (a sign-in stand-in: it answers with the identity the request names)
        s.route("GET", "user-service/v1/config", UserApi::loginConfig);
        s.route("POST", "user-service/v1/user/login", UserApi::loginServiceLogin);
        s.route("POST", "user-service/v1/user/verifyOtp", UserApi::loginServiceVerify);
        s.route("POST", "user-service/v1/[a-z]+-delete", UserApi::loginServiceDelete);
        s.route("GET", "user-service/v1/sso-info", UserApi::ssoInfo);
        s.route("GET", "auth-service/v1/auth/clientId", r -> Resp.ok(obj("clientId", "cl-" + sha512(String.valueOf(r.h("deviceid"))).substring(0, 16))));
        s.route("POST", "auth-service/v1/auth/refresh", r -> refresh(r, "refresh-login", "login", "refresh-loyalty", "loyalty"));
        // test-only: read the code the server "sent", as a person reads an SMS
        s.route("GET", "__test/otp", UserApi::testOtp);
        s.route("POST", "__test/clock", r -> {
            r.state.advanceClock(r.qi("advance", 0));
            return Resp.ok(obj("now", r.state.now()));
        });
        // test-only: hold a path's answers ms milliseconds (ms 0 ends the hold), as a slower service would
        s.route("POST", "__test/hold", r -> {
            if (r.qi("ms", 0) > 0) r.state.holds.put(r.q("path", ""), r.qi("ms", 0));
            else r.state.holds.remove(r.q("path", ""));
            return Resp.ok(null);
        });
        s.route("POST", "__test/expire-tokens", r -> {
            r.state.expireTokens(r.q("userId", ""));
            return Resp.ok(null);
        });
    }

    // ---- helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] == null ? null : LocalServer.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String str(JsonObject o, String... keys) {
        for (String k : keys)
            if (o != null && o.has(k) && !o.get(k).isJsonNull() && o.get(k).isJsonPrimitive() && !o.get(k).getAsString().isEmpty())
                return o.get(k).getAsString();
        return null;
    }

    static String uid(JsonObject user) {
        return user.get("id").getAsString();
    }

    /** The signed-in user (access token), or 401 as the app expects for an expired session. */
    static JsonObject user(Req r) {
        String id = r.state.userFor(r.bearer(), "access");
        if (id == null && r.path.contains("profile")) id = r.state.userFor(r.h("tempToken"), "login", "access");
        if (id == null) throw new ApiError(401, "Session expired");
        return r.state.users.get(id);
    }

    static JsonObject userOrNull(Req r) {
        String id = r.state.userFor(r.bearer(), "access");
        return id == null ? null : r.state.users.get(id);
    }

    static JsonObject view(JsonObject user) {
        JsonObject v = user.deepCopy();
        for (String k : new String[] {"deviceId", "socialIds", "fullPhnNo"}) v.remove(k);
        return v;
    }

    /** The user as the profile list carries it: with its country's full name, the name the app matches its own against. */
    private static JsonObject profile(Req r) {
        JsonObject v = view(user(r));
        v.addProperty("countryName", r.state.country(str(v, "country")).get("fullCountryName").getAsString());
        return v;
    }

    static String sha512(String s) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-512").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- sign-in ----

    private static Resp guestLogin(Req r) {
        JsonObject u = r.state.newUser(true, r.country(), r.h("deviceid"));
        Resp resp = Resp.ok(view(u));
        r.state.issueSession(uid(u), resp);
        return resp;
    }

    /** Makes and keeps a code for a phone (or an e-mail); the test endpoint reads it back. */
    static State.Otp makeOtp(Req r, String cCode, String phnNo, String email, String purpose) {
        State s = r.state;
        int digits = s.settings.get("otpDigits").getAsInt();
        State.Otp o = new State.Otp();
        o.otpId = s.newId("otp");
        o.code = String.format("%0" + digits + "d", s.random.nextInt((int) Math.pow(10, digits)));
        o.cCode = cCode == null ? "" : cCode.replaceAll("[^0-9]", "");
        o.phnNo = phnNo == null ? "" : State.fullPhone(o.cCode, phnNo).substring(o.cCode.length());
        o.phone = phnNo == null ? null : State.fullPhone(o.cCode, phnNo);
        o.email = email;
        o.purpose = purpose;
        o.expiresAt = s.now() + s.settings.get("otpTtlSeconds").getAsLong() * 1000;
        s.otps.put(o.otpId, o);
        return o;
    }

    /** The code as the user service answers it (OtpResponseData). */
    static JsonObject otpView(State.Otp o) {
        return obj("otpid", o.otpId, "cCode", o.cCode, "phnNo", o.phnNo, "email", o.email == null ? "" : o.email);
    }

    private static void checkPhone(Req r, String cCode, String phnNo) {
        if (phnNo == null || cCode == null) throw new ApiError(400, "Mobile number is required");
        JsonObject country = null;
        for (JsonElement e : r.state.countries())
            if (e.getAsJsonObject().get("defaultCCode").getAsString().equals(cCode.replaceAll("[^0-9]", ""))) country = e.getAsJsonObject();
        if (country == null) throw new ApiError(400, "This country code is not served");
        String local = State.fullPhone(cCode, phnNo).substring(cCode.replaceAll("[^0-9]", "").length());
        if (!local.matches(country.get("phnRegex").getAsString())) throw new ApiError(400, "Please enter a valid mobile number");
    }

    private static Resp sendOtp(Req r, String purpose) {
        JsonObject b = r.body();
        String cCode = str(b, "cCode"), phn = str(b, "phnNo"), email = str(b, "email");
        if (phn == null && email != null) return Resp.ok(otpView(makeOtp(r, null, null, email, "EMAIL")), "OTP sent");
        checkPhone(r, cCode, phn);
        return Resp.ok(otpView(makeOtp(r, cCode, phn, null, purpose)), "OTP sent");
    }

    /** Finds the live code for the request (by otpId, else by phone or e-mail) and checks it. */
    static State.Otp checkOtp(Req r, String otpId, String phone, String email, String code) {
        State s = r.state;
        State.Otp found = null;
        if (otpId != null) found = s.otps.get(otpId);
        else
            for (State.Otp o : s.otps.values())
                if ((phone != null && phone.equals(o.phone)) || (email != null && email.equalsIgnoreCase(o.email)))
                    if (found == null || o.expiresAt > found.expiresAt) found = o;
        if (found == null || found.expiresAt < s.now()) throw new ApiError(400, "OTP expired, please request a new one");
        if (++found.attempts > 5) throw new ApiError(400, "Too many attempts, please request a new OTP");
        if (code == null || !found.code.equals(code.trim())) throw new ApiError(400, "Invalid OTP");
        s.otps.remove(found.otpId);
        return found;
    }

    private static Resp verifyOtp(Req r) {
        State s = r.state;
        JsonObject b = r.body();
        String cCode = str(b, "cCode"), phn = str(b, "phnNo"), email = str(b, "email");
        String phone = phn == null ? null : State.fullPhone(cCode, phn);
        State.Otp otp = checkOtp(r, str(b, "otpId"), phone, phn == null ? email : null, str(b, "otp"));
        JsonObject current = userOrNull(r);
        JsonObject u;
        if (otp.phone == null) { // e-mail verification of the signed-in user
            if (current == null) throw new ApiError(401, "Session expired");
            current.addProperty("email", otp.email);
            current.addProperty("emailVerified", 1);
            u = current;
        } else {
            u = s.userByPhone(otp.cCode, otp.phnNo);
            boolean addNumber = "ADD_NUMBER".equals(otp.purpose) || "ADD_NUMBER".equals(str(b, "verifyOtpVia"));
            if (u != null && addNumber && current != null && u != current) throw new ApiError(400, "This number is linked to another account");
            if (u == null) {
                // a member still signed in on the device who logs in with a new number gets an account of its own
                if (current != null && !addNumber && "LOGIN".equals(otp.purpose) && current.get("isGuest").getAsInt() == 0) current = null;
                // a guest (or a signed-in user adding a number) keeps their account and cart
                u = current != null ? current : s.newUser(false, r.country(), r.h("deviceid"));
                s.setPhone(u, otp.cCode, otp.phnNo);
            }
            u.addProperty("isGuest", 0);
            u.addProperty("phnVerified", 1); // the code sent to this number was entered
            // a number added, or given on the profile form, is not how the user signed in
            if (!"ADD_NUMBER".equals(otp.purpose) && !"PROFILE".equals(otp.purpose)) u.addProperty("medium", "OTP");
        }
        finishProfileState(u);
        Resp resp = Resp.ok(view(u), "OTP verified");
        s.issueSession(uid(u), resp);
        return resp;
    }

    static void finishProfileState(JsonObject u) {
        boolean complete = !u.get("name").getAsString().isEmpty() && !u.get("phnNo").getAsString().isEmpty();
        u.addProperty("newUser", !complete);
        u.addProperty("profileStep", complete ? 1 : 0); // the app: 1 = signed in, 0 = the profile is still to be created
    }

    /** Social sign-in stand-in: the provider's id, e-mail and name are taken as the request names them. */
    private static Resp socialValidate(Req r) {
        State s = r.state;
        JsonObject b = r.body();
        String provider = str(b, "provider"), socialId = str(b, "socialId"), email = str(b, "email");
        if (socialId == null) throw new ApiError(400, "Social id is required");
        String key = (provider == null ? "social" : provider.toLowerCase()) + ":" + socialId;
        JsonObject u = null;
        for (JsonObject x : s.users.values()) {
            JsonArray ids = x.getAsJsonArray("socialIds");
            if (ids != null && ids.contains(new com.google.gson.JsonPrimitive(key))) u = x;
            else if (u == null && email != null && email.equalsIgnoreCase(str(x, "email")) && x.get("isGuest").getAsInt() == 0) u = x;
        }
        if (u == null) {
            JsonObject current = userOrNull(r);
            u = current != null ? current : s.newUser(false, r.country(), r.h("deviceid"));
            if (email != null) {
                u.addProperty("email", email);
                u.addProperty("emailVerified", 1);
            }
            if (str(b, "name") != null) u.addProperty("name", str(b, "name"));
        }
        if (!u.has("socialIds")) u.add("socialIds", new JsonArray());
        if (!u.getAsJsonArray("socialIds").contains(new com.google.gson.JsonPrimitive(key))) u.getAsJsonArray("socialIds").add(key);
        u.addProperty("isGuest", 0);
        u.addProperty("medium", provider == null ? "SOCIAL" : provider.toUpperCase());
        finishProfileState(u);
        Resp resp = Resp.ok(view(u));
        s.issueSession(uid(u), resp);
        return resp;
    }

    private static Resp createProfile(Req r) {
        State s = r.state;
        JsonObject u = user(r), b = r.body();
        // the sign-on account just verified (its token in tempToken) is the one getting the profile, not a guest session
        String signOn = s.userFor(r.h("tempToken"), "login");
        if (signOn != null) u = s.users.get(signOn);
        // a sign-on account made at the brand in the app's country: the profile of that country (as verifyAtBrand)
        if (signOn != null && r.h("country") != null) u.addProperty("country", r.country());
        String name = str(b, "name"), email = str(b, "email"), cCode = str(b, "cCode"), phn = str(b, "phnNo");
        if (name == null || name.isBlank()) throw new ApiError(400, "Please enter your name");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "Please enter a valid email");
        if (phn != null && cCode != null) {
            JsonObject other = s.userByPhone(cCode, phn);
            if (other != null && other != u) throw new ApiError(400, "This number is linked to another account");
            if (u.get("phnNo").getAsString().isEmpty()) {
                checkPhone(r, cCode, phn);
                s.setPhone(u, cCode, phn);
                u.addProperty("phnVerified", 0);
            }
        }
        u.addProperty("name", name.trim());
        if (email != null) u.addProperty("email", email);
        // ProfileRequest names the marketing opt-in isOptedIn, ProfileRequestAMR enableMarketingConsent
        String consent = str(b, "isOptedIn") != null ? str(b, "isOptedIn") : str(b, "enableMarketingConsent");
        if (consent != null) u.getAsJsonObject("consents").getAsJsonObject("marketing").addProperty("accepted", Boolean.parseBoolean(consent));
        u.addProperty("isGuest", 0);
        finishProfileState(u);
        JsonObject saved = view(u);
        // neither the number nor the e-mail verified: the app opens the code screen with this code's otpId
        if (u.get("phnVerified").getAsInt() != 1 && u.get("emailVerified").getAsInt() != 1 && !u.get("phnNo").getAsString().isEmpty())
            saved.addProperty("otpId", makeOtp(r, str(u, "cCode"), str(u, "phnNo"), null, "PROFILE").otpId);
        Resp resp = Resp.ok(saved, "Profile saved");
        s.issueSession(uid(u), resp);
        return resp;
    }

    private static Resp editProfile(Req r) {
        JsonObject u = user(r);
        String name = str(r.body(), "name");
        if (name == null || name.isBlank()) throw new ApiError(400, "Please enter your name");
        u.addProperty("name", name.trim());
        finishProfileState(u);
        return Resp.ok(view(u), "Profile updated");
    }

    private static Resp deletePreCheck(Req r) {
        JsonObject u = user(r);
        for (State.Order o : r.state.orders.values())
            if (o.userId.equals(uid(u)) && OrderApi.isActive(r.state, o))
                throw new ApiError(403, "You have an order in progress. Please try again once it is delivered.");
        return Resp.ok(obj("canDelete", true));
    }

    private static Resp deleteProfile(Req r) {
        deletePreCheck(r);
        JsonObject u = user(r);
        String id = uid(u);
        r.state.users.remove(id);
        r.state.userByPhone.values().removeIf(id::equals);
        r.state.tokens.values().removeIf(t -> t.userId().equals(id));
        r.state.addresses.remove(id);
        r.state.cards.remove(id);
        r.state.members.remove(id);
        return Resp.ok(null, "Account deleted");
    }

    private static Resp addNumber(Req r) {
        JsonObject u = user(r), b = r.body();
        String cCode = str(b, "cCode"), phn = str(b, "phnNo");
        checkPhone(r, cCode, phn);
        JsonObject other = r.state.userByPhone(cCode, phn);
        if (other != null && other != u) throw new ApiError(400, "This number is linked to another account");
        return Resp.ok(otpView(makeOtp(r, cCode, phn, null, "ADD_NUMBER")), "OTP sent");
    }

    /** Accepts the login service's token (header tempToken) for the phone it was issued to. */
    private static Resp verifyAtBrand(Req r) {
        State s = r.state;
        String id = s.userFor(r.h("tempToken"), "login");
        if (id == null) throw new ApiError(401, "Session expired");
        JsonObject u = s.users.get(id);
        String full = str(r.body(), "fullPhnNo");
        if (full != null && !full.replaceAll("[^0-9]", "").equals(str(u, "fullPhnNo"))) throw new ApiError(400, "Mobile number does not match");
        u.addProperty("isGuest", 0);
        // signed in at the brand in the app's country: the profile of that country
        if (r.h("country") != null) u.addProperty("country", r.country());
        u.addProperty("medium", str(r.body(), "createProfileVia") == null ? "OTP" : str(r.body(), "createProfileVia"));
        finishProfileState(u);
        Resp resp = Resp.ok(view(u));
        s.issueSession(id, resp);
        return resp;
    }

    private static Resp logout(Req r) {
        JsonObject u = user(r);
        r.state.tokens.values().removeIf(t -> t.userId().equals(uid(u)) && (t.kind().equals("access") || t.kind().equals("refresh")));
        return Resp.ok(null, "Logged out");
    }

    private static Resp orderCount(Req r) {
        String id = uid(user(r));
        long n = r.state.orders.values().stream().filter(o -> o.userId.equals(id) && o.cancelledAt == 0).count();
        return Resp.ok(obj("ordersCount", n));
    }

    /** Swaps a live refresh token (Authorization header) for a new pair of the matching kind. */
    private static Resp refresh(Req r, String... refreshAndAccessKinds) {
        State s = r.state;
        State.Token t = s.tokens.get(r.bearer());
        for (int i = 0; i < refreshAndAccessKinds.length; i += 2) {
            if (t == null || t.expiresAt() < s.now() || !t.kind().equals(refreshAndAccessKinds[i]) || !s.users.containsKey(t.userId())) continue;
            s.tokens.remove(r.bearer());
            Resp resp = Resp.ok(null, "Token refreshed");
            resp.header("accessToken", s.issue(t.userId(), refreshAndAccessKinds[i + 1], s.settings.get("tokenTtlSeconds").getAsLong()));
            resp.header("refreshToken", s.issue(t.userId(), refreshAndAccessKinds[i], s.settings.get("refreshTtlSeconds").getAsLong()));
            return resp;
        }
        throw new ApiError(401, "Session expired");
    }

    private static Resp switchCountry(Req r) {
        JsonObject u = user(r);
        u.addProperty("country", r.state.countryCode(str(r.body(), "country")));
        return Resp.ok(view(u));
    }

    // ---- config ----

    private static Resp config(Req r) {
        State s = r.state;
        JsonObject c = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : s.countries()) {
            JsonObject country = e.getAsJsonObject().deepCopy();
            // the settings every country carries (countries.json countryDefaults) unless its own entry sets them
            for (String k : s.countriesDoc.getAsJsonObject("countryDefaults").keySet())
                if (!country.has(k)) country.add(k, s.countriesDoc.getAsJsonObject("countryDefaults").get(k).deepCopy());
            // the partner's web tracking page lies on this server
            if (country.has("riderTrackingConfig")) country.getAsJsonObject("riderTrackingConfig").addProperty("webViewUrl",
                    s.withBase(country.getAsJsonObject("riderTrackingConfig").get("webViewUrl").getAsString()));
            list.add(country);
        }
        c.add("contrySpecificValidation", list);
        JsonObject blob = s.countriesDoc.getAsJsonObject("blobBaseUrl").deepCopy();
        for (String k : blob.keySet().toArray(new String[0])) blob.addProperty(k, s.withBase(blob.get(k).getAsString()));
        c.add("blobBaseUrl", blob);
        c.add("solmeNo", s.countriesDoc.get("solmeNo"));
        c.add("errorMessages", s.countriesDoc.get("errorMessages"));
        // the reasons the feedback screens offer: the titles of the feedback config's options
        JsonArray reasons = new JsonArray();
        for (JsonElement e : OrderApi.localized(s.pages.get("feedbackConfig"), r.lang()).getAsJsonObject().getAsJsonArray("options")) reasons.add(e.getAsJsonObject().get("title"));
        c.add("feedbackReasons", obj("reasons", reasons));
        return Resp.ok(c);
    }

    private static Resp serverTime(Req r) {
        return Resp.ok(obj("serverTime", r.state.now()));
    }

    private static Resp marketingConsent(Req r) {
        JsonObject u = user(r);
        String x = str(r.body(), "status");
        if (x == null) throw new ApiError(400, "Consent status is required");
        JsonObject marketing = u.getAsJsonObject("consents").getAsJsonObject("marketing");
        marketing.addProperty("accepted", x.equalsIgnoreCase("true") || x.equals("1"));
        return Resp.ok(obj("marketing", marketing));
    }

    // ---- addresses and cards ----

    static List<JsonObject> addresses(State s, String userId) {
        return s.addresses.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    static JsonObject address(State s, String userId, String addressId) {
        if (addressId == null) return null;
        for (JsonObject a : addresses(s, userId)) if (a.get("id").getAsString().equals(addressId)) return a;
        return null;
    }

    /**
     * RegisterAddressRequest (a pin and up to eight address lines) saves a delivery address, which must lie in a
     * delivery area; StoreRegisterRequest (storeId, addressSubType, name) saves a store as a pickup-type address.
     */
    private static Resp addAddress(Req r) {
        State s = r.state;
        JsonObject u = user(r), b = r.body(), a;
        if (!b.has("latitude")) {
            JsonObject store = CatalogApi.storeOrFail(s, b.has("storeId") ? b.get("storeId").getAsInt() : 0);
            int id = store.get("storeId").getAsInt();
            String mode = str(b, "addressSubType") == null ? "STORE" : str(b, "addressSubType").toUpperCase();
            a = obj("storeId", id, "cityId", store.get("cityId").getAsInt(), "areaId", CatalogApi.areaOf(s, id), "country", store.get("country").getAsString(),
                    "description", str(b, "name") != null ? str(b, "name") : CatalogApi.storeName(store, r.lang()),
                    "startTime", store.get("startTime").getAsString(), "endTime", store.get("endTime").getAsString(),
                    "addressType", CatalogApi.addressType(mode), "addressSubType", mode);
        } else {
            // The lines in the order the address sheet sends them (StoreDetailsObserver), each kept in the Address field
            // the saved-address row reads; line 8 (building, villa or compound) only says which of them were asked for.
            String[] fields = {"description", "buildingName", "flatNum", "tag", "deliveryInstructions", "villaName", "compoundName"};
            a = new JsonObject();
            for (int i = 1; i <= fields.length; i++) if (str(b, "line" + i) != null) a.addProperty(fields[i - 1], str(b, "line" + i));
            placeDelivery(s, a, b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble());
        }
        a.addProperty("id", s.newId("a"));
        a.addProperty("updatedAt", s.now());
        addresses(s, uid(u)).removeIf(x -> x.has("storeId") && a.has("storeId") && !a.has("lat") && !x.has("lat")
                && x.get("storeId").getAsInt() == a.get("storeId").getAsInt() && str(x, "addressSubType").equals(str(a, "addressSubType")));
        addresses(s, uid(u)).add(0, a);
        return Resp.ok(a, "Address saved");
    }

    /** Puts a delivery address at the pin: its delivery area, that area's city and store. */
    private static void placeDelivery(State s, JsonObject a, double lat, double lng) {
        JsonObject area = Geo.areaAt(s, lat, lng);
        if (area == null) throw new ApiError(400, "Sorry, we do not deliver to this location yet");
        a.addProperty("lat", lat);
        a.addProperty("lng", lng);
        a.addProperty("areaId", area.get("areaId").getAsInt());
        a.addProperty("cityId", area.get("cityId").getAsInt());
        a.addProperty("storeId", area.get("storeId").getAsInt());
        a.addProperty("country", s.store(area.get("storeId").getAsInt()).get("country").getAsString());
        a.addProperty("addressType", "DELIVERY");
        a.addProperty("addressSubType", "DELIVERY");
    }

    /** EditAddressRequest carries no fields yet, so the update is read in the saved address's own shape (Address). */
    private static Resp editAddress(Req r) {
        JsonObject u = user(r), b = r.body();
        JsonObject a = address(r.state, uid(u), str(b, "id"));
        if (a == null) throw new ApiError(404, "Address not found");
        for (String k : new String[] {"description", "flatNum", "floorNum", "buildingName", "villaName", "compoundName", "streetName", "howToReach", "tag",
                "deliveryInstructions"})
            if (b.has(k)) a.add(k, b.get(k));
        if (a.has("lat") && str(b, "lat") != null) placeDelivery(r.state, a, b.get("lat").getAsDouble(), b.get("lng").getAsDouble());
        a.addProperty("updatedAt", r.state.now());
        return Resp.ok(a, "Address updated");
    }

    private static Resp deleteAddress(Req r) {
        JsonObject u = user(r);
        String id = r.q("addressId");
        if (!addresses(r.state, uid(u)).removeIf(a -> a.get("id").getAsString().equals(id))) throw new ApiError(404, "Address not found");
        return Resp.ok(null, "Address deleted");
    }

    private static Resp cards(Req r) {
        List<JsonObject> list = r.state.cards.computeIfAbsent(uid(user(r)), k -> new ArrayList<>());
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return Resp.ok(obj("cards", a));
    }

    private static Resp deleteCard(Req r) {
        String token = r.q("token");
        if (!r.state.cards.computeIfAbsent(uid(user(r)), k -> new ArrayList<>()).removeIf(c -> c.get("token").getAsString().equals(token)))
            throw new ApiError(404, "Card not found");
        return Resp.ok(true);
    }

    // ---- pages ----

    private static Resp content(Req r) {
        String type = r.q("type", "TERMS_CONDITION").toUpperCase();
        JsonObject p = r.state.pages.getAsJsonObject("pages").getAsJsonObject(type);
        if (p == null) throw new ApiError(404, "Page not found");
        return Resp.ok(obj("type", type, "title", State.text(p.get("title"), r.lang()), "url", r.state.baseUrl + "pages/" + type + "?language=" + r.lang()));
    }

    private static Resp page(Req r, String type) {
        JsonObject p = r.state.pages.getAsJsonObject("pages").getAsJsonObject(type);
        if (p == null) return Resp.raw(404, "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        String lang = r.q("language", r.lang());
        String html = "<!DOCTYPE html><html lang=\"" + lang + "\"" + (lang.equals("ar") ? " dir=\"rtl\"" : "") + "><head><meta charset=\"utf-8\"><title>"
                + esc(State.text(p.get("title"), lang)) + "</title></head><body><h1>" + esc(State.text(p.get("title"), lang)) + "</h1><p>"
                + esc(State.text(p.get("body"), lang)) + "</p></body></html>";
        return Resp.raw(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Resp faq(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.state.pages.getAsJsonArray("faq")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray qs = new JsonArray();
            for (JsonElement q : c.getAsJsonArray("questions"))
                // a question the app asks for by its own id (the Lightning Pay FAQ id) carries it; the others are numbered in their category
                qs.add(obj("id", q.getAsJsonObject().has("id") ? q.getAsJsonObject().get("id").getAsString() : c.get("id").getAsInt() + "." + (qs.size() + 1), "ques", State.text(q.getAsJsonObject().get("question"), r.lang()),
                        "ans", State.text(q.getAsJsonObject().get("answer"), r.lang())));
            out.add(obj("category", State.text(c.get("category"), r.lang()), "questionair", qs));
        }
        return Resp.ok(out);
    }

    // ---- the login service ----

    private static Resp loginConfig(Req r) {
        State s = r.state;
        JsonObject c = obj("otpDigits", s.settings.get("otpDigits").getAsInt(), "maxPopupCounter", 3, "byPassOTP", 0, "locationVicinity", 500,
                "imageBaseUrl", s.baseUrl + "assets/", "ImageSasToken", "sv=local", "partnerBrandUrl", s.baseUrl + "pages/ABOUT_US",
                "manageAmrAccUrl", s.baseUrl + "pages/ABOUT_US");
        for (String k : new String[] {"amrBenefitsAtLogin", "amrBenifits"}) c.add(k, new JsonArray());
        // the texts, consents and benefits the login part shows (countries.json solmeNoConfig)
        for (String k : s.countriesDoc.getAsJsonObject("solmeNoConfig").keySet()) c.add(k, s.countriesDoc.getAsJsonObject("solmeNoConfig").get(k).deepCopy());
        return Resp.ok(c);
    }

    private static Resp loginServiceLogin(Req r) {
        State s = r.state;
        JsonObject b = r.body();
        String cCode = str(b, "cCode"), phn = str(b, "phnNo");
        checkPhone(r, cCode, phn);
        JsonObject u = s.userByPhone(cCode, phn);
        String deviceId = r.h("deviceid");
        if (u != null && deviceId != null && deviceId.equals(str(u, "deviceId"))) {
            // a known account on a known device signs in straight away
            String token = s.issue(uid(u), "login", s.settings.get("tokenTtlSeconds").getAsLong());
            Resp resp = Resp.status(200, obj("otpId", "", "fullPhnNo", str(u, "fullPhnNo"), "cCode", str(u, "cCode"), "phnNo", str(u, "phnNo"),
                    "_id", uid(u), "accessToken", token, "firstLogin", false), "Success");
            resp.header("accessToken", token).header("refreshToken", s.issue(uid(u), "refresh-login", s.settings.get("refreshTtlSeconds").getAsLong()));
            return resp;
        }
        State.Otp o = makeOtp(r, cCode, phn, null, "LOGIN_SERVICE");
        return Resp.status(201, obj("otpId", o.otpId, "fullPhnNo", o.phone, "cCode", o.cCode, "phnNo", o.phnNo, "_id", u == null ? "" : uid(u),
                "accessToken", "", "firstLogin", u == null), "OTP sent");
    }

    private static Resp loginServiceVerify(Req r) {
        State s = r.state;
        State.Otp o = checkOtp(r, str(r.body(), "otpId"), null, null, str(r.body(), "otp"));
        JsonObject u = s.userByPhone(o.cCode, o.phnNo);
        boolean existing = u != null && !u.get("name").getAsString().isEmpty();
        if (u == null) {
            u = s.newUser(false, r.country(), r.h("deviceid"));
            s.setPhone(u, o.cCode, o.phnNo);
        }
        if (r.h("deviceid") != null) u.addProperty("deviceId", r.h("deviceid"));
        String token = s.issue(uid(u), "login", s.settings.get("tokenTtlSeconds").getAsLong());
        Resp resp = Resp.status(existing ? 200 : 211, obj("otpId", o.otpId, "fullPhnNo", o.phone, "cCode", o.cCode, "phnNo", o.phnNo,
                "firstLogin", !existing), existing ? "Success" : "Create your profile");
        resp.header("accessToken", token).header("refreshToken", s.issue(uid(u), "refresh-login", s.settings.get("refreshTtlSeconds").getAsLong()));
        return resp;
    }

    private static Resp loginServiceDelete(Req r) {
        State s = r.state;
        String id = s.userFor(r.bearer(), "login");
        if (id == null) throw new ApiError(401, "Session expired");
        JsonObject u = s.users.get(id);
        s.tokens.values().removeIf(t -> t.userId().equals(id) && (t.kind().equals("login") || t.kind().equals("refresh-login")));
        u.addProperty("deviceId", "");
        return Resp.ok(obj("data", obj("otpId", "", "fullPhnNo", str(u, "fullPhnNo"), "cCode", str(u, "cCode"), "phnNo", str(u, "phnNo"))));
    }

    /** Checks amid = Base64(SHA-512("deviceid|t|salt")) and lists the accounts signed in on that device. */
    private static Resp ssoInfo(Req r) {
        State s = r.state;
        String deviceId = r.h("deviceid"), t = r.h("t"), amid = r.h("amid");
        String salt = s.countriesDoc.getAsJsonObject("solmeNo").get("key").getAsString();
        if (deviceId == null || t == null || amid == null || !amid.trim().equals(sha512(deviceId + "|" + t + "|" + salt)))
            throw new ApiError(401, "Invalid signature");
        JsonArray logins = new JsonArray();
        for (JsonObject u : s.users.values())
            if (deviceId.equals(str(u, "deviceId")) && !u.get("phnNo").getAsString().isEmpty())
                logins.add(obj("_id", uid(u), "fullPhnNo", str(u, "fullPhnNo"), "cCode", str(u, "cCode"), "phnNo", str(u, "phnNo"),
                        "email", u.get("email").getAsString(), "name", u.get("name").getAsString()));
        return Resp.ok(obj("logins", logins));
    }

    private static Resp testOtp(Req r) {
        String mobile = r.q("mobile"), email = r.q("email");
        State.Otp best = null;
        for (Iterator<State.Otp> it = r.state.otps.values().iterator(); it.hasNext(); ) {
            State.Otp o = it.next();
            boolean match = (email != null && email.equalsIgnoreCase(o.email))
                    || (mobile != null && o.phone != null && (o.phone.equals(mobile.replaceAll("[^0-9]", "")) || o.phnNo.equals(mobile.replaceAll("[^0-9]", ""))));
            if (match && (best == null || o.expiresAt > best.expiresAt)) best = o;
        }
        if (best == null) throw new ApiError(404, "No code was sent to " + (mobile != null ? mobile : email));
        return Resp.ok(obj("code", best.code, "otpId", best.otpId, "expiresAt", best.expiresAt));
    }
}

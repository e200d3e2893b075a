// Local stand-in for the app's servers: the in-memory state (seed data, users, tokens, codes,
// addresses, carts, orders, loyalty members) and the clock that moves orders along.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class State {
    /** Prefix of token owners that are services, not users (the rider API's token). */
    static final String SYSTEM = "system:";
    final Path dataDir;
    final JsonObject settings, countriesDoc, storesDoc, menu, home, promotions, loyalty, pages;
    String baseUrl = "http://127.0.0.1/";
    private long clockOffsetMs;
    /** The real time at which the clock was stopped (0 = it keeps real time). */
    private long stoppedAt;
    final SecureRandom random = new SecureRandom();
    private int sequence = 1000;
    /** The last cartUpdatedAt a cart save handed out (OrderApi.saveCart). */
    long lastCartUpdatedAt;

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> userByPhone = new HashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, List<JsonObject>> addresses = new HashMap<>();
    final Map<String, List<JsonObject>> cards = new HashMap<>();
    final Map<String, JsonObject> carts = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, JsonObject> members = new HashMap<>();
    /** Facebook accounts by access token (the Graph API stand-in, GraphApi). */
    final Map<String, JsonObject> facebookAccounts = new HashMap<>();
    final Map<String, JsonObject> chats = new LinkedHashMap<>();
    final List<JsonObject> riderRatings = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, Integer> searchCounts = new HashMap<>();
    /** Paths whose answers a test holds, in ms (POST __test/hold); read outside the lock (LocalServer.dispatch). */
    final Map<String, Integer> holds = new java.util.concurrent.ConcurrentHashMap<>();

    /** kind: access, refresh (main API), login (login service), loyalty, rider. */
    record Token(String userId, String kind, long expiresAt) {}

    static final class Otp {
        String otpId, code, phone, cCode, phnNo, email, purpose;
        long expiresAt;
        int attempts;
    }

    static final class Order {
        String id, orderId, userId, orderType, paymentMethodId, paymentStatus = "UNPAID";
        JsonObject info;
        long placedAt, startAt, advanceTime, paidAt, cancelledAt, deliveredAt;
        boolean cashLike, pointsAwarded, dismissed, favorite;
        JsonObject rating;
        /** Sessions (user ids) that found the order by its number and phone: they may read it. */
        final java.util.Set<String> trackedBy = new java.util.HashSet<>();
    }

    State(Path dataDir) {
        this.dataDir = dataDir;
        settings = load("settings.json");
        countriesDoc = load("countries.json");
        storesDoc = load("stores.json");
        menu = load("menu.json");
        home = load("home.json");
        promotions = load("promotions.json");
        loyalty = load("loyalty.json");
        pages = load("pages.json");
    }

    /** The data folder: system property localserver.data, else stubs/server/data under this or a parent folder. */
    static Path findDataDir() {
        String prop = System.getProperty("localserver.data");
        if (prop != null) return Paths.get(prop);
        Path dir = Paths.get("").toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            Path p = d.resolve("stubs/server/data");
            if (Files.isDirectory(p)) return p;
        }
        return dir.resolve("stubs/server/data");
    }

    private JsonObject load(String name) {
        try {
            return JsonParser.parseString(Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + dataDir.resolve(name), e);
        }
    }

    // ---- clock and ids ----

    public long now() {
        return (stoppedAt > 0 ? stoppedAt : System.currentTimeMillis()) + clockOffsetMs;
    }

    /** Stops the clock where it stands: from then on only advanceClock moves it (tests start it so). */
    public synchronized void stopClock() {
        if (stoppedAt == 0) stoppedAt = System.currentTimeMillis();
    }

    /** Moves the server clock forward (tests use it instead of waiting for orders to advance). */
    public void advanceClock(long seconds) {
        clockOffsetMs += seconds * 1000L;
    }

    String newId(String prefix) {
        return prefix + Long.toString(now(), 36) + Integer.toString(random.nextInt(1 << 20), 36);
    }

    int nextSequence() {
        return ++sequence;
    }

    String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // ---- tokens ----

    String issue(String userId, String kind, long ttlSeconds) {
        String t = newToken();
        tokens.put(t, new Token(userId, kind, now() + ttlSeconds * 1000L));
        return t;
    }

    /** The user id for a live token of one of the kinds, or null. */
    String userFor(String token, String... kinds) {
        if (token == null) return null;
        Token t = tokens.get(token);
        if (t == null || t.expiresAt < now()) return null;
        for (String k : kinds) if (k.equals(t.kind)) return users.containsKey(t.userId) || t.userId.startsWith(SYSTEM) ? t.userId : null;
        return null;
    }

    /** Issues an access/refresh pair and puts them in the response headers the apps read. */
    void issueSession(String userId, LocalServer.Resp r) {
        r.header("accessToken", issue(userId, "access", settings.get("tokenTtlSeconds").getAsLong()));
        r.header("refreshToken", issue(userId, "refresh", settings.get("refreshTtlSeconds").getAsLong()));
    }

    /** Makes every token of the user expire now (a test's way to see the refresh path). */
    public void expireTokens(String userId) {
        tokens.replaceAll((k, t) -> t.userId.equals(userId) && t.kind.equals("access") ? new Token(t.userId, t.kind, 0) : t);
    }

    // ---- users ----

    JsonObject newUser(boolean guest, String country, String deviceId) {
        JsonObject u = new JsonObject();
        String id = newId("u");
        u.addProperty("id", id);
        u.addProperty("isGuest", guest ? 1 : 0);
        u.addProperty("name", "");
        u.addProperty("email", "");
        u.addProperty("phnNo", "");
        u.addProperty("cCode", "");
        u.addProperty("countryCode", "");
        u.addProperty("country", country);
        u.addProperty("phnVerified", 0);
        u.addProperty("emailVerified", 0);
        u.addProperty("medium", guest ? "GUEST" : "OTP");
        u.addProperty("cartId", newId("c"));
        u.addProperty("profileStep", 0);
        u.addProperty("newUser", true);
        u.addProperty("isBlockedLightningCms", false);
        u.addProperty("deviceId", deviceId == null ? "" : deviceId);
        JsonObject marketing = new JsonObject(), consents = new JsonObject();
        marketing.addProperty("accepted", false);
        consents.add("marketing", marketing);
        u.add("consents", consents);
        users.put(id, u);
        return u;
    }

    static String fullPhone(String cCode, String phnNo) {
        String c = cCode == null ? "" : cCode.replaceAll("[^0-9]", "");
        String p = phnNo == null ? "" : phnNo.replaceAll("[^0-9]", "");
        if (!c.isEmpty() && p.startsWith(c) && p.length() > 8) p = p.substring(c.length());
        return c + p;
    }

    JsonObject userByPhone(String cCode, String phnNo) {
        String id = userByPhone.get(fullPhone(cCode, phnNo));
        return id == null ? null : users.get(id);
    }

    void setPhone(JsonObject user, String cCode, String phnNo) {
        String c = cCode.replaceAll("[^0-9]", "");
        String full = fullPhone(c, phnNo);
        user.addProperty("cCode", c);
        user.addProperty("countryCode", c);
        user.addProperty("phnNo", full.substring(c.length()));
        user.addProperty("fullPhnNo", full);
        user.addProperty("phnVerified", 1);
        userByPhone.put(full, user.get("id").getAsString());
    }

    // ---- seed data look-ups ----

    JsonArray countries() {
        return countriesDoc.getAsJsonArray("countries");
    }

    /** Normalises a country header/query (QA, QAT, Qatar, 974) to the two-letter code; unknown → first country. */
    String countryCode(String any) {
        if (any != null) {
            String a = any.trim();
            for (JsonElement e : countries()) {
                JsonObject c = e.getAsJsonObject();
                for (String k : new String[] {"country", "shortCountryName", "fullCountryName", "defaultCCode", "countryAr"})
                    if (c.has(k) && c.get(k).getAsString().equalsIgnoreCase(a)) return c.get("country").getAsString();
            }
        }
        return countries().get(0).getAsJsonObject().get("country").getAsString();
    }

    JsonObject country(String code) {
        for (JsonElement e : countries())
            if (e.getAsJsonObject().get("country").getAsString().equals(code)) return e.getAsJsonObject();
        return countries().get(0).getAsJsonObject();
    }

    JsonArray stores() {
        return storesDoc.getAsJsonArray("stores");
    }

    JsonArray areas() {
        return storesDoc.getAsJsonArray("areas");
    }

    JsonObject store(int storeId) {
        for (JsonElement e : stores()) if (e.getAsJsonObject().get("storeId").getAsInt() == storeId) return e.getAsJsonObject();
        return null;
    }

    JsonObject storeByNumber(String no) {
        for (JsonElement e : stores()) if (e.getAsJsonObject().get("sdmStoreNo").getAsString().equalsIgnoreCase(no)) return e.getAsJsonObject();
        return null;
    }

    JsonObject city(int cityId) {
        for (JsonElement e : storesDoc.getAsJsonArray("cities")) if (e.getAsJsonObject().get("cityId").getAsInt() == cityId) return e.getAsJsonObject();
        return null;
    }

    JsonObject product(int id) {
        for (JsonElement e : menu.getAsJsonArray("products")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject addon(int id) {
        for (JsonElement e : menu.getAsJsonArray("addons")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject category(int id) {
        for (JsonElement e : menu.getAsJsonArray("categories")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject priceConfig(String id) {
        for (JsonElement e : menu.getAsJsonArray("priceConfigs"))
            if (e.getAsJsonObject().get("priceConfig").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    JsonObject menuConfigForCountry(String country) {
        for (JsonElement e : menu.getAsJsonArray("menuConfigs"))
            if (e.getAsJsonObject().get("country").getAsString().equals(country)) return e.getAsJsonObject();
        return menu.getAsJsonArray("menuConfigs").get(0).getAsJsonObject();
    }

    /** The menu a store serves: its own (stores.json menuConfigId), else its country's; the country's with no store. */
    String menuConfigIdFor(JsonObject store, String country) {
        return store != null && store.has("menuConfigId") ? store.get("menuConfigId").getAsString() : menuConfigForCountry(country).get("menuConfigId").getAsString();
    }

    /** Price config id for a country and order type (delivery prices differ from the rest). */
    String priceConfigFor(String country, String orderType) {
        JsonObject pcs = menuConfigForCountry(country).getAsJsonObject("priceConfigs");
        String key = orderType != null && orderType.equalsIgnoreCase("DELIVERY") ? "DELIVERY" : "default";
        return pcs.get(key).getAsString();
    }

    /** A product's unit price under a price config: base price × factor, rounded to the country's decimals. */
    double price(double base, String priceConfigId) {
        JsonObject pc = priceConfig(priceConfigId);
        double factor = pc == null ? 1 : pc.get("factor").getAsDouble();
        int decimals = pc == null ? 2 : country(pc.get("country").getAsString()).get("decimal").getAsInt();
        return round(base * factor, decimals);
    }

    static double round(double v, int decimals) {
        double f = Math.pow(10, decimals);
        return Math.round(v * f) / f;
    }

    /** The localized text of {"en":..,"ar":..} (or the plain string). */
    static String text(JsonElement e, String lang) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) return e.getAsString();
        JsonObject o = e.getAsJsonObject();
        return o.has(lang) ? o.get(lang).getAsString() : o.has("en") ? o.get("en").getAsString() : "";
    }

    /** Replaces {base} in seed strings with this server's base URL. */
    String withBase(String s) {
        return s.replace("{base}", baseUrl);
    }

    String asset(String relative) {
        return baseUrl + "assets/" + relative;
    }
}

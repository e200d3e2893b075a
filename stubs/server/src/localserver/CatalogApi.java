// Local stand-in for the app's servers: location-service (stores, areas, nearest store), menu-service,
// sync-service (home widgets, tags), deeplink-service, chat-service, maps (geocoding, directions) and
// the static assets the app loads (images, lottie files).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import localserver.LocalServer.ApiError;
import localserver.LocalServer.Req;
import localserver.LocalServer.Resp;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static localserver.UserApi.obj;

/**
 * Every handler here reads the shared State through the Req it gets and returns a Resp. A request
 * it cannot serve throws ApiError with an HTTP status and a message, so no handler builds its own
 * error body. The JSON answers are built with obj from alternating key and value arguments, under
 * the field names the app's models read.
 */
final class CatalogApi {
    private CatalogApi() {}

    /**
     * Capture groups in a route's pattern are read back with r.p(n) in the order the groups open.
     * In "store/nearest(-store)?" the optional group is group 1, so both "store/nearest" and
     * "store/nearest-store" reach nearest.
     */
    static void register(LocalServer s) {
        String l = "location-service/v20/", m = "menu-service/v20/";
        s.route("GET", "location-service/v20/location", r -> pickupLocations(r, r.country(), r.lang()));
        // The blob form takes its country from the second path segment through State.countryCode.
        // Its language is the third segment: "AR-SA" lowercases to "ar-sa" and gives "ar", and any
        // other value gives "en".
        s.route("GET", "location-service/v20/location/blob/([^/]+)/([^/]+)/([^/]+)", r -> pickupLocations(r, r.state.countryCode(r.p(2)), r.p(3).toLowerCase().startsWith("ar") ? "ar" : "en"));
        s.route("GET", l + "location/validate", CatalogApi::validate);
        s.route("GET", l + "store/detail", CatalogApi::storeDetail);
        s.route("GET", l + "store/nearest(-store)?", CatalogApi::nearest);
        // storeId defaults to 0 when it is absent, and an id with no store ends in a 404 from
        // storeOrFail before prepMinutes runs.
        s.route("GET", l + "store/prepTime", r -> Resp.ok(obj("prepTime", prepMinutes(r.state, storeOrFail(r.state, r.qi("storeId", 0))))));
        s.route("GET", m + "menu/fetch-config", r -> Resp.ok(priceConfigModel(r)));
        s.route("GET", m + "menu/fetch-menuconfig", CatalogApi::menuConfigModel);
        s.route("GET", m + "menu/categories", r -> categoriesOrOne(r, r.q("id")));
        // Three segments with no id list every visible category. The categoriesWithId form takes
        // its fourth segment as the category id.
        s.route("GET", m + "menu/categories/([^/]+)/([^/]+)/([^/]+)", r -> categoriesOrOne(r, null));
        s.route("GET", m + "menu/categoriesWithId/([^/]+)/([^/]+)/([^/]+)/([^/]+)", r -> categoriesOrOne(r, r.p(4)));
        s.route("GET", m + "menu/price-fetch", CatalogApi::priceFetch);
        s.route("GET", m + "menu/price-fav", CatalogApi::priceFav);
        s.route("GET", m + "menu/getproducts", CatalogApi::getProducts);
        s.route("GET", m + "menu/product", r -> productDetail(r, r.qi("id", 0)));
        // The product id is the fifth path segment and the step id the sixth; both are parsed with
        // Integer.parseInt. The query forms default a missing id to 0.
        s.route("GET", m + "menu/product/([^/]+)/([^/]+)/([^/]+)/([^/]+)/([^/]+)", r -> productDetail(r, Integer.parseInt(r.p(5))));
        s.route("GET", m + "menu/product/step", r -> productStep(r, r.qi("productId", 0), r.qi("id", 0)));
        s.route("GET", m + "menu/product/step/([^/]+)/([^/]+)/([^/]+)/([^/]+)/([^/]+)/([^/]+)", r -> productStep(r, Integer.parseInt(r.p(5)), Integer.parseInt(r.p(6))));
        s.route("GET", m + "menu/product/search", CatalogApi::search);
        s.route("GET", m + "menu/discounted-products", CatalogApi::discounted);
        s.route("GET", m + "upsell", CatalogApi::upsell);
        s.route("POST", m + "gogreen/config", r -> Resp.ok(r.state.menu.get("goGreen")));
        s.route("GET", "sync-service/v20/home", r -> home(r, r.q("language"), null));
        // The language comes from the second segment and the price config from the optional fourth
        // segment. home hands that fourth value to priceConfigOf, which uses it only when it names
        // a known config.
        s.route("GET", "sync-service/v20/home/([^/]+)/([^/]+)/([^/]+)(?:/([^/]+))?", r -> home(r, r.p(2), r.p(4)));
        s.route("GET", "sync-service/v20/tags", CatalogApi::tags);
        s.route("GET", "deeplink-service/v20/deeplink-url", r -> Resp.ok(deeplinkUrl(r)));
        s.route("GET", "deeplink-service/v20/mapper", CatalogApi::deeplinkMapper);
        // "[a-z]*care" accepts "care" with any lowercase prefix. The answer is a link to this
        // server's own care/chat page, carrying the signed-in user's id and the request language.
        s.route("GET", "chat-service/v20/[a-z]*care/initiate", r -> Resp.ok(r.state.baseUrl + "care/chat?user=" + UserApi.uid(UserApi.user(r)) + "&language=" + r.lang()));
        s.route("GET", "care/chat", r -> Resp.raw(200, ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Care</title></head><body><h1>Customer care</h1><p>"
                + "Hello, how can we help?</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));
        s.route("GET", "maps/api/geocode/json", CatalogApi::geocode);
        s.route("GET", "maps/api/place/autocomplete/json", CatalogApi::placeAutocomplete);
        s.route("GET", "maps/api/place/details/json", CatalogApi::placeDetails);
        s.route("GET", "maps/api/directions/json", CatalogApi::directions);
        s.route("POST", "mapApi/v1/routeService/driving", CatalogApi::routeDriving);
        // The method pattern "GET|HEAD" lets HEAD requests through as well. Group 1 of the path is
        // the asset path relative to data/assets.
        s.route("GET|HEAD", "assets/(.+)", CatalogApi::asset);
        // The empty path is the server root; it answers a plain "ok".
        s.route("GET|HEAD", "", r -> Resp.raw(200, "ok".getBytes(StandardCharsets.UTF_8), "text/plain"));
    }

    // ---- stores ----

    static JsonObject storeOrFail(State s, int id) {
        // This is the lookup to use wherever a missing store should end the request with a 404
        // rather than go on with null.
        JsonObject st = s.store(id);
        if (st == null) throw new ApiError(404, "Store not found");
        return st;
    }

    /**
     * Turns an order mode into its key in a store's "services" object. A null or unknown mode
     * means delivery, "del". Matching ignores case: "pickup" becomes "PICKUP" and gives "tak".
     */
    static String serviceKey(String mode) {
        if (mode == null) return "del";
        return switch (mode.toUpperCase()) {
            case "STORE", "PICKUP", "TAKEAWAY" -> "tak";
            case "DRIVETHRU" -> "driveThru";
            case "CARHOP" -> "carHop";
            case "DINEIN" -> "din";
            default -> "del";
        };
    }

    /**
     * A store offers a mode only when its services entry for that mode is exactly 1; any other
     * number counts as not offered.
     */
    static boolean offers(JsonObject store, String mode) {
        return store.getAsJsonObject("services").get(serviceKey(mode)).getAsInt() == 1;
    }

    /** Open now by the store's hours in its country's time zone (end before start runs past midnight; equal = all day). */
    static boolean isOpen(State s, JsonObject store, long atMs) {
        // The clock time is taken in the store's country's zone. With hours 09:00–17:00, 16:59 is
        // open and 17:00 is closed, because the end is exclusive. With 22:00–02:00 the second
        // branch applies: 01:30 is open and 12:00 is closed.
        ZoneId zone = ZoneId.of(s.country(store.get("country").getAsString()).get("timezone").getAsString());
        LocalTime t = ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(atMs), zone).toLocalTime();
        LocalTime a = LocalTime.parse(store.get("startTime").getAsString()), b = LocalTime.parse(store.get("endTime").getAsString());
        if (a.equals(b)) return true;
        return a.isBefore(b) ? !t.isBefore(a) && t.isBefore(b) : !t.isBefore(a) || t.isBefore(b);
    }

    /**
     * Each active order at this store adds the store's buffer, counting at most four orders. With
     * prepTime 10 and buffer 3, six active orders give 10 + 3 × 4 = 22 minutes, and no orders give
     * 10.
     */
    static int prepMinutes(State s, JsonObject store) {
        int busy = 0;
        for (State.Order o : s.orders.values())
            if (o.info.getAsJsonObject("store").get("storeId").getAsInt() == store.get("storeId").getAsInt() && OrderApi.isActive(s, o)) busy++;
        return store.get("prepTime").getAsInt() + store.get("storePrepTimeBuff").getAsInt() * Math.min(busy, 4);
    }

    static String storeName(JsonObject st, String lang) {
        return st.get(lang.equals("ar") ? "nameAr" : "nameEn").getAsString();
    }

    /** The address type of an order mode: a store counter and car-hop are pickups. */
    static String addressType(String mode) {
        // A store counter and car-hop both become "PICKUP"; every other mode is its upper-case
        // self, so "drivethru" gives "DRIVETHRU". Callers here pass a non-null mode.
        return mode.equalsIgnoreCase("STORE") || mode.equalsIgnoreCase("CARHOP") ? "PICKUP" : mode.toUpperCase();
    }

    /** The delivery area served by the store (0 when it has none). */
    static int areaOf(State s, int storeId) {
        // Returns the first area in s.areas() whose storeId matches. A store with several areas
        // therefore reports only the first of them.
        for (JsonElement a : s.areas()) if (a.getAsJsonObject().get("storeId").getAsInt() == storeId) return a.getAsJsonObject().get("areaId").getAsInt();
        return 0;
    }

    /** The store as the app reads it (Store), with distance from the user and its state for an order mode. */
    static JsonObject storeJson(State s, JsonObject st, String lang, Double lat, Double lng, String mode) {
        // Builds the Store object the app reads. Open state, status and status message all come
        // from one isOpen check at s.now(). Distance fields are added only when both coordinates
        // are given; the hours, status and mode fields are added for every store.
        JsonObject o = new JsonObject();
        int id = st.get("storeId").getAsInt();
        boolean open = isOpen(s, st, s.now());
        String name = storeName(st, lang);
        String addr = lang.equals("ar") ? st.get("addressAr").getAsString() : st.get("addressEn").getAsString();
        // The id goes out twice, as a string "id" and a number "storeId", because the app's model
        // carries both.
        o.addProperty("id", String.valueOf(id));
        o.addProperty("storeId", id);
        o.addProperty("cityId", st.get("cityId").getAsInt());
        // The area is the store's first delivery area from areaOf. validate overwrites it with the
        // area that holds the point.
        o.addProperty("areaId", areaOf(s, id));
        o.addProperty("countryId", s.country(st.get("country").getAsString()).get("countryId").getAsInt());
        o.addProperty("name", name);
        o.addProperty("storeName", name);
        o.add("nameEn", st.get("nameEn"));
        o.add("nameAr", st.get("nameAr"));
        o.addProperty("address", addr);
        o.addProperty("storeAddress", addr);
        o.add("addressEn", st.get("addressEn"));
        o.add("addressAr", st.get("addressAr"));
        o.add("phone1", st.get("phone1"));
        o.add("location", obj("latitude", st.get("lat").getAsDouble(), "longitude", st.get("lng").getAsDouble()));
        o.add("services", st.get("services"));
        if (st.has("dineInTableNoObj")) o.add("dineInTableNoObj", st.get("dineInTableNoObj")); // the dine-in table number it asks for
        // The app reads the hours as timestamps of which it keeps the time of day; a close at or
        // before the opening falls on the next day.
        String start = st.get("startTime").getAsString(), end = st.get("endTime").getAsString();
        // "09:30" becomes a timestamp of 09:30:00 UTC on a fixed date. The app keeps only the time
        // of day from it.
        o.addProperty("startTime", "2020-01-01T" + start + ":00Z");
        o.addProperty("endTime", "2020-01-01T" + end + ":00Z");
        // Hours 22:00–02:00 give nextday 1 and 09:00–17:00 give 0. Equal start and end, which
        // isOpen treats as open all day, also give 1, since the end is not after the start.
        o.addProperty("nextday", LocalTime.parse(end).isAfter(LocalTime.parse(start)) ? 0 : 1);
        o.add("storePrepTimeBuff", st.get("storePrepTimeBuff"));
        o.addProperty("online", open);
        o.addProperty("active", 1);
        // Status type 2 is sent for an open store and 3 for a closed one. The closed message
        // quotes the seed's start time as written, for example "Closed now, opens at 09:00".
        o.addProperty("storeStatusType", open ? 2 : 3);
        o.addProperty("storeStatusMessage", open ? "" : "Closed now, opens at " + st.get("startTime").getAsString());
        // For a null mode, offers checks the delivery service, because serviceKey maps null to
        // "del".
        o.addProperty("currentOrderModeActive", offers(st, mode));
        if (mode != null) {
            o.addProperty("addressSubType", mode.toUpperCase());
            o.addProperty("addressType", addressType(mode));
        }
        if (lat != null && lng != null) {
            // The distance is rounded to two places and sent both as a string ("distance") and as
            // a number ("displacement"), for example 3.14159 km becomes "3.14" and 3.14.
            double km = State.round(Geo.km(lat, lng, st.get("lat").getAsDouble(), st.get("lng").getAsDouble()), 2);
            o.addProperty("distance", String.valueOf(km));
            o.addProperty("displacement", km);
            o.addProperty("isApproxDistanceShowing", true);
        }
        return o;
    }

    /**
     * Keeps the order of s.stores(); the pickup list and geocode's nearest-store search both start
     * from it.
     */
    static List<JsonObject> storesIn(State s, String country) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.stores()) if (e.getAsJsonObject().get("country").getAsString().equals(country)) out.add(e.getAsJsonObject());
        return out;
    }

    /** The country's stores by city (PickupLocation), as seen for a store pickup. */
    private static Resp pickupLocations(Req r, String country, String lang) {
        // The LinkedHashMap keeps cities in the order their first store appears. Each city's entry
        // is made once, with its name in the request language and in Arabic. Every later store of
        // that city is appended to the same "stores" array, built for the STORE mode with no
        // distance.
        State s = r.state;
        Map<Integer, JsonObject> byCity = new java.util.LinkedHashMap<>();
        for (JsonObject st : storesIn(s, country)) {
            int cityId = st.get("cityId").getAsInt();
            JsonObject c = byCity.computeIfAbsent(cityId, k -> obj("cityId", k, "cityName", State.text(s.city(k).get("name"), lang),
                    "cityNameAr", State.text(s.city(k).get("name"), "ar"), "stores", new JsonArray()));
            c.getAsJsonArray("stores").add(storeJson(s, st, lang, null, null, "STORE"));
        }
        JsonArray out = new JsonArray();
        byCity.values().forEach(out::add);
        return Resp.ok(out);
    }

    /** Delivery: the point must lie in a delivery area. Other modes: the nearest store offering the mode. */
    private static Resp validate(Req r) {
        // Both coordinates default to NaN, so a missing or absent parameter is caught by the NaN
        // check. The mode defaults to DELIVERY and is upper-cased before it is compared.
        State s = r.state;
        double lat = r.qd("lat", Double.NaN), lng = r.qd("lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng)) throw new ApiError(400, "lat and lng are required");
        String mode = r.q("addressSubType", "DELIVERY").toUpperCase();
        JsonObject out = new JsonObject();
        if (mode.equals("DELIVERY")) {
            JsonObject area = Geo.areaAt(s, lat, lng);
            if (area == null) throw new ApiError(400, "Sorry, we do not deliver to this location yet");
            // The store is the area's own store, not the nearest one. Its areaId and cityId are
            // then replaced by the area's, and promiseTime is the area's delivery minutes plus the
            // store's current prep time. For example, 30 delivery minutes and 22 prep minutes give
            // 52.
            JsonObject st = s.store(area.get("storeId").getAsInt()), store = storeJson(s, st, r.lang(), lat, lng, mode);
            store.addProperty("areaId", area.get("areaId").getAsInt());
            store.addProperty("cityId", area.get("cityId").getAsInt());
            store.addProperty("promiseTime", area.get("deliveryMinutes").getAsInt() + prepMinutes(s, st));
            out.add("store", store);
        } else {
            // storeId 0 (sent when no store is chosen yet) means: the nearest store offering the mode
            JsonObject st = r.qi("storeId", 0) > 0 ? storeOrFail(s, r.qi("storeId", 0)) : nearestOffering(s, lat, lng, mode);
            if (st == null) throw new ApiError(400, "No store near you offers this order mode");
            out.add("store", storeJson(s, st, r.lang(), lat, lng, mode));
        }
        return Resp.ok(out);
    }

    /** The country whose geofence holds the point, or "". */
    static String countryAt(State s, double lat, double lng) {
        // Countries are tried in s.countries() order, and the first geofence that holds the point
        // wins. A point outside every geofence gives "".
        for (JsonElement e : s.countries())
            if (Geo.inPolygon(lat, lng, e.getAsJsonObject().getAsJsonArray("countryGeoFenceCoords"))) return e.getAsJsonObject().get("country").getAsString();
        return "";
    }

    /**
     * Outside every country's geofence the country filter is dropped, so every store offering the
     * mode competes on straight-line distance from Geo.km. The answer is null when no store offers
     * the mode.
     */
    static JsonObject nearestOffering(State s, double lat, double lng, String mode) {
        String country = countryAt(s, lat, lng);
        return s.stores().asList().stream().map(JsonElement::getAsJsonObject)
                .filter(st -> (country.isEmpty() || st.get("country").getAsString().equals(country)) && offers(st, mode))
                .min(Comparator.comparingDouble(st -> Geo.km(lat, lng, st.get("lat").getAsDouble(), st.get("lng").getAsDouble())))
                .orElse(null);
    }

    private static Resp storeDetail(Req r) {
        JsonObject st = r.q("sdmStoreNo") != null ? r.state.storeByNumber(r.q("sdmStoreNo")) : r.state.store(r.qi("storeId", 0));
        if (st == null) throw new ApiError(404, "Store not found");
        return Resp.ok(storeJson(r.state, st, r.lang(), null, null, r.q("type", "STORE")));
    }

    private static Resp nearest(Req r) {
        State s = r.state;
        double lat = r.qd("lat", Double.NaN), lng = r.qd("lng", Double.NaN);
        // Only the latitude is tested for NaN here.
        if (Double.isNaN(lat)) throw new ApiError(400, "lat and lng are required");
        String country = countryAt(s, lat, lng);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.stores())
            if (country.isEmpty() || e.getAsJsonObject().get("country").getAsString().equals(country)) list.add(e.getAsJsonObject());
        // Stores are sorted nearest first, so list.get(0) is the default choice.
        list.sort(Comparator.comparingDouble(st -> Geo.km(lat, lng, st.get("lat").getAsDouble(), st.get("lng").getAsDouble())));
        if (list.isEmpty()) throw new ApiError(404, "No store found near you");
        JsonObject chosen = list.get(0);
        // a favourite store (storeId) is kept when it is in the list
        for (JsonObject st : list) if (st.get("storeId").getAsString().equals(r.q("storeId"))) chosen = st;
        JsonObject area = Geo.areaAt(s, lat, lng);
        // areaId is the delivery area holding the point when there is one. Otherwise it is the
        // chosen store's first area, or 0 from areaOf.
        return Resp.ok(obj("cityId", chosen.get("cityId").getAsInt(), "areaId", area != null ? area.get("areaId").getAsInt() : areaOf(s, chosen.get("storeId").getAsInt()),
                "storeId", chosen.get("storeId").getAsInt()));
    }

    // ---- menu ----

    /** Price config for an order type and optional store: the store must offer the mode. */
    static JsonObject priceConfigModel(Req r) {
        // The country starts as the request's country. A storeId replaces it with that store's
        // country, and the store must offer the order type, or the request ends in a 400.
        State s = r.state;
        String mode = r.q("orderType", "DELIVERY").toUpperCase();
        String country = r.country();
        JsonObject out = new JsonObject();
        JsonObject store = null; // a store may serve a menu of its own (stores.json menuConfigId)
        if (r.q("storeId") != null) {
            JsonObject st = storeOrFail(s, r.qi("storeId", 0));
            store = st;
            if (!offers(st, mode)) throw new ApiError(400, "This store does not offer " + mode.toLowerCase());
            country = st.get("country").getAsString();
            out.addProperty("storeId", st.get("storeId").getAsInt());
            out.addProperty("storeName", r.lang().equals("ar") ? st.get("nameAr").getAsString() : st.get("nameEn").getAsString());
        }
        // Both expiry fields are set one hour after s.now(), so the menu config and the price
        // config expire together.
        long expiry = s.now() + 3_600_000L;
        out.addProperty("priceConfig", s.priceConfigFor(country, mode));
        // The store, or null when no storeId was sent, goes to menuConfigIdFor, so a store with a
        // menu of its own can get its own menuConfigId.
        out.add("menuConfig", obj("menuConfigId", s.menuConfigIdFor(store, country), "expiryTime", expiry));
        out.addProperty("expiryTime", expiry);
        return out;
    }

    private static Resp menuConfigModel(Req r) {
        // Runs the same checks as fetch-config, including the store's mode check, but answers only
        // the nested menuConfig object.
        return Resp.ok(priceConfigModel(r).get("menuConfig"));
    }

    /** The price config the request names, else the one for its country and order type. */
    static String priceConfigOf(Req r, String explicit) {
        // The order is: the explicit name first, then the priceConfig query, then the config for
        // the request's country and its "service" (DELIVERY by default). A name that
        // State.priceConfig does not know is skipped, not rejected.
        if (explicit != null && r.state.priceConfig(explicit) != null) return explicit;
        if (r.q("priceConfig") != null && r.state.priceConfig(r.q("priceConfig")) != null) return r.q("priceConfig");
        return r.state.priceConfigFor(r.country(), r.q("service", "DELIVERY"));
    }

    /** A product's prices under a price config, named as ProductDbDto names them. */
    static JsonObject priceJson(State s, JsonObject p, String pc) {
        // Both prices go through s.price under the config. A product priced 20 with specialPrice
        // 16 gives originalPrice 20, specialPrice, sellingPrice and finalPrice 16, and
        // specialOriginalPrice 20. Without a specialPrice all of them equal the converted price.
        double price = s.price(p.get("price").getAsDouble(), pc);
        // A product on offer sells at its special price; its original price stays beside it.
        double special = p.has("specialPrice") ? s.price(p.get("specialPrice").getAsDouble(), pc) : price;
        return obj("id", p.get("id").getAsInt(), "catId", p.get("catId").getAsInt(), "originalPrice", price, "specialPrice", special, "sellingPrice", special,
                "finalPrice", special, "specialOriginalPrice", price);
    }

    /** The badge's text for the percent saved from the price to the special price ("9% OFF"). */
    static String discountText(double price, double special, String lang) {
        // The percent saved is rounded to a whole number: 20 → 18.2 gives 1.8 × 100 / 20 = 9, so
        // "9% OFF". For "ar" the same number follows an Arabic word, with the percent sign after
        // the number.
        long percent = Math.round((price - special) * 100 / price);
        return lang.equals("ar") ? "خصم " + percent + "%" : percent + "% OFF";
    }

    /** A product as the app's product object: names, prices under the price config, options, bundle steps and add-ons. */
    static JsonObject productJson(State s, JsonObject p, String lang, String pc, boolean withSteps) {
        // Starts from the price fields of priceJson. The names, images, options, variants and the
        // bundle list are added on top.
        JsonObject o = priceJson(s, p, pc);
        o.addProperty("name", State.text(p.get("name"), lang));
        o.addProperty("name_en", State.text(p.get("name"), "en"));
        o.addProperty("description", State.text(p.get("description"), lang));
        o.add("typeId", p.get("typeId"));
        o.add("originalProductTypeId", p.get("typeId"));
        o.addProperty("categoryName", State.text(s.category(p.get("catId").getAsInt()).get("name"), lang));
        // Image URLs follow the product id: product 42 gets products/42.png and
        // products/42_thumb.png through s.asset.
        o.addProperty("image", s.asset("products/" + p.get("id").getAsInt() + ".png"));
        o.addProperty("imageThumbnail", s.asset("products/" + p.get("id").getAsInt() + "_thumb.png"));
        // The row shows a discount badge for any text: none ("") without an offer, else the percent saved, as the badge reads it.
        double price = o.get("originalPrice").getAsDouble(), special = o.get("specialPrice").getAsDouble();
        // The badge text is set only when the special price is below the original. Equal or higher
        // prices send "", which the row treats as no badge.
        o.addProperty("discountPercentage", special < price ? discountText(price, special, lang) : "");
        o.addProperty("limitedOffer", 0);
        o.add("metaKeyword", p.get("tags"));
        o.add("configurableProductOptions", options(p));
        // itemsList is sent only for products with option groups; variants would give an empty
        // list for the others anyway.
        if (p.has("configurableProductOptions")) o.add("itemsList", variants(s, p, pc));
        JsonArray bundle = new JsonArray();
        // Steps are included only when withSteps is true, which only productDetail asks for.
        // Lists, search and categories leave them out.
        if (withSteps && p.has("steps"))
            for (JsonElement e : p.getAsJsonArray("steps")) {
                bundle.add(stepJson(s, e.getAsJsonObject(), lang, pc));
                // The app keys a product's steps by their position, from 1 in the order shown.
                bundle.get(bundle.size() - 1).getAsJsonObject().addProperty("position", bundle.size());
            }
        if (p.has("addonIds")) {
            JsonArray links = new JsonArray();
            for (JsonElement a : p.getAsJsonArray("addonIds")) {
                JsonObject ad = s.addon(a.getAsInt());
                links.add(obj("id", ad.get("id").getAsInt(), "name", State.text(ad.get("name"), lang), "title", State.text(ad.get("name"), lang),
                        "price", s.price(ad.get("price").getAsDouble(), pc), "selected", 0, "selectionQty", 0, "subOptionList", new JsonArray()));
            }
            // The add-ons step is built whether or not withSteps is set. Its id is the product id
            // times ten plus nine, so product 42 gives 429. Each add-on link is priced under the
            // config and starts unselected with quantity 0.
            bundle.add(obj("id", p.get("id").getAsInt() * 10 + 9, "title", lang.equals("ar") ? "إضافات" : "Add-ons", "type", "stepper", "isAddon", 1,
                    "minimumQty", 0, "maximumQty", 5, "productLinksList", links));
            // Add-ons come after any meal steps. For a product with two steps they take position
            // 3; for a list view, which has no steps, they take position 1.
            bundle.get(bundle.size() - 1).getAsJsonObject().addProperty("position", bundle.size());
            bundle.get(bundle.size() - 1).getAsJsonObject().addProperty("subtitle", lang.equals("ar") ? "حتى 5" : "Up to 5");
        }
        o.add("bundleProductOptions", bundle);
        return o;
    }

    /** A product's option groups: each read by its place among them (selIndex 1..3), its first value chosen until the user picks. */
    static JsonArray options(JsonObject p) {
        // The groups are a deep copy, so adding selIndex and isSelected never changes the seed
        // menu. Variants and chosenValues call this again and get fresh copies.
        JsonArray groups = p.has("configurableProductOptions") ? p.getAsJsonArray("configurableProductOptions").deepCopy() : new JsonArray();
        for (int g = 0; g < groups.size(); g++) {
            groups.get(g).getAsJsonObject().addProperty("selIndex", g + 1);
            // The first value of each group is marked as selected; the others carry no isSelected
            // field.
            groups.get(g).getAsJsonObject().getAsJsonArray("options").get(0).getAsJsonObject().addProperty("isSelected", 1);
        }
        return groups;
    }

    /**
     * A product's variants (Item): one for each choice of a value in every option group, keyed by the values' ids
     * (sel1Value..sel3Value, 0 where the product has no such group), named by the values' titles, and priced at the
     * product's prices plus the values' own (a value's "price" in the seed data).
     */
    static JsonArray variants(State s, JsonObject p, String pc) {
        // Starts from one blank row and, for each group, crosses every row built so far with every
        // value of the group. Take Size {S id 1; L id 2, price 3} and Drink {Cola 5; Water 6}: the
        // result is S+Cola, S+Water, L+Cola and L+Water, in that order. A product with no groups
        // gets an empty list.
        JsonArray groups = options(p), items = new JsonArray();
        if (groups.size() > 0) items.add(obj("sel1Value", 0, "sel2Value", 0, "sel3Value", 0, "title", "", "extra", 0));
        for (int g = 0; g < groups.size(); g++) {
            JsonArray next = new JsonArray();
            for (JsonElement e : items)
                for (JsonElement v : groups.get(g).getAsJsonObject().getAsJsonArray("options")) {
                    JsonObject item = e.getAsJsonObject().deepCopy(), value = v.getAsJsonObject();
                    item.addProperty("sel" + (g + 1) + "Value", value.get("id").getAsInt());
                    // The title restarts at the first group and is joined with ", " after that, so
                    // a row reads "L, Cola".
                    item.addProperty("title", (g == 0 ? "" : item.get("title").getAsString() + ", ") + value.get("title").getAsString());
                    // extra adds up the prices of the values chosen, with 0 for a value that has
                    // no price. In the example, L+Cola carries 3.
                    item.addProperty("extra", item.get("extra").getAsDouble() + (value.has("price") ? value.get("price").getAsDouble() : 0));
                    next.add(item);
                }
            items = next;
        }
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            // extra is removed from the row so it does not go out; it only feeds the prices below.
            double extra = item.remove("extra").getAsDouble();
            // Base and special prices both get the same extra before the config applies. With a
            // base of 10 and no special price, L+Cola is priced 13 for both.
            double price = p.get("price").getAsDouble() + extra, special = p.has("specialPrice") ? p.get("specialPrice").getAsDouble() + extra : price;
            // Ids are the product id times 100 plus the row's place from 1, so product 42 gives
            // 4201 to 4204. The sku joins the product id with the three selection values, for
            // example "42-2-5-0", where the 0 stands for the group the product does not have.
            item.addProperty("id", p.get("id").getAsInt() * 100 + i + 1);
            item.addProperty("sku", p.get("id").getAsInt() + "-" + item.get("sel1Value") + "-" + item.get("sel2Value") + "-" + item.get("sel3Value"));
            item.addProperty("finalPrice", s.price(price, pc));
            item.addProperty("finalSpecialPrice", s.price(special, pc));
        }
        return items;
    }

    /**
     * The values a cart line chose in its product's option groups (its "variants": group id -> value id), as the cart row
     * reads a customization's lines (CustomizationDetailData: the group, the value), each with what it adds to the price.
     */
    static JsonArray chosenValues(JsonObject p, JsonObject line) {
        // "variants" maps a group id to a chosen value id. If it is missing or not an object,
        // nothing counts as chosen and the answer is empty. Output follows the product's group
        // order, with at most one entry per group.
        JsonArray out = new JsonArray();
        JsonObject chosen = line.has("variants") && line.get("variants").isJsonObject() ? line.getAsJsonObject("variants") : new JsonObject();
        for (JsonElement e : options(p)) {
            JsonObject g = e.getAsJsonObject();
            for (JsonElement v : g.getAsJsonArray("options"))
                if (chosen.has(g.get("id").getAsString()) && chosen.get(g.get("id").getAsString()).getAsInt() == v.getAsJsonObject().get("id").getAsInt())
                    out.add(obj("title", g.get("title").getAsString(), "subTitle", v.getAsJsonObject().get("title").getAsString(),
                            "price", v.getAsJsonObject().has("price") ? v.getAsJsonObject().get("price").getAsDouble() : 0));
        }
        return out;
    }

    /**
     * The meal step's choices are priced 0, since each choice is part of the meal's price. Each
     * choice carries its own product image.
     */
    static JsonObject stepJson(State s, JsonObject step, String lang, String pc) {
        JsonArray links = new JsonArray();
        for (JsonElement i : step.getAsJsonArray("items")) {
            JsonObject p = s.product(i.getAsInt());
            links.add(obj("id", p.get("id").getAsInt(), "name", State.text(p.get("name"), lang), "title", State.text(p.get("name"), lang),
                    "price", 0, "image", s.asset("products/" + p.get("id").getAsInt() + ".png"), "selected", 0, "selectionQty", 0, "subOptionList", new JsonArray()));
        }
        int max = step.get("maximumQty").getAsInt();
        // A meal's step is a stepper, which the app asks to be filled to exactly its maximum ("Choose 1" too: two choices
        // take turns); the app makes a 1..1 stepper a radio row only for a simple product's choices.
        return obj("id", step.get("id").getAsInt(), "title", step.get("title").getAsString(), "type", "stepper", "isAddon", 0,
                "subtitle", (lang.equals("ar") ? "اختر " : "Choose ") + max,
                "minimumQty", step.get("minimumQty").getAsInt(), "maximumQty", max, "productLinksList", links);
    }

    /**
     * A category lists its products without steps. isHidden is 1 whenever a "hidden" key is
     * present, whatever its value, and position comes from the seed's sequence.
     */
    static JsonObject categoryJson(State s, JsonObject c, String lang, String pc) {
        JsonArray products = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("products")) products.add(productJson(s, s.product(id.getAsInt()), lang, pc, false));
        return obj("id", c.get("id").getAsInt(), "code", c.get("code").getAsString(), "name", State.text(c.get("name"), lang), "position", c.get("sequence").getAsInt(),
                "isHidden", c.has("hidden") ? 1 : 0, "assets", List.of(obj("src", s.asset(c.get("image").getAsString()), "type", "image")),
                "productCount", products.size(), "products", products);
    }

    private static Resp categoriesOrOne(Req r, String id) {
        State s = r.state;
        String pc = priceConfigOf(r, null);
        if (id != null) {
            // The id is parsed as an integer, so a query "id" that is not a number cannot reach
            // the 404 below.
            JsonObject c = s.category(Integer.parseInt(id));
            if (c == null) throw new ApiError(404, "Category not found");
            return Resp.ok(categoryJson(s, c, r.lang(), pc));
        }
        JsonArray all = new JsonArray();
        for (JsonElement e : s.menu.getAsJsonArray("categories"))
            if (!e.getAsJsonObject().has("hidden")) all.add(categoryJson(s, e.getAsJsonObject(), r.lang(), pc));
        return Resp.ok(obj("categoryModels", all, "tags", tagsJson(s)));
    }

    /** The prices of a product as the price calls answer them (MenuPriceModel). */
    static JsonObject menuPrice(State s, JsonObject p, String pc) {
        // Prices under a config, without catId and specialOriginalPrice. The price calls answer
        // this shape.
        JsonObject o = priceJson(s, p, pc);
        o.remove("catId");
        o.remove("specialOriginalPrice");
        return o;
    }

    private static Resp priceFetch(Req r) {
        State s = r.state;
        String pc = priceConfigOf(r, null);
        JsonArray out = new JsonArray();
        // Step prices need both ids. An unknown product, or a step id not among its steps, gives
        // an empty array rather than an error.
        if (r.q("stepId") != null && r.q("productId") != null) {
            JsonObject p = s.product(r.qi("productId", 0));
            if (p != null && p.has("steps"))
                for (JsonElement st : p.getAsJsonArray("steps"))
                    if (st.getAsJsonObject().get("id").getAsString().equals(r.q("stepId")))
                        for (JsonElement i : st.getAsJsonObject().getAsJsonArray("items")) out.add(menuPrice(s, s.product(i.getAsInt()), pc));
        } else if (r.q("productId") != null) {
            JsonObject p = s.product(r.qi("productId", 0));
            if (p == null) throw new ApiError(404, "Product not found");
            out.add(menuPrice(s, p, pc));
            // its add-ons' prices under the same config, for the add-on choices of its detail
            if (p.has("addonIds"))
                for (JsonElement a : p.getAsJsonArray("addonIds")) {
                    double price = s.price(s.addon(a.getAsInt()).get("price").getAsDouble(), pc);
                    // An add-on has one price, so all four fields carry it. Its entry uses the
                    // add-on's id beside the product entries in the same array.
                    out.add(obj("id", a.getAsInt(), "originalPrice", price, "specialPrice", price, "sellingPrice", price, "finalPrice", price));
                }
            // After the product and its add-ons come its variant entries, keyed by the variant ids
            // from variants.
            variantPrices(s, p, pc, out);
        } else {
            JsonObject c = s.category(r.qi("categoryId", 0));
            if (c == null) throw new ApiError(404, "Category not found");
            // A category a coupon or a reward gives its free item from (freeCategoryId) prices its products at 0: the sheet and the cart's line read "Free".
            boolean free = false;
            // Any coupon or reward whose freeCategoryId equals this category's id makes the whole
            // category free; the other promotions do not matter.
            for (JsonElement e : s.promotions.getAsJsonArray("coupons"))
                free |= e.getAsJsonObject().has("freeCategoryId") && e.getAsJsonObject().get("freeCategoryId").getAsInt() == c.get("id").getAsInt();
            for (JsonElement e : s.loyalty.getAsJsonArray("rewards"))
                free |= e.getAsJsonObject().has("freeCategoryId") && e.getAsJsonObject().get("freeCategoryId").getAsInt() == c.get("id").getAsInt();
            for (JsonElement id : c.getAsJsonArray("products")) {
                JsonObject o = menuPrice(s, s.product(id.getAsInt()), pc);
                // Zeroing applies to each product's own entry. The variant entries added next keep
                // their config prices.
                if (free) for (String k : new String[] {"originalPrice", "specialPrice", "sellingPrice", "finalPrice"}) o.addProperty(k, 0);
                out.add(o);
                variantPrices(s, s.product(id.getAsInt()), pc, out);
            }
        }
        return Resp.ok(out);
    }

    /** A configurable product's variants' prices under the config (its itemsList), the entry whose id is the variant's. */
    static void variantPrices(State s, JsonObject p, String pc, JsonArray out) {
        if (p.has("configurableProductOptions"))
            for (JsonElement e : variants(s, p, pc)) {
                JsonObject v = e.getAsJsonObject();
                out.add(obj("id", v.get("id").getAsInt(), "originalPrice", v.get("finalPrice").getAsDouble(), "specialPrice", v.get("finalSpecialPrice").getAsDouble(),
                        "sellingPrice", v.get("finalSpecialPrice").getAsDouble(), "finalPrice", v.get("finalSpecialPrice").getAsDouble()));
            }
    }

    /**
     * Ids may be separated by commas or whitespace. Tokens that are not all digits, and ids with
     * no product, are skipped. "12, 7,x,999" yields products 12 and 7 when those exist and 999
     * does not.
     */
    static List<JsonObject> productsByIds(State s, String ids) {
        List<JsonObject> out = new ArrayList<>();
        if (ids != null)
            for (String id : ids.split("[,\\s]+"))
                if (id.matches("\\d+") && s.product(Integer.parseInt(id)) != null) out.add(s.product(Integer.parseInt(id)));
        return out;
    }

    private static Resp priceFav(Req r) {
        String pc = priceConfigOf(r, null);
        JsonArray out = new JsonArray();
        for (JsonObject p : productsByIds(r.state, r.q("menuKey"))) out.add(menuPrice(r.state, p, pc));
        return Resp.ok(out);
    }

    /**
     * Pages through the list from skip. Take 45 hits and a limit of 20: skip 20 gives items 20–39
     * and isNextPage true (40 < 45), while skip 40 gives five items and false.
     */
    static JsonObject searchResponse(State s, List<JsonObject> products, String lang, String pc, int skip, int limit) {
        JsonArray list = new JsonArray();
        for (int i = skip; i < Math.min(products.size(), skip + limit); i++) list.add(productJson(s, products.get(i), lang, pc, false));
        return obj("list", list, "pagination", obj("isNextPage", skip + limit < products.size()));
    }

    private static Resp getProducts(Req r) {
        // Asked-for products come in the order of the ids, at most 100 of them.
        return Resp.ok(searchResponse(r.state, productsByIds(r.state, r.q("id")), r.lang(), priceConfigOf(r, null), 0, 100));
    }

    private static Resp productDetail(Req r, int id) {
        JsonObject p = r.state.product(id);
        if (p == null) throw new ApiError(404, "Product not found");
        JsonObject o = productJson(r.state, p, r.lang(), priceConfigOf(r, null), true);
        // A simple product with choices (add-ons) comes as a bundle of original type simple, which the app customizes and sends as one.
        if (p.get("typeId").getAsString().equals("simple") && o.getAsJsonArray("bundleProductOptions").size() > 0) o.addProperty("typeId", "bundle");
        return Resp.ok(o);
    }

    private static Resp productStep(Req r, int productId, int stepId) {
        JsonObject p = r.state.product(productId);
        if (p == null || !p.has("steps")) throw new ApiError(404, "Product not found");
        JsonArray out = new JsonArray();
        for (JsonElement st : p.getAsJsonArray("steps"))
            if (stepId == 0 || st.getAsJsonObject().get("id").getAsInt() == stepId) out.add(stepJson(r.state, st.getAsJsonObject(), r.lang(), priceConfigOf(r, null)));
        return Resp.ok(out);
    }

    /** Matches the words of q against names (either language) and tags; counts queries for the popular list. */
    private static Resp search(Req r) {
        State s = r.state;
        String q = r.q("q", "").trim().toLowerCase(), tag = r.q("qtag");
        // Every non-empty query is counted after trimming and lowercasing, so "Burger " and
        // "burger" add to the same count for the popular list.
        if (!q.isEmpty()) s.searchCounts.merge(q, 1, Integer::sum);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.menu.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            // Both names and the tags' JSON text are searched in lowercase. Every word of the
            // query must appear somewhere in this text.
            String hay = (State.text(p.get("name"), "en") + " " + State.text(p.get("name"), "ar") + " " + p.get("tags")).toLowerCase();
            boolean ok = true;
            // An empty query splits to one empty word, which is skipped, so every product passes
            // this test.
            for (String w : q.split("\\s+")) if (!w.isEmpty() && !hay.contains(w)) ok = false;
            // The tag must match a quoted tag in the product's tags JSON exactly, so a tag "spicy"
            // does not match "extra spicy".
            if (tag != null && !p.get("tags").toString().toLowerCase().contains("\"" + tagName(s, tag) + "\"")) ok = false;
            if (ok) hits.add(p);
        }
        return Resp.ok(searchResponse(s, hits, r.lang(), priceConfigOf(r, null), r.qi("skip", 0), r.qi("limit", 20)));
    }

    /**
     * A value equal to a tag's tagId gives that tag's name. Anything else is taken as a name and
     * lowercased, so both "3" and "Spicy" can filter.
     */
    private static String tagName(State s, String tagIdOrName) {
        for (JsonElement t : s.menu.getAsJsonArray("tags"))
            if (t.getAsJsonObject().get("tagId").getAsString().equals(tagIdOrName)) return t.getAsJsonObject().get("tag").getAsString();
        return tagIdOrName.toLowerCase();
    }

    /** The menu's tags as TagDto: both names, position, icons. */
    static JsonArray tagsJson(State s) {
        JsonArray tags = new JsonArray();
        for (JsonElement t : s.menu.getAsJsonArray("tags")) {
            JsonObject x = t.getAsJsonObject();
            // Position is the tag's place in the menu, from 0. The icons are tags/<tag>.png and
            // tags/<tag>_on.png. tagName sends the whole name element as stored.
            tags.add(obj("tagId", x.get("tagId").getAsInt(), "tagName", x.get("name"), "position", tags.size(), "selected", false,
                    "asset", obj("default", s.asset("tags/" + x.get("tag").getAsString() + ".png"), "selected", s.asset("tags/" + x.get("tag").getAsString() + "_on.png"))));
        }
        return tags;
    }

    private static Resp tags(Req r) {
        JsonArray tags = tagsJson(r.state);
        JsonArray popular = new JsonArray();
        // The five most searched queries, highest count first. Each id is the query's hashCode in
        // hex, and the same text goes in both languages.
        r.state.searchCounts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(5)
                .forEach(e -> popular.add(obj("searchId", Integer.toHexString(e.getKey().hashCode()), "searchText", obj("en", e.getKey(), "ar", e.getKey()))));
        return Resp.ok(obj("tagsData", tags, "popularSearches", popular));
    }

    private static Resp upsell(Req r) {
        State s = r.state;
        // The suggestions come from the upsell category named by the request country. The product
        // being viewed is left out, and at most ten are sent.
        JsonObject c = s.category(s.country(r.country()).get("upsellCategoryId").getAsInt());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : c.getAsJsonArray("products"))
            if (!String.valueOf(id.getAsInt()).equals(r.q("productId"))) list.add(s.product(id.getAsInt()));
        return Resp.ok(searchResponse(s, list, r.lang(), priceConfigOf(r, null), 0, 10));
    }

    /** Products of a category with the best coupon's discount applied, as the cart's discount deal shows them. */
    private static Resp discounted(Req r) {
        State s = r.state;
        JsonObject c = s.category(r.qi("categoryId", 0));
        if (c == null) throw new ApiError(404, "Category not found");
        String pc = priceConfigOf(r, null);
        JsonArray list = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("products")) {
            JsonObject p = productJson(s, s.product(id.getAsInt()), r.lang(), pc, false);
            // The discount is a fixed 20% off the original price, rounded to two places: 12.50
            // becomes 10.0 with the badge "20% OFF". Coupons are not read here.
            double special = State.round(p.get("originalPrice").getAsDouble() * 0.8, 2);
            p.addProperty("specialPrice", special);
            p.addProperty("finalPrice", special);
            p.addProperty("sellingPrice", special);
            p.addProperty("discountPercentage", discountText(p.get("originalPrice").getAsDouble(), special, r.lang()));
            p.addProperty("isDiscountItem", 1);
            list.add(p);
        }
        return Resp.ok(obj("categoryId", c.get("id").getAsInt(), "products", list));
    }

    // ---- home ----

    /** Home widgets (HomeJsonData) for the language and price config; products as home Product tiles, categories as media tiles. */
    private static Resp home(Req r, String language, String priceConfig) {
        State s = r.state;
        // A language from the path wins over the request's: any value starting "ar" gives "ar",
        // anything else "en". The country is the one of the price config chosen, not of the
        // request.
        String pc = priceConfigOf(r, priceConfig), lang = language == null ? r.lang() : language.toLowerCase().startsWith("ar") ? "ar" : "en";
        String country = s.priceConfig(pc).get("country").getAsString();
        boolean signedIn = UserApi.userOrNull(r) != null && UserApi.userOrNull(r).get("isGuest").getAsInt() == 0;
        JsonArray widgets = new JsonArray();
        for (JsonElement e : s.home.getAsJsonArray("widgets")) {
            JsonObject w = e.getAsJsonObject();
            // Any "loggedInOnly" key hides the widget from guests and signed-out users. A
            // "countries" list must contain the quoted country code.
            if (w.has("loggedInOnly") && !signedIn) continue;
            if (w.has("countries") && !w.get("countries").toString().contains("\"" + country + "\"")) continue;
            // sequence counts only the widgets kept, so a skipped widget leaves no gap in the
            // numbering.
            JsonObject hw = obj("id", w.get("id").getAsInt(), "widgetType", w.get("widgetType").getAsString(), "title", State.text(w.get("title"), lang),
                    "unicode", w.get("widgetType").getAsString().toLowerCase(), "sequence", widgets.size(), "language", lang);
            if (w.has("productButtonTitle")) hw.addProperty("productButtonTitle", State.text(w.get("productButtonTitle"), lang)); // the product tiles' button
            JsonArray media = new JsonArray();
            if (w.has("media"))
                for (JsonElement m : w.getAsJsonArray("media")) {
                    JsonObject mo = m.getAsJsonObject();
                    // a page or video link of the seed data is a path on this server
                    JsonElement act = mo.get("action");
                    // A seed link without "://" is a path on this server and gets baseUrl in
                    // front. The action is deep-copied first so the seed stays unchanged for the
                    // next request.
                    if (act != null && act.getAsJsonObject().has("link") && !act.getAsJsonObject().get("link").getAsString().contains("://")) {
                        act = act.deepCopy();
                        act.getAsJsonObject().addProperty("link", s.baseUrl + act.getAsJsonObject().get("link").getAsString());
                    }
                    media.add(obj("mediaUrl", s.asset("home/" + mo.get("mediaUrl").getAsString()), "title", State.text(mo.get("title"), lang),
                            "action", act, "sequence", media.size(), "mediaType", "image", "thumb", s.asset("home/" + mo.get("mediaUrl").getAsString()), "loyaltyBanner", 0));
                }
            hw.add("media", media);
            JsonArray cta = new JsonArray();
            if (w.has("ctaAction"))
                for (JsonElement c : w.getAsJsonArray("ctaAction")) {
                    JsonObject co = c.getAsJsonObject().deepCopy();
                    co.addProperty("title", State.text(co.get("title"), lang));
                    cta.add(co);
                }
            hw.add("ctaAction", cta);
            JsonArray products = new JsonArray();
            if (w.has("products"))
                for (JsonElement id : w.getAsJsonArray("products")) {
                    // A home tile has the product's prices without its id. The id, category and
                    // name go in the tile's action instead.
                    JsonObject p = s.product(id.getAsInt()), tile = priceJson(s, p, pc);
                    tile.remove("id");
                    tile.remove("catId");
                    tile.remove("specialOriginalPrice");
                    // name_en holds the name in the answer's language, not always English.
                    tile.addProperty("name_en", State.text(p.get("name"), lang));
                    tile.addProperty("productDesc", State.text(p.get("description"), lang));
                    tile.addProperty("mediaUrl", s.asset("products/" + id.getAsInt() + ".png"));
                    tile.add("action", obj("type", "product", "id", id.getAsInt(), "categoryId", p.get("catId").getAsInt(), "title", State.text(p.get("name"), lang)));
                    products.add(tile);
                }
            // The menu's categories are its tiles (Medium), as the explore-menu widget reads them: name, image, the category's tab.
            if (w.has("categories"))
                for (JsonElement id : w.getAsJsonArray("categories")) {
                    // Category tiles are appended to the same media list after the widget's own
                    // images, and their sequence numbers continue from those.
                    JsonObject c = s.category(id.getAsInt());
                    media.add(obj("title", State.text(c.get("name"), lang), "mediaUrl", s.asset(c.get("image").getAsString()), "addMediaUrl", s.asset(c.get("image").getAsString()),
                            "mediaType", "image", "sequence", media.size(), "loyaltyBanner", 0,
                            "action", obj("type", "category", "id", id.getAsInt(), "categoryId", id.getAsInt(), "title", State.text(c.get("name"), lang))));
                }
            hw.add("products", products);
            widgets.add(hw);
        }
        return Resp.ok(obj("homeWidgets", widgets, "language", lang, "country", country));
    }

    // ---- deep links ----

    private static String deeplinkUrl(Req r) {
        String url = r.q("url");
        if (url == null) throw new ApiError(400, "url is required");
        JsonObject a = mapLink(r.state, url);
        if (a == null) throw new ApiError(404, "Unknown link");
        // The matched path loses its leading slash before it is joined to baseUrl, so
        // "/product/42" becomes baseUrl followed by "product/42".
        return r.state.baseUrl + a.get("path").getAsString().substring(1);
    }

    private static Resp deeplinkMapper(Req r) {
        String url = r.q("url");
        if (url == null) throw new ApiError(400, "url is required");
        JsonObject a = mapLink(r.state, url);
        if (a == null) throw new ApiError(404, "Unknown link");
        // The mapper answers the action, screen and id only; the path is kept for deeplinkUrl.
        a.remove("path");
        return Resp.ok(a);
    }

    static JsonObject mapLink(State s, String url) {
        // First the scheme and host are removed, then everything from the first "?" or "#". A bare
        // "product/42" gets a leading slash so it compares like a full link.
        String path = url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*", "").replaceFirst("[?#].*$", "");
        if (!path.startsWith("/")) path = "/" + path;
        for (JsonElement e : s.pages.getAsJsonArray("deeplinks")) {
            JsonObject d = e.getAsJsonObject();
            // Patterns are tried in seed order and must match the whole path. The first capture
            // group, if the pattern has one, becomes the id; otherwise the id is "".
            Matcher m = Pattern.compile(d.get("pattern").getAsString()).matcher(path);
            if (m.matches()) return obj("action", d.get("action").getAsString(), "screen", d.get("screen").getAsString(), "id", m.groupCount() > 0 ? m.group(1) : "", "path", path);
        }
        return null;
    }

    // ---- maps ----

    /** Reverse geocoding from the server's own areas, cities and countries (a maps geocode-shaped answer). */
    private static Resp geocode(Req r) {
        State s = r.state;
        String[] ll = r.q("latlng", "").split(",");
        // latlng must be "lat,lng". Any other number of parts gives INVALID_REQUEST, and a point
        // outside every country gives ZERO_RESULTS, both with an empty result list.
        if (ll.length != 2) return Resp.json(obj("results", new JsonArray(), "status", "INVALID_REQUEST"));
        double lat = Double.parseDouble(ll[0].trim()), lng = Double.parseDouble(ll[1].trim());
        String lang = r.q("language", r.lang()).toLowerCase().startsWith("ar") ? "ar" : "en";
        String country = countryAt(s, lat, lng);
        if (country.isEmpty()) return Resp.json(obj("results", new JsonArray(), "status", "ZERO_RESULTS"));
        JsonObject area = Geo.areaAt(s, lat, lng);
        JsonObject nearestStore = storesIn(s, country).stream()
                .min(Comparator.comparingDouble(st -> Geo.km(lat, lng, st.get("lat").getAsDouble(), st.get("lng").getAsDouble()))).orElseThrow();
        // The city is the area's city when the point is in a delivery area. Otherwise it is the
        // city of the nearest store in the point's country.
        JsonObject city = s.city(area != null ? area.get("cityId").getAsInt() : nearestStore.get("cityId").getAsInt());
        JsonObject c = s.country(country);
        String countryName = lang.equals("ar") ? c.get("countryAr").getAsString() : c.get("fullCountryName").getAsString();
        JsonArray comps = new JsonArray();
        if (area != null) comps.add(obj("long_name", State.text(area.get("name"), lang), "short_name", State.text(area.get("name"), lang), "types", List.of("sublocality", "political")));
        comps.add(obj("long_name", State.text(city.get("name"), lang), "short_name", State.text(city.get("name"), lang), "types", List.of("locality", "political")));
        comps.add(obj("long_name", countryName, "short_name", country, "types", List.of("country", "political")));
        // The address reads area, city, country, for example "Marina, Dubai, United Arab
        // Emirates". The area part is left out when the point is in no delivery area.
        String formatted = (area != null ? State.text(area.get("name"), lang) + ", " : "") + State.text(city.get("name"), lang) + ", " + countryName;
        JsonObject result = obj("formatted_address", formatted, "address_components", comps, "types", List.of("street_address"));
        JsonArray results = new JsonArray();
        results.add(result);
        return Resp.json(obj("results", results, "status", "OK"));
    }

    /** The places a search finds: the delivery areas whose name holds the typed text, in the country asked for. */
    private static Resp placeAutocomplete(Req r) {
        State s = r.state;
        String input = r.q("input", "").trim().toLowerCase(), lang = r.q("language", "en").toLowerCase().startsWith("ar") ? "ar" : "en";
        // "country:ae" becomes "AE". An empty components value lets areas of any country through.
        String country = r.q("components", "").replace("country:", "").toUpperCase();
        JsonArray predictions = new JsonArray();
        for (JsonElement e : s.areas()) {
            JsonObject area = e.getAsJsonObject();
            String name = State.text(area.get("name"), lang), city = State.text(s.city(area.get("cityId").getAsInt()).get("name"), lang);
            String areaCountry = s.store(area.get("storeId").getAsInt()).get("country").getAsString();
            // Nothing matches an empty input. An area's country is the country of the store that
            // serves it.
            if (input.isEmpty() || !name.toLowerCase().contains(input) || (!country.isEmpty() && !country.equals(areaCountry))) continue;
            predictions.add(obj("place_id", "area-" + area.get("areaId").getAsInt(), "description", name + ", " + city,
                    "structured_formatting", obj("main_text", name, "secondary_text", city)));
        }
        return Resp.json(obj("predictions", predictions, "status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS"));
    }

    /** A found place's point: the middle of its area (the store's point for an area drawn as a radius). */
    private static Resp placeDetails(Req r) {
        State s = r.state;
        for (JsonElement e : s.areas()) {
            JsonObject area = e.getAsJsonObject();
            if (!("area-" + area.get("areaId").getAsInt()).equals(r.q("place_id", ""))) continue;
            double lat = 0, lng = 0;
            // The point is the plain average of the polygon's [lat, lng] vertices. A square with
            // corners at 0 and 2 on both axes gives (1, 1).
            if (area.has("polygon")) {
                JsonArray polygon = area.getAsJsonArray("polygon");
                for (JsonElement p : polygon) {
                    lat += p.getAsJsonArray().get(0).getAsDouble() / polygon.size();
                    lng += p.getAsJsonArray().get(1).getAsDouble() / polygon.size();
                }
            } else {
                JsonObject store = s.store(area.get("storeId").getAsInt());
                lat = store.get("lat").getAsDouble();
                lng = store.get("lng").getAsDouble();
            }
            return Resp.json(obj("result", obj("place_id", r.q("place_id"), "name", State.text(area.get("name"), "en"),
                    "geometry", obj("location", obj("lat", lat, "lng", lng))), "status", "OK"));
        }
        return Resp.json(obj("status", "NOT_FOUND"));
    }

    /**
     * "25.2, 55.3" gives [25.2, 55.3]. Spaces around each number are trimmed.
     */
    static double[] latLng(String s) {
        String[] p = s.split(",");
        return new double[] {Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    /** A straight-line route as an encoded polyline, with distance and a duration at the rider's speed. */
    private static Resp directions(Req r) {
        if (r.q("origin") == null || r.q("destination") == null) return Resp.json(obj("routes", new JsonArray()));
        double[] a = latLng(r.q("origin")), b = latLng(r.q("destination"));
        double km = Geo.km(a[0], a[1], b[0], b[1]);
        // The duration is distance over the timeline's rider speed. For example, 6 km at 30 km/h
        // is 720 s, sent as "12 mins" with a distance value of 6000 m. The minutes text never
        // falls below 1.
        int seconds = (int) Math.round(km / r.state.settings.getAsJsonObject("timeline").get("riderSpeedKmh").getAsDouble() * 3600);
        // The route is a straight line between the two points, encoded by Geo.polyline, and both
        // the overview and the single step carry it.
        String pts = Geo.polyline(a[0], a[1], b[0], b[1], 10);
        JsonObject start = obj("lat", a[0], "lng", a[1]), end = obj("lat", b[0], "lng", b[1]);
        JsonObject leg = obj("distance", obj("text", String.format("%.1f km", km), "value", (int) Math.round(km * 1000)),
                "duration", obj("text", Math.max(1, seconds / 60) + " mins", "value", seconds), "start_location", start, "end_location", end,
                "steps", List.of(obj("polyline", obj("points", pts), "start_location", start, "end_location", end)));
        JsonArray routes = new JsonArray();
        routes.add(obj("overview_polyline", obj("points", pts), "legs", List.of(leg)));
        return Resp.json(obj("routes", routes));
    }

    private static Resp routeDriving(Req r) {
        JsonObject b = r.body();
        // The body must hold origin and destination objects with lat and lng. returnCode "0" means
        // OK and "5" a missing point.
        if (!b.has("origin") || !b.has("destination")) return Resp.json(obj("routes", new JsonArray(), "returnCode", "5", "returnDesc", "INVALID_REQUEST"));
        JsonObject o = b.getAsJsonObject("origin"), d = b.getAsJsonObject("destination");
        double la = o.get("lat").getAsDouble(), lo = o.get("lng").getAsDouble(), lb = d.get("lat").getAsDouble(), ld = d.get("lng").getAsDouble();
        double km = Geo.km(la, lo, lb, ld);
        double seconds = km / r.state.settings.getAsJsonObject("timeline").get("riderSpeedKmh").getAsDouble() * 3600;
        // Unlike directions, distance is in metres and duration in seconds, both unrounded. The
        // minutes text is Math.round of the seconds over 60, with a minimum of 1.
        JsonObject path = obj("distance", km * 1000, "duration", seconds, "distanceText", String.format("%.1f km", km), "durationText", Math.max(1, Math.round(seconds / 60)) + " mins",
                "startLocation", o, "endLocation", d, "steps", new JsonArray());
        JsonObject route = obj("overviewPolyline", Geo.polyline(la, lo, lb, ld, 10), "paths", List.of(path),
                "bounds", obj("southwest", obj("lat", Math.min(la, lb), "lng", Math.min(lo, ld)), "northeast", obj("lat", Math.max(la, lb), "lng", Math.max(lo, ld))));
        return Resp.json(obj("routes", List.of(route), "returnCode", "0", "returnDesc", "OK"));
    }

    // ---- static assets ----

    /** Files under data/assets; missing images are drawn (one colour per name, dark enough for a white word: 4.5:1 or more); missing lottie files get the bundled splash. */
    private static Resp asset(Req r) throws Exception {
        String rel = r.p(1);
        // Any path containing ".." is refused before it is resolved under data/assets.
        if (rel.contains("..")) throw new ApiError(400, "Bad path");
        Path f = r.state.dataDir.resolve("assets").resolve(rel);
        String lower = rel.toLowerCase();
        if (Files.isRegularFile(f)) return Resp.raw(200, Files.readAllBytes(f), contentType(lower));
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".webp")) {
            // Headless mode is set before the image is drawn, since the server may run without a
            // display.
            System.setProperty("java.awt.headless", "true");
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            // The hue comes from the low 16 bits of the path's hashCode, so the same name always
            // gets the same colour. The fixed saturation 0.5 and brightness 0.45 keep it dark
            // enough for white text.
            g.setColor(Color.getHSBColor((rel.hashCode() & 0xffff) / 65535f, 0.5f, 0.45f));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return Resp.raw(200, out.toByteArray(), "image/png");
        }
        // Any missing .json asset is answered with the contents of assets/splash.json. Other
        // missing files get a 404.
        if (lower.endsWith(".json")) return Resp.json(JsonParser.parseString(Files.readString(r.state.dataDir.resolve("assets/splash.json"))));
        throw new ApiError(404, "Asset not found");
    }

    /**
     * The type is chosen by the lowercased name's extension. Extensions not listed, such as a
     * stored .webp file, are sent as application/octet-stream.
     */
    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }
}

// Local stand-in for the app's servers: order-service (cart pricing and sync, slots, pre-check,
// orders and their progress, history, reorder, reschedule, rating), payment-service,
// promotion-service and feedback-service. Card and wallet payments stay unpaid unless a test marks them paid.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import localserver.LocalServer.ApiError;
import localserver.LocalServer.Req;
import localserver.LocalServer.Resp;
import localserver.State.Order;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static localserver.UserApi.obj;
import static localserver.UserApi.str;
import static localserver.UserApi.uid;
import static localserver.UserApi.user;

final class OrderApi {
    private OrderApi() {}

    static void register(LocalServer s) {
        String o = "order-service/v20/";
        s.route("POST", o + "cart", r -> Resp.ok(cartView(saveCart(r, r.body()))));
        s.route("GET", o + "cart", OrderApi::syncCart);
        s.route("POST", o + "cart/re-order", OrderApi::reorder);
        s.route("POST", o + "order", OrderApi::placeOrder);
        s.route("GET", o + "order", OrderApi::history);
        s.route("GET", o + "order/detail", r -> Resp.ok(orderInfo(r.state, visible(r, r.q("orderId")))));
        s.route("GET", o + "order/status", r -> {
            Order order = visible(r, r.q("orderId"));
            return Resp.ok(obj("status", status(r.state, order), "nextPing", isActive(r.state, order) ? 15 : 0));
        });
        s.route("GET", o + "order/track", OrderApi::track);
        s.route("GET", o + "order/favorite", OrderApi::favorite);
        s.route("POST", o + "order/homepage", OrderApi::homepage);
        s.route("GET", o + "order/advance/slots", OrderApi::slots);
        s.route("GET", o + "order/pre-check", OrderApi::preCheck);
        s.route("PATCH", o + "order/order-advance-reschedule", OrderApi::reschedule);
        s.route("PATCH", o + "order/order-inKitchen", OrderApi::prepareNow);
        s.route("POST", o + "order/order-status-notify", OrderApi::notifySms);
        s.route("POST", o + "order/cancel", OrderApi::cancel);
        s.route("GET", o + "order/firestore_status", r -> {
            JsonObject p = paymentState(r.state, own(r, r.q("orderId")));
            // A settled payment needs no page: lightningPayEnable is the answer's one flag that tells the app the order went through.
            boolean paid = p.get("paymentStatus").getAsString().equals("PAID");
            return Resp.ok(obj("noonpayRedirectionUrl", p.get("noonpayRedirectionUrl").getAsString(), "lightningPayEnable", paid));
        });
        s.route("POST", o + "feedback", OrderApi::rate);
        s.route("GET", "payment-service/v20/payment/methods", OrderApi::paymentMethods);
        s.route("PUT", "payment-service/v20/payment/card", OrderApi::lightningPay);
        s.route("GET", "payment/checkout", OrderApi::hostedPaymentPage);
        s.route("GET", "promotion-service/v20/promotion", OrderApi::promotions);
        s.route("POST", "promotion-service/v20/promotion/offer/validate", OrderApi::validatePromotion);
        s.route("GET", "promotion-service/v20/promotion/progressive", OrderApi::progressive);
        s.route("POST", "feedback-service/v20/feedback", r -> {
            JsonObject f = r.body().deepCopy();
            f.addProperty("userId", uid(user(r)));
            f.addProperty("createdAt", r.state.now());
            r.state.feedback.add(f);
            return Resp.ok(null, "Thank you for your feedback");
        });
        s.route("GET", "feedback-service/v20/feedback/config", r -> Resp.ok(localized(r.state.pages.get("feedbackConfig").deepCopy(), r.lang())));
        // test-only: a test's own call settles a card or wallet payment
        s.route("POST", "__test/payment", OrderApi::testPayment);
    }

    static JsonElement localized(JsonElement e, String lang) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("en") && o.size() <= 2 && o.get("en").isJsonPrimitive()) return new com.google.gson.JsonPrimitive(State.text(o, lang));
            JsonObject out = new JsonObject();
            for (String k : o.keySet()) out.add(k, localized(o.get(k), lang));
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(x -> out.add(localized(x, lang)));
            return out;
        }
        return e;
    }

    // ---- cart ----

    static JsonArray items(JsonObject b) {
        return b.has("items") && b.get("items").isJsonArray() ? b.getAsJsonArray("items") : new JsonArray();
    }

    /** The order mode of a CartValidateModel: addressSubType, else orderType, else addressType (PICKUP = STORE). */
    static String mode(JsonObject b) {
        String m = str(b, "addressSubType", "orderType", "addressType");
        if (m == null || m.equalsIgnoreCase("PICKUP")) return m == null ? "DELIVERY" : "STORE";
        return m.toUpperCase();
    }

    /** Where the order goes: the delivery address (and its area's store) or the chosen store. */
    record Place(JsonObject store, JsonObject address, JsonObject area) {}

    static Place place(State s, String userId, JsonObject b, String mode) {
        if (mode.equals("DELIVERY")) {
            JsonObject a = UserApi.address(s, userId, str(b, "addressId"));
            if (a == null || !a.has("lat")) throw new ApiError(400, "Please select a delivery address");
            JsonObject area = Geo.areaAt(s, a.get("lat").getAsDouble(), a.get("lng").getAsDouble());
            if (area == null) throw new ApiError(400, "Sorry, we do not deliver to this address");
            return new Place(s.store(area.get("storeId").getAsInt()), a, area);
        }
        JsonObject st = b.has("storeId") ? s.store(b.get("storeId").getAsInt()) : null;
        if (st == null) {
            JsonObject a = UserApi.address(s, userId, str(b, "addressId"));
            if (a != null && a.has("storeId")) st = s.store(a.get("storeId").getAsInt());
        }
        if (st == null) throw new ApiError(400, "Please select a store");
        if (!CatalogApi.offers(st, mode)) throw new ApiError(400, "This store does not offer " + mode.toLowerCase());
        return new Place(st, null, null);
    }

    /** Prices the cart from the menu: unit = product + chosen add-ons under the price config; then coupon, fees, tax, total. */
    static JsonObject price(State s, String userId, JsonObject b, String lang) {
        return price(s, userId, b, lang, false);
    }

    /**
     * browsing: a cart being saved as the user browses (POST cart). A delivery cart without an address (a guest who has
     * chosen no store, as the app allows) is then priced at the user's country's delivery rate, with no delivery fee and no
     * store; the checkout (pre-check, order) still asks for the address.
     */
    static JsonObject price(State s, String userId, JsonObject b, String lang, boolean browsing) {
        String mode = mode(b);
        Place pl = browsing && mode.equals("DELIVERY") && str(b, "addressId") == null ? new Place(null, null, null) : place(s, userId, b, mode);
        String country = pl.store != null ? pl.store.get("country").getAsString() : s.countryCode(s.users.get(userId).get("country").getAsString());
        JsonObject c = s.country(country);
        int dec = c.get("decimal").getAsInt();
        String pc = s.priceConfigFor(country, mode);
        JsonArray priced = new JsonArray(), unavailable = new JsonArray();
        double subtotal = 0;
        int count = 0;
        boolean freeLine = false; // the cart carries the free item its coupon gives
        String code = str(b, "couponCode");
        JsonObject coupon = code == null ? null : coupon(s, userId, code);
        for (JsonElement e : items(b)) {
            JsonObject it = e.getAsJsonObject();
            int id = it.has("id") ? it.get("id").getAsInt() : 0, qty = it.has("qty") ? Math.max(1, it.get("qty").getAsInt()) : 1;
            JsonObject p = s.product(id);
            if (p == null) {
                unavailable.add(obj("id", id, "name", str(it, "name") == null ? "" : str(it, "name")));
                continue;
            }
            boolean free = it.has("freeItem") && it.get("freeItem").getAsBoolean();
            if (free && (coupon == null || !"FREE_ITEM".equals(str(coupon, "type")) || !givesFree(s, coupon, id))) continue;
            freeLine |= free;
            double addons = p.has("addonIds") ? addonTotal(s, p, it) : 0;
            for (JsonElement v : CatalogApi.chosenValues(p, it)) addons += v.getAsJsonObject().get("price").getAsDouble(); // what the chosen variant adds
            double unit = s.price(p.get(p.has("specialPrice") ? "specialPrice" : "price").getAsDouble() + addons, pc);
            if (it.has("isDiscountItem") && it.get("isDiscountItem").getAsInt() == 1) unit = State.round(unit * 0.8, dec);
            if (free) unit = 0;
            double line = State.round(unit * qty, dec);
            subtotal += line;
            count += qty;
            JsonObject out = it.deepCopy();
            out.addProperty("name", State.text(p.get("name"), lang));
            out.addProperty("typeId", p.get("typeId").getAsString());
            out.addProperty("catId", p.get("catId").getAsInt());
            out.addProperty("qty", qty);
            out.addProperty("sellingPrice", unit);
            out.addProperty("finalPrice", unit);
            out.addProperty("price", line); // the line's price as the app reads it (cart rows, status page), not the one the request claimed
            out.addProperty("image", s.asset("products/" + id + ".png"));
            // The customization's description lines, as the app keeps them with the cart row: the variant of a product with options,
            // a meal's chosen items, else none.
            if (!out.has("editDesc") && CatalogApi.chosenValues(p, it).size() > 0) out.addProperty("editDesc", CatalogApi.chosenValues(p, it).toString());
            if (!out.has("editDesc") && p.has("steps")) out.addProperty("editDesc", mealChoices(s, p, it, lang).toString());
            if (!out.has("editDesc")) out.addProperty("editDesc", "[]");
            priced.add(out);
        }
        subtotal = State.round(subtotal, dec);
        double discount = 0;
        int errReason = 0;
        String errText = null;
        if (code != null) {
            if (coupon == null) { errReason = 1; errText = "This coupon code is not valid"; }
            else if (coupon.has("expiresAt") && Instant.parse(coupon.get("expiresAt").getAsString()).toEpochMilli() < s.now()) { errReason = 2; errText = "This coupon has expired"; }
            else if (coupon.has("countries") && !coupon.get("countries").toString().contains("\"" + country + "\"")) { errReason = 3; errText = "This coupon is not valid in this country"; }
            else if (coupon.has("orderTypes") && !coupon.get("orderTypes").toString().contains("\"" + mode + "\"")) { errReason = 4; errText = "This coupon is not valid for " + mode.toLowerCase(); }
            else if (subtotal < s.price(coupon.has("minAmount") ? coupon.get("minAmount").getAsDouble() : 0, pc)) { errReason = 5; errText = "Add more items to use this coupon"; }
            else discount = discount(s, coupon, subtotal, pc, dec);
        }
        double shipping = 0, small = 0;
        if (mode.equals("DELIVERY")) {
            shipping = pl.area == null ? 0 : pl.area.get("deliveryFee").getAsDouble();
            if (subtotal - discount < c.get("smallOrderThreshold").getAsDouble()) small = c.get("smallOrderFee").getAsDouble();
        }
        double taxable = Math.max(0, subtotal - discount);
        double vat = State.round(taxable * c.get("vatPercent").getAsDouble() / 100.0, dec);
        double total = State.round(taxable + shipping + small + vat, dec);
        JsonArray amounts = new JsonArray();
        amounts.add(obj("type", "SUB_TOTAL", "amount", subtotal));
        if (discount > 0) amounts.add(obj("type", "DISCOUNT", "amount", discount));
        if (mode.equals("DELIVERY") && pl.area != null) amounts.add(obj("type", "SHIPPING", "amount", shipping));
        if (small > 0) amounts.add(obj("type", "SMALL_ORDER_FEE", "amount", small));
        if (vat > 0) amounts.add(obj("type", "EXCLUSIVE_TAX", "amount", vat));
        amounts.add(obj("type", "TOTAL", "amount", total));
        // Each bill line says how it counts (Amount.action): the discount is taken off, the rest add up.
        for (JsonElement e : amounts) e.getAsJsonObject().addProperty("action", "DISCOUNT".equals(str(e.getAsJsonObject(), "type")) ? "subtract" : "add");
        double min = c.get(switch (mode) {
            case "DELIVERY" -> "minOrderAmount";
            case "DRIVETHRU" -> "minOrderAmountDriveThru";
            case "CARHOP" -> "minCarhopAmount";
            case "DINEIN" -> "minOrderAmountDineIn";
            default -> "minOrderAmountPickup";
        }).getAsDouble();
        JsonObject r = new JsonObject();
        r.add("items", priced);
        r.add("unavailableItems", unavailable);
        r.add("amounts", amounts);
        r.addProperty("subTotal", subtotal);
        r.addProperty("totalAmount", total);
        r.addProperty("itemCount", count);
        r.addProperty("vat", vat);
        r.addProperty("currency", c.get("currency").getAsString());
        r.addProperty("couponApplied", discount > 0 || (coupon != null && errReason == 0));
        r.addProperty("usedCouponCode", errReason == 0 && code != null ? code.toUpperCase() : "");
        r.addProperty("couponErrRsn", errReason);
        if (errText != null) r.addProperty("couponErrMsg", errText);
        if (coupon != null && errReason == 0) {
            JsonObject deal = dealJson(s, coupon, pc, discount);
            deal.addProperty("isValidCoupon", true);
            r.add("deal", deal);
            // A free-item coupon names the category the app offers the free item from (its free-item sheet, then the free line),
            // until the cart carries that free line (else the app offers the sheet again on each pricing).
            if (coupon.has("freeCategoryId") && !freeLine) r.add("freeCategoryId", coupon.get("freeCategoryId"));
        }
        r.addProperty("orderType", mode);
        r.addProperty("storeId", pl.store == null ? 0 : pl.store.get("storeId").getAsInt());
        if (pl.address != null) r.addProperty("addressId", pl.address.get("id").getAsString());
        if (pl.area != null) r.addProperty("areaId", pl.area.get("areaId").getAsInt());
        r.addProperty("menuConfigId", s.menuConfigIdFor(pl.store, country)); // the store's own menu, as CatalogApi serves it
        r.addProperty("priceConfig", pc);
        r.addProperty("minOrderAmount", min);
        r.addProperty("isBelowMinimum", subtotal < min);
        r.addProperty("isFirestoreEnable", true);
        r.addProperty("clusterId", pl.store == null ? 0 : pl.store.get("cityId").getAsInt());
        r.addProperty("storeOpen", pl.store == null || CatalogApi.isOpen(s, pl.store, s.now()));
        return r;
    }

    /** The priced cart as the app reads it (CartValidationResModel); the rest of the pricing stays on the server. */
    static JsonObject cartView(JsonObject p) {
        JsonObject v = new JsonObject();
        for (String k : new String[] {"cartId", "hash", "cartUpdatedAt", "items", "amounts", "deal", "couponErrRsn", "usedCouponCode", "isFirestoreEnable", "freeCategoryId"})
            if (p.has(k)) v.add(k, p.get(k));
        v.addProperty("clusterId", p.get("clusterId").getAsString());
        v.add("vat", obj("type", "EXCLUSIVE_TAX", "amount", p.get("vat").getAsDouble()));
        v.addProperty("couponApplied", p.get("couponApplied").getAsBoolean() ? 1 : 0);
        return v;
    }

    /** Σ price × quantity of the product's add-ons (ProductLinks: selected, selectionQty) found anywhere in the item's customisation. */
    static double addonTotal(State s, JsonObject product, JsonElement e) {
        double sum = 0;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) sum += addonTotal(s, product, x);
        if (!e.isJsonObject()) return sum;
        JsonObject o = e.getAsJsonObject();
        if (o.has("id") && o.get("id").isJsonPrimitive()) {
            int id = o.get("id").getAsInt();
            if (isAddon(product, id)) {
                boolean selected = !o.has("selected") || !(o.get("selected").getAsString().equals("0") || o.get("selected").getAsString().equals("false"));
                int q = o.has("selectionQty") ? o.get("selectionQty").getAsInt() : 1;
                return selected && q > 0 ? s.addon(id).get("price").getAsDouble() * q : 0;
            }
        }
        for (String k : o.keySet()) {
            // The app's form of a chosen add-on within its option: {"<add-on id>": {"qty": n}}.
            JsonElement v = o.get(k);
            if (k.matches("\\d+") && isAddon(product, Integer.parseInt(k)) && v.isJsonObject() && v.getAsJsonObject().has("qty"))
                sum += s.addon(Integer.parseInt(k)).get("price").getAsDouble() * v.getAsJsonObject().get("qty").getAsInt();
            else if (v.isJsonObject() || v.isJsonArray()) sum += addonTotal(s, product, v);
        }
        return sum;
    }

    /**
     * A meal's chosen items as its cart row lists them (title, qty; an add-on marked): its "bundle", step id -> product or
     * add-on id -> {"qty": n}, named in the line's language.
     */
    static JsonArray mealChoices(State s, JsonObject meal, JsonObject line, String lang) {
        JsonArray out = new JsonArray();
        JsonObject steps = line.has("bundle") && line.get("bundle").isJsonObject() ? line.getAsJsonObject("bundle") : new JsonObject();
        for (String step : steps.keySet())
            for (String id : steps.getAsJsonObject(step).keySet()) {
                boolean addon = meal.has("addonIds") && isAddon(meal, Integer.parseInt(id));
                out.add(obj("title", State.text((addon ? s.addon(Integer.parseInt(id)) : s.product(Integer.parseInt(id))).get("name"), lang),
                        "qty", steps.getAsJsonObject(step).getAsJsonObject(id).get("qty").getAsInt(), "addons", addon ? 1 : 0));
            }
        return out;
    }

    /** Whether the id is one of the product's add-ons (not the product itself). */
    private static boolean isAddon(JsonObject product, int id) {
        return id != product.get("id").getAsInt() && product.getAsJsonArray("addonIds").contains(new com.google.gson.JsonPrimitive(id));
    }

    /** A coupon by code, or one of the user's unused loyalty vouchers. */
    static JsonObject coupon(State s, String userId, String code) {
        for (JsonElement e : s.promotions.getAsJsonArray("coupons"))
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) return e.getAsJsonObject();
        JsonObject m = s.members.get(userId);
        if (m != null)
            for (JsonElement v : m.getAsJsonArray("vouchers")) {
                JsonObject vo = v.getAsJsonObject();
                if (vo.get("couponCode").getAsString().equalsIgnoreCase(code) && !vo.get("used").getAsBoolean()) return vo.getAsJsonObject("rule");
            }
        return null;
    }

    /** Whether a free-item coupon (or voucher) gives this product: any item of its free category, which its sheet offers; else its product. */
    static boolean givesFree(State s, JsonObject coupon, int id) {
        if (!coupon.has("freeCategoryId")) return coupon.get("productId").getAsInt() == id;
        for (JsonElement p : s.category(coupon.get("freeCategoryId").getAsInt()).getAsJsonArray("products")) if (p.getAsInt() == id) return true;
        return false;
    }

    static double discount(State s, JsonObject coupon, double subtotal, String pc, int dec) {
        return switch (coupon.get("type").getAsString()) {
            case "PERCENT" -> State.round(Math.min(subtotal * coupon.get("value").getAsDouble() / 100,
                    coupon.has("maxDiscount") ? s.price(coupon.get("maxDiscount").getAsDouble(), pc) : Double.MAX_VALUE), dec);
            case "FLAT" -> Math.min(subtotal, s.price(coupon.get("value").getAsDouble(), pc));
            default -> 0; // FREE_ITEM: the free line is priced 0
        };
    }

    /** A coupon as a Deal: its texts in both languages, the minimum cart under the price config, the discount it gives. */
    static JsonObject dealJson(State s, JsonObject coupon, String pc, double discount) {
        JsonObject d = obj("couponId", coupon.get("code").getAsString(), "couponCode", coupon.get("code").getAsString(), "promotionType", coupon.get("type").getAsString(),
                "discountAmount", discount, "shortDesc_en", State.text(coupon.get("title"), "en"), "shortDesc_ar", State.text(coupon.get("title"), "ar"),
                "tnc_en", State.text(coupon.get("description"), "en"), "tnc_ar", State.text(coupon.get("description"), "ar"),
                "minCartAmt", s.price(coupon.has("minAmount") ? coupon.get("minAmount").getAsDouble() : 0, pc),
                "dateTo", coupon.has("expiresAt") ? coupon.get("expiresAt").getAsString() : "", "couponErrorCode", 0, "lapseCouponType", 0);
        if (coupon.has("orderTypes")) d.add("orderType", coupon.get("orderTypes"));
        return d;
    }

    static JsonObject saveCart(Req r, JsonObject body) {
        State s = r.state;
        JsonObject u = user(r);
        JsonObject priced = price(s, uid(u), body, r.lang(), true);
        String cartId = str(body, "cartId") != null ? str(body, "cartId") : u.get("cartId").getAsString();
        long now = s.now();
        // Each save is a newer version of the cart (the app rebuilds its cart only from a newer one), even within one moment of the test's clock.
        if (s.carts.containsKey(cartId)) now = Math.max(now, s.carts.get(cartId).get("updatedAt").getAsLong() + 1);
        // Newer also than a cart an order took away (placeOrder drops it; the app still holds that version).
        now = s.lastCartUpdatedAt = Math.max(now, s.lastCartUpdatedAt + 1);
        priced.addProperty("cartId", cartId);
        priced.addProperty("cartUpdatedAt", now);
        priced.addProperty("hash", Integer.toHexString((priced.get("items").toString() + priced.get("amounts")).hashCode()));
        JsonObject saved = obj("userId", uid(u), "request", body, "response", priced, "updatedAt", now);
        s.carts.put(cartId, saved);
        return priced;
    }

    private static Resp syncCart(Req r) {
        JsonObject u = user(r);
        JsonObject c = r.state.carts.get(r.q("cartId", u.get("cartId").getAsString()));
        if (c == null || !c.get("userId").getAsString().equals(uid(u))) throw new ApiError(404, "No saved cart");
        if (r.q("cartUpdatedAt") != null && c.get("updatedAt").getAsLong() <= Long.parseLong(r.q("cartUpdatedAt")))
            return Resp.ok(cartView(c.getAsJsonObject("response")), "Cart is up to date");
        return Resp.ok(cartView(saveCart(r, c.getAsJsonObject("request"))));
    }

    // ---- orders ----

    static boolean isCash(JsonObject country, String methodId) {
        for (String k : new String[] {"cashondelivery", "cardOnDelivery", "payondelivery"})
            if (country.get(k).getAsString().equals(methodId)) return true;
        return false;
    }

    /** The user's most recently saved cart, or null. */
    static JsonObject latestCart(State s, String userId) {
        JsonObject best = null;
        for (JsonObject c : s.carts.values())
            if (c.get("userId").getAsString().equals(userId) && (best == null || c.get("updatedAt").getAsLong() > best.get("updatedAt").getAsLong())) best = c;
        return best;
    }

    /**
     * Places a saved cart (CartValidateForCheckoutModel: cartId, addressId, orderType, couponCode, paymentMethodId,
     * advanceTime, hash, notes, tableNo). What the body leaves out comes from the pre-check (payment method, slot),
     * else the first payment method of the order mode, as soon as possible; no cartId means the user's latest cart.
     */
    private static Resp placeOrder(Req r) {
        State s = r.state;
        JsonObject u = user(r), b = r.body();
        JsonObject cart = str(b, "cartId") != null ? s.carts.get(str(b, "cartId")) : latestCart(s, uid(u));
        if (cart == null || !cart.get("userId").getAsString().equals(uid(u))) throw new ApiError(400, "Your cart is empty");
        if (str(b, "hash") != null && !str(b, "hash").equals(str(cart.getAsJsonObject("response"), "hash"))) throw new ApiError(409, "Your cart has changed, please review it");
        JsonObject request = cart.getAsJsonObject("request").deepCopy();
        for (String k : new String[] {"addressId", "couponCode", "notes"}) if (str(b, k) != null) request.addProperty(k, str(b, k));
        if (str(b, "orderType") != null) request.addProperty("addressSubType", str(b, "orderType"));
        JsonObject priced = price(s, uid(u), request, r.lang());
        if (priced.getAsJsonArray("items").size() == 0) throw new ApiError(400, "Your cart is empty");
        if (priced.getAsJsonArray("unavailableItems").size() > 0) throw new ApiError(400, "Some items are no longer available");
        if (priced.get("isBelowMinimum").getAsBoolean()) throw new ApiError(400, "Minimum order amount is " + priced.get("minOrderAmount").getAsDouble());
        String mode = priced.get("orderType").getAsString();
        JsonObject store = s.store(priced.get("storeId").getAsInt());
        JsonObject country = s.country(store.get("country").getAsString());
        String method = str(b, "paymentMethodId") != null && !str(b, "paymentMethodId").equals("0") ? str(b, "paymentMethodId")
                : str(cart, "paymentMethodId") != null ? str(cart, "paymentMethodId") : methodIds(s, country, mode).get(0);
        if (!methodIds(s, country, mode).contains(method)) throw new ApiError(400, "This payment method is not available for this order");
        long advance = b.has("advanceTime") && b.get("advanceTime").getAsLong() > 0 ? b.get("advanceTime").getAsLong() : cart.has("advanceTime") ? cart.get("advanceTime").getAsLong() : 0;
        if (advance > 0 && advance < 1_000_000_000_000L) advance *= 1000;
        if (advance > 0 && !slotValid(s, store, advance)) throw new ApiError(400, "This time slot is no longer available");
        if (advance == 0 && !CatalogApi.isOpen(s, store, s.now())) throw storeClosed();

        Order o = new Order();
        // One id: the app keeps the order's number (OrderInfo.orderId) and finds its history row by the row's _id.
        o.id = String.valueOf(s.nextSequence());
        o.orderId = o.id;
        o.userId = uid(u);
        o.orderType = mode;
        o.paymentMethodId = method;
        o.cashLike = isCash(country, method);
        o.placedAt = s.now();
        o.advanceTime = advance;
        o.paymentStatus = o.cashLike ? "COD" : "UNPAID";
        if (o.cashLike) start(s, o);
        JsonObject info = new JsonObject();
        info.add("items", priced.get("items"));
        info.add("amounts", priced.get("amounts"));
        info.addProperty("total", priced.get("totalAmount").getAsDouble());
        info.addProperty("vat", priced.get("vat").getAsDouble());
        info.addProperty("currency", priced.get("currency").getAsString());
        info.addProperty("usedCouponCode", priced.get("usedCouponCode").getAsString());
        info.add("store", CatalogApi.storeJson(s, store, r.lang(), null, null, mode));
        if (priced.has("addressId")) info.add("address", UserApi.address(s, o.userId, priced.get("addressId").getAsString()).deepCopy());
        // Store orders (pickup, drive-thru, carhop, dine-in) carry the store as their address, as saved addresses of stores do.
        else info.add("address", obj("storeId", store.get("storeId").getAsInt(), "cityId", store.get("cityId").getAsInt(),
                "country", store.get("country").getAsString(), "description", CatalogApi.storeName(store, r.lang()),
                "addressType", CatalogApi.addressType(mode), "addressSubType", mode));
        info.addProperty("notes", str(request, "notes") == null ? "" : str(request, "notes"));
        if (str(b, "tableNo") != null) info.addProperty("tableNo", str(b, "tableNo"));
        info.addProperty("menuConfigId", priced.get("menuConfigId").getAsString());
        info.addProperty("country", country.get("country").getAsString());
        info.addProperty("prepTime", CatalogApi.prepMinutes(s, store));
        o.info = info;
        s.orders.put(o.id, o);
        if (!priced.get("usedCouponCode").getAsString().isEmpty()) PartnerApi.useVoucher(s, o.userId, priced.get("usedCouponCode").getAsString(), o.id);
        s.carts.values().remove(cart);
        String redirect = o.cashLike || !method.equals(country.get("cardpaymentId").getAsString()) ? "" : s.baseUrl + "payment/checkout?orderId=" + o.id;
        JsonObject placed = obj("orderInfo", orderInfo(s, o), "noonpayRedirectionUrl", redirect, "firestoreEnable", !o.cashLike);
        priced.addProperty("cartId", cart.getAsJsonObject("response").get("cartId").getAsString());
        // A placed order's answer carries no cartValidate: the app reads one as "validated again, not placed".
        return Resp.ok(obj("orderPlaced", placed), "Order placed");
    }

    /** Preparation starts now, or (scheduled) so that the order is ready at its advance time. */
    static void start(State s, Order o) {
        long ready = s.settings.getAsJsonObject("timeline").get("ready").getAsLong() * 1000;
        o.startAt = o.advanceTime > 0 ? Math.max(s.now(), o.advanceTime - ready) : s.now();
    }

    static Order own(Req r, String orderId) {
        Order o = find(r.state, orderId);
        if (o == null || !o.userId.equals(uid(user(r)))) throw new ApiError(404, "Order not found");
        return o;
    }

    /** An order of the session's user, or one the session found by its number and phone. */
    static Order visible(Req r, String orderId) {
        Order o = find(r.state, orderId);
        return o != null && o.trackedBy.contains(uid(user(r))) ? o : own(r, orderId);
    }

    static Order find(State s, String orderId) {
        if (orderId == null) return null;
        Order o = s.orders.get(orderId);
        if (o != null) return o;
        for (Order x : s.orders.values()) if (x.orderId.equals(orderId)) return x;
        return null;
    }

    static JsonObject timeline(State s) {
        return s.settings.getAsJsonObject("timeline");
    }

    /** Seconds the rider needs from store to address at the configured speed (at least a minute). */
    static long travelSeconds(State s, Order o) {
        if (!o.info.has("address")) return 0;
        JsonObject st = o.info.getAsJsonObject("store").getAsJsonObject("location"), a = o.info.getAsJsonObject("address");
        double km = Geo.km(st.get("latitude").getAsDouble(), st.get("longitude").getAsDouble(), a.get("lat").getAsDouble(), a.get("lng").getAsDouble());
        return Math.max(60, Math.round(km / timeline(s).get("riderSpeedKmh").getAsDouble() * 3600));
    }

    /** When (ms) each status was or will be reached, from the start of preparation. */
    static long at(State s, Order o, String status) {
        JsonObject t = timeline(s);
        long pick = t.get("pickedUp").getAsLong();
        long sec = switch (status) {
            case "CONFIRMED" -> t.get("confirmed").getAsLong();
            case "BEING_PREPARED" -> t.get("inKitchen").getAsLong();
            case "READY" -> t.get("ready").getAsLong();
            case "ON_THE_WAY" -> pick;
            case "DELIVERED" -> o.orderType.equals("DELIVERY") ? pick + travelSeconds(s, o) : t.get("collected").getAsLong();
            default -> 0;
        };
        return o.startAt + sec * 1000;
    }

    static final String[] FLOW = {"PENDING", "CONFIRMED", "BEING_PREPARED", "READY", "ON_THE_WAY", "DELIVERED"};

    /** The status now, from the clock; a delivered order earns its loyalty points once. */
    static String status(State s, Order o) {
        if (o.cancelledAt > 0) return "CANCELED";
        if ("FAILED".equals(o.paymentStatus)) return "FAILURE";
        if (o.startAt == 0 || s.now() < at(s, o, "CONFIRMED")) return "PENDING";
        String st = "PENDING";
        for (String f : FLOW) {
            if (f.equals("ON_THE_WAY") && !o.orderType.equals("DELIVERY")) continue;
            if (s.now() >= at(s, o, f)) st = f;
        }
        if (st.equals("DELIVERED") && !o.pointsAwarded) {
            o.pointsAwarded = true;
            o.deliveredAt = at(s, o, "DELIVERED");
            PartnerApi.awardPoints(s, o);
        }
        return st;
    }

    static boolean isActive(State s, Order o) {
        String st = status(s, o);
        return !(st.equals("DELIVERED") || st.equals("CANCELED") || st.equals("FAILURE"));
    }

    /** The rider's position: at the store until picked up, then along the straight line to the address. */
    static double[] riderPosition(State s, Order o) {
        JsonObject st = o.info.getAsJsonObject("store").getAsJsonObject("location"), a = o.info.getAsJsonObject("address");
        double f = (s.now() - at(s, o, "ON_THE_WAY")) / (double) (travelSeconds(s, o) * 1000);
        return Geo.along(st.get("latitude").getAsDouble(), st.get("longitude").getAsDouble(), a.get("lat").getAsDouble(), a.get("lng").getAsDouble(), f);
    }

    static JsonObject rider(State s, Order o) {
        String[] names = {"Ahmed", "Ravi", "Joseph", "Karim"};
        int i = Math.abs(o.id.hashCode()) % names.length;
        return obj("riderId", "r" + (100 + i), "riderName", names[i], "riderPhone", "+974500000" + (10 + i));
    }

    /** The order type as the order screens read it: a store pickup and a carhop are PICKUP (STORE, CARHOP: the address sub type). */
    static String orderTypeOut(Order o) {
        return CatalogApi.addressType(o.orderType);
    }

    /** The order as the app reads it (OrderInfo). */
    static JsonObject orderInfo(State s, Order o) {
        JsonObject i = new JsonObject(), info = o.info;
        i.addProperty("id", o.id);
        i.addProperty("orderId", o.orderId);
        i.addProperty("uOrderRef", o.orderId);
        i.addProperty("orderDisplayNumber", o.orderId);
        i.addProperty("status", status(s, o));
        i.addProperty("orderType", orderTypeOut(o));
        for (String k : new String[] {"country", "menuConfigId", "address", "store", "items", "prepTime"}) if (info.has(k)) i.add(k, info.get(k));
        i.add("payment", payment(s, o));
        i.add("amount", info.get("amounts"));
        i.add("vat", obj("type", "EXCLUSIVE_TAX", "amount", info.get("vat").getAsDouble()));
        i.addProperty("advanceTime", o.advanceTime);
        i.addProperty("createdAt", o.placedAt);
        i.addProperty("updatedAt", s.now());
        i.add("bsp", bsp(s, o));
        i.addProperty("isBspOrder", true); // every order goes to its store's kitchen system
        String code = info.get("usedCouponCode").getAsString();
        if (!code.isEmpty()) i.add("promotionData", obj("couponCode", code, "couponId", code));
        i.addProperty("webViewStatus", WebTrackingApi.webViewStatus(s, o));
        return i;
    }

    static JsonObject payment(State s, Order o) {
        JsonObject country = s.country(o.info.get("country").getAsString());
        return obj("paymentMethodId", Integer.parseInt(o.paymentMethodId), "name", methodName(country, o.paymentMethodId), "amount", o.info.get("total").getAsDouble());
    }

    static String methodName(JsonObject country, String id) {
        if (country.get("cashondelivery").getAsString().equals(id)) return "Cash on delivery";
        if (country.get("cardpaymentId").getAsString().equals(id)) return "Card";
        if (country.get("googlePayPaymentId").getAsString().equals(id)) return "Google Pay";
        if (country.get("cardOnDelivery").getAsString().equals(id)) return "Card on delivery";
        return "Pay at store";
    }

    /** The statuses reached so far, with their times (SdmOrderStatusLog); bsp: only the kitchen's (BspOrderStatusLog). */
    static JsonArray statusLogs(State s, Order o, boolean bsp) {
        JsonArray logs = new JsonArray();
        int n = 0;
        for (String f : FLOW) {
            if (f.equals("ON_THE_WAY") && !o.orderType.equals("DELIVERY")) continue;
            long t = f.equals("PENDING") ? o.placedAt : at(s, o, f);
            if (o.startAt == 0 && !f.equals("PENDING") || t > s.now()) continue;
            if (!bsp) logs.add(obj("_id", o.id + "-" + n, "sdmOrderStatus", n++, "sdmOrderStatusValue", f, "updatedAt", t));
            else if (f.equals("BEING_PREPARED") || f.equals("READY")) logs.add(obj("bspOrderStatus", f.equals("READY") ? "ReadyForPickup" : "InFulfillment", "updatedAt", t));
        }
        return logs;
    }

    static JsonObject bsp(State s, Order o) {
        // the reschedules left (as the reschedule answer's counterToReschedule), and whether a scheduled order's kitchen has started
        return obj("advanceOrderRescheduleCount", reschedulesLeft(o), "bspOrderStatusLogs", statusLogs(s, o, true),
                "advanceOrderInKitchen", inKitchen(s, o) ? 1 : 0);
    }

    /** An advance order may be rescheduled twice. */
    static int reschedulesLeft(Order o) {
        return 2 - (o.info.has("reschedules") ? o.info.get("reschedules").getAsInt() : 0);
    }

    /** The order's kitchen has started on it (a scheduled one at its start time). */
    static boolean inKitchen(State s, Order o) {
        return o.startAt > 0 && s.now() >= o.startAt;
    }

    /** The order as a history row (OrderHistoryList), its items as products. */
    static JsonObject historyRow(State s, Order o) {
        JsonObject info = o.info, h = new JsonObject();
        JsonArray items = new JsonArray(), ids = new JsonArray(), typeIds = new JsonArray();
        int qty = 0;
        for (JsonElement e : info.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject(), p = new JsonObject();
            for (String k : new String[] {"id", "name", "typeId", "catId", "qty", "sellingPrice", "finalPrice", "image"}) p.add(k, it.get(k));
            items.add(p);
            ids.add(it.get("id"));
            typeIds.add(obj("id", it.get("id").getAsInt(), "typeId", it.get("typeId").getAsString()));
            qty += it.get("qty").getAsInt();
        }
        JsonObject first = items.get(0).getAsJsonObject();
        h.addProperty("_id", o.id);
        h.addProperty("id", o.id); // the order's id and country as OrderInfo reads them too (home's reorder rows, OrderListModel)
        h.add("country", info.get("country"));
        h.addProperty("status", status(s, o));
        h.add("items", items);
        h.add("itemIds", ids);
        h.add("itemIdAndTypeIds", typeIds);
        h.addProperty("qty", qty);
        h.addProperty("amount", info.get("total").getAsDouble());
        h.add("name", first.get("name"));
        JsonArray assets = new JsonArray();
        assets.add(obj("src", first.get("image").getAsString()));
        h.add("assets", assets);
        h.addProperty("uOrderRef", o.orderId);
        h.addProperty("orderDisplayNumber", o.orderId);
        h.addProperty("alohaCheckNumber", o.orderId);
        h.addProperty("createdAt", o.placedAt);
        h.addProperty("advanceTime", o.advanceTime);
        h.addProperty("typeWrtTimeline", timeline(s, o));
        h.addProperty("orderType", orderTypeOut(o));
        h.addProperty("isFavorite", o.favorite ? 1 : 0);
        for (String k : new String[] {"address", "store", "menuConfigId", "prepTime"}) if (info.has(k)) h.add(k, info.get(k));
        if (info.has("tableNo")) h.add("tableNo", info.get("tableNo")); // the dine-in table the order was placed for
        h.add("payment", payment(s, o));
        h.add("sdmOrderStatusLogs", statusLogs(s, o, false));
        h.add("bsp", bsp(s, o));
        long promise = o.orderType.equals("DELIVERY") ? at(s, o, "DELIVERED") : at(s, o, "READY");
        h.addProperty("promiseTime", o.startAt == 0 ? 0 : (int) Math.max(0, (promise - o.placedAt) / 60000));
        h.addProperty("promiseTimeStatus", o.startAt == 0 ? "PENDING" : s.now() <= promise ? "ON_TIME" : "DELAYED");
        return h;
    }

    /** The order's group in the history (OrderListItemViewHolder): 3 past (collected, delivered, cancelled, failed), 2 scheduled for later, 1 current. */
    static int timeline(State s, Order o) {
        return !isActive(s, o) ? 3 : o.advanceTime > s.now() ? 2 : 1;
    }

    private static Resp history(Req r) {
        State s = r.state;
        String id = uid(user(r)), context = r.q("context", "");
        boolean active = "1".equals(r.q("isActive")) || "true".equalsIgnoreCase(r.q("isActive"));
        boolean fav = "1".equals(r.q("isFavorite")) || "true".equalsIgnoreCase(r.q("isFavorite"));
        List<Order> list = new ArrayList<>();
        for (Order o : s.orders.values()) {
            if (!o.userId.equals(id)) continue;
            if (active && !isActive(s, o)) continue;
            if (fav && !o.favorite) continue;
            if (context.equalsIgnoreCase("reorder") && !status(s, o).equals("DELIVERED")) continue;
            // The feedback screen's list: delivered orders without a written feedback (a reason or a text); stars alone
            // (the order page's rating, sent as that screen opens) leave the order in it.
            if (context.equalsIgnoreCase("feedback") && (!status(s, o).equals("DELIVERED")
                    || str(o.rating, "reason", "description") != null)) continue;
            list.add(0, o);
        }
        // grouped as the app heads them (current, future, previous), newest first within each: a header per group
        list.sort(Comparator.comparingInt(o -> timeline(s, o)));
        int page = Math.max(1, r.qi("page", 1)), size = 10;
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) rows.add(historyRow(s, list.get(i)));
        return Resp.ok(obj("orderList", rows, "currentPage", page, "nextPage", page * size < list.size() ? page + 1 : 0, "isLoading", false));
    }

    private static Resp track(Req r) {
        Order o = find(r.state, r.q("orderId"));
        JsonObject u = o == null ? null : r.state.users.get(o.userId);
        // the track screen sends its country ("QA") as cCode: that country's dial code
        String cCode = r.q("cCode", "").matches("[A-Za-z]+") ? r.state.country(r.q("cCode").toUpperCase()).get("defaultCCode").getAsString() : r.q("cCode");
        if (o == null || u == null || !State.fullPhone(cCode, r.q("phnNo", "")).equals(str(u, "fullPhnNo")))
            throw new ApiError(404, "No order found for this number");
        String me = r.state.userFor(r.bearer(), "access");
        if (me != null) o.trackedBy.add(me);
        return Resp.ok(historyRow(r.state, o));
    }

    private static Resp favorite(Req r) {
        Order o = own(r, r.q("orderId"));
        o.favorite = !o.favorite;
        return Resp.ok(null, o.favorite ? "Added to favourites" : "Removed from favourites");
    }

    /** Active orders for the home tracking widget; with a body {orderId, toHide} the row is hidden. */
    private static Resp homepage(Req r) {
        State s = r.state;
        String id = uid(user(r));
        JsonObject b = r.body();
        if (str(b, "orderId") != null) {
            Order o = own(r, str(b, "orderId"));
            o.dismissed = !b.has("toHide") || b.get("toHide").getAsBoolean();
        }
        JsonArray rows = new JsonArray();
        for (Order o : s.orders.values())
            if (o.userId.equals(id) && !o.dismissed && (isActive(s, o) || s.now() - o.deliveredAt < 3_600_000L)) rows.add(historyRow(s, o));
        return str(b, "orderId") != null ? Resp.ok(obj("orderList", rows, "currentPage", 1, "nextPage", 0)) : Resp.ok(rows);
    }

    // ---- slots, pre-check, reschedule ----

    /** Slots of slotMinutes while the store is open, from now + preparation, over slotDays days. */
    static JsonArray slots(State s, JsonObject store) {
        int minutes = s.settings.get("slotMinutes").getAsInt(), days = s.settings.get("slotDays").getAsInt();
        ZoneId zone = ZoneId.of(s.country(store.get("country").getAsString()).get("timezone").getAsString());
        long earliest = s.now() + (CatalogApi.prepMinutes(s, store) + 15) * 60_000L;
        JsonArray out = new JsonArray();
        LocalDate today = ZonedDateTime.ofInstant(Instant.ofEpochMilli(s.now()), zone).toLocalDate();
        for (int d = 0; d < days; d++) {
            JsonArray list = new JsonArray();
            LocalDate day = today.plusDays(d);
            for (LocalTime t = LocalTime.MIDNIGHT; ; t = t.plusMinutes(minutes)) {
                long ms = day.atTime(t).atZone(zone).toInstant().toEpochMilli();
                if (ms >= earliest && CatalogApi.isOpen(s, store, ms))
                    list.add(obj("startTime", ms, "endTime", ms + minutes * 60_000L, "displayTime", t + " - " + t.plusMinutes(minutes), "available", true));
                if (t.plusMinutes(minutes).equals(LocalTime.MIDNIGHT) || t.plusMinutes(minutes).isBefore(t)) break;
            }
            out.add(obj("date", day.toString(), "displayDate", d == 0 ? "Today" : d == 1 ? "Tomorrow" : day.toString(), "slots", list));
        }
        return out;
    }

    static boolean slotValid(State s, JsonObject store, long ms) {
        for (JsonElement d : slots(s, store))
            for (JsonElement sl : d.getAsJsonObject().getAsJsonArray("slots")) {
                JsonObject x = sl.getAsJsonObject();
                if (ms >= x.get("startTime").getAsLong() && ms < x.get("endTime").getAsLong()) return true;
            }
        return false;
    }

    private static Resp slots(Req r) {
        State s = r.state;
        JsonObject store;
        if (r.q("orderId") != null) store = s.store(own(r, r.q("orderId")).info.getAsJsonObject("store").get("storeId").getAsInt());
        else {
            JsonObject b = obj("addressId", r.q("addressId"), "orderType", r.q("orderType", "DELIVERY"));
            JsonObject named = r.q("addressId") == null || !r.q("addressId").matches("\\d+") ? null : s.store(Integer.parseInt(r.q("addressId")));
            JsonObject cart = latestCart(s, uid(user(r)));
            // A store order names its store; a request that names no place it knows goes where the user's cart goes.
            if (named != null && !mode(b).equals("DELIVERY")) store = named;
            else if (UserApi.address(s, uid(user(r)), r.q("addressId")) == null && cart != null)
                store = place(s, uid(user(r)), cart.getAsJsonObject("request"), mode(cart.getAsJsonObject("request"))).store;
            else store = place(s, uid(user(r)), b, mode(b)).store;
        }
        return Resp.ok(slots(s, store));
    }

    private static Resp preCheck(Req r) {
        State s = r.state;
        JsonObject u = user(r);
        JsonObject cart = s.carts.get(r.q("cartId", u.get("cartId").getAsString()));
        if (cart == null) throw new ApiError(400, "Your cart is empty");
        JsonObject req = cart.getAsJsonObject("request").deepCopy();
        for (String k : new String[] {"addressId", "orderType", "couponCode"}) if (r.q(k) != null) req.addProperty(k, r.q(k));
        if (r.q("orderType") != null) req.addProperty("addressSubType", r.q("orderType"));
        JsonObject priced = price(s, uid(u), req, r.lang());
        if (r.q("couponCode") != null && priced.get("couponErrRsn").getAsInt() != 0) throw new ApiError(400, priced.get("couponErrMsg").getAsString());
        if (r.q("hash") != null && !r.q("hash").equals(str(cart.getAsJsonObject("response"), "hash"))) throw new ApiError(409, "Your cart has changed, please review it");
        if (priced.get("isBelowMinimum").getAsBoolean()) throw new ApiError(400, "Minimum order amount is " + priced.get("minOrderAmount").getAsDouble());
        JsonObject store = s.store(priced.get("storeId").getAsInt());
        if (r.q("paymentMethodId") != null && !methodIds(s, s.country(store.get("country").getAsString()), priced.get("orderType").getAsString()).contains(r.q("paymentMethodId")))
            throw new ApiError(400, "This payment method is not available for this order");
        long adv = Long.parseLong(r.q("advanceTime", "0"));
        if (adv > 0 && adv < 1_000_000_000_000L) adv *= 1000;
        if (adv > 0 && !slotValid(s, store, adv)) throw new ApiError(400, "This time slot is no longer available");
        if (adv == 0 && !CatalogApi.isOpen(s, store, s.now())) throw storeClosed();
        // the place-order call names neither: the cart keeps the chosen payment method and slot
        if (r.q("paymentMethodId") != null) cart.addProperty("paymentMethodId", r.q("paymentMethodId"));
        cart.addProperty("advanceTime", adv);
        return Resp.ok(null, "OK");
    }

    /** An order for now at a closed store: the app's failure dialog offers ordering for later (its "advance-slot" action). */
    static ApiError storeClosed() {
        JsonObject later = obj("En", "Order for later", "Ar", "\u0627\u0637\u0644\u0628 \u0644\u0627\u062d\u0642\u0627\u064b", "type", "API", "action", "advance-slot");
        JsonArray attributes = new JsonArray();
        attributes.add(later);
        return new ApiError(400, "The store is closed now, please schedule your order", obj("type", "STORE_TEMP_CLOSED",
                "heading", obj("En", "Store closed", "Ar", "\u0627\u0644\u0645\u062a\u062c\u0631 \u0645\u063a\u0644\u0642"), "attributes", attributes));
    }

    private static Resp reschedule(Req r) {
        State s = r.state;
        JsonObject b = r.body();
        Order o = own(r, str(b, "orderId"));
        if (o.advanceTime == 0 || inKitchen(s, o)) throw new ApiError(400, "This order can no longer be rescheduled");
        if (str(b, "advanceTime") == null) throw new ApiError(400, "Please choose a time slot");
        long t = Long.parseLong(str(b, "advanceTime"));
        if (t < 1_000_000_000_000L) t *= 1000;
        JsonObject store = s.store(o.info.getAsJsonObject("store").get("storeId").getAsInt());
        if (!slotValid(s, store, t)) throw new ApiError(400, "This time slot is no longer available");
        if (reschedulesLeft(o) <= 0) throw new ApiError(400, "An order can be rescheduled twice at most");
        o.info.addProperty("reschedules", o.info.has("reschedules") ? o.info.get("reschedules").getAsInt() + 1 : 1);
        o.advanceTime = t;
        if (o.startAt > 0) start(s, o);
        return Resp.ok(obj("counterToReschedule", reschedulesLeft(o), "advanceTime", t), "Order rescheduled");
    }

    private static Resp prepareNow(Req r) {
        State s = r.state;
        Order o = own(r, str(r.body(), "orderId"));
        if (o.advanceTime == 0 || inKitchen(s, o)) throw new ApiError(400, "This order is already being prepared");
        if (!o.cashLike && !o.paymentStatus.equals("PAID")) throw new ApiError(400, "Payment is pending for this order");
        o.advanceTime = 0;
        o.startAt = s.now();
        return Resp.ok(orderInfo(s, o), "Your order is being prepared");
    }

    private static Resp notifySms(Req r) {
        Order o = own(r, str(r.body(), "orderId"));
        JsonArray sent = o.info.has("smsSent") ? o.info.getAsJsonArray("smsSent") : new JsonArray();
        sent.add(r.state.now());
        o.info.add("smsSent", sent);
        return Resp.ok(null, "SMS sent");
    }

    private static Resp cancel(Req r) {
        Order o = own(r, str(r.body(), "orderId"));
        if (o.cashLike || o.paymentStatus.equals("PAID")) throw new ApiError(400, "This order can no longer be cancelled here");
        o.cancelledAt = r.state.now();
        o.paymentStatus = "CANCELLED";
        return Resp.ok(null, "Payment cancelled");
    }

    static JsonObject paymentState(State s, Order o) {
        JsonObject country = s.country(o.info.get("country").getAsString());
        boolean card = o.paymentMethodId.equals(country.get("cardpaymentId").getAsString());
        return obj("orderId", o.id, "paymentStatus", o.paymentStatus,
                "noonpayRedirectionUrl", card && o.paymentStatus.equals("UNPAID") && o.cancelledAt == 0 ? s.baseUrl + "payment/checkout?orderId=" + o.id : "");
    }

    /** RatingModel carries no fields yet; the rated order is read as orderId and the rest is kept as given. */
    private static Resp rate(Req r) {
        JsonObject b = r.body();
        Order o = own(r, str(b, "orderId"));
        if (!status(r.state, o).equals("DELIVERED")) throw new ApiError(400, "You can rate an order once it is delivered");
        JsonObject rating = b.deepCopy();
        rating.addProperty("createdAt", r.state.now());
        o.rating = rating;
        return Resp.ok(null, "Thank you for rating your order");
    }

    // ---- reorder ----

    private static Resp reorder(Req r) {
        State s = r.state;
        JsonObject u = user(r), b = r.body();
        Order past = own(r, str(b, "orderId"));
        JsonObject req = obj("items", past.info.get("items"), "orderType", past.orderType, "addressSubType", past.orderType,
                "storeId", past.info.getAsJsonObject("store").get("storeId").getAsInt());
        // Store orders carry the store as their address, without an address id.
        if (past.info.has("address") && past.info.getAsJsonObject("address").has("id")) req.addProperty("addressId", past.info.getAsJsonObject("address").get("id").getAsString());
        JsonObject priced = saveCart(r, req), out = cartView(priced);
        out.add("store", CatalogApi.storeJson(s, s.store(priced.get("storeId").getAsInt()), r.lang(), null, null, past.orderType));
        if (priced.has("addressId")) out.add("address", UserApi.address(s, uid(u), priced.get("addressId").getAsString()));
        else if (past.info.has("address")) {
            // A store order's address is its store (addressId: the store's id), as the app keeps it for the checkout.
            JsonObject a = past.info.getAsJsonObject("address").deepCopy();
            a.addProperty("addressId", a.get("storeId").getAsString());
            out.add("address", a);
        }
        return Resp.ok(out);
    }

    // ---- payment ----

    static List<String> methodIds(State s, JsonObject country, String mode) {
        List<String> ids = new ArrayList<>();
        for (JsonElement m : methods(s, country, mode)) ids.add(m.getAsJsonObject().get("id").getAsString());
        return ids;
    }

    static JsonArray methods(State s, JsonObject c, String mode) {
        JsonArray out = new JsonArray();
        boolean delivery = "DELIVERY".equals(mode);
        String[][] list = delivery
                ? new String[][] {{"cashondelivery", "Cash on delivery", "cash"}, {"cardOnDelivery", "Card on delivery", "card_on_delivery"}, {"cardpaymentId", "Card", "card"}, {"googlePayPaymentId", "Google Pay", "google_pay"}}
                : new String[][] {{"payondelivery", "Pay at store", "pay_at_store"}, {"cardpaymentId", "Card", "card"}, {"googlePayPaymentId", "Google Pay", "google_pay"}};
        for (String[] m : list) {
            int id = c.get(m[0]).getAsInt();
            JsonObject o = obj("id", id, "name", m[1], "type", m[2], "active", 1, "defaultValue", out.size() == 0 ? 1 : 0, "image", s.asset("products/py_method_" + id + ".png"),
                    "paymentModes", new JsonArray(), "offerEn", "", "offerAr", "", "termsEn", "", "termsAr", "", "orderCategory", delivery ? "DELIVERY" : "PICKUP");
            // Pay at store is the country's pay-on-delivery method (payondelivery), which the app pays in modes: an order for
            // later keeps it only with a mode that the country's advance-order settings allow. It has one mode, itself.
            if (m[0].equals("payondelivery"))
                o.getAsJsonArray("paymentModes").add(obj("id", id, "name", m[1], "active", 1, "defaultPayment", 1));
            // Card on delivery is the verify-only method, which the app offers only with an active mode: one, itself.
            if (m[0].equals("cardOnDelivery"))
                o.getAsJsonArray("paymentModes").add(obj("id", id, "name", m[1], "active", 1, "defaultPayment", 1));
            if (m[2].equals("google_pay"))
                for (String[] kv : new String[][] {{"gateway", "local"}, {"gatewayMerchantId", "local-merchant"}, {"merchantName", "Local test merchant"}, {"merchantId", "local"}, {"merchantOrigin", "127.0.0.1"}})
                    o.addProperty(kv[0], kv[1]);
            out.add(o);
        }
        return out;
    }

    private static Resp paymentMethods(Req r) {
        State s = r.state;
        JsonObject u = user(r);
        JsonObject cart = s.carts.get(r.q("cartId", u.get("cartId").getAsString()));
        String mode = r.q("addressSubType");
        if (mode == null || !mode.matches("(?i)DELIVERY|STORE|PICKUP|DRIVETHRU|CARHOP|DINEIN"))
            mode = cart != null ? cart.getAsJsonObject("response").get("orderType").getAsString() : "DELIVERY";
        JsonObject store = cart != null ? s.store(cart.getAsJsonObject("response").get("storeId").getAsInt()) : null; // none chosen yet: storeId 0
        String country = store != null ? store.get("country").getAsString() : r.country();
        JsonArray cards = new JsonArray();
        s.cards.getOrDefault(uid(u), List.of()).forEach(cards::add);
        return Resp.ok(obj("availableMethods", methods(s, s.country(country), mode.toUpperCase()), "userCards", cards, "isShowSavedCards", cards.size() > 0,
                "isLightningBlocked", false, "isLightningBlockedUser", false));
    }

    private static Resp lightningPay(Req r) {
        JsonObject u = user(r), b = r.body();
        List<JsonObject> cards = r.state.cards.computeIfAbsent(uid(u), k -> new ArrayList<>());
        String token = str(b, "token");
        boolean on = "1".equals(str(b, "status"));
        boolean found = false;
        // 0 (a new card): on unless blocked, as the app reads it; 1 turned on, 2 turned off by the user.
        for (JsonObject c : cards)
            if (c.get("token").getAsString().equals(token)) {
                c.addProperty("enableLightningPayInNextPay", on ? 1 : 2);
                found = true;
            }
        if (!found) throw new ApiError(404, "Card not found");
        JsonArray out = new JsonArray();
        cards.forEach(out::add);
        return Resp.ok(out);
    }

    /** The hosted card page stand-in: it shows the amount and waits; nothing here pays. */
    private static Resp hostedPaymentPage(Req r) {
        Order o = find(r.state, r.q("orderId"));
        if (o == null) throw new ApiError(404, "Order not found");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head><body><h1>Card payment</h1><p>Order "
                + o.orderId + ": " + o.info.get("total").getAsDouble() + " " + o.info.get("currency").getAsString() + "</p><p>Status: " + o.paymentStatus + "</p></body></html>";
        return Resp.raw(200, html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static Resp testPayment(Req r) {
        State s = r.state;
        Order o = find(s, r.q("orderId"));
        if (o == null) throw new ApiError(404, "Order not found");
        if (o.cashLike) throw new ApiError(400, "Cash orders have no online payment");
        String st = r.q("status", "PAID").toUpperCase();
        if (!st.equals("PAID") && !st.equals("FAILED")) throw new ApiError(400, "status is PAID or FAILED");
        o.paymentStatus = st;
        if (st.equals("PAID")) {
            o.paidAt = s.now();
            start(s, o);
            if ("1".equals(r.q("saveCard"))) {
                List<JsonObject> cards = s.cards.computeIfAbsent(o.userId, k -> new ArrayList<>());
                String last4 = r.q("last4", "4242");
                cards.add(obj("token", s.newId("card"), "cardNo", "**** **** **** " + last4, "brand", r.q("brand", "VISA"), "type", "CREDIT",
                        "expiryMonth", "12", "expiryYear", "2030", "issuerName", "Local bank", "isLightningBlocked", 0, "enableLightningPayInNextPay", 0));
            }
        }
        return Resp.ok(paymentState(s, o));
    }

    // ---- promotions ----

    private static Resp promotions(Req r) {
        State s = r.state;
        String country = r.country(), pc = s.priceConfigFor(country, "DELIVERY");
        // The minimums are priced as the user's cart is (a pickup cart at the pickup rate), as the progressive list does.
        JsonObject u = UserApi.userOrNull(r), cart = u == null ? null : latestCart(s, uid(u));
        if (cart != null) pc = cart.getAsJsonObject("response").get("priceConfig").getAsString();
        JsonArray deals = new JsonArray();
        for (JsonElement e : s.promotions.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("countries") && !c.get("countries").toString().contains("\"" + country + "\"")) continue;
            if (c.has("expiresAt") && Instant.parse(c.get("expiresAt").getAsString()).toEpochMilli() < s.now()) continue;
            deals.add(dealJson(s, c, pc, 0));
        }
        return Resp.ok(obj("deal", deals, "currentPage", r.qi("page", 1), "nextPage", 0, "isLoading", false));
    }

    /** Validates a coupon against the user's saved cart (its items, store and order type). */
    private static Resp validatePromotion(Req r) {
        State s = r.state;
        JsonObject u = user(r), b = r.body();
        JsonObject cart = latestCart(s, uid(u));
        if (cart == null) throw new ApiError(400, "Your cart is empty");
        JsonObject req = cart.getAsJsonObject("request").deepCopy();
        req.addProperty("couponCode", str(b, "couponCode"));
        if (str(b, "addressSubType") != null) req.addProperty("addressSubType", str(b, "addressSubType"));
        JsonObject priced = price(s, uid(u), req, r.lang());
        int err = priced.get("couponErrRsn").getAsInt();
        JsonObject out = obj("validate", err == 0, "couponErrRsn", err);
        if (err == 0) out.add("promo", priced.get("deal"));
        return Resp.ok(out, err == 0 ? "Coupon applied" : priced.get("couponErrMsg").getAsString());
    }

    /** Progressive coupons: each unlocks at its threshold; the cart's subtotal says which are valid now. */
    private static Resp progressive(Req r) {
        State s = r.state;
        JsonObject u = UserApi.userOrNull(r);
        JsonObject cart = u == null ? null : latestCart(s, uid(u));
        double sub = cart == null ? 0 : cart.getAsJsonObject("response").get("subTotal").getAsDouble();
        String pc = cart != null ? cart.getAsJsonObject("response").get("priceConfig").getAsString() : s.priceConfigFor(r.country(), r.q("orderType", "DELIVERY"));
        JsonArray promos = new JsonArray();
        for (JsonElement e : s.promotions.getAsJsonArray("progressive")) {
            JsonObject p = e.getAsJsonObject(), c = coupon(s, "", p.get("code").getAsString());
            double threshold = s.price(p.get("threshold").getAsDouble(), pc);
            JsonObject d = dealJson(s, c, pc, 0);
            d.addProperty("cartSubTotalAmount", threshold);
            d.addProperty("isValidOffer", sub >= threshold);
            d.addProperty("iconUrl", s.asset("promos/" + p.get("id").getAsInt() + ".png"));
            if (c.has("productId")) {
                d.add("freeItems", obj("ids", List.of(c.get("productId").getAsInt())).get("ids"));
                d.addProperty("freeItemName", State.text(s.product(c.get("productId").getAsInt()).get("name"), r.lang()));
            }
            promos.add(d);
        }
        String header = r.lang().equals("ar") ? "أنفق أكثر ووفر أكثر" : "Spend more, save more";
        return Resp.ok(obj("promolist", promos, "headerText", header, "parentPromo", obj("shortDesc_en", "Spend more, save more", "shortDesc_ar", "أنفق أكثر ووفر أكثر",
                "cartSubTotalAmount", sub)));
    }
}

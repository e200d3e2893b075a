// Local stand-in for the app's servers: the loyalty API (points from orders, rewards, vouchers),
// the rider API (metrics, rating, chat), the legacy web tracking calls, and the Firestore documents
// (rider position, order status, payment status, rider token) computed from the order state.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import localserver.LocalServer.ApiError;
import localserver.LocalServer.Req;
import localserver.LocalServer.Resp;
import localserver.State.Order;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static localserver.UserApi.obj;
import static localserver.UserApi.str;

final class PartnerApi {
    private PartnerApi() {}

    static void register(LocalServer s) {
        s.route("POST", "auth-service/v1/auth", PartnerApi::loyaltyAuth);
        s.route("GET", "account-service/v2/account/config", PartnerApi::loyaltyConfig);
        s.route("GET", "member-service/v1/member", r -> Resp.ok(memberView(r.state, member(r))));
        s.route("PUT|PATCH", "member-service/v1/member", PartnerApi::updateMember);
        s.route("POST", "member-service/v1/member/register", PartnerApi::registerMember);
        s.route("POST", "member-service/v1/add-number", PartnerApi::memberAddNumber);
        s.route("GET", "member-service/v1/member/reward-history", PartnerApi::rewardHistory);
        s.route("GET", "reward-service/v2/rewards", PartnerApi::rewards);
        s.route("GET", "reward-service/v1/reward/(\\d+)", r -> {
            member(r);
            return Resp.ok(rewardJson(r.state, reward(r.state, Integer.parseInt(r.p(1))), r.lang()));
        });
        s.route("POST", "reward-service/v1/reward/(\\d+)/redeem", PartnerApi::redeem);
        s.route("POST", "reward-service/v1/rule/get-potential-earning", PartnerApi::potentialEarning);
        s.route("GET", "transaction-service/v1/order/([^/]+)", PartnerApi::actualEarning);
        s.route("GET", "reward-service/v1/vouchers", PartnerApi::vouchers);
        s.route("GET", "reward-service/v1/voucher/([^/]+)", PartnerApi::voucher);
        // rider API: bs/{env}ds|os|cs/api/v1/...
        s.route("POST", "bs/[^/]*ds/api/v1/driver/metrics", PartnerApi::driverMetrics);
        s.route("POST", "bs/[^/]*os/api/v1/order/driverRating", PartnerApi::driverRating);
        s.route("POST", "bs/[^/]*cs/api/v1/chat/initiateChat", PartnerApi::initiateChat);
        s.route("POST", "bs/[^/]*cs/api/v1/chat/chatDetails", PartnerApi::chatDetails);
        s.route("POST", "bs/[^/]*cs/api/v1/chat/chatMessages", PartnerApi::chatMessages);
        // legacy web tracking (order id + last four digits of the phone)
        s.route("POST", "rider-tracking/([a-z]+)/login", PartnerApi::trackingLogin);
        s.route("GET", "rider-tracking/drive-detail", PartnerApi::driveDetail);
        s.route("GET", "rider-tracking/page", PartnerApi::trackingPage);
        // documents for the Firestore stand-in
        s.route("GET", "__firestore/(.+)/([^/]+)", PartnerApi::firestoreDoc);
    }

    // ---- loyalty ----

    /** The member record (created on first use) of the loyalty token's user; the main API's token is accepted too. */
    static JsonObject member(Req r) {
        String id = r.state.userFor(r.bearer(), "loyalty", "access");
        if (id == null) throw new ApiError(401, "Session expired");
        return memberOf(r.state, id);
    }

    static JsonObject memberOf(State s, String userId) {
        return s.members.computeIfAbsent(userId, k -> obj("userId", k, "memberId", "M" + Math.abs(k.hashCode()), "registered", false, "points", 0,
                "firstName", "", "lastName", "", "dob", "", "history", new JsonArray(), "vouchers", new JsonArray()));
    }

    /** The member's points (PointMetrics): balance, and what expires within 30 days. */
    static JsonObject pointMetrics(State s, JsonObject m) {
        long soon = s.now() + 30L * 86_400_000L;
        int expiring = 0;
        for (JsonElement h : m.getAsJsonArray("history")) {
            JsonObject x = h.getAsJsonObject();
            if (x.get("type").getAsString().equals("EARN") && x.get("expiresAt").getAsLong() < soon) expiring += x.get("points").getAsInt();
        }
        return obj("pointBalance", m.get("points").getAsInt(), "expiringPoints", Math.min(expiring, m.get("points").getAsInt()), "expiringAfter", soon);
    }

    /** The member as the loyalty SDK reads it (LoyaltyMemberDetailModel). */
    static JsonObject memberView(State s, JsonObject m) {
        JsonObject u = s.users.get(m.get("userId").getAsString());
        String name = u == null ? "" : u.get("name").getAsString();
        return obj("memberId", m.get("memberId").getAsString(),
                "firstName", m.get("firstName").getAsString().isEmpty() ? name.split(" ")[0] : m.get("firstName").getAsString(),
                "lastName", m.get("lastName").getAsString(), "email", u == null ? "" : u.get("email").getAsString(),
                "phnNo", u == null ? "" : u.get("phnNo").getAsString(), "cCode", u == null ? "" : u.get("cCode").getAsString(), "pointMetrics", pointMetrics(s, m));
    }

    /** One points movement: EARN or BURN; actionType ORDER (ref = order id), redeem (ref = voucher code, the name the app reads) or BONUS. */
    static void addHistory(State s, JsonObject m, String type, int points, String title, String actionType, String ref) {
        JsonObject u = s.users.get(m.get("userId").getAsString());
        m.getAsJsonArray("history").add(obj("type", type, "points", points, "title", title, "actionType", actionType,
                "orderId", actionType.equals("ORDER") ? ref : "", "couponCode", actionType.equals("redeem") ? ref : "", "couponId", actionType.equals("redeem") ? ref : "",
                "country", u == null ? "" : u.get("country").getAsString(), "createdAt", s.now(), "expiresAt", s.now() + 365L * 86_400_000L));
        m.addProperty("points", m.get("points").getAsInt() + (type.equals("EARN") ? points : -points));
    }

    /** Points for an order: (subtotal − discount) × pointsPerUnit, when the country runs loyalty and the cart reaches the minimum. */
    static int pointsFor(State s, JsonArray amounts, String country) {
        if (s.country(country).get("isLoyaltyEnabled").getAsInt() != 1) return 0;
        double sub = 0, disc = 0;
        for (JsonElement a : amounts) {
            String t = a.getAsJsonObject().get("type").getAsString();
            if (t.equals("SUB_TOTAL")) sub = a.getAsJsonObject().get("amount").getAsDouble();
            if (t.equals("DISCOUNT") || t.equals("REWARD_DISCOUNT")) disc += a.getAsJsonObject().get("amount").getAsDouble();
        }
        double base = sub - disc;
        return base < s.loyalty.get("minimumCartValue").getAsDouble() ? 0 : (int) Math.floor(base * s.loyalty.get("pointsPerUnit").getAsDouble());
    }

    static void awardPoints(State s, Order o) {
        JsonObject u = s.users.get(o.userId);
        if (u == null || u.get("isGuest").getAsInt() == 1) return;
        int pts = pointsFor(s, o.info.getAsJsonArray("amounts"), o.info.get("country").getAsString());
        if (pts > 0) addHistory(s, memberOf(s, o.userId), "EARN", pts, "Order " + o.orderId, "ORDER", o.id);
        o.info.addProperty("loyaltyPoints", pts);
    }

    static void useVoucher(State s, String userId, String code, String orderId) {
        JsonObject m = s.members.get(userId);
        if (m == null) return;
        for (JsonElement v : m.getAsJsonArray("vouchers"))
            if (v.getAsJsonObject().get("couponCode").getAsString().equalsIgnoreCase(code)) {
                v.getAsJsonObject().addProperty("used", true);
                v.getAsJsonObject().addProperty("orderId", orderId);
            }
    }

    private static Resp loyaltyAuth(Req r) {
        State s = r.state;
        JsonObject b = r.body();
        String id = s.userFor(str(b, "extSessionId"), "access");
        if (id == null) {
            JsonObject u = s.userByPhone(str(b, "cCode"), str(b, "phnNo"));
            if (u == null) throw new ApiError(401, "Unknown customer");
            id = u.get("id").getAsString();
        }
        JsonObject m = memberOf(s, id);
        String country = s.users.get(id).get("country").getAsString();
        Resp resp = Resp.ok(obj("isLoyaltyMember", m.get("registered").getAsBoolean(), "isStoreEnabled", s.country(country).get("isLoyaltyEnabled").getAsInt() == 1,
                "redemptionThreshold", s.loyalty.get("redemptionThreshold").getAsInt(), "memberDetailModel", memberView(s, m)));
        resp.header("accessToken", s.issue(id, "loyalty", s.settings.get("tokenTtlSeconds").getAsLong()));
        resp.header("refreshToken", s.issue(id, "refresh-loyalty", s.settings.get("refreshTtlSeconds").getAsLong()));
        return resp;
    }

    private static Resp loyaltyConfig(Req r) {
        State s = r.state;
        JsonObject l = s.loyalty;
        for (JsonElement e : l.getAsJsonArray("offers")) e.getAsJsonObject().addProperty("url", s.asset(e.getAsJsonObject().get("image").getAsString())); // the banner's picture
        if (r.q("campaignId") != null) {
            for (JsonElement e : l.getAsJsonArray("offers"))
                if (e.getAsJsonObject().get("campaignId").getAsString().equals(r.q("campaignId"))) return Resp.ok(e);
            throw new ApiError(404, "Offer not found");
        }
        JsonObject out = new JsonObject();
        for (String lang : new String[] {"en", "ar"}) {
            if (r.q("type") != null) { // the rewards pages (RewardBannerLocalizedData): offer banners, FAQ, the voucher sheet
                JsonArray faq = new JsonArray();
                for (JsonElement e : l.getAsJsonArray("faq")) {
                    JsonObject f = e.getAsJsonObject();
                    faq.add(obj("title", State.text(f.get("title"), lang), "icon", s.asset(f.get("icon").getAsString()), "ans", f.getAsJsonObject("ans").get(lang)));
                }
                JsonObject vp = l.getAsJsonObject("voucherPopUp");
                out.add(lang, obj("rewardHome", obj("superDeals", l.get("offers")), "faq", faq, "voucherPopUp", obj("title", State.text(vp.get("title"), lang),
                        "subtitle", State.text(vp.get("subtitle"), lang), "description", vp.getAsJsonObject("description").get(lang))));
            } else { // the home widget and welcome pop-up images (ConfigData)
                JsonObject home = new JsonObject(), welcome = new JsonObject();
                l.getAsJsonObject("homeWidgetImage").entrySet().forEach(e -> home.addProperty(e.getKey(), s.asset(e.getValue().getAsString())));
                l.getAsJsonObject("welcomePopUp").entrySet().forEach(e -> welcome.addProperty(e.getKey(), s.asset(e.getValue().getAsString())));
                home.addProperty("mediaType", "IMAGE");
                welcome.addProperty("mediaType", "IMAGE");
                out.add(lang, obj("homeWidgetImage", home, "welcomePopUp", welcome));
                for (String k : new String[] {"potentialEarningPopUpDesc", "pointExpireText"}) out.getAsJsonObject(lang).addProperty(k, State.text(l.get(k), lang)); // the rewards info pop-up, the history's expiry line
            }
        }
        if (r.q("type") != null) return Resp.ok(out);
        for (String k : new String[] {"maxPopupCounter", "minimumCartValue", "redemptionThreshold", "couponTypes"}) out.add(k, l.get(k));
        out.addProperty("showLocationDisabledPopup", false);
        out.add("activeCampaigns", new JsonArray());
        return Resp.ok(out);
    }

    private static Resp updateMember(Req r) {
        JsonObject m = member(r), b = r.body();
        for (String k : new String[] {"firstName", "lastName", "dob"}) if (str(b, k) != null) m.addProperty(k, str(b, k));
        return Resp.ok(memberView(r.state, m));
    }

    private static Resp registerMember(Req r) {
        State s = r.state;
        JsonObject m = member(r);
        if (s.users.get(m.get("userId").getAsString()).get("isGuest").getAsInt() == 1) throw new ApiError(400, "Please sign in to join rewards");
        if (!m.get("registered").getAsBoolean()) {
            m.addProperty("registered", true);
            addHistory(s, m, "EARN", s.loyalty.get("welcomePoints").getAsInt(), "Welcome bonus", "BONUS", "");
        }
        return Resp.ok(memberView(s, m));
    }

    private static Resp memberAddNumber(Req r) {
        State s = r.state;
        JsonObject m = member(r), b = r.body();
        JsonObject u = s.users.get(m.get("userId").getAsString());
        // LoyaltyAddNumberRequest names the mobile number "number"
        JsonObject other = s.userByPhone(str(b, "cCode"), str(b, "number"));
        if (other != null && other != u) throw new ApiError(400, "This number is linked to another member");
        if (str(b, "number") != null && u.get("phnNo").getAsString().isEmpty()) s.setPhone(u, str(b, "cCode"), str(b, "number"));
        return Resp.ok(memberView(s, m));
    }

    /** Points movements, newest first (RewardHistory), with the balance and the member's vouchers. */
    private static Resp rewardHistory(Req r) {
        JsonObject m = member(r);
        List<JsonElement> all = new ArrayList<>(m.getAsJsonArray("history").asList());
        java.util.Collections.reverse(all);
        int page = Math.max(1, r.qi("page", 1)), per = Math.max(1, r.qi("perPage", 10));
        JsonArray out = new JsonArray(), vouchers = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) {
            JsonObject h = all.get(i).getAsJsonObject().deepCopy();
            h.remove("expiresAt");
            h.addProperty("country", clientCountry(r, h.get("country").getAsString()));
            out.add(h);
        }
        for (JsonElement v : m.getAsJsonArray("vouchers")) vouchers.add(voucherView(r, v.getAsJsonObject()));
        return Resp.ok(obj("rewardsHistoryList", out, "isNextPage", page * per < all.size(), "pointMetrics", pointMetrics(r.state, m), "vouchers", vouchers));
    }

    static JsonObject reward(State s, int id) {
        for (JsonElement e : s.loyalty.getAsJsonArray("rewards")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new ApiError(404, "Reward not found");
    }

    /** A reward as the loyalty SDK reads it (Reward): points needed, names, images, the voucher it gives (extraJson). */
    static JsonObject rewardJson(State s, JsonObject rw, String lang) {
        JsonObject type = null;
        for (JsonElement t : s.loyalty.getAsJsonArray("couponTypes")) if (t.getAsJsonObject().get("name").getAsString().equals(rw.get("type").getAsString())) type = t.getAsJsonObject();
        String value = rw.has("productId") ? State.text(s.product(rw.get("productId").getAsInt()).get("name"), lang) : rw.get("value").getAsString();
        return obj("id", rw.get("id").getAsInt(), "pointsNeeded", rw.get("points").getAsInt(), "label", State.text(rw.get("name"), lang), "businessValue", value,
                "headingEn", State.text(rw.get("name"), "en"), "headingAr", State.text(rw.get("name"), "ar"), "description", State.text(rw.get("name"), lang),
                "imageUrl", s.asset(rw.get("image").getAsString()), "thumbImageUrl", s.asset(rw.get("image").getAsString()),
                "extraJson", obj("couponType", type.get("value").getAsString(), "couponTypeAr", type.get("valueAr").getAsString(),
                        "couponDuration", rw.get("validDays").getAsInt(), "couponDurationUnit", "DAYS", "tnc", List.of(), "tncAr", List.of()));
    }

    private static Resp rewards(Req r) {
        JsonObject m = member(r);
        JsonArray all = r.state.loyalty.getAsJsonArray("rewards");
        int page = Math.max(1, r.qi("page", 1)), per = Math.max(1, r.qi("perPage", 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) out.add(rewardJson(r.state, all.get(i).getAsJsonObject(), r.lang()));
        return Resp.ok(obj("rewards", out, "isNextPage", page * per < all.size(), "pointMetrics", pointMetrics(r.state, m)));
    }

    /** Spends the reward's points and hands out a single-use voucher code the cart accepts as a coupon. */
    private static Resp redeem(Req r) {
        State s = r.state;
        JsonObject m = member(r), rw = reward(s, Integer.parseInt(r.p(1)));
        if (!m.get("registered").getAsBoolean()) throw new ApiError(400, "Please join rewards first");
        int cost = rw.get("points").getAsInt();
        if (m.get("points").getAsInt() < cost) throw new ApiError(400, "Not enough points");
        String code = "RW" + Integer.toString(s.nextSequence(), 36).toUpperCase() + Integer.toString(s.random.nextInt(1296), 36).toUpperCase();
        addHistory(s, m, "BURN", cost, "Redeemed " + State.text(rw.get("name"), "en"), "redeem", code);
        JsonObject rule = obj("code", code, "type", rw.get("type").getAsString(), "title", rw.get("name"), "description", rw.get("name"), "minAmount", 0);
        if (rw.has("value")) rule.add("value", rw.get("value"));
        if (rw.has("productId")) rule.add("productId", rw.get("productId"));
        if (rw.has("freeCategoryId")) rule.add("freeCategoryId", rw.get("freeCategoryId")); // the category the cart offers the free item from
        JsonObject u = s.users.get(m.get("userId").getAsString());
        JsonObject v = obj("couponCode", code, "couponId", code, "rewardId", rw.get("id").getAsInt(), "used", false, "orderId", "", "country", u.get("country").getAsString(),
                "storeId", str(r.body(), "storeId") == null ? "" : str(r.body(), "storeId"), "expiresAt", s.now() + rw.get("validDays").getAsLong() * 86_400_000L, "rule", rule);
        m.getAsJsonArray("vouchers").add(v);
        return Resp.ok(obj("couponCode", code), "Reward redeemed");
    }

    /**
     * A country as the loyalty SDK names it: it sends its own name for the country (the "country"
     * header) and compares the vouchers' and movements' countries with it.
     */
    static String clientCountry(Req r, String code) {
        String sent = r.h("country");
        return sent != null && r.state.countryCode(sent).equals(code) ? sent : code;
    }

    /** A voucher as the loyalty SDK reads it (Voucher), with the reward it came from. */
    static JsonObject voucherView(Req r, JsonObject v) {
        State s = r.state;
        String lang = r.lang();
        return obj("couponId", v.get("couponId").getAsString(), "couponCode", v.get("couponCode").getAsString(), "orderId", v.get("orderId").getAsString(),
                "country", clientCountry(r, v.get("country").getAsString()), "actionType", "redeem", "isVoucherUsed", v.get("used").getAsBoolean(),
                "rewardInfo", rewardJson(s, reward(s, v.get("rewardId").getAsInt()), lang));
    }

    private static Resp vouchers(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement v : member(r).getAsJsonArray("vouchers"))
            if (!v.getAsJsonObject().get("used").getAsBoolean() && v.getAsJsonObject().get("expiresAt").getAsLong() > r.state.now())
                out.add(voucherView(r, v.getAsJsonObject()));
        return Resp.ok(obj("isNextPage", false, "vouchers", out));
    }

    private static Resp voucher(Req r) {
        for (JsonElement v : member(r).getAsJsonArray("vouchers"))
            if (v.getAsJsonObject().get("couponId").getAsString().equalsIgnoreCase(r.p(1))) return Resp.ok(voucherView(r, v.getAsJsonObject()));
        throw new ApiError(404, "Voucher not found");
    }

    private static Resp potentialEarning(Req r) {
        State s = r.state;
        JsonObject m = member(r), b = r.body();
        String country = r.country();
        double sub = b.has("subTotal") ? b.get("subTotal").getAsDouble() : 0, disc = b.has("overallDiscount") ? b.get("overallDiscount").getAsDouble() : 0;
        JsonArray amounts = new JsonArray();
        amounts.add(obj("type", "SUB_TOTAL", "amount", sub));
        amounts.add(obj("type", "DISCOUNT", "amount", disc));
        int pts = pointsFor(s, amounts, country);
        boolean enabled = s.country(country).get("isLoyaltyEnabled").getAsInt() == 1;
        return Resp.ok(obj("earnEstimates", pts, "showEstimates", enabled && pts > 0, "isLoyaltyMember", m.get("registered").getAsBoolean(), "isStoreEnabled", enabled,
                "popUpDesc", "You will earn " + pts + " points with this order."));
    }

    private static Resp actualEarning(Req r) {
        State s = r.state;
        JsonObject m = member(r);
        Order o = OrderApi.find(s, r.p(1));
        if (o == null || !o.userId.equals(m.get("userId").getAsString())) throw new ApiError(404, "Order not found");
        // points are credited once the order is delivered; until then they are only potential
        OrderApi.status(s, o);
        int potential = pointsFor(s, o.info.getAsJsonArray("amounts"), o.info.get("country").getAsString());
        return Resp.ok(obj("actualEarning", o.info.has("loyaltyPoints") ? o.info.get("loyaltyPoints").getAsInt() : 0, "potentialEarning", potential));
    }

    // ---- rider API ----

    static String riderToken(State s) {
        for (java.util.Map.Entry<String, State.Token> e : s.tokens.entrySet())
            if (e.getValue().kind().equals("rider") && e.getValue().expiresAt() > s.now()) return e.getKey();
        return s.issue(State.SYSTEM + "rider", "rider", 86_400);
    }

    static void riderAuth(Req r) {
        if (r.state.userFor(r.bearer(), "rider") == null) throw new ApiError(401, "Unauthorized");
    }

    private static Resp driverMetrics(Req r) {
        State s = r.state;
        riderAuth(r);
        String driver = str(r.body(), "driverId") == null ? "" : str(r.body(), "driverId");
        java.util.Map<String, double[]> byDriver = new java.util.TreeMap<>();
        for (JsonObject x : s.riderRatings) {
            double[] a = byDriver.computeIfAbsent(x.get("driverId").getAsString(), k -> new double[2]);
            a[0] += x.get("customerRating").getAsDouble();
            a[1]++;
        }
        byDriver.putIfAbsent(driver, new double[] {0, 0});
        List<String> ranked = new ArrayList<>(byDriver.keySet());
        ranked.sort((a, b) -> Double.compare(avg(byDriver.get(b)), avg(byDriver.get(a))));
        long delivered = s.orders.values().stream().filter(o -> o.orderType.equals("DELIVERY") && driver.equals(OrderApi.rider(s, o).get("riderId").getAsString())
                && OrderApi.status(s, o).equals("DELIVERED")).count();
        // on time: delivered within the planned kitchen-to-door time plus ten minutes of the order being placed
        long onTime = s.orders.values().stream().filter(o -> o.orderType.equals("DELIVERY") && driver.equals(OrderApi.rider(s, o).get("riderId").getAsString())
                && OrderApi.status(s, o).equals("DELIVERED") && o.deliveredAt - o.placedAt <= OrderApi.at(s, o, "DELIVERED") - o.startAt + 600_000L).count();
        return Resp.json(obj("rating", (float) avg(byDriver.get(driver)), "rank", ranked.indexOf(driver) + 1, "totalRank", ranked.size(),
                "compliance", delivered == 0 ? 100.0 : State.round(100.0 * onTime / delivered, 1)));
    }

    private static double avg(double[] a) {
        return a[1] == 0 ? 0 : State.round(a[0] / a[1], 2);
    }

    private static Resp driverRating(Req r) {
        State s = r.state;
        riderAuth(r);
        JsonObject b = r.body();
        Order o = OrderApi.find(s, str(b, "orderId"));
        if (o == null) throw new ApiError(404, "Order not found");
        if (!OrderApi.status(s, o).equals("DELIVERED")) throw new ApiError(400, "The order is not delivered yet");
        float rating = b.has("customerRating") ? b.get("customerRating").getAsFloat() : 0;
        if (rating < 1 || rating > 5) throw new ApiError(400, "Rating must be between 1 and 5");
        s.riderRatings.removeIf(x -> x.get("orderId").getAsString().equals(o.id));
        JsonObject x = b.deepCopy();
        x.addProperty("orderId", o.id);
        x.addProperty("driverId", OrderApi.rider(s, o).get("riderId").getAsString());
        x.addProperty("customerRating", rating);
        s.riderRatings.add(x);
        return Resp.json(obj("message", "Thank you for rating your rider"));
    }

    private static Resp initiateChat(Req r) {
        State s = r.state;
        riderAuth(r);
        JsonObject b = r.body();
        Order o = OrderApi.find(s, str(b, "orderId"));
        if (o == null) throw new ApiError(404, "Order not found");
        for (JsonObject c : s.chats.values())
            if (c.get("orderId").getAsString().equals(o.id)) return Resp.json(obj("chatIdentifier", c.get("chatIdentifier").getAsString(), "message", "Chat already open"));
        String id = s.newId("chat");
        s.chats.put(id, obj("chatIdentifier", id, "orderId", o.id, "driverId", str(b, "driverId") == null ? OrderApi.rider(s, o).get("riderId").getAsString() : str(b, "driverId"),
                "messages", new JsonArray(), "createdAt", s.now()));
        return Resp.json(obj("chatIdentifier", id, "message", "Chat started"));
    }

    /** The chat the request names by chatIdentifier, else the chat of its order. */
    static JsonObject chat(Req r) {
        riderAuth(r);
        String id = str(r.body(), "chatIdentifier"), orderId = str(r.body(), "orderId");
        JsonObject c = id == null ? null : r.state.chats.get(id);
        Order o = c == null && orderId != null ? OrderApi.find(r.state, orderId) : null;
        if (o != null) for (JsonObject x : r.state.chats.values()) if (x.get("orderId").getAsString().equals(o.id)) c = x;
        if (c == null) throw new ApiError(404, "Chat not found");
        return c;
    }

    /** The chat's identifier and its latest message. */
    private static Resp chatDetails(Req r) {
        JsonObject c = chat(r);
        JsonArray msgs = c.getAsJsonArray("messages");
        return Resp.json(obj("chatIdentifier", c.get("chatIdentifier").getAsString(), "message", msgs.isEmpty() ? "" : msgs.get(msgs.size() - 1).getAsJsonObject().get("text").getAsString()));
    }

    private static Resp chatMessages(Req r) {
        JsonObject c = chat(r), b = r.body();
        if (!b.has("messages") || b.getAsJsonArray("messages").isEmpty()) throw new ApiError(400, "No message");
        for (JsonElement m : b.getAsJsonArray("messages"))
            c.getAsJsonArray("messages").add(obj("text", m.getAsString(), "from", str(b, "initiator") == null ? "CUSTOMER" : str(b, "initiator"), "sentAt", r.state.now()));
        return Resp.json(obj("message", "Message sent"));
    }

    // ---- legacy web tracking ----

    static Order byTrackId(State s, String trackId) {
        return trackId == null ? null : OrderApi.find(s, trackId.startsWith("T") ? trackId.substring(1) : trackId);
    }

    private static Resp trackingLogin(Req r) {
        State s = r.state;
        JsonObject b = r.body();
        Order o = byTrackId(s, str(b, "trackingId"));
        JsonObject u = o == null ? null : s.users.get(o.userId);
        String phone = u == null ? "" : u.get("phnNo").getAsString();
        if (o == null || phone.length() < 4 || !phone.substring(phone.length() - 4).equals(str(b, "pin"))) throw new ApiError(401, "Tracking id or PIN is wrong");
        return Resp.json(obj("accessToken", s.issue(o.userId, "tracking", 3600)));
    }

    private static Resp driveDetail(Req r) {
        State s = r.state;
        String uid = s.userFor(r.bearer(), "tracking", "access");
        Order o = byTrackId(s, r.q("trackId"));
        if (uid == null) throw new ApiError(401, "Session expired");
        if (o == null || !o.userId.equals(uid)) throw new ApiError(404, "Order not found");
        JsonObject d = trackingDoc(s, o);
        JsonObject u = s.users.get(o.userId);
        return Resp.ok(obj("driverName", str(d, "riderName"), "driverPhone", str(d, "riderPhone"), "trackId", "T" + o.orderId,
                "storeId", d.get("storeId").getAsString(), "orderId", o.id, "orderStatusName", d.get("orderStatusName").getAsString(),
                "orderStatusId", d.has("almpStatusId") ? d.get("almpStatusId").getAsString() : "", "estimatedTime", d.get("eta").getAsString(),
                "customerPhone", u.get("phnNo").getAsString(), "customerFirstName", u.get("name").getAsString(), "createdAt", String.valueOf(o.placedAt),
                "deliveryLocationLat", d.get("deliveryLocationLat").getAsString(), "deliveryLocationLng", d.get("deliveryLocationLng").getAsString(),
                "statusCode", 200, "message", "OK"));
    }

    private static Resp trackingPage(Req r) {
        Order o = byTrackId(r.state, r.q("trackId"));
        if (o == null) throw new ApiError(404, "Order not found");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Track</title></head><body><h1>Order " + o.orderId + "</h1><p>"
                + OrderApi.status(r.state, o) + "</p></body></html>";
        return Resp.raw(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    // ---- Firestore documents ----

    /** The tracking document of an order: statuses, store and delivery points, and the rider moving between them. */
    static JsonObject trackingDoc(State s, Order o) {
        String st = OrderApi.status(s, o);
        JsonObject store = o.info.getAsJsonObject("store"), loc = store.getAsJsonObject("location"), addr = o.info.getAsJsonObject("address");
        JsonObject d = obj("orderId", o.id, "orderRef", o.orderId, "externalOrderId", o.orderId, "trackId", "T" + o.orderId, "storeId", store.get("storeId").getAsString(),
                "tmpKey1", store.get("storeId").getAsString(), "brand", "", "country", o.info.get("country").getAsString(), "orderStatus", st, "orderStatusName", st,
                "addressSubType", o.orderType, "prepTime", o.info.get("prepTime").getAsInt(), "timestamp", s.now(),
                "storeLocationLat", loc.get("latitude").getAsString(), "storeLocationLng", loc.get("longitude").getAsString(),
                "isOrderOnHold", false, "isClubbedOrder", false, "inTransit", st.equals("ON_THE_WAY"),
                "payloadUpdateTime", java.time.Instant.ofEpochMilli(st.equals("DELIVERED") ? OrderApi.at(s, o, "DELIVERED") : s.now()).toString());
        if (o.startAt > 0) {
            d.addProperty("inKitchenTime", OrderApi.at(s, o, "BEING_PREPARED"));
            d.addProperty("readyTime", OrderApi.at(s, o, "READY"));
            // when the store's till took the order (ISO instant), from which the app counts the promise time
            d.addProperty("posCreatedAtTimezone", java.time.Instant.ofEpochMilli(o.startAt).toString());
        }
        d.addProperty("createdAtTimezone", java.time.Instant.ofEpochMilli(o.placedAt).toString());
        // store orders carry the store as their address (no point to deliver to): no rider
        if (addr == null || !addr.has("lat")) return d;
        JsonObject rider = OrderApi.rider(s, o);
        double[] pos = st.equals("ON_THE_WAY") ? OrderApi.riderPosition(s, o)
                : st.equals("DELIVERED") ? new double[] {addr.get("lat").getAsDouble(), addr.get("lng").getAsDouble()}
                : new double[] {loc.get("latitude").getAsDouble(), loc.get("longitude").getAsDouble()};
        double toCustomer = Geo.km(pos[0], pos[1], addr.get("lat").getAsDouble(), addr.get("lng").getAsDouble());
        double fromStore = Geo.km(pos[0], pos[1], loc.get("latitude").getAsDouble(), loc.get("longitude").getAsDouble());
        // the rider app's status ids (RiderOrderStatusEnum): 11 unassigned, 2 assigned, 7 picked up, 12 left the store, 13 near the customer, 8 delivered, 5 cancelled
        String almp = switch (st) {
            case "READY" -> "2";
            case "ON_THE_WAY" -> toCustomer <= 0.2 ? "13" : fromStore > 0.2 ? "12" : "7";
            case "DELIVERED" -> "8";
            case "CANCELED", "FAILURE" -> "5";
            default -> "11";
        };
        long etaMs = Math.max(0, OrderApi.at(s, o, "DELIVERED") - s.now());
        d.addProperty("almpStatusId", almp);
        d.addProperty("almpOrderId", "A" + o.orderId);
        d.addProperty("deliveryLocationLat", addr.get("lat").getAsString());
        d.addProperty("deliveryLocationLng", addr.get("lng").getAsString());
        d.addProperty("riderLatitude", String.valueOf(pos[0]));
        d.addProperty("riderLongitude", String.valueOf(pos[1]));
        d.addProperty("heading", String.valueOf(Math.round(Geo.bearing(loc.get("latitude").getAsDouble(), loc.get("longitude").getAsDouble(), addr.get("lat").getAsDouble(), addr.get("lng").getAsDouble()))));
        d.addProperty("speed", st.equals("ON_THE_WAY") ? s.settings.getAsJsonObject("timeline").get("riderSpeedKmh").getAsString() : "0");
        d.addProperty("eta", String.valueOf(etaMs / 60000));
        d.addProperty("isStoreGeoFenceIn", fromStore <= 0.2);
        d.addProperty("isCustomerGeofenceIn", toCustomer <= 0.2);
        d.addProperty("lastCoordinatesUpdated", String.valueOf(s.now()));
        JsonObject u = s.users.get(o.userId);
        d.addProperty("customerName", u == null ? "" : u.get("name").getAsString());
        d.addProperty("customerPhone", u == null ? "" : u.get("phnNo").getAsString());
        if (!almp.equals("11")) for (String k : rider.keySet()) d.add(k, rider.get(k));
        return d;
    }

    private static Resp firestoreDoc(Req r) {
        State s = r.state;
        String col = r.p(1), doc = r.p(2);
        if (col.equals("rider_rating") && doc.equals("token")) {
            String t = riderToken(s);
            return Resp.json(obj("accessToken", t, "refreshToken", t, "token", t));
        }
        java.util.regex.Matcher pay = java.util.regex.Pattern.compile("user/([^/]+)/order").matcher(col);
        Order o = OrderApi.find(s, doc);
        if (o == null) throw new ApiError(404, "No such document");
        if (pay.matches()) {
            if (!pay.group(1).equals(o.userId)) throw new ApiError(404, "No such document");
            JsonObject p = OrderApi.paymentState(s, o);
            p.addProperty("updatedAt", Math.max(o.paidAt, o.placedAt));
            return Resp.json(p);
        }
        JsonObject d = trackingDoc(s, o);
        // the rider platform has a delivery once the store took it (the app reads any tracking document as confirmed)
        if (!col.startsWith("order_status_") && o.orderType.equals("DELIVERY") && OrderApi.status(s, o).equals("PENDING")) throw new ApiError(404, "No such document");
        if (!col.startsWith("order_status_")) return Resp.json(d);
        // the order status document of pickup-type orders (OrderTrackingDataResponse of the main app, and the order mode)
        JsonObject st = new JsonObject();
        for (String k : new String[] {"brand", "country", "orderRef", "orderStatus", "prepTime", "timestamp", "inKitchenTime", "readyTime", "addressSubType"})
            if (d.has(k)) st.add(k, d.get(k));
        return Resp.json(st);
    }
}

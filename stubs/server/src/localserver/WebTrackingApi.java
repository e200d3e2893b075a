// Local stand-in for the web order tracking of a delivery partner (the app's rider tracking screens,
// com.sydevan.me.riderTracking): the tracking service's login and rider status, and the partner's
// tracking page under the config's webViewUrl. A store whose deliveries a partner makes names it
// (stores.json deliveryPartner); its delivery orders carry webViewStatus ONHOLD while they are active.
package localserver;

import com.google.gson.JsonObject;
import localserver.LocalServer.ApiError;
import localserver.LocalServer.Req;
import localserver.LocalServer.Resp;
import localserver.State.Order;

import java.nio.charset.StandardCharsets;

import static localserver.UserApi.obj;
import static localserver.UserApi.str;

final class WebTrackingApi {
    private WebTrackingApi() {}

    static void register(LocalServer s) {
        s.route("POST", "rider-tracking/login", WebTrackingApi::login);
        s.route("GET", "rider-tracking/order-status", WebTrackingApi::orderStatus);
        s.route("GET", "rider-tracking/page/([^/]+)", WebTrackingApi::page);
    }

    /** The partner that delivers and tracks the order on its web page, or null. */
    static String partner(State s, Order o) {
        JsonObject store = s.store(o.info.getAsJsonObject("store").get("storeId").getAsInt());
        return o.orderType.equals("DELIVERY") && store != null && store.has("deliveryPartner") ? store.get("deliveryPartner").getAsString() : null;
    }

    /** The order's webViewStatus: the partner holds an active order on its page (ONHOLD); none for other orders. */
    static String webViewStatus(State s, Order o) {
        return partner(s, o) != null && OrderApi.isActive(s, o) ? "ONHOLD" : null;
    }

    /** The partner's name of the order's state: ONHOLD until the rider picked it up, ORDERPICKED, DELIVERED, CANCELLED. */
    static String partnerStatus(String st) {
        return switch (st) {
            case "ON_THE_WAY" -> "ORDERPICKED";
            case "DELIVERED" -> "DELIVERED";
            case "CANCELED", "FAILURE" -> "CANCELLED";
            default -> "ONHOLD";
        };
    }

    /** The tracking service's token of the signed-in user. */
    private static Resp login(Req r) {
        String uid = UserApi.uid(UserApi.user(r));
        return Resp.json(obj("accessToken", r.state.issue(uid, "tracking-app", 3600)));
    }

    private static String trackingUser(Req r) {
        String uid = r.state.userFor(r.bearer(), "access", "tracking-app");
        if (uid == null) throw new ApiError(401, "Session expired");
        return uid;
    }

    /** The rider side of one of the user's partner deliveries (RiderTrackingOrderStatusModel). */
    private static Resp orderStatus(Req r) {
        State s = r.state;
        String uid = trackingUser(r);
        Order o = OrderApi.find(s, r.q("orderId"));
        if (o == null || !o.userId.equals(uid) || partner(s, o) == null) throw new ApiError(404, "Order not found");
        JsonObject d = PartnerApi.trackingDoc(s, o), u = s.users.get(o.userId);
        String st = OrderApi.status(s, o);
        boolean picked = st.equals("ON_THE_WAY") || st.equals("DELIVERED");
        JsonObject m = obj("trackId", "T" + o.orderId, "orderId", o.id, "externalOrderId", o.orderId, "storeId", d.get("storeId").getAsString(),
                "orderStatusName", partnerStatus(st), "estimatedTime", d.has("eta") ? d.get("eta").getAsString() : "",
                "customerPhone", u.get("phnNo").getAsString(), "customerFirstName", u.get("name").getAsString().split(" ")[0],
                "createdAt", String.valueOf(o.placedAt), "statusCode", 200, "message", "OK");
        // the rider is named once he took the order from the store
        if (picked && d.has("riderName")) {
            m.addProperty("driverName", d.get("riderName").getAsString());
            m.addProperty("driverPhone", d.get("riderPhone").getAsString());
        }
        if (st.equals("DELIVERED")) m.addProperty("orderDeliveredTime", String.valueOf(o.deliveredAt));
        return Resp.json(m);
    }

    /** The partner's tracking page of a tracking id: the state, the rider with his phone (tel:), and the end of the delivery (sampleapp://DELIVERED). */
    private static Resp page(Req r) {
        State s = r.state;
        Order o = PartnerApi.byTrackId(s, r.p(1));
        if (o == null || partner(s, o) == null) throw new ApiError(404, "Order not found");
        JsonObject d = PartnerApi.trackingDoc(s, o);
        String st = partnerStatus(OrderApi.status(s, o));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Track</title></head><body>")
                .append("<a href=\"sampleapp://back\">Back</a><h1>Order ").append(o.orderId).append("</h1><p>").append(st).append("</p>");
        if (st.equals("ORDERPICKED") && d.has("riderName"))
            html.append("<p>").append(str(d, "riderName")).append(" <a href=\"tel:").append(str(d, "riderPhone")).append("\">Call</a></p>");
        if (st.equals("DELIVERED")) html.append("<a href=\"sampleapp://DELIVERED\">Rate your delivery</a>");
        return Resp.raw(200, html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}

// Local stand-in for the app's servers: geometry for stores, delivery areas, routes and rider positions.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Geo {
    private Geo() {}

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0088, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Ray casting over [[lat,lng],...]. */
    static boolean inPolygon(double lat, double lng, com.google.gson.JsonArray poly) {
        boolean in = false;
        for (int i = 0, j = poly.size() - 1; i < poly.size(); j = i++) {
            double yi = poly.get(i).getAsJsonArray().get(0).getAsDouble(), xi = poly.get(i).getAsJsonArray().get(1).getAsDouble();
            double yj = poly.get(j).getAsJsonArray().get(0).getAsDouble(), xj = poly.get(j).getAsJsonArray().get(1).getAsDouble();
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    /** The delivery area containing the point (polygon, or radius around its store), or null. */
    static JsonObject areaAt(State s, double lat, double lng) {
        for (JsonElement e : s.areas()) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("polygon") && inPolygon(lat, lng, a.getAsJsonArray("polygon"))) return a;
            if (a.has("radiusKm")) {
                JsonObject st = s.store(a.get("storeId").getAsInt());
                if (st != null && km(lat, lng, st.get("lat").getAsDouble(), st.get("lng").getAsDouble()) <= a.get("radiusKm").getAsDouble()) return a;
            }
        }
        return null;
    }

    /** Point a fraction f (0..1) of the way along the straight line. */
    static double[] along(double lat1, double lng1, double lat2, double lng2, double f) {
        f = Math.max(0, Math.min(1, f));
        return new double[] {lat1 + (lat2 - lat1) * f, lng1 + (lng2 - lng1) * f};
    }

    /** Initial bearing in degrees, 0 = north. */
    static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dl) * Math.cos(p2), x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** Encoded polyline (precision 5) of a straight line cut into `steps` pieces. */
    static String polyline(double lat1, double lng1, double lat2, double lng2, int steps) {
        StringBuilder sb = new StringBuilder();
        long pLat = 0, pLng = 0;
        for (int i = 0; i <= steps; i++) {
            double[] p = along(lat1, lng1, lat2, lng2, i / (double) steps);
            long la = Math.round(p[0] * 1e5), ln = Math.round(p[1] * 1e5);
            encode(la - pLat, sb);
            encode(ln - pLng, sb);
            pLat = la;
            pLng = ln;
        }
        return sb.toString();
    }

    private static void encode(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }
}

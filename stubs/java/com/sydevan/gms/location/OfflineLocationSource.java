// Stand-in for the device's location as Google Play services' fused location provider and its
// location-settings check would give it (without Play services every location call fails with
// ApiException 17). The app's LocationUtils asks it only when Play services is missing. It answers
// from a test's own call to setLocation, else from the setting app.location ("latitude,longitude");
// with neither, the device has no fix and its location is off.
package com.sydevan.gms.location;

import android.location.Location;

public final class OfflineLocationSource {
    private static Location location;

    private OfflineLocationSource() {
    }

    public static synchronized void setLocation(double latitude, double longitude) {
        Location fix = new Location("offline");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        location = fix;
    }

    public static synchronized void clear() {
        location = null;
    }

    /** The current fix, or null when the device has none. */
    public static synchronized Location getLocation() {
        if (location != null) {
            return new Location(location);
        }
        String setting = System.getProperty("app.location");
        if (setting == null || !setting.contains(",")) {
            return null;
        }
        String[] parts = setting.split(",");
        Location fix = new Location("offline");
        fix.setLatitude(Double.parseDouble(parts[0].trim()));
        fix.setLongitude(Double.parseDouble(parts[1].trim()));
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /** Whether location is switched on in the device settings. */
    public static boolean isLocationOn() {
        return getLocation() != null;
    }
}

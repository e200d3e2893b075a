// Stand-in for com.huawei.location.lite.common.util.coordinateconverter.Transform (Huawei HMS
// location is not served). The conversion is native code that ships with HMS; no such library is
// here, so, as on a device without it, a call raises UnsatisfiedLinkError, which the app's caller
// catches (no converted coordinate). Only what the app calls: wgs84to02Native(double, double).
package com.huawei.location.lite.common.util.coordinateconverter;

public final class Transform {
    private Transform() {
    }

    public static native double[] wgs84to02Native(double latitude, double longitude);
}

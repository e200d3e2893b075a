// Stand-in for com.huawei.hms.maps.model.BitmapDescriptorFactory (Huawei HMS maps is not served).
// Only what the app calls: fromBitmap(Bitmap), used when the map type is Huawei's.
package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}

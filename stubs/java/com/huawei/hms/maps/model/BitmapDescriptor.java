// Stand-in for com.huawei.hms.maps.model.BitmapDescriptor (Huawei HMS maps is not served): the
// marker image made by BitmapDescriptorFactory.fromBitmap. The app only stores it.
package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

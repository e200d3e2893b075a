/*
 * Helpers for images given to on-device ML: a byte count for an image and a rotation matrix.
 * getImageByteCount returns the bitmap's allocation size for format -1 and 0 for any format other
 * than -1, 17, 35 and 842094169. createRotationMatrix turns rotation into quarter turns (rotation
 * * 90 degrees) about the image centre, then moves the result back into a box whose sides swap for
 * odd rotations. A rotation of 0 returns null, meaning no transform.
 */
package lib.common.shared.support.core.internal;

import android.graphics.Matrix;
import android.media.Image;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;

import java.nio.ByteBuffer;

@KeepForSdk
public final class MlImageUtils {
    public static final GmsLogger LOGGER = new GmsLogger("MLKitImageUtils", "");
    public static final MlImageUtils INSTANCE = new MlImageUtils();

    @KeepForSdk
    public static int getImageByteCount(@RecentlyNonNull VisionImage image) {
        int format = image.format;
        int allocationByteCount = 0;
        if (format == -1) {
            return Preconditions.checkNotNull(image.bitmap).getAllocationByteCount();
        }
        if (format != 17 && format != 842094169) {
            if (format == 35) {
                return (((Image.Plane[]) Preconditions.checkNotNull(null))[0].getBuffer().limit() * 3) / 2;
            }
            return 0;
        }
        ByteBuffer byteBuffer = (ByteBuffer) Preconditions.checkNotNull(null);
        allocationByteCount = byteBuffer.limit();
        return allocationByteCount;
    }

    @RecentlyNullable
    @KeepForSdk
    public static Matrix createRotationMatrix(int width, int height, int rotation) {
        if (rotation == 0) {
            return null;
        }
        float widthF = width;
        float heightF = height;
        Matrix matrix = new Matrix();
        // Example: width 640, height 480, rotation 1 moves the centre to the origin by (-320,
        // -240), turns 90 degrees, then shifts by (240, 320) so the rotated image fills a 480 by
        // 640 box from the top-left.
        matrix.postTranslate(-(widthF / 2.0f), -(heightF / 2.0f));
        matrix.postRotate(rotation * 90);
        matrix.postTranslate((rotation % 2 != 0 ? heightF : widthF) / 2.0f, (rotation % 2 != 0 ? widthF : heightF) / 2.0f);
        return matrix;
    }
}

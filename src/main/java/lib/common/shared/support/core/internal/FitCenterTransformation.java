/*
 * Bitmap transformation that hands the scaling to FitCenterHelper.fitCenter and marks itself in
 * disk cache keys with a fixed byte string.
 */
package lib.common.shared.support.core.internal;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class FitCenterTransformation extends BaseTransformation {
  public static final byte[] transformationId =
      "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(CacheKey.CHARSET);

  @Override
  public Bitmap transform(
      BitmapPool pool, Bitmap inputBitmap, int outWidth, int outHeight) {
    return FitCenterHelper.fitCenter(pool, inputBitmap, outWidth, outHeight);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(transformationId);
  }

  /**
   * All instances are equal and share one constant hash, matching the fixed cache-key bytes, so
   * any two instances count as the same transformation.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof FitCenterTransformation;
  }

  @Override
  public int hashCode() {
    return 1572326941;
  }
}

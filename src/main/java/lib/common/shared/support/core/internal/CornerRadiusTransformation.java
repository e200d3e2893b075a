/*
 * Image transformation that redraws a bitmap with rounded corners of a fixed pixel radius, using a
 * bitmap pool for the output and for intermediate copies. The radius feeds the disk cache key,
 * equals and hashCode alike, so transformations with equal radii are interchangeable for caching.
 */
package lib.common.shared.support.core.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;

public final class CornerRadiusTransformation extends BitmapTransform {
   /**
    * Fixed identifier bytes written first into the cache key, so the key changes with the
    * transformation type as well as the radius.
    */
   public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(CacheKey.CHARSET);
   public final int radius;

   public CornerRadiusTransformation(int radius) {
      boolean positive;
      if (radius > 0) {
         positive = true;
      } else {
         positive = false;
      }

      // Radius must be positive; the check is passed the radius > 0 test and its message, and is
      // run again in transform.
      GcmOps.checkArgument("roundingRadius must be greater than 0.", positive);
      this.radius = radius;
   }

   @Override
   public final void updateDiskCacheKey(MessageDigest digest) {
      digest.update(ID_BYTES);
      // The radius is appended as four big-endian bytes; a radius of 8 adds 00 00 00 08 after the
      // ID bytes.
      digest.update(ByteBuffer.allocate(4).putInt(this.radius).array());
   }

   @Override
   public final Bitmap transform(BitmapReusePool pool, Bitmap source, int outWidth, int outHeight) {
      Paint defaultPaint = BitmapUtils.DEFAULT_PAINT;
      int radius = this.radius;
      GcmOps.checkArgument("roundingRadius must be greater than 0.", radius > 0);
      Bitmap.Config wideConfig = Bitmap.Config.RGBA_F16;
      // The output keeps RGBA_F16 only when the source uses it; every other source config,
      // including a null one, gets ARGB_8888.
      Bitmap.Config config = !wideConfig.equals(source.getConfig()) ? Bitmap.Config.ARGB_8888 : wideConfig;
      Bitmap alphaSafe = BitmapUtils.getAlphaSafeBitmap(source, pool);
      // The output takes the alpha-safe bitmap's size.
      Bitmap result = pool.get(alphaSafe.getWidth(), alphaSafe.getHeight(), config);
      result.setHasAlpha(true);
      Shader.TileMode mode;
      // CLAMP on both axes matters only at the edges, since the rounded rect exactly covers the
      // shader bitmap.
      BitmapShader shader = new BitmapShader(alphaSafe, mode = Shader.TileMode.CLAMP, mode);
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setShader(shader);
      RectF bounds = new RectF(0.0F, 0.0F, result.getWidth(), result.getHeight());
      Lock lock = BitmapUtils.DRAWING_LOCK;
      // Drawing is done while holding the shared drawing lock, and the finally block releases it
      // even if drawing throws.
      lock.lock();
      try {
         Canvas canvas = new Canvas(result);
         // The pooled bitmap may hold old pixels, so it is cleared to transparent first; otherwise
         // they would show outside the rounded corners.
         canvas.drawColor(0, PorterDuff.Mode.CLEAR);
         float cornerRadius = radius;
         canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
         // Detaches the canvas from the output bitmap before the bitmap is returned.
         canvas.setBitmap(null);
      } finally {
         lock.unlock();
      }

      // An intermediate alpha-safe copy is given back to the pool; the caller's source bitmap is
      // never put there.
      if (!alphaSafe.equals(source)) {
         pool.put(alphaSafe);
      }

      return result;
   }

   @Override
   public final boolean equals(Object other) {
      boolean same;
      if (other instanceof CornerRadiusTransformation && this.radius == ((CornerRadiusTransformation)other).radius) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public final int hashCode() {
      // Combines the radius with fixed constants, so equal radii give equal hashes, matching
      // equals.
      return HashUtil.hashCode(-569625254, HashUtil.hashCode(this.radius, 17));
   }
}

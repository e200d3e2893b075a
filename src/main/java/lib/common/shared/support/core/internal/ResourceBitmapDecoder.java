/*
 * Adapts a Bitmap decoder into one that yields BitmapDrawable, wrapping each decoded bitmap with
 * the Resources in a DrawableProvider; canDecode defers to the inner decoder.
 */
package lib.common.shared.support.core.internal;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public final class ResourceBitmapDecoder<DataType> implements DataDecoder<DataType, BitmapDrawable> {
    public final Resources resources;
    public final DataDecoder<DataType, Bitmap> bitmapDecoder;

    public ResourceBitmapDecoder(Resources resources, DataDecoder<DataType, Bitmap> bitmapDecoder) {
        // Only resources is null-checked; bitmapDecoder is stored as given.
        GcmOps.checkNotNull(resources, "Argument must not be null");
        this.resources = resources;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public final ByteBufferProvider<BitmapDrawable> decode(DataType source, int width, int height, LoadOptions options) throws IOException {
        ByteBufferProvider<Bitmap> bmp = this.bitmapDecoder.decode(source, width, height, options);
        // A null from the inner decoder is passed through as null rather than wrapped.
        return bmp == null ? null : new DrawableProvider(this.resources, bmp);
    }

    @Override
    public final boolean canDecode(DataType source, LoadOptions options) throws IOException {
      return this.bitmapDecoder.canDecode(source, options);
   }
}

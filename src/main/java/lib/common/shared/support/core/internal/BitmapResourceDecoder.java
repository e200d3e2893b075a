/*
 * Wraps an already-decoded Bitmap as a resource without decoding anything. canDecode accepts any
 * source, and decode casts the source to Bitmap and ignores width, height and options. The size is
 * reported through BitmapUtils.getBitmapSize.
 */
package lib.common.shared.support.core.internal;

import android.graphics.Bitmap;

import java.io.IOException;

public final class BitmapResourceDecoder implements DataDecoder {

    public static final class BitmapResource implements ByteBufferProvider {
        public final Bitmap bitmap;

        public BitmapResource(Bitmap value) {
            this.bitmap = value;
        }

        @Override
        public final Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        /**
         * Does nothing, so the Bitmap stays with whoever supplied it.
         */
        @Override
        public final void recycle() {
        }

        @Override
        public final Object get() {
            return this.bitmap;
        }

        @Override
        public final int getSize() {
            return BitmapUtils.getBitmapSize(this.bitmap);
        }
    }

    @Override
    public final ByteBufferProvider decode(Object source, int width, int height, LoadOptions options) throws IOException {
        // canDecode never rejects a source, so a non-Bitmap source fails here with
        // ClassCastException.
        Bitmap bitmap = (Bitmap) source;
        return new BitmapResource(bitmap);
    }

    @Override
    public final boolean canDecode(Object source, LoadOptions options) throws IOException {
        return true;
    }
}

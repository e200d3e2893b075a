/*
 * A Glide decoder that turns an InputStream holding a GIF into an AnimatedGifDrawable resource. It
 * reads the whole stream into a byte array and passes it, wrapped as a ByteBuffer, to the
 * byte-buffer GIF decoder given at construction. handles() gates decode: the DECODE_DISABLED
 * option must be false, and the header parsers, using the shared array pool, must report the
 * stream as GIF.
 */
package lib.common.shared.support.core.internal;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class StreamGifDecoder implements ImageResourceDecoder {
    public final List<ImageHeaderParser> parsers;
    public final ImageResourceDecoder<ByteBuffer, AnimatedGifDrawable> bufferDecoder;
    public final ByteArrayPool arrayPool;

    public StreamGifDecoder(ArrayList arrayList, BufferGifDecoder bufferGifDecoder, SizedArrayPool sizedArrayPool) {
        this.parsers = arrayList;
        this.bufferDecoder = bufferGifDecoder;
        this.arrayPool = sizedArrayPool;
    }

    @Override
    public final boolean handles(Object obj, DecodeOptions options) throws IOException {
        InputStream inputStream = (InputStream) obj;
        // The option is checked first, so when decoding is disabled the stream's header is never
        // read.
        return !options.get(GifDecodeOptions.DECODE_DISABLED).booleanValue() && com.bumptech.glide.load.a.b(this.parsers, inputStream, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    /* Buffers the whole stream, then hands the bytes to the byte-buffer decoder. */
    @Override
    public final DecodedResource decode(Object obj, int i, int i2, DecodeOptions options) throws IOException {
        byte[] bArr;
        InputStream inputStream = (InputStream) obj;
        // Copies in 16384-byte chunks until read() returns -1, so memory use grows with the full
        // size of the GIF.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] bArr2 = new byte[16384];
            while (true) {
                int read = inputStream.read(bArr2);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr2, 0, read);
            }
            byteArrayOutputStream.flush();
            bArr = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // 5 is Log.WARN, so the failure is logged only when that level is enabled for this
            // tag; decode then returns null instead of throwing.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            bArr = null;
        }
        if (bArr == null) {
            return null;
        }
        return this.bufferDecoder.decode(ByteBuffer.wrap(bArr), i, i2, options);
    }
}

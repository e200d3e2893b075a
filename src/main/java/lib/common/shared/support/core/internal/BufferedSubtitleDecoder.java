/*
 * Base for subtitle decoders built on a queued decoder with two input and two output buffers. The
 * bytes of each queued input go to the subclass's decodeSubtitle. The parsed result is stored in
 * the output buffer with its timing. Failures are returned rather than thrown, so the queue can
 * report them.
 */
package lib.common.shared.support.core.internal;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.nio.ByteBuffer;

public abstract class BufferedSubtitleDecoder extends QueuedDecoder<TextInputBuffer, TextOutputBuffer, SubtitleDecoderException> implements TextDecoder {
    /**
     * Subclasses parse the first i bytes of bArr; z is passed through unchanged from decodeBuffer.
     */
    public abstract PageSource decodeSubtitle(int i, byte[] bArr, boolean z) throws SubtitleDecoderException;

    @Override
    public final void setPositionUs(long j) {
    }

    public BufferedSubtitleDecoder() {
        super(new TextInputBuffer[2], new TextOutputBuffer[2]);
        int i = this.inputBufferCount;
        DecoderInputBuffer[] decoderInputBufferArr = this.inputBuffers;
        // The superclass must have filled every input slot, or the loop below would meet an empty
        // entry.
        Assertions.checkState(i == decoderInputBufferArr.length);
        for (DecoderInputBuffer buffer : decoderInputBufferArr) {
            buffer.j(1024);
        }
    }

    @Override
    public final SubtitleDecoderException decodeBuffer(DecoderInputBuffer decoderInputBuffer, OutputBufferBase outputBufferBase, boolean z) {
        TextInputBuffer inputBuffer = (TextInputBuffer) decoderInputBuffer;
        TextOutputBuffer outputBuffer = (TextOutputBuffer) outputBufferBase;
        SubtitleDecoderException subtitleDecoderException = null;
        try {
            ByteBuffer byteBuffer = inputBuffer.c;
            byte[] array = byteBuffer.array();
            // array() needs a heap-backed buffer, and only the bytes up to limit are handed over,
            // not the whole backing array.
            PageSource decodeSubtitle = decodeSubtitle(byteBuffer.limit(), array, z);
            long j = inputBuffer.e;
            long j2 = inputBuffer.offsetTime;
            outputBuffer.time = j;
            outputBuffer.subtitle = decodeSubtitle;
            // Long.MAX_VALUE marks an unset offset, so the time is used instead: time 5000 with
            // offset MAX_VALUE gives offset 5000.
            outputBuffer.offsetTime = j2 != Long.MAX_VALUE ? j2 : j;
            // Clear the top flag bit.
            outputBuffer.a &= Integer.MAX_VALUE;
            return subtitleDecoderException;
        } catch (SubtitleDecoderException e) {
            return e;
        }
    }
}

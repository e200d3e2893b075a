/*
 * ExoPlayer decoder input buffer with an extra public timeUs field that callers read and set.
 */
package lib.common.shared.support.core.internal;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

public final class TimedInputBuffer extends DecoderInputBuffer {
    public TimedInputBuffer(int bufferReplacementMode) {
        super(bufferReplacementMode);
    }

    public long timeUs;
}

/*
 * Provider whose every get call builds a new, unstarted HandlerThread, named by combining the
 * stored index with a fixed prefix; callers must start it.
 */
package lib.common.shared.support.core.internal;

import android.os.HandlerThread;

public final class HandlerThreadFactory implements Provider {
    public final int threadIndex;

    public HandlerThreadFactory(int i) {
        this.threadIndex = i;
    }

    @Override
    public final Object get() {
        return new HandlerThread(com.google.android.exoplayer2.mediacodec.a.n(this.threadIndex, "ExoPlayer:MediaCodecQueueingThread:"));
    }
}

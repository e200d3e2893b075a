/*
 * Deferred task that, when run, passes its captured boolean to c on the dispatcher's b field, so
 * the call happens on whichever thread executes the task.
 */
package lib.common.shared.support.core.internal;

public final class AudioSinkMuteRunnable implements Runnable {
    public final boolean enabled;
    public final com.google.android.exoplayer2.audio.a.a_2 dispatcher;

    public AudioSinkMuteRunnable(com.google.android.exoplayer2.audio.a.a_2 dispatcher, boolean z) {
        this.enabled = z;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        com.google.android.exoplayer2.audio.a.a_2 dispatcher = this.dispatcher;
        boolean z = this.enabled;
        int code = ErrorConstants.code;
        dispatcher.b.c(z);
    }
}

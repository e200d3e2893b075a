/*
 * Event callback with two modes. The no-argument constructor calls onSeekProcessed on the
 * listener, while the two-argument constructor ignores its arguments and only casts the listener
 * to PlaybackListener.
 */
package lib.common.shared.support.core.internal;

public final class SeekCallback implements ChipListenerHolder.Event {
    public final int kind;

    public SeekCallback() {
        this.kind = 1;
    }

    public SeekCallback(PlaybackListener.EventInfo notify, boolean flag) {
        this.kind = 0;
    }

    @Override
    public final void invoke(Object object) {
        switch (this.kind) {
            case 0:
                ((PlaybackListener) object).getClass();
                return;
            default:
                ((com.google.android.exoplayer2.p.b) object).onSeekProcessed();
        }
    }
}

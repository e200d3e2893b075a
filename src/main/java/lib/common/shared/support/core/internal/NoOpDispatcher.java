/*
 * Event that only casts its argument to PlayerListener and null-checks it, calling nothing on it.
 */
package lib.common.shared.support.core.internal;

public final class NoOpDispatcher implements ChipListenerHolder.Event {
    @Override
    public final void invoke(Object obj) {
        ((PlayerListener) obj).getClass();
    }
}

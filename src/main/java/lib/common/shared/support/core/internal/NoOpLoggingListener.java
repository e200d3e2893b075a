/*
 * A listener whose invoke accepts any object and has no effect.
 */
package lib.common.shared.support.core.internal;

public final class NoOpLoggingListener implements ListenerList.Listener {
    @Override
    public final void invoke(Object obj) {
    }
}

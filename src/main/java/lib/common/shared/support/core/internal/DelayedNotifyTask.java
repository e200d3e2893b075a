/*
 * When run, passes the stored type and delay straight to the dispatcher listener's onEvent. It
 * does no waiting itself: the delay is only handed on, and a null dispatcher fails at getClass().
 */
package lib.common.shared.support.core.internal;

public final class DelayedNotifyTask implements Runnable {
    public final ErrorReporter.Dispatcher dispatcher;
    public final int type;
    public final long delay;

    public DelayedNotifyTask(int type, long delay, ErrorReporter.Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.type = type;
        this.delay = delay;
    }

    @Override
    public final void run() {
        ErrorReporter.Dispatcher eventDispatcher = this.dispatcher;
        eventDispatcher.getClass();
        int sdkInt = PlatformInfo.SDK_INT;
        eventDispatcher.listener.onEvent(this.type, this.delay);
    }
}

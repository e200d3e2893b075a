/*
 * Reschedules a failed send: it marks the given items failed in the scheduler's event store, then
 * sets the record's next send time to the scheduler clock's current time plus the delay.
 */
package lib.common.shared.support.core.internal;

public final class DelayedSendTask implements ExecutionGuard.ValueCallback2 {
    public final SendScheduler source;
    public final Iterable items;
    public final CartItem2 sink;
    public final long delayMillis;

    public DelayedSendTask(SendScheduler scheduler, Iterable iterable, CartItemRecord record, long delay) {
        this.source = scheduler;
        this.items = iterable;
        this.sink = record;
        this.delayMillis = delay;
    }

    @Override
    public final Object execute() {
        SendScheduler scheduler = this.source;
        EventStore store = scheduler.store;
        store.markFailed(this.items);
        // Example: a clock reading of 10000 and a delay of 5000 give a next send time of 15000.
        store.setNextSendTime(scheduler.clock.now() + this.delayMillis, (CartItemRecord) this.sink);
        return null;
    }
}

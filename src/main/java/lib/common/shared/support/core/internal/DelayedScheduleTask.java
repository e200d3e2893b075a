/*
 * Callback that, when executed, schedules the stored item in the owner's store at the owner
 * clock's current time plus delayMillis, and returns null.
 */
package lib.common.shared.support.core.internal;

public final class DelayedScheduleTask implements SyncGuard.ValueCallback2 {

  public final RetryScheduler owner;
  public final Schedulable item;
  public final long delayMillis;

  public DelayedScheduleTask(RetryScheduler owner, ScheduledItem item, long delayMillis) {
    this.owner = owner;
    this.item = item;
    this.delayMillis = delayMillis;
  }

  @Override
  public Object execute() {
    owner.store.scheduleAt(owner.clock.now() + delayMillis, (ScheduledItem) item);
    return null;
  }
}

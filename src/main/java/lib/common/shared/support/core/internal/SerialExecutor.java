/*
 * Hands each command to ThreadPools.backgroundExecutor wrapped in an ExecutorTask, and counts
 * submissions so that awaitTasks can block on the semaphore for that many permits.
 */
package lib.common.shared.support.core.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

/** 작업을 백그라운드 실행기로 넘기고, 제출된 작업 수만큼 완료를 대기합니다. */
public final class SerialExecutor implements Executor {
  public final Semaphore semaphore = new Semaphore(0);
  public int pendingTasks = 0;

  public final void awaitTasks() {
    try {
      // Blocks until one permit per pending task is available, so three execute calls make this
      // wait for three. The count then resets, so a later call waits only for newer tasks.
      this.semaphore.acquire(this.pendingTasks);
      this.pendingTasks = 0;
    } catch (InterruptedException e) {
      Object[] args = {e};
      Thread.currentThread().interrupt();
      CoroutineUtils.assertionFailed("Interrupted while waiting for background task", args);
      throw null;
    }
  }

  @Override // java.util.concurrent.Executor
  public final void execute(Runnable command) {
    this.pendingTasks++;
    ThreadPools.backgroundExecutor.execute(new ExecutorTask(0, this, command));
  }
}

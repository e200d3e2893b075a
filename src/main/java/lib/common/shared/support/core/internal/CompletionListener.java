package lib.common.shared.support.core.internal;

/**
 * Listener notified when a task completes.
 *
 * @param <TResult> The type of the task's result.
 */
public interface CompletionListener<TResult> {
  /**
   * Called once the given task has finished.
   */
  void onComplete(Task2<TResult> task);
}

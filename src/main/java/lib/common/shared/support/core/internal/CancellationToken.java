package lib.common.shared.support.core.internal;

/**
 * Token that tells whether cancellation was requested and lets callbacks be registered for it.
 */
public abstract class CancellationToken {

  /**
   * Event for token state change:
   * is set when cancel is requested for the token.
   *
   * @return {@code true} if cancel was requested; {@code false}, otherwise.
   */
  public abstract boolean isCancellationRequested();

  /**
   * Registers a callback that will be called when cancel is requested.
   *
   * @param callback A callback which will be called when cancel is requested.
   */
  public abstract CancellationToken register(Runnable callback);
}

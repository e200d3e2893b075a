/*
 * A Runnable that passes the stored callbackId to the callback of its listener when run. The
 * listener must be a CallbackRegistry.Entry, and a null callback means nothing happens.
 */
package lib.common.shared.support.core.internal;

public final class ListenerNotifier implements Runnable {
  public final CallbackOwner listener;
  public final int callbackId;

  public ListenerNotifier(CallbackOwner listener, int callbackId) {
    this.listener = listener;
    this.callbackId = callbackId;
  }

    public void run() {
        FontLoader.Callback callback = ((CallbackRegistry.Entry) this.listener).callback;
        if (callback != null) {
            callback.onResult(this.callbackId);
        }
    }
}

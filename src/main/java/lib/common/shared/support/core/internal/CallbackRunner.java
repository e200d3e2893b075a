/*
 * Runnable that, when run, hands its stored payload to the presenter's handle method, casting it
 * back to the PayloadItem type the constructor accepted.
 */
package lib.common.shared.support.core.internal;

public final class CallbackRunner implements Runnable {
  public final PayloadHandler presenter;
  public final Payload payload;

  public CallbackRunner(PayloadHandler presenter, PayloadItem payload) {
    this.presenter = presenter;
    this.payload = payload;
  }

  @Override
  public void run() {
    presenter.handle((PayloadItem) payload);
  }
}

/*
 * Resets the checkout session of the host view model's controller when run, and does nothing if
 * that controller is null at that moment.
 */
package lib.common.shared.support.core.internal;

public final class DeferredLoadRunnable implements Runnable {
    public final MenuViewModel2 host;

    public DeferredLoadRunnable(MenuViewModel2 host) {
        this.host = host;
    }

    @Override
    public final void run() {
        CheckoutManager controller = host.controller;
        if (controller != null) {
            controller.resetSession();
        }
    }
}

/*
 * Runnable that does one of two things chosen by kind. Kind 0 applies a customization key to a
 * menu fragment and refreshes the fragment's host. Any other kind reads a CounterSource count
 * under its lock and passes it to a listener.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;

/**
 * Runnable whose action is selected by a kind id.
 */
public final class DeferredUiTask implements Runnable {

    public final int         kind;
    public final  Object      target;   // who performs the action
    public final  Object      payload;  // what gets applied

    public DeferredUiTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            {
               CustomizeItemsFragmentMenu fragment = (CustomizeItemsFragmentMenu) target;
                final String key = (String) payload;

                // When host2 is null, the key is not applied at all; the refresh is not the only
                // thing skipped.
                if (fragment.host2 != null) {
                    fragment.applyCustomization(key);
                    fragment.host2.refresh();
                }
                break;
            }

            default: {
                 CounterSource counterSource = (CounterSource) target;
                int count;
                // The count is copied under the source's lock, and the listener is called only
                // after the lock is released.
                synchronized (counterSource.lock) {
                    count = counterSource.count;
                }
                 CounterSource.CountListener l = (CounterSource.CountListener) payload;
                l.onCount(count);
                break;
            }
        }
    }
}

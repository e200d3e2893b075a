/*
 * Casts each observed value to Event and does nothing else with it.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.model.base.Event;
import androidx.lifecycle.Observer;

public final class CouponPageObserver implements Observer {
    @Override
    public final void onChanged(Object value) {
        Event event = (Event)value;
    }
}

package lib.common.shared.support.core.internal;

import com.torlevex.api.model.base.Event;

public final class CouponPageObserver implements ChangeObserver2 {
    @Override
    public final void onChanged(Object value) {
        Event event = (Event)value;
    }
}

package lib.common.shared.support.core.internal;

import android.content.Context;

public final class UnboundedLayoutManager extends androidx.recyclerview.widget.LinearSmoothScroller {

    public UnboundedLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final int getVerticalSnapPreference() {
        // -1 is SNAP_TO_START: the target row comes to rest at the top.
        return -1;
    }

}

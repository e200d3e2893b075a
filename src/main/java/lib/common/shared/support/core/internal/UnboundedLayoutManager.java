package lib.common.shared.support.core.internal;

import android.content.Context;

public final class UnboundedLayoutManager extends androidx.recyclerview.widget.l {

    public UnboundedLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final int j() {
        // Returns -1 in place of the superclass value.
        return -1;
    }

}

/*
 * Subclasses the RecyclerView widget class l with a Context constructor and overrides j() to
 * return -1.
 */
package lib.common.shared.support.core.internal;

import android.content.Context;

public final class CustomLayoutManager extends androidx.recyclerview.widget.l {
    public CustomLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final int j() {
        return -1;
    }
}

/*
 * Data binding for a rider tracking status header with a map container, a header image and a
 * Lottie header animation. It binds no variables and observes no fields, so the binding logic only
 * tracks one dirty flag, which invalidateAll sets and executeBindings clears.
 */
package lib.common.shared.support.core.internal;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.kfc.qatar.R;

public final class RiderTrackingStatusHeaderBinding extends BaseRiderTrackingStatusHeaderBinding {
    /**
     * Maps each view id to that view's index among the bound views. It is filled once in the
     * static block.
     */
    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdToIndex = sparseIntArray;
        sparseIntArray.put(R.id.fl_map_container, 1);
        sparseIntArray.put(R.id.iv_header, 2);
        sparseIntArray.put(R.id.lottie_header, 3);
    }

    public RiderTrackingStatusHeaderBinding(Object obj, View view, FrameLayout frameLayout, AppCompatImageView appCompatImageView, LottieAnimationView lottieAnimationView) {
        super(obj, view, frameLayout, appCompatImageView, lottieAnimationView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so executing the bindings only clears the
            // pending state.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is set before requesting a rebind, so hasPendingBindings reports true until
            // executeBindings runs.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        // Reports every variable as handled, although none is stored.
        return true;
    }
}

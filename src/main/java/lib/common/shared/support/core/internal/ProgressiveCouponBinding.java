/*
 * Holds typed references to the views of one progressive coupon tier row. inflate builds the row
 * from the progressive_coupon layout and passes it to bind. bind looks up each child by its id and
 * wraps those views together with the root. Each public field holds whatever findViewById returned
 * for its id, and nothing here checks that value.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.kfc.qatar.R;

/**
 * View binding for <code>progressive_coupon.xml</code>, a tier of the progressive coupon list.
 */
public final class ProgressiveCouponBinding implements ViewBinding {
    /**
     * This field is private, so callers reach the root only through getRoot.
     */
    private final LinearLayout rootView;

    public final ShimmerFrameLayout shimmerLayoutView;

    public final AppCompatImageView itemImageView;

    public final AppCompatImageView freeImageView;

    public final AppCompatTextView couponName;

    public final AppCompatTextView couponStatusView;

    public final AppCompatTextView applyButtonView;

    public final AppCompatImageView nextIconView;

    public final AppCompatImageView tickIconView;

    public final ProgressBar progressiveIndicator;

    /**
     * The constructor is private, so instances come only from bind, and every field then comes
     * from the same root view.
     */
    private ProgressiveCouponBinding(LinearLayout rootView, ShimmerFrameLayout shimmerLayoutView,
            AppCompatImageView itemImageView, AppCompatImageView freeImageView, AppCompatTextView couponName,
            AppCompatTextView couponStatusView, AppCompatTextView applyButtonView, AppCompatImageView nextIconView,
            AppCompatImageView tickIconView, ProgressBar progressiveIndicator) {
        this.rootView = rootView;
        this.shimmerLayoutView = shimmerLayoutView;
        this.itemImageView = itemImageView;
        this.freeImageView = freeImageView;
        this.couponName = couponName;
        this.couponStatusView = couponStatusView;
        this.applyButtonView = applyButtonView;
        this.nextIconView = nextIconView;
        this.tickIconView = tickIconView;
        this.progressiveIndicator = progressiveIndicator;
    }

    @Override
    public LinearLayout getRoot() {
        // This narrows ViewBinding's View return type to LinearLayout, so callers get the row's
        // root without casting.
        return rootView;
    }

    public static ProgressiveCouponBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToRoot false and then added by hand. The parent still
        // supplies layout params, and the returned view is the row itself rather than the parent.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.progressive_coupon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressiveCouponBinding bind(View rootView) {
        // bind also accepts a row that is already inflated. The cast throws ClassCastException
        // when the given view is not a LinearLayout.
        return new ProgressiveCouponBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.shimmer_layout_view),
                rootView.findViewById(R.id.item_image_view),
                rootView.findViewById(R.id.free_image_view),
                rootView.findViewById(R.id.coupon_name),
                rootView.findViewById(R.id.coupon_status_view),
                rootView.findViewById(R.id.apply_button_view),
                rootView.findViewById(R.id.next_icon_view),
                rootView.findViewById(R.id.tick_icon_view),
                rootView.findViewById(R.id.progressive_indicator));
    }
}

/*
 * Gives typed access to the progressive coupon row's header text and its RecyclerView of tiers.
 * inflate builds the row and hands the root to bind, which looks up both views by id.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kfc.qatar.R;

/**
 * View binding for <code>layout_progressive_coupon.xml</code>, the cart row with the tiers of the
 * progressive coupon.
 */
public final class LayoutProgressiveCouponBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppCompatTextView tvProgressiveHeader;

    public final RecyclerView rvProgressiveCoupons;

    private LayoutProgressiveCouponBinding(LinearLayout rootView, AppCompatTextView tvProgressiveHeader,
            RecyclerView rvProgressiveCoupons) {
        this.rootView = rootView;
        this.tvProgressiveHeader = tvProgressiveHeader;
        this.rvProgressiveCoupons = rvProgressiveCoupons;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutProgressiveCouponBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_progressive_coupon, parent, false);
        // There is no parent null check here: attachToParent true with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutProgressiveCouponBinding bind(View rootView) {
        // The fields carry no nullability annotations and hold findViewById's results as they are.
        // A root other than LinearLayout fails the cast.
        return new LayoutProgressiveCouponBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tv_progressive_header),
                rootView.findViewById(R.id.rv_progressive_coupons));
    }
}

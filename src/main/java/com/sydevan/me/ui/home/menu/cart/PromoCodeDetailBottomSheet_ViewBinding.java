/*
 * Binds the bottom sheet's four views by id from its content view, and sends taps on the cross
 * icon and the coupon code text to the sheet's onViewClicked. A lookup throws if its id is absent
 * or holds the wrong widget type. unbind clears the four fields and both listeners, and throws if
 * called again.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class PromoCodeDetailBottomSheet_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is rejected.
     */
    public PromoCodeDetailBottomSheet target;

    public View ivCrossView;

    public View tvCouponCodeView;

    public PromoCodeDetailBottomSheet_ViewBinding(final PromoCodeDetailBottomSheet target,
                                                  View source) {
        this.target = target;

        View view;
        // The quoted description appears in the exception message if the id is absent from source.
        view = Utils.findRequiredView(source, R.id.iv_cross, "field 'ivCross' and method " +
                "'onViewClicked'");
        target.ivCross = Utils.castView(view, R.id.iv_cross, "field 'ivCross'",
                AppCompatImageView.class);
        ivCrossView = view;
        // The listener captures target, so the sheet stays reachable from the view until unbind
        // removes the listener. The debouncing base ignores further clicks until it re-enables
        // itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The coupon code view is kept raw in tvCouponCodeView so its listener can be removed
        // after the sheet's field is cleared.
        view = Utils.findRequiredView(source, R.id.tv_coupon_code, "field 'tvCouponCode' and " +
                "method 'onViewClicked'");
        target.tvCouponCode = Utils.castView(view, R.id.tv_coupon_code, "field 'tvCouponCode'",
                AppCompatTextView.class);
        tvCouponCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The description and the WebView need no click handling, so each is looked up and cast in
        // one step.
        target.tvCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc,
                "field 'tvCouponDesc'", AppCompatTextView.class);
        target.wvPromoTerms = Utils.findRequiredViewAsType(source, R.id.wv_promo_terms,
                "field 'wvPromoTerms'", WebView.class);
    }

    @Override
    public final void unbind() {
        PromoCodeDetailBottomSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCross = null;
        target.tvCouponCode = null;
        target.tvCouponDesc = null;
        target.wvPromoTerms = null;

        // Removing both listeners drops their reference to the sheet before the view fields are
        // nulled.
        ivCrossView.setOnClickListener(null);
        ivCrossView = null;
        tvCouponCodeView.setOnClickListener(null);
        tvCouponCodeView = null;
    }
}

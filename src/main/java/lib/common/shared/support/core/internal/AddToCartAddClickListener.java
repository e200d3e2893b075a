package lib.common.shared.support.core.internal;

import android.view.View;

import com.sydevan.me.ui.custonviews.AddToCartView;

/**
 * The plus button of a stepper (kind 0): one more of the product. Taps within a second of the
 * last accepted one are ignored, as for the minus button.
 */
public final class AddToCartAddClickListener implements View.OnClickListener {
    public final AddToCartView view;
    public final int kind;

    public AddToCartAddClickListener(AddToCartView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View clicked) {
        if (System.currentTimeMillis() - view.lastUpdateTime <= 1000L) {
            return;
        }
        view.lastUpdateTime = System.currentTimeMillis();
        view.incrementQuantity();
    }
}

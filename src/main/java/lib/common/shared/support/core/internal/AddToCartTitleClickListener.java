package lib.common.shared.support.core.internal;

import android.view.View;

import com.sydevan.me.ui.custonviews.AddToCartView;

/**
 * The "add to cart" label of a stepper (kind 0). A drink or other simple product is added at
 * once; a product made of choices opens its customization first. Taps within a second of the
 * last accepted one are ignored.
 */
public final class AddToCartTitleClickListener implements View.OnClickListener {
    public final AddToCartView view;
    public final int kind;

    public AddToCartTitleClickListener(AddToCartView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View clicked) {
        if (System.currentTimeMillis() - view.lastUpdateTime <= 1000L) {
            return;
        }
        view.lastUpdateTime = System.currentTimeMillis();
        if (!view.beverages && view.customizeNavigationListener != null) {
            view.customizeNavigationListener.onAddToCart();
        } else {
            view.incrementQuantity();
        }
    }
}

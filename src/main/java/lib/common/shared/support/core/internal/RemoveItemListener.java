package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.util.DialogUtils;

/**
 * The answer to "remove item?" asked by a stepper whose product is in the cart more than once
 * (with different customizations): yes takes one off, as the minus button does otherwise.
 */
public final class RemoveItemListener implements DialogUtils.DialogActionListener {
    public final AddToCartView view;

    public RemoveItemListener(AddToCartView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        int quantity = view.quantitySubject.getValue().peekContent().getQuantity() - 1;
        if (quantity >= 0) {
            view.updateQuantity(quantity, false, false);
        }
    }

    @Override
    public void onCancel() {
    }
}

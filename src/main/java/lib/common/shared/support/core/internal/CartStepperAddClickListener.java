package lib.common.shared.support.core.internal;

import android.view.View;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.CartStepperListener;
import com.sydevan.me.ui.custonviews.CartStepperView;

/**
 * The plus button of a cart line stepper (kind 0): one more, up to the stepper's maximum, once
 * the screen's limit check lets it through.
 */
public final class CartStepperAddClickListener implements View.OnClickListener {
    public final CartStepperView stepper;
    public final int kind;

    public CartStepperAddClickListener(CartStepperView stepper, int kind) {
        this.stepper = stepper;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int quantity = stepper.quantitySubject.getValue().peekContent().getQuantity() + 1;
        if (quantity > stepper.maxValue) {
            return;
        }
        if (stepper.ltoMinMaxListener != null) {
            stepper.ltoMinMaxListener.onQuantityAdjusted(new QuantityChange(quantity, true),
                    new CartStepperListener(stepper, quantity, true));
        } else {
            new CartStepperListener(stepper, quantity, true).onSuccess();
        }
    }
}

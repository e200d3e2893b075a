/*
 * Handles the minus of an add-on stepper: it reads the current quantity from the stepper's subject
 * and pushes one less, marked as a decrease, unless the quantity is at the minimum or at zero.
 */
package lib.common.shared.support.core.internal;

import android.view.View;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.torlevex.api.model.base.Event;

/**
 * The minus of an add-on stepper (kind 0): one fewer, down to the stepper's minimum.
 */
public final class StepperRemoveClickListener implements View.OnClickListener {
    public final AddOnsStepperView stepper;
    public final int kind;

    public StepperRemoveClickListener(AddOnsStepperView stepper, int kind) {
        this.stepper = stepper;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int quantity = stepper.quantitySubject.getValue().peekContent().getQuantity();
        // Zero is a floor even when minValue is below it; for example, with a minimum of 1 and a
        // quantity of 1, nothing is sent.
        if (quantity <= stepper.minValue || quantity <= 0) {
            return;
        }
        stepper.quantitySubject.onNext(new Event<>(new QuantityChange(quantity - 1, false)));
    }
}

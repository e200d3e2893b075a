package lib.common.shared.support.core.internal;

import android.view.View;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.torlevex.api.model.base.Event;

/**
 * The plus of an add-on stepper (kind 0): one more, while the stepper and its group (a step whose
 * choices share one maximum) are below their maximum.
 */
public final class StepperAddClickListener implements View.OnClickListener {
    public final AddOnsStepperView stepper;
    public final int kind;

    public StepperAddClickListener(AddOnsStepperView stepper, int kind) {
        this.stepper = stepper;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        int quantity = stepper.quantitySubject.getValue().peekContent().getQuantity();
        if (quantity >= stepper.maxValue || (stepper.groupMax > 0 && stepper.groupCurrentTotal >= stepper.groupMax)) {
            return;
        }
        stepper.quantitySubject.onNext(new Event<>(new QuantityChange(quantity + 1, true)));
    }
}

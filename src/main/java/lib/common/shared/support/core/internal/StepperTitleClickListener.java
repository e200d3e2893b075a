package lib.common.shared.support.core.internal;

import android.view.View;

/**
 * The "add" label of an add-on stepper that holds none yet (kind 0): takes the first one, as the
 * plus does.
 */
public final class StepperTitleClickListener implements View.OnClickListener {
    public final com.sydevan.me.ui.custonviews.AddOnsStepperView stepper;
    public final int kind;

    public StepperTitleClickListener(com.sydevan.me.ui.custonviews.AddOnsStepperView stepper, int kind) {
        this.stepper = stepper;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        new StepperAddClickListener(stepper, kind).onClick(view);
    }
}

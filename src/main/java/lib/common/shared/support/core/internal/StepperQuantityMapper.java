package lib.common.shared.support.core.internal;

import com.sydevan.me.App;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;

import androidx.core.content.ContextCompat;
import io.reactivex.functions.Function;

/**
 * Sets a cart line stepper's buttons for a new quantity (kind 0): the minus becomes a bin at one
 * item, and the plus stops at the stepper's maximum. The quantity passes on in an event of its
 * own: the stepper re-sends its one shared event, which the distinct step would otherwise drop.
 */
public final class StepperQuantityMapper implements Function<Event<QuantityChange>, Event<QuantityChange>> {
    public final CartStepperView stepper;
    public final int kind;

    public StepperQuantityMapper(CartStepperView stepper, int kind) {
        this.stepper = stepper;
        this.kind = kind;
    }

    @Override
    public Event<QuantityChange> apply(Event<QuantityChange> event) {
        int quantity = event.peekContent().getQuantity();
        stepper.removeButton.setImageDrawable(ContextCompat.getDrawable(
                AppResources.localizationHelper.get(App.context).context,
                quantity > 1 ? R.drawable.ic_negative : R.drawable.ic_delete));
        stepper.addButton.setEnabled(quantity < stepper.maxValue);
        stepper.addButton.setAlpha(quantity < stepper.maxValue ? 1f : 0.5f);
        return new Event<>(event.peekContent());
    }
}

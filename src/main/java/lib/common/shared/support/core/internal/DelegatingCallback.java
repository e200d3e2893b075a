package lib.common.shared.support.core.internal;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.ui.custonviews.StepperView;
import com.torlevex.api.model.base.Event;
import io.reactivex.functions.Consumer;

/**
 * Callback implementing several listener interfaces; {@code kind} selects the view updated in
 * {@link #accept(Object)}.
 * (Dropped: the component-factory, login and stream callbacks and run(), copies of library internals nobody constructs.)
 */
public final class DelegatingCallback implements Consumer {
  public final int                   kind;
  public final Object                target;

  public DelegatingCallback(Object target, int kind) {
    this.kind    = kind;
    this.target  = target;
  }

  @Override
  public void accept(Object data) {

    switch (kind) {
      case 0:

        // Kind 0 expects an Event of QuantityChange with an AddOnsStepperView target; the event is
        // peeked, so it is not marked handled.
        Event<QuantityChange> event = (Event<QuantityChange>) data;
        ((AddOnsStepperView)target).quantityView.setText(
                String.valueOf(event.peekContent().getQuantity()));
        break;

      default:

        // Every other kind expects an Event of Integer with a StepperView target.
        Event<Integer> quantityEvent = (Event<Integer>) data;
        ((StepperView)target).quantityText.setText(quantityEvent.peekContent().toString());
        break;

    }
  }
}

package lib.common.shared.support.core.internal;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.ui.custonviews.StepperView;
import com.facebook.login.LoginClient;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.torlevex.api.model.base.Event;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

/**
 * Callback implementing several listener interfaces; {@code kind} selects the view updated in
 * {@link #accept(Object)}.
 */
public final class DelegatingCallback implements Consumer,
        Action, ComponentFactory, LoginClient.c, com.google.firebase.firestore.remote.e.a {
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

  @Override
  public Object create(ComponentContainer container) {
    return FirebaseMessagingRegistrar.a(((Qualified)target), container);
  }

  @Override
  public void run() {
    CartContext context = ((CheckoutManager) target).context;
    String lastProductAdded = context.dataManager.getDBManager().getCartTableDao().getLastProductAdded();
    // A null means the cart has no last product, and then the LiveData keeps its current value.
    if (lastProductAdded != null) {
        // postValue is used because this may run off the main thread.
        context.cartViewModel.lastProductAdded.postValue(lastProductAdded);
    }
  }
}

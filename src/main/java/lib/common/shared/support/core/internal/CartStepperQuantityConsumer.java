/*
 * Takes an event carrying a quantity change and writes the new quantity as text into a cart
 * stepper's quantity field.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.util.DialogUtils;
import com.clevertap.android.sdk.pushnotification.CTPushProvider;
import com.clevertap.android.sdk.pushnotification.PushConstants;
import com.clevertap.android.sdk.pushnotification.PushProviders;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.repo.OrderAdpRepo;

import java.util.ArrayList;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Shows a cart stepper's new quantity; the target must be a CartStepperView.
 */
public final class CartStepperQuantityConsumer implements Consumer {
    public final Object target;

    /**
     * The target is stored as a plain Object and cast on every accept, so a target of the wrong
     * type fails with ClassCastException on the first event, not here.
     */
    public CartStepperQuantityConsumer(Object obj) {
        this.target = obj;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // The payload read by peekContent must be a QuantityChange; for example, a quantity of 3
        // is shown as the text "3".
        Event event = (Event) obj;
        ((CartStepperView) this.target).quantityView.setText(String.valueOf(((QuantityChange) event.peekContent()).getQuantity()));
    }
}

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
 * Each callback expects a different target type: PushProviders for onSuccess, OrderAdpRepo for
 * run, CartStepperView for accept and AddNumberFragment for onCountrySelected. A mismatched target
 * throws ClassCastException.
 */
public final class CartStepperQuantityConsumer implements DialogUtils.CountryChangeListener, Consumer, Action, OnSuccessListener {
    public final Object target;

    public CartStepperQuantityConsumer(Object obj) {
        this.target = obj;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        PushProviders pushProviders = (PushProviders) this.target;
        // The disabled list is changed in place. Enabled types are appended, then each provider's
        // type is removed.
        ArrayList<PushConstants.PushType> arrayList2 = pushProviders.allDisabledPushTypes;
        arrayList2.addAll(pushProviders.allEnabledPushTypes);
        // Every type with an available provider is not disabled
        for (CTPushProvider provider : pushProviders.availableCTPushProviders) {
            // ArrayList.remove(Object) drops only the first match, so a type listed twice keeps
            // one copy.
            arrayList2.remove(provider.getPushType());
        }
    }

    @Override // io.reactivex.functions.Action
    public void run() {
        OrderAdpRepo.dropPreviousOrderTable((OrderAdpRepo) this.target);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // peekContent reads the data without checking the handled flag, so every delivery updates
        // the view.
        Event event = (Event) obj;
        ((CartStepperView) this.target).quantityView.setText(String.valueOf(((QuantityChange) event.peekContent()).getQuantity()));
    }

    @Override // com.sydevan.me.util.DialogUtils.CountryChangeListener
    public void onCountrySelected(CountrySpecificValidation countrySpecificValidation) {
        AddNumberFragment addNumberFragment = (AddNumberFragment) this.target;
        // In profile mode the country is applied at once. Otherwise the change waits for user
        // confirmation. A null selection changes nothing.
        if (countrySpecificValidation != null) {
            if (addNumberFragment.isProfile) {
                addNumberFragment.applyCountry(countrySpecificValidation);
                return;
            } else {
                DialogUtils.showChangeCountryConfirmation(addNumberFragment.getContext(), new ConfirmCountryChangeListener(addNumberFragment, countrySpecificValidation));
                return;
            }
        }
        addNumberFragment.getClass();
    }
}

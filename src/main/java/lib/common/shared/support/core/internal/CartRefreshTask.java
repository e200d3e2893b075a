package lib.common.shared.support.core.internal;

import android.content.Intent;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.sydevan.me.util.DialogUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.CountrySpecificValidation;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

/**
 * One class serves several callback roles. The type of target must match the callback used, or the
 * cast throws ClassCastException. run picks its branch by kind.
 */
public final class CartRefreshTask implements Consumer, Action, DialogUtils.CountryChangeListener, OnCompleteListener {
    public final Object target;
    public final int kind;

    public CartRefreshTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.sydevan.me.util.DialogUtils.CountryChangeListener
    public void onCountrySelected(CountrySpecificValidation countrySpecificValidation) {
        ((SavedAddressFragment) this.target).viewModel.changeCountry(countrySpecificValidation.getCountry()).observe(((SavedAddressFragment) this.target).getViewLifecycleOwner(), new SavedAddressObserver(1, ((SavedAddressFragment) this.target), countrySpecificValidation));
    }

    @Override
    public void accept(Object obj) {
        ((AddToCartView) this.target).quantityView.setText(String.valueOf(((QuantityChange) ((Event) obj).peekContent()).getQuantity()));
    }

    @Override
    public void onComplete(Task task) {
        IntentLauncher.launch((Intent) this.target);
    }

    @Override
    public void run() {
        switch (this.kind) {
            // Kind 1 expects a CheckoutManager target.
            case 1:
                ((CheckoutManager) this.target).context.adpDataManager.getDBManager().getCustomizationTableDao().dropTable();
                return;
            // Every other kind expects a ProductCartHelper target.
            default:
                ConfigSyncManager baseViewModel = ((ProductCartHelper) this.target).deps;
                String lastProductAdded = baseViewModel.adpDataManager.getDBManager().getCartTableDao().getLastProductAdded();
                baseViewModel.networkRepository.lastAddedProduct.postValue(lastProductAdded);
                return;
        }
    }
}

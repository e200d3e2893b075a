/*
 * One object handles three callback kinds for different targets: country selection on the
 * addresses or onboarding screen, quantity-change events for an add-ons stepper, and a cart action
 * that deletes the discounted item. Each callback casts target to the type it expects, so a
 * handler must be built with the target that matches the callback it is registered for. In
 * onCountrySelected, mode 2 means the addresses screen and any other mode means the onboarding
 * screen.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.App;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.util.DialogUtils;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.CountrySpecificValidation;
import androidx.core.content.ContextCompat;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

public final class MultiTargetHandler implements Consumer, Action, DialogUtils.CountryChangeListener {
    // Selects which target and callback this handler was created for
    public final int mode;
    public final Object target;

    public MultiTargetHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onCountrySelected(CountrySpecificValidation countrySpecificValidation) {
        switch (this.mode) {
            case 2:
                MyAddressesFragment myAddressesFragment = (MyAddressesFragment) this.target;
                // A null selection changes nothing on this screen.
                if (countrySpecificValidation == null) {
                    return;
                }
                myAddressesFragment.showProgressDialog();
                // Shows progress, asks the view model to update the country, and hands the result
                // to UserModelObserver with flag 0.
                myAddressesFragment.viewModel.updateUserCountry(countrySpecificValidation.getCountry()).observe(myAddressesFragment.getViewLifecycleOwner(), new UserModelObserver(myAddressesFragment, countrySpecificValidation, 0));
                return;
            default:
                OnBoardingFragment onBoardingFragment = (OnBoardingFragment) this.target;
                if (countrySpecificValidation != null) {
                    LoginViewModel instructionsViewModel = onBoardingFragment.viewModel;
                    // The change is logged before the mode check, from the repository's current
                    // country to the picked one.
                    instructionsViewModel.logCountryChange(instructionsViewModel.repository.getCurrentCountry(), countrySpecificValidation.getCountry(), "ChangeCountryDialogOnLogin", "Done", false);
                }
                // This flag is set even when no country was picked, unlike the steps that follow.
                onBoardingFragment.setPendingFlag(true);
                // Mode 1 updates the country through the view model, as the addresses screen does
                // (flag 1). Any other mode only stores the selection locally and applies the
                // validation. Under mode 1 the selected flag is not written here.
                if (ConfigSyncManager.getInstance().prefManager.getCountryChangeMode() == 1) {
                    if (countrySpecificValidation != null) {
                        onBoardingFragment.showProgressDialog();
                        onBoardingFragment.viewModel.updateUserCountry(countrySpecificValidation.getCountry()).observe(onBoardingFragment.getViewLifecycleOwner(), new UserModelObserver(onBoardingFragment, countrySpecificValidation, 1));
                        return;
                    }
                    return;
                }
                PrefManager.getInstance().setCountrySelected(true);
                if (countrySpecificValidation != null) {
                    onBoardingFragment.applyCountryValidation(countrySpecificValidation);
                    return;
                }
                return;
        }
    }

    @Override
    public void accept(Object obj) {
        Event event = (Event) obj;
        int i = AddOnsStepperView.DEFAULT_VALUE;
        AddOnsStepperView addOnsStepperView = (AddOnsStepperView) this.target;
        addOnsStepperView.getClass();
        // Quantity 0 only expands the layout for add-ons (isAddOn 1); other steppers are left
        // unchanged.
        if (((QuantityChange) event.peekContent()).getQuantity() == 0) {
            if (addOnsStepperView.isAddOn == 1) {
                addOnsStepperView.applyExpandedLayout();
                return;
            }
            return;
        }
        int quantity = ((QuantityChange) event.peekContent()).getQuantity();
        // Drawables are loaded from the context that the localization helper builds for the app
        // context.
        AppResources.LocalizationHelper instance = AppResources.localizationHelper;
        // A single add-on item shows the delete icon with tighter padding
        if (quantity > 1) {
            // Examples: quantity 3 gives 9 dp padding and the minus icon. Quantity 1 with isAddOn
            // 1 gives 7 dp and the delete icon. Quantity 1 otherwise gives 9 dp and the minus
            // icon.
            addOnsStepperView.removeButton.setPadding(ViewUtils.dpToPx(9, App.appContext), ViewUtils.dpToPx(9, App.appContext), ViewUtils.dpToPx(9, App.appContext), ViewUtils.dpToPx(9, App.appContext));
            addOnsStepperView.removeButton.setImageDrawable(ContextCompat.getDrawable(instance.from(App.appContext).context, R.drawable.ic_negative));
        } else if (addOnsStepperView.isAddOn == 1) {
            addOnsStepperView.removeButton.setPadding(ViewUtils.dpToPx(7, App.appContext), ViewUtils.dpToPx(7, App.appContext), ViewUtils.dpToPx(7, App.appContext), ViewUtils.dpToPx(7, App.appContext));
            addOnsStepperView.removeButton.setImageDrawable(ContextCompat.getDrawable(instance.from(App.appContext).context, R.drawable.ic_delete));
        } else {
            addOnsStepperView.removeButton.setPadding(ViewUtils.dpToPx(9, App.appContext), ViewUtils.dpToPx(9, App.appContext), ViewUtils.dpToPx(9, App.appContext), ViewUtils.dpToPx(9, App.appContext));
            addOnsStepperView.removeButton.setImageDrawable(ContextCompat.getDrawable(instance.from(App.appContext).context, R.drawable.ic_negative));
        }
    }

    /**
     * Runs as an Rx Action and deletes the discounted cart item through the checkout manager's
     * cart table DAO, so target must be a CheckoutManager.
     */
    @Override
    public void run() {
        ((CheckoutManager) this.target).context.adpDataManager.getDBManager().getCartTableDao().deleteDiscountedItem();
    }
}

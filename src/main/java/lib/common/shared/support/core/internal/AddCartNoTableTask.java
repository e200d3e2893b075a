package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.config.CountrySpecificValidation;

import java.util.List;
import io.reactivex.functions.Action;

/**
 * The type of owner depends on the callback: onCountrySelected casts it to LocationFragment, and
 * run casts it to BasePresenter.
 */
public final class AddCartNoTableTask implements Action, DialogUtils.CountryChangeListener {

    public final Object owner;

    public final Object payload;

    public AddCartNoTableTask(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onCountrySelected(CountrySpecificValidation validation) {
        LocationFragment fragment = (LocationFragment) this.owner;
        if (validation != null) {
            fragment.showProgressDialog();
            // The country code is upper-cased before lookup, and the observer is tied to the
            // fragment's view lifecycle.
            fragment.viewModel.getCountryDetails(validation.getCountry().toUpperCase()).observe(fragment.getViewLifecycleOwner(), new CountryLookupObserver(fragment, validation, ((String) this.payload)));
        } else {
            // A null validation skips the progress dialog entirely.
            fragment.onCountryValidationMissing();
        }
    }

    /**
     * Increments the quantity of a cart row with the same customization, otherwise adds a new row.
     */
    @Override
    public void run() {
        boolean addNew;
        BasePresenter presenter = (BasePresenter) this.owner;
        // Throws NullPointerException early if owner is null.
        presenter.getClass();
        CustomizationHelper customizationHelper = (CustomizationHelper) this.payload;
        ProductDbDto productDbDto = customizationHelper.product;
        ConfigSyncManager configSyncManagerVar = presenter.configSyncManager;
        List<CartTable> cartTableList = configSyncManagerVar.dataManager.getDBManager().getCartTableDao().getCartsByPrimaryId(CheckoutManager.getProductKey(productDbDto));
        if (cartTableList != null && cartTableList.size() != 0) {
            int size = cartTableList.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    addNew = true;
                    break;
                }
                CartTable cartTable = cartTableList.get(i);
                // Only values above -1 are copied, and only onto rows visited before a match.
                if (productDbDto.getLimitedOffer() > -1) {
                    cartTable.setLimitedOffer(productDbDto.getLimitedOffer());
                }
                // A row matches only when both customizations are non-empty, so an item without
                // customization always gets a new row.
                if (!TextFormatUtils.isEmpty(customizationHelper.customization) && !TextFormatUtils.isEmpty(cartTable.getCustomization()) && BasePresenter.isSameCustomization(customizationHelper.customization, cartTable.getCustomization())) {
                    cartTable.setQuantity(cartTable.getQuantity() + 1);
                    configSyncManagerVar.dataManager.getDBManager().getCartTableDao().insert(cartTable);
                    addNew = false;
                    break;
                }
                i++;
            }
            if (addNew) {
                presenter.addNewCartItem(customizationHelper);
            }
        } else {
            presenter.addNewCartItem(customizationHelper);
        }
        // Runs in every path, whether a row was incremented or added.
        presenter.refreshCart(customizationHelper);
    }

}

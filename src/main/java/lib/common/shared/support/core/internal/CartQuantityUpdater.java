/*
 * Runs as an RxJava Action that reconciles a requested quantity with the cart database. It reads
 * the product's current total through the cart DAO reached via the helper's deps and computes the
 * difference. It then either hands a reduction back to the helper, creates a new customized entry,
 * or adds to a matching row and tells the helper the cart changed.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.model.QuantityChange;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.utils.configure.ConfigureCustomizationHelperUtil;
import com.torlevex.api.network.ADPDataManager;

import java.util.List;
import io.reactivex.functions.Action;

/**
 * Applies a requested total quantity. The difference from what the cart holds is added to the
 * first row with matching customization, or else a new entry is created. A smaller total is
 * taken from the product's rows as {@link ProductCartHelper#updateQuantity} does.
 */
public final class CartQuantityUpdater implements Action {
    public final ProductCartHelper presenter;
    public final ProductDbDto product;
    public final CustomizationTable customization;
    public final QuantityChange quantityChange;

    public CartQuantityUpdater(ProductCartHelper productCartHelper, ProductDbDto productDbDto, CustomizationTable customizationTable, QuantityChange quantityChange) {
        this.presenter = productCartHelper;
        this.product = productDbDto;
        this.customization = customizationTable;
        this.quantityChange = quantityChange;
    }

    @Override
    public final void run() {
        ProductCartHelper productCartHelper = this.presenter;
        ConfigSyncManager configSyncManager = productCartHelper.deps;
        ProductDbDto productDbDto = this.product;
        // This total covers every row for the product key, whatever the customization. For
        // example, a request for 5 with 3 already in the cart leaves 2 to add.
        int totalQuantityProduct = configSyncManager.adpDataManager.getDBManager().getCartTableDao().getTotalQuantityProduct(CheckoutManager.getProductKey(productDbDto));
        int quantity = this.quantityChange.getQuantity() - totalQuantityProduct;
        ADPDataManager aDPDataManager = configSyncManager.adpDataManager;
        // Rows are fetched by a country-scoped key built from the product id, not by the key used
        // for the total above.
        List<CartTable> cartsByPrimaryId = aDPDataManager.getDBManager().getCartTableDao().getCartsByPrimaryId(CheckoutManager.buildCountryKey(productDbDto.getId()));
        CustomizationTable customizationTable = this.customization;
        // A total at or below what the cart holds is taken from the product's rows, emptied ones deleted.
        if (quantity <= 0) {
            productCartHelper.updateQuantity(productDbDto, this.quantityChange);
            return;
        }
        // With no existing rows, the whole difference becomes one new customized entry.
        if (cartsByPrimaryId == null || cartsByPrimaryId.size() <= 0) {
            productCartHelper.addCustomizedProduct(customizationTable, productDbDto, quantity);
            return;
        }
        for (int i = 0; i < cartsByPrimaryId.size(); i++) {
            CartTable cartTable = cartsByPrimaryId.get(i);
            // Only the first row whose customization matches gets the difference, and that row is
            // written back through insert.
            if (ConfigureCustomizationHelperUtil.checkConfigureProductCustomization(cartTable.getCustomization(), customizationTable.getCustomization())) {
                cartTable.setQuantity(cartTable.getQuantity() + quantity);
                aDPDataManager.getDBManager().getCartTableDao().insert(cartTable);
                productCartHelper.notifyCartUpdated(productDbDto, true);
                return;
            } else {
                // A new customized entry is created only when the last row also fails to match.
                // Any earlier match has already returned.
                if (i == cartsByPrimaryId.size() - 1) {
                    productCartHelper.addCustomizedProduct(customizationTable, productDbDto, quantity);
                }
            }
        }
    }
}

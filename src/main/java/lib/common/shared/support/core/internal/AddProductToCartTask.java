/*
 * Reconciles a product's cart contents with a requested total quantity when run as an RxJava
 * Action. It reads the product's summed quantity across all cart rows, then looks for a cart row
 * whose customization matches the current one. A match is shifted by the difference and written
 * back; otherwise the difference is handed to the presenter, which adds a new configurable entry.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.model.QuantityChange;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.utils.configure.ConfigurableDetailHelperUtil;
import com.torlevex.api.model.menu.utils.configure.ConfigureCustomizationHelperUtil;

import java.util.List;
import io.reactivex.functions.Action;

public final class AddProductToCartTask implements Action {
    public final ProductCartHelper presenter;
    public final ProductDbDto product;
    public final ConfigureCustomizationHelperUtil customization;
    public final QuantityChange quantityChange;
    public final ConfigurableDetailHelperUtil configurableDetail;

    public AddProductToCartTask(ProductCartHelper productCartHelper, ProductDbDto product, ConfigureCustomizationHelperUtil customizationsCallbackUtil, QuantityChange quantityChange, ConfigurableDetailHelperUtil detailHelperUtil) {
        this.presenter = productCartHelper;
        this.product = product;
        this.customization = customizationsCallbackUtil;
        this.quantityChange = quantityChange;
        this.configurableDetail = detailHelperUtil;
    }

    @Override
    public void run() {
        // Total across every cart row of this product, whatever their customizations; each delta
        // below is measured against this sum.
        int quantity = presenter.deps.adpDataManager.getDBManager().getCartTableDao().getTotalQuantityProduct(CheckoutManager.getProductKey(product));

        List<CartTable> cartTables = presenter.deps.adpDataManager.getDBManager().getCartTableDao().getCartsByPrimaryId(CheckoutManager.buildCountryKey(product.getId()));
        if (cartTables != null && cartTables.size() > 0) {
            for (int index = 0; index < cartTables.size(); index++) {
                CartTable cartTable = cartTables.get(index);

                if (ConfigureCustomizationHelperUtil.checkConfigureProductCustomization(cartTable.getCustomization(), customization.getCustomization())) {
                    // Already added to cart
                    // Add quantity
                    int quantityChange = this.quantityChange.getQuantity() - quantity;

                    // Example: rows total 3 and 5 are requested, so the matching row grows by 2;
                    // if 2 are requested it shrinks by 1, since a negative delta is applied as is.
                    cartTable.setQuantity(cartTable.getQuantity() + quantityChange);
                    // Insert into db
                    presenter.deps.adpDataManager.getDBManager().getCartTableDao().insert(cartTable);

                    presenter.notifyCartUpdated(product, customization.isCustomize());
                    // Only the first matching row is changed, and returning here skips the add
                    // path below.
                    return;
                }
            }

            // No row matched, so the new entry carries only the difference, e.g. total 3 and
            // requested 5 gives 2.
            int quantityChange = this.quantityChange.getQuantity() - quantity;
            presenter.addConfigurableToCart(customization, product, configurableDetail, quantityChange);
        } else {
            // No rows exist under this id, so the full requested quantity is added without
            // subtracting the total.
            presenter.addConfigurableToCart(customization, product, configurableDetail, this.quantityChange.getQuantity());
        }
    }
}

/*
 * Adds a product to the cart as an RxJava Action. It reads the rows that share the product's key
 * and bumps the quantity of one whose customization matches the chosen option; otherwise it asks
 * the presenter to create a new row. presenter.onCartUpdated(option) runs after every path.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;

import java.util.List;
import io.reactivex.functions.Action;

/** 장바구니 백그라운드 작업 */
public final class CartAddTask implements Action {
    public final BasePresenter presenter;
    public final ProductDbDto product;
    public final BundleItemFactory option;
    public final int defaultCartQty;
    public final float displacement;
    public final int extra;

    public CartAddTask(BasePresenter presenter, ProductDbDto product, BundleItemFactory option,
                int defaultCartQty, float displacement, int extra) {
        this.presenter = presenter;
        this.product = product;
        this.option = option;
        this.defaultCartQty = defaultCartQty;
        this.displacement = displacement;
        this.extra = extra;
    }

    @Override
    public final void run() {
        List<CartTable> cartList = presenter.configManager.adpDataManager.getDBManager()
                .getCartTableDao().getCartsByPrimaryId(CheckoutManager.getProductKey(product));
        // A null or empty result means no row exists for this key yet, so a new item is added with
        // defaultCartQty.
        if (cartList == null || cartList.size() == 0) {
            presenter.addNewCartItem(product, option, defaultCartQty, displacement, extra);
        } else {
            boolean isFind = false;
            for (int i = 0; i < cartList.size(); i++) {
                CartTable cartProduct = cartList.get(i);
                // A row matches only when both customizations are non-empty and
                // BasePresenter.isSameCustomization agrees. An empty option.customization
                // therefore never matches and always leads to a new row.
                if (!TextFormatUtils.isEmpty(option.customization) && !TextFormatUtils.isEmpty(cartProduct.getCustomization())
                        && BasePresenter.isSameCustomization(option.customization, cartProduct.getCustomization())) {
                    // A match grows by exactly one, not by defaultCartQty, so quantity 2 becomes
                    // 3. The loop stops at the first match.
                    cartProduct.setQuantity(cartProduct.getQuantity() + 1);
                    presenter.configManager.adpDataManager.getDBManager().getCartTableDao().insert(cartProduct);
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                presenter.addNewCartItem(product, option, defaultCartQty, displacement, extra);
            }
        }
        presenter.onCartUpdated(option);
    }
}

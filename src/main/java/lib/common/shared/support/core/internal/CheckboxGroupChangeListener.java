/*
 * Each time the observed data changes, puts a new ProductLinks value into the group's cloned
 * option list at a fixed index, keeping the selected flag of the entry it replaces.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.custonviews.CustomizationCheckboxGroup;
import com.torlevex.api.model.menu.ProductLinks;

import java.util.List;
import androidx.lifecycle.Observer;

public final class CheckboxGroupChangeListener implements Observer {
    public final CustomizationCheckboxGroup group;
    public final int index;

    public CheckboxGroupChangeListener(CustomizationCheckboxGroup group, int index) {
        super();
        this.group = group;
        this.index = index;
    }

    @Override
    public void onChanged(Object item) {
        ProductLinks links = (ProductLinks) item;
        CustomizationCheckboxGroup group = this.group;
        List<ProductLinks> productLinksList = group.clonedProductOptions.getProductLinksList();
        List<ProductLinks> currentLinks = group.clonedProductOptions.getProductLinksList();
        // keep the current selection state on the replacement entry
        links.setSelected(currentLinks.get(this.index).getSelected());
        // The flag above is read before this remove-and-add, so it comes from the entry at index
        // as it stood before the swap.
        productLinksList.remove(this.index);
        productLinksList.add(this.index, links);
        group.clonedProductOptions.setProductLinksList(productLinksList);
    }
}

package com.torlevex.api.db.entity.menu;

import com.torlevex.api.db.entity.cart.CartTable;
import java.util.List;

/**
 * A product row with its saved customisation, its cart lines and its previously-ordered mark.
 */
public class ProductTableDbDto {
    public ProductTable productTable;
    public CustomizationTable customization;
    public List<CartTable> carts;
    public PreviouslyOrderedIds orderedIds;

    public ProductTable getProductTable() {
       return productTable;
    }

    public CustomizationTable getCustomization() {
       return customization;
    }

    public List<CartTable> getCarts() {
       return carts;
    }

    /** Whether the product was in one of the user's earlier orders. */
    public boolean isPreviousOrder() {
       return orderedIds != null;
    }

    /** Whether the earlier order held this entry as a sub-category rather than a product. */
    public boolean isSubCategoryOrder() {
       return orderedIds != null && "SUB_CATEGORY".equalsIgnoreCase(orderedIds.getTypeId());
    }
}

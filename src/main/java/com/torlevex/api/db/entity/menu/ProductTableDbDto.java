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
}

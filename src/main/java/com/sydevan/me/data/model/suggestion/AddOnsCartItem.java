package com.sydevan.me.data.model.suggestion;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.ICartItem;
import java.util.List;

/**
 * The add-ons row of the cart list: products suggested to complete the meal.
 */
public class AddOnsCartItem implements ICartItem {
    private List<ProductDbDto> addOns;

    public AddOnsCartItem(List<ProductDbDto> addOns) {
        this.addOns = addOns;
    }

    public List<ProductDbDto> getAddOns() {
        return addOns;
    }

    public void setAddOns(List<ProductDbDto> addOns) {
        this.addOns = addOns;
    }

    @Override
    public int getItemViewType() {
       return 4;
    }
}

/*
 * Holds the state of a customisation while it is edited: the chosen type and item, the selling and
 * original prices, and the item, bundle and configurable option lists. Besides getters and
 * setters, it picks out the bundle steps that have a selected product for event reporting, and it
 * supports shallow copies.
 */
package com.torlevex.api.db.entity.menu;

import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.torlevex.api.model.menu.Item;
import java.util.ArrayList;
import java.util.List;

/**
 * The customisation being edited on the product screen.
 */
public class CustomizationUiDto implements Cloneable {
    private String typeId;
    private String selectedItem;
    private float sellingPrice;
    private float orignalPrice;
    private List<Item> items;
    private List<BundleProductOptions> bundleProductOptions;
    private List<CustomizationDetailRawInterface> configurableProductOptions;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public float getOrignalPrice() {
        return orignalPrice;
    }

    public void setOrignalPrice(float orignalPrice) {
        this.orignalPrice = orignalPrice;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<BundleProductOptions> getBundleProductOptions() {
        return bundleProductOptions;
    }

    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
    }

    public List<CustomizationDetailRawInterface> getConfigurableProductOptions() {
        return configurableProductOptions;
    }

    public void setConfigurableProductOptions(List<CustomizationDetailRawInterface> configurableProductOptions) {
        this.configurableProductOptions = configurableProductOptions;
    }

    /**
    * The bundle steps as they are reported in analytics events: those with a chosen product.
    */
    public List<BundleProductOptions> getBundleProductOptionsForEvent() {
       // A new list is built on each call, so the result is empty, never null, when there are no
       // bundle steps.
       List<BundleProductOptions> chosen = new ArrayList<>();
       if (bundleProductOptions != null) {
           for (BundleProductOptions option : bundleProductOptions) {
               // Null steps and steps with no link list are skipped instead of failing.
               if (option != null && option.getProductLinksList() != null) {
                   for (com.torlevex.api.model.menu.ProductLinks link : option.getProductLinksList()) {
                       if (link != null && link.getSelected() == 1) {
                           // A step is added as soon as one of its links has selected equal to 1,
                           // and the break keeps it from being added twice. For example, step A
                           // with links selected 0 and 1, step B with 0 and 0, and step C with a
                           // null list give [A].
                           chosen.add(option);
                           break;
                       }
                   }
               }
           }
       }
       return chosen;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
       // Object.clone copies field by field, so the copy shares all three option lists with the
       // original, and adding to or removing from a list through either object shows in both.
       return super.clone();
    }
}

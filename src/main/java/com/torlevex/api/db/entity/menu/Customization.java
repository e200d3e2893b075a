/*
 * Couples a customisation's id, price, product link and add-on flag with a UI model that each new
 * instance creates empty. Its copies get their own clone of that UI model.
 */
package com.torlevex.api.db.entity.menu;


/**
 * A product's customisation as shown and edited in the UI.
 */
public class Customization implements Cloneable {
    private int id;
    private float sellingPrice;
    private int customizationTableProductId;
    private int isAddOnAdded;
    // A new customization starts with an empty UI model: the screen fills its options in.
    private CustomizationUiDto customizationUiDtoV1 = new CustomizationUiDto();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public int getCustomizationTableProductId() {
        return customizationTableProductId;
    }

    public void setCustomizationTableProductId(int customizationTableProductId) {
        this.customizationTableProductId = customizationTableProductId;
    }

    public CustomizationUiDto getCustomizationUiDtoV1() {
        return customizationUiDtoV1;
    }

    public void setCustomizationUiDtoV1(CustomizationUiDto customizationUiDtoV1) {
        this.customizationUiDtoV1 = customizationUiDtoV1;
    }

    public int getIsAddOnAdded() {
       return isAddOnAdded;
    }

    public void setIsAddOnAdded(int isAddOnAdded) {
       this.isAddOnAdded = isAddOnAdded;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
       // Object.clone copies every field, so at this point the copy still points at the original's
       // UI model.
       Customization copy = (Customization) super.clone();
       if (customizationUiDtoV1 != null) {
           // Cloning the model means changes to the copy's model fields, such as its prices, stay
           // out of the original, though that clone is shallow too, so the lists inside are still
           // shared; a null model stays null in the copy.
           copy.customizationUiDtoV1 = (CustomizationUiDto) customizationUiDtoV1.clone();
       }
       return copy;
    }
}

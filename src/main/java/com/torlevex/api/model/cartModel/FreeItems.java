/*
 * A cart list row that holds free deal products as three lists, a general one plus English and
 * Arabic ones, along with a show-details flag. The no-arg constructor leaves every list null,
 * while the product constructor builds a one-item list.
 */
package com.torlevex.api.model.cartModel;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.ICartItem;
import java.util.ArrayList;
import java.util.List;

/**
 * The free item of a deal in the cart, in both languages; eng tells which list is shown.
 */
public class FreeItems implements ICartItem {
    private List<ProductDbDto> freeItemDbDtoList;
    private List<ProductDbDto> enFreeItemDbDtoList;
    private List<ProductDbDto> arFreeItemDbDtoList;
    private boolean isShowDetails;
    private int eng;

    public FreeItems() {
    }

    public List<ProductDbDto> getFreeItemDbDtoList() {
        return freeItemDbDtoList;
    }

    public void setFreeItemDbDtoList(List<ProductDbDto> freeItemDbDtoList) {
        this.freeItemDbDtoList = freeItemDbDtoList;
    }

    public List<ProductDbDto> getEnFreeItemDbDtoList() {
        return enFreeItemDbDtoList;
    }

    public void setEnFreeItemDbDtoList(List<ProductDbDto> enFreeItemDbDtoList) {
        this.enFreeItemDbDtoList = enFreeItemDbDtoList;
    }

    public List<ProductDbDto> getArFreeItemDbDtoList() {
        return arFreeItemDbDtoList;
    }

    public void setArFreeItemDbDtoList(List<ProductDbDto> arFreeItemDbDtoList) {
        this.arFreeItemDbDtoList = arFreeItemDbDtoList;
    }

    public boolean isShowDetails() {
        return isShowDetails;
    }

    public void setShowDetails(boolean isShowDetails) {
        this.isShowDetails = isShowDetails;
    }

    public int getEng() {
        return eng;
    }

    public void setEng(int eng) {
        this.eng = eng;
    }

    /**
     * Wraps a single product; a null product is still added, giving a one-element list that holds
     * null. The Arabic list stays null, eng stays 0 and the details flag stays false.
     */
    public FreeItems(ProductDbDto product) {
       this.freeItemDbDtoList = new ArrayList<>();
       this.freeItemDbDtoList.add(product);
       // Assigns the same list object, not a copy, so an add through either getter shows in both.
       this.enFreeItemDbDtoList = this.freeItemDbDtoList;
    }

    @Override
    public int getItemViewType() {
       return 6;
    }
}

/*
 * Plain holder for one category: identity and ordering values, display assets, an availability day
 * slot, service flags and two product lists, one of database entities and one of UI objects. It
 * has no logic; each getter returns the stored reference and each setter replaces it.
 */
package com.torlevex.api.model.menu;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductServices;
import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.others.DaySlots;
import java.util.List;

/**
 * A menu category, its display data and, when fetched by id, its products.
 */
public class CategoryModel {
    private int id;
    private String name;
    private String code;
    private int parentId;
    /**
     * Position is stored only; this class does not sort categories by it.
     */
    private int position;
    /**
     * Int flags and counters start at 0 when never set.
     */
    private int isHidden;
    /**
     * Kept as the raw string; nothing here parses it.
     */
    private String updatedAt;
    private List<Asset> assets;
    private DaySlots availableDaySlot;
    private ProductServices services;
    /**
     * The two product lists are set separately; nothing here keeps them in step with each other.
     */
    private List<ProductDbDto> products;
    private List<ProductUiDto> productUiDto;
    /**
     * A separate number, not derived from either list, so it can differ from their sizes.
     */
    private int productCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(int isHidden) {
        this.isHidden = isHidden;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    public DaySlots getAvailableDaySlot() {
        return availableDaySlot;
    }

    public void setAvailableDaySlot(DaySlots availableDaySlot) {
        this.availableDaySlot = availableDaySlot;
    }

    public ProductServices getServices() {
        return services;
    }

    public void setServices(ProductServices services) {
        this.services = services;
    }

    public List<ProductDbDto> getProducts() {
        return products;
    }

    /**
     * Stores the list itself, so later changes by the caller show through this model.
     */
    public void setProducts(List<ProductDbDto> products) {
        this.products = products;
    }

    public List<ProductUiDto> getProductUiDto() {
        return productUiDto;
    }

    public void setProductUiDto(List<ProductUiDto> productUiDto) {
        this.productUiDto = productUiDto;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }
}

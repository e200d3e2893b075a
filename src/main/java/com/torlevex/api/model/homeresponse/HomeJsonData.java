/*
 * Plain model of one home widget that Gson fills from the home response. Its lists hold the
 * widget's media, tap actions, products and bottom-bar entries, and each list is null when its key
 * is absent. It implements ICTNativeModel, so it can be passed where that type is expected.
 */
package com.torlevex.api.model.homeresponse;

import com.torlevex.api.model.nativeDisplay.ICTNativeModel;
import java.util.List;

/**
 * One widget of the home screen as the home service sends it.
 */
public class HomeJsonData implements ICTNativeModel {
    private int id;
    private String title;
    private String unicode;
    private String widgetType;
    /**
     * An absent sequence reads as 0, the same as an explicit 0, so widgets without one tie with
     * each other.
     */
    private int sequence;
    private String language;
    private String content;
    private String productButtonTitle;
    /**
     * Both native-display strings stay null when the JSON leaves them out.
     */
    private String ctNativeDisplayType;
    private String unitID;
    /**
     * Kept in the order received. Medium compares by its sequence, so sorting this list puts the
     * media in sequence order.
     */
    private List<Medium> media;
    /**
     * A list, not a single action, so callers pick the entry they need and must handle null or
     * empty.
     */
    private List<CtaAction> ctaAction;
    private List<Product> products;
    /**
     * Each BottomBarModel exposes id as a public field, so entries can be changed without a
     * setter.
     */
    private List<BottomBarModel> bottomBar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnicode() {
        return unicode;
    }

    public void setUnicode(String unicode) {
        this.unicode = unicode;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProductButtonTitle() {
        return productButtonTitle;
    }

    public void setProductButtonTitle(String productButtonTitle) {
        this.productButtonTitle = productButtonTitle;
    }

    public String getCtNativeDisplayType() {
        return ctNativeDisplayType;
    }

    public void setCtNativeDisplayType(String ctNativeDisplayType) {
        this.ctNativeDisplayType = ctNativeDisplayType;
    }

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public List<Medium> getMedia() {
        return media;
    }

    public void setMedia(List<Medium> media) {
        this.media = media;
    }

    public List<CtaAction> getCtaAction() {
        return ctaAction;
    }

    public void setCtaAction(List<CtaAction> ctaAction) {
        this.ctaAction = ctaAction;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public List<BottomBarModel> getBottomBar() {
        return bottomBar;
    }

    public void setBottomBar(List<BottomBarModel> bottomBar) {
        this.bottomBar = bottomBar;
    }
}

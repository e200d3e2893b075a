package com.torlevex.api.db.entity.menu;


/**
 * One line of a saved customisation's description.
 */
public class CustomizationDetailData {
    private String title;
    private String subTitle;
    private String desc;
    /** 1 when the line is an add-on. */
    private int addons;
    /** The chosen quantity of the line; 0 when the line has none. */
    private int qty;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getAddons() {
        return addons;
    }

    public void setAddons(int addons) {
        this.addons = addons;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}

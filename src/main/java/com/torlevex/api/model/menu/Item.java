/*
 * Describes one variant row of a configurable product and its bundle steps, with copy and parcel
 * support. ConfigurableDetailHelperUtil picks the item whose three sel values equal the chosen
 * option value ids. getBundleProductOptions hands out the steps sorted through
 * BundleProductOptions.sortByPosition. getBundleProductOptionsWithOutSort returns the stored list
 * as it is, and getBundleProductOptionsForEvent returns only the steps in which a link is picked.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * One variant of a configurable product: the option values it stands for (sel1..sel3), its sku,
 * prices and bundle steps.
 */
public class Item implements Cloneable, Parcelable {
    private int id;
    private int sel1Value;
    private int sel2Value;
    private int sel3Value;
    private String sku;
    private String title;
    /**
     * Two prices are kept; ConfigurableDetailHelperUtil reads finalSpecialPrice as the variant's
     * price.
     */
    private float finalPrice;
    private float finalSpecialPrice;
    private List<BundleProductOptions> bundleProductOptions;

    public Item() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; the steps list is rebuilt with
     * readValue and this class's loader.
     */
    protected Item(Parcel in) {
        id = in.readInt();
        sel1Value = in.readInt();
        sel2Value = in.readInt();
        sel3Value = in.readInt();
        sku = in.readString();
        title = in.readString();
        finalPrice = in.readFloat();
        finalSpecialPrice = in.readFloat();
        bundleProductOptions = (List<BundleProductOptions>) in.readValue(Item.class.getClassLoader());
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSel1Value() {
        return sel1Value;
    }

    public void setSel1Value(int sel1Value) {
        this.sel1Value = sel1Value;
    }

    public int getSel2Value() {
        return sel2Value;
    }

    public void setSel2Value(int sel2Value) {
        this.sel2Value = sel2Value;
    }

    public int getSel3Value() {
        return sel3Value;
    }

    public void setSel3Value(int sel3Value) {
        this.sel3Value = sel3Value;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public float getFinalSpecialPrice() {
        return finalSpecialPrice;
    }

    public void setFinalSpecialPrice(float finalSpecialPrice) {
        this.finalSpecialPrice = finalSpecialPrice;
    }

    /**
    * Bundle steps ordered by position.
    */
    public List<BundleProductOptions> getBundleProductOptions() {
       // Each call sorts a new copy, so reordering the returned list does not touch the stored
       // one, though the step objects are shared; null stays null.
       return BundleProductOptions.sortByPosition(bundleProductOptions);
    }

    /**
     * Returns the stored list itself in the order received; changes to it change this item.
     */
    public List<BundleProductOptions> getBundleProductOptionsWithOutSort() {
       return bundleProductOptions;
    }

    /**
    * The bundle steps with a chosen product, as analytics events report them.
    */
    public List<BundleProductOptions> getBundleProductOptionsForEvent() {
       // A step counts when its own event list is non-empty, meaning at least one link has
       // selected 1. For example, steps with picks none, one and two give the last two steps. The
       // result is never null.
       List<BundleProductOptions> chosen = new ArrayList<>();
       if (bundleProductOptions != null) {
           for (BundleProductOptions option : bundleProductOptions) {
               if (option != null && !option.getProductLinksListForEvent().isEmpty()) {
                   chosen.add(option);
               }
           }
       }
       return chosen;
    }

    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
       this.bundleProductOptions = bundleProductOptions;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
       // Field copy only: the clone shares the same bundle step list and step objects, so edits to
       // steps show in both.
       return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(sel1Value);
        dest.writeInt(sel2Value);
        dest.writeInt(sel3Value);
        dest.writeString(sku);
        dest.writeString(title);
        dest.writeFloat(finalPrice);
        dest.writeFloat(finalSpecialPrice);
        dest.writeValue(bundleProductOptions);
    }
}

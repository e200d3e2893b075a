/*
 * Represents one product a bundle step offers, with display strings, quantity bounds, price, pick
 * state and sub choices, and supports deep copy and parcel transfer. BundleProductOptions treats a
 * link as chosen for events when selected is 1. Its clone relies on this class's clone to copy sub
 * options, so an edited copy stays apart from the menu data.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product a bundle option can hold, with its price, the chosen quantity and its sub choices.
 */
public class ProductLinks implements Cloneable, Parcelable {
    private int id;
    private String title;
    private String name;
    private String image;
    private String imageThumbnail;
    private String tag;
    /**
     * Quantity bounds are stored only; this class does not check selectionQty against them.
     */
    private int minimum;
    private int maximum;
    private float price;
    /**
     * BundleProductOptions counts the link as picked only when this is exactly 1.
     */
    private int selected;
    /**
     * Stored apart from selected; nothing in this class keeps the two consistent.
     */
    private int selectionQty;
    /** The place of the link within its option, as the menu sends it. */
    private int position;
    /**
     * May be null; clone keeps null as null.
     */
    private List<SubOption> subOptionList;

    public ProductLinks() {
    }

    /**
     * Field order must match writeToParcel; the sub option list returns via readValue with this
     * class's loader so SubOption parcels can be rebuilt.
     */
    protected ProductLinks(Parcel in) {
        id = in.readInt();
        title = in.readString();
        name = in.readString();
        image = in.readString();
        imageThumbnail = in.readString();
        tag = in.readString();
        minimum = in.readInt();
        maximum = in.readInt();
        price = in.readFloat();
        selected = in.readInt();
        selectionQty = in.readInt();
        position = in.readInt();
        subOptionList = (List<SubOption>) in.readValue(ProductLinks.class.getClassLoader());
    }

    public static final Creator<ProductLinks> CREATOR = new Creator<ProductLinks>() {
        @Override
        public ProductLinks createFromParcel(Parcel in) {
            return new ProductLinks(in);
        }

        @Override
        public ProductLinks[] newArray(int size) {
            return new ProductLinks[size];
        }
    };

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getMinimum() {
        return minimum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSelectionQty() {
        return selectionQty;
    }

    public void setSelectionQty(int selectionQty) {
        this.selectionQty = selectionQty;
    }

    public List<SubOption> getSubOptionList() {
        return subOptionList;
    }

    /**
     * Stores the given list itself; edits by the caller show through this link.
     */
    public void setSubOptionList(List<SubOption> subOptionList) {
        this.subOptionList = subOptionList;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
       // super.clone copies all scalar and String fields, then the sub option list is rebuilt from
       // clones of each entry so the copy's picks are its own; null entries stay null.
       ProductLinks copy = (ProductLinks) super.clone();
       if (subOptionList != null) {
           List<SubOption> subOptions = new ArrayList<>();
           for (SubOption subOption : subOptionList) {
               subOptions.add(subOption == null ? null : (SubOption) subOption.clone());
           }
           copy.subOptionList = subOptions;
       }
       return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is ints, strings, bounds, price, pick state, position, then the list; the
        // parcel constructor reads in the same order.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(imageThumbnail);
        dest.writeString(tag);
        dest.writeInt(minimum);
        dest.writeInt(maximum);
        dest.writeFloat(price);
        dest.writeInt(selected);
        dest.writeInt(selectionQty);
        dest.writeInt(position);
        // Written last, after position, to match the read order.
        dest.writeValue(subOptionList);
    }
}

/*
 * A leaf choice under a ProductLinks entry, with a price and a pick flag, that can be copied and
 * sent across a parcel.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sub choice of a bundle product link; selected 1 = chosen.
 */
public class SubOption implements Cloneable, Parcelable {
    private int id;
    private String name;
    private float price;
    private int selected;

    public SubOption() {
    }

    /**
     * Reads id, name, price and selected in the order writeToParcel writes them; any change must
     * be made on both sides.
     */
    protected SubOption(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // Prices go through the parcel as float, with the same precision they hold here.
        price = in.readFloat();
        selected = in.readInt();
    }

    public static final Creator<SubOption> CREATOR = new Creator<SubOption>() {
        @Override
        public SubOption createFromParcel(Parcel in) {
            return new SubOption(in);
        }

        @Override
        public SubOption[] newArray(int size) {
            return new SubOption[size];
        }
    };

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

    @Override
    public Object clone() throws CloneNotSupportedException {
       // A field copy is enough because the fields are primitives and an immutable String, so the
       // clone is fully independent, which ProductLinks.clone relies on.
       return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeFloat(price);
        dest.writeInt(selected);
    }
}

/*
 * One selectable value of an option, ordered by position for display, compared by all four fields
 * and sent across a parcel. ConfigurableDetailHelperUtil takes the first value with isSelected 1,
 * or else the first in the list, and uses its id.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One value of a configurable option (a size, a flavour ...); isSelected 1 = chosen. Options sort
 * by position.
 */
public class Option implements Cloneable, Comparable<Option>, Parcelable {
    private int id;
    private String title;
    private int position;
    /**
     * The shown callers treat a value as chosen only when this is exactly 1.
     */
    private int isSelected;

    public Option() {
    }

    /**
     * Read order must mirror writeToParcel.
     */
    protected Option(Parcel in) {
        id = in.readInt();
        title = in.readString();
        position = in.readInt();
        isSelected = in.readInt();
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int compareTo(Option o) {
       // Lower position comes first: positions 2 and 5 give a negative result, so 2 sorts ahead. o
       // must not be null.
       return Integer.compare(position, o.position);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
       // Field copy; all fields are ints or a String, so the copy changes independently.
       return super.clone();
    }

    @Override
    public boolean equals(Object o) {
       if (this == o) {
           return true;
       }
       if (!(o instanceof Option)) {
           return false;
       }
       Option that = (Option) o;
       // Selection state is part of equality, so the same value selected and unselected are not
       // equal; hashCode hashes the same four fields.
       return id == that.id && position == that.position && isSelected == that.isSelected
               && java.util.Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {
       return java.util.Objects.hash(id, title, position, isSelected);
    }

    public int getIsSelected() {
       return isSelected;
    }

    public void setIsSelected(int isSelected) {
       this.isSelected = isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(position);
        dest.writeInt(isSelected);
    }
}

/*
 * Models one bundle step and its candidate products, and can be copied, compared, ordered and sent
 * across a parcel. A step holds its ProductLinks list, and each link holds its sub options. clone
 * copies all three levels, so a customization can be edited without touching the menu's data.
 * sortByPosition orders steps for display, while getProductLinksListForEvent keeps only links
 * marked selected. The step reports option type 0 to the customization screen.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A step of a bundle (drink, side, add-ons ...): how many products it takes and which ones.
 */
public class BundleProductOptions implements Cloneable, CustomizationDetailRawInterface, Parcelable {
    private int id;
    private String title;
    private String subtitle;
    private String type;
    private int position;
    /**
     * Bounds on how many products the step takes; this class stores them but does not check picks
     * against them.
     */
    private int minimumQty;
    private int maximumQty;
    private int isAddon;
    private int isSpicy;
    private int isDependent;
    private int ingredient;
    /** 1 for a toppings step, whose picks are shown as checkboxes. */
    private int isTopping;
    /**
     * May be null; the event and clone methods treat null as no links.
     */
    private List<ProductLinks> productLinksList;

    public BundleProductOptions() {
    }

    /**
     * Must read in the same order that writeInt, writeString and writeValue use in writeToParcel;
     * the list comes back through readValue with this class's loader so ProductLinks parcels can
     * be rebuilt.
     */
    protected BundleProductOptions(Parcel in) {
        id = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        type = in.readString();
        position = in.readInt();
        minimumQty = in.readInt();
        maximumQty = in.readInt();
        isAddon = in.readInt();
        isSpicy = in.readInt();
        isDependent = in.readInt();
        ingredient = in.readInt();
        isTopping = in.readInt();
        productLinksList = (List<ProductLinks>) in.readValue(BundleProductOptions.class.getClassLoader());
    }

    public static final Creator<BundleProductOptions> CREATOR = new Creator<BundleProductOptions>() {
        @Override
        public BundleProductOptions createFromParcel(Parcel in) {
            return new BundleProductOptions(in);
        }

        @Override
        public BundleProductOptions[] newArray(int size) {
            return new BundleProductOptions[size];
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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getMinimumQty() {
        return minimumQty;
    }

    public void setMinimumQty(int minimumQty) {
        this.minimumQty = minimumQty;
    }

    public int getMaximumQty() {
        return maximumQty;
    }

    public void setMaximumQty(int maximumQty) {
        this.maximumQty = maximumQty;
    }

    public int getIsSpicy() {
        return isSpicy;
    }

    public void setIsSpicy(int isSpicy) {
        this.isSpicy = isSpicy;
    }

    public int getIsDependent() {
        return isDependent;
    }

    public void setIsDependent(int isDependent) {
        this.isDependent = isDependent;
    }

    public int getIngredient() {
        return ingredient;
    }

    public void setIngredient(int ingredient) {
        this.ingredient = ingredient;
    }

    public int getIsTopping() {
        return isTopping;
    }

    public List<ProductLinks> getProductLinksList() {
        return productLinksList;
    }

    public void setProductLinksList(List<ProductLinks> productLinksList) {
        this.productLinksList = productLinksList;
    }

    /**
    * A copy of the list ordered by position; null stays null.
    */
    public static List<BundleProductOptions> sortByPosition(List<BundleProductOptions> options) {
       if (options == null) {
           return null;
       }
       // Sorting a fresh copy leaves the caller's list in its own order.
       List<BundleProductOptions> sorted = new ArrayList<>(options);
       // Null elements sort as position 0, and Collections.sort is stable, so equal positions keep
       // their input order; for example, positions 3, null, 1 give null, 1, 3.
       java.util.Collections.sort(sorted, (a, b) -> Integer.compare(a == null ? 0 : a.position, b == null ? 0 : b.position));
       return sorted;
    }

    public int getIsAddon() {
       return isAddon;
    }

    public void setIsAddon(int isAddon) {
       this.isAddon = isAddon;
    }

    @Override
    public int getOptionType() {
       // Fixed at 0, which the customization screen reads as a bundle step.
       return 0;
    }

    /**
    * The chosen products of this step, as analytics events report them.
    */
    public List<ProductLinks> getProductLinksListForEvent() {
       // A new list on each call; it is empty, never null, when there are no links or no link has
       // selected set to 1. Null links are skipped.
       List<ProductLinks> chosen = new ArrayList<>();
       if (productLinksList != null) {
           for (ProductLinks link : productLinksList) {
               if (link != null && link.getSelected() == 1) {
                   chosen.add(link);
               }
           }
       }
       return chosen;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
       // super.clone copies the fields, then the link list is rebuilt from clones of each link,
       // which copy their own sub options. Changing a pick on the copy therefore leaves this
       // step's links alone; null entries stay null.
       BundleProductOptions copy = (BundleProductOptions) super.clone();
       if (productLinksList != null) {
           List<ProductLinks> links = new ArrayList<>();
           for (ProductLinks link : productLinksList) {
               links.add(link == null ? null : (ProductLinks) link.clone());
           }
           copy.productLinksList = links;
       }
       return copy;
    }

    @Override
    public boolean equals(Object o) {
       if (this == o) {
           return true;
       }
       if (!(o instanceof BundleProductOptions)) {
           return false;
       }
       BundleProductOptions that = (BundleProductOptions) o;
       // Only id, position and the link list decide equality, so two steps that differ just in
       // title or quantities are equal; hashCode uses the same three fields to stay consistent.
       return id == that.id && position == that.position && java.util.Objects.equals(productLinksList, that.productLinksList);
    }

    @Override
    public int hashCode() {
       return java.util.Objects.hash(id, position, productLinksList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the read order of the parcel constructor.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(type);
        dest.writeInt(position);
        dest.writeInt(minimumQty);
        dest.writeInt(maximumQty);
        dest.writeInt(isAddon);
        dest.writeInt(isSpicy);
        dest.writeInt(isDependent);
        dest.writeInt(ingredient);
        dest.writeInt(isTopping);
        dest.writeValue(productLinksList);
    }
}

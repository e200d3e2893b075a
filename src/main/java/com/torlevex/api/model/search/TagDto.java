/*
 * One search tag: a TagName, a numeric id, a position, an Asset with two image links, and a
 * selected flag. Gson maps these fields, and the class is passed between components as a
 * Parcelable. getImage combines the selected flag with the Asset to choose which link to show. The
 * Parcel constructor and writeToParcel handle the five fields in one shared order.
 */
package com.torlevex.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

public class TagDto implements Parcelable {

    @SerializedName("tagName")
    @Expose
    private TagName tagName;
    @SerializedName("tagId")
    @Expose
    private int tagId;
    @SerializedName("position")
    @Expose
    private int position;
    @SerializedName("asset")
    @Expose
    private Asset asset;

    @SerializedName("selected")
    @Expose
    private boolean selected;

    /**
     * The read order must match writeToParcel: tagName, tagId, position, asset, selected. selected
     * travels as a byte, and any non-zero value reads back as true.
     */
    public TagDto(Parcel in) {
        tagName = in.readParcelable(TagName.class.getClassLoader());
        tagId = in.readInt();
        position = in.readInt();
        asset = in.readParcelable(Asset.class.getClassLoader());
        selected = in.readByte() != 0;
    }

    /**
     * Sets only the tag name. tagId and position stay 0, asset stays null and selected stays
     * false, so getImage returns an empty string.
     */
    public TagDto( TagName tagName) {
        this.tagName = tagName;
    }

    public static final Creator<TagDto> CREATOR = new Creator<TagDto>() {
        @Override
        public TagDto createFromParcel(Parcel in) {
            return new TagDto(in);
        }

        @Override
        public TagDto[] newArray(int size) {
            return new TagDto[size];
        }
    };

    public TagName getTagName() {
        return tagName;
    }

    public void setTagName(TagName tagName) {
        this.tagName = tagName;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Asset getAsset() {
        return asset;
    }

    public void setAsset(Asset asset) {
        this.asset = asset;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns "" when there is no Asset. Otherwise it takes selectedLink when selected is true and
     * defaultLink when it is false, and turns a null or empty link into "", so it never returns
     * null. Example: selected false with default "a.png" gives "a.png". Selected true with a null
     * selected link gives "", even when the default link is set.
     */
    public String getImage(){
        if(asset ==null)return"";
        String image = isSelected() ? asset.getSelectedLink():asset.getDefaultLink();
        return TextUtils.isEmpty(image) ? "" :image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tagName, flags);
        dest.writeInt(tagId);
        dest.writeInt(position);
        dest.writeParcelable(asset, flags);
        // Encodes selected as 1 or 0, which the constructor turns back into true or false by
        // comparing against 0.
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}

/*
 * Holds one cart line as a mutable bean: product and menu ids, name, image, prices, quantity,
 * customization text, coupon status and display options, each reached through plain getters and
 * setters. setPrimaryId and setPrimaryIdByMenuId build the string keys from the id fields and
 * country, so those fields must be set before either is called. equals and hashCode decide
 * identity from ids, quantity, selling price and customization text. Coupon, promo and most price
 * fields play no part. Instances are copied shallowly with clone, and they cross Android component
 * boundaries as a Parcel that is written and read in one fixed field order.
 */
package com.torlevex.api.db.entity.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlevex.api.model.ICartItem;
import com.torlevex.api.model.homeresponse.DisplayDay;

import java.util.HashMap;
import java.util.Objects;

/**
 * ICartItem is satisfied through getItemViewType. Cloneable is what lets Object.clone succeed in
 * clone below. Parcelable is backed by CREATOR, writeToParcel and the Parcel constructor.
 */
public class CartTable implements ICartItem , Cloneable, Parcelable {
    private boolean notAvailable;
    private int id;
    private String name;
    private String image;
    private float sellingPrice;
    private int isDiscountItem;
    private boolean isCustomization;
    private String language;
    private int menuId;
    private int menuTempId;
    private int productId;
    private int quantity;
    private int catId;
    private String customization;
    private String productTypeId;
    private String country;
    @SerializedName("parentId")
    @Expose
    private int parentId;
    /**
     * Holds whichever key the last call to setPrimaryId or setPrimaryIdByMenuId built. It takes
     * part in equals and hashCode, so rebuilding it changes this item's identity.
     */
    private String menuIdTempIdProductIdCountry;
    private String productIdCountry;
    private String customizationData;
    private boolean isDefaultProduct;
    private int couponAppliedStatus;
    private String couponErrMsg;
    /**
     * Starts as an empty string, so a freshly built item returns "" rather than null. The Parcel
     * constructor overwrites it with whatever was written, which may be null.
     */
    private String tempCustomizationData = "";
    private boolean isEditProduct;
    private float discount;
    private boolean discountRibbon;
    private float specialPrice;
    private float originalPrice;
    private String originalProductTypeId;
    private String defaultProductCustomization;
    private String customizationTemp;

    public CartTable()
    {

    }

    /**
     * This overload sets the isCustomization flag that isCustomization() returns. The String
     * overload below fills a separate field instead, and passing null resolves to that String
     * version.
     */
    public void setCustomization(boolean customization) {
        this.isCustomization = customization;
    }

    /**
     * Stores the customization text returned by getCustomization. This text is compared in equals,
     * so two lines of the same product with different text are distinct items.
     */
    public void setCustomization(String customization) {
        this.customization = customization;
    }

    public int getCatId() {
        return catId;
    }

    public String getCustomization() {
        return customization;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getId() {
        return id;
    }

    public int getIsDiscountItem() {
        return isDiscountItem;
    }

    public void setIsDiscountItem(int isDiscountItem) {
        this.isDiscountItem = isDiscountItem;
    }

    /**
     * Always 0, so every cart item reports the same view type to whatever consumes ICartItem.
     */
    @Override
    public int getItemViewType() {
        return 0;
    }

    public String getImage() {
        return image;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getProductId() {
        return productId;
    }

    public boolean isNotAvailable() {
        return notAvailable;
    }

    public void setNotAvailable(boolean notAvailable) {
        this.notAvailable = notAvailable;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getLanguage() {
        return language;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isCustomization() {
        return isCustomization;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getCustomizationData() {
        return customizationData;
    }

    public void setCustomizationData(String customizationData) {
        this.customizationData = customizationData;
    }

    public boolean isDefaultProduct() {
        return isDefaultProduct;
    }

    public void setDefaultProduct(boolean defaultProduct) {
        isDefaultProduct = defaultProduct;
    }

    public int getCouponAppliedStatus() {
        return couponAppliedStatus;
    }

    public void setCouponAppliedStatus(int couponAppliedStatus) {
        this.couponAppliedStatus = couponAppliedStatus;
    }

    public String getCouponErrMsg() {
        return couponErrMsg;
    }

    public void setCouponErrMsg(String couponErrMsg) {
        this.couponErrMsg = couponErrMsg;
    }

    public String getTempCustomizationData() {
        return tempCustomizationData;
    }

    public void setTempCustomizationData(String tempCustomizationData) {
        this.tempCustomizationData = tempCustomizationData;
    }

    public boolean isEditProduct() {
        return isEditProduct;
    }

    public void setEditProduct(boolean editProduct) {
        isEditProduct = editProduct;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public boolean isDiscountRibbon() {
        return discountRibbon;
    }

    public void setDiscountRibbon(boolean discountRibbon) {
        this.discountRibbon = discountRibbon;
    }

    public String getProductIdCountry() {
        return productIdCountry;
    }

    public void setProductIdCountry(String productIdCountry) {
        this.productIdCountry = productIdCountry;
    }

    public void setCustomizationTemp(String customizationTemp) {
        this.customizationTemp = customizationTemp;
    }

    public String getCustomizationTemp() {
        return customizationTemp;
    }

    public String getDefaultProductCustomization() {
        return defaultProductCustomization;
    }

    public void setDefaultProductCustomization(String defaultProductCustomization) {
        this.defaultProductCustomization = defaultProductCustomization;
    }

    public String getMenuIdTempIdProductIdCountry() {
        return menuIdTempIdProductIdCountry;
    }

    public void setMenuIdTempIdProductIdCountry(String menuIdTempIdProductIdCountry) {
        this.menuIdTempIdProductIdCountry = menuIdTempIdProductIdCountry;
    }

    /**
     * Derived from originalPrice, not sellingPrice. For example, originalPrice 120.5 with quantity
     * 3 gives 361.5. With quantity 0 the result is 0. The product is computed in float, so large
     * totals lose precision.
     */
    public float getStrickOutPrice() {
        return getOriginalPrice() * getQuantity();
    }

    public int getLimitedOffer() {
        return limitedOffer;
    }

    public void setLimitedOffer(int limitedOffer) {
        this.limitedOffer = limitedOffer;
    }

    public float getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(float specialPrice) {
        this.specialPrice = specialPrice;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getMiniSteps() {
        return miniSteps;
    }

    public void setMiniSteps(String miniSteps) {
        this.miniSteps = miniSteps;
    }

    public DisplayDay getDisplayDay() {
        return displayDay;
    }

    public void setDisplayDay(DisplayDay displayDay) {
        this.displayDay = displayDay;
    }

    public boolean isShowDetails() {
        return isShowDetails;
    }

    public void setShowDetails(boolean showDetails) {
        isShowDetails = showDetails;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public int getPromoId() {
        return promoId;
    }

    public void setPromoId(int promoId) {
        this.promoId = promoId;
    }

    public String getOriginalProductTypeId() {
        return originalProductTypeId;
    }

    public void setOriginalProductTypeId(String originalProductTypeId) {
        this.originalProductTypeId = originalProductTypeId;
    }

    public HashMap<String,Integer> getVariants() {
        return variants;
    }

    public void setVariants(HashMap<String,Integer> variants) {
        this.variants = variants;
    }

    public int getLoyaltyCouponStatus() {
        return loyaltyCouponStatus;
    }

    public void setLoyaltyCouponStatus(int loyaltyCouponStatus) {
        this.loyaltyCouponStatus = loyaltyCouponStatus;
    }

    /**
     * Identity here covers availability, ids, quantity, catId, parentId, selling price and the
     * text fields, including both keys and tempCustomizationData. It excludes specialPrice,
     * originalPrice, discount, coupon, promo and display fields, so items differing only in those
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass is never equal to a plain
        // CartTable.
        if (o == null || getClass() != o.getClass()) return false;
        CartTable cartTable = (CartTable) o;
        // Float.compare treats two NaN prices as equal and treats 0.0 and -0.0 as different,
        // unlike ==.
        return notAvailable == cartTable.notAvailable &&
                id == cartTable.id &&
                Float.compare(cartTable.sellingPrice, sellingPrice) == 0 &&
                isCustomization == cartTable.isCustomization &&
                menuId == cartTable.menuId &&
                menuTempId == cartTable.menuTempId &&
                productId == cartTable.productId &&
                quantity == cartTable.quantity &&
                catId == cartTable.catId &&
                parentId == cartTable.parentId &&
                Objects.equals(name, cartTable.name) &&
                Objects.equals(image, cartTable.image) &&
                Objects.equals(language, cartTable.language) &&
                Objects.equals(customization, cartTable.customization) &&
                Objects.equals(productTypeId, cartTable.productTypeId) &&
                Objects.equals(country, cartTable.country) &&
                Objects.equals(productIdCountry, cartTable.productIdCountry) &&
                Objects.equals(menuIdTempIdProductIdCountry, cartTable.menuIdTempIdProductIdCountry) &&
                Objects.equals(customizationData, cartTable.customizationData) &&
                Objects.equals(tempCustomizationData, cartTable.tempCustomizationData);
    }

    /**
     * Every field hashed here is also compared in equals, so equal items always hash alike. These
     * fields all have setters, so changing one while the item sits in a HashSet or is a HashMap
     * key leaves it under its old bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(notAvailable, id, name, image, sellingPrice, isCustomization, language, menuId, menuTempId,
                productId, quantity, catId, customization, productTypeId, country, parentId, menuIdTempIdProductIdCountry,
                productIdCountry, customizationData);
    }

    /**
     * Object.clone copies field by field. The copy shares the same variants map and DisplayDay
     * object, so changing either through the copy also changes the original. It is declared final,
     * so subclasses cannot override it.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Both keys get the same productId#country value here. Calling this after setPrimaryIdByMenuId
     * replaces the menu-based key, and the reverse also holds. A null country becomes the text
     * "null".
     */
    public void setPrimaryId()
    {
        menuIdTempIdProductIdCountry = productId + "#" + country;
        // The product key the cart's per-product queries read (getTotalQuantityProduct, getCartsByPrimaryId), as ProductTable sets it.
        productIdCountry = productId + "#" + country;
    }
    /**
     * Joins five fields with '#'. For example, menuId 5, menuTempId 2, productId 301, parentId 0
     * and country "IN" give "5#2#301#0#IN". This does not update productIdCountry.
     */
    public void setPrimaryIdByMenuId()
    {
        menuIdTempIdProductIdCountry = menuId + "#" + menuTempId + "#" + productId + "#" + parentId + "#" + country;
    }

    /**
     * Android looks up this static field to rebuild items from a Parcel. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an empty array.
     */
    @SuppressWarnings("unused")
    public static final Creator<CartTable> CREATOR = new Creator<CartTable>() {
        @Override
        public CartTable createFromParcel(Parcel in) {
            return new CartTable(in);
        }

        @Override
        public CartTable[] newArray(int size) {
            return new CartTable[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the Parcel constructor and readFromParcel exactly, since a
     * Parcel stores values without names. Inserting or reordering one line shifts every later
     * read. Nothing writes discount, discountRibbon, originalProductTypeId, displayDay,
     * limitedOffer, miniSteps, isShowDetails, to, from, sku, promoId, variants or
     * loyaltyCouponStatus, so a rebuilt item holds 0, false or null for them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean writer used here, so each flag becomes one byte. The readers turn
        // any nonzero byte back into true.
        dest.writeByte((byte) (notAvailable ? 1 : 0));
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeFloat(sellingPrice);
        dest.writeByte((byte) (isCustomization ? 1 : 0));
        dest.writeString(language);
        dest.writeInt(menuId);
        dest.writeInt(menuTempId);
        dest.writeInt(productId);
        dest.writeInt(quantity);
        dest.writeInt(catId);
        dest.writeString(customization);
        dest.writeString(productTypeId);
        dest.writeString(country);
        dest.writeInt(parentId);
        dest.writeString(productIdCountry);
        dest.writeString(menuIdTempIdProductIdCountry);
        dest.writeString(customizationData);
        dest.writeByte((byte) (isDefaultProduct ? 1 : 0));
        dest.writeInt(couponAppliedStatus);
        dest.writeString(couponErrMsg);
        dest.writeString(tempCustomizationData);
        dest.writeByte((byte) (isEditProduct ? 1 : 0));
        dest.writeFloat(specialPrice);
        dest.writeFloat(originalPrice);
        dest.writeString(defaultProductCustomization);
        dest.writeString(customizationTemp);
    }

    /**
     * Reads the same 28 values in the order writeToParcel wrote them, with each boolean coming
     * from a single byte.
     */
    public CartTable(Parcel in) {
        notAvailable = in.readByte() != 0;
        id = in.readInt();
        name = in.readString();
        image = in.readString();
        sellingPrice = in.readFloat();
        isCustomization = in.readByte() != 0;
        language = in.readString();
        menuId = in.readInt();
        menuTempId = in.readInt();
        productId = in.readInt();
        quantity = in.readInt();
        catId = in.readInt();
        customization = in.readString();
        productTypeId = in.readString();
        country = in.readString();
        parentId = in.readInt();
        productIdCountry = in.readString();
        menuIdTempIdProductIdCountry = in.readString();
        customizationData = in.readString();
        isDefaultProduct = in.readByte() != 0;
        couponAppliedStatus = in.readInt();
        couponErrMsg = in.readString();
        tempCustomizationData = in.readString();
        isEditProduct = in.readByte() != 0;
        specialPrice = in.readFloat();
        originalPrice = in.readFloat();
        defaultProductCustomization = in.readString();
        customizationTemp = in.readString();
    }

    /**
     * Repeats the constructor's read sequence so an existing instance can be refilled in place.
     * Any change to the parcel layout must be made here as well as in the constructor and
     * writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        notAvailable = in.readByte() != 0;
        id = in.readInt();
        name = in.readString();
        image = in.readString();
        sellingPrice = in.readFloat();
        isCustomization = in.readByte() != 0;
        language = in.readString();
        menuId = in.readInt();
        menuTempId = in.readInt();
        productId = in.readInt();
        quantity = in.readInt();
        catId = in.readInt();
        customization = in.readString();
        productTypeId = in.readString();
        country = in.readString();
        parentId = in.readInt();
        productIdCountry = in.readString();
        menuIdTempIdProductIdCountry = in.readString();
        customizationData = in.readString();
        isDefaultProduct = in.readByte() != 0;
        couponAppliedStatus = in.readInt();
        couponErrMsg = in.readString();
        tempCustomizationData = in.readString();
        isEditProduct = in.readByte() != 0;
        specialPrice = in.readFloat();
        originalPrice = in.readFloat();
        defaultProductCustomization = in.readString();
        customizationTemp = in.readString();
    }

    /**
     * This field is filled only by Gson, through the "displayDay" key, or by setDisplayDay. It is
     * not parceled, and clone shares the same object.
     */
    @SerializedName("displayDay")
    @Expose
    private DisplayDay displayDay;

    @SerializedName("limited_offer")
    private int limitedOffer;
    private String miniSteps;
    private boolean isShowDetails;
    private String to;
    private String from;
    /**
     * Both ids default to 0, are absent from equals, hashCode and the Parcel, and are only set
     * through their setters.
     */
    private int sku,promoId;
    /**
     * Both getVariants and setVariants pass the map reference straight through. A caller's later
     * edits to the map therefore show up in this item and in any clone of it.
     */
    private HashMap<String, Integer> variants;
    private int loyaltyCouponStatus;
}

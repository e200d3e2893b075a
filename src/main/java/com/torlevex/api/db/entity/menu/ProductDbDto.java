/*
 * Carries one menu product: identity and category fields, several prices, images, availability
 * windows, order-mode flags, and the lists of options it can be customised with. Besides plain
 * getters and setters, it can be written to and rebuilt from an Android Parcel, and writeToParcel
 * and the Parcel constructor must handle the same fields in the same order. It supports shallow
 * copies through clone. Bundle steps are exposed two ways: through
 * BundleProductOptions.sortByPosition, or as stored.
 */
package com.torlevex.api.db.entity.menu;

import android.os.Parcel;
import android.os.Parcelable;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.homeresponse.DisplayDay;
import com.torlevex.api.model.menu.Asset;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.others.DaySlots;
import java.util.ArrayList;
import java.util.List;

/**
 * A menu product as the menu service sends it: its identity, prices, images, availability and the
 * options it can be customised with (bundle steps, configurable options and their variants).
 */
public class ProductDbDto implements Cloneable, Parcelable {
    private int id;
    private String name;
    private String name_en;
    private String description;
    private String typeId;
    private String originalProductTypeId;
    private int catId;
    private int parentId;
    private String categoryName;
    private String categoryCode;
    private List<Integer> categories;
    private String langMenuIdCatId;
    /** The product's key in the menu, which the favourite price lookup goes by. */
    private String menuKey;
    private int sdmId;
    private int position;
    private int viewIdentifier;
    /**
     * Quantity is a plain int with no range checks; it is 0 by default.
     */
    private int qty;
    private int inSide;
    /**
     * The int flags limitedOffer, isAddOnAdded and isDiscountItem are not limited to 0 and 1
     * anywhere in this class.
     */
    private int limitedOffer;
    private int isAddOnAdded;
    private int isDiscountItem;
    /**
     * The five prices are floats stored as given; no method here works out one from another.
     */
    private float originalPrice;
    private float specialPrice;
    private float specialOriginalPrice;
    private float sellingPrice;
    private float finalPrice;
    /**
     * The discount is kept as a string, not a number, and is not derived from the prices.
     */
    private String discountPercentage;
    private String image;
    private String imageThumbnail;
    private String updatedAt;
    /**
     * The availability window bounds are strings; nothing here parses or compares them.
     */
    private String from;
    private String to;
    private List<String> metaKeyword;
    private List<Asset> assets;
    private DisplayDay displayDay;
    private DaySlots availableDaySlot;
    private ProductServices services;
    /**
     * Order modes are held as an ArrayList of AddressSubType and go through the parcel with
     * writeValue like the other lists.
     */
    private ArrayList<AddressSubType> mServiceModeList;
    private List<ConfigurableProductOption> configurableProductOptions;
    private List<BundleProductOptions> bundleProductOptions;
    private List<Item> itemsList;

    public ProductDbDto() {
    }

    /**
     * Rebuilds a product from a parcel by reading the fields in exactly the order writeToParcel
     * wrote them. Parcel data carries no field names, so adding, removing or reordering a field on
     * one side only shifts every later value. For example, reading name_en before name would swap
     * the two strings.
     */
    protected ProductDbDto(Parcel in) {
        id = in.readInt();
        name = in.readString();
        name_en = in.readString();
        description = in.readString();
        typeId = in.readString();
        originalProductTypeId = in.readString();
        catId = in.readInt();
        parentId = in.readInt();
        categoryName = in.readString();
        categoryCode = in.readString();
        // readValue reads a type tag and returns what writeValue stored, or null when null was
        // written. The class loader is used to load Parcelable classes such as ProductServices.
        // The cast is unchecked, so a wrongly typed element only fails later, when it is used.
        categories = (List<Integer>) in.readValue(ProductDbDto.class.getClassLoader());
        langMenuIdCatId = in.readString();
        menuKey = in.readString();
        sdmId = in.readInt();
        position = in.readInt();
        viewIdentifier = in.readInt();
        qty = in.readInt();
        inSide = in.readInt();
        limitedOffer = in.readInt();
        isAddOnAdded = in.readInt();
        isDiscountItem = in.readInt();
        originalPrice = in.readFloat();
        specialPrice = in.readFloat();
        specialOriginalPrice = in.readFloat();
        sellingPrice = in.readFloat();
        finalPrice = in.readFloat();
        discountPercentage = in.readString();
        image = in.readString();
        imageThumbnail = in.readString();
        updatedAt = in.readString();
        from = in.readString();
        to = in.readString();
        metaKeyword = (List<String>) in.readValue(ProductDbDto.class.getClassLoader());
        assets = (List<Asset>) in.readValue(ProductDbDto.class.getClassLoader());
        displayDay = (DisplayDay) in.readValue(ProductDbDto.class.getClassLoader());
        availableDaySlot = (DaySlots) in.readValue(ProductDbDto.class.getClassLoader());
        // ProductServices is Parcelable, so readValue rebuilds it through ProductServices.CREATOR
        // after reading its class name.
        services = (ProductServices) in.readValue(ProductDbDto.class.getClassLoader());
        // readValue rebuilds a written list as an ArrayList, which is what lets this cast to
        // ArrayList succeed.
        mServiceModeList = (ArrayList<AddressSubType>) in.readValue(ProductDbDto.class.getClassLoader());
        configurableProductOptions = (List<ConfigurableProductOption>) in.readValue(ProductDbDto.class.getClassLoader());
        bundleProductOptions = (List<BundleProductOptions>) in.readValue(ProductDbDto.class.getClassLoader());
        itemsList = (List<Item>) in.readValue(ProductDbDto.class.getClassLoader());
    }

    /**
     * Android uses this creator to rebuild products from a parcel and to size arrays of them; both
     * methods only delegate.
     */
    public static final Creator<ProductDbDto> CREATOR = new Creator<ProductDbDto>() {
        @Override
        public ProductDbDto createFromParcel(Parcel in) {
            return new ProductDbDto(in);
        }

        @Override
        public ProductDbDto[] newArray(int size) {
            return new ProductDbDto[size];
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getOriginalProductTypeId() {
        return originalProductTypeId;
    }

    public void setOriginalProductTypeId(String originalProductTypeId) {
        this.originalProductTypeId = originalProductTypeId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public void setCategories(List<Integer> categories) {
        this.categories = categories;
    }

    public String getLangMenuIdCatId() {
        return langMenuIdCatId;
    }

    public void setLangMenuIdCatId(String langMenuIdCatId) {
        this.langMenuIdCatId = langMenuIdCatId;
    }

    /**
     * Read-only here: the only assignment in this class is in the parcel constructor, so a product
     * made with new ProductDbDto() has a null menu key.
     */
    public String getMenuKey() {
        return menuKey;
    }

    public int getSdmId() {
        return sdmId;
    }

    public void setSdmId(int sdmId) {
        this.sdmId = sdmId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getViewIdentifier() {
        return viewIdentifier;
    }

    public void setViewIdentifier(int viewIdentifier) {
        this.viewIdentifier = viewIdentifier;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getInSide() {
        return inSide;
    }

    public void setInSide(int inSide) {
        this.inSide = inSide;
    }

    public int getLimitedOffer() {
        return limitedOffer;
    }

    public void setLimitedOffer(int limitedOffer) {
        this.limitedOffer = limitedOffer;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public float getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(float specialPrice) {
        this.specialPrice = specialPrice;
    }

    public float getSpecialOriginalPrice() {
        return specialOriginalPrice;
    }

    public void setSpecialOriginalPrice(float specialOriginalPrice) {
        this.specialOriginalPrice = specialOriginalPrice;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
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

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public List<String> getMetaKeyword() {
        return metaKeyword;
    }

    public void setMetaKeyword(List<String> metaKeyword) {
        this.metaKeyword = metaKeyword;
    }

    public List<Asset> getAssets() {
        return assets;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    public DisplayDay getDisplayDay() {
        return displayDay;
    }

    public void setDisplayDay(DisplayDay displayDay) {
        this.displayDay = displayDay;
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

    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        return configurableProductOptions;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        this.configurableProductOptions = configurableProductOptions;
    }

    public List<Item> getItemsList() {
        return itemsList;
    }

    public void setItemsList(List<Item> itemsList) {
        this.itemsList = itemsList;
    }

    public String getName_en() {
       return name_en;
    }

    public void setName_en(String name_en) {
       this.name_en = name_en;
    }

    public int getIsAddOnAdded() {
       return isAddOnAdded;
    }

    public void setIsAddOnAdded(int isAddOnAdded) {
       this.isAddOnAdded = isAddOnAdded;
    }

    public int getIsDiscountItem() {
       return isDiscountItem;
    }

    public void setIsDiscountItem(int isDiscountItem) {
       this.isDiscountItem = isDiscountItem;
    }

    public ArrayList<AddressSubType> getmServiceModeList() {
       return mServiceModeList;
    }

    public void setmServiceModeList(ArrayList<AddressSubType> mServiceModeList) {
       this.mServiceModeList = mServiceModeList;
    }

    /**
    * Bundle steps ordered by position.
    */
    public List<BundleProductOptions> getBundleProductOptions() {
       // The result comes from BundleProductOptions.sortByPosition on every call, so callers that
       // need the stored order use getBundleProductOptionsWithOutSort.
       return BundleProductOptions.sortByPosition(bundleProductOptions);
    }

    /**
     * Returns the field itself in stored order, with no sorting and no copy.
     */
    public List<BundleProductOptions> getBundleProductOptionsWithOutSort() {
       return bundleProductOptions;
    }

    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
       this.bundleProductOptions = bundleProductOptions;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
       // Object.clone makes a shallow copy. Reassigning a field on the copy leaves the original
       // alone, but the lists and nested objects such as services and displayDay are shared, so
       // changing them through the copy changes the original too.
       return super.clone();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field in the order the Parcel constructor reads them: ints with writeInt,
        // floats with writeFloat, strings with writeString (null allowed), and lists and objects
        // with writeValue, which tags each value with its type so readValue can rebuild it. A new
        // field needs a write here and a read at the same point in the constructor.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(name_en);
        dest.writeString(description);
        dest.writeString(typeId);
        dest.writeString(originalProductTypeId);
        dest.writeInt(catId);
        dest.writeInt(parentId);
        dest.writeString(categoryName);
        dest.writeString(categoryCode);
        // writeValue accepts a null list and writes each list element with writeValue as well.
        // Elements must be types Parcel supports, such as boxed integers, strings, Parcelable or
        // Serializable objects; any other type throws at write time.
        dest.writeValue(categories);
        dest.writeString(langMenuIdCatId);
        dest.writeString(menuKey);
        dest.writeInt(sdmId);
        dest.writeInt(position);
        dest.writeInt(viewIdentifier);
        dest.writeInt(qty);
        dest.writeInt(inSide);
        dest.writeInt(limitedOffer);
        dest.writeInt(isAddOnAdded);
        dest.writeInt(isDiscountItem);
        dest.writeFloat(originalPrice);
        dest.writeFloat(specialPrice);
        dest.writeFloat(specialOriginalPrice);
        dest.writeFloat(sellingPrice);
        dest.writeFloat(finalPrice);
        dest.writeString(discountPercentage);
        dest.writeString(image);
        dest.writeString(imageThumbnail);
        dest.writeString(updatedAt);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeValue(metaKeyword);
        dest.writeValue(assets);
        dest.writeValue(displayDay);
        dest.writeValue(availableDaySlot);
        // services is Parcelable, so writeValue writes its class name followed by its own
        // writeToParcel output.
        dest.writeValue(services);
        dest.writeValue(mServiceModeList);
        dest.writeValue(configurableProductOptions);
        // The stored bundle list is written, not the one the getter returns, so the stored order
        // survives the parcel unchanged.
        dest.writeValue(bundleProductOptions);
        dest.writeValue(itemsList);
    }
}

/*
 * Holds a placed order and passes it between Android components as a Parcelable: identifiers,
 * status, type, address, store, payment, amounts, VAT, items, times, kitchen data, promotion and
 * display message. The Parcel constructor and writeToParcel must handle the same fields in the
 * same order with matching calls, because a mismatch shifts every later field. Items stay raw Gson
 * JsonObjects and cross the Parcel as one JSON string. getBeingPreparedTimestamp reads the kitchen
 * log in bsp, and OrderStatus turns the raw status into a label from the country's status map.
 */
package com.torlevex.api.model.checkoutapi;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.model.checkoutApi.OrderDisplayMessage;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.order.PromotionData;
import com.torlevex.preference.CountryPrefManager;
import java.util.List;

/**
 * A placed order as the order service returns it: where and how it is served, its items, amounts,
 * payment and status.
 */
public class OrderInfo implements Parcelable {
    private String id;
    private String orderId;
    // Public because Kotlin cannot reach it through getuOrderRef(), whose name is not a property getter.
    public String uOrderRef;
    private String orderDisplayNumber;
    private String kioskDisplayNumber;
    private OrderStatus status;
    private String orderType;
    private String country;
    private String menuConfigId;
    private Address address;
    private Store store;
    private Payment payment;
    private List<Amount> amount;
    private Amount vat;
    /**
     * Items are kept as untyped JSON objects, so code reading them must know the keys itself.
     */
    private List<JsonObject> items;
    /**
     * advanceTime, createdAt, updatedAt and prepTime are primitives, so absent values read as 0
     * and are parcelled as plain longs and an int.
     */
    private long advanceTime;
    private long createdAt;
    private long updatedAt;
    private int prepTime;
    private BspInfo bsp;
    private boolean isBspOrder;
    private PromotionData promotionData;
    private OrderDisplayMessage orderDisplayMessage;
    private String webViewStatus;

    public OrderInfo() {
    }

    /**
     * Rebuilds an order from a Parcel written by writeToParcel, reading each field in the same
     * order. Nullable objects use readValue with this class's loader, while the four numeric
     * fields and the flag use typed reads that cannot carry null.
     */
    protected OrderInfo(Parcel in) {
        id = in.readString();
        orderId = in.readString();
        uOrderRef = in.readString();
        orderDisplayNumber = in.readString();
        kioskDisplayNumber = in.readString();
        status = (OrderStatus) in.readValue(OrderInfo.class.getClassLoader());
        orderType = in.readString();
        country = in.readString();
        menuConfigId = in.readString();
        address = (Address) in.readValue(OrderInfo.class.getClassLoader());
        store = (Store) in.readValue(OrderInfo.class.getClassLoader());
        payment = (Payment) in.readValue(OrderInfo.class.getClassLoader());
        amount = (List<Amount>) in.readValue(OrderInfo.class.getClassLoader());
        vat = (Amount) in.readValue(OrderInfo.class.getClassLoader());
        // Items are raw JSON objects, which a Parcel cannot hold, so they travel as JSON text.
        String itemsJson = in.readString();
        // A null string means there was no item list and stays null. Any other text is parsed back
        // into a list of JsonObject through a TypeToken, because the generic list type is erased
        // at runtime. For example, the text [{"qty":2}] becomes a one-element list.
        items = itemsJson == null ? null
                : new Gson().<List<JsonObject>>fromJson(itemsJson, new TypeToken<List<JsonObject>>() {}.getType());
        advanceTime = in.readLong();
        createdAt = in.readLong();
        updatedAt = in.readLong();
        prepTime = in.readInt();
        bsp = (BspInfo) in.readValue(OrderInfo.class.getClassLoader());
        // The flag travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        isBspOrder = in.readByte() != 0;
        promotionData = (PromotionData) in.readValue(OrderInfo.class.getClassLoader());
        orderDisplayMessage = (OrderDisplayMessage) in.readValue(OrderInfo.class.getClassLoader());
        webViewStatus = in.readString();
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderDisplayNumber() {
        return orderDisplayNumber;
    }

    public void setOrderDisplayNumber(String orderDisplayNumber) {
        this.orderDisplayNumber = orderDisplayNumber;
    }

    public String getKioskDisplayNumber() {
        return kioskDisplayNumber;
    }

    public void setKioskDisplayNumber(String kioskDisplayNumber) {
        this.kioskDisplayNumber = kioskDisplayNumber;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMenuConfigId() {
        return menuConfigId;
    }

    public void setMenuConfigId(String menuConfigId) {
        this.menuConfigId = menuConfigId;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public List<Amount> getAmount() {
        return amount;
    }

    public void setAmount(List<Amount> amount) {
        this.amount = amount;
    }

    public Amount getVat() {
        return vat;
    }

    public void setVat(Amount vat) {
        this.vat = vat;
    }

    public List<JsonObject> getItems() {
        return items;
    }

    public void setItems(List<JsonObject> items) {
        this.items = items;
    }

    public long getAdvanceTime() {
        return advanceTime;
    }

    public void setAdvanceTime(long advanceTime) {
        this.advanceTime = advanceTime;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getPrepTime() {
        return prepTime;
    }

    public void setPrepTime(int prepTime) {
        this.prepTime = prepTime;
    }

    public BspInfo getBsp() {
        return bsp;
    }

    public void setBsp(BspInfo bsp) {
        this.bsp = bsp;
    }

    public boolean isBspOrder() {
        return isBspOrder;
    }

    public void setBspOrder(boolean isBspOrder) {
        this.isBspOrder = isBspOrder;
    }

    public PromotionData getPromotionData() {
        return promotionData;
    }

    public void setPromotionData(PromotionData promotionData) {
        this.promotionData = promotionData;
    }

    public OrderDisplayMessage getOrderDisplayMessage() {
        return orderDisplayMessage;
    }

    public void setOrderDisplayMessage(OrderDisplayMessage orderDisplayMessage) {
        this.orderDisplayMessage = orderDisplayMessage;
    }

    public String getWebViewStatus() {
        return webViewStatus;
    }

    public void setWebViewStatus(String webViewStatus) {
        this.webViewStatus = webViewStatus;
    }

    public String getuOrderRef() {
       return uOrderRef;
    }

    public void setuOrderRef(String uOrderRef) {
       this.uOrderRef = uOrderRef;
    }

    /**
    * Time of the first "InFulfillment" entry of the kitchen status log, 0 when there is none.
    */
    public Long getBeingPreparedTimestamp() {
       // Starting from 0 keeps the result non-null when bsp, its log list or a matching entry is
       // absent.
       Long timestamp = 0L;
       if (bsp != null && bsp.getBspOrderStatusLogs() != null) {
           // Walks the log in list order and stops at the first InFulfillment entry, so the result
           // is that entry's time even if a later entry has an earlier one. For logs [Accepted at
           // 100, InFulfillment at 250, InFulfillment at 300] it returns 250.
           for (BspInfo.BspOrderStatusLog log : bsp.getBspOrderStatusLogs()) {
               // Null entries are skipped, and equals is called on the constant so a null status
               // does not throw. If the matching entry has no updatedAt, the method returns null
               // rather than 0.
               if (log != null && "InFulfillment".equals(log.getBspOrderStatus())) {
                   timestamp = log.getUpdatedAt();
                   break;
               }
           }
       }
       return timestamp;
    }

    /**
     * Raw order states. Each SerializedName ties a constant to the same JSON string, and st keeps
     * that string as the key for looking up a display label.
     */
    public enum OrderStatus {
       @SerializedName("NONE")
       NONE("NONE"),
       @SerializedName("PENDING")
       PENDING("PENDING"),
       @SerializedName("CONFIRMED")
       CONFIRMED("CONFIRMED"),
       @SerializedName("BEING_PREPARED")
       BEING_PREPARED("BEING_PREPARED"),
       @SerializedName("READY")
       READY("READY"),
       @SerializedName("ON_THE_WAY")
       ON_THE_WAY("ON_THE_WAY"),
       @SerializedName("CANCELED")
       CANCELED("CANCELED"),
       @SerializedName("FAILURE")
       FAILURE("FAILURE"),
       @SerializedName("DELIVERED")
       DELIVERED("DELIVERED"),
       @SerializedName("CLOSED")
       CLOSED("CLOSED"),
       @SerializedName("INVALID")
       INVALID("INVALID");

       private final String st;

       OrderStatus(String st) {
           this.st = st;
       }

       /**
        * Display label from the country's status map, or the raw status when the map lacks it.
        */
       public String getSt() {
           CountryPrefManager prefs = CountryPrefManager.Companion.getInstance();
           // Every link of the lookup chain is checked, so a missing preference manager, constants
           // object, map or entry falls back to the raw string, for example READY.
           if (prefs == null || prefs.getConstants() == null || prefs.getConstants().getOrderStatusHashmap() == null
                   || prefs.getConstants().getOrderStatusHashmap().get(st) == null) {
               return st;
           }
           // The mapped label is upper-cased with the device's default locale, so a map value of
           // Preparing for BEING_PREPARED gives PREPARING.
           return prefs.getConstants().getOrderStatusHashmap().get(st).toUpperCase(java.util.Locale.getDefault());
       }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the exact order the Parcel constructor reads them, so any change here
     * needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(orderId);
        dest.writeString(uOrderRef);
        dest.writeString(orderDisplayNumber);
        dest.writeString(kioskDisplayNumber);
        dest.writeValue(status);
        dest.writeString(orderType);
        dest.writeString(country);
        dest.writeString(menuConfigId);
        dest.writeValue(address);
        dest.writeValue(store);
        dest.writeValue(payment);
        dest.writeValue(amount);
        dest.writeValue(vat);
        // Items are turned into one JSON string with Gson, or written as a null string when the
        // list is null, which the reader turns back into null.
        dest.writeString(items == null ? null : new Gson().toJson(items));
        dest.writeLong(advanceTime);
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
        dest.writeInt(prepTime);
        dest.writeValue(bsp);
        dest.writeByte((byte) (isBspOrder ? 1 : 0));
        dest.writeValue(promotionData);
        dest.writeValue(orderDisplayMessage);
        dest.writeString(webViewStatus);
    }
}

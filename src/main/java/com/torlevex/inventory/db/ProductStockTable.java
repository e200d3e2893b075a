/*
 * Carries one stock record between Gson JSON and Android Parcels: the @Expose fields are the ones
 * Gson maps when exposure filtering is on, and CREATOR rebuilds an object from a parcel that
 * writeToParcel filled. Both methods must handle the same eight fields in the same order and
 * types, or every later field is misread.
 */
package com.torlevex.inventory.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ProductStockTable implements Parcelable {


    @Expose
    public int stockId;

    @Expose
    public int quantity;

    @Expose
    public int minimumStock;

    @Expose
    public int maximumStock;

    @Expose
    public String productName;

    @Expose
    public long updatedAt;

    @Expose
    public int warehouseId;

    @Expose
    public String sku;


    public static final Parcelable.Creator<ProductStockTable> CREATOR = new Parcelable.Creator<ProductStockTable>() {
        @Override
        public ProductStockTable createFromParcel(Parcel in) {
            // Uses the int constructor, which does nothing, so fields hold defaults until the
            // reads below set them.
            ProductStockTable table = new ProductStockTable(0);
            table.stockId = in.readInt();
            table.quantity = in.readInt();
            table.minimumStock = in.readInt();
            table.maximumStock = in.readInt();
            // readString yields null when null was written, so productName and sku may be null
            // after a round trip.
            table.productName = in.readString();
            table.updatedAt = in.readLong();
            table.warehouseId = in.readInt();
            table.sku = in.readString();
            return table;
        }

        @Override
        public ProductStockTable[] newArray(int size) {
            return new ProductStockTable[size];
        }
    };

    public ProductStockTable() {
    }

    public ProductStockTable(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Write order is stockId, quantity, minimumStock, maximumStock, productName, updatedAt,
        // warehouseId, sku, matching createFromParcel exactly.
        dest.writeInt(stockId);
        dest.writeInt(quantity);
        dest.writeInt(minimumStock);
        dest.writeInt(maximumStock);
        dest.writeString(productName);
        dest.writeLong(updatedAt);
        dest.writeInt(warehouseId);
        dest.writeString(sku);
    }
}

/*
 * Holds five int flags, one per order mode, and can be written to and rebuilt from an Android
 * Parcel. writeToParcel and the Parcel constructor must keep the same five fields in the same
 * order.
 */
package com.torlevex.api.db.entity.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Order modes a product can be ordered in; 1 means available.
 */
public class ProductServices implements Parcelable {
    private int tak;
    private int din;
    private int del;
    private int driveThru;
    private int carHop;

    public ProductServices() {
    }

    /**
     * Reads the five ints in the order they were written. If the two sides disagreed, for example
     * with din and tak swapped, a product with tak 0 and din 1 would come back with tak 1 and din
     * 0.
     */
    protected ProductServices(Parcel in) {
        tak = in.readInt();
        din = in.readInt();
        del = in.readInt();
        driveThru = in.readInt();
        carHop = in.readInt();
    }

    public static final Creator<ProductServices> CREATOR = new Creator<ProductServices>() {
        @Override
        public ProductServices createFromParcel(Parcel in) {
            return new ProductServices(in);
        }

        @Override
        public ProductServices[] newArray(int size) {
            return new ProductServices[size];
        }
    };

    public int getTak() {
        return tak;
    }

    public void setTak(int tak) {
        this.tak = tak;
    }

    public int getDin() {
        return din;
    }

    public void setDin(int din) {
        this.din = din;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public int getDriveThru() {
        return driveThru;
    }

    public void setDriveThru(int driveThru) {
        this.driveThru = driveThru;
    }

    public int getCarHop() {
        return carHop;
    }

    public void setCarHop(int carHop) {
        this.carHop = carHop;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tak);
        dest.writeInt(din);
        dest.writeInt(del);
        dest.writeInt(driveThru);
        dest.writeInt(carHop);
    }
}

/*
 * Holds five int flags for a store's order modes and parcels them as five ints. Store uses this
 * class twice: once for the modes offered now and once for advance orders. The Parcel constructor
 * and writeToParcel must list tak, din, driveThru, carHop and del in the same order. If the orders
 * differ, one mode's flag lands on another without any error.
 */
package com.torlevex.api.model.address;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Order modes a store offers; 1 means offered.
 */
public class Services implements Parcelable {
    /**
     * Each flag is 0 by default, so a mode that the incoming data leaves out reads as not offered.
     */
    private int tak;
    private int din;
    private int driveThru;
    private int carHop;
    private int del;

    public Services() {
    }

    protected Services(Parcel in) {
        tak = in.readInt();
        din = in.readInt();
        driveThru = in.readInt();
        carHop = in.readInt();
        del = in.readInt();
    }

    public static final Creator<Services> CREATOR = new Creator<Services>() {
        @Override
        public Services createFromParcel(Parcel in) {
            return new Services(in);
        }

        @Override
        public Services[] newArray(int size) {
            return new Services[size];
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

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tak);
        dest.writeInt(din);
        dest.writeInt(driveThru);
        dest.writeInt(carHop);
        dest.writeInt(del);
    }
}

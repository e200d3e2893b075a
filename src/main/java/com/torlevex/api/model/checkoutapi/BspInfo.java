/*
 * Carries an order's kitchen-side fulfilment data between Android components as a Parcelable. It
 * holds two advance-order counters and a list of status log entries, and each entry is itself
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so any added or moved field must change both methods together. OrderInfo holds one of
 * these and scans its log for the first InFulfillment entry to find when preparation began.
 */
package com.torlevex.api.model.checkoutapi;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Fulfilment details of an order: advance-order flags and the status log of the kitchen system.
 */
public class BspInfo implements Parcelable {
    private Integer advanceOrderInKitchen;
    private Integer advanceOrderRescheduleCount;
    private List<BspOrderStatusLog> bspOrderStatusLogs;

    public BspInfo() {
    }

    /**
     * Restores an instance written by writeToParcel. All three values go through readValue, so a
     * null written for any of them comes back as null.
     */
    protected BspInfo(Parcel in) {
        advanceOrderInKitchen = (Integer) in.readValue(BspInfo.class.getClassLoader());
        advanceOrderRescheduleCount = (Integer) in.readValue(BspInfo.class.getClassLoader());
        // The list is read with this class's loader, which must be able to find BspOrderStatusLog
        // so that each Parcelable entry can be rebuilt.
        bspOrderStatusLogs = (List<BspOrderStatusLog>) in.readValue(BspInfo.class.getClassLoader());
    }

    public static final Creator<BspInfo> CREATOR = new Creator<BspInfo>() {
        @Override
        public BspInfo createFromParcel(Parcel in) {
            return new BspInfo(in);
        }

        @Override
        public BspInfo[] newArray(int size) {
            return new BspInfo[size];
        }
    };

    public Integer getAdvanceOrderInKitchen() {
        return advanceOrderInKitchen;
    }

    public void setAdvanceOrderInKitchen(Integer advanceOrderInKitchen) {
        this.advanceOrderInKitchen = advanceOrderInKitchen;
    }

    public Integer getAdvanceOrderRescheduleCount() {
        return advanceOrderRescheduleCount;
    }

    public void setAdvanceOrderRescheduleCount(Integer advanceOrderRescheduleCount) {
        this.advanceOrderRescheduleCount = advanceOrderRescheduleCount;
    }

    public List<BspOrderStatusLog> getBspOrderStatusLogs() {
        return bspOrderStatusLogs;
    }

    public void setBspOrderStatusLogs(List<BspOrderStatusLog> bspOrderStatusLogs) {
        this.bspOrderStatusLogs = bspOrderStatusLogs;
    }

    /**
    * One status change reported by the kitchen system and when it happened.
    */
    public static class BspOrderStatusLog implements Parcelable {
       /**
        * Has no setters, so the Parcel constructor is the only method here that assigns it.
        */
       private String bspOrderStatus;
       private Long updatedAt;

       public BspOrderStatusLog() {
       }

       protected BspOrderStatusLog(Parcel in) {
           bspOrderStatus = in.readString();
           // updatedAt goes through readValue rather than readLong, so a missing time stays null
           // instead of becoming 0.
           updatedAt = (Long) in.readValue(Long.class.getClassLoader());
       }

       public static final Creator<BspOrderStatusLog> CREATOR = new Creator<BspOrderStatusLog>() {
           @Override
           public BspOrderStatusLog createFromParcel(Parcel in) {
               return new BspOrderStatusLog(in);
           }

           @Override
           public BspOrderStatusLog[] newArray(int size) {
               return new BspOrderStatusLog[size];
           }
       };

       public String getBspOrderStatus() {
           return bspOrderStatus;
       }

       public Long getUpdatedAt() {
           return updatedAt;
       }

       @Override
       public int describeContents() {
           return 0;
       }

       @Override
       public void writeToParcel(Parcel dest, int flags) {
           dest.writeString(bspOrderStatus);
           dest.writeValue(updatedAt);
       }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(advanceOrderInKitchen);
        dest.writeValue(advanceOrderRescheduleCount);
        dest.writeValue(bspOrderStatusLogs);
    }
}

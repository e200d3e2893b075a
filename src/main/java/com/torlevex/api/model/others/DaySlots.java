/*
 * Holds a list of Day slots for each of the seven week days and passes them between Android
 * components as a Parcelable. Each list is written and read with writeValue and readValue in
 * Sunday-to-Saturday order. isDaySlotsNull checks whether every list is null or empty.
 */
package com.torlevex.api.model.others;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Opening slots per week day; all empty means always open.
 */
public class DaySlots implements Parcelable {
    private List<Day> sun;
    private List<Day> mon;
    private List<Day> tue;
    private List<Day> wed;
    private List<Day> thu;
    private List<Day> fri;
    private List<Day> sat;

    public DaySlots() {
    }

    protected DaySlots(Parcel in) {
        // readValue returns a plain Object, so each list is cast unchecked. It needs a class
        // loader that can find Day, and the read order must match writeToParcel. A list written as
        // null comes back null.
        sun = (List<Day>) in.readValue(DaySlots.class.getClassLoader());
        mon = (List<Day>) in.readValue(DaySlots.class.getClassLoader());
        tue = (List<Day>) in.readValue(DaySlots.class.getClassLoader());
        wed = (List<Day>) in.readValue(DaySlots.class.getClassLoader());
        thu = (List<Day>) in.readValue(DaySlots.class.getClassLoader());
        fri = (List<Day>) in.readValue(DaySlots.class.getClassLoader());
        sat = (List<Day>) in.readValue(DaySlots.class.getClassLoader());
    }

    public static final Creator<DaySlots> CREATOR = new Creator<DaySlots>() {
        @Override
        public DaySlots createFromParcel(Parcel in) {
            return new DaySlots(in);
        }

        @Override
        public DaySlots[] newArray(int size) {
            return new DaySlots[size];
        }
    };

    public List<Day> getSun() {
        return sun;
    }

    public void setSun(List<Day> sun) {
        this.sun = sun;
    }

    public List<Day> getMon() {
        return mon;
    }

    public void setMon(List<Day> mon) {
        this.mon = mon;
    }

    public List<Day> getTue() {
        return tue;
    }

    public void setTue(List<Day> tue) {
        this.tue = tue;
    }

    public List<Day> getWed() {
        return wed;
    }

    public void setWed(List<Day> wed) {
        this.wed = wed;
    }

    public List<Day> getThu() {
        return thu;
    }

    public void setThu(List<Day> thu) {
        this.thu = thu;
    }

    public List<Day> getFri() {
        return fri;
    }

    public void setFri(List<Day> fri) {
        this.fri = fri;
    }

    public List<Day> getSat() {
        return sat;
    }

    public void setSat(List<Day> sat) {
        this.sat = sat;
    }

    /**
     * True only when all seven days are null or empty; a single day holding one slot, for example
     * mon with one Day, makes it false.
     */
    public boolean isDaySlotsNull() {
       return isEmpty(sun) && isEmpty(mon) && isEmpty(tue) && isEmpty(wed) && isEmpty(thu) && isEmpty(fri) && isEmpty(sat);
    }

    /**
     * Treats null and an empty list alike, so a day missing from the data counts the same as a day
     * with no slots.
     */
    private static boolean isEmpty(List<Day> days) {
       return days == null || days.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each value, so both a null day and an empty list
        // survive the round trip. Each Day inside a list is written as a Parcelable.
        dest.writeValue(sun);
        dest.writeValue(mon);
        dest.writeValue(tue);
        dest.writeValue(wed);
        dest.writeValue(thu);
        dest.writeValue(fri);
        dest.writeValue(sat);
    }
}

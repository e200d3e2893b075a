package com.torlevex.api.model.others;

import java.io.Serializable;
import java.util.List;

/**
 * Opening slots per week day; all empty means always open.
 */
public class DaySlots implements Serializable {
    private List<Day> sun;
    private List<Day> mon;
    private List<Day> tue;
    private List<Day> wed;
    private List<Day> thu;
    private List<Day> fri;
    private List<Day> sat;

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

    public boolean isDaySlotsNull() {
       return isEmpty(sun) && isEmpty(mon) && isEmpty(tue) && isEmpty(wed) && isEmpty(thu) && isEmpty(fri) && isEmpty(sat);
    }

    private static boolean isEmpty(List<Day> days) {
       return days == null || days.isEmpty();
    }
}

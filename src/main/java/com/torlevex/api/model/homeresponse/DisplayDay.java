/*
 * Holds a list of Time slots for each week day, and isEmpty reports whether any day has one. It is
 * Serializable, so it can travel in a Bundle or Intent, and Time is Serializable to match.
 */
package com.torlevex.api.model.homeresponse;

import java.io.Serializable;
import java.util.List;

/**
 * The slots per week day in which a menu item or banner is shown.
 */
public class DisplayDay implements Serializable {
    /**
     * A null list and an empty list both mean no slot that day, because none treats them alike.
     */
    private List<Time> sun;
    private List<Time> mon;
    private List<Time> tue;
    private List<Time> wed;
    private List<Time> thu;
    private List<Time> fri;
    private List<Time> sat;

    public List<Time> getSun() {
        return sun;
    }

    public void setSun(List<Time> sun) {
        this.sun = sun;
    }

    public List<Time> getMon() {
        return mon;
    }

    public void setMon(List<Time> mon) {
        this.mon = mon;
    }

    public List<Time> getTue() {
        return tue;
    }

    public void setTue(List<Time> tue) {
        this.tue = tue;
    }

    public List<Time> getWed() {
        return wed;
    }

    public void setWed(List<Time> wed) {
        this.wed = wed;
    }

    public List<Time> getThu() {
        return thu;
    }

    public void setThu(List<Time> thu) {
        this.thu = thu;
    }

    public List<Time> getFri() {
        return fri;
    }

    public void setFri(List<Time> fri) {
        this.fri = fri;
    }

    public List<Time> getSat() {
        return sat;
    }

    public void setSat(List<Time> sat) {
        this.sat = sat;
    }

    /**
    * True when no day has a slot.
    */
    public boolean isEmpty() {
       // Example: if only fri holds one Time, the result is false; if all seven lists are null or
       // empty, it is true. The && chain stops at the first day that has a slot.
       return none(sun) && none(mon) && none(tue) && none(wed) && none(thu) && none(fri) && none(sat);
    }

    private static boolean none(List<Time> times) {
       return times == null || times.isEmpty();
    }
}

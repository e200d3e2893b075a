/*
 * Mutable holder for one list row. viewType chooses how the row is drawn, data carries whatever
 * that row type needs as an untyped Object, and currentPoints and isLoading travel along with it.
 * The no-argument and three-argument constructors leave isLoading false, and the no-argument one
 * also leaves viewType and currentPoints at 0 and data null.
 */
package com.pelrolia.sdk.domain.model;


/**
 * A row of the loyalty home list: its view type, the data it shows and the user's points.
 */
public class LoyaltyHomeWidget {
    private int viewType;
    /**
     * Readers must cast data to the type their view type expects. A mismatch shows up only as a
     * ClassCastException at that cast.
     */
    private Object data;
    private int currentPoints;
    private boolean isLoading;

    public LoyaltyHomeWidget() {
    }

    public LoyaltyHomeWidget(int viewType, Object data, int currentPoints) {
        this.viewType = viewType;
        this.data = data;
        this.currentPoints = currentPoints;
    }

    public LoyaltyHomeWidget(int viewType, Object data, int currentPoints, boolean isLoading) {
        this.viewType = viewType;
        this.data = data;
        this.currentPoints = currentPoints;
        this.isLoading = isLoading;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getCurrentPoints() {
        return currentPoints;
    }

    public void setCurrentPoints(int currentPoints) {
        this.currentPoints = currentPoints;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }
}

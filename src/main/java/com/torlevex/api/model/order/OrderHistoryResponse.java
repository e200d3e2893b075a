/*
 * Holds one page of order history rows together with the current and next page numbers, plus an
 * isLoading flag that callers set through setLoading.
 */
package com.torlevex.api.model.order;

import java.util.List;

/**
 * A page of the user's order history.
 */
public class OrderHistoryResponse {
    private List<OrderHistoryList> orderList;
    private int currentPage;
    private int nextPage;
    private boolean isLoading;

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show in this
     * object; it is null until set.
     */
    public List<OrderHistoryList> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderHistoryList> orderList) {
        this.orderList = orderList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }
}

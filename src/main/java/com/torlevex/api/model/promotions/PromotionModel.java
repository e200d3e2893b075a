/*
 * Holds one page of deals, the current and next page numbers, and a loading flag, with only
 * getters and setters. No code here links the flag to the page numbers, so callers set and clear
 * each field themselves.
 */
package com.torlevex.api.model.promotions;

import java.util.List;

/**
 * A page of deals and offers.
 */
public class PromotionModel {
    private List<Deal> deal;
    private int currentPage;
    private int nextPage;
    private boolean isLoading;

    public List<Deal> getDeal() {
        return deal;
    }

    public void setDeal(List<Deal> deal) {
        this.deal = deal;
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

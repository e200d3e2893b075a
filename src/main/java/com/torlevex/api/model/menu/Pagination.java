package com.torlevex.api.model.menu;


/**
 * Paging state of a product search answer.
 */
public class Pagination {
    private boolean isNextPage;

    public boolean isNextPage() {
        return isNextPage;
    }

    public void setNextPage(boolean isNextPage) {
        this.isNextPage = isNextPage;
    }
}

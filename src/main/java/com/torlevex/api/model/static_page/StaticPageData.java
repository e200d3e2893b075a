/*
 * Plain holder for a static page's title, address and type, with no logic. type is a free string,
 * and nothing here checks its value.
 */
package com.torlevex.api.model.static_page;


/**
 * A static page (terms, privacy ...): its title and address.
 */
public class StaticPageData {
    private String title;
    private String url;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Plain model of a tap action that Gson fills for home media and products, with one getter and
 * setter per field and no logic of its own.
 */
package com.torlevex.api.model.homeresponse;


/**
 * What a tap on a home item does: its type (product, category, deeplink ...) and target.
 */
public class CtaAction {
    private String type;
    private int id;
    /**
     * This is kept apart from id, so one action can carry both a target id and a category. An
     * absent int reads as 0, which cannot be told apart from a real 0.
     */
    private int categoryId;
    private String link;
    private String title;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Pairs the category list with the tag list in one holder; both lists are null until set, and the
 * setters keep the given list itself rather than a copy.
 */
package com.torlevex.api.model.menu;

import com.torlevex.api.model.search.TagDto;
import java.util.List;

/**
 * The menu's categories and its dietary tags.
 */
public class CategoryAndTagModel {
    private List<CategoryModel> categoryModels;
    private List<TagDto> tags;

    public List<CategoryModel> getCategoryModels() {
        return categoryModels;
    }

    public void setCategoryModels(List<CategoryModel> categoryModels) {
        this.categoryModels = categoryModels;
    }

    public List<TagDto> getTags() {
        return tags;
    }

    public void setTags(List<TagDto> tags) {
        this.tags = tags;
    }
}

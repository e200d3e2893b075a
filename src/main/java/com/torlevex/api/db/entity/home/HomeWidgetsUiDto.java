/*
 * Wraps the home widget list in one object; the same list reference is stored and returned, and it
 * is null until set.
 */
package com.torlevex.api.db.entity.home;

import java.util.List;

/**
 * The widgets the home list shows.
 */
public class HomeWidgetsUiDto {
    private List<HomeWidgets> homeWidgets;

    public List<HomeWidgets> getHomeWidgets() {
        return homeWidgets;
    }

    public void setHomeWidgets(List<HomeWidgets> homeWidgets) {
        this.homeWidgets = homeWidgets;
    }
}

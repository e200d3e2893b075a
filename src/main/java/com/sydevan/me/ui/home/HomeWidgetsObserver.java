/*
 * Turns a home-widgets event into the home list. It keeps widgets of the supported types plus
 * BOTTOM_BAR, whose items also become the fragment's bottom bar, renders that bar and stores the
 * filtered list back into the event data. It then sorts the media of the first large banner,
 * records that widget on the fragment for banner tracking, shows the list and passes a copy, with
 * the fragment's order history, pending orders and login response, to attachWidgetData. The
 * no-internet view is hidden and the progress dialog dismissed on every call, even when the event
 * or its data is null.
 */
package com.sydevan.me.ui.home;

import android.os.Handler;
import android.view.View;

import androidx.lifecycle.Observer;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.db.entity.home.HomeWidgetsUiDto;
import com.torlevex.api.model.base.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HomeWidgetsObserver implements Observer {

    public final HomeFragment fragment;

    public HomeWidgetsObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object widgets) {
        HomeFragment fragment = this.fragment;
        fragment.rlNoInternetError.setVisibility(View.GONE);
        // Reset before filtering, so a list without a BOTTOM_BAR widget leaves no earlier items
        // behind.
        fragment.bottomBarItems = null;
        Event<HomeWidgetsUiDto> homeWidgetData = (Event<HomeWidgetsUiDto>) widgets;

        if (homeWidgetData != null) {
            final HomeWidgetsUiDto data = homeWidgetData.getData();
            if (data != null && data.getHomeWidgets() != null) {
                ArrayList<HomeWidgets> homeWidgets = new ArrayList<>();
                for (int i = 0; i < data.getHomeWidgets().size(); i++) {
                    String type = data.getHomeWidgets().get(i).getHomeWidget().getWidgetType();
                    // Matching ignores case; a widget of any type not named here is dropped and
                    // never reaches the adapter.
                    if (type.equalsIgnoreCase("EXPLORE_MENU") || type.equalsIgnoreCase("BEST_SELLERS")
                            || type.equalsIgnoreCase("BANNER_MEDIUM") || type.equalsIgnoreCase("WHATS_NEW")
                            || type.equalsIgnoreCase("BANNER_SMALL") || type.equalsIgnoreCase("HOME_TRACKORDER_BASIC")
                            || type.equalsIgnoreCase("BANNER_LARGE_305x158") || type.equalsIgnoreCase("BANNER_VIDEO")
                            || type.equalsIgnoreCase("CONTACTLESS_DELIVERY") || type.equalsIgnoreCase("REORDER_BASIC")
                            || type.equalsIgnoreCase("WHATS_NEW_WITHOUT_PRICE") || type.equalsIgnoreCase("BEST_SELLERS_WITHOUT_PRICE")
                            || type.equalsIgnoreCase("LOYALTY_HOME") || data.getHomeWidgets().get(i).getHomeWidget().getWidgetType().equalsIgnoreCase("LOYALTY_EARN_MORE_POINTS")) {
                        homeWidgets.add(data.getHomeWidgets().get(i));
                    } else if (type.equalsIgnoreCase("BOTTOM_BAR")) {
                        homeWidgets.add(data.getHomeWidgets().get(i));
                        // With several BOTTOM_BAR widgets, the last one's items win.
                        fragment.bottomBarItems = data.getHomeWidgets().get(i).getHomeWidget().getBottomBar();
                    }
                }
                fragment.renderBottomBar();
                // The filtered list replaces the event's own list, so later readers of the same
                // data see only the kept widgets.
                data.setHomeWidgets(homeWidgets);
                // The shimmer is hidden through a runnable posted 400 ms later.
                new Handler().postDelayed(new HideShimmerRunnable(fragment), 400);

                if (data.getHomeWidgets() != null) {
                    List<HomeWidgets> loadedWidgets = data.getHomeWidgets();
                    for (int i = 0; i < loadedWidgets.size(); i++) {
                        if (loadedWidgets.get(i).getHomeWidget().getWidgetType().equalsIgnoreCase("BANNER_LARGE_305x158")) {
                            if (loadedWidgets.get(i).getHomeWidget().getMedia() != null) {
                                // Sorting uses the media items' natural order and changes the list
                                // in place.
                                Collections.sort(loadedWidgets.get(i).getHomeWidget().getMedia());
                            }
                            fragment.homeWidgets = loadedWidgets.get(i);
                            break;
                        }
                    }
                }
                List<HomeWidgets> homeJData = data.getHomeWidgets();

                if (homeJData != null) {
                    fragment.rvHome.setVisibility(View.VISIBLE);
                    fragment.widgetList = homeJData;
                    fragment.homeListAdapter
                            .attachWidgetData(new ArrayList<HomeWidgets>(fragment.widgetList),
                                    fragment.orderHistoryState, fragment.pendingOrderHistory, fragment.authResponse);
                }
            }
        }
        fragment.hideProgressDialog();
    }
}

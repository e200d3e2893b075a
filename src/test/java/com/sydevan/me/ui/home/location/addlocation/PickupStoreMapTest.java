package com.sydevan.me.ui.home.location.addlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.kfc.qatar.R;
import com.sydevan.gms.map.OfflineMap;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.mapstoreselection.ui.MapStoreSelectionFragment;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.torlevex.api.model.address.Store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Job: a pickup store picked on the store map (the country's config enables it), from home's
 * Pickup tab: the map shows the stores around the device with their opening status; a landmark
 * searched by name moves the map there; a tap on a store's marker selects it and its card shows
 * it, and proceeding, home shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class PickupStoreMapTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("app.location", "25.2860,51.5010"); // the device stands in Al Sadd, Doha
        AppTestSupport.startServer();
    }

    @Test
    public void aStoreTappedOnTheMapIsPickedAndShownOnHome() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66551701");
        DeliveryPickupFragment pickup = (DeliveryPickupFragment) DeliveryLocationTest.openOrderMode(home, "Pickup");
        AppTestSupport.waitUntil("the map switch", 20000, () -> pickup.switchMapView.getVisibility() == View.VISIBLE);
        pickup.switchMapView.performClick();
        MapStoreSelectionFragment[] map = new MapStoreSelectionFragment[1];
        AppTestSupport.waitUntil("the stores on the map", 30000, () -> (map[0] = (MapStoreSelectionFragment) pickup.getChildFragmentManager()
                .findFragmentByTag("MapStoreSelectionFragment")) != null && map[0].getMap() != null
                && !map[0].getMap().getOfflineMap().markers.isEmpty());

        // The landmark search, in sight: a part of West Bay's name finds it, and picked, the map moves there.
        OfflineMap offline = map[0].getMap().getOfflineMap();
        assertTrue(map[0].getBinding().toolbarMap.txtSearchLandmark.isShown());
        assertTrue("Country", AppTestSupport.findViewWithWord(map[0].requireView(), "Country") != null); // the flag's box had no word
        map[0].getBinding().toolbarMap.txtSearchLandmark.performClick();
        AutoCompleteTextView search = map[0].getBinding().toolbarMap.autocompleteTextview;
        assertTrue(search.isShown());
        // A name the country has none of: the pop-up names the country; "No" closes it.
        search.setText("Nowhere");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AppTestSupport.waitUntil("no results", 30000, () -> map[0].getBinding().searchError.getRoot().isShown());
        assertEquals("No results found in Qatar", map[0].getBinding().searchError.tvNoResults.getText().toString());
        map[0].getBinding().searchError.tvPopupNo.performClick();
        map[0].getBinding().toolbarMap.txtSearchLandmark.performClick();
        search.setText("West");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the search runs once typing pauses 200 ms
        AppTestSupport.waitUntil("the landmark found", 30000, () -> search.isPopupShowing() && search.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the drop-down lays out its row
        ListView found = ((ListPopupWindow) ReflectionHelpers.getField(search, "mPopup")).getListView();
        assertTrue(found.getChildAt(0).isShown());
        // The row reads down: the location action, the results header, the place, its detail, the line, change country.
        int above = -1;
        for (int id : new int[]{R.id.enableLocation, R.id.txtResult, R.id.title, R.id.txtStoreDetail, R.id.bottomLineView, R.id.txtChangeCountry}) {
            int[] at = new int[2];
            View part = found.getChildAt(0).findViewById(id);
            part.getLocationOnScreen(at);
            assertTrue(found.getResources().getResourceEntryName(id) + " shown below the one before", part.isShown() && at[1] > above);
            above = at[1];
        }
        found.performItemClick(found.getChildAt(0), 0, found.getItemIdAtPosition(0)); // the row tapped
        AppTestSupport.waitUntil("the map at West Bay", 30000, () -> Math.abs(offline.cameraLatitude - 25.3225) < 0.001
                && Math.abs(offline.cameraLongitude - 51.525) < 0.001 && offline.markers.size() >= 2);

        // Doha's stores are marked (Al Wakrah's lies in another city); West Bay is open round the clock.
        Set<Object> marked = new HashSet<>();
        for (OfflineMap.Marker marker : map[0].getMap().getOfflineMap().markers) {
            marked.add(marker.tag);
        }
        assertTrue(marked.toString(), marked.contains(1001) && marked.contains(1002));
        // The location is on and allowed, and nothing was searched: neither the search's "no results" pop-up nor "turn on your location" shows.
        assertTrue(map[0].getBinding().searchError.getRoot().getVisibility() == View.GONE
                && map[0].getBinding().toolbarMap.locationPermissionDropDown.getVisibility() == View.GONE);
        OfflineMap.Marker westBay = null;
        for (OfflineMap.Marker marker : new ArrayList<>(map[0].getMap().getOfflineMap().markers)) {
            if (Integer.valueOf(1001).equals(marker.tag)) {
                westBay = marker;
            }
        }
        map[0].getMap().getOfflineMap().tapMarker(westBay);
        AppTestSupport.idle();
        Store selected = map[0].getSelectedStore();
        assertEquals("West Bay", selected.getLocalizedName());
        assertEquals(2, selected.getStoreStatusType()); // open
        TextView cardName = map[0].getBinding().orderMode.txtStoreName;
        assertTrue(cardName.isShown());
        assertEquals("West Bay", cardName.getText().toString()); // the card shows the store tapped
        assertTrue(map[0].getBinding().btnProceed.isEnabled());
        assertEquals(home.getString(R.string.proceed), map[0].getBinding().btnProceed.getText().toString());

        map[0].getBinding().btnProceed.performClick();
        AppTestSupport.waitUntil("home showing the store", 30000, () -> {
            TextView store = home.findViewById(R.id.tv_address);
            return store != null && "West Bay".contentEquals(store.getText());
        });
    }
}

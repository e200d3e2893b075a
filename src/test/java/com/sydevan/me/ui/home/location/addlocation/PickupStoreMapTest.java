package com.sydevan.me.ui.home.location.addlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.kfc.qatar.R;
import com.sydevan.gms.map.OfflineMap;
import com.sydevan.me.AppTestSupport;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.mapstoreselection.ui.MapStoreSelectionFragment;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.cart.CartTest;
import com.sydevan.me.ui.home.menu.menu.BrowseMenuTest;
import com.sydevan.me.ui.home.menu.menudetail.AddToCartTest;
import com.sydevan.me.ui.home.profile.orders.OrderHistoryTest;
import com.torlevex.api.model.address.Store;
import com.torlevex.qr.ui.QRCodeReaderView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Job: a pickup store picked on the store map (the country's config enables it), from home's
 * Pickup tab: the map shows the stores around the device with their opening status; a landmark
 * searched by name moves the map there; a tap on a store's marker selects it and its card shows
 * it, and proceeding, home shows it. With items in the cart, proceeding to a store of other prices asks
 * first: a guest's cart is kept at the store's prices, a member's is cleared (as the sheet says), and at a
 * store of another menu the menu, its cart bar and the cart page read that store's prices.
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
        // A guest's Chicken Burger at the delivery price (19.80); West Bay (the same menu, the pickup prices) tapped on the
        // map, PROCEED: the sheet says the cart is kept; its Proceed keeps the cart, and the menu's cart bar reads the store's price.
        HomeActivity guest = BrowseMenuTest.openHomeAsGuest();
        PickupMenuChangeTest.burgerInCart(guest);
        MapStoreSelectionFragment guestMap = westBayOnTheMap(guest);
        guestMap.getBinding().btnProceed.performClick();
        Dialog[] kept = new Dialog[1];
        AppTestSupport.waitUntil("the prices sheet", 30000, () -> (kept[0] = CartTest.shownDialog(R.id.btn_positive)) != null
                && AppTestSupport.findViewWithText(kept[0].getWindow().getDecorView(), "Your cart will be kept") != null);
        PickupMenuChangeTest.tap(AppTestSupport.findViewWithText(kept[0].getWindow().getDecorView(), "Proceed"));
        AppTestSupport.waitUntil("home showing the store", 30000, () -> guest.findViewById(R.id.tv_address) != null
                && "West Bay".contentEquals(((TextView) guest.findViewById(R.id.tv_address)).getText()));
        View menu = BrowseMenuTest.openMenu(guest);
        AppTestSupport.waitUntil("the cart bar at the store's price", 20000, () -> "1".equals(AddToCartTest.cartCount(guest))
                && "18 QAR".contentEquals(((TextView) menu.findViewById(R.id.cl_cart_view).findViewById(R.id.tv_price)).getText()));

        HomeActivity home = OrderHistoryTest.logInAndOpenHome("66551701");
        // A member's cart at the delivery prices (an address pinned where the device is), cleared by the sheet below.
        LocationFragment delivery = (LocationFragment) DeliveryLocationTest.openOrderMode(home, "Delivery");
        AppTestSupport.waitUntil("the address under the pin", 30000, () -> delivery.btnConfirmLocation.isEnabled());
        BrowseMenuTest.deliverTo(home, delivery, "Tower 7", "Flat 3");
        // A Chicken Burger Spicy (its row's chip: the customisation saved at the delivery price, 20.90) and an Orange Juice.
        View deliveryMenu = BrowseMenuTest.openMenu(home);
        AddToCartTest.chip(deliveryMenu, "Spicy").performClick();
        AppTestSupport.waitUntil("the spicy burger's price", 20000, () -> "20.90 QAR".equals(AddToCartTest.rowPrice(deliveryMenu)));
        AddToCartTest.quickAdd(home, deliveryMenu, "Chicken Burger");
        ((View) AppTestSupport.findViewWithText(deliveryMenu.findViewById(R.id.tb), "Drinks").getParent()).performClick();
        AddToCartTest.quickAdd(home, deliveryMenu, "Orange Juice");
        AppTestSupport.waitUntil("two items in the cart", 20000, () -> "2".equals(AddToCartTest.cartCount(home)));
        home.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.idle();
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
        ListView found = landmark(map[0], "West");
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
        map[0].getMap().getOfflineMap().tapMarker(marker(map[0], 1001));
        AppTestSupport.idle();
        Store selected = map[0].getSelectedStore();
        assertEquals("West Bay", selected.getLocalizedName());
        assertEquals(2, selected.getStoreStatusType()); // open
        TextView cardName = map[0].getBinding().orderMode.txtStoreName;
        assertTrue(cardName.isShown());
        assertEquals("West Bay", cardName.getText().toString()); // the card shows the store tapped
        assertTrue(map[0].getBinding().btnProceed.isEnabled());
        assertEquals(home.getString(R.string.proceed), map[0].getBinding().btnProceed.getText().toString());
        // Al Wakrah instead, whose store serves a menu of its own: found by its name, its marker tapped.
        ListView wakrah = landmark(map[0], "Wakrah");
        assertTrue(wakrah.getChildAt(0).isShown());
        wakrah.performItemClick(wakrah.getChildAt(0), 0, wakrah.getItemIdAtPosition(0));
        AppTestSupport.waitUntil("Al Wakrah on the map", 30000, () -> marker(map[0], 1003) != null);
        map[0].getMap().getOfflineMap().tapMarker(marker(map[0], 1003));
        AppTestSupport.idle();
        assertEquals("Al Wakrah", cardName.getText().toString());

        map[0].getBinding().btnProceed.performClick();
        Dialog[] cleared = new Dialog[1];
        AppTestSupport.waitUntil("the sheet", 30000, () -> (cleared[0] = CartTest.shownDialog(R.id.txt_positive)) != null
                && AppTestSupport.findViewWithText(cleared[0].getWindow().getDecorView(), "Your cart will be cleared") != null);
        PickupMenuChangeTest.tap(AppTestSupport.findViewWithText(cleared[0].getWindow().getDecorView(), "Proceed"));
        AppTestSupport.waitUntil("home showing the store", 30000, () -> {
            TextView store = home.findViewById(R.id.tv_address);
            return store != null && "Al Wakrah".contentEquals(store.getText());
        });
        View storeMenu = BrowseMenuTest.openMenu(home);
        AppTestSupport.waitUntil("the cart cleared", 20000, () -> "".equals(AddToCartTest.cartCount(home)));
        // As after the list's Proceed, the choice saved at the delivery price is dropped: the row reads the store's price.
        AppTestSupport.waitUntil("the burger's row at the store's price", 20000, () -> "18 QAR".equals(AddToCartTest.rowPrice(storeMenu)));
        // The burger goes in at that price: the bar and the cart page read it.
        AddToCartTest.quickAdd(home, storeMenu, "Chicken Burger");
        AppTestSupport.waitUntil("the bar at the store's price", 20000, () -> "1".equals(AddToCartTest.cartCount(home))
                && "18 QAR".contentEquals(((TextView) storeMenu.findViewById(R.id.cl_cart_view).findViewById(R.id.tv_price)).getText()));
        View cart = CartTest.openCart(home);
        AppTestSupport.waitUntil("the cart page at the bar's price", 20000, () -> CartTest.showing(cart, "18 QAR") != null);
    }

    /** The landmark search given a part of a place's name: its drop-down once it lists the one place found. */
    private static ListView landmark(MapStoreSelectionFragment map, String name) {
        PickupMenuChangeTest.tap(map.getBinding().toolbarMap.txtSearchLandmark);
        AutoCompleteTextView search = map.getBinding().toolbarMap.autocompleteTextview;
        search.setText(name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the search runs once typing pauses 200 ms
        AppTestSupport.waitUntil("the landmark found", 30000, () -> search.isPopupShowing() && search.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the drop-down lays out its row
        return ((ListPopupWindow) ReflectionHelpers.getField(search, "mPopup")).getListView();
    }

    /** The store's marker on the map, or null. */
    private static OfflineMap.Marker marker(MapStoreSelectionFragment map, int storeId) {
        for (OfflineMap.Marker marker : map == null || map.getMap() == null ? new ArrayList<OfflineMap.Marker>()
                : new ArrayList<>(map.getMap().getOfflineMap().markers)) {
            if (Integer.valueOf(storeId).equals(marker.tag)) return marker;
        }
        return null;
    }

    /** Pickup's map view from home; West Bay's marker, once the map shows it, tapped. */
    private static MapStoreSelectionFragment westBayOnTheMap(HomeActivity home) {
        MapStoreSelectionFragment map = storeMap(home, "Pickup");
        map.getMap().getOfflineMap().tapMarker(marker(map, 1001));
        AppTestSupport.idle();
        assertEquals("West Bay", map.getSelectedStore().getLocalizedName());
        return map;
    }

    /** The map view of the order mode shown under the given tab name, once it shows West Bay's marker. */
    private static MapStoreSelectionFragment storeMap(HomeActivity home, String pickupTab) {
        DeliveryPickupFragment pickup = (DeliveryPickupFragment) DeliveryLocationTest.openOrderMode(home, pickupTab);
        AppTestSupport.waitUntil("the map switch", 20000, () -> pickup.switchMapView.getVisibility() == View.VISIBLE);
        pickup.switchMapView.performClick();
        MapStoreSelectionFragment[] map = new MapStoreSelectionFragment[1];
        AppTestSupport.waitUntil("West Bay on the map", 30000, () -> marker(map[0] = (MapStoreSelectionFragment) pickup.getChildFragmentManager()
                .findFragmentByTag("MapStoreSelectionFragment"), 1001) != null);
        return map[0];
    }

    @Test
    public void aPictureChosenFromTheScannersGalleryIsReadAndTheMapStays() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = BrowseMenuTest.openHomeAsGuest();
        MapStoreSelectionFragment map = storeMap(home, "Pickup");
        AppTestSupport.idle();
        Set<Object> before = new HashSet<>();
        for (OfflineMap.Marker marker : map.getMap().getOfflineMap().markers) {
            before.add(marker.tag);
        }
        // The scanner in place of the list; its gallery button opens the image chooser.
        PickupMenuChangeTest.tap(map.getBinding().scanQR);
        AppTestSupport.idle();
        QRCodeReaderView reader = map.getBinding().scanQRView.qrCodeView;
        assertTrue("the gallery button", reader.galleryButton.isShown());
        reader.galleryButton.performClick();
        AppTestSupport.idle();
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertTrue("the chooser", chooser != null);
        // A picture with no code in it is chosen: the scanner says so, and the map keeps its stores.
        File picture = new File(home.getCacheDir(), "no-code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowToast.reset();
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppTestSupport.idle();
        assertEquals(home.getString(R.string.qr_invalid_code), ShadowToast.getTextOfLatestToast());
        Set<Object> after = new HashSet<>();
        for (OfflineMap.Marker marker : map.getMap().getOfflineMap().markers) {
            after.add(marker.tag);
        }
        assertEquals("the stores marked", before, after);
        assertTrue("the scanner still open", reader.isShown());
        closeApp(home);
    }

    @Test
    public void theStoreMapOpensInArabic() throws Exception {
        DeliveryLocationTest.onLineWithLocation();
        HomeActivity home = BrowseMenuTest.openHomeAsGuest();
        // Arabic from the side menu; the store map then counts its stores with no store-count text in the config.
        home.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        AppTestSupport.findViewWithText(home.findViewById(R.id.side_menu_container), "العربية").performClick();
        AppTestSupport.idle();
        HomeActivity arabic = Robolectric.buildActivity(HomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        MapStoreSelectionFragment map = storeMap(arabic, "استلام");
        map.getMap().getOfflineMap().tapMarker(marker(map, 1001));
        AppTestSupport.idle();
        TextView cardName = map.getBinding().orderMode.txtStoreName;
        assertTrue(cardName.isShown());
        assertEquals("الخليج الغربي", cardName.getText().toString());

        // Back home and English again from the side menu: the app's singletons carry the language into the next test.
        arabic.getOnBackPressedDispatcher().onBackPressed();
        AppTestSupport.waitUntil("home again", 20000, () -> arabic.getSupportFragmentManager().getBackStackEntryCount() == 0);
        arabic.findViewById(R.id.iv_menu).performClick();
        AppTestSupport.idle();
        AppTestSupport.findViewWithText(arabic.findViewById(R.id.side_menu_container), "English").performClick();
        AppTestSupport.idle();
        HomeActivity english = Robolectric.buildActivity(HomeActivity.class, shadowOf(arabic).getNextStartedActivity()).setup().get();
        AppTestSupport.waitUntil("home in English", 20000, () -> "En".equals(PrefManager.getLanguage())
                && AppTestSupport.findViewWithText(english.findViewById(R.id.tb_delivery_type), "Pickup") != null);
        closeApp(english);
    }

    /** Back until the app closes: a home left open would still answer the next test's app start. */
    private static void closeApp(HomeActivity home) {
        for (int i = 0; i < 5 && !home.isFinishing(); i++) {
            home.getOnBackPressedDispatcher().onBackPressed();
            AppTestSupport.idle();
        }
        assertTrue("the app closed", home.isFinishing());
    }
}

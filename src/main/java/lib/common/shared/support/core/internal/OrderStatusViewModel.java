/*
 * View model for the order status page. It loads an order's details and current status through
 * OrderAdpRepo and exposes the outcomes as LiveData. It keeps a Firestore listener for live
 * tracking and reads display texts and settings from preferences and SDK config. It also sends
 * page analytics. Repository callbacks post to MutableLiveData, and the status mediator
 * republishes successes as one-time Events and routes failures elsewhere. Both repository fields
 * refer to the same OrderRepository, whose data manager, loading state and disposables are used
 * here.
 */
package lib.common.shared.support.core.internal;

import android.os.Bundle;

import com.sydevan.me.App;
import com.sydevan.me.data.model.checkoutApi.OrderDisplayMessage;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse;
import com.torlevex.api.model.config.ThankYouPagePrepTextModel;
import com.torlevex.api.model.order.OrderSatusModel;
import com.torlevex.api.repo.OrderAdpRepo;
import com.google.gson.Gson;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.PopUpType;
import com.torlevex.api.model.OrderTrackingDataResponse;
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup;

import java.util.Calendar;
import java.util.List;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;

public final class OrderStatusViewModel extends InstructionsViewModel {

    /**
     * Both fields hold the repository passed to the constructor, and the methods here reach it
     * through checkoutScope.
     */
    public final OrderRepository checkoutScope;
    public final OrderRepository orderRepository;
    public final MediatorLiveData<Event<OrderInfo>> orderEvents = new MediatorLiveData();
    public final MediatorLiveData<Event<OrderSatusModel>> orderStatusEvents = new MediatorLiveData();
    /** The live status document of the order (Firestore) and the updates it brings. */
    public final OrderFirestoreListener firestoreListener = new OrderFirestoreListener();
    /**
     * The same LiveData object as the listener's, so observers of either one see the same tracking
     * updates.
     */
    public final MutableLiveData<OrderTrackingDataResponse> trackingEvent = firestoreListener.trackingEvent;
    /** A failed order cancellation, shown once. */
    public final MutableLiveData<Event<FailureResponse>> cancelResult = new MutableLiveData<>();
    /** Extra minutes the estimate may run over; -1 until read from the config. */
    public int extraPrepMinutes = -1;
    /** The screen the page was opened from and its title, sent with its analytics. */
    public String sourceScreen;
    public String pageTitle;
    /**
     * Raw result of the latest status call, which orderStatusEvents relays after inspecting it.
     */
    public MutableLiveData<Result<OrderSatusModel>> orderStatusResult = new MutableLiveData();
    public final MutableLiveData<Event<FailureResponse>> failureEvents;
    /**
     * Cache for getPrepTextModel, filled on first use.
     */
    public ThankYouPagePrepTextModel prepTextModel = null;
    public int lastCheckedOrder = -1;
    public final MediatorLiveData<Result<List<SlotResponse>>> slotsEvents = new MediatorLiveData();
    public MutableLiveData<Result<List<SlotResponse>>> slotsResult = new MutableLiveData();

    public OrderStatusViewModel(OrderRepository orderRepository) {
        // The base view model gets a CheckoutManager built over the repository's data manager.
        super(new CheckoutManager(orderRepository.dataManager));
        this.failureEvents = new MutableLiveData();
        this.checkoutScope = orderRepository;
        this.orderRepository = orderRepository;
    }

    public void setSourceScreen(String sourceScreen) {
        this.sourceScreen = sourceScreen;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /** Delivery is one of the order modes the app offers now. */
    public boolean isDeliveryAllowed() {
        return PrefManager.getInstance().allowedOrderTypes().contains("DELIVERY");
    }

    /** The text of a Lightning Pay pop-up, from the config the server sent. */
    public LightningPopup getLightningPopup(PopUpType type) {
        // Stored once per pop-up type under LIGHTNING_POPUP_ plus the enum name. When nothing is
        // stored, the method returns null instead of parsing.
        String json = PrefManager.getInstance().preferences.getString("LIGHTNING_POPUP_" + type.name(), null);
        return json == null ? null : new Gson().fromJson(json, LightningPopup.class);
    }

    /**
     * Sends clicked_on_order_scheduled with order status, state, delivery date and time and the
     * action. It adds user and order parameters for the ThankYou page of type OrderStatusPage,
     * after resolving car-hop pickups.
     */
    public static void trackOrderScheduled(Address address, String orderId, int storeId, String orderType, String eventLabel, String orderState, String eventAction, String deliveryDate, String deliveryTime, String orderStatus) {
        String resolvedOrderType = resolveOrderType(address, orderType);
        Bundle bundle = BundleFactory.create("order_status", orderStatus, "order_state", orderState);
        bundle.putString("delivery_date", deliveryDate);
        bundle.putString("delivery_time", deliveryTime);
        bundle.putString("event_action", eventAction);
        AnalyticsTracker3.putUserParams(bundle);
        AnalyticsTracker3.putOrderParams(bundle, orderId, "ThankYou", storeId, resolvedOrderType, "OrderStatusPage", eventLabel);
        App.analytics.logEvent(bundle, "clicked_on_order_scheduled");
    }

    /**
     * Takes deliveryTime before deliveryDate, the reverse of trackOrderScheduled; each value still
     * lands under its own key in the event.
     */
    public static void trackBackgroundLocationBar(Address address, String orderId, int storeId, String orderType, String eventLabel, String orderState, String eventAction, String deliveryTime, String deliveryDate, String orderStatus) {
        String resolvedOrderType = resolveOrderType(address, orderType);
        Bundle bundle = BundleFactory.create("order_status", orderStatus, "order_state", orderState);
        bundle.putString("delivery_date", deliveryDate);
        bundle.putString("delivery_time", deliveryTime);
        bundle.putString("event_action", eventAction);
        AnalyticsTracker3.putUserParams(bundle);
        AnalyticsTracker3.putOrderParams(bundle, orderId, "ThankYou", storeId, resolvedOrderType, "OrderStatusPage", eventLabel);
        App.analytics.logEvent(bundle, "clicked_on_background_location_bar");
    }

    /**
     * Sends clicked_on_prepare_now_popup with the delivery and scheduled times, built the same way
     * as the other track helpers.
     */
    public static void trackPrepareNowPopup(Address address, String orderId, int storeId, String orderType, String eventLabel, String scheduledTime, String eventAction, String deliveryTime) {
        String resolvedOrderType = resolveOrderType(address, orderType);
        Bundle bundle = BundleFactory.create("delivery_time", deliveryTime, "scheduled_time", scheduledTime);
        bundle.putString("event_action", eventAction);
        AnalyticsTracker3.putUserParams(bundle);
        AnalyticsTracker3.putOrderParams(bundle, orderId, "ThankYou", storeId, resolvedOrderType, "OrderStatusPage", eventLabel);
        App.analytics.logEvent(bundle, "clicked_on_prepare_now_popup");
    }

    /**
     * Sends clicked_on_reschedule_popup with the chosen reschedule time; the bundle starts empty
     * rather than from BundleFactory.
     */
    public static void trackReschedulePopup(Address address, String orderId, int storeId, String orderType, String eventLabel, String rescheduleTime, String eventAction) {
        String resolvedOrderType = resolveOrderType(address, orderType);
        Bundle bundle = new Bundle();
        bundle.putString("reschedule_time_selected", rescheduleTime);
        bundle.putString("event_action", eventAction);
        AnalyticsTracker3.putUserParams(bundle);
        AnalyticsTracker3.putOrderParams(bundle, orderId, "ThankYou", storeId, resolvedOrderType, "OrderStatusPage", eventLabel);
        App.analytics.logEvent(bundle, "clicked_on_reschedule_popup");
    }

    // Pickup orders at a car-hop address are reported as "CARHOP".
    public static String resolveOrderType(Address address, String orderType) {
        // Requires a non-empty address subtype. PICKUP at an address with subtype carhop gives
        // CARHOP, while DELIVERY at that address stays DELIVERY. orderType must not be null,
        // because it is compared first.
        if (orderType.equalsIgnoreCase("PICKUP") && address != null && !TextFormatUtils.isEmpty(address.getAddressSubType()) && address.getAddressSubType().equalsIgnoreCase("CARHOP")) {
            return "CARHOP";
        }
        return orderType;
    }

    /**
     * Uses AnalyticsTracker3.sendEvent with OrderStatus and ThankYou rather than App.analytics. A
     * null delivery time is sent as an empty string.
     */
    public void trackOrderStatusEvent(String orderId, String orderState, String eventLabel, String deliveryTime, String orderNumber) {
        Bundle apply = new Bundle();
        apply.putString("OrderID", orderId);
        apply.putString("EventLabel", eventLabel);
        apply.putString("page_type", "OrderStatusPage");
        apply.putString("order_number", orderNumber);
        apply.putString("order_state", orderState);
        if (deliveryTime == null) {
            deliveryTime = "";
        }
        apply.putString("delivery_time", deliveryTime);
        AnalyticsTracker3.sendEvent(apply, "OrderStatus", "ThankYou");
    }

    public void fetchOrderStatus(String orderId) {
        // The loading state is 1 until the repository callback sets it back to 0 and posts the
        // result.
        this.checkoutScope.loadingState = 1;
        // The old source is removed before it is added again, so repeated calls do not fail.
        // MediatorLiveData throws when the same source is added again with a different observer.
        this.orderStatusEvents.removeSource(this.orderStatusResult);
        new OrderAdpRepo(this.checkoutScope.dataManager.adpDataManager).getCurrentOrderStatus(orderId, result -> {
            this.checkoutScope.loadingState = 0;
            this.orderStatusResult.postValue(result);
        });
        // Successes become a one-time Event on orderStatusEvents, and failures are published on
        // failureEvent. The mediator only relays while orderStatusEvents has an active observer.
        this.orderStatusEvents.addSource(this.orderStatusResult, result -> {
            if (result.isSuccessful()) {
                this.orderStatusEvents.setValue(new Event<>(result.getData()));
            } else {
                this.failureEvent.setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    public void fetchOrderDetails(String orderId) {
        // The order, or why it could not be read, arrives as a one-time event.
        new OrderAdpRepo(this.checkoutScope.dataManager.adpDataManager).getOrderDetails(orderId, result -> {
            // A null result also counts as a failure and produces an Event that wraps null.
            if (result != null && result.isSuccessful()) {
                this.orderEvents.postValue(new Event<>(result.getData()));
            } else {
                this.failureEvents.postValue(new Event<>(result == null ? null : result.getFailureResponse()));
            }
        });
    }

    /**
     * Picks the Arabic or English title based on the repository's language setting. A missing
     * message, a missing language block or an empty title yields an empty string, with no fallback
     * to the other language.
     */
    public String getDisplayMessage(OrderDisplayMessage orderDisplayMessage) {
        if (orderDisplayMessage == null) {
            return "";
        }
        if (this.checkoutScope.isArabic()) {
            return (orderDisplayMessage.getAr() == null || TextFormatUtils.isEmpty(orderDisplayMessage.getAr().getTitle())) ? "" : orderDisplayMessage.getAr().getTitle();
        }
        if (orderDisplayMessage.getEn() == null || TextFormatUtils.isEmpty(orderDisplayMessage.getEn().getTitle())) {
            return "";
        }
        return orderDisplayMessage.getEn().getTitle();
    }

    public ThankYouPagePrepTextModel getPrepTextModel() {
        if (this.prepTextModel == null) {
            // Read lazily from the SDK config. If it returns null, the next call asks again.
            this.prepTextModel = com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper.INSTANCE.getGetThankYouPagePrepTextModel();
        }
        return this.prepTextModel;
    }

    public boolean isOrderExpired(long orderTimeMillis) {
        // Expired once the current time is past the order time plus the repository's expiry
        // minutes. An order placed at 12:00 with 30 minutes counts as expired from just after
        // 12:30.
        int expiryMinutes = this.checkoutScope.getExpiryMinutes();
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(orderTimeMillis);
        instance.add(Calendar.MINUTE, expiryMinutes);
        return Calendar.getInstance().getTimeInMillis() > instance.getTimeInMillis();
    }

    public void trackOrderServed(OrderInfo orderInfo, String servedStatus) {

        // Nothing is sent without an order.
        if (orderInfo == null) {
            return;
        }

        String orderType = orderInfo.getOrderType();
        Bundle apply = new Bundle();
        apply.putString("EventAction", "Click");
        apply.putString("is_served", servedStatus);
        apply.putString("order_type", orderType);
        apply.putString("page_type", "OrderStatusPage");
        App.analytics.logEvent(apply, "order_served");
    }

    @Override
    public void onCleared() {
        // Disposes the shared repository's subscriptions only if they are not already disposed,
        // before the base class clears its own state.
        if (this.checkoutScope != null && !this.checkoutScope.disposables.isDisposed()) {
            this.checkoutScope.disposables.dispose();
        }
        super.onCleared();
    }
}

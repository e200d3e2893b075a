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

import java.util.Calendar;
import java.util.List;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * View model for the order status page. It fetches order status and details through OrderAdpRepo
 * and logs the page's analytics events.
 */
public final class OrderAnalytics extends InstructionsViewModel {

    public final CheckoutScope checkoutScope;
    public final OrderRepositoryHolder repositoryHolder;
    public final MediatorLiveData<Event<OrderInfo>> orderEvents = new MediatorLiveData();
    public final MediatorLiveData<Event<OrderSatusModel>> orderStatusEvents = new MediatorLiveData();
    public final MutableLiveData orderLiveData;
    public MutableLiveData<Result<OrderSatusModel>> orderStatusResult = new MutableLiveData();
    public final MutableLiveData<Event<FailureResponse>> failureEvents;
    public ThankYouPagePrepTextModel prepTextModel = null;
    public int lastCheckedOrder = -1;
    public final MediatorLiveData<Result<List<SlotResponse>>> slotsEvents = new MediatorLiveData();
    public MutableLiveData<Result<List<SlotResponse>>> slotsResult = new MutableLiveData();

    public OrderAnalytics(CheckoutScope checkoutScope) {
        super(checkoutScope);
        this.failureEvents = new MutableLiveData();
        this.checkoutScope = checkoutScope;
        this.repositoryHolder = new OrderRepositoryHolder();
        // orderLiveData is the holder's own liveData object, so updates made through the holder
        // show up here.
        this.orderLiveData = this.repositoryHolder.liveData;
    }

    /**
     * The bundle is built with status and state first. putUserParams and putOrderParams then add
     * the shared keys, with the same ThankYou and OrderStatusPage values used by every tracker
     * here.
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
     * Takes deliveryTime before deliveryDate, the reverse of trackOrderScheduled, so positional
     * callers must follow this order.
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

    public static void trackPrepareNowPopup(Address address, String orderId, int storeId, String orderType, String eventLabel, String scheduledTime, String eventAction, String deliveryTime) {
        String resolvedOrderType = resolveOrderType(address, orderType);
        Bundle bundle = BundleFactory.create("delivery_time", deliveryTime, "scheduled_time", scheduledTime);
        bundle.putString("event_action", eventAction);
        AnalyticsTracker3.putUserParams(bundle);
        AnalyticsTracker3.putOrderParams(bundle, orderId, "ThankYou", storeId, resolvedOrderType, "OrderStatusPage", eventLabel);
        App.analytics.logEvent(bundle, "clicked_on_prepare_now_popup");
    }

    /**
     * Unlike the other trackers, the bundle starts empty and carries only the chosen reschedule
     * time and the action.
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
        // orderType must be non-null. Matching is case-insensitive, but any other input comes back
        // unchanged, e.g. "pickup" with no address stays "pickup".
        if (orderType.equalsIgnoreCase("PICKUP") && address != null && !StringUtils.isEmpty(address.getAddressSubType()) && address.getAddressSubType().equalsIgnoreCase("CARHOP")) {
            return "CARHOP";
        }
        return orderType;
    }

    public void trackOrderStatusEvent(String orderId, String orderState, String eventLabel, String deliveryTime, String orderNumber) {
        Bundle apply = new Bundle();
        apply.putString("OrderID", orderId);
        apply.putString("EventLabel", eventLabel);
        apply.putString("page_type", "OrderStatusPage");
        apply.putString("order_number", orderNumber);
        apply.putString("order_state", orderState);
        // A missing delivery time is sent as an empty string so the key is always present.
        if (deliveryTime == null) {
            deliveryTime = "";
        }
        apply.putString("delivery_time", deliveryTime);
        AnalyticsTracker3.sendEvent(apply, "OrderStatus", "ThankYou");
    }

    public void fetchOrderStatus(String orderId) {
        // Marks the scope as loading before the request is issued.
        this.checkoutScope.loadingState = 1;
        // The status result holder is reused across calls, so it is detached before the request
        // and attached again afterwards.
        this.orderStatusEvents.removeSource(this.orderStatusResult);
        new OrderAdpRepo(this.checkoutScope.dataManager.apiClient).getCurrentOrderStatus(orderId, new OrderStatusCallback(this.checkoutScope, orderId, this.orderStatusResult, this.failureEvent));
        this.orderStatusEvents.addSource(this.orderStatusResult, new StoreListObserver(this, 2));
        this.orderStatusEvents.observeForever(new CouponPageObserver());
    }

    public void fetchOrderDetails(String orderId) {
        // Each call creates a new result holder and adds it as a further source of orderEvents.
        MutableLiveData result = new MutableLiveData();
        new OrderAdpRepo(this.checkoutScope.dataManager.apiClient).getOrderDetails(orderId, new ProfileValidator(result, this.failureEvent));
        OrderDetailsCallback orderDetailsCallback = new OrderDetailsCallback(this, orderId);

        this.orderEvents.addSource(result, orderDetailsCallback);
    }

    /**
     * Returns the title for the current app language only. A null message, a missing locale block
     * or an empty title all give an empty string, with no fallback to the other language.
     */
    public String getDisplayMessage(OrderDisplayMessage orderDisplayMessage) {
        if (orderDisplayMessage == null) {
            return "";
        }
        if (this.checkoutScope.isArabic()) {
            return (orderDisplayMessage.getAr() == null || StringUtils.isEmpty(orderDisplayMessage.getAr().getTitle())) ? "" : orderDisplayMessage.getAr().getTitle();
        }
        if (orderDisplayMessage.getEn() == null || StringUtils.isEmpty(orderDisplayMessage.getEn().getTitle())) {
            return "";
        }
        return orderDisplayMessage.getEn().getTitle();
    }

    public ThankYouPagePrepTextModel getPrepTextModel() {
        // Loaded lazily from config once. A null result is fetched again on the next call.
        if (this.prepTextModel == null) {
            this.prepTextModel = this.checkoutScope.dataManager.configRepository.getThankYouPagePrepText();
        }
        return this.prepTextModel;
    }

    /**
     * True only when the device clock is strictly later than the order time plus the configured
     * expiry. E.g. with 30 minutes from 12:00, exactly 12:30 is not expired and one millisecond
     * later is.
     */
    public boolean isOrderExpired(long orderTimeMillis) {
        int expiryMinutes = this.checkoutScope.getExpiryMinutes();
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(orderTimeMillis);
        instance.add(Calendar.MINUTE, expiryMinutes);
        return Calendar.getInstance().getTimeInMillis() > instance.getTimeInMillis();
    }

    public void trackOrderServed(OrderInfo orderInfo, String servedStatus) {

        // With no order, no event is logged.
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
        // Disposes the scope's subscriptions once, skipping a set that is already disposed, before
        // the parent clears.
        if (this.checkoutScope != null && !this.checkoutScope.disposables.disposed) {
            this.checkoutScope.disposables.dispose();
        }
        super.onCleared();
    }
}

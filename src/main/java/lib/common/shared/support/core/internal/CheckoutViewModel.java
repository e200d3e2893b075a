package lib.common.shared.support.core.internal;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.PopUpType;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.checkoutapi.atobsp.NoonpayRetryData;
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse;
import com.torlevex.api.model.config.AdvanceOrderLabelData;
import com.torlevex.api.model.config.AdvanceOrderLabelResponse;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.Instructions;
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup;
import com.torlevex.api.model.onboarding.UserModel;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.api.model.savedcards.SavedCard;
import com.torlevex.api.model.savedcards.SavedCardModel;
import com.torlevex.api.repo.OrderAdpRepo;
import com.torlevex.api.repo.PaymentADPRepo;
import com.torlevex.api.repo.SavedCardADPRepo;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;
import java.util.List;

/**
 * State and requests of the checkout screen: the user shown at the top, the payment methods and
 * saved cards, cart validation before the order, the order itself, the future-order slots, the
 * order instructions and the labels of the now/later choice. Every request goes to the ordering
 * server through the data layer and its answer is posted to the LiveData the screen observes;
 * payment is never marked done here, only the server's answer says so.
 */
public class CheckoutViewModel extends InstructionsViewModel {

    public final CartHolder cartHolder;
    public final OrderAdpRepo orderRepository;

    // Answers the screen observes
    public final MutableLiveData<Event<UserModel>> userInfo = new MutableLiveData<>();
    public final MutableLiveData<Event<PaymentOption>> paymentOptions = new MutableLiveData<>();
    public final MutableLiveData<List<SavedCard>> savedCardsLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<CartValidationResModel>> cartValidationLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<CartValidationResModel>> validationResult = cartValidationLiveData;
    public final MutableLiveData<Event<FailureResponse>> failureLiveData = failureEvent;
    public final MutableLiveData<Event<FailureResponse>> errorEvent = failureEvent;
    public final MutableLiveData<Event<FailureResponse>> slotFailure = new MutableLiveData<>();
    /** The answer of the place-order call, and the placed order as a one-time event (failures go to failureEvent). */
    public final MutableLiveData<Result<Data>> checkoutResponse = new MutableLiveData<>();
    public final CheckoutResult successEvent = new CheckoutResult();
    public final CheckoutResult checkoutResult = successEvent;
    /** Asks the screen to warn that the menu and prices change with the new location (true). */
    public final MutableLiveData<Event<Boolean>> orderPlacedEvent = new MutableLiveData<>();
    /** The rows of the cart, kept up to date by the database. */
    public final LiveData<List<CartTable>> cartItemsLiveData;
    /** The NoonPay retry answer of the order in progress, and the event the screen observes. */
    public MutableLiveData<Result<NoonpayRetryData>> noonpayRetrySource;
    public MediatorLiveData<Event<NoonpayRetryData>> noonpayRetryEvent;
    /** The payment document of the placed order, as the Firestore listener reads it. */
    public final MutableLiveData<Map<String, Object>> orderData = new MutableLiveData<>();
    /** The payment methods offered for the order, when the screen has to show them again. */
    public final MutableLiveData<List<com.torlevex.api.model.checkoutapi.MethodsData>> paymentTypeFlag = new MutableLiveData<>();
    /** A placed order that cannot go on, as a failure to show. */
    public final MutableLiveData<Event<FailureResponse>> orderStatus = new MutableLiveData<>();
    /** The answer to the reorder prompt: true goes on with the reordered cart. */
    public final MutableLiveData<Event<Boolean>> reorderDialog = new MutableLiveData<>();
    /** The "order will be ready in ..." line for the chosen address, or an event without one. */
    public final MutableLiveData<Event<com.sydevan.me.data.model.OrderEtaMessageConfig>> orderEtaMessage = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> nowAvailability = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> menuChangedEvent = new MutableLiveData<>();
    public final MutableLiveData<Event<SavedAddress>> addressChange = new MutableLiveData<>();
    public final MutableLiveData<Event<AddInstructionModel>> instructionsLiveData = instructionsEvent;
    public final MediatorLiveData<Event<OptionalGoGreenConfig>> goGreenLiveData = new MediatorLiveData<>();
    public final MutableLiveData<Result<OptionalGoGreenConfig>> goGreenData = new MutableLiveData<>();
    public final MutableLiveData<Result<List<SlotResponse>>> slotsResult = new MutableLiveData<>();
    public MutableLiveData<Result<List<SlotResponse>>> slotsLiveData = slotsResult;
    public final MediatorLiveData<Event<List<SlotResponse>>> slotsMediator = new MediatorLiveData<>();
    public final MutableLiveData<Result<Object>> otpVerified = new MutableLiveData<>();
    public final MediatorLiveData<Object> observer = new MediatorLiveData<>();
    public final MediatorLiveData<Object> profileLiveData = new MediatorLiveData<>();

    /** The last checkout request, sent again once the OTP is verified. */
    public String[] checkoutRequest;
    /** The channel the OTP goes by: "WHATSAPP" or the default SMS. */
    public String otpChannel;
    /** The coupon the validated cart carries. */
    public Deal appliedDeal;

    public CheckoutViewModel(CartHolder cartHolder) {
        super(cartHolder.repository);
        this.cartHolder = cartHolder;
        this.orderRepository = new OrderAdpRepo(cartHolder.configSync.adpDataManager);
        this.cartItemsLiveData = cartHolder.configSync.adpDataManager.getDBManager().getCartTableDao().getCartsLiveData();
    }

    /** Turns the place-order answers of a source into events: the order here, a failure into failureEvent. */
    public final class CheckoutResult extends MediatorLiveData<Event<Data>> {
        private LiveData<Result<Data>> bound;

        public void bind(LiveData<Result<Data>> source) {
            // Bound once: adding the source again would hand its last answer (an earlier failure) on as a new one.
            if (source == bound) return;
            if (bound != null) removeSource(bound);
            bound = source;
            addSource(source, new ObserverRouter(CheckoutViewModel.this, 0));
        }
    }

    public LiveData<Map<String, Object>> orderDataLiveData() {
        return orderData;
    }

    /** The custom token the server issues for reading the order's payment document in Firestore. */
    public LiveData<String> getFirestoreToken() {
        MutableLiveData<String> token = new MutableLiveData<>();
        onBoardingRepository().getFirebaseToken(result -> {
            if (result != null && result.isSuccessful()) {
                token.postValue(result.getData());
            } else {
                failureEvent.postValue(new Event<>(result == null ? null : result.getFailureResponse()));
            }
        });
        return token;
    }

    private com.torlevex.api.repo.OnBoardingADPRepo onBoardingRepository() {
        return repository.onBoardingRepo;
    }

    /**
     * The server priced the cart again since it was last shown (a newer cartUpdatedAt), for a cart
     * that came from a reorder or a one-click order rather than the menu.
     */
    public boolean hasCartChanged(String orderType, CartValidationResModel model, int cartOrigin) {
        long last = PrefManager.getInstance().getLastCartUpdatedAt();
        return cartOrigin != 0 && model != null && last > 0 && model.getCartUpdatedAt() > last;
    }

    /**
     * Ordering later is offered for this store and order mode: advance ordering is on in the app
     * and the store takes advance orders for the mode (its advanceOrder flag for it is 1).
     */
    public boolean shouldFetchAdvanceSlots(com.torlevex.api.model.address.Store store, String orderType) {
        if (store == null || store.getAdvanceOrder() == null || orderType == null || !isAdvanceOrderEnable()) {
            return false;
        }
        switch (orderType.toUpperCase(java.util.Locale.ENGLISH)) {
            case "DELIVERY":
                return store.getAdvanceOrder().getDel() == 1;
            case "DINEIN":
                return store.getAdvanceOrder().getDin() == 1;
            case "DRIVETHRU":
                return store.getAdvanceOrder().getDriveThru() == 1;
            case "CARHOP":
                return store.getAdvanceOrder().getCarHop() == 1;
            default:
                return store.getAdvanceOrder().getTak() == 1;
        }
    }

    /** The answer to an OTP request sent to verify the number before paying. */
    public final MediatorLiveData<com.torlevex.api.model.base.Result<com.torlevex.api.model.onboarding.OtpResponseData>> otpSent = new MediatorLiveData<>();

    /**
     * Sends a one-time code to the user's number (by WhatsApp when that channel was chosen), so the
     * number can be verified before a payment method that needs it. eventName names the request
     * for analytics (RequestOTP or RequestOTPViaWhatsapp).
     */
    public void requestOtp(String eventName, String mobileNumber, String email, PaymentOption paymentOption) {
        boolean whatsapp = "WHATSAPP".equals(otpChannel);
        com.torlevex.api.model.onboarding.OTPRequestModel request = new com.torlevex.api.model.onboarding.OTPRequestModel(
                mobileNumber, CountryCodeProvider.getCountryCode(), PrefManager.getInstance().getCountryCode(),
                whatsapp ? "WHATSAPP" : "SMS", null, null, whatsapp ? 1 : 0);
        repository.onBoardingRepo.sendOTP(request, otpSent);
        AnalyticsTracker.INSTANCE.trackOtp("PhoneNumberVerification", eventName, "Click", PrefManager.getInstance().getCountryCode(),
                null, null, eventName, paymentOption);
    }

    /** The channel the user picked for the code ("WHATSAPP" or the default SMS). */
    public void onOtpChannelSelected(String channel) {
        otpChannel = channel;
    }

    /** Saved cards as the server answers after a Lightning Pay change. */
    public final MutableLiveData<Result<List<SavedCard>>> lightningPayResult = new MutableLiveData<>();

    /** Turns Lightning Pay on (1) or off (0) for the saved card with this token. */
    public void updateLightningPay(int status, String token) {
        new SavedCardADPRepo(cartHolder.configSync.adpDataManager).changeLightningPayStatus(
                new com.torlevex.api.model.savedcards.LightningPayCardStatus(status, token), lightningPayResult::postValue);
    }

    /**
     * Keeps the user's choice for one optional go-green option (matched by type) in the stored
     * list the order sends.
     */
    public void saveGoGreenOption(com.torlevex.api.model.config.GoGreenOptions option) {
        List<com.torlevex.api.model.config.GoGreenOptions> stored = PrefManager.getInstance().getGoGreenOptions();
        List<com.torlevex.api.model.config.GoGreenOptions> options = stored == null ? new ArrayList<>() : new ArrayList<>(stored);
        boolean found = false;
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getType() != null && options.get(i).getType().equalsIgnoreCase(option.getType())) {
                options.set(i, option);
                found = true;
            }
        }
        if (!found) {
            options.add(option);
        }
        PrefManager.getInstance().preferences.edit().putString("OPTIONAL_GO_GREEN_LIST", new Gson().toJson(options)).apply();
    }

    /** Signed in through the AMR member login. */
    public boolean isAmrMember() {
        return PrefManager.getInstance().preferences.getBoolean("isAMRMember", false);
    }

    /** Loads the user shown at the top of the screen, the saved cards and the payment methods offered for the cart. */
    public void initCheckout() {
        UserModel user = PrefManager.getInstance().getUserData();
        if (user != null) {
            userInfo.setValue(new Event<>(user));
        }
        new SavedCardADPRepo(cartHolder.configSync.adpDataManager).getSavedCards(result -> {
            if (result != null && result.isSuccessful() && result.getData() != null) {
                savedCardsLiveData.postValue(result.getData().getCards());
            }
        });
        nowAvailability.setValue(new Event<>(isStoreOpenNow()));
        getPaymentsMethods(null, null);
    }

    /** Ordering now is offered while the selected store takes orders. */
    private boolean isStoreOpenNow() {
        SavedAddress address = PrefManager.getInstance().getSavedAddress();
        return address == null || address.getStore() == null || address.getStore().isOnline();
    }

    public void validateCart(String addressLine, String customerId) {
        // The cart is read from the database off the main thread, then sent for validation.
        Schedulers.io().scheduleDirect(() -> validateCart(null,
                cartHolder.configSync.adpDataManager.getDBManager().getCartTableDao().getCarts(),
                PrefManager.getInstance().getValidationParam(), false, 0, null));
    }

    /** Sends the cart to the server, which prices it and answers with the changes it made. */
    public void validateCart(String firestoreKey, List<CartTable> cartItems, String validationParam,
                             boolean couponChanged, int cartOrigin, String futureOrderTime) {
        if (cartItems == null || cartItems.isEmpty()) {
            return;
        }
        SavedAddress address = PrefManager.getInstance().getSavedAddress();
        String addressType = address == null ? "" : String.valueOf(address.getDeliveryType());
        String couponCode = PrefManager.getInstance().getAppliedCouponCode();
        orderRepository.callCartValidate(
                repository.buildCartValidateModel(validationParam, cartHolder.configSync.homeDataRepository.selectedFreeItems, addressType, cartItems, couponCode, false, couponChanged, "android"),
                result -> {
                    if (result != null && result.isSuccessful()) {
                        if (result.getData() != null) {
                            appliedDeal = result.getData().getDeal();
                        }
                        cartValidationLiveData.postValue(new Event<>(result.getData()));
                    } else {
                        failureEvent.postValue(new Event<>(result == null ? null : result.getFailureResponse()));
                    }
                });
    }

    public void fetchPaymentMethods(String addressLine, String couponCode) {
        getPaymentsMethods(addressLine, couponCode);
    }

    /** The payment methods the server offers for the user's cart, its address (or store) and order type. */
    public void getPaymentsMethods(String addressLine, String customerId) {
        new PaymentADPRepo(cartHolder.configSync.adpDataManager).getPaymentMethods(
                PrefManager.getInstance().getCartId(), addressLine, customerId, result -> {
                    if (result != null && result.isSuccessful()) {
                        paymentOptions.postValue(new Event<>(result.getData()));
                    } else {
                        failureEvent.postValue(new Event<>(result == null ? null : result.getFailureResponse()));
                    }
                });
    }

    /** Places the order; the server's answer (and a payment link for card payments) comes back. */
    public void requestCheckout(String addressLine, String customerId) {
        checkoutRequest = new String[]{addressLine, customerId};
        // The address (or store) and the order type the checkout holds, with the cart, as PlaceOrderCallback sends them.
        orderRepository.callOrderApi(new com.torlevex.api.model.cartModel.CartValidateForCheckoutModel(addressLine, customerId, 0,
                PrefManager.getInstance().getCartId(), PrefManager.getInstance().getAppliedCouponCode(), null, "v20", 0L,
                repository.getMenuConfigId(), null, null), result -> {
            if (result != null && result.isSuccessful()) {
                checkoutResponse.postValue(result);
            } else {
                failureEvent.postValue(new Event<>(result == null ? null : result.getFailureResponse()));
            }
        });
    }

    public void resumeCheckout(String[] request) {
        if (request != null) {
            requestCheckout(request[0], request[1]);
        }
    }

    public void resetCheckout() {
        checkoutRequest = null;
        appliedDeal = null;
    }

    public void resetState() {
        resetCheckout();
        otpChannel = null;
    }

    /** The future-order slots of the selected address or store. */
    public void loadSlots() {
        SavedAddress address = PrefManager.getInstance().getSavedAddress();
        String addressId = null;
        if (address != null) {
            addressId = address.getDeliveryType() == 2 && address.getAddress() != null
                    ? address.getAddress().getId() : address.getStore() == null ? null : String.valueOf(address.getStore().getId());
        }
        orderRepository.getFutureSlotsForAddress(addressId, PrefManager.getInstance().getCountryCode(), slotsResult);
    }

    public void fetchAdvanceSlots() {
        loadSlots();
    }

    public Deal getAppliedDeal() {
        return appliedDeal;
    }

    public Deal currentCoupon() {
        return appliedDeal;
    }

    public boolean isLightningPayEnabled() {
        return PrefManager.getInstance().preferences.getBoolean("LIGHTNING_PAY_STATUS", false)
                && !PrefManager.getInstance().preferences.getBoolean("LIGHTNING_PAY_BLOCKED_BY_CMS", false);
    }

    public boolean isLightningEnabled() {
        return isLightningPayEnabled();
    }

    public boolean isLightningPayAvailable() {
        return isLightningPayEnabled();
    }

    /** The text of a Lightning Pay pop-up, from the config the server sent; an empty one without it (the screen reads it unchecked). */
    public LightningPopup getLightningPopup(PopUpType type) {
        String json = PrefManager.getInstance().preferences.getString("LIGHTNING_POPUP_" + type.name(), null);
        return json == null ? new LightningPopup() : new Gson().fromJson(json, LightningPopup.class);
    }

    public boolean isLoggedIn() {
        return PrefManager.getInstance().isLoggedIn();
    }

    public boolean isAdvanceOrderEnable() {
        return PrefManager.getInstance().preferences.getBoolean("IS_ADVANCE_ORDER_ENABLED", false);
    }

    public boolean isAdvanceOrderEnabled() {
        return isAdvanceOrderEnable();
    }

    /** Advance orders are taken for the order type of the selected address. */
    public boolean isAdvanceOrderAllowed() {
        return isAdvanceOrderEnable() && PrefManager.getInstance().getSavedAddress() != null;
    }

    private AdvanceOrderLabelData labels(int deliveryType) {
        AdvanceOrderLabelResponse response = PrefManager.getInstance().getAdvanceOrderLabelResponse();
        if (response == null) {
            return null;
        }
        AdvanceOrderLabelResponse.Labels labels = deliveryType == 2 ? response.getDelivery() : response.getStore();
        if (labels == null) {
            return null;
        }
        return PrefManager.getInstance().isArabic() ? labels.getArData() : labels.getEnData();
    }

    public String getDeliveryOrderLabel() {
        AdvanceOrderLabelData data = labels(2);
        return data == null ? "" : data.getImmediate();
    }

    public String getNonDeliveryOrderLabel() {
        AdvanceOrderLabelData data = labels(1);
        return data == null ? "" : data.getImmediate();
    }

    public String getPickupOrderLabel() {
        return getNonDeliveryOrderLabel();
    }

    public String getDeliveryTimeLabel() {
        AdvanceOrderLabelData data = labels(2);
        return data == null ? "" : data.getFuture();
    }

    public String getPickupTimeLabel() {
        AdvanceOrderLabelData data = labels(1);
        return data == null ? "" : data.getFuture();
    }


    public void logScreenViewCustom(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("ScreenName", screenName);
        AnalyticsTracker3.sendEvent(bundle, "ScreenView", screenName);
    }

    public void logScreenViewed(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("EventAction", "Viewed");
        AnalyticsTracker3.sendEvent(bundle, "ScreenViewed", screenName);
    }

    public void trackCheckoutStep(String step) {
        Bundle bundle = new Bundle();
        bundle.putString("EventAction", step);
        AnalyticsTracker3.sendEvent(bundle, "Checkout", "Checkout");
    }

    /** Logs a step of the number check at checkout (e.g. "OTPVerification", "ClickOnVerify"); a null status counts as in progress. */
    public void trackEvent(String eventName, String eventAction, String otpStatus, PaymentOption paymentOption) {
        AnalyticsTracker.INSTANCE.trackOtp("PhoneNumberVerification", eventName, eventAction, PrefManager.getInstance().getCountryCode(),
                null, otpStatus, eventName, paymentOption);
    }

    /** Sets the Lightning Pay block flag of the saved card with this token among the offered cards. */
    public void setCardLightningBlocked(String token, PaymentOption paymentOption, int blocked) {
        if (token == null || paymentOption == null || paymentOption.getUserCards() == null) {
            return;
        }
        for (SavedCard card : paymentOption.getUserCards()) {
            if (token.equals(card.getToken())) {
                card.setIsLightningBlocked(blocked);
            }
        }
    }
}

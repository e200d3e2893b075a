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
    public final MutableLiveData<Event<Data>> orderPlacedEvent = new MutableLiveData<>();
    public final MutableLiveData<Event<Data>> successEvent = orderPlacedEvent;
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
    }

    /** Loads the user shown at the top of the screen and the saved cards. */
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
                repository.buildCartValidateModel(validationParam, null, addressType, cartItems, couponCode, false, couponChanged, "android"),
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

    /** The payment methods the server offers for this country and order type. */
    public void getPaymentsMethods(String addressLine, String customerId) {
        SavedAddress address = PrefManager.getInstance().getSavedAddress();
        String orderType = address == null ? null : String.valueOf(address.getDeliveryType());
        new PaymentADPRepo(cartHolder.configSync.adpDataManager).getPaymentMethods(
                PrefManager.getInstance().getCountryCode(), orderType, null, result -> {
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
        orderRepository.callOrderApi(new com.torlevex.api.model.cartModel.CartValidateForCheckoutModel(), result -> {
            if (result != null && result.isSuccessful()) {
                orderPlacedEvent.postValue(new Event<>(result.getData()));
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

    /** The text of a Lightning Pay pop-up, from the config the server sent. */
    public LightningPopup getLightningPopup(PopUpType type) {
        String json = PrefManager.getInstance().preferences.getString("LIGHTNING_POPUP_" + type.name(), null);
        return json == null ? null : new Gson().fromJson(json, LightningPopup.class);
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

    /** Adds a typed instruction to the chips and posts the new model. */
    public void addInstruction(String text) {
        if (TextFormatUtils.isEmpty(text)) {
            return;
        }
        Instructions typed = new Instructions();
        typed.setInstructionText(text);
        addInstructionModel = repository.addInstruction(typed, currentInstructions());
        instructionsEvent.setValue(new Event<>(addInstructionModel));
    }

    public void selectInstruction(Instructions picked) {
        addInstructionModel = repository.addInstruction(picked, currentInstructions());
        instructionsEvent.setValue(new Event<>(addInstructionModel));
    }

    /** Removes the instruction the user added last (backspace on an empty field). */
    public void removeLastInstruction() {
        AddInstructionModel model = currentInstructions();
        List<Instructions> added = model.getUserAddedInstructions();
        if (added != null && !added.isEmpty()) {
            added.remove(added.size() - 1);
            instructionsEvent.setValue(new Event<>(model));
        }
    }

    public void setInstruction(String text) {
        instructions.setInstructionText(text);
    }

    /** Loads the predefined instructions and the saved ones for the cart. */
    public void loadInstructions(long cartId, boolean initialView) {
        AddInstructionModel model = new AddInstructionModel(
                predefinedInstructions(), new ArrayList<>(), initialView,
                PrefManager.getInstance().preferences.getBoolean("INSTRUCTION_FOR_FUTURE", false),
                null, null);
        addInstructionModel = model;
        instructionsEvent.setValue(new Event<>(model));
    }

    private AddInstructionModel currentInstructions() {
        if (addInstructionModel == null) {
            addInstructionModel = new AddInstructionModel(
                    predefinedInstructions(), new ArrayList<>(), false, false, null, null);
        }
        return addInstructionModel;
    }

    /** The instructions the country config offers, as chips. */
    private List<Instructions> predefinedInstructions() {
        List<Instructions> chips = new ArrayList<>();
        for (String text : PrefManager.getInstance().predefinedInstructionsValue()) {
            Instructions chip = new Instructions();
            chip.setInstructionText(text);
            chips.add(chip);
        }
        return chips;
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
}

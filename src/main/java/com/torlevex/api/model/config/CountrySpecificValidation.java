/*
 * Holds one country's settings as read from the config: naming and dialling fields, phone number
 * rules, geofence points, per-mode order minimums, payment method ids, many on/off switches (some
 * boolean, some int), display texts and nested setting objects. The class only stores and hands
 * back values; no method checks, converts or combines them, so every rule, such as comparing a
 * minimum or testing a switch, lives with the caller. Getters return the stored references
 * themselves, so a list, map or JSON object that a caller changes also changes here. Fields never
 * filled stay null, 0, 0.0 or false.
 */
package com.torlevex.api.model.config;

import com.google.gson.JsonObject;
import com.sydevan.me.data.model.MapBasedStoreSelection;
import com.sydevan.me.data.model.OrderEtaMessageConfig;
import com.sydevan.me.data.model.address_options.BuildingVillaAddressType;
import com.torlevex.api.model.config.deliveryPromiseSettings.DeliveryPromiseSettings;
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel;
import com.torlevex.api.model.marketing_consent.MarketingConsent;
import com.torlevex.api.model.riderTracking.model.RiderTrackingConfigModel;

import java.util.List;

/**
 * Per-country settings: names, dialling code, phone number rules and the country's geofence,
 * order minimums, payment method ids, feature switches, texts and the nested configurations that
 * PrefManager stores on each config load.
 */
public class CountrySpecificValidation {
    /**
     * Only the first eight fields, country through countryGeoFenceCoords, have setters. Every
     * field after them can be filled only by reflection, such as a JSON reader, or from code
     * inside this class.
     */
    private String country;
    private String fullCountryName;
    private String shortCountryName;
    private String defaultCCode;
    /**
     * The phone pattern is kept as text. A caller that compiles it with java.util.regex.Pattern
     * gets a PatternSyntaxException at that point if the text is not a valid expression; nothing
     * is checked here.
     */
    private String phnRegex;
    /**
     * An int that reads 0 on an instance where it was never set, so a length check against it
     * cannot tell an unset length from a length of zero.
     */
    private int phnLength;
    private String mobilNumberHint;
    /**
     * Elements are typed Object, so each point's real type is known only at run time; callers must
     * test and cast every element before reading coordinates from it.
     */
    private List<Object> countryGeoFenceCoords;
    private String currency;
    private String countryAr;
    private int countrySwitchInterval;
    /** "1" when the app serves the country; carried to the change-country grid (CountriesData) with the JSON. */
    private String isAvailable;
    /**
     * One general minimum plus one each for pickup, drive-thru, carhop and dine-in, all float. A
     * float keeps about seven significant digits, so 12.5 is held exactly but 0.1 only
     * approximately, which matters when a total is compared to a minimum with < or ==.
     */
    private float minOrderAmount;
    private float minOrderAmountPickup;
    private float minOrderAmountDriveThru;
    private float minCarhopAmount;
    private float minOrderAmountDineIn;
    private String customerCare;
    private String supportEmail;
    /**
     * Payment method ids kept as plain ints. An id never set reads 0, so two unset ids compare
     * equal to each other and to any 0 a caller holds.
     */
    private int cashondelivery;
    private int cardOnDelivery;
    private int payondelivery;
    private int cardpaymentId;
    private int googlePayPaymentId;
    private int decimal;
    private String timezone;
    /**
     * The coordinate pair is two primitive doubles, so an unset pair reads 0.0, 0.0, which is a
     * real point on the map; callers cannot detect absence from the values alone.
     */
    private double defaultLat;
    private double defaultLng;
    private String flagImage;
    private int reorderInterval;
    /**
     * These switches are ints, not booleans, and an unset one reads 0. A caller testing == 1
     * treats absence as off, while a caller testing != 0 treats any other number, such as 2, as
     * on.
     */
    private int enableOneClick;
    private int enableZeroClick;
    private int enableReorder;
    private int enableQRStore;
    /**
     * Kept as a raw Gson JsonObject, so its members are not checked when the config is read. A
     * caller reads them by name, and JsonObject.get returns null for a name that is not there.
     */
    private JsonObject storeQRPopupData;
    /**
     * Constants exposes a getter only for its order-status map, so through this object a caller
     * can reach only the order-status labels. The payment and cart-amount label maps with getters
     * are in CountryConstants.
     */
    private Constants constants;
    /**
     * A boolean switch stored apart from countryGeoFenceCoords. Nothing in this class ties the
     * two, so the coordinate list can be present while this reads false, or absent while it reads
     * true.
     */
    private boolean enableCountryGeoFence;
    private int isVatEnabled;
    private String lottieFileName;
    private LiveTrackLottie liveTrackLottie;
    private int lottieFrequencyInDays;
    /**
     * The start and end are separate longs with no check between them, and their unit is not fixed
     * here. A caller testing whether a moment falls inside the window must use the same unit and
     * handle an end that comes before the start.
     */
    private long eidLottieStartTime;
    private long eidLottieEndTime;
    private CartPurge cartPurge;
    private boolean isShowDeliveryInstructions;
    /**
     * A list kept by reference and null when never filled, so callers check it for null before
     * iterating or showing it.
     */
    private List<String> deliveryInstructions;
    private String specialInstructionPlaceholder;
    private String specialCookingInstrNote;
    private String makeMealTitle;
    private String makeMealMessage;
    private int makeMealStatus;
    private int enableAddOnDrawer;
    private DineInstruction dineInstruction;
    private String carHopInstrPlaceholder;
    private String carHopInstrNode;
    private int isLocationPassEnabled;
    private String buildingNameTextHint;
    private String buildingNameNote;
    private String flatNameTextHint;
    private String flatNameNote;
    private String howToReachTextHint;
    private String menuConfigId;
    private String defaultPickupScreen;
    private boolean isScanEnabledonHome;
    private KioskQrLoginConfig kioskQrLoginConfig;
    private boolean isQrenabledonlocation;
    /**
     * Two country-wide booleans stored apart from the per-type entries in
     * advanceOrderServiceStatus. No method here combines them, so the caller decides how these
     * flags and each entry's isVisible and isEnable interact.
     */
    private boolean isAdvanceOrderVisibility;
    private boolean isAdvanceOrder;
    /**
     * Nothing here stops two entries from having the same type string, so a caller that stops at
     * the first match gets the earliest one in the list.
     */
    private List<AdvanceOrderServiceStatus> advanceOrderServiceStatus;
    private String advanceOrderPrepairationString;
    /**
     * Another raw JsonObject, read member by member by the caller as with storeQRPopupData;
     * nothing in this class looks inside it.
     */
    private JsonObject floating;
    private String reorderPopUpText;
    private LightingPay lightingPay;
    private boolean isEnableLightningPopUp;
    private int addressModesVisibilityOnHome;
    /** The store map of the pickup screens (CountryConfigTask stores its switches). */
    private MapBasedStoreSelection mapBasedStoreSelection;
    /** The order modes of the country (the home's order-mode tabs). */
    private List<AddressTypeConfig> addressType;
    /**
     * Like phnRegex, a pattern kept as text and separate from it. Nothing here says whether a
     * number must match one, both or neither, so the order of those checks belongs to the caller.
     */
    private String numberStartWithRegex;
    private int abTestStatus;
    /**
     * Stored apart from the int abTestStatus above it; no code here links them, so the list may be
     * filled whatever the status reads.
     */
    private List<AbTestConfig> abTestConfig;
    private String countrySchema;
    /**
     * These three int settings are read one by one, with no unit stated and no range check. Each
     * reads 0 when never filled, so a caller that loops up to the retry value makes no attempts on
     * an unset config.
     */
    private int noonpayBspFirestoreTime;
    private int noonpayBspFirestoreRetry;
    private int noonpayBspFirestoreRetryInterval;
    private int isLoyaltyEnabled;
    private GoGreenConfig goGreenConfig;
    private CouponConfig couponConfig;
    private int showSpicyOptions;
    private boolean isEnableDynamicDeliveryText;
    private String deliveryFeeBreakupPlaceholder;
    private String deliveryFeeBreakup;
    private int upsellCategoryId;
    private int homeCategoryId;
    private String integratedSdk;
    private int orderPendingTime;
    private NotificationCenterData notificationCenterData;
    /** The reasons a user can pick when deleting the account. */
    private List<com.torlevex.api.model.deleteaccount.FeedbackKeyArea> deleteAccountKeyAreas;
    /**
     * Declared as the boxed Boolean, unlike the other switches, so it is null when never filled.
     * An if statement that unboxes null throws NullPointerException, so callers use
     * Boolean.TRUE.equals(...) or check for null first.
     */
    private Boolean isEnableApiErrorEvents;
    /**
     * riderTrackingConfig and adpRiderTrackingConfig are two separate tracking models from their
     * own packages; this class neither merges them nor picks one.
     */
    private RiderTrackingConfigModel riderTrackingConfig;
    private AdpRiderTrackingConfigModel adpRiderTrackingConfig;
    private DeliveryPromiseSettings deliveryPromiseSettings;
    /**
     * A long read beside the boolean isAutoBanner; its unit is not fixed here, and it reads 0 when
     * never filled.
     */
    private long bannerTimeInterval;
    private boolean isAutoBanner;
    private OrderEtaMessageConfig orderEtaMessageConfig;
    private SmallOrderFeeTitle smallOrderFeeTitle;
    private BuildingVillaAddressType buildingVillaAddressType;
    private TncConsent tncConsent;
    private int amrStatus;
    private MarketingConsent marketingConsentObject;
    private ThankYouPagePrepTextModel thankYouPagePrepTextModel;
    private int prepTimeRange;
    /**
     * prepTimeOrderMode and fireStoreStatusEnable are string lists. List.contains matches with
     * String.equals, which is exact and case-sensitive, so a mode name must be spelled exactly as
     * stored.
     */
    private List<String> prepTimeOrderMode;
    private List<String> fireStoreStatusEnable;
    private CheckoutPrepTextModel checkoutPrepTextModel;
    private PaymentPrepPopUpText paymentPrepPopUpText;
    private boolean isCdpEnable;
    private TrackConfig trackConfig;
    private LtoDealItemQtyExceed ltoDealItemQtyExceed;
    private LtoDealCartItemsLimitExceed ltoDealCartItemsLimitExceed;
    /** The message shown when a limited-time item can no longer be ordered. */
    private String ltoDealExpired;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFullCountryName() {
        return fullCountryName;
    }

    public void setFullCountryName(String fullCountryName) {
        this.fullCountryName = fullCountryName;
    }

    public String getShortCountryName() {
        return shortCountryName;
    }

    public void setShortCountryName(String shortCountryName) {
        this.shortCountryName = shortCountryName;
    }

    public String getDefaultCCode() {
        return defaultCCode;
    }

    public void setDefaultCCode(String defaultCCode) {
        this.defaultCCode = defaultCCode;
    }

    public String getPhnRegex() {
        return phnRegex;
    }

    public void setPhnRegex(String phnRegex) {
        this.phnRegex = phnRegex;
    }

    public int getPhnLength() {
        return phnLength;
    }

    public void setPhnLength(int phnLength) {
        this.phnLength = phnLength;
    }

    public String getMobilNumberHint() {
        return mobilNumberHint;
    }

    public void setMobilNumberHint(String mobilNumberHint) {
        this.mobilNumberHint = mobilNumberHint;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing points through it changes
     * this object.
     */
    public List<Object> getCountryGeoFenceCoords() {
        return countryGeoFenceCoords;
    }

    /**
     * Stores the caller's list reference as it is, with no copy and no null check, so later
     * changes to that list show here.
     */
    public void setCountryGeoFenceCoords(List<Object> countryGeoFenceCoords) {
        this.countryGeoFenceCoords = countryGeoFenceCoords;
    }

    public String getCountryAr() {
        return countryAr;
    }

    public int getCountrySwitchInterval() {
        return countrySwitchInterval;
    }

    public float getMinOrderAmount() {
        return minOrderAmount;
    }

    public float getMinOrderAmountPickup() {
        return minOrderAmountPickup;
    }

    public float getMinOrderAmountDriveThru() {
        return minOrderAmountDriveThru;
    }

    public float getMinCarhopAmount() {
        return minCarhopAmount;
    }

    public float getMinOrderAmountDineIn() {
        return minOrderAmountDineIn;
    }

    public String getCustomerCare() {
        return customerCare;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public int getCashondelivery() {
        return cashondelivery;
    }

    public int getCardOnDelivery() {
        return cardOnDelivery;
    }

    public int getPayondelivery() {
        return payondelivery;
    }

    public int getCardpaymentId() {
        return cardpaymentId;
    }

    public int getGooglePayPaymentId() {
        return googlePayPaymentId;
    }

    public int getDecimal() {
        return decimal;
    }

    public String getTimezone() {
        return timezone;
    }

    public double getDefaultLat() {
        return defaultLat;
    }

    public double getDefaultLng() {
        return defaultLng;
    }

    public String getFlagImage() {
        return flagImage;
    }

    public int getReorderInterval() {
        return reorderInterval;
    }

    public int getEnableOneClick() {
        return enableOneClick;
    }

    public int getEnableZeroClick() {
        return enableZeroClick;
    }

    public int getEnableReorder() {
        return enableReorder;
    }

    public int getEnableQRStore() {
        return enableQRStore;
    }

    public JsonObject getStoreQRPopupData() {
        return storeQRPopupData;
    }

    /**
     * Null when never filled, so callers check it before calling getOrderStatusHashmap().
     */
    public Constants getConstants() {
        return constants;
    }

    public boolean isEnableCountryGeoFence() {
        return enableCountryGeoFence;
    }

    public int getIsVatEnabled() {
        return isVatEnabled;
    }

    public String getLottieFileName() {
        return lottieFileName;
    }

    public LiveTrackLottie getLiveTrackLottie() {
        return liveTrackLottie;
    }

    public int getLottieFrequencyInDays() {
        return lottieFrequencyInDays;
    }

    public long getEidLottieStartTime() {
        return eidLottieStartTime;
    }

    public long getEidLottieEndTime() {
        return eidLottieEndTime;
    }

    public CartPurge getCartPurge() {
        return cartPurge;
    }

    public boolean isShowDeliveryInstructions() {
        return isShowDeliveryInstructions;
    }

    public List<String> getDeliveryInstructions() {
        return deliveryInstructions;
    }

    public String getSpecialInstructionPlaceholder() {
        return specialInstructionPlaceholder;
    }

    public String getSpecialCookingInstrNote() {
        return specialCookingInstrNote;
    }

    public String getMakeMealTitle() {
        return makeMealTitle;
    }

    public String getMakeMealMessage() {
        return makeMealMessage;
    }

    public int getMakeMealStatus() {
        return makeMealStatus;
    }

    public int getEnableAddOnDrawer() {
        return enableAddOnDrawer;
    }

    public DineInstruction getDineInstruction() {
        return dineInstruction;
    }

    public String getCarHopInstrPlaceholder() {
        return carHopInstrPlaceholder;
    }

    public String getCarHopInstrNode() {
        return carHopInstrNode;
    }

    public int getIsLocationPassEnabled() {
        return isLocationPassEnabled;
    }

    public String getBuildingNameTextHint() {
        return buildingNameTextHint;
    }

    public String getBuildingNameNote() {
        return buildingNameNote;
    }

    public String getFlatNameTextHint() {
        return flatNameTextHint;
    }

    public String getFlatNameNote() {
        return flatNameNote;
    }

    public String getHowToReachTextHint() {
        return howToReachTextHint;
    }

    public String getMenuConfigId() {
        return menuConfigId;
    }

    public String getDefaultPickupScreen() {
        return defaultPickupScreen;
    }

    public boolean isScanEnabledonHome() {
        return isScanEnabledonHome;
    }

    public KioskQrLoginConfig getKioskQrLoginConfig() {
        return kioskQrLoginConfig;
    }

    public boolean isQrenabledonlocation() {
        return isQrenabledonlocation;
    }

    public boolean isAdvanceOrderVisibility() {
        return isAdvanceOrderVisibility;
    }

    public boolean isAdvanceOrder() {
        return isAdvanceOrder;
    }

    public List<AdvanceOrderServiceStatus> getAdvanceOrderServiceStatus() {
        return advanceOrderServiceStatus;
    }

    public String getAdvanceOrderPrepairationString() {
        return advanceOrderPrepairationString;
    }

    public JsonObject getFloating() {
        return floating;
    }

    public String getReorderPopUpText() {
        return reorderPopUpText;
    }

    public LightingPay getLightingPay() {
        return lightingPay;
    }

    public boolean isEnableLightningPopUp() {
        return isEnableLightningPopUp;
    }

    public int getAddressModesVisibilityOnHome() {
        return addressModesVisibilityOnHome;
    }

    public MapBasedStoreSelection getMapBasedStoreSelection() {
        return mapBasedStoreSelection;
    }

    public List<AddressTypeConfig> getAddressType() {
        return addressType;
    }

    public String getNumberStartWithRegex() {
        return numberStartWithRegex;
    }

    public int getAbTestStatus() {
        return abTestStatus;
    }

    public List<AbTestConfig> getAbTestConfig() {
        return abTestConfig;
    }

    public String getCountrySchema() {
        return countrySchema;
    }

    public int getNoonpayBspFirestoreTime() {
        return noonpayBspFirestoreTime;
    }

    public int getNoonpayBspFirestoreRetry() {
        return noonpayBspFirestoreRetry;
    }

    public int getNoonpayBspFirestoreRetryInterval() {
        return noonpayBspFirestoreRetryInterval;
    }

    public int getIsLoyaltyEnabled() {
        return isLoyaltyEnabled;
    }

    public GoGreenConfig getGoGreenConfig() {
        return goGreenConfig;
    }

    public CouponConfig getCouponConfig() {
        return couponConfig;
    }

    public int getShowSpicyOptions() {
        return showSpicyOptions;
    }

    public boolean isEnableDynamicDeliveryText() {
        return isEnableDynamicDeliveryText;
    }

    public String getDeliveryFeeBreakupPlaceholder() {
        return deliveryFeeBreakupPlaceholder;
    }

    public String getDeliveryFeeBreakup() {
        return deliveryFeeBreakup;
    }

    public int getUpsellCategoryId() {
        return upsellCategoryId;
    }

    public int getHomeCategoryId() {
        return homeCategoryId;
    }

    public String getIntegratedSdk() {
        return integratedSdk;
    }

    public int getOrderPendingTime() {
        return orderPendingTime;
    }

    public NotificationCenterData getNotificationCenterData() {
        return notificationCenterData;
    }

    public List<com.torlevex.api.model.deleteaccount.FeedbackKeyArea> getDeleteAccountKeyAreas() {
        return deleteAccountKeyAreas;
    }

    public Boolean getIsEnableApiErrorEvents() {
        return isEnableApiErrorEvents;
    }

    public RiderTrackingConfigModel getRiderTrackingConfig() {
        return riderTrackingConfig;
    }

    public AdpRiderTrackingConfigModel getAdpRiderTrackingConfig() {
        return adpRiderTrackingConfig;
    }

    public DeliveryPromiseSettings getDeliveryPromiseSettings() {
        return deliveryPromiseSettings;
    }

    public long getBannerTimeInterval() {
        return bannerTimeInterval;
    }

    public boolean isAutoBanner() {
        return isAutoBanner;
    }

    public OrderEtaMessageConfig getOrderEtaMessageConfig() {
        return orderEtaMessageConfig;
    }

    public SmallOrderFeeTitle getSmallOrderFeeTitle() {
        return smallOrderFeeTitle;
    }

    public BuildingVillaAddressType getBuildingVillaAddressType() {
        return buildingVillaAddressType;
    }

    public TncConsent getTncConsent() {
        return tncConsent;
    }

    public int getAmrStatus() {
        return amrStatus;
    }

    public MarketingConsent getMarketingConsentObject() {
        return marketingConsentObject;
    }

    public ThankYouPagePrepTextModel getThankYouPagePrepTextModel() {
        return thankYouPagePrepTextModel;
    }

    public int getPrepTimeRange() {
        return prepTimeRange;
    }

    public List<String> getPrepTimeOrderMode() {
        return prepTimeOrderMode;
    }

    public List<String> getFireStoreStatusEnable() {
        return fireStoreStatusEnable;
    }

    public CheckoutPrepTextModel getCheckoutPrepTextModel() {
        return checkoutPrepTextModel;
    }

    public PaymentPrepPopUpText getPaymentPrepPopUpText() {
        return paymentPrepPopUpText;
    }

    public boolean isCdpEnable() {
        return isCdpEnable;
    }

    public TrackConfig getTrackConfig() {
        return trackConfig;
    }

    public LtoDealItemQtyExceed getLtoDealItemQtyExceed() {
        return ltoDealItemQtyExceed;
    }

    public LtoDealCartItemsLimitExceed getLtoDealCartItemsLimitExceed() {
        return ltoDealCartItemsLimitExceed;
    }

    public String getLtoDealExpired() {
        return ltoDealExpired;
    }

    /** The order screen's offer to text the order details: shown while status is on, labelled with text. */
    private NotifyStatus notifyStatus;

    public NotifyStatus getNotifyStatus() {
        return notifyStatus;
    }

    /**
     * Both fields have getters only, so they are filled by reflection. When status is false or
     * unset, getText still returns whatever text is stored.
     */
    public static class NotifyStatus {
        private boolean status;
        private String text;

        public boolean isStatus() {
            return status;
        }

        public String getText() {
            return text;
        }
    }

    /** The lottie played when an order's live tracking starts. */
    public static class LiveTrackLottie {
        private String tickMarkLottie;

        public String getTickMarkLottie() {
            return tickMarkLottie;
        }
    }

    /** When a cart left alone is emptied: after cartPurgeTime, shifted by cartPurgeOffset, while status is on. */
    public static class CartPurge {
        /**
         * Plain ints with no unit stated here. Nothing in this class combines cartPurgeOffset with
         * cartPurgeTime, so the caller applies the offset itself.
         */
        private int cartPurgeTime;
        private int cartPurgeOffset;
        private boolean status;

        public int getCartPurgeTime() {
            return cartPurgeTime;
        }

        public int getCartPurgeOffset() {
            return cartPurgeOffset;
        }

        public boolean isStatus() {
            return status;
        }
    }

    /** Hint and note of the table field of a dine-in order. */
    public static class DineInstruction {
        private String placeholder;
        private String note;

        public String getPlaceholder() {
            return placeholder;
        }

        public String getNote() {
            return note;
        }
    }

    /** Whether the app offers the kiosk QR sign-in. */
    public static class KioskQrLoginConfig {
        private boolean isEnabledOnApp;

        public boolean isEnabledOnApp() {
            return isEnabledOnApp;
        }
    }

    /** The one-tap saved-card payment: its cap, terms, FAQ entry and the pre-payment countdown. */
    public static class LightingPay {
        private boolean lightningPay;
        /**
         * A double cap that reads 0.0 when unset. A caller that allows only amounts at or below
         * the cap therefore rejects every positive amount on an unset config.
         */
        private double lightningPayMaxAmount;
        private int lightningPayFaqId;
        private String lightningPayTerms;
        private int lightningPayPrePaymentTimer;

        public boolean getLightningPay() {
            return lightningPay;
        }

        public double getLightningPayMaxAmount() {
            return lightningPayMaxAmount;
        }

        public int getLightningPayFaqId() {
            return lightningPayFaqId;
        }

        public String getLightningPayTerms() {
            return lightningPayTerms;
        }

        public int getLightningPayPrePaymentTimer() {
            return lightningPayPrePaymentTimer;
        }
    }

    /** Where the notification centre shows: on the home screen and in the side menu. */
    public static class NotificationCenterData {
        private NotificationPlacement home;
        private NotificationPlacement sideBar;

        public NotificationPlacement getHome() {
            return home;
        }

        public NotificationPlacement getSideBar() {
            return sideBar;
        }
    }

    /** enabled comes as a boolean, or as a number (1 = on). */
    public static class NotificationPlacement {
        private Object enabled;

        /**
         * Returns the raw Object, which may be a Boolean or a Number. Callers test it with
         * instanceof before use, and for a Number compare intValue() == 1 so that 1 and 1.0 both
         * count as on.
         */
        public Object getEnabled() {
            return enabled;
        }
    }

    /** The checkout preparation-time texts and the timer lottie. */
    public static class CheckoutPrepTextModel {
        private String timeLottieImageUrl;

        public String getTimeLottieImageUrl() {
            return timeLottieImageUrl;
        }
    }

    /** How many of one limited-time item a cart may hold, and the message when it is exceeded. */
    public static class LtoDealItemQtyExceed {
        /**
         * An int limit that reads 0 when never filled. The message comes as two strings, en and
         * ar, and the caller picks one by language because no method here chooses.
         */
        private int ltoItemLimit;
        private String en;
        private String ar;

        public int getLtoItemLimit() {
            return ltoItemLimit;
        }

        public String getEn() {
            return en;
        }

        public String getAr() {
            return ar;
        }
    }

    /** How many limited-time items a cart may hold in all, and the message when it is exceeded. */
    public static class LtoDealCartItemsLimitExceed {
        /**
         * If a caller rejects once the count goes above this value, a limit of 3 lets a cart hold
         * 3 such items and refuses the 4th, while an unset limit of 0 refuses the first.
         */
        private int ltoCartLimit;
        private String en;
        private String ar;

        public int getLtoCartLimit() {
            return ltoCartLimit;
        }

        public String getEn() {
            return en;
        }

        public String getAr() {
            return ar;
        }
    }
}

/*
 * Binds one cart entry (a CartTable) into a list row: title, image, price with any discount,
 * description and add-ons, spicy option chips, an expandable details area and a limited-offer
 * countdown. The constructor wires each tap to CartItemListener. bindCartItem either redraws the
 * whole row or, when a payload list is passed, only redraws the parts named by its integer change
 * codes. The cartItem field is set at the start of each bind and is then read by bindPrice,
 * showLtoExpiredText and logItemQuantity, so those need a bound item. Whether details are open
 * comes from cartItem.isShowDetails on a full bind and from codes 8 and 9 on a partial one.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.home.menu.cart.CartConstants.CartItemAvailability;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.flexbox.FlexboxLayout;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.CustomizationDetailData;
import com.torlevex.api.model.cartModel.SpicyConfigData;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;

import io.reactivex.internal.functions.Functions;

import java.util.Date;
import java.util.List;

import lib.common.shared.support.core.internal.HomeDataRepository;
import lib.common.shared.support.core.internal.TimeUtils;
import lib.common.shared.support.core.internal.PositionFormatter;
import lib.common.shared.support.core.internal.ErrorConsumer;
import androidx.core.content.ContextCompat;

import com.torlevex.api.utils.AppTimerTask;
import lib.common.shared.support.core.internal.AppResources;

import lib.common.shared.support.core.internal.RetryClickListener;
import lib.common.shared.support.core.internal.CartActionHandler2;

import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.TextFormatUtils;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableMap;

/**
 * Row holder for the cart list, layered on CartMenuItemViewHolder; views are injected by
 * ButterKnife from the R.id values on each field.
 */
public class CommonMenuCartViewHolder extends CartMenuItemViewHolder {

    /**
     * Compared against stepCount in a full bind: 0 gives the container the top-cornered drawable,
     * and any other value gives it a plain white background.
     */
    public static final int VIEW_TYPE_DEFAULT = 0;

    /**
     * Receives every tap and the limited-offer expiry events from this row; the same object is
     * also stored in the inherited itemListener.
     */
    public final CartItemListener listener;
    @BindView(R.id.cl_cart_container)
    ConstraintLayout clCartContainer;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.iv_delete)
    AppCompatImageView ivDelete;
    @BindView(R.id.iv_product_image)
    AppCompatImageView ivProductImage;
    @BindView(R.id.tv_Lto_tag)
    protected AppCompatTextView tvLTOTag;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_description)
    AppCompatTextView tvDescription;
    @BindView(R.id.tv_text)
    AppCompatTextView tvText;
    @BindView(R.id.tv_add_ons)
    AppCompatTextView tvAddOns;
    @BindView(R.id.tv_text2)
    AppCompatTextView tvText2;

    @BindView(R.id.tv_latest_price)
    AppCompatTextView tvLatestPrice;
    @BindView(R.id.tv_orignal_price)
    AppCompatTextView tvOrignalPrice;

    @BindView(R.id.tv_selected_bev)
    AppCompatTextView tvSelectedBev;
    @BindView(R.id.tv_upgrade)
    AppCompatTextView tvUpgrade;
    @BindView(R.id.tv_add_to_cart)
    CartStepperView tvAddToCart;

    @BindView(R.id.tv_details_label)
    AppCompatTextView tvDetailsLabel;
    @BindView(R.id.ll_details)
    LinearLayout llDetailsLabel;
    @BindView(R.id.iv_details)
    AppCompatImageView ivDetails;
    @BindView(R.id.iv_loyalty_ribbon)
    AppCompatImageView ivLoyaltyRibbon;

    @BindView(R.id.tv_discount_ribbon)
    AppCompatTextView tvDiscountRibbon;

    @BindView(R.id.ll_spicy_container)
    FlexboxLayout llSpicyContainer;

    @BindView(R.id.ll_tv_text)
    LinearLayout llTvText;
    @BindView(R.id.tv_timer)
    protected Chronometer tvTimer;
    @BindView(R.id.tv_timer_txt)
    protected AppCompatTextView tvTimerText;
    @BindView(R.id.fl_timer)
    protected FrameLayout flTimer;

    /**
     * Null until the first bindCartItem call. bindPrice and showLtoExpiredText dereference it
     * without a check, so they must only run after a bind; logItemQuantity does check for null.
     */
    public CartTable cartItem;

    /**
     * Listeners read getAdapterPosition when the tap happens, not when the holder is built, so
     * they stay correct after the list shifts or the holder is recycled.
     */
    public CommonMenuCartViewHolder(View itemView, CartItemListener listener) {
        super(itemView);
        itemListener = listener;
        ButterKnife.bind(this, itemView);

        // The "not available" line takes its own taps, so they do not reach the row.
        super.tvText.setOnClickListener(v -> { });
        ButterKnife.bind(this, itemView);
        // The ribbon text is read once, when the holder is built. If the stored value is empty,
        // the ribbon keeps whatever text its layout gives it.
        String discountRibbonString = PrefManager.getInstance().getDiscountRibbonText();
        if (!TextFormatUtils.isEmpty(discountRibbonString)) {
            tvDiscountRibbon.setText(discountRibbonString);
        }
        this.listener = listener;
        // A tap on the whole row and a tap on the product image both go to onPlaceholderClicked.
        itemView.setOnClickListener(v -> listener.onPlaceholderClicked());
        // Add-ons start hidden; only expandDetails shows them, and only when they have text.
        tvAddOns.setVisibility(View.GONE);
        tvDetailsLabel.setOnClickListener(v -> listener.toggleDetails(getAdapterPosition()));
        ivDetails.setOnClickListener(new RetryClickListener(1, this, listener));
        ivProductImage.setOnClickListener(v -> listener.onPlaceholderClicked());
        tvUpgrade.setOnClickListener(v -> listener.onItemInfoRequested(getAdapterPosition()));
    }

    @Override
    public final void bindCartItem(int stepCount, CartTable cartItem, List objects) {

        this.cartItem = cartItem;
        // Availability is applied first on every bind, full or partial, so the "not available"
        // state is right before any other view changes.
        updateAvailability(cartItem.isNotAvailable() ? CartItemAvailability.NOT_AVAILABLE : CartItemAvailability.AVAILABLE, this.cartItem);
        List<CustomizationDetailData> customizationDetailDataList = null;
        String customizationDetailDataListStr = cartItem.getTempCustomizationData();
        if (!TextFormatUtils.isEmpty(customizationDetailDataListStr)) {
            // The list stays null when no customization string is stored. Every helper below
            // treats null the same as an empty list.
            customizationDetailDataList = JSONObjectDecryptHelper.getInstance().getCustomizationDetailData(customizationDetailDataListStr);
        }
        AppResources.LocalizationHelper localizationHelper = AppResources.localizationHelper;
        // A payload holds the change codes of a partial rebind
        if (objects != null && objects.size() > 0 && objects.get(0) instanceof List && objects.get(0) != null) {
            // Each code is checked on its own, so one payload can carry several. For example, [1,
            // 3] sets the stepper quantity and then runs bindPrice twice. Codes 8 and 9 are
            // exclusive: if both are present, 8 wins and the details expand.
            List action = (List) objects.get(0);
            if (action.contains(6)) {
                tvTitle.setText(cartItem.getName());
            }
            // The price views are hidden while the item is unavailable and shown again once it is
            // back.
            if (action.contains(5)) {
                updateAvailability(cartItem.isNotAvailable() ? CartItemAvailability.NOT_AVAILABLE : CartItemAvailability.AVAILABLE, cartItem);
                if (cartItem.isNotAvailable()) {
                    tvLatestPrice.setVisibility(View.GONE);
                    tvOrignalPrice.setVisibility(View.GONE);
                } else {
                    tvLatestPrice.setVisibility(View.VISIBLE);
                    tvOrignalPrice.setVisibility(View.VISIBLE);
                }
            }
            // A quantity change also redraws the price, because the shown price is unit price
            // times quantity.
            if (action.contains(1)) {
                tvAddToCart.setQuantity(cartItem.getQuantity());
                tvAddToCart.setEmptyDialogEnabled(true);
                tvAddToCart.setProductImage(cartItem.getImage());
                bindPrice();
            }

            if (action.contains(2)) {
                bindDescription(cartItem, customizationDetailDataList);
                bindSpicyOptions(llSpicyContainer, cartItem);
            }
            if (action.contains(3)) {
                bindPrice();
            }
            if (action.contains(8)) {
                expandDetails(cartItem, customizationDetailDataList);
            } else if (action.contains(9)) {
                collapseDetails();
            }
            // The ribbon state is worked out again on every partial rebind, whatever codes were
            // sent. It shows only when the loyalty coupon status is 0 and either the ribbon flag
            // is set or the item is a discount item.
            if (cartItem.getLoyaltyCouponStatus() == 0 && (cartItem.isDiscountRibbon() || cartItem.getIsDiscountItem() == 1)) {
                tvDiscountRibbon.setVisibility(View.VISIBLE);
            } else {
                tvDiscountRibbon.setVisibility(View.GONE);
            }
        } else {
            // The full-bind path resets every part of the row, so nothing from an earlier item
            // survives recycling.
            if (stepCount != VIEW_TYPE_DEFAULT) {
                clCartContainer.setBackground(ContextCompat.getDrawable(clCartContainer.getContext(), R.color.white));
            } else {
                clCartContainer.setBackground(ContextCompat.getDrawable(clCartContainer.getContext(), R.drawable.shape_rectangle_top_cornered));
            }
            // This must come before the product-type check further down, which reads the
            // description text that bindDescription sets here.
            bindDescription(cartItem, customizationDetailDataList);
            bindSpicyOptions(llSpicyContainer, cartItem);
            tvTitle.setText(cartItem.getName());
            bindPrice();
            tvAddToCart.setQuantity(cartItem.getQuantity());
            tvAddToCart.setEmptyDialogEnabled(true);
            tvAddToCart.setProductImage(cartItem.getImage());
            // The image is cached and scaled with mode 1. The same placeholder drawable is used
            // while loading and when loading fails.
            GlideWrapper.Builder builder = new GlideWrapper.Builder();
            builder.imageUrl = (cartItem.getImage());
            builder.thumbnailUrl =(cartItem.getImage());
            builder.placeholder = (ContextCompat.getDrawable(localizationHelper.getInstance(App.context).context, R.drawable.placeholder_bg));
            builder.errorDrawable = (ContextCompat.getDrawable(localizationHelper.getInstance(App.context).context, R.drawable.placeholder_bg));
            builder.cacheEnabled = (true);
            builder.scaleType = (1);
            builder.into(ivProductImage);
            if (cartItem.getLoyaltyCouponStatus() == 0 && (cartItem.isDiscountRibbon() || cartItem.getIsDiscountItem() == 1)) {
                tvDiscountRibbon.setVisibility(View.VISIBLE);
            } else {
                tvDiscountRibbon.setVisibility(View.GONE);
            }
            // getProductTypeId must be non-null, because equalsIgnoreCase is called on it here and
            // in the helpers.
            if (cartItem.getProductTypeId().equalsIgnoreCase("configurable")) {
                // A configurable item shows its first customization subtitle, plus the details
                // toggle, only when that subtitle is non-empty; otherwise its details are
                // collapsed.
                if (customizationDetailDataList != null && customizationDetailDataList.size() > 0 && !TextFormatUtils.isEmpty(customizationDetailDataList.get(0).getSubTitle())) {
                    tvSelectedBev.setText(customizationDetailDataList.get(0).getSubTitle());
                    tvSelectedBev.setClickable(false);
                    tvSelectedBev.setVisibility(View.VISIBLE);
                    llDetailsLabel.setVisibility(View.VISIBLE);
                    ivDetails.setVisibility(View.VISIBLE);
                } else {
                    if (!cartItem.isShowDetails()){
                        tvSelectedBev.setVisibility(View.GONE);
                    }
                    collapseDetails();
                }
            } else {
                // INVISIBLE, unlike GONE, hides the details toggle but keeps its layout space, so
                // the rest of the row does not shift.
                if (cartItem.getProductTypeId().equalsIgnoreCase("simple") || TextFormatUtils.isEmpty(tvDescription.getText())) {
                    llDetailsLabel.setVisibility(View.INVISIBLE);
                    ivDetails.setVisibility(View.INVISIBLE);
                } else {
                    llDetailsLabel.setVisibility(View.VISIBLE);
                    ivDetails.setVisibility(View.VISIBLE);
                }
            }
            if (cartItem.isNotAvailable()) {
                tvLatestPrice.setVisibility(View.GONE);
                tvOrignalPrice.setVisibility(View.GONE);
            } else {
                tvLatestPrice.setVisibility(View.VISIBLE);
                tvOrignalPrice.setVisibility(View.VISIBLE);
            }
            // Each item keeps its own open or closed state in isShowDetails, so a recycled holder
            // restores the state of the item it now shows.
            if (cartItem.isShowDetails()) {
                expandDetails(cartItem, customizationDetailDataList);
            } else {
                collapseDetails();
            }
        }
        // This offer block runs after both the full and the partial path. It hides the loyalty
        // ribbon and the upgrade label, overriding what bindPrice set for a limited-offer item.
        if (cartItem.getLimitedOffer() == 1) {
            tvLTOTag.setVisibility(View.VISIBLE);
            flTimer.setVisibility(View.VISIBLE);
            ivLoyaltyRibbon.setVisibility(View.GONE);
            tvUpgrade.setVisibility(View.GONE);

            // A positive AppTimerTask.serverTime is the gate for trusting the offer window; when
            // it is zero or less, the offer is treated as expired and the timer shows underscores
            // instead of digits.
            if (AppTimerTask.serverTime > 0
                    && TimeUtils.isOfferActive(cartItem)) {
                long diff;
                Date currentDateTime;
                Date destDateTime;
                CartTable item = cartItem;
                try {
                    // diff is the offer end minus the current time, in milliseconds. For example,
                    // an end of 10:30:00 and a time of 10:00:00 give 1,800,000, so the countdown
                    // base is 30 minutes past elapsedRealtime and the chronometer counts down from
                    // 30:00.
                    destDateTime = TimeUtils.parseDate(item.getTo());
                    currentDateTime = TimeUtils.parseDate(TimeUtils.getCurrentDateTime());
                    diff = (destDateTime.getTime() - currentDateTime.getTime());
                    tvTimer.setCountDown(true);
                    tvTimer.setBase(SystemClock.elapsedRealtime() + diff);
                    tvTimer.start();
                    // The tick listener is attached after start and receives this holder.
                    tvTimer.setOnChronometerTickListener(new MenuCartTimerTickListener(this));
                } catch (Exception e) {
                    flTimer.setVisibility(View.GONE);
                }

            } else if (AppTimerTask.serverTime > 0
                    && !TimeUtils.isOfferActive(cartItem)) {
                flTimer.setVisibility(View.GONE);
                tvTimerText.setText((localizationHelper.getInstance(App.context)).getString(R.string.ends_in)+" 0"+(localizationHelper.getInstance(App.context)).getString(R.string.hour)+"  0"+(localizationHelper.getInstance(App.context)).getString(R.string.minute)+"  0"+(localizationHelper.getInstance(App.context)).getString(R.string.second));
                showLtoExpiredText();
                listener.onLtoExpired();
            } else {
                tvTimerText.setText((localizationHelper.getInstance(App.context)).getString(R.string.ends_in)+" _"+(localizationHelper.getInstance(App.context)).getString(R.string.hour)+"  _"+(localizationHelper.getInstance(App.context)).getString(R.string.minute)+"  _"+(localizationHelper.getInstance(App.context)).getString(R.string.second));
                showLtoExpiredText();
                listener.onLtoExpired();
            }

        } else {
            tvLTOTag.setVisibility(View.GONE);
            flTimer.setVisibility(View.GONE);
        }


    }

    /**
     * Analytics only: it reports limited-offer items that still have a quantity, with the line
     * total as price × quantity (for example 12.5 × 2 gives 25.0). Any exception is swallowed, so
     * logging never stops the bind that called it.
     */
    public final void logItemQuantity() {
        if (cartItem != null) {
            try {
                if (cartItem.getLimitedOffer() == 1) {
                    if (cartItem.getQuantity() > 0) {
                        AnalyticsTracker3.INSTANCE.trackLtoItemNotAvailable("CartScreen", "ID:" + cartItem.getId() + ", Qty:" + cartItem.getQuantity() + ", Price:" + (cartItem.getSellingPrice() * cartItem.getQuantity()), TimeUtils.getCurrentTimestamp());
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Simple and configurable items take the first customization entry's description. Other types,
     * such as bundles, use either the default product's description or the first line built by
     * TextFormatUtils.customizationDetails, and also fill the add-ons text. Empty or missing data
     * clears the views, so text from a recycled row does not linger.
     */
    public final void bindDescription(CartTable cartItem, List<CustomizationDetailData> customizationDetailDataList) {
        if (cartItem.getProductTypeId().equalsIgnoreCase("simple") || cartItem.getProductTypeId().equalsIgnoreCase("configurable")) {
            if (customizationDetailDataList != null && customizationDetailDataList.size() > 0 && !TextFormatUtils.isEmpty(customizationDetailDataList.get(0).getDesc())) {
                tvDescription.setText(customizationDetailDataList.get(0).getDesc());
            } else {
                tvDescription.setText(null);
            }
        } else {
            if (customizationDetailDataList != null && customizationDetailDataList.size() > 0) {
                if (cartItem.isDefaultProduct()) {
                    // For a default product, the description is set even when it is empty or null.
                    tvDescription.setText(customizationDetailDataList.get(0).getDesc());
                } else {
                    // The first line is set when non-empty; otherwise the description is
                    // cleared so a recycled holder shows no older text.
                    if (!TextFormatUtils.isEmpty(TextFormatUtils.customizationDetails(customizationDetailDataList, true)[0])) {
                        tvDescription.setText(TextFormatUtils.customizationDetails(customizationDetailDataList, true)[0]);
                    } else {
                        tvDescription.setText(null);
                    }
                }

                if (!TextFormatUtils.isEmpty(TextFormatUtils.addOnsText(customizationDetailDataList))) {
                    tvAddOns.setText(TextFormatUtils.addOnsText(customizationDetailDataList));
                } else {
                    tvAddOns.setText(null);
                }
            } else {
                tvDescription.setText(null);
                tvAddOns.setText(null);
            }
        }
        // && binds tighter than ||, so each product type is paired with its own empty-description
        // check. The toggle is hidden only for simple, bundle or bundle_group items with no
        // description; for configurable and other types it is shown.
        if (cartItem.getProductTypeId().equalsIgnoreCase("simple") && TextFormatUtils.isEmpty(tvDescription.getText()) ||
                cartItem.getProductTypeId().equalsIgnoreCase("bundle") && TextFormatUtils.isEmpty(tvDescription.getText()) || cartItem.getProductTypeId().equalsIgnoreCase("bundle_group") && TextFormatUtils.isEmpty(tvDescription.getText())) {
            llDetailsLabel.setVisibility(View.INVISIBLE);
            ivDetails.setVisibility(View.INVISIBLE);
        } else {
            llDetailsLabel.setVisibility(View.VISIBLE);
            ivDetails.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The line total is selling price × quantity. For a discount item, the latest price is the
     * total minus the discount, and the original total is shown beside it. For example, price 10
     * and quantity 3 with a discount of 30 give 0, so the "free" text shows; with a discount of 5,
     * the text shows 25. The store id is passed as the second format argument.
     */
    public final void bindPrice() {
        float itemPrice = cartItem.getSellingPrice() * cartItem.getQuantity();
        if (cartItem.getIsDiscountItem() == 1) {
            tvLatestPrice.setTextColor(ContextCompat.getColor(AppResources.localizationHelper.getInstance(App.context).context, R.color.colorDeliverStatusText));
            if (itemPrice - cartItem.getDiscount() <= 0) {
                PositionFormatter.setLocalizedText(AppResources.localizationHelper, App.context, R.string.free, tvLatestPrice);
            } else {
                tvLatestPrice.setText(String.format(AppResources.localizationHelper.getInstance(App.context).getString(R.string.txt_product_price), TextFormatUtils.formatDecimal(itemPrice - cartItem.getDiscount()), HomeDataRepository.getStoreId()));
            }
            tvOrignalPrice.setText(String.format(AppResources.localizationHelper.getInstance(App.context).getString(R.string.txt_product_price), TextFormatUtils.formatDecimal(itemPrice), HomeDataRepository.getStoreId()) + " ");
            tvOrignalPrice.setVisibility(View.VISIBLE);
            // The loyalty ribbon follows coupon status 1 alone. The upgrade label needs that
            // status and a bundle or bundle_group type as well.
            if (cartItem.getLoyaltyCouponStatus() == 1) {
                ivLoyaltyRibbon.setVisibility(View.VISIBLE);
            } else {
                ivLoyaltyRibbon.setVisibility(View.GONE);
            }
            if (cartItem.getLoyaltyCouponStatus() == 1 && (cartItem.getProductTypeId().equalsIgnoreCase("bundle") || cartItem.getProductTypeId().equalsIgnoreCase("bundle_group"))) {
                tvUpgrade.setVisibility(View.VISIBLE);
            } else {
                tvUpgrade.setVisibility(View.GONE);
            }
            // The language check is an exact, case-sensitive match on "Ar"; any other value gets
            // the default ribbon image.
            if (PrefManager.getInstance().getLanguage().equals("Ar")){
                ivLoyaltyRibbon.setImageResource(R.drawable.ic_loyalty_ribbon_ar);
            }else {
                ivLoyaltyRibbon.setImageResource(R.drawable.ic_loyalty_ribbon);
            }
        } else {
            // The non-discount branch clears the original price and resets the color, ribbon and
            // upgrade label, because a recycled holder may still show a previous discount item's
            // state.
            tvLatestPrice.setText(String.format(AppResources.localizationHelper.getInstance(App.context).getString(R.string.txt_product_price), TextFormatUtils.formatDecimal(itemPrice), HomeDataRepository.getStoreId()));
            tvLatestPrice.setTextColor(ContextCompat.getColor(AppResources.localizationHelper.getInstance(App.context).context, R.color.black));
            tvOrignalPrice.setText("");
            ivLoyaltyRibbon.setVisibility(View.GONE);
            tvUpgrade.setVisibility(View.GONE);
        }
    }

    /**
     * A rotation of 0 here and 180 in collapseDetails marks the toggle icon as open or closed.
     * Add-on visibility follows whatever text bindDescription left, except for configurable items,
     * which clear it first so add-ons never show for them.
     */
    public final void expandDetails(CartTable cartItem, List<CustomizationDetailData> customizationDetailDataList) {
        ivDetails.setRotation(0);
        tvDescription.setVisibility(View.VISIBLE);
        if (cartItem.getProductTypeId().equalsIgnoreCase("simple")) {
            tvSelectedBev.setVisibility(View.GONE);
        } else if (cartItem.getProductTypeId().equalsIgnoreCase("configurable")) {
            if (customizationDetailDataList != null && customizationDetailDataList.size() > 0) {
                // For configurable items, the subtitle is shown here even when it is empty; the
                // full bind only shows it when it is non-empty.
                tvSelectedBev.setText(customizationDetailDataList.get(0).getSubTitle());
                tvSelectedBev.setClickable(false);
                tvSelectedBev.setVisibility(View.VISIBLE);
            } else {
                tvSelectedBev.setVisibility(View.GONE);
            }
            tvAddOns.setText(null);
        }
        if (!TextFormatUtils.isEmpty(tvAddOns.getText())) {
            tvAddOns.setVisibility(View.VISIBLE);
        } else {
            tvAddOns.setVisibility(View.GONE);
        }
    }

    /**
     * The details toggle uses this both as the closed state and to reset a recycled row.
     */
    public final void collapseDetails() {
        tvDescription.setVisibility(View.GONE);
        tvSelectedBev.setVisibility(View.GONE);
        tvAddOns.setVisibility(View.GONE);
        ivDetails.setRotation(180);
    }

    /**
     * Chips appear only for bundle and bundle_group items, and only while the SHOW_SPICY_OPTIONS
     * preference is 1, which is also its default. The first spicy config entry must have at least
     * one option; otherwise the container is hidden.
     */
    public final void bindSpicyOptions(FlexboxLayout flSpicyContainer, CartTable cartTable) {
        if (cartTable.getProductTypeId().equalsIgnoreCase("bundle") || cartTable.getProductTypeId().equalsIgnoreCase("bundle_group")) {
            int showSpicyConf = PrefManager.getInstance().preferences.getInt("SHOW_SPICY_OPTIONS", 1);

            if (showSpicyConf == 1) {
                List<SpicyConfigData> spicyConfigDataList = JSONObjectDecryptHelper.getInstance().getSpicyConfigData(cartTable.getMiniSteps());
                if (spicyConfigDataList != null && !spicyConfigDataList.isEmpty() && spicyConfigDataList.get(0) != null && spicyConfigDataList.get(0).getmSpicyConfigOptions() != null && spicyConfigDataList.get(0).getmSpicyConfigOptions().size() > 0) {
                    // The old chips are removed before new ones are added, so rebinding or
                    // recycling does not leave duplicates.
                    flSpicyContainer.removeAllViews();
                    flSpicyContainer.setVisibility(View.VISIBLE);
                    // Nothing here sets a scheduler, so fromIterable emits on the calling thread
                    // during subscribe, and the chips are in place before this method returns.
                    Observable spicyOptions = Observable.fromIterable(spicyConfigDataList.get(0).getmSpicyConfigOptions());
                    CartActionHandler2 optionMapper = new CartActionHandler2(0, this, flSpicyContainer);
                    // The mapper adds each option's chip to the container; nothing is left to do per chip.
                    new ObservableMap<>(spicyOptions, optionMapper).subscribe(Functions.emptyConsumer(), new ErrorConsumer(3), Functions.EMPTY_ACTION);
                } else {
                    flSpicyContainer.setVisibility(View.GONE);
                }
            } else {
                flSpicyContainer.setVisibility(View.GONE);
            }

        } else {
            flSpicyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The country-specific expiry text is set only for limited-offer items, but the message line
     * is shown for every caller, and the quantity is logged afterwards. The text comes from the
     * country that matches the stored country code.
     */
    public final void showLtoExpiredText() {
        if (cartItem.getLimitedOffer() == 1) {
            String ltoDealExpired = CheckoutUtils.INSTANCE.findCountryByCode(PrefManager.getInstance().getCountryCode()).getLtoDealExpired();
            tvText2.setText(ltoDealExpired);
        }
        tvText2.setVisibility(View.VISIBLE);
        llTvText.setVisibility(View.VISIBLE);
        logItemQuantity();
    }
}

/*
 * Binds one menu product into a RecyclerView row: title, image, price, description or
 * customization summary, favorite state, cart quantity, limited-time-offer tag and countdown, and
 * a loyalty bonus label. The constructor binds the views, works out how many characters fit on one
 * description line, and wires every click, touch and quantity listener to the shared
 * MenuActionListener once per holder. bindProduct has two paths. If the payload's first element is
 * a list of change codes, it refreshes only the parts those codes name; otherwise it rebinds the
 * whole row. Both paths end by setting the edit containers and the fade-over overlay from the
 * visibilities left behind.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.SeeMoreTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.pelrolia.sdk.domain.model.config.ActiveCampaignsData;
import com.pelrolia.sdk.domain.model.config.Types;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductTableDbDto;
import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.common.shared.support.core.internal.AddToCartHandler;
import lib.common.shared.support.core.internal.AddonDialogPresenter;
import lib.common.shared.support.core.internal.AppResources;
import io.reactivex.schedulers.Schedulers;
import lib.common.shared.support.core.internal.CheckoutManager;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ClickAction;
import lib.common.shared.support.core.internal.MenuFavoriteClickListener;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.ErrorConsumer;
import lib.common.shared.support.core.internal.PositionFormatter;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.TimeUtils;
import lib.common.shared.support.core.internal.ViewUtils;

/**
 * Shared bindings test for CommonMenuViewHolder with instanceof, so that subclass's customize and
 * add-on views are switched here too.
 */
public class MenuViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_fav)
    AppCompatCheckBox ivFav;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    @BindView(R.id.tv_description)
    AppCompatTextView tvDescription;

    @BindView(R.id.tv_Lto_tag)
    protected AppCompatTextView tvLTOTag;

    @BindView(R.id.tv_timer)
    protected Chronometer tvTimer;

    @BindView(R.id.tv_previous)
    AppCompatTextView tvPrevious;

    @BindView(R.id.tv_orignal_price)
    AppCompatTextView tvOrignalPrice;

    @BindView(R.id.tv_latest_price)
    AppCompatTextView tvLatestPrice;

    @BindView(R.id.iv_item_image)
    AppCompatImageView ivItemImage;

    @BindView(R.id.tv_customization)
    TextView tvCustomization;

    @BindView(R.id.tv_discount)
    AppCompatTextView tvDiscount;

    @BindView(R.id.tv_add_to_cart)
    AddToCartView tvAddToCart;

    @BindView(R.id.v_header_one)
    View vHeaderOne;

    @BindView(R.id.v_header_two)
    View vheaderTwo;

    @BindView(R.id.tv_category)
    AppCompatTextView tvCategory;

    @BindView(R.id.fl_offer_not_available)
    protected FrameLayout offerNotAvailable;

    @BindView(R.id.tv_text)
    protected AppCompatTextView tvOfferNotAvailable;

    @BindView(R.id.v_fade_over)
    View vFadeOver;

    @BindView(R.id.tv_beverages_description)
    SeeMoreTextView tvBevDescription;

    @BindView(R.id.ll_edit)
    LinearLayout llEditContainer;

    @BindView(R.id.fl_timer)
    protected FrameLayout flTimer;

    @BindView(R.id.tv_timer_txt)
    protected AppCompatTextView tvTimerText;

    @BindView(R.id.ll_customize_edit)
    LinearLayout llCustumizationEditContainer;

    @BindView(R.id.tv_dots)
    AppCompatTextView tvdots;

    @BindView(R.id.ll_spicy_container)
    FlexboxLayout llSpicyContainer;

    @BindView(R.id.tv_reward_offer)
    protected AppCompatTextView tvRewardOffer;

    /**
     * Average number of description characters that fit on one line, fixed at construction; twice
     * this value is the two-line limit used for truncation, the edit container and the dots.
     */
    public final int maxCharsPerLine;

    public final MenuActionListener listener;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Read only in the constructor, so every bind of this holder uses the campaign list as it was
     * when the holder was created.
     */
    public ArrayList<ActiveCampaignsData> activeCampaigns = new ArrayList<>();

    /**
     * Loaded once and reused; updateFavorite starts it for favorites and clears it otherwise.
     */
    public final Animation heartbeatAnimation;

    public MenuViewHolder(@NonNull View itemView, final MenuActionListener listener) {
        super(itemView);
        // Must run before any bound field is touched; every following line dereferences a bound
        // view.
        ButterKnife.bind(this, itemView);
        tvAddToCart.setListener(listener);
        // The width of a single "a" in the description paint stands in for the average character
        // width.
        int charWidth = (int) tvDescription.getPaint().measureText("a", 0, 1);
        // Screen width minus 160dp, divided by the character width. Example: a 1080 px screen at
        // density 3 gives 1080 - 480 = 600 px; with 20 px per character that is 30 characters, so
        // the two-line limit is 60.
        maxCharsPerLine = (App.context.getResources().getDisplayMetrics().widthPixels - ViewUtils.dpToPx(160, App.context)) / charWidth;
        // The beverage description is cut after two lines' worth of characters.
        tvBevDescription.setTextMaxLength(maxCharsPerLine * 2);
        ivFav.setOnClickListener(new MenuFavoriteClickListener(2, this, listener));
        heartbeatAnimation = AnimationUtils.loadAnimation(ivFav.getContext(), R.anim.heartbeat);

        itemView.setOnTouchListener(new HighlightClearTouchListener(listener));

        vFadeOver.setOnClickListener(new FadeOverClickListener(listener, 2));
        tvAddToCart.setAddonDialogListener(new AddonDialogPresenter(this, listener, itemView));

        tvAddToCart.setLtoMinMaxHandlerListener(new LtoMinMaxListener(this, listener));

        tvAddToCart.setCustomizeNavigationListener(new AddToCartHandler(this, listener));

        this.listener = listener;

        llEditContainer.setOnClickListener(new EditClickListener(1, this, listener));
        llCustumizationEditContainer.setOnClickListener(new ClickAction(2, this, listener));
        // Quantity changes from the add-to-cart view are subscribed on the io scheduler but
        // delivered on the main thread, because QuantityChangeListener touches views; errors go to
        // ErrorConsumer.
        tvAddToCart.getQuantityObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuantityChangeListener(this, listener, itemView),
                        new ErrorConsumer(2), Functions.EMPTY_ACTION);
        activeCampaigns = LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getActiveCampaignsData();

    }

    /**
     * payload is the adapter's partial-update list; when its first element is a List of integer
     * codes, only those parts are rebound. fadeOverId -1 hides the overlay on every row; any other
     * id shows it on every row except the product with that id.
     */
    public void bindProduct(ProductUiDto product, List list, int langChangeFlag, int fadeOverId, List<ProductUiDto> categoryHeaders, HashMap<String, ProductTableDbDto> productTables) {
        ProductDbDto productDbDto = product.getProductDbDto();
        CustomizationTable customizationTable = product.getCustomizationTable();
        tvAddToCart.setProductDbDto(productDbDto);

        // Reset first because recycled rows may carry it visible; both branches below hide it
        // again.
        llSpicyContainer.setVisibility(View.GONE);
        // Limited-time products get the "not available" overlay text with a tappable sub-phrase,
        // whatever bind path follows.
        if (productDbDto.getLimitedOffer() == 1) {
            try {

                String fulltext = AppResources.localizationHelper.get(App.context).getString(R.string.txt_lto_item_expire);
                String subText = AppResources.localizationHelper.get(App.context).getString(R.string.click_here);
                // If the localized full text does not contain the sub-phrase, indexOf returns -1
                // and setSpan throws; the catch then leaves the earlier overlay text in place.
                int startIndex = fulltext.indexOf(subText);
                int endIndex = startIndex + subText.length();
                SpannableString ss = new SpannableString(fulltext);
                ClickableSpan clickableSpan = new LtoExpiryClickSpan(this, productDbDto, product);
                ss.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(AppResources.localizationHelper.get(App.context).context, R.color.menu_bg_elevation));
                ss.setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOfferNotAvailable.setText(ss);
                // Without LinkMovementMethod the ClickableSpan would not receive taps.
                tvOfferNotAvailable.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
            }

            flTimer.setVisibility(View.VISIBLE);
            // An empty expiry time is what shows the overlay; any non-empty expiry keeps it
            // hidden.
            if (TimeUtils.getExpiryTime(productDbDto).isEmpty()) {
                offerNotAvailable.setVisibility(View.VISIBLE);
            } else {
                offerNotAvailable.setVisibility(View.GONE);
            }

        } else {
            flTimer.setVisibility(View.GONE);
            offerNotAvailable.setVisibility(View.GONE);
        }
        // Partial-bind path. Codes: 1 refreshes cart quantity and price, 2 refreshes price and
        // description, 3 refreshes price, 4 refreshes favorite, and 5 refreshes title. Example: a
        // payload of [[4]] only re-checks the heart.
        if (list != null && list.size() > 0 && list.get(0) instanceof List && ((List) list.get(0)) != null) {
            List itemDiff = (List) list.get(0);
            // Cart quantity is read from the product-table map under the product's parent key.
            if (itemDiff.contains(1)) {
                updateCartQuantity(product, productTables);
            }

            if (itemDiff.contains(5)) {
                tvTitle.setText(productDbDto.getName());
            }

            if (itemDiff.contains(2)) {
                updatePrice(productDbDto, customizationTable);
                // Matches the full bind: a simple product without bundle options, or any
                // configurable product.
                if (product.getProductDbDto().getTypeId().equalsIgnoreCase("simple") && (product.getProductDbDto().getBundleProductOptions() == null || product.getProductDbDto().getBundleProductOptions().size() == 0)
                        || product.getProductDbDto().getTypeId().equalsIgnoreCase("configurable")) {
                    /**
                     * Bindind Beverages description
                     **/
                    if (!TextFormatUtils.isEmpty(product.getProductDbDto().getDescription())) {
                        tvBevDescription.setVisibility(View.VISIBLE);
                        tvDescription.setVisibility(View.GONE);
                        tvBevDescription.setDescriptionText(product.getProductDbDto().getDescription());
                    } else {
                        tvBevDescription.setVisibility(View.GONE);
                        tvDescription.setVisibility(View.GONE);
                    }
                } else {
                    tvBevDescription.setVisibility(View.GONE);
                    bindDescription(product);
                    /**
                     * For Customize and Addon
                     */
                    if (this instanceof CommonMenuViewHolder) {
                        if (customizationTable != null && customizationTable.getIsAddOnAdded() == 1) {
                            ((CommonMenuViewHolder) this).tvCustomize.setVisibility(View.INVISIBLE);
                            ((CommonMenuViewHolder) this).tvAddOn.setVisibility(View.VISIBLE);
                        } else {
                            ((CommonMenuViewHolder) this).tvAddOn.setVisibility(View.GONE);
                        }
                    }
                }
            }

            if (itemDiff.contains(1) || itemDiff.contains(3)) {
                updatePrice(productDbDto, customizationTable);
            }

            if (itemDiff.contains(4)) {
                updateFavorite(productDbDto, productTables);
            }
            llSpicyContainer.setVisibility(View.GONE);
            // Recomputed on every bind, so the prompt follows the current customization.
            ArrayList copiedAddonBundleOptions = CheckoutUtils.INSTANCE.getAddonBundleOptions(productDbDto, customizationTable);
            // The add-on prompt needs both preference flags to be 1 (each defaults to 1 when
            // unset), at least one add-on bundle option, and no add-on already applied.
            tvAddToCart.showAddonPrompt = PrefManager.getInstance().sharedPreferences.getInt("ENABLE_MAKE_MEAL_DIALOG", 1) == 1 &&
                    (PrefManager.getInstance().sharedPreferences.getInt("MAKE_MEAL_STATUS", 1) == 1) && (copiedAddonBundleOptions != null) && (copiedAddonBundleOptions.size() > 0) && (customizationTable == null || customizationTable.getIsAddOnAdded() == 0);


            // Runs on both paths, so recycled rows never keep a visible header.
            hideCategoryHeaders(tvCategory, categoryHeaders, langChangeFlag, productDbDto, product);
        } else {
            llSpicyContainer.setVisibility(View.GONE);

            hideCategoryHeaders(tvCategory, categoryHeaders, langChangeFlag, productDbDto, product);

            // Full-bind path starts with the image; the same URL is used as the fallback, and one
            // placeholder drawable covers both loading and error.
            GlideWrapper.Builder imageRequest = new GlideWrapper.Builder();
            imageRequest.url = productDbDto.getImage();
            imageRequest.fallbackUrl = productDbDto.getImage();
            imageRequest.placeholder = ContextCompat.getDrawable(AppResources.localizationHelper.get(App.context).context, R.drawable.placeholder_bg);
            imageRequest.error = ContextCompat.getDrawable(AppResources.localizationHelper.get(App.context).context, R.drawable.placeholder_bg);
            imageRequest.centerCrop = true;
            imageRequest.cacheStrategy = 1;
            imageRequest.into(ivItemImage);
            // Cleared before the campaign scan so a recycled row does not keep another product's
            // bonus label.
            tvRewardOffer.setVisibility(View.GONE);

            // Bonus labels apply only to non-limited products and only when the qualified-user
            // preference is true (false when unset).
            if (productDbDto.getLimitedOffer() == 0) {
                if (PrefManager.getInstance().sharedPreferences.getBoolean("Loyalty_user_qualtified", false)) {
                    ArrayList<ActiveCampaignsData> activeCampsignData = activeCampaigns;
                    if (activeCampsignData != null && activeCampsignData.size() > 0) {
                        for (ActiveCampaignsData campaignData : activeCampsignData) {
                            if ("SELECTED_ITEMS".equalsIgnoreCase(campaignData.getName())) {
                                if (campaignData.getConfig() != null && campaignData.getConfig().getTypes() != null && !campaignData.getConfig().getTypes().isEmpty()) {
                                    List<Types> types = campaignData.getConfig().getTypes();
                                    for (Types typeItem : types) {
                                        if (typeItem != null && !TextFormatUtils.isEmpty(typeItem.getBonus())) {
                                            // A match needs both the category id and the product
                                            // id to be equal. If several types match, the last
                                            // one's bonus text is shown.
                                            if (typeItem.getCatId() == productDbDto.getCatId() && typeItem.getId() == productDbDto.getId()) {
                                                tvRewardOffer.setVisibility(View.VISIBLE);
                                                String extraReward = tvRewardOffer.getContext().getString(R.string.extra_reward_points, typeItem.getBonus());
                                                tvRewardOffer.setText(extraReward);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            ArrayList copiedAddonBundleOptions = CheckoutUtils.INSTANCE.getAddonBundleOptions(productDbDto, customizationTable);
            tvAddToCart.showAddonPrompt = PrefManager.getInstance().sharedPreferences.getInt("ENABLE_MAKE_MEAL_DIALOG", 1) == 1 &&
                    (PrefManager.getInstance().sharedPreferences.getInt("MAKE_MEAL_STATUS", 1) == 1) && (copiedAddonBundleOptions != null) && (copiedAddonBundleOptions.size() > 0) && (customizationTable == null || customizationTable.getIsAddOnAdded() == 0);

            updateFavorite(productDbDto, productTables);

            tvTitle.setText(productDbDto.getName());

            // Simple products without bundle options, and all configurable products, use the
            // beverage layout: plain description hidden, expandable description shown when there
            // is text.
            if (product.getProductDbDto().getTypeId().equalsIgnoreCase("simple") && (product.getProductDbDto().getBundleProductOptions() == null || product.getProductDbDto().getBundleProductOptions().size() == 0) || product.getProductDbDto().getTypeId().equalsIgnoreCase("configurable")) {
                tvDescription.setVisibility(View.GONE);
                tvAddToCart.setBeverages(true);
                if (!TextFormatUtils.isEmpty(product.getProductDbDto().getDescription())) {
                    tvBevDescription.setVisibility(View.VISIBLE);
                    tvBevDescription.setDescriptionText(product.getProductDbDto().getDescription());
                } else {
                    tvBevDescription.setVisibility(View.GONE);
                }
            } else {
                // Every other type goes through bindDescription, which picks between the
                // customization summary and the plain description.
                tvAddToCart.setBeverages(false);
                tvBevDescription.setVisibility(View.GONE);
                bindDescription(product);
                /**
                 * For Customize and Addon
                 */
                if (this instanceof CommonMenuViewHolder) {
                    if (customizationTable != null && customizationTable.getIsAddOnAdded() == 1) {
                        ((CommonMenuViewHolder) this).tvCustomize.setVisibility(View.INVISIBLE);
                        ((CommonMenuViewHolder) this).tvAddOn.setVisibility(View.VISIBLE);
                    } else {
                        ((CommonMenuViewHolder) this).tvAddOn.setVisibility(View.GONE);
                    }
                }

            }
            // Price and quantity come after the description so both reflect the same customization
            // table.
            updatePrice(productDbDto, customizationTable);

            updateCartQuantity(product, productTables);
            // The previous-order label needs a table entry under the parent key that is a previous
            // order and not a sub-category order; a null map or missing entry hides it.
            tvPrevious.setVisibility(productTables != null && productTables.get(CheckoutManager.buildParentKey(productDbDto)) != null &&
                    !productTables.get(CheckoutManager.buildParentKey(productDbDto)).isSubCategoryOrder() &&
                    productTables.get(CheckoutManager.buildParentKey(productDbDto)).isPreviousOrder() ?
                    View.VISIBLE : View.GONE);

            // Limited-time products swap the favorite checkbox for the offer tag.
            if (productDbDto.getLimitedOffer() == 1) {
                ivFav.setVisibility(View.GONE);
                this.tvLTOTag.setVisibility(View.VISIBLE);
                this.tvLTOTag.setBackground(ContextCompat.getDrawable(AppResources.localizationHelper.get(App.context).context, R.drawable.ic_lto_tag));
                PositionFormatter.setLocalizedText(AppResources.localizationHelper, App.context, R.string.lto_offer, this.tvLTOTag);
                this.tvLTOTag.setTextColor(ContextCompat.getColor(AppResources.localizationHelper.get(App.context).context, R.color.white));

                // On this path the timer frame depends on the display day and overrides the
                // visibility set near the top of the method.
                if (productDbDto.getDisplayDay() != null) {
                    flTimer.setVisibility(View.VISIBLE);
                } else {
                    flTimer.setVisibility(View.GONE);
                }

                // The chronometer counts down to expiry. Its base is now plus the remaining
                // milliseconds. Example: expiry 90 s after the current time gives base =
                // elapsedRealtime + 90000, so it shows 01:30 and falls. A parse failure is caught
                // and leaves the timer as it was.
                if (!TimeUtils.getExpiryTime(productDbDto).isEmpty()) {
                    try {
                        String expiryTime = TimeUtils.getExpiryTime(productDbDto);
                        Date expDate = TimeUtils.parseDate(expiryTime);

                        long expTime = expDate.getTime();
                        long currentTime = TimeUtils.parseDate(TimeUtils.getCurrentTime()).getTime();

                        // Negative once the expiry has passed, which puts the base in the past.
                        long timerRemained = expTime - currentTime;
                        tvTimer.setCountDown(true);
                        tvTimer.setBase(SystemClock.elapsedRealtime() + (timerRemained));
                        tvTimer.start();

                        // The tick listener gets this holder and both product objects, so it can
                        // react to each tick.
                        tvTimer.setOnChronometerTickListener(new LtoTimerTickListener(this, productDbDto, product));

                    } catch (Exception e) {
                    }
                }
            } else {
                // Non-limited products restore the favorite checkbox and hide the tag and overlay
                // left over from a recycled limited-time row.
                this.tvLTOTag.setVisibility(View.GONE);
                ivFav.setVisibility(View.VISIBLE);
                offerNotAvailable.setVisibility(View.GONE);
            }

        }
        // The edit container shows only when the description is visible, longer than two lines'
        // worth, the type is not simple, and the type is not configurable with inSide 0. Example:
        // a 30-character line and a 75-character bundle description show it.
        if (tvDescription.getVisibility() != View.GONE) {
            if (tvDescription.getText().toString().length() > maxCharsPerLine * 2 && !product.getProductDbDto().getTypeId().equalsIgnoreCase("simple") && (!product.getProductDbDto().getTypeId().equalsIgnoreCase("configurable") ||
                    product.getProductDbDto().getInSide() != 0)) {
                llEditContainer.setVisibility(View.VISIBLE);
            } else {
                llEditContainer.setVisibility(View.GONE);
            }
        } else {
            llEditContainer.setVisibility(View.GONE);
        }
        // The customization edit container follows tvCustomization, and the dots appear when its
        // text is longer than two lines' worth.
        if (tvCustomization.getVisibility() == View.VISIBLE) {
            llCustumizationEditContainer.setVisibility(View.VISIBLE);
            if (tvCustomization.getText().length() > maxCharsPerLine * 2) {
                tvdots.setVisibility(View.VISIBLE);
            } else {
                tvdots.setVisibility(View.GONE);
            }
        } else {
            llCustumizationEditContainer.setVisibility(View.GONE);
        }
        // getHeight returns 0 before the row is laid out, so the minimum height only takes effect
        // after the first layout.
        vFadeOver.setMinimumHeight(itemView.getHeight());
        if (fadeOverId == -1) {
            vFadeOver.setVisibility(View.GONE);
        } else if (fadeOverId == productDbDto.getId()) {
            vFadeOver.setVisibility(View.GONE);
        } else {
            vFadeOver.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the category label and both header views.
     */
    public final void hideCategoryHeaders(AppCompatTextView tvCategory, List<ProductUiDto> categoryHeaders, int langChangeFlag, ProductDbDto productDbDto, ProductUiDto product) {

        tvCategory.setVisibility(View.GONE);
        vHeaderOne.setVisibility(View.GONE);
        vheaderTwo.setVisibility(View.GONE);
    }


    /**
     * Sets the add-to-cart quantity from the product-table map. No cart tables, or a null product,
     * gives 0. With two or more cart tables, removal shows a popup.
     */
    public final void updateCartQuantity(ProductUiDto product, HashMap<String, ProductTableDbDto> productTableHashMap) {

        if (product.getCartTables() != null && product.getProductDbDto() != null) {
            if (product.getCartTables().size() > 0) {
                if (product.getCartTables().size() > 1) {
                    tvAddToCart.setShowPopupOnRemoval(true);
                } else {
                    tvAddToCart.setShowPopupOnRemoval(false);
                }
                int quantity = 0;
                // Each lookup under the parent key is guarded, so a null map, a missing key, a
                // null entry or a null product table all leave the quantity at 0.
                if (productTableHashMap != null && productTableHashMap.containsKey(CheckoutManager.buildParentKey(product.getProductDbDto())) && productTableHashMap.get(CheckoutManager.buildParentKey(product.getProductDbDto())) != null && productTableHashMap.get(CheckoutManager.buildParentKey(product.getProductDbDto())).getProductTable() != null) {
                    quantity = productTableHashMap.get(CheckoutManager.buildParentKey(product.getProductDbDto())).getProductTable().getQuantity();
                }
                tvAddToCart.setInitialQuantity(quantity);
                // A row with cart entries uses the list-background shadow colour; an empty row
                // uses the add-to-cart shadow colour.
                tvAddToCart.setOutlineAmbientShadowColor(ContextCompat.getColor(AppResources.localizationHelper.get(App.context).context, R.color.colorListBg));
                tvAddToCart.setOutlineSpotShadowColor(ContextCompat.getColor(AppResources.localizationHelper.get(App.context).context, R.color.colorListBg));
            } else {
                tvAddToCart.setInitialQuantity(0);
                tvAddToCart.setOutlineAmbientShadowColor(ContextCompat.getColor(AppResources.localizationHelper.get(App.context).context, R.color.colorAddToCartShadow));
                tvAddToCart.setOutlineSpotShadowColor(ContextCompat.getColor(AppResources.localizationHelper.get(App.context).context, R.color.colorAddToCartShadow));
            }
        } else {
            tvAddToCart.setInitialQuantity(0);
        }
    }

    /**
     * customizationSummary returns at least two entries: index 0 is a short description and index
     * 1 the customization summary. With a customization table, the order is summary, then raw
     * customization data (not for simple or configurable), then the plain description. Without
     * one, it is the plain description, then index 0, else hidden.
     */
    public final void bindDescription(ProductUiDto product) {

        CharSequence[] shortDesciptionSplited = TextFormatUtils.customizationSummary(product.getProductDbDto(), product.getCustomization());

        // With a saved customization, the customize label is hidden on CommonMenuViewHolder;
        // without one, it is shown at the end.
        if (product.getCustomizationTable() != null) {
            if (this instanceof CommonMenuViewHolder) {
                ((CommonMenuViewHolder) this).tvCustomize.setVisibility(View.GONE);
            }
            if (!TextFormatUtils.isEmpty(shortDesciptionSplited[1])) {
                tvCustomization.setVisibility(View.VISIBLE);
                tvDescription.setVisibility(View.GONE);
                tvCustomization.setText(shortDesciptionSplited[1]);
            } else if (!TextFormatUtils.isEmpty(product.getCustomizationTable().getCustomizationData()) && !product.getProductDbDto().getTypeId().equalsIgnoreCase("simple") &&
                    !product.getProductDbDto().getTypeId().equalsIgnoreCase("configurable")) {
                tvCustomization.setVisibility(View.VISIBLE);
                tvDescription.setVisibility(View.GONE);
                tvCustomization.setText(product.getCustomizationTable().getCustomizationData());

            } else {
                tvCustomization.setVisibility(View.GONE);
                tvDescription.setText(product.getProductDbDto().getDescription());
                // Visibility is set after the text, so an empty description collapses the view
                // instead of leaving a blank line.
                tvDescription.setVisibility(TextFormatUtils.isEmpty(product.getProductDbDto().getDescription()) ? View.GONE : View.VISIBLE);
            }

        } else {
            tvCustomization.setVisibility(View.GONE);
            tvDescription.setVisibility(View.VISIBLE);
            if (!TextFormatUtils.isEmpty(product.getProductDbDto().getDescription())) {
                tvDescription.setText(product.getProductDbDto().getDescription());
            } else if (!TextFormatUtils.isEmpty(shortDesciptionSplited[0])) {
                tvDescription.setText(shortDesciptionSplited[0]);
            } else {
                tvDescription.setVisibility(View.GONE);
            }

            if (this instanceof CommonMenuViewHolder) {
                ((CommonMenuViewHolder) this).tvCustomize.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The heart is checked only when the map holds a product table for the parent key and that
     * table is marked favorite; a null map or missing entry unchecks it.
     */
    public final void updateFavorite(ProductDbDto productDbDto, HashMap<String, ProductTableDbDto> productTableHashMap) {
        boolean favorite = false;
        if (productTableHashMap != null) {
            if (productTableHashMap.containsKey(CheckoutManager.buildParentKey(productDbDto)) && productTableHashMap.get(CheckoutManager.buildParentKey(productDbDto)) != null && productTableHashMap.get(CheckoutManager.buildParentKey(productDbDto)).getProductTable() != null) {
                ProductTableDbDto productTableDbDto = productTableHashMap.get(CheckoutManager.buildParentKey(productDbDto));
                if (productTableDbDto.getProductTable().isFavorite()) {
                    favorite = true;
                }
            }
        }
        ivFav.setChecked(favorite);

        // Clearing on unfavorite stops an animation left running by a recycled row.
        if (favorite) {
            ivFav.startAnimation(heartbeatAnimation);
        } else {
            ivFav.clearAnimation();
        }
    }

    /**
     * A customization table whose JSON is not a default product shows only its selling price, with
     * no discount or struck price. Otherwise a special price is used only when 0 < special <
     * original. Example: original 25, special 20 shows both; special 0 or 30 shows only 25.
     */
    public final void updatePrice(ProductDbDto productDbDto, CustomizationTable customizationTable) {

        if (customizationTable != null && !JSONObjectDecryptHelper.getInstance().isDefaultProduct(new Gson().fromJson(customizationTable.getCustomization(), JsonObject.class))) {
            tvDiscount.setVisibility(View.GONE);
            tvOrignalPrice.setVisibility(View.GONE);
            // Each price string is the localized price format filled with the formatted amount and
            // the store id.
            tvLatestPrice.setText(String.format(AppResources.localizationHelper.get(App.context).getString(R.string.txt_product_price), TextFormatUtils.formatDecimal(customizationTable.getSellingPrice()), ConfigSyncManager.getInstance().networkRepository.getStoreId()));
        } else {
            if (productDbDto.getSpecialPrice() > 0 && productDbDto.getSpecialPrice() < productDbDto.getOriginalPrice()) {
                tvOrignalPrice.setVisibility(View.VISIBLE);
                tvOrignalPrice.setText(String.format(AppResources.localizationHelper.get(App.context).getString(R.string.txt_product_price), TextFormatUtils.formatDecimal(productDbDto.getOriginalPrice()), ConfigSyncManager.getInstance().networkRepository.getStoreId()));
                tvLatestPrice.setText(String.format(AppResources.localizationHelper.get(App.context).getString(R.string.txt_product_price), TextFormatUtils.formatDecimal(productDbDto.getSpecialPrice()), ConfigSyncManager.getInstance().networkRepository.getStoreId()));
            } else {
                tvOrignalPrice.setVisibility(View.GONE);
                tvLatestPrice.setText(String.format(AppResources.localizationHelper.get(App.context).getString(R.string.txt_product_price), TextFormatUtils.formatDecimal(productDbDto.getOriginalPrice()), ConfigSyncManager.getInstance().networkRepository.getStoreId()));
            }
            // The discount label depends only on the discount-percentage text, not on whether a
            // special price is shown.
            if (!TextFormatUtils.isEmpty(productDbDto.getDiscountPercentage())) {
                tvDiscount.setVisibility(View.VISIBLE);
                tvDiscount.setText(productDbDto.getDiscountPercentage());
            } else {
                tvDiscount.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Has no methods of its own; the constructor hands it to every click, touch, add-on and
     * quantity handler.
     */
    public interface MenuActionListener {
    }
}

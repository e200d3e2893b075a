/*
 * Binds one row of the edit-cart list to a CartTable: name, price, quantity stepper, product
 * image, customization details, discount and loyalty ribbons, and a countdown for limited-time
 * offers. The constructor binds the views with ButterKnife and wires every tap and stepper change
 * to the ViewHolderCallback, passing the row's adapter position read at the moment of the event.
 * bind first stores the item in cartItem, which setPrice, setDescription and showDetails then
 * read. With a payload list, bind refreshes only the flagged parts; otherwise it redraws the whole
 * row. Both paths end by setting the ribbon, edit, details and offer-timer state from the item.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.home.menu.cart.EditCartAdapter;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.CustomizationDetailData;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.CartActionHandler;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.HomeDataRepository;
import lib.common.shared.support.core.internal.PrefWriter;
import androidx.core.content.ContextCompat;
import io.reactivex.schedulers.Schedulers;
import com.torlevex.api.utils.AppTimerTask;
import lib.common.shared.support.core.internal.TimeUtils;
import lib.common.shared.support.core.internal.PositionFormatter;

public class CommonEditCartViewHolder extends RecyclerView.ViewHolder {

    /**
     * The row's current item. bind sets it before anything else, and setPrice reads its discount
     * and loyalty fields, so setPrice must not run before the first bind with a non-null item.
     */
    public CartTable cartItem;
    @BindView(R.id.tv_add_to_cart)
    CartStepperView tvAddToCart;

    @BindView(R.id.iv_delete)
    AppCompatImageView ivDelete;

    @BindView(R.id.iv_edit)
    AppCompatImageView ivEdit;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    /**
     * Receives every tap and quantity change from this row. onClick casts it to EditCartAdapter.
     */
    public final ViewHolderCallback listener;
    @BindView(R.id.tv_description)
    AppCompatTextView tvDescription;
    @BindView(R.id.tv_selected_bev)
    AppCompatTextView tvSelectedBev;
    @BindView(R.id.tv_add_ons)
    AppCompatTextView tvAddOns;
    @BindView(R.id.iv_details)
    AppCompatImageView ivDetails;
    @BindView(R.id.ll_delete_edit)
    ConstraintLayout llDeleteEdit;
    @BindView(R.id.tv_latest_price)
    AppCompatTextView tvLatestPrice;
    @BindView(R.id.tv_orignal_price)
    AppCompatTextView tvOrignalPrice;
    @BindView(R.id.cl_cart_container)
    ConstraintLayout clCartContainer;
    /**
     * The offer tag, timer frame, chronometer and timer text are protected, so code outside this
     * class, such as the tick listener given this holder in bind, can update them.
     */
    @BindView(R.id.fl_timer)
    protected FrameLayout flTimer;
    @BindView(R.id.tv_Lto_tag)
    protected AppCompatTextView tvLTOTag;
    @BindView(R.id.tv_timer)
    protected Chronometer tvTimer;
    @BindView(R.id.tv_timer_txt)
    protected AppCompatTextView tvTimerText;
    @BindView(R.id.ll_details)
    LinearLayout llDetailsLabel;
    @BindView(R.id.ll_tv_text)
    LinearLayout llTvText;
    @BindView(R.id.tv_text)
    AppCompatTextView tvText;
    @BindView(R.id.tv_text2)
    AppCompatTextView tvText2;

    @BindView(R.id.tv_discount_ribbon)
    AppCompatTextView tvDiscountRibbon;
    @BindView(R.id.tv_details_label)
    AppCompatTextView tvDetailsLabel;
    @BindView(R.id.tv_upgrade)
    AppCompatTextView tvUpgrade;

    @BindView(R.id.iv_loyalty_ribbon)
    AppCompatImageView ivLoyaltyRibbon;
    @BindView(R.id.iv_product_image)
    AppCompatImageView ivProductImage;
    @BindView(R.id.v_line)
    View vLine;


    public static final int POSITION_FIRST = 0; //first product position.

    /**
     * Views are bound before any of them is touched, and listeners are attached once per holder,
     * not per bind. Each handler reads getAdapterPosition() when the tap happens, so a moved row
     * still reports its current position.
     */
    public CommonEditCartViewHolder(View v, ViewHolderCallback listener) {
        super(v);
        ButterKnife.bind(this, v);
        this.listener = listener;

        // Stepper quantity events are subscribed on the io scheduler and delivered on the main
        // thread, so the handler may update views. Per RxJava's subscribe(onNext, onError,
        // onComplete), the second argument takes errors and completion does nothing.
        tvAddToCart.getQuantityObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CartActionHandler(3, this, listener), new PrefWriter(1), Functions.EMPTY_ACTION);

        // The ribbon text comes from preferences once per holder. When it is empty, the text from
        // the layout stays.
        String discountText = PrefManager.getInstance().getDiscountRibbonText();
        if (!TextFormatUtils.isEmpty(discountText)) {
            tvDiscountRibbon.setText(discountText);
        }

        v.setOnClickListener(view -> listener.onPlaceholderClicked());
        // Description and add-ons start hidden until showDetails expands them.
        tvDescription.setVisibility(View.GONE);
        tvAddOns.setVisibility(View.GONE);
        tvDetailsLabel.setOnClickListener(view -> listener.toggleDetails(getAdapterPosition()));
        ivDetails.setOnClickListener(view -> listener.toggleDetails(getAdapterPosition()));
        tvUpgrade.setOnClickListener(view -> listener.onItemInfoRequested(getAdapterPosition()));

        // Min/max quantity checks on limited-time-offer items are left to the adapter.
        tvAddToCart.setLtoMinMaxHandlerListener((change, callback) -> {
            // Rows being removed have no position and take no more changes.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onQuantityChanged(getAdapterPosition(), change, callback);
            }
        });

    }

    /**
     * Does nothing when cartTable is null, so the row keeps its previous item. bindingList is the
     * RecyclerView payload list; the partial path needs its first entry to be a List of Integer
     * flags.
     */
    public final void bind(int position, CartTable cartTable, final List bindingList) {
        final AppResources.Companion localizationHelper = AppResources.Companion;

        if (cartTable != null) {
            this.cartItem = cartTable;

            // Customization JSON is parsed once per bind and shared by setDescription and
            // showDetails. It stays null when the stored string is empty, and both callees accept
            // null.
            String customizationData = cartTable.getTempCustomizationData();
            List<CustomizationDetailData> detailDataList = null;
            if (!TextFormatUtils.isEmpty(customizationData)) {
                detailDataList = JSONObjectDecryptHelper.getInstance().getCustomizationDetailData(customizationData);
            }

            // The stepper gets the current item on both paths, so its quantity events refer to the
            // row now shown.
            tvAddToCart.setProductDbDto(cartTable);

            // Partial rebind: the first payload entry holds the list of change flags
            if (bindingList != null && bindingList.size() > 0 && bindingList.get(0) instanceof List && bindingList.get(0) != null) {
                final List payload = (List) bindingList.get(0);

                // Each flag is checked on its own, so one payload can refresh several parts. Flag
                // 8 wins over 9 when both are present.
                if (payload.contains(6)) {
                    tvTitle.setText(cartTable.getName());
                }
                if (payload.contains(8)) {
                    showDetails(cartTable, detailDataList);
                } else if (payload.contains(9)) {
                    collapseDetails();
                }
                // Flag 1 refreshes the stepper and the total. For example, 3 items at 12.5 give
                // setPrice(37.5).
                if (payload.contains(1)) {
                    tvAddToCart.setQuantity(cartTable.getQuantity());
                    float totalPrice = cartTable.getQuantity();
                    setPrice(cartTable.getSellingPrice() * totalPrice);
                }
                // Flag 2 rebuilds the description and add-ons text before the price is redrawn.
                if (payload.contains(2)) {
                    setDescription(cartItem, detailDataList);
                    setPrice(cartTable.getSellingPrice() * cartTable.getQuantity());
                }
                if (payload.contains(3)) {
                    setPrice(cartTable.getSellingPrice() * cartTable.getQuantity());
                }
            } else {
                // Full rebind. Only the first row gets the top-rounded shape; every other row gets
                // a plain white background, so a recycled first-row view is reset.
                if (position != POSITION_FIRST) {
                    this.clCartContainer.setBackground(ContextCompat.getDrawable(clCartContainer.getContext(), R.color.white));
                } else {
                    this.clCartContainer.setBackground(ContextCompat.getDrawable(clCartContainer.getContext(), R.drawable.shape_rectangle_top_cornered));
                }
                tvTitle.setText(cartTable.getName());
                // This price is overwritten by the quantity total set after setDescription.
                setPrice(cartTable.getSellingPrice());
                tvAddToCart.setQuantity(cartTable.getQuantity());
                tvAddToCart.setEmptyDialogEnabled(true);
                tvAddToCart.setProductImage(cartTable.getImage());

                // Must run before the product-type check below, which reads tvDescription's text
                // to decide whether the details label is shown.
                setDescription(cartItem, detailDataList);
                setPrice(cartTable.getSellingPrice() * cartTable.getQuantity());

                // Loads the image with the same URL as its thumbnail, showing the placeholder
                // while it loads and on failure.
                GlideWrapper.Builder imageRequest = new GlideWrapper.Builder();
                imageRequest.url = cartTable.getImage();
                imageRequest.thumbnailUrl = cartTable.getImage();
                imageRequest.loadingDrawable = ContextCompat.getDrawable(localizationHelper.forContext(App.context).context, R.drawable.placeholder_bg);
                imageRequest.errorDrawable = ContextCompat.getDrawable(localizationHelper.forContext(App.context).context, R.drawable.placeholder_bg);
                imageRequest.centerCrop = true;
                imageRequest.scaleMode = 1;
                imageRequest.into(this.ivProductImage);

                // Configurable items show the first customization's subtitle in tvSelectedBev,
                // along with the details label. With no subtitle they collapse.
                if (cartTable.getProductTypeId().equalsIgnoreCase("configurable")) {
                    if (detailDataList != null && detailDataList.size() > 0 && !TextFormatUtils.isEmpty(detailDataList.get(0).getSubTitle())) {
                        tvSelectedBev.setText(detailDataList.get(0).getSubTitle());
                        tvSelectedBev.setClickable(false);
                        tvSelectedBev.setVisibility(View.VISIBLE);
                        llDetailsLabel.setVisibility(View.VISIBLE);
                        ivDetails.setVisibility(View.VISIBLE);
                    } else {
                        tvSelectedBev.setVisibility(View.GONE);
                        collapseDetails();
                    }
                } else if (!cartTable.getProductTypeId().equalsIgnoreCase("simple")
                        && !TextFormatUtils.isEmpty(tvDescription.getText())) {
                    llDetailsLabel.setVisibility(View.VISIBLE);
                    ivDetails.setVisibility(View.VISIBLE);
                } else {
                    llDetailsLabel.setVisibility(View.INVISIBLE);
                    ivDetails.setVisibility(View.INVISIBLE);
                }
            }
            // Runs on both paths. The discount ribbon shows only when the loyalty coupon status is
            // 0 and the item has the ribbon flag or a discount flag of 1.
            if (cartTable.getLoyaltyCouponStatus() == 0 && (cartTable.isDiscountRibbon() || cartTable.getIsDiscountItem() == 1)) {
                tvDiscountRibbon.setVisibility(View.VISIBLE);
            } else {
                tvDiscountRibbon.setVisibility(View.GONE);
            }

            // Unavailable items show tvText and lose the edit icon. Available items show the edit
            // icon only for the bundle and bundle_group types.
            if (cartTable.isNotAvailable()) {
                ivEdit.setVisibility(View.GONE);
                tvText.setVisibility(View.VISIBLE);
            } else {
                ivEdit.setVisibility(View.VISIBLE);
                tvText.setVisibility(View.GONE);
                if (cartTable.getProductTypeId().equals("bundle_group") || cartTable.getProductTypeId().equals("bundle")) {
                    ivEdit.setVisibility(View.VISIBLE);
                } else {
                    ivEdit.setVisibility(View.GONE);
                }
            }
            // Runs after the payload flags, so the row always ends in the item's own isShowDetails
            // state, even if flag 8 or 9 asked otherwise.
            if (cartTable.isShowDetails()) {
                showDetails(cartTable, detailDataList);
            } else {
                collapseDetails();
            }

            // Three cases follow: the offer clock is known and the offer is running; the clock is
            // known and the offer is over; the clock is unknown.
            if (cartTable.getLimitedOffer() == 1) {
                tvLTOTag.setVisibility(View.VISIBLE);
                flTimer.setVisibility(View.VISIBLE);
                // A positive AppTimerTask.timerOffset is required before any real countdown or "0"
                // display. Otherwise the last branch shows "_" placeholders in place of digits.
                if (AppTimerTask.timerOffset > 0L && TimeUtils.isOfferActive(cartTable)) {
                    // While the offer runs, the expired banner is hidden; for unavailable items
                    // the container still shows.
                    hideLtoDealExpired(cartTable);
                    // A parse failure in either date hides the whole timer frame and does not
                    // break the bind.
                    try {
                        Date from;
                        from = TimeUtils.parseDate(cartTable.getTo());
                        final Date currentServerDate = TimeUtils.parseDate(TimeUtils.currentTime());
                        // Milliseconds left until the offer's end. For example, an end 90 minutes
                        // after the current time gives 5,400,000.
                        long millis = from.getTime() - currentServerDate.getTime();
                        tvTimer.setCountDown(true);

                        // In count-down mode the chronometer shows base minus now. A base
                        // 5,400,000 ms past the current elapsed time therefore shows 90 minutes
                        // and counts toward zero.
                        tvTimer.setBase(SystemClock.elapsedRealtime() + millis);
                        tvTimer.start();
                        //When chronometer ticks, a callback to this method is made.
                        tvTimer.setOnChronometerTickListener(new EditCartTimerTickListener(this, cartTable));
                    } catch (Exception e) {
                        flTimer.setVisibility(View.GONE);
                    }

                } else if (AppTimerTask.timerOffset > 0L && !TimeUtils.isOfferActive(cartTable)) {
                    // For an offer that has ended, the frame is hidden and the text is set to zero
                    // hours, minutes and seconds, and the country's expired message is shown.
                    flTimer.setVisibility(View.GONE);
                    String timeFormat = localizationHelper.forContext(App.context).getString(R.string.ends_in) + " 0"
                            + localizationHelper.forContext(App.context).getString(R.string.hour) + "  0"
                            + localizationHelper.forContext(App.context).getString(R.string.minute) + "  0"
                            + localizationHelper.forContext(App.context).getString(R.string.second);
                    tvTimerText.setText(timeFormat);
                    if (cartTable.getLimitedOffer() == 1) {
                        PrefManager prefManager = PrefManager.getInstance();
                        String code = prefManager.getCountryCode();
                        String ltoDealExpired = CheckoutUtils.INSTANCE.findCountryByCode(code).getLtoDealExpired();
                        tvText2.setText(ltoDealExpired);
                    }
                    tvText2.setVisibility(View.VISIBLE);
                    llTvText.setVisibility(View.VISIBLE);
                } else {
                    // Without a known clock, isOfferActive alone decides the expired banner, and
                    // the text keeps the underscore placeholders.
                    if (!TimeUtils.isOfferActive(cartTable)) {
                        showLtoDealExpired(cartTable);
                    } else {
                        hideLtoDealExpired(cartTable);
                    }
                    String timeFormat = localizationHelper.forContext(App.context).getString(R.string.ends_in) + " _"
                            + localizationHelper.forContext(App.context).getString(R.string.hour) + "  _"
                            + localizationHelper.forContext(App.context).getString(R.string.minute) + "  _"
                            + localizationHelper.forContext(App.context).getString(R.string.second);
                    tvTimerText.setText(timeFormat);
                }
            } else {
                // Items that are not offers hide the tag, timer and expired banner. The container
                // stays for unavailable items.
                tvLTOTag.setVisibility(View.GONE);
                flTimer.setVisibility(View.GONE);
                hideLtoDealExpired(cartTable);
            }

        }
    }

    /**
     * Rotation 180 marks the arrow as collapsed, and showDetails sets it back to 0.
     */
    public final void collapseDetails() {
        tvDescription.setVisibility(View.GONE);
        tvSelectedBev.setVisibility(View.GONE);
        tvAddOns.setVisibility(View.GONE);
        ivDetails.setRotation(180);
    }

    /**
     * The message comes from the country matching the saved country code. For non-offer items the
     * text is left as it was, but the banner is still made visible.
     */
    public final void showLtoDealExpired(CartTable cartTable) {

        if (cartTable.getLimitedOffer() == 1) {
            PrefManager prefManager = PrefManager.getInstance();
            String code = prefManager.getCountryCode();
            String ltoDealExpired = CheckoutUtils.INSTANCE.findCountryByCode(code).getLtoDealExpired();
            tvText2.setText(ltoDealExpired);
        }
        tvText2.setVisibility(View.VISIBLE);
        llTvText.setVisibility(View.VISIBLE);
    }

    /**
     * The container also serves the unavailable state, so it stays visible whenever the item is
     * not available.
     */
    private void hideLtoDealExpired(CartTable cartTable) {
        tvText2.setVisibility(View.GONE);
        llTvText.setVisibility(cartTable.isNotAvailable() ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills tvDescription and tvAddOns without changing their visibility, then shows the details
     * label only for non-simple items with a non-empty description. INVISIBLE keeps the label's
     * space in the layout.
     */
    public final void setDescription(CartTable cartTable, List<CustomizationDetailData> detailDataList) {

        if (cartTable.getProductTypeId().equalsIgnoreCase("simple")
                || cartTable.getProductTypeId().equalsIgnoreCase("configurable")) {

            // Simple and configurable items use the first entry's description, or clear it when it
            // is missing. Their add-ons text is not touched here.
            if (detailDataList != null && detailDataList.size() > 0 && !TextFormatUtils.isEmpty(detailDataList.get(0).getDesc())) {
                tvDescription.setText(detailDataList.get(0).getDesc());
            } else {
                tvDescription.setText(null);
            }

        } else {

            if (detailDataList != null && detailDataList.size() > 0) {
                // Default products take the first entry's description directly. Other items take
                // the first string from customizationDetails. When that string is empty,
                // tvDescription keeps whatever text it already had.
                if (cartTable.isDefaultProduct()) {
                    tvDescription.setText(detailDataList.get(0).getDesc());
                } else {
                    if (!TextFormatUtils.isEmpty(TextFormatUtils.customizationDetails(detailDataList, true)[0])) {
                        tvDescription.setText(TextFormatUtils.customizationDetails(detailDataList, true)[0]);
                    }
                }

                if (!TextFormatUtils.isEmpty(TextFormatUtils.addOnsText(detailDataList))) {
                    tvAddOns.setText(TextFormatUtils.addOnsText(detailDataList));
                } else {
                    tvAddOns.setText(null);
                }

            } else {
                tvDescription.setText(null);
                tvAddOns.setText(null);
            }
        }

        if (!cartTable.getProductTypeId().equalsIgnoreCase("simple")
                && !TextFormatUtils.isEmpty(tvDescription.getText())) {
            llDetailsLabel.setVisibility(View.VISIBLE);
            ivDetails.setVisibility(View.VISIBLE);
        } else {
            llDetailsLabel.setVisibility(View.INVISIBLE);
            ivDetails.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * price is the row total. The discount, loyalty status and product type come from cartItem.
     */
    public final void setPrice(float price) {
        AppResources.Companion localizationHelper = AppResources.Companion;
        // Discount items turn the price colour and show the undiscounted total as a second price.
        // They hide the stepper but keep its space in the layout.
        if (cartItem.getIsDiscountItem() == 1) {
            tvLatestPrice.setTextColor(ContextCompat.getColor(localizationHelper.forContext(App.context).context, R.color.colorDeliverStatusText));
            // Free is decided per unit: a selling price of 10 with a discount of 10 shows the free
            // label. Otherwise the discount is taken once from the total, so 2 × 10 with a
            // discount of 5 shows 15 against an original 20.
            if (cartItem.getSellingPrice() - cartItem.getDiscount() <= 0) {
                PositionFormatter.setLocalizedText(localizationHelper, App.context, R.string.free, tvLatestPrice);
            } else {
                tvLatestPrice.setText(String.format(localizationHelper.forContext(App.context).getString(R.string.txt_product_price), TextFormatUtils.formatPrice(price - cartItem.getDiscount()), HomeDataRepository.getStoreId()));
            }
            tvOrignalPrice.setText(String.format(localizationHelper.forContext(App.context).getString(R.string.txt_product_price), TextFormatUtils.formatPrice(price), HomeDataRepository.getStoreId()) + " ");
            tvOrignalPrice.setVisibility(View.VISIBLE);

            final CartTable item = cartItem;
            // The loyalty ribbon needs a coupon status of 1. The upgrade link also needs a bundle
            // or bundle_group item.
            ivLoyaltyRibbon.setVisibility(item.getLoyaltyCouponStatus() == 1 ? View.VISIBLE : View.GONE);
            tvUpgrade.setVisibility(item.getLoyaltyCouponStatus() == 1 && (item.
                    getProductTypeId().equalsIgnoreCase("bundle")
                    || item.getProductTypeId().equalsIgnoreCase("bundle_group")) ? View.VISIBLE : View.GONE);
            tvAddToCart.setVisibility(View.INVISIBLE);

            PrefManager prefManager = PrefManager.getInstance();
            String language = prefManager.getLanguage();
            // Only the exact language value "Ar" selects the _ar ribbon drawable.
            if (language.equals("Ar")) {
                ivLoyaltyRibbon.setImageResource(R.drawable.ic_loyalty_ribbon_ar);
            } else {
                ivLoyaltyRibbon.setImageResource(R.drawable.ic_loyalty_ribbon);
            }
        } else {
            // Non-discount rows reset every view the discount path changes, so a recycled row
            // loses the ribbon, upgrade link, second price and colour.
            tvLatestPrice.setText(String.format(localizationHelper.forContext(App.context).getString(R.string.txt_product_price), TextFormatUtils.formatPrice(price), HomeDataRepository.getStoreId()));
            tvLatestPrice.setTextColor(ContextCompat.getColor(localizationHelper.forContext(App.context).context, R.color.black));
            tvOrignalPrice.setText("");
            ivLoyaltyRibbon.setVisibility(View.GONE);
            tvUpgrade.setVisibility(View.GONE);
            tvAddToCart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expands the row without setting any texts except tvSelectedBev and, for configurable items,
     * add-ons. It relies on setDescription having filled them earlier.
     */
    public final void showDetails(CartTable cartTable, List<CustomizationDetailData> detailDataList) {
        ivDetails.setRotation(0);
        tvDescription.setVisibility(View.VISIBLE);

        if (cartTable.getProductTypeId().equalsIgnoreCase("simple")) {
            tvSelectedBev.setVisibility(View.GONE);
        } else if (cartTable.getProductTypeId().equalsIgnoreCase("configurable")) {
            if (detailDataList != null && detailDataList.size() > 0) {
                tvSelectedBev.setText(detailDataList.get(0).getSubTitle());
                tvSelectedBev.setClickable(false);
                tvSelectedBev.setVisibility(View.VISIBLE);
            } else {
                tvSelectedBev.setVisibility(View.GONE);
            }
            // Configurable items never show add-ons: clearing the text makes the check below hide
            // them.
            tvAddOns.setText(null);
        }

        // Add-ons show only when the text left by setDescription is non-empty, so bundle items
        // expand to their add-ons list.
        if (!TextFormatUtils.isEmpty(tvAddOns.getText())) {
            tvAddOns.setVisibility(View.VISIBLE);
        } else {
            tvAddOns.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.iv_delete, R.id.tv_explore, R.id.iv_edit, R.id.tv_remove_item})
    public void onClick(View view) {
        // listener must be an EditCartAdapter, or these casts throw. getAdapterPosition() can be
        // NO_POSITION while the row is being removed or rebound.
        switch (view.getId()) {
            // The delete icon and the remove-item text share one handler.
            case R.id.iv_delete:
            case R.id.tv_remove_item:
                ((EditCartAdapter) listener).onItemImageClicked(getAdapterPosition());
                break;

            case R.id.iv_edit:
                ((EditCartAdapter) listener).onItemInfoRequested(getAdapterPosition());
                break;
            // The explore action reports a cart change and passes no position.
            case R.id.tv_explore:
                ((EditCartAdapter) listener).onCartChanged();
                break;
        }
    }

    /** The edit-cart adapter, which takes the row's taps and quantity changes. */
    public interface ViewHolderCallback extends CartMenuItemViewHolder.CartItemListener {
    }
}

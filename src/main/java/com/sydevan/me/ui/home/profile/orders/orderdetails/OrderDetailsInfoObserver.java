/*
 * Renders a loaded order into the order-details fragment whenever the order LiveData emits.
 * `onChanged` hides the progress dialog, skips empty or already-handled events, stores the order
 * on the fragment and refills the item adapter. It then rebuilds the price breakdown rows from the
 * order's amount list, and fills in the order number or kiosk number, the order id, the date, the
 * item count and either a delivery address or a store block. Last, when loyalty is enabled for a
 * loyalty user, it subscribes a PotentialEarningObserver for this order's id. It relies on the
 * fragment's views, adapter and view models being set before the first emission.
 */
package com.sydevan.me.ui.home.profile.orders.orderdetails;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.adapter.OrderDetailAdapter;
import com.google.gson.JsonObject;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.checkoutapi.Amount;
import com.torlevex.api.model.checkoutapi.OrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import lib.common.shared.support.core.internal.AmountInfoClickListener;
import lib.common.shared.support.core.internal.AppResources;
import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.GeoFenceChecker;
import lib.common.shared.support.core.internal.OrderActionClickListener;
import lib.common.shared.support.core.internal.PositionFormatter;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TaxInfoClickListener;
import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * Observer for handling order information updates in the order details screen.
 */
public final class OrderDetailsInfoObserver implements Observer<Event<OrderInfo>> {

    /** Reference to the parent fragment that owns this observer. */
    public final OrderDetailsFragment fragment;

    /**
     * Creates an observer for handling order information updates.
     * @param fragment The OrderDetailsFragment owning this observer
     */
    public OrderDetailsInfoObserver(OrderDetailsFragment fragment) {
        // Every UI update goes through this fragment's public fields, so this observer must only
        // receive events while those views are bound.
        this.fragment = fragment;
    }

    /**
     * Called when the order info LiveData changes.
     * Updates the UI with new order information, including items, prices, and status.
     *
     * @param orderInfoResponseEvent The wrapped order info response event object
     */
    @Override
    public void onChanged(Event<OrderInfo> orderInfoResponseEvent) {
        // The dialog is hidden even for null or already-handled events, which are otherwise
        // ignored below.
        fragment.hideProgressDialog();
        // Events whose content is null, or that report themselves as already handled, leave the
        // screen untouched, so a re-delivered event does not rebuild every row a second time.
        if (orderInfoResponseEvent != null && orderInfoResponseEvent.peekContent() != null && !orderInfoResponseEvent.isAlreadyHandled()) {
            // The order is kept on the fragment, and later steps read it from there instead of
            // from the event.
            fragment.order = orderInfoResponseEvent.getData();

            // Replace the adapter's items with the order's items
            OrderDetailAdapter adapter = fragment.adapter;
            // The adapter's own list is refilled in place rather than swapped for a new one, so
            // the adapter keeps the same list instance.
            List<JsonObject> orderItems = fragment.order.getItems();
            ArrayList adapterItems = adapter.items;
            if (!adapterItems.isEmpty()) {
                adapterItems.clear();
            }
            adapterItems.addAll(orderItems);
            // A full refresh is used because the whole item list was replaced.
            adapter.notifyDataSetChanged();

            List<Amount> amountArrayList = fragment.order.getAmount();
            // The VAT amount is shown only inside a TOTAL row's VAT note, not as a row of its own.
            Amount amount = fragment.order.getVat();

            // Old rows are removed first so repeated emissions do not stack duplicate price rows.
            fragment.llOrderPriceContainer.removeAllViews();

            // When the country constants or their label map are missing, no price rows are built
            // and the container stays empty.
            if (CheckoutUtils.INSTANCE.getCountryConstants() != null && CheckoutUtils.INSTANCE.getCountryConstants().getCartAmountHashmap() != null) {
                // Maps raw amount type codes to display labels; a code with no entry is shown as
                // the raw code, e.g. a missing "SHIPPING" key shows the text SHIPPING.
                HashMap<String, String> hashMap = CheckoutUtils.INSTANCE.getCountryConstants().getCartAmountHashmap();
                // The divider of a total row is hidden at most once when there is no display number
                boolean isDeliveryChargeApplied = true;

                // One row per amount is inflated and appended in list order, so the rows follow
                // the order of the server's amount list.
                for (Amount amt : amountArrayList) {
                    // Each DISCOUNT or REWARD_DISCOUNT entry is passed to the adapter on its own;
                    // with two discount entries `updateCartAmount` is called twice.
                    if (amt.getType().equals("DISCOUNT") ||
                            amt.getType().equals("REWARD_DISCOUNT")) {
                        fragment.adapter.updateCartAmount(amt.getAmount());
                    }

                    View billingView;
                    ConstraintLayout clStrikePrice;

                    // TOTAL rows use their own layout with a divider and a VAT note; the type
                    // match ignores case.
                    if (amt.getType().equalsIgnoreCase("TOTAL")) {
                        billingView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.layout_single_item_cart_billing_total, fragment.llOrderPriceContainer, false);
                        View lineView = billingView.findViewById(R.id.v);
                        lineView.setVisibility(View.VISIBLE);

                        // The divider is visible by default and hidden only on the first TOTAL row
                        // when the order has no display number; the flag then stays false, so any
                        // later TOTAL row keeps its divider.
                        if (fragment.order == null || TextFormatUtils.isEmpty(fragment.order.getOrderDisplayNumber())) {
                            if (isDeliveryChargeApplied) {
                                lineView.setVisibility(View.GONE);
                                isDeliveryChargeApplied = false;
                            }
                        }

                        // VAT info display
                        AppCompatTextView tvVatInfo = billingView.findViewById(R.id.tv_vat_info);
                        // The VAT note appears only for a positive VAT amount; a null VAT or an
                        // amount of 0 hides it.
                        if (amount != null && amount.getAmount() > 0.0F) {
                            tvVatInfo.setVisibility(View.VISIBLE);
                            // Apply VAT rate formatting
                            String type = AppResources.Companion.getInstance(App.appContext).getString(R.string.vat_format);
                            String amountType = amount.getType();
                            if (hashMap != null) {
                                amountType = hashMap.get(amount.getType()) != null ?
                                        hashMap.get(amount.getType()) : amount.getType();
                            }
                            tvVatInfo.setText(String.format(type, amountType, TextFormatUtils.formatDecimal(amount.getAmount()), ConfigSyncManager.getInstance().homeDataRepository.getStoreId()));
                        } else {
                            tvVatInfo.setVisibility(View.GONE);
                        }
                        // TOTAL rows have no strike-price block; the only dereference of
                        // `clStrikePrice` is in the SHIPPING branch, which a TOTAL row cannot
                        // reach.
                        clStrikePrice = null;
                    } else {
                        // Every other amount type uses the standard billing row, which has a
                        // strike-price block.
                        billingView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.layout_single_item_cart_billing, fragment.llOrderPriceContainer, false);
                        clStrikePrice = billingView.findViewById(R.id.rl_strike_price);
                        AppCompatTextView tvStrikeAmount = billingView.findViewById(R.id.tv_strike_amount);
                    }

                    TextView tvItemInfo = billingView.findViewById(R.id.tv_item_info);
                    TextView tvAmount = billingView.findViewById(R.id.tv_item_amount);

                    // The row label uses the same lookup as the VAT note: the mapped label if the
                    // map has one, otherwise the raw type.
                    String amountType = amt.getType();
                    if (hashMap != null) {
                        amountType = hashMap.get(amt.getType()) != null ?
                                hashMap.get(amt.getType()) : amt.getType();
                    }

                    tvItemInfo.setText(amountType);
                    // The amount is first written with an empty sign prefix; e.g. an amount of 5
                    // is formatted with "", the decimal text and the store id.
                    tvAmount.setText(String.format(Locale.ENGLISH, tvAmount.getContext().getString(R.string.format_product_price), "", TextFormatUtils.formatDecimal(amt.getAmount()), ConfigSyncManager.getInstance().homeDataRepository.getStoreId()));

                    // A "subtract" action rewrites the same text with a "- " prefix and the coupon
                    // color, so that 5 then reads with a leading minus.
                    if (amt.getAction().equalsIgnoreCase("subtract")) {
                        tvAmount.setText(String.format(Locale.ENGLISH, tvAmount.getContext().getString(R.string.format_product_price),
                                "- ", TextFormatUtils.formatDecimal(amt.getAmount()), ConfigSyncManager.getInstance().homeDataRepository.getStoreId()));
                        tvAmount.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.appContext).context, R.color.cart_coupon_apply));
                    }

                    // EXCLUSIVE_TAX rows get the info icon only when they carry a non-empty
                    // sub-tax list, which the tax listener shows; with an empty list they get no
                    // icon at all.
                    if (amt.getType().equalsIgnoreCase("EXCLUSIVE_TAX") && amt.getSubTaxList() != null && amt.getSubTaxList().size() > 0) {
                        AppCompatImageView ivInfo = billingView.findViewById(R.id.ic_tax_info);
                        ivInfo.setVisibility(View.VISIBLE);
                        ivInfo.setOnClickListener(new TaxInfoClickListener(fragment, amt,
                                tvItemInfo, hashMap));
                    } else if (amt.getType().equalsIgnoreCase("SHIPPING")) {
                        // Shipping rows always hide the strike-price block, and show the info icon
                        // only when the stored flag "enableDynamicDeliveryText" is true; the
                        // default is false.
                        clStrikePrice.setVisibility(View.GONE);
                        AppCompatImageView ivInfo = billingView.findViewById(R.id.ic_tax_info);
                        if (PrefManager.getInstance().preferences.getBoolean("enableDynamicDeliveryText", false)) {
                            ivInfo.setVisibility(View.VISIBLE);
                            ivInfo.setOnClickListener(new OrderActionClickListener(fragment, amt, tvItemInfo, 1));
                        } else {
                            ivInfo.setVisibility(View.GONE);
                        }
                    }

                    // These three types are excluded so that the generic popup listener below
                    // never replaces the icon handling chosen above.
                    boolean isInfoTypes = !amt.getType().equalsIgnoreCase("EXCLUSIVE_TAX") &&
                            !amt.getType().equalsIgnoreCase("SHIPPING") &&
                            !amt.getType().equalsIgnoreCase("SMALL_ORDER_FEE");

                    // Any other type with popup details gets the info icon and an
                    // AmountInfoClickListener.
                    if (amt.getAmountInfoPopUpDetail() != null && isInfoTypes) {
                        AppCompatImageView ivInfo = billingView.findViewById(R.id.ic_tax_info);
                        // The row can come from either billing layout, and `findViewById` returns
                        // null when the inflated row has no such id, so the icon is only touched
                        // when present.
                        if (ivInfo != null) {
                            ivInfo.setVisibility(View.VISIBLE);
                            ivInfo.setOnClickListener(new AmountInfoClickListener(fragment, amt, ivInfo));
                        }
                    }

                    fragment.llOrderPriceContainer.addView(billingView);
                }
            }

            // Both are reset to hidden on every update, then shown only when a number is
            // available.
            fragment.tvOrderNo.setVisibility(View.GONE);
            fragment.ivKioskOrder.setVisibility(View.GONE);

            // Both numbers need a non-null status; the display number wins over the kiosk number,
            // and only the kiosk case also shows the kiosk icon, picked by the Arabic-language
            // preference.
            if (fragment.order.getStatus() != null) {
                if (!TextFormatUtils.isEmpty(fragment.order.getOrderDisplayNumber())) {
                    fragment.tvOrderNo.setVisibility(View.VISIBLE);
                    fragment.tvOrderNo.setText(TextFormatUtils.formatHighlighted(fragment.tvOrderDate.getContext().getString(R.string.s_order_number), fragment.order.getOrderDisplayNumber()));

                } else if (fragment.order.getKioskDisplayNumber() != null && !TextFormatUtils.isEmpty(fragment.order.getKioskDisplayNumber())) {
                    fragment.tvOrderNo.setVisibility(View.VISIBLE);
                    fragment.ivKioskOrder.setVisibility(View.VISIBLE);
                    fragment.tvOrderNo.setText(TextFormatUtils.formatHighlighted(fragment.tvOrderDate.getContext().getString(R.string.s_order_number), fragment.order.getKioskDisplayNumber()));

                    if (PrefManager.getInstance().isArabic()) {
                        fragment.ivKioskOrder.setImageResource(R.drawable.ic_arabian_enabled_kiosk);
                    } else {
                        fragment.ivKioskOrder.setImageResource(R.drawable.mcd_ic_kiosk);
                    }
                }
            }

            // A PENDING order shows localized pending text instead of its order reference.
            if (fragment.order.getStatus() == OrderInfo.OrderStatus.PENDING) {
                PositionFormatter.setLocalizedText(AppResources.Companion, App.appContext,
                        R.string.pending_confirmation, fragment.tvOrderId);
            } else {

                fragment.tvOrderId.setText(TextFormatUtils.formatWithRegion(fragment.getString(R.string.s_order_id), fragment.order.getuOrderRef()));
            }

            fragment.tvOrderDate.setText(GeoFenceChecker.formatDate(fragment.order.getCreatedAt(), "dd MMM yyyy"));
            // The word follows the count: 1 gives "1 item" and 3 gives "3 items".
            fragment.tvTotalItems.setText(String.format(Locale.ENGLISH, "%d %s", fragment.order.getItems().size(), fragment.getString(fragment.order.getItems().size() == 1 ? R.string.item : R.string.items)));
            fragment.ivMore.setVisibility(View.GONE);

            // The delivery block needs a DELIVERY type, matched ignoring case, and an address;
            // otherwise the store block below is used.
            if (!TextFormatUtils.isEmpty(fragment.order.getOrderType()) && fragment.order.getOrderType().equalsIgnoreCase("DELIVERY") && fragment.order.getAddress() != null) {

                // Map the address tag (Arabic or English) to its localized label
                String tag = fragment.order.getAddress().getTag();
                // A tag that matches none of the branches keeps this default "other" label.
                String tagLabel = AppResources.Companion.getInstance(App.appContext).getString(R.string.other);
                // Each branch accepts either the escaped non-Latin spelling or the English word,
                // compared ignoring case.
                if (tag.equalsIgnoreCase("\u0627\u0644\u0645\u0646\u0632\u0644") || tag.equalsIgnoreCase("home")) {
                    tagLabel = AppResources.Companion.getInstance(App.appContext).getString(R.string.home);
                } else if (tag.equalsIgnoreCase("\u0627\u0644\u0645\u0643\u062a\u0628") || tag.equalsIgnoreCase("Office")) {
                    tagLabel = AppResources.Companion.getInstance(App.appContext).getString(R.string.office);
                } else if (tag.equalsIgnoreCase("\u0622\u062e\u0631") || tag.equalsIgnoreCase("Other")) {
                    tagLabel = AppResources.Companion.getInstance(App.appContext).getString(R.string.other);
                } else if (tag.equalsIgnoreCase("\u0627\u0644\u0641\u0646\u062f\u0642") || tag.equalsIgnoreCase("Hotel")) {
                    tagLabel = AppResources.Companion.getInstance(App.appContext).getString(R.string.hotel);
                }

                fragment.tvTagName.setText(String.format(Locale.ENGLISH, "%s %s", fragment.getString(R.string.deliver_to), tagLabel));

                // Unlike the label matching above, this switch is case-sensitive: only exact
                // uppercase tags change the icon, and a tag such as "Home" leaves the image as it
                // was.
                switch (fragment.order.getAddress().getTag()) {
                    case "HOME":
                        fragment.ivTagImage.setImageResource(R.drawable.ic_home);
                        break;
                    case "OFFICE":
                        fragment.ivTagImage.setImageResource(R.drawable.ic_office);
                        break;
                    case "HOTEL":
                        fragment.ivTagImage.setImageResource(R.drawable.ic_hotel);
                        break;
                    case "OTHER":
                        fragment.ivTagImage.setImageResource(R.drawable.ic_location);
                        break;
                }

                fragment.tvCompleteAddress.setText(TextFormatUtils.formatAddress(fragment.order.getAddress(), true));
            } else {
                // Without a store, the tag, icon and address views keep their previous contents.
                if (fragment.order.getStore() != null) {

                    // The DRIVETHRU match is exact and case-sensitive.
                    if (!TextFormatUtils.isEmpty(fragment.order.getOrderType()) && fragment.order.getOrderType().equals("DRIVETHRU")) {
                        fragment.tvTagName.setText(String.format(Locale.ENGLISH, "%s %s", fragment.getString(R.string.drive_through_dash), fragment.order.getStore().getName()));
                    } else {

                        int order_text;
                        String orderType = fragment.order.getOrderType();
                        // PICKUP with a CARHOP address subtype shows the carhop text, other PICKUP
                        // orders show pickup text, and any other type, including a null type,
                        // falls through to dine-in text.
                        if ("PICKUP".equals(orderType)) {
                            if (fragment.order.getAddress() != null && !TextFormatUtils.isEmpty(fragment.order.getAddress().getAddressSubType()) && fragment.order.getAddress().getAddressSubType().equalsIgnoreCase("CARHOP")) {
                                order_text = R.string.carhop;
                            } else {
                                order_text = R.string.pickup_from;
                            }
                        } else {
                            order_text = R.string.dine_in_dash;
                        }

                        fragment.tvTagName.setText(String.format(Locale.ENGLISH, "%s %s", fragment.getString(order_text), fragment.order.getStore().getName()));
                    }


                    // Every store-based order gets the location icon and the store's address.
                    fragment.ivTagImage.setImageResource(R.drawable.ic_location);
                    fragment.tvCompleteAddress.setText(fragment.order.getStore().getStoreAddress());

                }
            }

            // The order is captured here and handed to the earning observer, so that observer gets
            // the order this update rendered.
            OrderInfo initialOrder = fragment.order;

            // Each update that passes the guard above subscribes a new earning observer with the
            // fragment as its lifecycle owner; nothing here removes an earlier one.
            if (fragment.viewModel.repository.isLoyaltyEnabled() && fragment.loyaltyViewModel.isLoyaltyUser()) {
                if (initialOrder != null) {
                    fragment.loyaltyViewModel.getActualEarningBasedOnOrderId(initialOrder.getOrderId())
                            .observe(fragment, new PotentialEarningObserver(fragment, initialOrder));
                }
            }
        }
    }
}

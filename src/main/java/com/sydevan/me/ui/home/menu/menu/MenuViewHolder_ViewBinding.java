/*
 * ButterKnife view binding for MenuViewHolder. The constructor looks up each row view by id and
 * stores it in the matching holder field. It checks the type where the field needs more than a
 * plain View, and fails while binding if a view is missing or of the wrong type. unbind nulls
 * every one of those fields and the binding's own holder reference. A second unbind therefore
 * throws rather than running twice.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.util.SeeMoreTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.kfc.qatar.R;

public class MenuViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind uses it to tell a first call from a repeated one.
     */
    public MenuViewHolder holder;

    /**
     * Any row layout bound with this class must contain every id below with a compatible view
     * class. The quoted field names are only used in the exception message when a lookup fails.
     */
    public MenuViewHolder_ViewBinding(MenuViewHolder menuViewHolder, View view) {
        this.holder = menuViewHolder;
        menuViewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        menuViewHolder.tvDescription = Utils.findRequiredViewAsType(view, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
        menuViewHolder.tvLatestPrice = Utils.findRequiredViewAsType(view, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
        menuViewHolder.tvOrignalPrice = Utils.findRequiredViewAsType(view, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
        menuViewHolder.ivItemImage = Utils.findRequiredViewAsType(view, R.id.iv_item_image, "field 'ivItemImage'", AppCompatImageView.class);
        menuViewHolder.ivFav = Utils.findRequiredViewAsType(view, R.id.iv_fav, "field 'ivFav'", AppCompatCheckBox.class);
        menuViewHolder.tvAddToCart = Utils.findRequiredViewAsType(view, R.id.tv_add_to_cart, "field 'tvAddToCart'", AddToCartView.class);
        menuViewHolder.tvPrevious = Utils.findRequiredViewAsType(view, R.id.tv_previous, "field 'tvPrevious'", AppCompatTextView.class);
        menuViewHolder.tvCustomization = Utils.findRequiredViewAsType(view, R.id.tv_customization, "field 'tvCustomization'", TextView.class);
        // A plain View lookup with no type check, because the field is an ordinary View;
        // vHeaderOne and vheaderTwo work the same way.
        menuViewHolder.vFadeOver = Utils.findRequiredView(view, R.id.v_fade_over, "field 'vFadeOver'");
        menuViewHolder.llEditContainer = Utils.findRequiredViewAsType(view, R.id.ll_edit, "field 'llEditContainer'", LinearLayout.class);
        menuViewHolder.llCustumizationEditContainer = Utils.findRequiredViewAsType(view, R.id.ll_customize_edit, "field 'llCustumizationEditContainer'", LinearLayout.class);
        menuViewHolder.tvdots = Utils.findRequiredViewAsType(view, R.id.tv_dots, "field 'tvdots'", AppCompatTextView.class);
        // The lookup checks for SeeMoreTextView, so a plain text view with this id in the layout
        // fails the bind.
        menuViewHolder.tvBevDescription = Utils.findRequiredViewAsType(view, R.id.tv_beverages_description, "field 'tvBevDescription'", SeeMoreTextView.class);
        menuViewHolder.llSpicyContainer = Utils.findRequiredViewAsType(view, R.id.ll_spicy_container, "field 'llSpicyContainer'", FlexboxLayout.class);
        menuViewHolder.tvDiscount = Utils.findRequiredViewAsType(view, R.id.tv_discount, "field 'tvDiscount'", AppCompatTextView.class);
        menuViewHolder.tvCategory = Utils.findRequiredViewAsType(view, R.id.tv_category, "field 'tvCategory'", AppCompatTextView.class);
        menuViewHolder.vHeaderOne = Utils.findRequiredView(view, R.id.v_header_one, "field 'vHeaderOne'");
        menuViewHolder.vheaderTwo = Utils.findRequiredView(view, R.id.v_header_two, "field 'vheaderTwo'");
        menuViewHolder.flTimer = Utils.findRequiredViewAsType(view, R.id.fl_timer, "field 'flTimer'", FrameLayout.class);
        // The timer field must be a Chronometer, so the layout's tv_timer view must be one as
        // well.
        menuViewHolder.tvTimer = Utils.findRequiredViewAsType(view, R.id.tv_timer, "field 'tvTimer'", Chronometer.class);
        menuViewHolder.tvTimerText = Utils.findRequiredViewAsType(view, R.id.tv_timer_txt, "field 'tvTimerText'", AppCompatTextView.class);
        menuViewHolder.tvLTOTag = Utils.findRequiredViewAsType(view, R.id.tv_Lto_tag, "field 'tvLTOTag'", AppCompatTextView.class);
        menuViewHolder.offerNotAvailable = Utils.findRequiredViewAsType(view, R.id.fl_offer_not_available, "field 'offerNotAvailable'", FrameLayout.class);
        // findViewById returns the first view with this id in the row, so a second tv_text
        // elsewhere in the row could be picked up here instead.
        menuViewHolder.tvOfferNotAvailable = Utils.findRequiredViewAsType(view, R.id.tv_text, "field 'tvOfferNotAvailable'", AppCompatTextView.class);
        menuViewHolder.tvRewardOffer = Utils.findRequiredViewAsType(view, R.id.tv_reward_offer, "field 'tvRewardOffer'", AppCompatTextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MenuViewHolder menuViewHolder = this.holder;
        // The holder reference is cleared before the fields, so a call made after this one finds
        // null and reaches the exception.
        if (menuViewHolder != null) {
            this.holder = null;
            // After this point every view field of the holder is null, so no code may touch these
            // views once the binding is released.
            menuViewHolder.tvTitle = null;
            menuViewHolder.tvDescription = null;
            menuViewHolder.tvLatestPrice = null;
            menuViewHolder.tvOrignalPrice = null;
            menuViewHolder.ivItemImage = null;
            menuViewHolder.ivFav = null;
            menuViewHolder.tvAddToCart = null;
            menuViewHolder.tvPrevious = null;
            menuViewHolder.tvCustomization = null;
            menuViewHolder.vFadeOver = null;
            menuViewHolder.llEditContainer = null;
            menuViewHolder.llCustumizationEditContainer = null;
            menuViewHolder.tvdots = null;
            menuViewHolder.tvBevDescription = null;
            menuViewHolder.llSpicyContainer = null;
            menuViewHolder.tvDiscount = null;
            menuViewHolder.tvCategory = null;
            menuViewHolder.vHeaderOne = null;
            menuViewHolder.vheaderTwo = null;
            menuViewHolder.flTimer = null;
            menuViewHolder.tvTimer = null;
            menuViewHolder.tvTimerText = null;
            menuViewHolder.tvLTOTag = null;
            menuViewHolder.offerNotAvailable = null;
            menuViewHolder.tvOfferNotAvailable = null;
            menuViewHolder.tvRewardOffer = null;
            return;
        }
        // A repeated unbind ends up here instead of silently doing nothing.
        throw new IllegalStateException("Bindings already cleared.");
    }
}

/*
 * Binds the cart's coupon row to one of four looks, chosen from the entered code, the cart
 * validation result and the deal kept in PrefManager. The looks are: a prompt to apply a coupon,
 * an applied coupon with the amount saved, a code that was not applied with the deal's special
 * instructions, or a surprise-deal banner with the remaining amount and an image. The constructor
 * wires clicks once to an ApplyCouponCallback. bindCoupon stores its arguments in fields that
 * those click handlers read later, so each click reports data from the latest bind.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.CartConstants;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.qatar.R;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.promotions.Deal;

import java.util.List;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ClickDispatcher;

import androidx.core.content.res.ResourcesCompat;
import lib.common.shared.support.core.internal.LanguageHelper;

import lib.common.shared.support.core.internal.PositionFormatter;

import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;


public class ApplyCouponCartViewHolder extends RecyclerView.ViewHolder
{
    @BindView(R.id.cl_coupon)
    ConstraintLayout clCoupon;
    @BindView(R.id.ll_special_instructions)
    LinearLayout llSpecialInstructions;
    @BindView(R.id.tv_apply)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_msg)
    AppCompatTextView tvMsg;
    @BindView(R.id.tv_des)
    AppCompatTextView tvDes;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.tv_offer_info)
    AppCompatTextView tvOfferInfo;
    @BindView(R.id.tv_special_offer)
    AppCompatTextView tvSpecialOffer;
    @BindView(R.id.iv_coupon)
    AppCompatImageView ivCoupon;
    @BindView(R.id.iv_explore_coupons)
    ImageView ivExploreCoupons;
    @BindView(R.id.iv_surprise_item)
    AppCompatImageView ivSurpriseItem;
    @BindView(R.id.cl_main)
    ConstraintLayout clMain;
    @BindView(R.id.tv_delete_coupon)
    AppCompatImageView tvDeleteCoupon;
    @BindView(R.id.tv_surprise_desc)
    AppCompatTextView tvSurpriseDesc;
    @BindView(R.id.tv_surprise_container)
    ConstraintLayout tvSurpriseContainer;
    @BindView(R.id.tv_surprise_coupon_info)
    AppCompatTextView tvSurpriseCouponInfo;
    @BindView(R.id.tv_delete_surprise_coupon)
    AppCompatTextView tvDeleteSurpriseCoupon;

    /**
     * Set by bindCoupon from its arguments and the stored deal, then used by its switch to pick
     * the row's look.
     */
    public CartConstants.CouponValidationEnum couponState;
    public CartValidationResModel cartValidation;
    /**
     * Action id given to ClickDispatcher for taps on the whole row.
     */
    public static final int CLICK_ACTION = 0;
    public String couponCode;
    /**
     * Read by showApplyCouponState to decide whether tvMsg is visible.
     */
    public boolean showMessage;

    public ApplyCouponCartViewHolder(View view, ApplyCouponCallback callback)
    {
        super(view);
        // Must run before any listener is set below, because the @BindView fields stay null until
        // ButterKnife fills them from view.
        ButterKnife.bind(this, view);

        // Taps on the row itself go through ClickDispatcher with CLICK_ACTION, while the child
        // views below call the callback directly from their own handlers.
        view.setOnClickListener(new ClickDispatcher(CLICK_ACTION, this, callback));

        // The lambdas read the cartValidation field when clicked, not when created. They report
        // the deal from the most recent bind, or null before any bind or after a bind without a
        // validation result.
        tvOfferInfo.setOnClickListener(v -> callback.onOfferInfoClicked(cartValidation != null ? cartValidation.getDeal() : null));
        tvSurpriseCouponInfo.setOnClickListener(v -> callback.onOfferInfoClicked(cartValidation != null ? cartValidation.getDeal() : null));
        tvDeleteCoupon.setOnClickListener(v -> callback.onDeleteCouponClicked());
        tvDeleteSurpriseCoupon.setOnClickListener(v -> callback.onDeleteCouponClicked());

        tvSpecialOffer.setOnClickListener(v -> callback.onOfferInfoClicked(cartValidation != null ? cartValidation.getDeal() : null));
    }

    public void bindCoupon(String couponCode, @Nullable CartValidationResModel cartValidation, boolean showMessage)
    {
        this.couponCode = couponCode;
        this.showMessage = showMessage;
        this.cartValidation = cartValidation;
        String language = LanguageHelper.getLanguage();
        // This deal comes from preferences, not from cartValidation; it decides the surprise state
        // and supplies every surprise text and the image below.
        Deal deal= PrefManager.getInstance().getDeal();

        // An empty code or a missing validation result gives NO_COUPON, so every other state can
        // rely on cartValidation being non-null.
        if (TextFormatUtils.isEmpty(this.couponCode) || cartValidation == null)
        {

            couponState = CartConstants.CouponValidationEnum.NO_COUPON;
        }
        else {

            // getCouponApplied() == 1 wins over everything else. Otherwise a stored deal flagged
            // as a surprise coupon gives SURPRISE_INVLID_COUPON, and any other case, including no
            // stored deal, gives INVALID_COUPON.
            couponState = (cartValidation.getCouponApplied() == 1) ?
                    CartConstants.CouponValidationEnum.VALID_COUPON :
                    (deal!= null && deal.getIsSupriseCoupon() == 1)?CartConstants.CouponValidationEnum.SURPRISE_INVLID_COUPON
                            : CartConstants.CouponValidationEnum.INVALID_COUPON;
        }

        // Each case sets the visibility of most views itself, because a recycled holder may still
        // show the views of another state.
        switch (couponState) {
            case INVALID_COUPON:
                clMain.setBackground(ContextCompat.getDrawable(AppResources.Companion.getInstance(App.appContext).context, R.drawable.dotted_yellow_rect));
                clMain.setVisibility(View.VISIBLE);
                tvSurpriseContainer.setVisibility(View.GONE);
                ivSurpriseItem.setVisibility(View.GONE);
                clCoupon.setBackgroundColor(ContextCompat.getColor(clCoupon.getContext(), R.color.couponNotApplied_lightOrange));
                tvOfferInfo.setVisibility(View.VISIBLE);
                tvDeleteCoupon.setVisibility(View.VISIBLE);
                ivCoupon.setImageResource(R.drawable.ic_offer_not_applied);
                ivExploreCoupons.setVisibility(View.GONE);
                tvDes.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.appContext).context, R.color.cart_dotted_yellow));
                // The title uses the couponCode argument, shortened by CheckoutUtils.truncateText.
                tvTitle.setText(App.appContext.getString(R.string.offer_code_not_applied, CheckoutUtils.INSTANCE.truncateText(couponCode)));

                Deal dealInfo = PrefManager.getInstance().getDeal();
                // Each check guards the next call, so an absent deal, missing instructions or an
                // empty list for the current language all fall to the else branch, which hides the
                // container.
                if (dealInfo != null && dealInfo.getSpecialInstructions() != null && dealInfo.getSpecialInstructions().getInstructions(language) != null && dealInfo.getSpecialInstructions().getInstructions(language).size() > 0) {
                    List<String> dealList = dealInfo.getSpecialInstructions().getInstructions(language);
                    boolean atleastOne = false;
                    // Clearing first keeps a rebind from stacking a second copy of the instruction
                    // lines.
                    llSpecialInstructions.removeAllViews();
                    for (String arr : dealList) {

                        // Empty strings are skipped; one TextView is added per non-empty
                        // instruction, in list order.
                        if (!TextFormatUtils.isEmpty(arr)) {
                            TextView specialTxtView = new AppCompatTextView(llSpecialInstructions.getContext());
                            specialTxtView.setCompoundDrawablePadding(20);
                            specialTxtView.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.appContext).context, R.color.colorSpecialInstructionText));
                            specialTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            specialTxtView.setText(arr);
                            specialTxtView.setTypeface(ResourcesCompat.getFont(AppResources.Companion.getInstance(App.appContext).context, R.font.rubik_medium));
                            llSpecialInstructions.setVisibility(View.VISIBLE);
                            llSpecialInstructions.addView(specialTxtView);
                            atleastOne = true;
                        }
                    }
                    // Reached when the list had entries but every one was empty, so no line was
                    // added and the container is hidden.
                    if (!atleastOne) {
                        if (llSpecialInstructions != null) {
                            llSpecialInstructions.setVisibility(View.GONE);
                        }
                    }
                } else {
                    llSpecialInstructions.setVisibility(View.GONE);
                }

                tvDes.setVisibility(View.GONE);
                tvMsg.setVisibility(View.GONE);
                break;
            case VALID_COUPON:
                clMain.setBackground(ContextCompat.getDrawable(AppResources.Companion.getInstance(App.appContext).context, R.drawable.dotted_green_rect));
                clMain.setVisibility(View.VISIBLE);
                clCoupon.setBackgroundColor(ContextCompat.getColor(clCoupon.getContext(), R.color.couponAppliedLightGreen));
                ivSurpriseItem.setVisibility(View.GONE);
                tvSurpriseContainer.setVisibility(View.GONE);
                tvOfferInfo.setVisibility(View.VISIBLE);
                llSpecialInstructions.setVisibility(View.GONE);
                tvDeleteCoupon.setVisibility(View.VISIBLE);
                ivExploreCoupons.setVisibility(View.GONE);
                ivCoupon.setVisibility(View.VISIBLE);
                ivCoupon.setImageResource(R.drawable.ic_circle_wavy_check);
                tvTitle.setText(App.appContext.getString(R.string.offer_code_applied, CheckoutUtils.INSTANCE.truncateText(couponCode)));

                // Sums every amount typed DISCOUNT or REWARD_DISCOUNT; for amounts DISCOUNT 5,
                // REWARD_DISCOUNT 2.5 and SUB_TOTAL 30 the total is 7.5. Each amount's type must
                // be non-null, since equals is called on it.
                float totalPrice = 0;
                for (Amount amount : this.cartValidation.getAmounts()) {
                    if (amount.getType().equals("DISCOUNT") || amount.getType().equals("REWARD_DISCOUNT")) {
                        totalPrice = totalPrice +amount.getAmount();
                    }
                }

                tvMsg.setVisibility(View.GONE);
                tvDes.setVisibility(View.VISIBLE);

                tvDes.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.appContext).context, R.color.black));

                if (totalPrice != 0) {
                    // The detailed message is shown only when the validation's deal exists, does
                    // not hide its coupon name and is not a surprise coupon. Otherwise the plain
                    // saved text is used, and the title drops the code for the generic
                    // offer_applied string.
                    if(cartValidation != null && cartValidation.getDeal() != null && cartValidation.getDeal().isCouponNameHidden() != 1 && cartValidation.getDeal().getIsSupriseCoupon() != 1){
                        tvDes.setText(App.appContext.getString(R.string.you_saved_amount, TextFormatUtils.formatDecimal(totalPrice), PrefManager.getInstance().getCurrency()));
                        // This text picks out the formatted amount, a space and the currency via
                        // highlightSubstring, and replaces the text set on the line above.
                        tvDes.setText(CheckoutUtils.INSTANCE.highlightSubstring(R.color.cart_coupon_apply, App.appContext.getString(R.string.you_saved_amount, TextFormatUtils.formatDecimal(totalPrice), PrefManager.getInstance().getCurrency()), TextFormatUtils.formatDecimal(totalPrice) +" "+PrefManager.getInstance().getCurrency()));
                    }
                    else {
                        tvDes.setText(AppResources.Companion.getInstance(App.appContext).getString(R.string.you_saved_coupon) + " " + TextFormatUtils.formatDecimal(totalPrice) + " " + PrefManager.getInstance().getCurrency());
                        tvTitle.setText(App.appContext.getString(R.string.offer_applied));
                    }

                }
                else{
                    // A zero total, which includes a validation with no discount-type amounts,
                    // shows the generic discounted-item text instead of an amount.
                    PositionFormatter.setLocalizedText(AppResources.Companion, App.appContext, R.string.offer_applied_disc_item, tvDes);
                }
                break;
            case NO_COUPON:
                showApplyCouponState();
                break;

            case SURPRISE_INVLID_COUPON:
                if (cartValidation!= null){
                    float freeSubTotal = 0;
                    float freeTotalPrice = 0;

                    // freeSubTotal takes the SUB_TOTAL amount, and freeTotalPrice takes the amount
                    // of the last entry whose action is subtract, because later matches overwrite
                    // earlier ones; every entry's type and action must be non-null.
                    List<Amount>  surpriseAmount = cartValidation.getAmounts();
                    for (int i =0 ; i<surpriseAmount.size(); i++){
                        if (surpriseAmount.get(i).getType().equals("SUB_TOTAL")) {
                            freeSubTotal = surpriseAmount.get(i).getAmount();
                        }
                        if (surpriseAmount.get(i).getAction().equals("subtract")) {
                            freeTotalPrice= surpriseAmount.get(i).getAmount();
                        }
                    }

                // Example: SUB_TOTAL 40 and a subtract entry of 10 give 30; with a deal minimum
                // cart amount of 50, the message placeholder becomes 20 followed by the currency.
                float subTotalAmount = freeSubTotal - freeTotalPrice;

                    // The regular coupon layout is hidden entirely and replaced by the surprise
                    // container and its item image.
                    clMain.setVisibility(View.GONE);
                    tvSurpriseContainer.setVisibility(View.VISIBLE);

                    ivSurpriseItem.setVisibility(View.VISIBLE);

                    // deal is non-null here, because this state is only chosen when the stored
                    // deal exists; its surprise dialog title must also be present.
                    tvSpecialOffer.setText(deal.getSurpriseDialogTitle().getText(language));

                    if (deal.getSurpriseDialogMessage() != null && !TextFormatUtils.isEmpty(deal.getSurpriseDialogMessage().getText(language))) {

                        tvSurpriseDesc.setVisibility(View.VISIBLE);

                        // ${DISCOUNT} becomes the amount still missing to reach the deal's minimum cart amount
                        tvSurpriseDesc.setText(deal.getSurpriseDialogMessage().getText(language).contains("${DISCOUNT}") ?
                                deal.getSurpriseDialogMessage().getText(language).replace("${DISCOUNT}", TextFormatUtils.formatDecimal(deal.getMinCartAmount() - subTotalAmount ) +" "+PrefManager.getInstance().getCurrency()) :
                                deal.getSurpriseDialogMessage().getText(language));
                    } else {
                        tvSurpriseDesc.setVisibility(View.GONE);
                    }


                    GlideWrapper.Builder builder = new GlideWrapper.Builder();

                    builder.imageUrl = deal.getSurpriseItemImage();
                    // imageUrl is the raw value from the deal, and fullImageUrl prefixes it with
                    // the stored image base URL; the same drawable serves as both placeholder and
                    // error image.
                    builder.fullImageUrl = PrefManager.getInstance().getImageBaseUrl() + deal.getSurpriseItemImage();
                    builder.placeholderDrawable = ContextCompat.getDrawable(AppResources.Companion.getInstance(App.appContext).context,R.drawable.queso_img);
                    builder.errorDrawable = ContextCompat.getDrawable(AppResources.Companion.getInstance(App.appContext).context,R.drawable.queso_img);

                    builder.centerCrop = false;
                    builder.into(ivSurpriseItem);

                }
                else {

                    showApplyCouponState();
                }
        }

    }

    /**
     * Used for NO_COUPON and for a surprise state without a validation result. It relies on
     * bindCoupon having set showMessage before it runs.
     */
    public void showApplyCouponState() {
        clMain.setBackground(ContextCompat.getDrawable(AppResources.Companion.getInstance(App.appContext).context, R.drawable.gray_ripple));
        clMain.setVisibility(View.VISIBLE);
        tvSurpriseContainer.setVisibility(View.GONE);
        clCoupon.setBackgroundColor(ContextCompat.getColor(clCoupon.getContext(), R.color.white));
        tvOfferInfo.setVisibility(View.GONE);
        tvDeleteCoupon.setVisibility(View.GONE);
        llSpecialInstructions.setVisibility(View.GONE);
        ivExploreCoupons.setVisibility(View.VISIBLE);
        ivSurpriseItem.setVisibility(View.GONE);
        ivCoupon.setImageResource(R.drawable.ic_apply_coupan);
        tvDes.setVisibility(View.GONE);
        PositionFormatter.setLocalizedText(AppResources.Companion, App.appContext, R.string.apply_coupon, tvTitle);
        tvMsg.setVisibility(showMessage ? View.VISIBLE : View.GONE);
    }

    /** What the coupon row reports to the cart adapter. */
    public interface ApplyCouponCallback
    {
        /** Shows the code, description and terms of the deal (none: nothing to show). */
        void onOfferInfoClicked(Deal deal);

        /** Removes the coupon from the cart. */
        void onDeleteCouponClicked();
    }
}

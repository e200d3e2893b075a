/*
 * A RecyclerView row holder that carries ten ButterKnife-annotated views of one coupon row for the
 * deals adapter to fill.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kfc.qatar.R;

/**
 * One coupon row of the deals screen (R.layout.item_promotion): a promotion of the list or a
 * loyalty voucher.
 */
public final class PromotionViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_offer_header)
    public AppCompatTextView tvOfferHeader;
    @BindView(R.id.tv_offer_desc)
    public AppCompatTextView tvOfferDesc;
    @BindView(R.id.v_divider)
    public View vDivider;
    @BindView(R.id.tv_offer_apply)
    public AppCompatTextView tvOfferApply;
    @BindView(R.id.tv_offer_tc)
    public AppCompatTextView tvOfferTc;
    @BindView(R.id.tv_coupon_code)
    public AppCompatTextView tvCouponCode;
    @BindView(R.id.tv_mov)
    public AppCompatTextView tvMov;
    @BindView(R.id.ll_special_instructions)
    public LinearLayout llSpecialInstructionContainer;
    @BindView(R.id.cl_coupon_background)
    public ConstraintLayout clCouponBackground;
    @BindView(R.id.tv_offers_label)
    public AppCompatTextView tvOffersLabel;

    /**
     * Nothing is bound here, so every annotated field stays null until ButterKnife binds this
     * holder to itemView.
     */
    public PromotionViewHolder(View itemView) {
        super(itemView);
    }
}

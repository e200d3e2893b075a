/*
 * Shows the loyalty banner on the home list and, for members, their point balance with one digit
 * per cell. bind reads an AuthResponseModel from the widget data. Its media type picks a GIF, a
 * cached Lottie animation or a static image, with loadStaticImage as the fallback. User mode,
 * membership and balance then decide which parts of the member layout are shown. The three click
 * listeners set in the constructor all forward to the same adapter callback, and without an
 * AuthResponseModel the item collapses to zero size.
 */
package com.sydevan.me.ui.home.viewholders;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.bumptech.glide.Glide;
import com.kfc.qatar.R;
import com.pelrolia.sdk.common.LoyaltyGlobalAppUtil;
import com.pelrolia.sdk.common.LoyaltyLottieCacheManager;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.torlevex.api.db.entity.home.HomeWidgets;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import lib.common.shared.support.core.internal.BaseViewHolder;
import lib.common.shared.support.core.internal.ViewUtils;
import lib.common.shared.support.core.internal.TextFormatUtils;

public class PelroliaHomeViewHolder extends BaseViewHolder {
    @BindView(R.id.iv_image_bg)
    AppCompatImageView ivBg;
    @BindView(R.id.lottie_banner)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.cl_pelrolia_user)
    ConstraintLayout clPelroliaUserView;
    @BindView(R.id.ll_rewards_points)
    LinearLayout llRewardsPoints;
    @BindView(R.id.tv_redeem_now)
    AppCompatTextView tvRedeemNow;
    @BindView(R.id.tv_rewards_points_title)
    AppCompatTextView tvRewardsPointsTitle;
    /**
     * Kept across binds: it is overwritten only when point metrics exist, so otherwise it holds
     * the balance from this holder's previous bind.
     */
    public int rewardPoints = 0;
    /**
     * Background the points strip had in the layout, captured once so balances under 1000 can
     * restore it after a recycled holder showed a gradient.
     */
    private Drawable defaultPointsBg;

    public PelroliaHomeViewHolder(View itemView, ActionListener listener) {
        super(itemView);
        // Must run before llRewardsPoints is read and the listeners are attached, since the bound
        // fields are null until ButterKnife fills them.
        ButterKnife.bind(this, itemView);
        defaultPointsBg = llRewardsPoints.getBackground();
        // The background, the redeem text and the Lottie view share one listener, so every click
        // reaches the same adapter callback.
        ivBg.setOnClickListener(new BgClickListener(listener));
        tvRedeemNow.setOnClickListener(new RedeemClickListener(listener));
        lottieAnimationView.setOnClickListener(new LottieClickListener(listener));
    }

    @Override
    public void bind(HomeWidgets homeWidgets, final List<Object> extra) {

        if (homeWidgets.getAuthResponseModel() != null) {
            itemView.setVisibility(View.VISIBLE);

            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            params.setMargins(ViewUtils.dpToPx(10, App.instance), ViewUtils.dpToPx(10, App.instance), ViewUtils.dpToPx(10, App.instance), ViewUtils.dpToPx(10, App.instance));
            itemView.setLayoutParams(params);
            AuthResponseModel authResponseModel = (AuthResponseModel) homeWidgets.getAuthResponseModel();
            // A null media type makes this string switch throw NullPointerException; any value
            // other than the three cases loads nothing and leaves both banner views as they were.
            switch (authResponseModel.getMediaType()) {
                case "GIF":
                    ivBg.setVisibility(View.VISIBLE);
                    lottieAnimationView.setVisibility(View.GONE);
                    // GIF placeholder: the member artwork only when the user is logged in, in user
                    // mode 0 and a loyalty member; otherwise the non-login artwork.
                    Glide.with(ivBg.getContext())
                            .asGif()
                            .load((String) authResponseModel.getTempDataHolder())
                            .placeholder(PrefManager.getInstance().isLoggedIn() && PrefManager.getInstance().getUserMode() == 0 && authResponseModel.isLoyaltyMember() ? R.drawable.ic_pelrolia_home_widget_bg : R.drawable.ic_loyalty_non_login)
                            .into(ivBg);
                    break;
                case "LOTTIE":
                    ivBg.setVisibility(View.GONE);
                    lottieAnimationView.setVisibility(View.VISIBLE);

                    // tempDataHolder carries the string the cache key is derived from; an empty
                    // string, or nothing cached under that key, falls back to the static image.
                    String jsonString = (String) authResponseModel.getTempDataHolder();
                    if (!TextFormatUtils.isEmpty(jsonString)) {
                        String lottieJson = LoyaltyLottieCacheManager.readAllCachedText(
                                LoyaltyGlobalAppUtil.getFileKey(jsonString),
                                lottieAnimationView.getContext());
                        if (!TextFormatUtils.isEmpty(lottieJson)) {
                            // The failure listener is set before the JSON is loaded, so problems
                            // with this load reach it; the same key is passed as the animation's
                            // cache key.
                            lottieAnimationView.setFailureListener(new LoyaltyLottieListener(this));
                            lottieAnimationView.setAnimationFromJson(lottieJson,
                                    LoyaltyGlobalAppUtil.getFileKey(jsonString));
                            // Loops forever, restarting from the first frame each time.
                            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                            lottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
                            lottieAnimationView.playAnimation();
                        } else {
                            loadStaticImage(authResponseModel);
                        }
                    } else {
                        loadStaticImage(authResponseModel);
                    }
                    break;
                case "IMAGE":
                    loadStaticImage(authResponseModel);
                    break;
            }
            // User mode 1 hides every member part, keeps only the banner clickable and returns
            // before any points logic.
            if (PrefManager.getInstance().getUserMode() == 1) {
                llRewardsPoints.setVisibility(View.GONE);
                tvRewardsPointsTitle.setVisibility(View.GONE);
                clPelroliaUserView.setVisibility(View.GONE);
                tvRedeemNow.setVisibility(View.GONE);
                ivBg.setClickable(true);
                return;
            }
            if (authResponseModel.isLoyaltyMember()) {
                clPelroliaUserView.setVisibility(View.VISIBLE);
                tvRedeemNow.setVisibility(View.VISIBLE);
                llRewardsPoints.setVisibility(View.VISIBLE);
                tvRewardsPointsTitle.setVisibility(View.VISIBLE);
                if (authResponseModel.getMemberDetailModel() != null && Objects.requireNonNull(authResponseModel.getMemberDetailModel()).getPointMetrics() != null) {
                    rewardPoints = authResponseModel.getMemberDetailModel().getPointMetrics().getPointBalance();
                }
                if (rewardPoints > 0) {
                    // The threshold decides the label: with a threshold of 500, a balance of 500
                    // reads redeem now and 499 reads view rewards.
                    if (rewardPoints >= authResponseModel.getRedemptionThreshold()) {
                        tvRedeemNow.setText(tvRedeemNow.getContext().getString(R.string.reedem_now));
                    } else {
                        tvRedeemNow.setText(tvRedeemNow.getContext().getString(R.string.view_rewards));
                    }
                    // Balances of 1000 and up get one gradient background and 10000 and up
                    // another. Smaller balances get the background the layout originally had.
                    if (rewardPoints > 9999) {
                        llRewardsPoints.setBackgroundResource(com.pelrolia.sdk.R.drawable.points_gradient_bg_5);
                    } else if (rewardPoints > 999) {
                        llRewardsPoints.setBackgroundResource(com.pelrolia.sdk.R.drawable.points_gradient_bg_4);
                    } else {
                        llRewardsPoints.setBackground(defaultPointsBg);
                    }
                    String pointsStr = "";
                    // Pad small balances to at least three digits
                    if (rewardPoints < 100) {
                        pointsStr = String.format(Locale.ENGLISH, "%03d", rewardPoints);
                    } else {
                        pointsStr = String.valueOf(rewardPoints);
                    }
                    // Digit cells from an earlier bind are removed first; otherwise a recycled
                    // holder would stack new digits after the old ones.
                    llRewardsPoints.removeAllViews();
                    // One equal-weight cell per character: 1234 gives weightSum 4 and four cells,
                    // while 7 becomes "007" and gets three cells.
                    llRewardsPoints.setWeightSum(pointsStr.length());
                    for (int i = 0; i < pointsStr.length(); i++) {
                        View view = LayoutInflater.from(llRewardsPoints.getContext()).inflate(R.layout.loyalty_home_widget_point_view, null, false);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.weight = 1f;
                        view.setLayoutParams(layoutParams);
                        AppCompatTextView pointsTV = view.findViewById(R.id.tv_point);
                        View lineView = view.findViewById(R.id.view_vertical_line);
                        pointsTV.setText(String.valueOf(pointsStr.charAt(i)));
                        // The last cell hides its separator line, so lines appear only between
                        // digits.
                        if (i == pointsStr.length() - 1) {
                            lineView.setVisibility(View.GONE);
                        }
                        llRewardsPoints.addView(view);
                    }
                } else {
                    // Zero or negative balances show view rewards and make the points title and
                    // strip INVISIBLE, which keeps their space in the layout, unlike GONE.
                    tvRedeemNow.setText(tvRedeemNow.getContext().getString(R.string.view_rewards));
                    tvRewardsPointsTitle.setVisibility(View.INVISIBLE);
                    llRewardsPoints.setVisibility(View.INVISIBLE);
                }
            } else {
                // Non-members see the user layout with the points and redeem text hidden, and the
                // banner stays clickable.
                clPelroliaUserView.setVisibility(View.VISIBLE);
                tvRedeemNow.setVisibility(View.GONE);
                tvRewardsPointsTitle.setVisibility(View.GONE);
                llRewardsPoints.setVisibility(View.GONE);
                ivBg.setClickable(true);
            }

        } else {
            itemView.setVisibility(View.GONE);

            // Zero-size params replace the margined ones, so the hidden item takes no room in the
            // list.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows tempDataHolder as an image URL in ivBg and hides the Lottie view. The same
     * member-or-non-login placeholder also serves as the error image, so a failed load shows the
     * placeholder.
     */
    public final void loadStaticImage(AuthResponseModel responseModel) {
        ivBg.setVisibility(View.VISIBLE);
        lottieAnimationView.setVisibility(View.GONE);
        String imageUrl = (String) responseModel.getTempDataHolder();
        int placeholder = PrefManager.getInstance().isLoggedIn() && PrefManager.getInstance().getUserMode() == 0 && responseModel.isLoyaltyMember() ? R.drawable.ic_pelrolia_home_widget_bg : R.drawable.ic_loyalty_non_login;
        Glide.with(ivBg.getContext())
                .load(imageUrl)
                .placeholder(placeholder)
                .error(placeholder)
                .into(ivBg);
    }

    /**
     * Has no methods; the click listeners cast the instance they receive to HomeWidgetAdapter to
     * call onLoyaltyWidgetClick.
     */
    public interface ActionListener {
    }
}

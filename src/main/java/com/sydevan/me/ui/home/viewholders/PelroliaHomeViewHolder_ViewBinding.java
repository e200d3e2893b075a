/*
 * Assigns the holder's banner, Lottie, user-layout, points-strip and text views from a source view
 * and releases them on unbind. The holder's constructor triggers this through ButterKnife.bind
 * before it touches any of these fields.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kfc.qatar.R;

/**
 * Binds the six views that PelroliaHomeViewHolder uses to show the banner, member layout and points.
 */
public class PelroliaHomeViewHolder_ViewBinding implements Unbinder {
  public PelroliaHomeViewHolder target;

  public PelroliaHomeViewHolder_ViewBinding(PelroliaHomeViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent from source or the
    // view has another type.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_image_bg, "field 'ivBg'", AppCompatImageView.class);
    target.clPelroliaUserView = Utils.findRequiredViewAsType(source, R.id.cl_pelrolia_user, "field 'clPelroliaUserView'", ConstraintLayout.class);
    target.llRewardsPoints = Utils.findRequiredViewAsType(source, R.id.ll_rewards_points, "field 'llRewardsPoints'", LinearLayout.class);
    target.tvRedeemNow = Utils.findRequiredViewAsType(source, R.id.tv_redeem_now, "field 'tvRedeemNow'", AppCompatTextView.class);
    target.tvRewardsPointsTitle = Utils.findRequiredViewAsType(source, R.id.tv_rewards_points_title, "field 'tvRewardsPointsTitle'", AppCompatTextView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_banner, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws IllegalStateException because the first one sets target to null;
    // clearing the fields leaves the holder with no references to these views.
    PelroliaHomeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.clPelroliaUserView = null;
    target.llRewardsPoints = null;
    target.tvRedeemNow = null;
    target.tvRewardsPointsTitle = null;
    target.lottieAnimationView = null;
  }
}

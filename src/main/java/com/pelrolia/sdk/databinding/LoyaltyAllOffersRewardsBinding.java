/*
 * Binds the loyalty_all_offers_rewards screen, a CoordinatorLayout whose views include an app bar,
 * a collapsing toolbar, a nested scroll view and a RecyclerView, to eleven typed child fields.
 * inflate builds the tree and delegates to bind, which resolves every child by id in a fixed order
 * and stops at the first absent one, throwing NullPointerException with that id's resource name.
 * Only bind creates instances, so each field refers to a view found in this layout.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelrolia.sdk.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LoyaltyAllOffersRewardsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivKfcClubLogo;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final NestedScrollView nsScrollview;

  @NonNull
  public final RecyclerView rvRewardsOffer;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatTextView tvAllOffer;

  @NonNull
  public final AppCompatTextView tvShowingOffer;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; called only from bind after all eleven lookups succeed.
   */
  private LoyaltyAllOffersRewardsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivKfcClubLogo,
      @NonNull LinearLayout llContainer, @NonNull NestedScrollView nsScrollview,
      @NonNull RecyclerView rvRewardsOffer, @NonNull ConstraintLayout toolbar,
      @NonNull AppCompatTextView tvAllOffer, @NonNull AppCompatTextView tvShowingOffer,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.ivBack = ivBack;
    this.ivKfcClubLogo = ivKfcClubLogo;
    this.llContainer = llContainer;
    this.nsScrollview = nsScrollview;
    this.rvRewardsOffer = rvRewardsOffer;
    this.toolbar = toolbar;
    this.tvAllOffer = tvAllOffer;
    this.tvShowingOffer = tvShowingOffer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout that bind received, not a looked-up child.
    return rootView;
  }

  @NonNull
  public static LoyaltyAllOffersRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyAllOffersRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so the parent only supplies layout
    // params; addView below then attaches, which throws for attachToParent true and a null parent.
    View root = inflater.inflate(R.layout.loyalty_all_offers_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyAllOffersRewardsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      // findChildViewById returns null for any id absent below rootView; each null leaves the
      // block with id still naming that view.
      AppBarLayout appbarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      // A view of another type under this id throws ClassCastException here rather than being
      // reported as missing.
      CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_kfc_club_logo;
      AppCompatImageView ivKfcClubLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivKfcClubLogo == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // Order matters only for the message: with both ns_scrollview and tv_title missing, the
      // exception names ns_scrollview, checked earlier.
      id = R.id.ns_scrollview;
      NestedScrollView nsScrollview = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nsScrollview == null) {
        break missingId;
      }

      id = R.id.rv_rewards_offer;
      RecyclerView rvRewardsOffer = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRewardsOffer == null) {
        break missingId;
      }

      // This toolbar is a ConstraintLayout in the layout, not a Toolbar widget; a different type
      // there fails this cast.
      id = R.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_all_offer;
      AppCompatTextView tvAllOffer = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAllOffer == null) {
        break missingId;
      }

      id = R.id.tv_showing_offer;
      AppCompatTextView tvShowingOffer = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShowingOffer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with all eleven views non-null; the root cast throws ClassCastException if
      // the layout root is not a CoordinatorLayout.
      return new LoyaltyAllOffersRewardsBinding((CoordinatorLayout) rootView, appbarLayout,
          collapsingToolbarLayout, ivBack, ivKfcClubLogo, llContainer, nsScrollview, rvRewardsOffer,
          toolbar, tvAllOffer, tvShowingOffer, tvTitle);
    }
    // Turns the numeric id into package:id/name text, such as one ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so callers see a missing view as a crash at bind time rather than a null
    // field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

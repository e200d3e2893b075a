/*
 * Gives typed access to the views of the rewards home screen and creates or attaches that layout.
 * Each inflate overload without a component fetches DataBindingUtil's default component and
 * forwards to one of the two deprecated overloads, which pass the home layout id to
 * ViewDataBinding.inflateInternal. bind does the same for a view tree that already exists. The
 * view fields are final and set once in the constructor, so they stay fixed for the binding's
 * lifetime. The nested header binding carries its own typed fields for the points header section.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.pelrolia.sdk.R;

/**
 * Data-binding base for R.layout.loyalty_rewards_home; the generated Impl subclass fills the view fields from
 * the mapped bindings.
 */
public abstract class LoyaltyRewardsHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout clContainer;

  /**
   * Holds a whole binding for the nested points header rather than a single view, so that
   * section's views are reached through this object's own fields.
   */
  @NonNull
  public final LoyaltyRewardsPointsHeaderBinding clLoyaltyRewardsMemberView;

  @NonNull
  public final AppCompatImageView ivKfcLogo;

  @NonNull
  public final AppCompatImageView ivPelroliaBack;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final NestedScrollView nsScrollview;

  @NonNull
  public final RecyclerView rvPelroliaHome;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatTextView tvCallSupport;

  @NonNull
  public final AppCompatTextView tvEnd;

  @NonNull
  public final AppCompatTextView tvLoyaltyTerms;

  @NonNull
  public final AppCompatTextView tvTbPoints;

  /**
   * Stores each view the subclass has already located, and passes the first three arguments
   * straight to ViewDataBinding. Several parameters share the text view type, so swapping two of
   * them in a call still compiles but binds each view to the wrong field.
   */
  protected LoyaltyRewardsHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbarLayout, CoordinatorLayout clContainer, LoyaltyRewardsPointsHeaderBinding clLoyaltyRewardsMemberView, AppCompatImageView ivKfcLogo, AppCompatImageView ivPelroliaBack, LinearLayout llContainer, NestedScrollView nsScrollview, RecyclerView rvPelroliaHome, ConstraintLayout toolbar, AppCompatTextView tvCallSupport, AppCompatTextView tvEnd, AppCompatTextView tvLoyaltyTerms, AppCompatTextView tvTbPoints) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.clContainer = clContainer;
    this.clLoyaltyRewardsMemberView = clLoyaltyRewardsMemberView;
    this.ivKfcLogo = ivKfcLogo;
    this.ivPelroliaBack = ivPelroliaBack;
    this.llContainer = llContainer;
    this.nsScrollview = nsScrollview;
    this.rvPelroliaHome = rvPelroliaHome;
    this.toolbar = toolbar;
    this.tvCallSupport = tvCallSupport;
    this.tvEnd = tvEnd;
    this.tvLoyaltyTerms = tvLoyaltyTerms;
    this.tvTbPoints = tvTbPoints;
  }

  @NonNull
  public static LoyaltyRewardsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; when it is false, root only
    // supplies layout parameters for the tree's top element.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyRewardsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout attributes on the root element have no container to
    // resolve against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoyaltyRewardsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves as the four-argument overload would with a null root and attachToRoot false.
    return ViewDataBinding.<LoyaltyRewardsHomeBinding>inflateInternal(inflater, R.layout.loyalty_rewards_home, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LoyaltyRewardsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoyaltyRewardsHomeBinding>inflateInternal(inflater, R.layout.loyalty_rewards_home, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyRewardsHomeBinding bind(@NonNull View view) {
    // Wraps a view tree of this layout that was inflated some other way, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws ClassCastException if the view was not inflated from this layout's binding.
    return (LoyaltyRewardsHomeBinding)bind(component, view, R.layout.loyalty_rewards_home);
  }
}

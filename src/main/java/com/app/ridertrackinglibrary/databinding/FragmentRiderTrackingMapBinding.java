/*
 * Gives typed access to the fragment_rider_tracking_map layout, whose root is a CoordinatorLayout.
 * bind resolves ten required children: map and sheet containers, an error image, a Lottie
 * animation, a progress bar, and four included layouts wrapped in their own bindings. One of
 * these, layoutBottomView, is bound with FragmentOrderInfoBottomSheetBinding.bind, so a complete
 * map binding also carries the whole bottom-sheet binding and needs every child that class
 * requires. A missing child stops binding with a NullPointerException that names it.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentRiderTrackingMapBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ConstraintLayout clMapContainer;

  @NonNull
  public final AppCompatImageView ivTrackingError;

  /**
   * Reaches the bottom-sheet views through a second layer of binding, for example
   * layoutBottomView.orderInfo for the order card.
   */
  @NonNull
  public final FragmentOrderInfoBottomSheetBinding layoutBottomView;

  @NonNull
  public final LayoutHomeTopNavigationBinding layoutNavigation;

  @NonNull
  public final LayoutPipModeBottomViewBinding layoutPIPModeBottom;

  @NonNull
  public final LayoutTrackingRefreshViewBinding layoutTrackingRefreshView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private so bind is the only constructor path. The parameters are positional and must match the
   * order of the call in bind.
   */
  private FragmentRiderTrackingMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull ConstraintLayout clMapContainer,
      @NonNull AppCompatImageView ivTrackingError,
      @NonNull FragmentOrderInfoBottomSheetBinding layoutBottomView,
      @NonNull LayoutHomeTopNavigationBinding layoutNavigation,
      @NonNull LayoutPipModeBottomViewBinding layoutPIPModeBottom,
      @NonNull LayoutTrackingRefreshViewBinding layoutTrackingRefreshView,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull FrameLayout mapContainer,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.clMapContainer = clMapContainer;
    this.ivTrackingError = ivTrackingError;
    this.layoutBottomView = layoutBottomView;
    this.layoutNavigation = layoutNavigation;
    this.layoutPIPModeBottom = layoutPIPModeBottom;
    this.layoutTrackingRefreshView = layoutTrackingRefreshView;
    this.lottieAnimationView = lottieAnimationView;
    this.mapContainer = mapContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRiderTrackingMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and stays detached for the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRiderTrackingMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so this returns the layout's own root and not the parent. A parent
    // is still used for layout params and, when attachToParent is true, it must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_rider_tracking_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRiderTrackingMapBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The ids bottom_sheet and map_container are snake_case while their fields are camelCase,
      // and the lookups use the ids as written.
      id = R.id.bottom_sheet;
      // The cast runs before the null check, so a view with this id of another type raises
      // ClassCastException. The same applies to each cast lookup below.
      LinearLayout bottomSheet = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet != null) {
        id = R.id.clMapContainer;
        ConstraintLayout clMapContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (clMapContainer != null) {
          id = R.id.ivTrackingError;
          AppCompatImageView ivTrackingError = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
          if (ivTrackingError != null) {
            id = R.id.layoutBottomView;
            View layoutBottomView = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomView != null) {
              // If the included view is missing a bottom-sheet child, the exception is thrown
              // inside this nested bind. It names that bottom-sheet child, not layoutBottomView.
              FragmentOrderInfoBottomSheetBinding binding_layoutBottomView = FragmentOrderInfoBottomSheetBinding.bind(layoutBottomView);
              id = R.id.layoutNavigation;
              View layoutNavigation = ViewBindings.findChildViewById(rootView, id);
              if (layoutNavigation != null) {
                LayoutHomeTopNavigationBinding binding_layoutNavigation = LayoutHomeTopNavigationBinding.bind(layoutNavigation);
                id = R.id.layoutPIPModeBottom;
                View layoutPIPModeBottom = ViewBindings.findChildViewById(rootView, id);
                if (layoutPIPModeBottom != null) {
                  LayoutPipModeBottomViewBinding binding_layoutPIPModeBottom = LayoutPipModeBottomViewBinding.bind(layoutPIPModeBottom);
                  id = R.id.layoutTrackingRefreshView;
                  View layoutTrackingRefreshView = ViewBindings.findChildViewById(rootView, id);
                  if (layoutTrackingRefreshView != null) {
                    LayoutTrackingRefreshViewBinding binding_layoutTrackingRefreshView = LayoutTrackingRefreshViewBinding.bind(layoutTrackingRefreshView);
                    id = R.id.lottieAnimationView;
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                    if (lottieAnimationView != null) {
                      id = R.id.map_container;
                      FrameLayout mapContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                      if (mapContainer != null) {
                        id = R.id.progressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                          // Succeeds only if the layout's top view is a CoordinatorLayout.
                          return new FragmentRiderTrackingMapBinding((CoordinatorLayout) rootView,
                              bottomSheet, clMapContainer, ivTrackingError, binding_layoutBottomView,
                              binding_layoutNavigation, binding_layoutPIPModeBottom,
                              binding_layoutTrackingRefreshView, lottieAnimationView, mapContainer,
                              progressBar);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if lottieAnimationView is absent, id is still R.id.lottieAnimationView, so
    // map_container and progressBar are never looked up and the message names the animation view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the order-delivered success layout so callers get typed references instead of repeated
 * view lookups. inflate loads the layout resource without attaching it, adds the root to the
 * parent only when asked, and then passes the root to bind. bind looks up each of the eight
 * required child views by ID and builds a holder whose fields never change afterwards. If any view
 * is absent, bind stops at the first one and throws a NullPointerException naming its resource, so
 * a layout edit that drops or renames an ID fails at bind time rather than at first use.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one reference per tracked child view plus the root; because the constructor is private,
 * every instance comes from bind.
 */
public final class LayoutOrderDeliveredSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCenterLogo;

  @NonNull
  public final CardView cvHome;

  @NonNull
  public final AppCompatImageView ivBolt;

  @NonNull
  public final AppCompatImageView ivHome;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView tvOrderDelivered;

  @NonNull
  public final TextView tvOrderDeliveredSub;

  @NonNull
  public final TextView tvOrderDeliveryStatus;

  /**
   * Stores the references exactly as given without checking them; bind has already confirmed that
   * each one is non-null.
   */
  private LayoutOrderDeliveredSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCenterLogo, @NonNull CardView cvHome,
      @NonNull AppCompatImageView ivBolt, @NonNull AppCompatImageView ivHome,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView tvOrderDelivered,
      @NonNull TextView tvOrderDeliveredSub, @NonNull TextView tvOrderDeliveryStatus) {
    this.rootView = rootView;
    this.clCenterLogo = clCenterLogo;
    this.cvHome = cvHome;
    this.ivBolt = ivBolt;
    this.ivHome = ivHome;
    this.lottieAnimationView = lottieAnimationView;
    this.tvOrderDelivered = tvOrderDelivered;
    this.tvOrderDeliveredSub = tvOrderDeliveredSub;
    this.tvOrderDeliveryStatus = tvOrderDeliveryStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderDeliveredSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent from which to build layout params for the
    // root, so the caller must set them when adding the view elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderDeliveredSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params;
    // attaching happens on the next line instead, and it requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_order_delivered_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderDeliveredSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return, landing on the
    // shared error path below. Because id is reassigned before every lookup, it still holds the ID
    // that failed. For example, if tvOrderDelivered is absent, the first five lookups succeed, id
    // is R.id.tvOrderDelivered, and the exception names that entry.
    missingId: {
      id = R.id.clCenterLogo;
      // findChildViewById searches beneath rootView and returns null when nothing matches; if a
      // match exists but has another type, the cast throws ClassCastException instead of taking
      // the null path.
      ConstraintLayout clCenterLogo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clCenterLogo == null) {
        break missingId;
      }

      id = R.id.cvHome;
      CardView cvHome = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvHome == null) {
        break missingId;
      }

      id = R.id.ivBolt;
      AppCompatImageView ivBolt = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBolt == null) {
        break missingId;
      }

      id = R.id.ivHome;
      AppCompatImageView ivHome = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.tvOrderDelivered;
      TextView tvOrderDelivered = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDelivered == null) {
        break missingId;
      }

      id = R.id.tvOrderDeliveredSub;
      TextView tvOrderDeliveredSub = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDeliveredSub == null) {
        break missingId;
      }

      id = R.id.tvOrderDeliveryStatus;
      TextView tvOrderDeliveryStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDeliveryStatus == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast requires the inflated root element
      // to be a ConstraintLayout.
      return new LayoutOrderDeliveredSuccessBinding((ConstraintLayout) rootView, clCenterLogo,
          cvHome, ivBolt, ivHome, lottieAnimationView, tvOrderDelivered, tvOrderDeliveredSub,
          tvOrderDeliveryStatus);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry form so that the
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

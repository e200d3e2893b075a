/*
 * Binds the layout_custom_ads_banner layout, a CardView root holding one required image view, to a
 * typed field. inflate creates the views and passes the root to bind, which throws a
 * NullPointerException naming the id if the image view is absent.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.app.ridertrackinglibrary.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LayoutCustomAdsBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivBannerImage;

  @NonNull
  public static LayoutCustomAdsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomAdsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching; attachToParent true requires
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_custom_ads_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private LayoutCustomAdsBannerBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivBannerImage) {
    this.rootView = rootView;
    this.ivBannerImage = ivBannerImage;
  }

  @NonNull
  public static LayoutCustomAdsBannerBinding bind(@NonNull View rootView) {
    // With only one child to check, the lookup and its failure are handled inline rather than
    // through a labelled block.
    int id = R.id.ivBannerImage;
    AppCompatImageView ivBannerImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
    if (ivBannerImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a CardView, or this cast throws ClassCastException.
    return new LayoutCustomAdsBannerBinding((CardView) rootView, ivBannerImage);
  }
}

/*
 * Binds the loyalty_custom_snack_bar layout through view binding, with no observing or rebinding.
 * inflate always inflates without attaching, and adds the view to the parent itself if asked. bind
 * then looks up the retry and message text views under the root and keeps them in final fields.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrolia.sdk.R;

/**
 * View binding for R.layout.loyalty_custom_snack_bar; the root must be a LinearLayout and every id below must exist.
 */
public final class LoyaltyCustomSnackBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvRetry;

  @NonNull
  public final AppCompatTextView tvSnackbarMsg;

  private LoyaltyCustomSnackBarBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvRetry, @NonNull AppCompatTextView tvSnackbarMsg) {
    this.rootView = rootView;
    this.tvRetry = tvRetry;
    this.tvSnackbarMsg = tvSnackbarMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyCustomSnackBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyCustomSnackBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false still sizes the root by the parent's layout params, while this
    // method decides on attaching. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.loyalty_custom_snack_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyCustomSnackBarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.tv_retry;
      // findChildViewById searches the root's descendants for the id and returns null when none
      // matches.
      AppCompatTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_snackbar_msg;
      AppCompatTextView tvSnackbarMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSnackbarMsg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LoyaltyCustomSnackBarBinding((LinearLayout) rootView, tvRetry, tvSnackbarMsg);
    }
    // getResourceName gives the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

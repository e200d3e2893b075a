/*
 * Holds typed references to the six views of the dialog_delete_account_confirmation layout: two
 * buttons, two images and two texts under a LinearLayout root. inflate builds the layout and hands
 * its root to bind. bind finds every view by id, fails as soon as one is missing, and only then
 * builds the binding.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kfc.qatar.R;

/** View binding for <code>dialog_delete_account_confirmation.xml</code>; every view is required. */
public final class ConfirmationPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNegative;

  @NonNull
  public final AppCompatButton btnPositive;

  @NonNull
  public final AppCompatImageView ivCross;

  @NonNull
  public final AppCompatImageView ivEmoji;

  @NonNull
  public final AppCompatTextView tvDialogDescription;

  @NonNull
  public final AppCompatTextView tvDialogHeader;

  private ConfirmationPopupBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnNegative,
      @NonNull AppCompatButton btnPositive, @NonNull AppCompatImageView ivCross, @NonNull AppCompatImageView ivEmoji,
      @NonNull AppCompatTextView tvDialogDescription, @NonNull AppCompatTextView tvDialogHeader) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.ivCross = ivCross;
    this.ivEmoji = ivEmoji;
    this.tvDialogDescription = tvDialogDescription;
    this.tvDialogHeader = tvDialogHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the root handed to bind is the layout's LinearLayout rather
    // than parent.
    View root = inflater.inflate(R.layout.dialog_delete_account_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first required view missing from the tree. */
  @NonNull
  public static ConfirmationPopupBinding bind(@NonNull View rootView) {
    // The order of these ids fixes the index each view gets in views, and the constructor call
    // below reads the views by those indexes. Adding or moving an id means updating both places.
    int[] ids = {R.id.btn_negative, R.id.btn_positive, R.id.iv_cross, R.id.iv_emoji, R.id.tv_dialog_description,
        R.id.tv_dialog_header};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // getResourceName gives the id in package:type/name form, so the message ends in
        // id/btn_negative when that button is absent.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // Each cast assumes the view found for that id is the listed AppCompat class; a view of any
    // other class throws ClassCastException here.
    return new ConfirmationPopupBinding((LinearLayout) rootView, (AppCompatButton) views[0], (AppCompatButton) views[1],
        (AppCompatImageView) views[2], (AppCompatImageView) views[3], (AppCompatTextView) views[4],
        (AppCompatTextView) views[5]);
  }
}

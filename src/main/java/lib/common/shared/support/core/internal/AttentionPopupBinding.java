/*
 * Binds the delete-account attention dialog's layout to typed fields. inflate builds the layout,
 * optionally adds it to the parent, then hands it to bind, which looks up six child views by id
 * and builds the binding; the root must be a LinearLayout.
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

/** View binding for <code>dialog_delete_account_attention.xml</code>; every view is required. */
public final class AttentionPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnDeactivateAcc;

  @NonNull
  public final AppCompatButton btnDeleteAcc;

  @NonNull
  public final AppCompatButton btnNegative;

  @NonNull
  public final AppCompatImageView ivCross;

  @NonNull
  public final AppCompatImageView ivEmoji;

  @NonNull
  public final AppCompatTextView tvTwo;

  private AttentionPopupBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnDeactivateAcc,
      @NonNull AppCompatButton btnDeleteAcc, @NonNull AppCompatButton btnNegative,
      @NonNull AppCompatImageView ivCross, @NonNull AppCompatImageView ivEmoji, @NonNull AppCompatTextView tvTwo) {
    this.rootView = rootView;
    this.btnDeactivateAcc = btnDeactivateAcc;
    this.btnDeleteAcc = btnDeleteAcc;
    this.btnNegative = btnNegative;
    this.ivCross = ivCross;
    this.ivEmoji = ivEmoji;
    this.tvTwo = tvTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttentionPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added by hand below, so bind always gets the layout's own root
    // rather than the parent, which attaching through inflate would return.
    View root = inflater.inflate(R.layout.dialog_delete_account_attention, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws naming the first required view missing from the tree. */
  @NonNull
  public static AttentionPopupBinding bind(@NonNull View rootView) {
    // The id order matches the constructor's view order below, from views[0] the deactivate button
    // to views[5] the text view; reordering one without the other breaks the casts.
    int[] ids = {R.id.btn_deactivate_acc, R.id.btn_delete_acc, R.id.btn_negative, R.id.iv_cross, R.id.iv_emoji, R.id.tv_two};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // A view whose type differs from its field's throws ClassCastException here.
    return new AttentionPopupBinding((LinearLayout) rootView, (AppCompatButton) views[0], (AppCompatButton) views[1],
        (AppCompatButton) views[2], (AppCompatImageView) views[3], (AppCompatImageView) views[4],
        (AppCompatTextView) views[5]);
  }
}

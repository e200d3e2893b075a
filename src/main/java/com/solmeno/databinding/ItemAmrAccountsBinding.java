/*
 * Binds the item_amr_accounts layout, a row with a profile image, phone and user name texts, to
 * typed fields. A caller inflates a row, usually under a list parent, or binds an existing one.
 * bind then confirms that each required child exists. The row's root is also exposed as
 * conAccount.
 */
package com.solmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solmeno.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemAmrAccountsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, cast in bind rather than looked up among children.
   */
  public final ConstraintLayout conAccount;

  public final ImageView ivProfile;

  public final AppCompatTextView tvPhone;

  public final AppCompatTextView tvUserName;

  private ItemAmrAccountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout conAccount, @NonNull ImageView ivProfile,
      @NonNull AppCompatTextView tvPhone, @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.conAccount = conAccount;
    this.ivProfile = ivProfile;
    this.tvPhone = tvPhone;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAmrAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAmrAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row layout params suited to parent. For
    // list rows, attachToParent is normally false, since the list adds rows itself.
    View root = inflater.inflate(R.layout.item_amr_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAmrAccountsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The cast sets no id, so a non-ConstraintLayout root throws ClassCastException instead of
      // the missing-view error.
      ConstraintLayout conAccount = (ConstraintLayout) rootView;

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // tv_user_name is also used in dialog_amr_login. findChildViewById searches only under this
      // rootView, so the ids cannot clash.
      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root fills both rootView and conAccount.
      return new ItemAmrAccountsBinding((ConstraintLayout) rootView, conAccount, ivProfile, tvPhone,
          tvUserName);
    }
    // The failing id is reported by name, for example a name ending in id/tv_phone when only the
    // phone text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

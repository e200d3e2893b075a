/*
 * Holds typed references to the eleven required views of the bottomsheet_login_with_amr layout,
 * whose root is a ConstraintLayout. Both inflate overloads build the view tree and hand it to
 * bind. bind looks up each child by id in a fixed order and creates the object through the private
 * constructor only when every view is found. A missing view stops the lookup with a
 * NullPointerException that names the first absent id. All fields are final and set once, so one
 * instance stays tied to one inflated tree.
 */
package com.solmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BottomsheetLoginWithAmrBinding implements ViewBinding {
  /**
   * The layout's top-level view, reachable only through getRoot; bind casts the view it receives
   * to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAnother;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final ConstraintLayout conLogin;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Typed as ImageView, so bind accepts any ImageView subclass under the ivInfo id.
   */
  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final RecyclerView rvAccount;

  @NonNull
  public final AppCompatTextView tvExisting;

  @NonNull
  public final AppCompatTextView tvSeamless;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vDivider;

  /**
   * Private so that instances come only from bind, which checks every view for null before calling
   * it.
   */
  private BottomsheetLoginWithAmrBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAnother, @NonNull AppCompatButton btnContinue,
      @NonNull ConstraintLayout conLogin, @NonNull AppCompatImageView ivClose,
      @NonNull ImageView ivInfo, @NonNull ImageView ivLine, @NonNull RecyclerView rvAccount,
      @NonNull AppCompatTextView tvExisting, @NonNull AppCompatTextView tvSeamless,
      @NonNull AppCompatTextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnAnother = btnAnother;
    this.btnContinue = btnContinue;
    this.conLogin = conLogin;
    this.ivClose = ivClose;
    this.ivInfo = ivInfo;
    this.ivLine = ivLine;
    this.rvAccount = rvAccount;
    this.tvExisting = tvExisting;
    this.tvSeamless = tvSeamless;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  /**
   * Returns the same root view that bind received, which callers add to whatever container shows
   * the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetLoginWithAmrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetLoginWithAmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, even when attachToParent is true; the view is added
    // by hand below. Passing parent still lets the inflater build the root's layout params for
    // that container.
    View root = inflater.inflate(R.layout.bottomsheet_login_with_amr, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in the order they are declared, and that order decides the error: if
   * btn_another and btn_continue are both missing, only btn_another is reported.
   */
  @NonNull
  public static BottomsheetLoginWithAmrBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Any break out of this labeled block skips the constructor call and falls through to the
    // error report below.
    missingId: {
      id = R.id.btn_another;
      AppCompatButton btnAnother = ViewBindings.findChildViewById(rootView, id);
      if (btnAnother == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.con_login;
      ConstraintLayout conLogin = ViewBindings.findChildViewById(rootView, id);
      if (conLogin == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.rv_account;
      RecyclerView rvAccount = ViewBindings.findChildViewById(rootView, id);
      if (rvAccount == null) {
        break missingId;
      }

      id = R.id.tv_existing;
      AppCompatTextView tvExisting = ViewBindings.findChildViewById(rootView, id);
      if (tvExisting == null) {
        break missingId;
      }

      id = R.id.tv_seamless;
      AppCompatTextView tvSeamless = ViewBindings.findChildViewById(rootView, id);
      if (tvSeamless == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed, so a root that isn't a
      // ConstraintLayout fails here with a ClassCastException.
      return new BottomsheetLoginWithAmrBinding((ConstraintLayout) rootView, btnAnother,
          btnContinue, conLogin, ivClose, ivInfo, ivLine, rvAccount, tvExisting, tvSeamless,
          tvTitle, vDivider);
    }
    // Turns the numeric id of the failed lookup into its full resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

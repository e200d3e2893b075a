/*
 * Holds typed references to the twelve required views of the bottomsheet_quick_login_amr layout,
 * whose root is a ConstraintLayout. Both inflate overloads create the view tree and route it to
 * bind. bind resolves each child by id in a fixed order and creates the instance through the
 * private constructor only when all twelve are found. The first missing id ends binding with a
 * NullPointerException that names it. The fields are final and public, so callers read views
 * directly with no further lookups.
 */
package com.solmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class BottomsheetQuickLoginAmrBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the incoming view to ConstraintLayout
   * before storing it here.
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
   * Typed as plain View, so bind accepts any view class under iv_line, and callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View ivLine;

  @NonNull
  public final RecyclerView rvAccount;

  @NonNull
  public final RecyclerView rvBenefits;

  @NonNull
  public final AppCompatTextView tvBenefits;

  @NonNull
  public final AppCompatTextView tvPartner;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTnc;

  @NonNull
  public final View vDivider;

  /**
   * Private so that only bind, after its null checks, can create an instance.
   */
  private BottomsheetQuickLoginAmrBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAnother, @NonNull AppCompatButton btnContinue,
      @NonNull ConstraintLayout conLogin, @NonNull AppCompatImageView ivClose, @NonNull View ivLine,
      @NonNull RecyclerView rvAccount, @NonNull RecyclerView rvBenefits,
      @NonNull AppCompatTextView tvBenefits, @NonNull AppCompatTextView tvPartner,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTnc, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnAnother = btnAnother;
    this.btnContinue = btnContinue;
    this.conLogin = conLogin;
    this.ivClose = ivClose;
    this.ivLine = ivLine;
    this.rvAccount = rvAccount;
    this.rvBenefits = rvBenefits;
    this.tvBenefits = tvBenefits;
    this.tvPartner = tvPartner;
    this.tvTitle = tvTitle;
    this.tvTnc = tvTnc;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static BottomsheetQuickLoginAmrBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no layout params from a container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetQuickLoginAmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it is done by hand below when requested. parent is
    // still passed so the root's layout params are made for it.
    View root = inflater.inflate(R.layout.bottomsheet_quick_login_amr, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on
    // parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in declaration order, stopping at the first failure. For example, with both
   * rv_account and tv_tnc missing, only rv_account is named, because the tv_tnc lookup never runs.
   */
  @NonNull
  public static BottomsheetQuickLoginAmrBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Breaking out of this labeled block skips the return, so control can reach the exception
    // below only through a failed lookup.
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

      id = R.id.iv_line;
      View ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.rv_account;
      RecyclerView rvAccount = ViewBindings.findChildViewById(rootView, id);
      if (rvAccount == null) {
        break missingId;
      }

      id = R.id.rvBenefits;
      RecyclerView rvBenefits = ViewBindings.findChildViewById(rootView, id);
      if (rvBenefits == null) {
        break missingId;
      }

      id = R.id.tv_benefits;
      AppCompatTextView tvBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefits == null) {
        break missingId;
      }

      id = R.id.tv_partner;
      AppCompatTextView tvPartner = ViewBindings.findChildViewById(rootView, id);
      if (tvPartner == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tnc;
      AppCompatTextView tvTnc = ViewBindings.findChildViewById(rootView, id);
      if (tvTnc == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups pass; a root of another type fails here
      // with a ClassCastException.
      return new BottomsheetQuickLoginAmrBinding((ConstraintLayout) rootView, btnAnother,
          btnContinue, conLogin, ivClose, ivLine, rvAccount, rvBenefits, tvBenefits, tvPartner,
          tvTitle, tvTnc, vDivider);
    }
    // Converts the id of the failed lookup into its resource name so the exception message can
    // name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_amr_login layout to typed fields, so callers reach its button, images and texts
 * without doing their own id lookups. A caller either lets inflate build the view tree, optionally
 * adding it to a parent, or passes an existing tree to bind. Both paths end in bind, which fetches
 * every required child by id and fails with the name of the first one missing. The finished object
 * holds only final references and has no other state.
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

import com.solmeno.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Each bound view has one final reference, set once in the private constructor, so a binding never
 * changes after bind returns it.
 */
public final class DialogAmrLoginBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; it is the same object that bind stores in
   * clImageContainer.
   */
  private final ConstraintLayout rootView;

  public final AppCompatButton btnClick;

  /**
   * This field is not found by a child lookup: bind casts the root itself into it, so it and
   * getRoot return one ConstraintLayout.
   */
  public final ConstraintLayout clImageContainer;

  public final ConstraintLayout conUser;

  public final ImageView ivBanner;

  public final AppCompatImageView ivClose;

  public final ImageView ivConfettiLeft;

  public final ImageView ivConfettiRight;

  public final AppCompatImageView ivLoginStatus;

  public final AppCompatTextView tvAmrLoginTitle;

  public final AppCompatTextView tvMsg;

  public final AppCompatTextView tvTitle;

  public final AppCompatTextView tvUserEmail;

  public final AppCompatTextView tvUserEmailValue;

  public final AppCompatTextView tvUserName;

  public final AppCompatTextView tvUserNameValue;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked each
   * argument for null.
   */
  private DialogAmrLoginBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnClick,
      @NonNull ConstraintLayout clImageContainer, @NonNull ConstraintLayout conUser,
      @NonNull ImageView ivBanner, @NonNull AppCompatImageView ivClose,
      @NonNull ImageView ivConfettiLeft, @NonNull ImageView ivConfettiRight,
      @NonNull AppCompatImageView ivLoginStatus, @NonNull AppCompatTextView tvAmrLoginTitle,
      @NonNull AppCompatTextView tvMsg, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvUserEmail, @NonNull AppCompatTextView tvUserEmailValue,
      @NonNull AppCompatTextView tvUserName, @NonNull AppCompatTextView tvUserNameValue) {
    this.rootView = rootView;
    this.btnClick = btnClick;
    this.clImageContainer = clImageContainer;
    this.conUser = conUser;
    this.ivBanner = ivBanner;
    this.ivClose = ivClose;
    this.ivConfettiLeft = ivConfettiLeft;
    this.ivConfettiRight = ivConfettiRight;
    this.ivLoginStatus = ivLoginStatus;
    this.tvAmrLoginTitle = tvAmrLoginTitle;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
    this.tvUserEmail = tvUserEmail;
    this.tvUserEmailValue = tvUserEmailValue;
    this.tvUserName = tvUserName;
    this.tvUserNameValue = tvUserNameValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAmrLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAmrLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build the root's layout
    // params for that parent without adding it. The add then happens below only when asked, so an
    // unattached binding can still be returned.
    View root = inflater.inflate(R.layout.dialog_amr_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind walks the new tree, so a layout that lacks a required id fails here rather than at
    // first use.
    return bind(root);
  }

  @NonNull
  public static DialogAmrLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.btn_click;
      // Lookups run in field order. If both btn_click and tv_msg were absent, id would still hold
      // btn_click at the break, and only that name would be reported.
      AppCompatButton btnClick = ViewBindings.findChildViewById(rootView, id);
      if (btnClick == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException before
      // any later lookup runs.
      ConstraintLayout clImageContainer = (ConstraintLayout) rootView;

      id = R.id.con_user;
      ConstraintLayout conUser = ViewBindings.findChildViewById(rootView, id);
      if (conUser == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_confetti_left;
      ImageView ivConfettiLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivConfettiLeft == null) {
        break missingId;
      }

      // This id is spelled iv_confetti_Right with a capital R, unlike its left partner, and the
      // layout must use the same spelling or bind fails here.
      id = R.id.iv_confetti_Right;
      ImageView ivConfettiRight = ViewBindings.findChildViewById(rootView, id);
      if (ivConfettiRight == null) {
        break missingId;
      }

      id = R.id.iv_login_status;
      AppCompatImageView ivLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginStatus == null) {
        break missingId;
      }

      id = R.id.tv_amr_login_title;
      AppCompatTextView tvAmrLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmrLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      AppCompatTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_email;
      AppCompatTextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmail == null) {
        break missingId;
      }

      id = R.id.tv_user_email_value;
      AppCompatTextView tvUserEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmailValue == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_name_value;
      AppCompatTextView tvUserNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameValue == null) {
        break missingId;
      }

      // This is reached only when all fourteen child lookups succeeded. The root is passed twice,
      // as rootView and as clImageContainer.
      return new DialogAmrLoginBinding((ConstraintLayout) rootView, btnClick, clImageContainer,
          conUser, ivBanner, ivClose, ivConfettiLeft, ivConfettiRight, ivLoginStatus,
          tvAmrLoginTitle, tvMsg, tvTitle, tvUserEmail, tvUserEmailValue, tvUserName,
          tvUserNameValue);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing iv_close
    // gives a name ending in id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the bottomsheet_non_amr_login_user layout, whose root is
 * a ConstraintLayout. The inflate overloads build the view tree and pass it to bind. bind resolves
 * nineteen children by id in a fixed order; the twentieth reference, clImageContainer, is the root
 * view itself. The private constructor runs only when every lookup succeeds; otherwise binding
 * stops with a NullPointerException naming the first missing id. All fields are final and set
 * once, so a binding stays tied to the tree it was built from.
 */
package com.solmeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BottomsheetNonAmrLoginUserBinding implements ViewBinding {
  /**
   * The same object as clImageContainer; bind fills both from the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbTerms;

  @NonNull
  public final AppCompatCheckBox cbTermsMarketing;

  @NonNull
  public final ConstraintLayout clBanner;

  @NonNull
  public final ConstraintLayout clCheckbox;

  @NonNull
  public final ConstraintLayout clCheckboxMarketing;

  /**
   * Not a separate child: bind stores the root view here. Changes made through this field, such as
   * to visibility or padding, apply to the whole layout and to getRoot alike.
   */
  @NonNull
  public final ConstraintLayout clImageContainer;

  @NonNull
  public final ConstraintLayout conBanner;

  @NonNull
  public final ConstraintLayout conRecycler;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivLogoAmericana;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvActivateAmr;

  @NonNull
  public final AppCompatTextView tvAmrLoginTitle;

  @NonNull
  public final AppCompatTextView tvBenefits;

  @NonNull
  public final AppCompatTextView tvHeadline;

  @NonNull
  public final AppCompatTextView tvTerms;

  @NonNull
  public final AppCompatTextView tvTermsMarketing;

  @NonNull
  public final AppCompatImageView view1;

  @NonNull
  public final AppCompatImageView view2;

  /**
   * Private so that callers go through bind, which rejects a null view before any argument reaches
   * this constructor.
   */
  private BottomsheetNonAmrLoginUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbTerms, @NonNull AppCompatCheckBox cbTermsMarketing,
      @NonNull ConstraintLayout clBanner, @NonNull ConstraintLayout clCheckbox,
      @NonNull ConstraintLayout clCheckboxMarketing, @NonNull ConstraintLayout clImageContainer,
      @NonNull ConstraintLayout conBanner, @NonNull ConstraintLayout conRecycler,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivLogoAmericana,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView tvActivateAmr, @NonNull AppCompatTextView tvAmrLoginTitle,
      @NonNull AppCompatTextView tvBenefits, @NonNull AppCompatTextView tvHeadline,
      @NonNull AppCompatTextView tvTerms, @NonNull AppCompatTextView tvTermsMarketing,
      @NonNull AppCompatImageView view1, @NonNull AppCompatImageView view2) {
    this.rootView = rootView;
    this.cbTerms = cbTerms;
    this.cbTermsMarketing = cbTermsMarketing;
    this.clBanner = clBanner;
    this.clCheckbox = clCheckbox;
    this.clCheckboxMarketing = clCheckboxMarketing;
    this.clImageContainer = clImageContainer;
    this.conBanner = conBanner;
    this.conRecycler = conRecycler;
    this.ivClose = ivClose;
    this.ivLogoAmericana = ivLogoAmericana;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.tvActivateAmr = tvActivateAmr;
    this.tvAmrLoginTitle = tvAmrLoginTitle;
    this.tvBenefits = tvBenefits;
    this.tvHeadline = tvHeadline;
    this.tvTerms = tvTerms;
    this.tvTermsMarketing = tvTermsMarketing;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, which is also the view held by clImageContainer.
    return rootView;
  }

  @NonNull
  public static BottomsheetNonAmrLoginUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetNonAmrLoginUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching, if asked, happens below. parent is
    // still passed so the root's layout params suit that container.
    View root = inflater.inflate(R.layout.bottomsheet_non_amr_login_user, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the views in declaration order, and the order decides which id the error names. For
   * example, if cb_terms and tv_terms are both missing, cb_terms is reported and tv_terms is never
   * looked up.
   */
  @NonNull
  public static BottomsheetNonAmrLoginUserBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // A break from this labeled block lands on the error report below; only the return inside it
    // produces a binding.
    missingId: {
      id = R.id.cb_terms;
      AppCompatCheckBox cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = R.id.cb_terms_marketing;
      AppCompatCheckBox cbTermsMarketing = ViewBindings.findChildViewById(rootView, id);
      if (cbTermsMarketing == null) {
        break missingId;
      }

      id = R.id.cl_banner;
      ConstraintLayout clBanner = ViewBindings.findChildViewById(rootView, id);
      if (clBanner == null) {
        break missingId;
      }

      id = R.id.cl_checkbox;
      ConstraintLayout clCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (clCheckbox == null) {
        break missingId;
      }

      id = R.id.cl_checkbox_marketing;
      ConstraintLayout clCheckboxMarketing = ViewBindings.findChildViewById(rootView, id);
      if (clCheckboxMarketing == null) {
        break missingId;
      }

      // The root is taken directly instead of looked up, because findChildViewById searches only
      // the root's descendants. The cast happens here, before con_banner and the views after it
      // are checked, so a root that isn't a ConstraintLayout throws ClassCastException at this
      // point even when a later view is also missing. id is left unchanged, since no lookup can
      // fail for this view.
      ConstraintLayout clImageContainer = (ConstraintLayout) rootView;

      id = R.id.con_banner;
      ConstraintLayout conBanner = ViewBindings.findChildViewById(rootView, id);
      if (conBanner == null) {
        break missingId;
      }

      id = R.id.con_recycler;
      ConstraintLayout conRecycler = ViewBindings.findChildViewById(rootView, id);
      if (conRecycler == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The id keeps its mixed-case spelling; the field name drops the underscores.
      id = R.id.iv_Logo_Americana;
      AppCompatImageView ivLogoAmericana = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoAmericana == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_activate_amr;
      AppCompatTextView tvActivateAmr = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateAmr == null) {
        break missingId;
      }

      id = R.id.tv_amr_login_title;
      AppCompatTextView tvAmrLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmrLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_benefits;
      AppCompatTextView tvBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefits == null) {
        break missingId;
      }

      id = R.id.tv_headline;
      AppCompatTextView tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      AppCompatTextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tv_terms_marketing;
      AppCompatTextView tvTermsMarketing = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsMarketing == null) {
        break missingId;
      }

      id = R.id.view1;
      AppCompatImageView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      AppCompatImageView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once through clImageContainer, so both
      // fields hold the same view.
      return new BottomsheetNonAmrLoginUserBinding((ConstraintLayout) rootView, cbTerms,
          cbTermsMarketing, clBanner, clCheckbox, clCheckboxMarketing, clImageContainer, conBanner,
          conRecycler, ivClose, ivLogoAmericana, recyclerView, scrollView, tvActivateAmr,
          tvAmrLoginTitle, tvBenefits, tvHeadline, tvTerms, tvTermsMarketing, view1, view2);
    }
    // getResourceName gives the full package:type/entry name, so a missing tv_terms is reported
    // with a name ending in id/tv_terms instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

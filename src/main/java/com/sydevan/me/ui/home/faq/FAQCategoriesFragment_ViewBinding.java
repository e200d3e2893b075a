/*
 * Binds FAQCategoriesFragment's toolbar, back view, tab layout and pager to its layout, and sends
 * back clicks through FAQCategoriesClickListener; unbind clears all four fields and detaches that
 * listener.
 */
package com.sydevan.me.ui.home.faq;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.kfc.qatar.R;

public class FAQCategoriesFragment_ViewBinding implements Unbinder {
  public FAQCategoriesFragment target;

  public View ivBackView;

  public FAQCategoriesFragment_ViewBinding(final FAQCategoriesFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FrameLayout.class);
    // Kept in ivBackView so unbind can remove the click listener set here; a missing view throws,
    // naming the field and method.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new FAQCategoriesClickListener(target));
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", TabLayout.class);
    target.vpFaq = Utils.findRequiredViewAsType(source, R.id.vp_faq, "field 'vpFaq'", ViewPager2.class);
  }

  @Override
  public final void unbind() {
    FAQCategoriesFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivBack = null;
    target.tb = null;
    target.vpFaq = null;

    // Detaching the listener stops the view from referencing the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

/*
 * Connects the mega menu sheet's fields to its views. The constructor finds each required view in
 * source and assigns it; a missing id or a wrong type makes Utils throw with the given
 * description. The close icon gets a CloseClickListener. unbind nulls the fields and removes that
 * listener, and calling it a second time throws IllegalStateException.
 */
package com.sydevan.me.ui.custonviews;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class MegaMenuBottomSheet_ViewBinding implements Unbinder {
  public MegaMenuBottomSheet target;

  public View ivCloseView;

  @UiThread
  public MegaMenuBottomSheet_ViewBinding(MegaMenuBottomSheet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
    // The close view is kept so that unbind can remove its click listener after the sheet's fields
    // are cleared.
    ivCloseView = view;
    view.setOnClickListener(new CloseClickListener(target));
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvMegaMenu = Utils.findRequiredViewAsType(source, R.id.rv_mega_menu, "field 'rvMegaMenu'", RecyclerView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MegaMenuBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rlTitle = null;
    target.rvMegaMenu = null;
    target.bottomSheet = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}

/*
 * Sends a debounced click on to the mega menu sheet's onViewClicked, which dismisses the sheet.
 */
package com.sydevan.me.ui.custonviews;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CloseClickListener extends DebouncingOnClickListener {
  public final MegaMenuBottomSheet sheet;

  public CloseClickListener(MegaMenuBottomSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void doClick(View p0) {
    sheet.onViewClicked();
  }
}

/*
 * Binds FAQFragment's rlFaq to the RecyclerView in its layout, throwing if it is missing, and
 * clears that field on unbind.
 */
package com.sydevan.me.ui.home.faq;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class FAQFragment_ViewBinding implements Unbinder {
  public FAQFragment target;

  public FAQFragment_ViewBinding(FAQFragment target, View source) {
    this.target = target;

    target.rlFaq = Utils.findRequiredViewAsType(source, R.id.rl_faq, "field 'rlFaq'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    FAQFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFaq = null;
  }
}

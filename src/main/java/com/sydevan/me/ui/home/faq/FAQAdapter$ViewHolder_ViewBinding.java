/*
 * Fills the question, answer and arrow fields of one FAQ row holder from its item view, and clears
 * them on unbind; FAQAdapter.onCreateViewHolder triggers this bind for each new holder.
 */
package com.sydevan.me.ui.home.faq;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class FAQAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FAQAdapter.ViewHolder target;

  public FAQAdapter$ViewHolder_ViewBinding(FAQAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks that view or the view has the
    // wrong type.
    target.tvFaqQuestion = Utils.findRequiredViewAsType(source, R.id.tv_faq_question, "field 'tvFaqQuestion'", AppCompatTextView.class);
    target.tvAns = Utils.findRequiredViewAsType(source, R.id.tv_ans, "field 'tvAns'", AppCompatTextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", AppCompatImageView.class);
  }

  @Override
  public final void unbind() {
    FAQAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFaqQuestion = null;
    target.tvAns = null;
    target.ivArrow = null;
  }
}

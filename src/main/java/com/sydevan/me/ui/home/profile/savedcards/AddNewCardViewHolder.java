/*
 * A saved-cards list row. After binding its views, it fills the label with the "no saved cards"
 * text and the button with the "explore menu" text. Taps on the button go to a
 * CartStepperRemoveClickListener built from 0, this holder and the listener passed in.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.CartStepperRemoveClickListener;

public class AddNewCardViewHolder extends RecyclerView.ViewHolder {
   public static final int VIEW_TYPE = 0;
   @BindView(R.id.tv_add_new_label) AppCompatTextView tvAddNewLabel;
   @BindView(R.id.tv_order_label) AppCompatTextView tvOrderLabel;
   @BindView(R.id.tv_explore) AppCompatTextView tvExplore;

   public AddNewCardViewHolder(View itemView, ActionListener actionListener) {
      super(itemView);
      // Binding has to come first, because the setText calls below use fields that are null until
      // it fills them.
      ButterKnife.bind(this, itemView);
      // The strings are read through the row's own context, so they follow that context's
      // resources.
      tvOrderLabel.setText(itemView.getContext().getString(R.string.no_saved_cards));
      tvExplore.setText(itemView.getContext().getString(R.string.explore_menu));
      tvExplore.setOnClickListener(new CartStepperRemoveClickListener(0, this, actionListener));
   }

   // Listener
   public interface ActionListener {
   }

}

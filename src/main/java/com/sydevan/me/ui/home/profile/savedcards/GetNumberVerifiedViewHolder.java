/*
 * A saved-cards list row that asks the user to verify their mobile number. Once its views are
 * bound, it sets the localized prompt and button texts. Each tap on the button calls the
 * VerifyListener given to the constructor.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.PositionFormatter;

public class GetNumberVerifiedViewHolder extends RecyclerView.ViewHolder {
   public static final int VIEW_TYPE = 0;
   @BindView(R.id.tv_add_new_label) AppCompatTextView tvAddNewLabel;
   @BindView(R.id.tv_order_label) AppCompatTextView tvOrderLabel;
   @BindView(R.id.tv_explore) AppCompatTextView tvExplore;

   public GetNumberVerifiedViewHolder(View itemView, VerifyListener verifyListener) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      PositionFormatter.setLocalizedText(AppResources.Companion, App.instance, R.string.please_verify_mobile_to_enable_saved_cards, tvOrderLabel);
      PositionFormatter.setLocalizedText(AppResources.Companion, App.instance, R.string.verify_mobile_number, tvExplore);
      // The listener may be null; a tap then does nothing, and the check happens at click time,
      // not at construction.
      tvExplore.setOnClickListener(v -> {
         if (verifyListener != null) {
            verifyListener.onVerifyNumber();
         }
      });
   }

   // Listener
   public interface VerifyListener {
      /**
       * Called once for every tap on the button.
       */
      void onVerifyNumber();
   }

}

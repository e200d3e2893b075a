/*
 * A saved-cards list row for one card. The constructor binds the views and wires the delete and
 * details icons. bind() then fills the row from a SavedCard each time the row is shown, and sets
 * the lightning pay switch. Taps and switch changes go to the CardItemHost by the row's current
 * adapter position. The details icon assumes the host is a CardAdapter whose callback is a
 * SavedCardsFragment.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.qatar.R;
import com.torlevex.api.model.savedcards.SavedCard;

import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.AppResources;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.CardAdapter;
import lib.common.shared.support.core.internal.TextFormatUtils;

public class SavedCardsItemViewHolder extends RecyclerView.ViewHolder {
   public static final int  VIEW_TYPE = 0;
   @BindView(R.id.iv_delete_card) ImageView ivDeleteCard;
   public final CardItemHost host;
   @BindView(R.id.tv_card_bank_name) AppCompatTextView tvCardBankName;
   @BindView(R.id.tv_card_number) AppCompatTextView tvCardNumber;
   @BindView(R.id.tv_stars) AppCompatTextView tvStars;
   @BindView(R.id.tv_card_type) AppCompatTextView tvCardType;
   @BindView(R.id.iv_card) AppCompatImageView ivCard;
   @BindView(R.id.switchview) SwitchCompat switchView;
   @BindView(R.id.iv_details) AppCompatImageView ivDetails;
   @BindView(R.id.ll_lightning_pay_option) LinearLayout llLightningPayOption;

    /**
     * Starts empty and is replaced with the card's token on every bind().
     */
    public String token = "";


    public SavedCardsItemViewHolder(View view, CardItemHost host) {
        super(view);
        ButterKnife.bind(this, view);
        this.host = host;
        // The position is read when the tap happens, and -1 (no position) is ignored, so a tap on
        // a row being removed is not reported.
        ivDeleteCard.setOnClickListener(v -> {
            if (host != null && getAdapterPosition() != -1) {
                host.onDeleteCard(getAdapterPosition());
            }
        });
        ivDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if(host != null){
                    if(SavedCardsItemViewHolder.this.getAdapterPosition() != -1){
                        // Casting the host to CardAdapter, and its callback to SavedCardsFragment,
                        // throws ClassCastException if this row is used with any other host.
                        CardAdapter adapter = (CardAdapter)host;
                        SavedCardsFragment fragment = (SavedCardsFragment) adapter.callback;
                        // The FAQ id comes from preferences, and 4 is used when the key is
                        // missing.
                        fragment.host.openFaq(fragment.viewModel.dataManager.prefManager.preferences.getInt("LIGHTNING_PAY_FAQ_ID", 4));
                        AnalyticsTracker3.trackLightningPay("ProfileSavedCard", "T&C", "SavedCardList");
                    }
                }
            }
        });
    }

    public void bind(SavedCard savedCard, boolean lightningPayStatus) {
        this.token = savedCard.getToken();
        // Removing the listener first means the setChecked calls below, made while a recycled row
        // is rebound, do not reach host.onLightningPayChanged.
        this.switchView.setOnCheckedChangeListener(null);
        String type = savedCard.getType().toLowerCase();
        if (!TextFormatUtils.isEmpty(type)) {
            // The first letter is upper-cased and the rest lower-cased: "CREDIT" becomes "Credit",
            // shown as "Credit" followed by the localized "card" text.
            String cardType = type.substring(0, 1).toUpperCase() + type.substring(1);
            tvCardBankName.setText(cardType + " "+ AppResources.Companion.get(App.instance).getString(R.string.card));
        } else {
            tvCardBankName.setText("");
        }
        if(!TextFormatUtils.isEmpty(savedCard.getCardNo())) {
            // Only the last four characters are shown: "411111******1234" shows "1234".
            tvCardNumber.setText(savedCard.getCardNo().substring(savedCard.getCardNo().length() - 4));
        }
        // The type is shown here exactly as given, without the case change used above.
        this.tvCardType.setText(savedCard.getType());
        if (!TextFormatUtils.isEmpty(savedCard.getBrand())) {
            ivCard.setVisibility(View.VISIBLE);
            GlideWrapper.Builder builder = new GlideWrapper.Builder();
            // The brand is lower-cased into the file name: brand "VISA" gives the image base URL
            // followed by "py_card_icon_visa.png". The fallback URL is the same.
            builder.url = String.format(PrefManager.getInstance().getImageBaseUrl() + "py_card_icon_%s.png", new Object[]{savedCard.getBrand().toLowerCase()});
            builder.fallbackUrl = String.format(PrefManager.getInstance().getImageBaseUrl() + "py_card_icon_%s.png", new Object[]{savedCard.getBrand().toLowerCase()});
            // The same placeholder drawable is used while loading and on error.
            builder.placeholder = ContextCompat.getDrawable(AppResources.Companion.get(App.instance).context, R.drawable.placeholder_bg);
            builder.errorDrawable = ContextCompat.getDrawable(AppResources.Companion.get(App.instance).context, R.drawable.placeholder_bg);
            builder.crossFade = false;
            builder.into(ivCard);
        } else {
            ivCard.setVisibility(View.GONE);
        }
        // With lightning pay off, both the option row and the switch are hidden; when it is on
        // they are shown.
        llLightningPayOption.setVisibility(View.VISIBLE);
        switchView.setVisibility(View.VISIBLE);
        // With lightning pay on, 1 gives a checked switch. 0 gives checked if the card is not
        // blocked and unchecked if it is blocked. Any other value, such as 2, gives unchecked.
        if (!lightningPayStatus) {
            llLightningPayOption.setVisibility(View.GONE);
            switchView.setVisibility(View.GONE);
        } else if (savedCard.getEnableLightningPayInNextPay() == 1) {
            switchView.setChecked(true);
        } else if (savedCard.getEnableLightningPayInNextPay() == 0) {
            if (savedCard.getIsLightningBlocked() == 0) {
                switchView.setChecked(true);
            } else {
                switchView.setChecked(false);
            }
        } else {
            switchView.setChecked(false);
        }
        // The listener is attached only after the checked state is set, so it reports later
        // changes; it reads the position when the change happens.
        switchView.setOnCheckedChangeListener((button, isChecked) -> {
            if (host != null && getAdapterPosition() != -1) {
                host.onLightningPayChanged(getAdapterPosition(), isChecked);
            }
        });
    }


    // Host
    public interface CardItemHost {
        /**
         * The position is the row's adapter position when the delete icon was tapped.
         */
        void onDeleteCard(int position);

        /**
         * enabled is the switch's new checked state.
         */
        void onLightningPayChanged(int position, boolean enabled);
    }

}

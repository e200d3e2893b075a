/*
 * Shows the saved cards as a horizontal checkout list. Binding a card whose default flag is 1 also
 * selects it on the shared CardSelectionListener: it stores the card, picks the available method
 * whose id matches the stored card payment method id, enables the button, and clears every
 * method's default flag in the payment option adapter. Each row also shows card art, an optional
 * lightning-pay switch with terms, and a discount label for a matching bin promotion.
 * setDefaultCard rewrites the flags without notifying, so rows change on the next bind.
 */
package com.sydevan.me.ui.feedback;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.checkout.PaymentMethodCallback;
import com.sydevan.me.util.CardSelectionListener;
import com.sydevan.me.util.DialogUtils;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.qatar.R;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.promotions.Deal;
import com.torlevex.api.model.savedcards.SavedCard;

import java.util.List;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.BaseViewHolder;
import lib.common.shared.support.core.internal.CardSwitchChangeListener;
import lib.common.shared.support.core.internal.ClickListenerWrapper;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import lib.common.shared.support.core.internal.MultiTaskClickListener;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.UrlBuilder;
import lib.common.shared.support.core.internal.ViewInflater;
import lib.common.shared.support.core.internal.ViewUtils;

public final class SaveCardsAdapter extends RecyclerView.Adapter
{
    public final List<SavedCard> cards;
    /**
     * Declared as the empty SaveCardsListener type but assigned from a CardSelectionListener,
     * which is what allows the casts in bind and in the terms click.
     */
    public final SaveCardsListener listener;
    /**
     * When false, every bound card with a brand hides the switch, the option row and the terms.
     */
    public final boolean lightningEnabled;
    /**
     * Not final; a non-null deal whose coupon type is binPromotion adds discount text to rows.
     */
    public Deal deal;

    public SaveCardsAdapter(List<SavedCard> cards, boolean lightningEnabled,  Deal deal,  CardSelectionListener listener) {
        this.listener = listener;
        this.deal = deal;
        this.cards = cards;
        this.lightningEnabled = lightningEnabled;
    }

    @Override
    public final int getItemCount() {
        return cards.size();
    }


    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SavedCard card = cards.get(position);
        // The discount label is hidden at the start of each bind and shown again only by the deal
        // check at the end.
        viewHolder.tvBinDiscount.setVisibility(View.GONE);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.container.getLayoutParams();

        if (cards.size() == 1) {
            // One card takes 90% of the screen width and several take 80%; for example, a 1080 px
            // screen gives 972 or 864 px.
            layoutParams.width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.9);
        } else {
            layoutParams.width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.8);
        }

        // Only the first card gets a 20dp start margin.
        if (position == 0) {
            layoutParams.setMarginStart(AppResources.instance.from(App.context).getDimenPx(R.dimen._20dp));
        } else {
            layoutParams.setMarginStart(0);
        }

        // The last card ends with 20dp and the others with 10dp, so a lone card gets 20dp on both
        // sides.
        if (position == cards.size() - 1) {
            layoutParams.setMarginEnd(AppResources.instance.from(App.context).getDimenPx(R.dimen._20dp));
        } else {
            layoutParams.setMarginEnd(AppResources.instance.from(App.context).getDimenPx(R.dimen._10dp));
        }
        // The switch listener is removed before its checked state is set below, so binding does
        // not fire it; it is attached again after the lightning setup.
        viewHolder.switchView.setOnCheckedChangeListener(null);

        // A default card shows the replayed check animation instead of the radio button, and
        // binding it also pushes the selection into the checkout state.
        if (card.getDefaultValue() == 1) {
            viewHolder.rbCard.setVisibility(View.GONE);
            viewHolder.rbCard.setChecked(true);
            viewHolder.lottieCardCheck.setVisibility(View.VISIBLE);
            viewHolder.lottieCardCheck.setProgress(0f);
            viewHolder.lottieCardCheck.playAnimation();

            // Select the card's payment method and clear the default flag of the other payment options
            CardSelectionListener selectionListener = (CardSelectionListener) listener;
            // Slot 0 of the shared arrays receives the selected card, method and adapter state.
            selectionListener.savedCards[0] = cards.get(position);
            // Scans for the method whose id equals the stored card payment method id; if none
            // matches, the method slot and the button stay as they were.
            for (int i = 0; ; i++) {
                PaymentOption paymentOption = selectionListener.paymentOption;
                if (i >= paymentOption.getAvailableMethods().size()) {
                    break;
                }
                if (((MethodsData) paymentOption.getAvailableMethods().get(i)).getId().intValue() == PrefManager.getInstance().getCardPaymentMethodId()) {
                    selectionListener.methods[0] = (MethodsData) paymentOption.getAvailableMethods().get(i);
                    selectionListener.button.setEnabled(true);
                    break;
                }
            }
            // Clearing every method's default flag leaves the card as the only default, and
            // notifyDataSetChanged redraws the method rows.
            PaymentOptionAdapter paymentOptionAdapter = selectionListener.adapters[0];
            if (paymentOptionAdapter != null) {
                List<MethodsData> methods = paymentOptionAdapter.paymentMethods;
                for (int i = 0; i < methods.size(); i++) {
                    methods.get(i).setDefaultValue(0);
                }
                paymentOptionAdapter.notifyDataSetChanged();
            }

        } else {
            // A recycled row must reset the radio button and hide the animation, otherwise a
            // previous default card's check would remain.
            viewHolder.rbCard.setVisibility(View.VISIBLE);
            viewHolder.rbCard.setChecked(false);
            viewHolder.lottieCardCheck.setVisibility(View.GONE);
        }

        viewHolder.tvCardBankName.setText(card.getIssuerName());
        if (!TextFormatUtils.isEmpty(card.getCardNo())) {
            // Shows only the last four characters; for example, ************1234 gives 1234.
            viewHolder.tvCardNumber.setText(card.getCardNo().substring(card.getCardNo().length() - 4));
        } else {
            viewHolder.tvCardNumber.setText("");
        }

        // When the type is non-empty, the issuer name set above is replaced: "credit" becomes
        // "Credit" followed by the card string.
        String cardTitle = card.getType().toLowerCase();
        if (!TextFormatUtils.isEmpty(cardTitle)) {
            cardTitle = cardTitle.substring(0, 1).toUpperCase() + cardTitle.substring(1);
            viewHolder.tvCardBankName.setText(cardTitle + " " + AppResources.instance.from(App.context).getString(R.string.card));
        }

        if (!TextFormatUtils.isEmpty(card.getBrand())) {

            viewHolder.ivCardLogo.setVisibility(View.VISIBLE);
            GlideWrapper.Builder logoBuilder = new GlideWrapper.Builder();
            // The logo and background URLs put the lower-cased brand plus "_new" into the fg and
            // bg file names under the image base URL; each failure URL repeats its main URL.
            logoBuilder.url = String.format(PrefManager.getInstance().getImageBaseUrl() + "py_card_fg_%s.png", card.getBrand().toLowerCase() + "_new");
            logoBuilder.urlOnFailure = String.format(PrefManager.getInstance().getImageBaseUrl() + "py_card_fg_%s.png", card.getBrand().toLowerCase() + "_new");
            logoBuilder.placeHolder = ContextCompat.getDrawable(AppResources.instance.from(App.context).context, R.drawable.placeholder_bg);
            logoBuilder.placeHolderOnFailure = ContextCompat.getDrawable(AppResources.instance.from(App.context).context, R.drawable.placeholder_bg);
            logoBuilder.useDefaultTransition = false;
            logoBuilder.into(viewHolder.ivCardLogo);

            viewHolder.ivCard.setVisibility(View.VISIBLE);
            GlideWrapper.Builder cardBuilder = new GlideWrapper.Builder();
            cardBuilder.url = String.format(PrefManager.getInstance().getImageBaseUrl() + "py_card_bg_%s.png", card.getBrand().toLowerCase() + "_new");
            cardBuilder.urlOnFailure = String.format(PrefManager.getInstance().getImageBaseUrl() + "py_card_bg_%s.png", card.getBrand().toLowerCase() + "_new");
            cardBuilder.placeHolder = ContextCompat.getDrawable(AppResources.instance.from(App.context).context, R.drawable.placeholder_bg);
            cardBuilder.placeHolderOnFailure = ContextCompat.getDrawable(AppResources.instance.from(App.context).context, R.drawable.placeholder_bg);
            cardBuilder.useDefaultTransition = false;
            // Only the background image gets rounded corners, with a 40 px radius.
            cardBuilder.transformation = new RoundedCorners(40);
            cardBuilder.into(viewHolder.ivCard);

            if(lightningEnabled){
                // A flag of 1, or any value other than 0 or 1, shows the switch checked. A flag of
                // 0 defers to the merchant-block flag: 0 checks the switch and any other value
                // unchecks it.
                if(card.getEnableLightningPayInNextPay() ==1){
                    viewHolder.switchView.setVisibility(View.VISIBLE);
                    if(!viewHolder.switchView.isChecked())
                         viewHolder.switchView.setChecked(true);

                }
                else
                if(card.getEnableLightningPayInNextPay() ==0)
                   {
                       //If they wont pay with the card, we have to define if the card is mearchant block or no
                       if(card.getIsLightningBlocked() == 0){
                           //the card not blocked by merchant
                           viewHolder.switchView.setVisibility(View.VISIBLE);
                           if(!viewHolder.switchView.isChecked())
                               viewHolder.switchView.setChecked(true);
                       }else {
                           //the card is merchant block
                           viewHolder.switchView.setVisibility(View.VISIBLE);
                           if(viewHolder.switchView.isChecked())
                               viewHolder.switchView.setChecked(false);
                       }


                   }
                else
                {
                    viewHolder.switchView.setVisibility(View.VISIBLE);
                    if(!viewHolder.switchView.isChecked())
                         viewHolder.switchView.setChecked(true);

                }

                viewHolder.tvCardPayTerms.setVisibility(View.VISIBLE);
                viewHolder.ivCardTerms.setVisibility(View.VISIBLE);
                // The terms text comes from the LIGHTNING_PAY_TERMS preference, and is empty if
                // that was never stored.
                viewHolder.tvCardPayTerms.setText(PrefManager.getInstance().preferences.getString("LIGHTNING_PAY_TERMS",""));
            }else{
                // The option row is hidden only in this branch; the enabled branch leaves its
                // visibility as it was.
                viewHolder.lightningPayOption.setVisibility(View.GONE);
                viewHolder.switchView.setVisibility(View.GONE);
                viewHolder.tvCardPayTerms.setVisibility(View.GONE);
                viewHolder.ivCardTerms.setVisibility(View.GONE);
            }

        } else {
            // Without a brand, the switch and terms are hidden.
            viewHolder.ivCardLogo.setVisibility(View.GONE);
            viewHolder.ivCard.setVisibility(View.GONE);
            viewHolder.switchView.setVisibility(View.GONE);
            viewHolder.tvCardPayTerms.setVisibility(View.GONE);
            viewHolder.ivCardTerms.setVisibility(View.GONE);
        }
        // Asks the row to redraw after the size, margin and visibility changes.
        holder.itemView.invalidate();

        // Attached after all programmatic changes so that only user toggles reach
        // CardSwitchChangeListener, which gets this adapter and the row position.
        viewHolder.switchView.setOnCheckedChangeListener(new CardSwitchChangeListener(this,position));

        // The coupon type is matched ignoring case. The label text is set on every row under such
        // a deal, but the label becomes visible only where both values are non-null and the brand
        // equals the deal's card type.
        if (deal != null && deal.getCouponType() != null && deal.getCouponType().equalsIgnoreCase("binPromotion")){
            if(deal.getCardType() != null && card.getBrand() != null){
            if(card.getBrand().equalsIgnoreCase(deal.getCardType())){
                viewHolder.tvBinDiscount.setVisibility(View.VISIBLE);
            }
            }
            viewHolder.tvBinDiscount.setText(deal.getShortDesc());
        }

    }


    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row itself.
        View view = ViewInflater.inflate(parent, R.layout.item_save_card_checkout, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Empty marker type; the shown code uses it only after casting to CardSelectionListener.
     */
    public interface SaveCardsListener {
    }

    /**
     * An inner class so that the terms click can read the adapter's listener field.
     */
    public class ViewHolder extends BaseViewHolder {
        public static final int defaultPosition = 0;

        @BindView(R.id.tv_card_bank_name)
        AppCompatTextView tvCardBankName;
        @BindView(R.id.tv_card_number)
        AppCompatTextView tvCardNumber;
        @BindView(R.id.iv_card)
        AppCompatImageView ivCard;
        @BindView(R.id.container)
        ConstraintLayout container;
        @BindView(R.id.iv_card_logo)
        ImageView ivCardLogo;
        @BindView(R.id.rb_card)
        AppCompatRadioButton rbCard;
        @BindView(R.id.lottie_card_check)
        LottieAnimationView lottieCardCheck;
        @BindView(R.id.ll_lightning_pay_option)
        LinearLayout lightningPayOption;
        @BindView(R.id.switchview)
        SwitchCompat switchView;
        @BindView(R.id.tv_card_pay_terms)
        AppCompatTextView tvCardPayTerms;
        @BindView(R.id.iv_details)
        AppCompatImageView ivCardTerms;
        @BindView(R.id.tv_bin_discount)
        AppCompatTextView tvBinDiscount;


        public ViewHolder(View view) {
            super(view);
            // Fills the fields through SaveCardsAdapter$ViewHolder_ViewBinding, so it must run
            // before any listener setup below uses them.
            ButterKnife.bind(this, view);

            // Card-art taps go through the wrapped MultiTaskClickListener, which is built with
            // this holder and the value 3.
            ivCard.setOnClickListener(new ClickListenerWrapper(new MultiTaskClickListener(this, 3)));
            // Close the sheet and open the lightning pay FAQ
            ivCardTerms.setOnClickListener(v -> {
                // With a null listener the tap does nothing. Otherwise the dialog is dismissed,
                // and navigation happens only when a payment callback is present.
                SaveCardsListener cardsListener = listener;
                if (cardsListener != null) {
                    CardSelectionListener selectionListener = (CardSelectionListener) cardsListener;
                    selectionListener.dialog.dismiss();
                    DialogUtils.PaymentListener faqClickListener = selectionListener.callback;
                    if (faqClickListener != null) {
                        CheckOutFragment checkOutFragment = ((PaymentMethodCallback) faqClickListener).fragment;
                        // The FAQ step comes from the LIGHTNING_PAY_FAQ_ID preference, with 4 as
                        // the default when that is unset.
                        checkOutFragment.listener.onStepChanged(PrefManager.getInstance().preferences.getInt("LIGHTNING_PAY_FAQ_ID", 4));
                    }
                }
            });

            // The check animation is loaded only when the configured asset name resolves to a
            // non-empty URL.
            String url = UrlBuilder.build(ViewUtils.getFileName(PrefManager.getInstance().getLottieAssetName()), App.context);

            if (!TextFormatUtils.isEmpty(url)) {
                // The failure listener is set before loading so that a failed load reaches
                // CardCheckCancelListener.
                lottieCardCheck.setFailureListener(new CardCheckCancelListener(this));
                lottieCardCheck.setAnimationFromJson(url, ViewUtils.getFileName(PrefManager.getInstance().getLottieAssetName()));
            }
        }
    }

    /**
     * Sets the card at position to 1 and every other card to 0; for example, with three cards,
     * position 1 gives 0, 1, 0. An out-of-range position clears every card.
     */
    public final void setDefaultCard(int position) {
        for (int i = 0; i < cards.size(); i++) {
            if (i == position) {
                cards.get(i).setDefaultValue(1);
            } else {
                cards.get(i).setDefaultValue(0);
            }
        }
    }


}

/*
 * Shows the checkout payment methods in a RecyclerView, one row per MethodsData, and marks which
 * method is the default choice. The constructor may move the default to the method that a bin
 * promotion deal names. onBindViewHolder then reads each method's default and active flags, the
 * default-payment and verify-payment ids from PrefManager, and the numberVerified flag. From these
 * it decides the selection, the discount and terms text, a verify prompt and, for the verify
 * method, a pair of payment-mode checkboxes. The static selectCashPayment and selectCreditPayment
 * keep those two checkboxes, and the modes' default flags, mutually exclusive. Selection state
 * lives on the MethodsData and PaymentModes objects themselves and in selectedPosition.
 */
package com.sydevan.me.ui.feedback;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.checkout.PaymentMethodCallback;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.PaymentMethodSelectListener;
import com.kfc.qatar.R;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentModes;
import com.torlevex.api.model.promotions.Deal;

import java.util.List;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.UrlBuilder;
import lib.common.shared.support.core.internal.CartActionHandler;
import lib.common.shared.support.core.internal.CashCheckedChangeListener;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ClickListenerWrapper;
import lib.common.shared.support.core.internal.CreditCheckedChangeListener;
import lib.common.shared.support.core.internal.BaseViewHolder;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.ViewClickListener;
import lib.common.shared.support.core.internal.ViewClickListener2;
import lib.common.shared.support.core.internal.ViewInflater;
import lib.common.shared.support.core.internal.ViewUtils;

public final class PaymentOptionAdapter extends RecyclerView.Adapter {
    /**
     * Binding and the verify tap cast this to PaymentMethodSelectListener, to report a selected
     * method and to reach its dialog and sheet callback.
     */
    public final PaymentSelectionListener listener;
    public final List<MethodsData> paymentMethods;
    /**
     * Decides whether the verify-payment method can be shown as selected and enabled.
     */
    public final boolean numberVerified;

    /**
     * Only the constructor reads the deal, and only its coupon type and payment method.
     */
    public Deal deal;
    /**
     * Holds the position of the last row bound as selected. It stays -1 until such a row is bound,
     * and it changes in bind order as rows scroll in.
     */
    public int selectedPosition = -1;

    public PaymentOptionAdapter(List<MethodsData> paymentMethods,
                                boolean numberVerified,
                                Deal deal,
                                PaymentMethodSelectListener listener) {
        this.listener = listener;
        this.paymentMethods = paymentMethods;
        this.deal = deal;
        // For a deal whose coupon type equals "binPromotion" (case ignored), the first method
        // whose id matches the deal's payment method becomes the only default. For example, ids
        // [3, 7, 9] with deal method 7 give default flags [0, 1, 0]. Methods with a null id are
        // skipped, and with no match the flags stay as given.
        if (deal != null && deal.getCouponType() != null && deal.getCouponType()
                .equalsIgnoreCase("binPromotion")) {
            for (int i = 0; i < paymentMethods.size(); i++) {
                if (paymentMethods.get(i).getId() != null) {
                    if (paymentMethods.get(i).getId().intValue() == deal.getPaymentMethod()) {
                        applyDefaultMethod(i);
                        break;
                    }
                }
            }
        }


        // Assigned after the default is applied. applyDefaultMethod reads only paymentMethods, so
        // this order does not affect it.
        this.numberVerified = numberVerified;

    }

    /**
     * Handles a change on the cash checkbox, with modes[0] as cash and modes[1] as credit, so
     * modes needs at least two entries. Checking cash sets the default flags to [1, 0], unchecks
     * credit and shows the short cash name. An uncheck is reverted when credit's default flag is
     * 0. For example, with flags [1, 0], unchecking cash re-checks it, so one of the two stays
     * chosen.
     */
    public static void selectCashPayment(final List<PaymentModes> modes,
                                         final ViewHolder holder,
                                         boolean isChecked) {
        if (isChecked) {
            modes.get(0).setDefaultPayment(1);
            modes.get(1).setDefaultPayment(0);
            holder.cbCredit.setChecked(false);
            holder.cbCash.setChecked(true);

            holder.tvPaymentSelected.setText(CheckoutUtils.INSTANCE.getShortPaymentMethodName(modes.get(
                    0).getName()));
        } else {
            if (modes.get(1).getDefaultPayment() == 0) {
                holder.cbCash.setChecked(true);
            }
        }
    }

    /**
     * Mirror of selectCashPayment for credit. Checking sets the flags to [0, 1] and shows the
     * credit name. Unchecking is reverted when cash's default flag is 0.
     */
    public static void selectCreditPayment(final List<PaymentModes> modes,
                                           final ViewHolder holder,
                                           boolean isChecked) {
        if (isChecked) {
            modes.get(0).setDefaultPayment(0);
            modes.get(1).setDefaultPayment(1);
            holder.cbCredit.setChecked(true);
            holder.cbCash.setChecked(false);
            holder.tvPaymentSelected.setText(CheckoutUtils.INSTANCE.getShortPaymentMethodName(modes.get(
                    1).getName()));
        } else {
            if (modes.get(0).getDefaultPayment() == 0) {
                holder.cbCredit.setChecked(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per payment method. The list is stored without copying, so default-flag changes
        // made here are seen by the caller's list.
        return paymentMethods.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, final int position) {
        ViewHolder holder = ((ViewHolder) holder0);
        // A recycled holder keeps what an earlier row left on it, which is why most views are set
        // on both sides of the branches below.
        final MethodsData method = paymentMethods.get(position);
        // The name is set only when the lookup returns non-null; otherwise text from an earlier
        // binding stays.
        if (CheckoutUtils.INSTANCE.getPaymentMethodName(method.getName()) != null) {
            holder.tvName.setText(CheckoutUtils.INSTANCE.getPaymentMethodName(method.getName()));
        }
        AppResources.Companion appResources = AppResources.Companion;
        // A row shows as selected only if it is default and active, has a non-null id, is not the
        // stored default-payment id, and is not the verify-payment id unless the number is
        // verified. For example, default 1, active 1, an id equal to the verify id and
        // numberVerified false falls to the unselected radio button. Each such bind also reports
        // the method to the listener.
        if (method.getDefaultValue() == 1 && method.getActive() == 1) {
            if (method.getId() != null && !method.getId()
                    .equals(PrefManager.getInstance().getDefaultPaymentId())
                    && (!paymentMethods.get(position).getId().equals(PrefManager.getInstance().getVerifyPaymentId())
                    || numberVerified)) {
                selectedPosition = position;
                holder.rbPayment.setVisibility(View.GONE);
                holder.rbPayment.setChecked(true);
                holder.lottieCheckbox.setVisibility(View.VISIBLE);
                // Resetting progress to 0 before playing makes the check animation start from its
                // beginning on every bind.
                holder.lottieCheckbox.setProgress(0);
                holder.lottieCheckbox.playAnimation();
                ((PaymentMethodSelectListener) listener).selectMethod(paymentMethods.get(position));
                holder.clPaymentContainer.setBackground(ContextCompat.getDrawable(appResources.forContext(App.context).context, R.drawable.bg_payment_selected));
            } else {
                holder.rbPayment.setVisibility(View.VISIBLE);
                holder.rbPayment.setChecked(false);
                holder.lottieCheckbox.setVisibility(View.GONE);
            }
        } else {
            // Rows that are not both default and active get the plain background; only the branch
            // above sets the selected one.
            holder.rbPayment.setChecked(false);
            holder.rbPayment.setVisibility(View.VISIBLE);
            holder.lottieCheckbox.setVisibility(View.GONE);
            holder.clPaymentContainer.setBackground(ContextCompat.getDrawable(appResources.forContext(App.context).context, R.drawable.bg_payment_options));
        }
        // The icon URL is the image base URL followed by "py_method_", the lowercased method name
        // and ".png". The same URL is used as the failure source, placeholder_bg serves as both
        // placeholder and failure drawable, and caching is off. For example, the name "Cash" gives
        // base + "py_method_cash.png".
        if (!TextFormatUtils.isEmpty(method.getName())) {
            GlideWrapper.Builder builder = new GlideWrapper.Builder();
            builder.url = String.format(PrefManager.getInstance()
                    .getImageBaseUrl() + "py_method_%s.png", method.getName().toLowerCase());
            builder.failure = String.format(PrefManager.getInstance().getImageBaseUrl() + "py_method_%s.png",
                    method.getName().toLowerCase());
            builder.placeholder = ContextCompat.getDrawable(appResources.forContext(App.context).context, R.drawable.placeholder_bg);
            builder.failureRes = ContextCompat.getDrawable(appResources.forContext(App.context).context, R.drawable.placeholder_bg);
            builder.cacheEnable = false;
            builder.into(holder.ivImage);
        }
        // Terms panel visibility follows the method's isTermsOpen flag; the branches below can
        // hide it again.
        if (paymentMethods.get(position).isTermsOpen()) {
            holder.llTc.setVisibility(View.VISIBLE);
        } else {
            holder.llTc.setVisibility(View.GONE);
        }
        // Active methods get full opacity and no down message, then offer and verify handling.
        // Inactive ones go to the final else.
        if (method.getActive() == 1) {
            holder.tvName.setAlpha(1);
            holder.tvPaymentDown.setAlpha(1);
            holder.ivImage.setAlpha(1f);
            holder.tvPaymentDown.setVisibility(View.GONE);

            // With an offer, the text is the offer alone when there are no terms. When terms
            // exist, the localized terms label is appended after six spaces, and only that
            // appended part is styled bold and given the terms colour. For example, a 7-character
            // offer puts both spans from index 7 to the end.
            if (!TextFormatUtils.isEmpty(method.getOffer())) {
                holder.clDiscount.setVisibility(View.VISIBLE);
                holder.tvDiscount.setVisibility(View.VISIBLE);
                if (!TextFormatUtils.isEmpty(method.getOffer())) {
                    if (TextFormatUtils.isEmpty(method.getTerms())) {
                        final SpannableStringBuilder str = new SpannableStringBuilder(method.getOffer());
                        str.setSpan(ResourcesCompat.getFont(holder.tvDiscount.getContext(), R.font.rubik_bold),
                                method.getOffer().length(), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.tvDiscount.setText(str);
                    } else {
                        final SpannableStringBuilder str = new SpannableStringBuilder(method.getOffer());
                        str.append("      " + appResources.forContext(App.context).getString(R.string.payment_t_c));
                        str.setSpan(new StyleSpan(Typeface.BOLD),
                                method.getOffer().length(), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appResources.forContext(App.context).context,
                                R.color.colorTermsText)), method.getOffer().length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tvDiscount.setText(str);
                    }
                }
                // tvTc is hidden either way; terms text goes into tvTcDetail only when terms
                // exist.
                if (!TextFormatUtils.isEmpty(method.getTerms())) {
                    holder.tvTc.setVisibility(View.GONE);
                    holder.tvTcDetail.setText(method.getTerms());
                } else {
                    holder.tvTc.setVisibility(View.GONE);
                }
            } else {
                holder.tvDiscount.setVisibility(View.GONE);
                holder.tvTc.setVisibility(View.GONE);
                holder.llTc.setVisibility(View.GONE);
                holder.clDiscount.setVisibility(View.GONE);
            }

            // A row with a null id is not treated as the verify-payment method.
            if (method.getId() != null && paymentMethods.get(position).getId().equals(PrefManager.getInstance().getVerifyPaymentId())) {
                // Unverified number: the verify prompt and message replace the radio button and
                // animation, the row is disabled, and the payment-mode container is hidden.
                if (!numberVerified) {
                    holder.tvVerify.setVisibility(View.VISIBLE);
                    holder.tvPaymentDown.setVisibility(View.VISIBLE);

                    TextFormatUtils.setLocalizedText(appResources, App.context, R.string.please_verify_number, holder.tvPaymentDown);
                    holder.rbPayment.setEnabled(false);
                    holder.rbPayment.setVisibility(View.GONE);
                    holder.lottieCheckbox.setVisibility(View.GONE);
                    holder.itemView.setEnabled(false);
                    holder.tvPaymentDown.setTextColor(ContextCompat.getColor(appResources.forContext(App.context).context, R.color.colorVerifyNumber));
                    holder.clPaymentContainer.setBackground(ContextCompat.getDrawable(appResources.forContext(App.context).context, R.drawable.bg_payment_options));
                    holder.clPaymentModeContainer.setVisibility(View.GONE);
                } else {
                    //numberVerified case
                    holder.tvVerify.setVisibility(View.GONE);
                    holder.tvPaymentDown.setVisibility(View.GONE);
                    holder.tvPaymentDown.setText(null);
                    holder.rbPayment.setEnabled(true);
                    // The radio button is hidden for the default method, where the mode row takes
                    // its place, and shown otherwise.
                    holder.rbPayment.setVisibility(method.getDefaultValue() == 1
                            ? View.GONE
                            : View.VISIBLE);
                    holder.tvPaymentDown.setTextColor(ContextCompat.getColor(appResources.forContext(App.context).context, R.color.red));
                    // Payment modes appear only for the default method with a non-empty modes
                    // list. Otherwise the mode container and the selected label are hidden.
                    if (paymentMethods.get(position).getPaymentModes() != null && paymentMethods.get(
                            position).getPaymentModes().size() > 0 && method.getDefaultValue()
                            == 1) {
                        List<PaymentModes> modes = paymentMethods.get(position).getPaymentModes();
                        holder.tvPaymentSelected.setVisibility(View.VISIBLE);
                        // With a single mode, its short name is shown only when it is active, and
                        // no checkboxes appear.
                        if (modes.size() == 1) {
                            if (modes.get(0).getActive() == 1) {
                                holder.clPaymentModeContainer.setVisibility(View.GONE);
                                holder.tvPaymentSelected.setVisibility(View.VISIBLE);
                                holder.tvPaymentSelected.setText(CheckoutUtils.INSTANCE.getShortPaymentMethodName(modes.get(0).getName()));
                            }
                        } else {
                            // Here the list has two or more modes, so both indexes exist. Only
                            // indexes 0 (cash) and 1 (credit) are used.
                            holder.clPaymentModeContainer.setVisibility(View.VISIBLE);
                            holder.tvCbCash.setText(CheckoutUtils.INSTANCE.getShortPaymentMethodName(modes.get(
                                    0).getName()));
                            holder.tvCbCredit.setText(CheckoutUtils.INSTANCE.getShortPaymentMethodName(modes.get(
                                    1).getName()));
                            holder.tvCcodWarning.setVisibility(View.VISIBLE);
                            PrefManager manager = PrefManager.getInstance();
                            // The warning comes from the PAYMENT_METHOD_CHANGE_WARNING preference,
                            // with the localized payment_warning_warning string as the fallback.
                            String defaultWarning = appResources.forContext(App.context).getString(R.string.payment_warning_warning);
                            holder.tvCcodWarning.setText(manager.preferences
                                    .getString("PAYMENT_METHOD_CHANGE_WARNING", defaultWarning));
                            // An active cash mode gets an enabled checkbox, which is checked if it
                            // is the default. It also gets three listeners, on the row, the label
                            // and the checkbox, each given this adapter, the modes and the holder.
                            if (modes.get(0).getActive() == 1) {
                                holder.cbCash.setEnabled(true);
                                if (modes.get(0).getDefaultPayment() == 1) {
                                    holder.cbCash.setChecked(true);
                                    holder.tvPaymentSelected.setText(CheckoutUtils.INSTANCE.getShortPaymentMethodName(
                                            modes.get(0).getName()));
                                }
                                holder.consCash.setOnClickListener(new CashOptionClickListener(this,
                                        modes,
                                        holder));
                                holder.tvCbCash.setOnClickListener(new CashOptionTapListener(this,
                                        modes,
                                        holder));
                                holder.cbCash.setOnCheckedChangeListener(new CashCheckedChangeListener(this,
                                        modes,
                                        holder));
                            } else {
                                // Inactive cash: the checkbox is disabled, the error text from
                                // PrefManager is shown and the label is greyed.
                                holder.cbCash.setEnabled(false);
                                holder.tvCashError.setVisibility(View.VISIBLE);
                                holder.tvCashError.setText(PrefManager.getInstance()
                                        .getPaymentErrorText());
                                holder.tvCreditError.setText(PrefManager.getInstance()
                                        .getPaymentErrorText());
                                holder.tvCbCash.setTextColor(ContextCompat.getColor(appResources.forContext(App.context).context,
                                        R.color.colorPaymentModeDisabled));
                            }
                            if (modes.get(1).getActive() == 1) {
                                holder.cbCredit.setEnabled(true);
                                if (modes.get(1).getDefaultPayment() == 1) {
                                    holder.cbCredit.setChecked(true);
                                    holder.tvPaymentSelected.setText(CheckoutUtils.INSTANCE.getShortPaymentMethodName(
                                            modes.get(1).getName()));
                                } else if (modes.get(0).getActive() == 0 && modes.get(
                                        0).getDefaultPayment() == 0) {
                                    holder.cbCredit.setChecked(true);
                                    holder.tvPaymentSelected.setText(CheckoutUtils.INSTANCE.getShortPaymentMethodName(
                                            modes.get(1).getName()));
                                }
                                holder.consCredit.setOnClickListener(new CreditOptionClickListener(this,
                                        modes,
                                        holder));
                                // The label gets the tap listener, as on the cash side.
                                holder.tvCbCredit.setOnClickListener(new CreditOptionTapListener(this,
                                        modes,
                                        holder));
                                holder.cbCredit.setOnCheckedChangeListener(new CreditCheckedChangeListener(this,
                                        modes,
                                        holder));
                            } else {
                                // Inactive credit: the checkbox is disabled, the credit error is
                                // shown and the label is greyed.
                                holder.cbCredit.setEnabled(false);
                                holder.tvCreditError.setVisibility(View.VISIBLE);
                                holder.tvCashError.setText(PrefManager.getInstance()
                                        .getPaymentErrorText());
                                holder.tvCreditError.setText(PrefManager.getInstance()
                                        .getPaymentErrorText());
                                holder.tvCbCredit.setTextColor(ContextCompat.getColor(appResources.forContext(App.context).context,
                                        R.color.colorPaymentModeDisabled));
                            }
                        }
                    } else {
                        holder.clPaymentModeContainer.setVisibility(View.GONE);
                        holder.clPaymentContainer.setBackground(ContextCompat.getDrawable(appResources.forContext(App.context).context, R.drawable.bg_payment_options));
                        holder.tvPaymentSelected.setVisibility(View.GONE);
                    }
                }

                // For the verify method, any active mode ends binding here. A list with no active
                // mode, including an empty one, dims the row to 0.4 alpha, unselects it and
                // disables it. A null list skips the check.
                if (method.getPaymentModes() != null) {
                    for (PaymentModes mode : method.getPaymentModes()) {
                        if (mode.getActive() == 1) {
                            return;
                        }
                    }
                    // no active payment mode left: show the method as unavailable
                    holder.tvName.setAlpha(0.4f);
                    holder.tvPaymentDown.setAlpha(0.4f);
                    holder.ivImage.setAlpha(0.4f);
                    holder.rbPayment.setChecked(false);
                    holder.rbPayment.setVisibility(View.VISIBLE);
                    holder.lottieCheckbox.setVisibility(View.GONE);
                    holder.itemView.setEnabled(false);
                    holder.tvPaymentSelected.setVisibility(View.GONE);
                    holder.clPaymentContainer.setBackground(ContextCompat.getDrawable(appResources.forContext(App.context).context, R.drawable.bg_payment_options));
                }
            } else {
                // Methods other than the verify-payment one only hide the verify prompt.
                holder.tvVerify.setVisibility(View.GONE);
            }
        } else {
            // Inactive methods hide the discount and terms, show the down message, and dim the
            // name, message and icon to 0.4 alpha. The selection views set earlier are left as
            // they are.
            holder.tvDiscount.setVisibility(View.GONE);
            holder.tvTc.setVisibility(View.GONE);
            holder.llTc.setVisibility(View.GONE);
            holder.clDiscount.setVisibility(View.GONE);
            holder.tvPaymentDown.setVisibility(View.VISIBLE);
            holder.tvName.setAlpha(0.4f);
            holder.tvPaymentDown.setAlpha(0.4f);
            holder.ivImage.setAlpha(0.4f);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to parent, because RecyclerView attaches rows
        // itself.
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.item_payment_option, parent, false));
    }

    /**
     * Sets default flag 1 on position and 0 on every other method. For example, position 2 in a
     * list of three gives [0, 0, 1]; a position outside the list clears all flags.
     */
    public final void applyDefaultMethod(int position) {
        for (int p = 0; p < paymentMethods.size(); p++) {
            if (p == position) paymentMethods.get(p).setDefaultValue(1);
            else paymentMethods.get(p).setDefaultValue(0);
        }
    }

    /**
     * Empty interface used as the listener field's type. Shown callers cast the field to
     * PaymentMethodSelectListener before use.
     */
    public interface PaymentSelectionListener {
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter that created it, exposed as
     * owner.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_cb_credit)
        AppCompatTextView tvCbCredit;
        @BindView(R.id.tv_cb_cash)
        AppCompatTextView tvCbCash;
        @BindView(R.id.tv_cash_error)
        AppCompatTextView tvCashError;
        @BindView(R.id.tv_credit_error)
        AppCompatTextView tvCreditError;
        @BindView(R.id.tv_pay_mode_selected)
        AppCompatTextView tvPaymentSelected;
        @BindView(R.id.cl_payment_mode_container)
        ConstraintLayout clPaymentModeContainer;
        @BindView(R.id.cl_payment_container)
        ConstraintLayout clPaymentContainer;
        @BindView(R.id.tv_ccod_warning)
        AppCompatTextView tvCcodWarning;
        @BindView(R.id.cb_credit)
        AppCompatCheckBox cbCredit;
        @BindView(R.id.cb_cash)
        AppCompatCheckBox cbCash;
        @BindView(R.id.v_ccod)
        View vCcod;
        @BindView(R.id.ll_payment_container)
        LinearLayout llPaymentContainer;
        @BindView(R.id.lottie_checkbox)
        LottieAnimationView lottieCheckbox;
        @BindView(R.id.rb_payment)
        RadioButton rbPayment;
        @BindView(R.id.tv_verify)
        AppCompatTextView tvVerify;
        @BindView(R.id.tv_payment_down)
        AppCompatTextView tvPaymentDown;
        @BindView(R.id.ll_tc)
        LinearLayout llTc;
        @BindView(R.id.tv_tc_detail)
        AppCompatTextView tvTcDetail;
        @BindView(R.id.ll_discount)
        LinearLayout clDiscount;
        @BindView(R.id.tv_tc)
        AppCompatTextView tvTc;
        @BindView(R.id.tv_discount)
        AppCompatTextView tvDiscount;
        @BindView(R.id.tv_name)
        AppCompatTextView tvName;
        @BindView(R.id.iv_image)
        AppCompatImageView ivImage;
        @BindView(R.id.cons_credit)
        ConstraintLayout consCredit;
        @BindView(R.id.cons_cash)
        ConstraintLayout consCash;

        public static final int DEFAULT_INDEX = 0;
        /** The adapter this holder belongs to, for the shared click listener. */
        public final PaymentOptionAdapter owner = PaymentOptionAdapter.this;

        public ViewHolder(View view) {
            super(view);
            // Fields must be bound here, before the code below uses lottieCheckbox, tvDiscount and
            // tvVerify.
            ButterKnife.bind(this, view);
            // the number selects the action of the shared listener class
            view.setOnClickListener(new ClickListenerWrapper(new ViewClickListener2(this, 3)));
            // The animation JSON is built from the file name of the stored asset name. When it is
            // empty, the checkbox gets neither an animation nor a failure listener.
            final String json = UrlBuilder.build(ViewUtils.getFileName(PrefManager.getInstance().getLottieAssetName()), App.context);
            if (!TextFormatUtils.isEmpty(json)) {
                lottieCheckbox.setFailureListener(new PaymentOptionResetListener(ViewHolder.this));
                lottieCheckbox.setAnimationFromJson(json, ViewUtils.getFileName(PrefManager.getInstance().getLottieAssetName()));
            }

            // Taps on the discount text go to the shared ViewClickListener with action 2.
            tvDiscount.setOnClickListener(new ViewClickListener(this, 2));

            // The verify action opens the OTP channel sheet with cart action 2 and "COD" through the
            // sheet callback's checkout,
            // then dismisses the dialog. The casts assume the listener carries a
            // PaymentMethodCallback and a dialog.
            tvVerify.setOnClickListener(v -> {
                PaymentMethodSelectListener selectListener = (PaymentMethodSelectListener) listener;
                PaymentMethodCallback sheetCallback = (PaymentMethodCallback) selectListener.sheetCallback;
                CartActionHandler action = new CartActionHandler(2, sheetCallback, "COD");
                sheetCallback.fragment.showPaymentDialog(action);
                selectListener.dialog.dismiss();
            });
        }
    }
}

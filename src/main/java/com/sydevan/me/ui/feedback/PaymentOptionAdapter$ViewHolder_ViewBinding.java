/*
 * Binds each view of a payment option row to the fields of PaymentOptionAdapter.ViewHolder, and
 * later clears them. The constructor looks up every view by id under the given root and stores it
 * on the target holder. unbind then nulls the same fields and drops the target, so it can run only
 * once per binding. A failed lookup makes the Utils helper throw with the quoted field name in its
 * message, so a layout missing any of these ids fails when the row is bound, not on first use.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kfc.qatar.R;

public class PaymentOptionAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder whose fields are filled in. unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    public PaymentOptionAdapter.ViewHolder target;

    public PaymentOptionAdapter$ViewHolder_ViewBinding(PaymentOptionAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup searches source for the id and casts the view to the given class. The string
        // names the field in the error thrown when the view is absent or of another type.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", AppCompatTextView.class);
        target.tvTc = Utils.findRequiredViewAsType(source, R.id.tv_tc, "field 'tvTc'", AppCompatTextView.class);
        // The field named clDiscount is bound to the ll_discount id as a LinearLayout, matching
        // the type the holder declares for it.
        target.clDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'clDiscount'", LinearLayout.class);
        target.tvTcDetail = Utils.findRequiredViewAsType(source, R.id.tv_tc_detail, "field 'tvTcDetail'", AppCompatTextView.class);
        target.llTc = Utils.findRequiredViewAsType(source, R.id.ll_tc, "field 'llTc'", LinearLayout.class);
        target.tvPaymentDown = Utils.findRequiredViewAsType(source, R.id.tv_payment_down, "field 'tvPaymentDown'", AppCompatTextView.class);
        target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", AppCompatTextView.class);
        target.rbPayment = Utils.findRequiredViewAsType(source, R.id.rb_payment, "field 'rbPayment'", RadioButton.class);
        target.lottieCheckbox = Utils.findRequiredViewAsType(source, R.id.lottie_checkbox, "field 'lottieCheckbox'", LottieAnimationView.class);
        target.llPaymentContainer = Utils.findRequiredViewAsType(source, R.id.ll_payment_container, "field 'llPaymentContainer'", LinearLayout.class);
        // vCcod is looked up as a plain View, so no type check is done on it.
        target.vCcod = Utils.findRequiredView(source, R.id.v_ccod, "field 'vCcod'");
        target.cbCash = Utils.findRequiredViewAsType(source, R.id.cb_cash, "field 'cbCash'", AppCompatCheckBox.class);
        target.cbCredit = Utils.findRequiredViewAsType(source, R.id.cb_credit, "field 'cbCredit'", AppCompatCheckBox.class);
        target.tvCcodWarning = Utils.findRequiredViewAsType(source, R.id.tv_ccod_warning, "field 'tvCcodWarning'", AppCompatTextView.class);
        target.clPaymentContainer = Utils.findRequiredViewAsType(source, R.id.cl_payment_container, "field 'clPaymentContainer'", ConstraintLayout.class);
        target.clPaymentModeContainer = Utils.findRequiredViewAsType(source, R.id.cl_payment_mode_container, "field 'clPaymentModeContainer'", ConstraintLayout.class);
        // tvPaymentSelected is bound to the tv_pay_mode_selected id, whose name differs from the
        // field name.
        target.tvPaymentSelected = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode_selected, "field 'tvPaymentSelected'", AppCompatTextView.class);
        target.tvCashError = Utils.findRequiredViewAsType(source, R.id.tv_cash_error, "field 'tvCashError'", AppCompatTextView.class);
        target.tvCreditError = Utils.findRequiredViewAsType(source, R.id.tv_credit_error, "field 'tvCreditError'", AppCompatTextView.class);
        target.tvCbCredit = Utils.findRequiredViewAsType(source, R.id.tv_cb_credit, "field 'tvCbCredit'", AppCompatTextView.class);
        target.tvCbCash = Utils.findRequiredViewAsType(source, R.id.tv_cb_cash, "field 'tvCbCash'", AppCompatTextView.class);
        target.consCash = Utils.findRequiredViewAsType(source, R.id.cons_cash, "field 'consCash'", ConstraintLayout.class);
        target.consCredit = Utils.findRequiredViewAsType(source, R.id.cons_credit, "field 'consCredit'", ConstraintLayout.class);
    }

    @Override
    public final void unbind() {
        // The target is copied into a local before the field is cleared, so the nulling below
        // still reaches the holder.
        PaymentOptionAdapter.ViewHolder target = this.target;
        // A second call finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the holder's references to the row views. This list must
        // match the fields set in the constructor, or some views stay referenced.
        target.ivImage = null;
        target.tvName = null;
        target.tvDiscount = null;
        target.tvTc = null;
        target.clDiscount = null;
        target.tvTcDetail = null;
        target.llTc = null;
        target.tvPaymentDown = null;
        target.tvVerify = null;
        target.rbPayment = null;
        target.lottieCheckbox = null;
        target.llPaymentContainer = null;
        target.vCcod = null;
        target.cbCash = null;
        target.cbCredit = null;
        target.tvCcodWarning = null;
        target.clPaymentContainer = null;
        target.clPaymentModeContainer = null;
        target.tvPaymentSelected = null;
        target.tvCashError = null;
        target.tvCreditError = null;
        target.tvCbCredit = null;
        target.tvCbCash = null;
        target.consCash = null;
        target.consCredit = null;
    }
}

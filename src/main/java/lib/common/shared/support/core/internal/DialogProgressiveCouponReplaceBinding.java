/*
 * Looks up the dialog's seven child views once by id and keeps them as public final fields next to
 * the root. Code that shows the dialog can then set its texts and button handlers without calling
 * findViewById itself. Both inflate overloads end in bind, which also works on a view inflated
 * elsewhere.
 */
package lib.common.shared.support.core.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kfc.qatar.R;

/**
 * View binding for <code>dialog_progressive_coupon_replace.xml</code>, the dialog that asks before
 * a progressive coupon replaces the voucher already in the cart.
 */
public final class DialogProgressiveCouponReplaceBinding implements ViewBinding {
    /**
     * Must be a ConstraintLayout, because bind casts the root to that type.
     */
    private final ConstraintLayout rootView;

    public final AppCompatImageView ivClose;

    public final AppCompatTextView voucherReplaceCancel;

    public final AppCompatTextView voucherTitle;

    public final AppCompatImageView payOnSmsNo;

    public final AppCompatTextView voucherDescription;

    public final AppCompatTextView voucherReplaceOk;

    public final AppCompatTextView payOnSmsOk;

    private DialogProgressiveCouponReplaceBinding(ConstraintLayout rootView, AppCompatImageView ivClose,
            AppCompatTextView voucherReplaceCancel, AppCompatTextView voucherTitle, AppCompatImageView payOnSmsNo,
            AppCompatTextView voucherDescription, AppCompatTextView voucherReplaceOk, AppCompatTextView payOnSmsOk) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.voucherReplaceCancel = voucherReplaceCancel;
        this.voucherTitle = voucherTitle;
        this.payOnSmsNo = payOnSmsNo;
        this.voucherDescription = voucherDescription;
        this.voucherReplaceOk = voucherReplaceOk;
        this.payOnSmsOk = payOnSmsOk;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogProgressiveCouponReplaceBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout parameters from the XML are not applied against any
        // container.
        return inflate(inflater, null, false);
    }

    public static DialogProgressiveCouponReplaceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach set to false, because inflating with true would return the
        // parent rather than this layout's root.
        View root = inflater.inflate(R.layout.dialog_progressive_coupon_replace, parent, false);
        if (attachToParent) {
            // A parent is required when attachToParent is true; it is used only in that case.
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogProgressiveCouponReplaceBinding bind(View rootView) {
        // An id missing from the layout leaves its field null, and a root of another type makes
        // the cast fail.
        return new DialogProgressiveCouponReplaceBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.iv_close),
                rootView.findViewById(R.id.voucher_replace_cancel),
                rootView.findViewById(R.id.voucher_title),
                rootView.findViewById(R.id.pay_on_sms_no),
                rootView.findViewById(R.id.voucher_description),
                rootView.findViewById(R.id.voucher_replace_ok),
                rootView.findViewById(R.id.pay_on_sms_ok));
    }
}

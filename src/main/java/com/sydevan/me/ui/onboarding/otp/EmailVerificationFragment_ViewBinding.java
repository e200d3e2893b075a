/*
 * Binds the email verification layout to its fragment by hand, in the shape ButterKnife generates.
 * The constructor looks up each required view by id, casts it into the fragment's field, and wires
 * the back icon and submit button to debounced listeners that call onViewClicked. unbind reverses
 * this once, clearing the fragment's view fields and both listeners.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.qatar.R;

public class EmailVerificationFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; its being null marks the bindings as cleared, so a second unbind
     * throws.
     */
    public EmailVerificationFragment fragment;

    /**
     * Kept so unbind can detach the click listeners after the fragment's fields are cleared.
     */
    public View backView;
    public View submitView;

    public EmailVerificationFragment_ViewBinding(EmailVerificationFragment fragment, View root) {
        this.fragment = fragment;

        View tmp;
        // findRequiredView throws when the id is missing from the layout, naming the field and
        // method in its message; castView throws if the view is not of the expected class.
        tmp = Utils.findRequiredView(root, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        fragment.ivBack = Utils.castView(tmp, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        backView = tmp;
        tmp.setOnClickListener(new BackClickListener(fragment));

        tmp = Utils.findRequiredView(root, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
        fragment.tvToolbarTitle = Utils.castView(tmp, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);

        tmp = Utils.findRequiredView(root, R.id.toolbar, "field 'toolbar'");
        fragment.toolbar = Utils.castView(tmp, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        tmp = Utils.findRequiredView(root, R.id.tv_email_label, "field 'tvEmailLabel'");
        fragment.tvEmailLabel = Utils.castView(tmp, R.id.tv_email_label, "field 'tvEmailLabel'", AppCompatTextView.class);

        tmp = Utils.findRequiredView(root, R.id.tv_otp_label, "field 'tvOtpLabel'");
        fragment.tvOtpLabel = Utils.castView(tmp, R.id.tv_otp_label, "field 'tvOtpLabel'", AppCompatTextView.class);

        tmp = Utils.findRequiredView(root, R.id.et_email, "field 'etEmail'");
        fragment.etEmail = Utils.castView(tmp, R.id.et_email, "field 'etEmail'", TextInputEditText.class);

        tmp = Utils.findRequiredView(root, R.id.til_email, "field 'tilEmail'");
        fragment.tilEmail = Utils.castView(tmp, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);

        tmp = Utils.findRequiredView(root, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        fragment.btSubmit = Utils.castView(tmp, R.id.bt_submit, "field 'btSubmit'", AppCompatButton.class);
        submitView = tmp;
        tmp.setOnClickListener(new SubmitClickListener(fragment));
    }

    @Override
    public final void unbind() {
        EmailVerificationFragment target = fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        // The views are released so the fragment holds none of them after its view is gone.
        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.tvEmailLabel = null;
        target.tvOtpLabel = null;
        target.etEmail = null;
        target.tilEmail = null;
        target.btSubmit = null;

        // Removing the listeners drops their references to the fragment, so views that are still
        // alive no longer call into it.
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}

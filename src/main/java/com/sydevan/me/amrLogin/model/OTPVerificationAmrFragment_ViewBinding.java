/*
 * Binds the OTP fragment's four code fields, timer, detail text, spacer and buttons from the
 * inflated layout, and sends clicks on five views to the fragment's onViewClicked through
 * debounced listeners. The back arrow is bound for its click only, with no fragment field, so
 * viewIvBack is the only reference to it. unbind clears the fragment's eleven fields, then removes
 * the five listeners.
 */
package com.sydevan.me.amrLogin.model;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

/**
 * Binds the single sign-on OTP screen's views and click handlers onto the fragment; every view
 * here is required, so a layout missing any id fails when the fragment is bound.
 */
public class OTPVerificationAmrFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  public OTPVerificationAmrFragment target;

  public View viewBtVerify;

  public View viewTvResend;

  public View viewTvEmailOtp;

  public View viewTvSmsOtp;

  public View viewIvBack;

  public OTPVerificationAmrFragment_ViewBinding(final OTPVerificationAmrFragment target, View source) {
    this.target = target;

    View view;
    // The four code fields in order; the text watchers and key listeners in this package move
    // focus between them through these fields.
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", AppCompatEditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", AppCompatEditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", AppCompatEditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'et4'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_verify, "field 'btVerify' and method 'onViewClicked'");
    target.btVerify = Utils.castView(view, R.id.bt_verify, "field 'btVerify'", AppCompatButton.class);
    viewBtVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", AppCompatTextView.class);
    viewTvResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
    // The id tv_email_otp maps to the field tvOtpEmail, while its View field is viewTvEmailOtp;
    // only the id decides the lookup.
    view = Utils.findRequiredView(source, R.id.tv_email_otp, "field 'tvOtpEmail' and method 'onViewClicked'");
    target.tvOtpEmail = Utils.castView(view, R.id.tv_email_otp, "field 'tvOtpEmail'", AppCompatTextView.class);
    viewTvEmailOtp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_otp, "field 'tvSmsOtp' and method 'onViewClicked'");
    target.tvSmsOtp = Utils.castView(view, R.id.tv_sms_otp, "field 'tvSmsOtp'", AppCompatTextView.class);
    viewTvSmsOtp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.otpBtnSpace = Utils.findRequiredViewAsType(source, R.id.otp_btn_space, "field 'otpBtnSpace'", Space.class);
    // Only the method is named in the error text because the back arrow has no fragment field; the
    // view is reached solely through viewIvBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable after this.target is cleared, which happens
    // first so that a second call throws before anything else.
    OTPVerificationAmrFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.btVerify = null;
    target.tvTimer = null;
    target.tvResend = null;
    target.tvDetail = null;
    target.tvOtpEmail = null;
    target.tvSmsOtp = null;
    target.otpBtnSpace = null;

    viewBtVerify.setOnClickListener(null);
    viewBtVerify = null;
    viewTvResend.setOnClickListener(null);
    viewTvResend = null;
    viewTvEmailOtp.setOnClickListener(null);
    viewTvEmailOtp = null;
    viewTvSmsOtp.setOnClickListener(null);
    viewTvSmsOtp = null;
    // viewIvBack needs clearing like the others, because its listener captured the fragment even
    // though the fragment never stored this view.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}

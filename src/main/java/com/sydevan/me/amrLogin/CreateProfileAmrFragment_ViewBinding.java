/*
 * Looks up, in the inflated layout, every view the profile-creation fragment uses and stores each
 * in the matching fragment field, all inside the constructor. A missing id or a view of the wrong
 * widget type makes construction fail before the fragment can use any views. The nine clickable
 * views are also kept in this object's own View fields. unbind uses those fields to clear the
 * listeners after it has already nulled the fragment's fields.
 */
package com.sydevan.me.amrLogin;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.qatar.R;

/**
 * Binds the views of CreateProfileAmrFragment from its inflated layout and routes nine of them to
 * target.onViewClicked. One instance serves one binding; unbind() may run only once.
 */
public class CreateProfileAmrFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views; unbind sets this to null and relies on that null to
   * detect a second call.
   */
  public CreateProfileAmrFragment target;

  /**
   * Kept apart from the fragment's btSave field so that unbind can still reach the view to remove
   * its listener after the fragment's fields are nulled; the other eight View fields below serve
   * the same purpose for their views.
   */
  public View btSaveView;

  public View tvCountryCodeView;

  public View ivBackView;

  public View tvTCView;

  public View ivFlagView;

  public View btnLoginView;

  public View ivDropDownView;

  public View btnSendOTPSMSView;

  public View btnSendOTPWhatsAppView;

  /**
   * source is the root of the inflated layout, and each lookup searches beneath it by id; the
   * quoted string only names the field or method in the error raised when an id is absent or the
   * view has another type.
   */
  public CreateProfileAmrFragment_ViewBinding(final CreateProfileAmrFragment target, View source) {
    this.target = target;

    // Reused for each clickable view; it holds the found view just long enough to cast it, keep it
    // in a View field and attach the listener.
    View view;
    // Clickable views take three steps (find, cast, keep) instead of one findRequiredViewAsType
    // call, because the found View is also stored in btSaveView for unbind.
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", AppCompatButton.class);
    btSaveView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable step, posted to the
    // main thread, has run, so two taps handled in the same pass call onViewClicked once; doClick
    // passes on the clicked view, which is how one handler can serve all nine views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only read or changed, not clicked, need just a find with a type check and get
    // no listener or View field here.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextInputEditText.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onViewClicked'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", AppCompatTextView.class);
    tvCountryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    target.tlName = Utils.findRequiredViewAsType(source, R.id.tl_name, "field 'tlName'", TextInputLayout.class);
    target.tlMobileNumber = Utils.findRequiredViewAsType(source, R.id.tl_mobile_number, "field 'tlMobileNumber'", TextInputLayout.class);
    target.tlEmail = Utils.findRequiredViewAsType(source, R.id.tl_email, "field 'tlEmail'", TextInputLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.tvLogMeIn = Utils.findRequiredViewAsType(source, R.id.tv_log_me_in, "field 'tvLogMeIn'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_t_c, "field 'tvTC' and method 'onViewClicked'");
    target.tvTC = Utils.castView(view, R.id.tv_t_c, "field 'tvTC'", AppCompatTextView.class);
    tvTCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivFlag' and method 'onViewClicked'");
    target.ivFlag = Utils.castView(view, R.id.iv_flag, "field 'ivFlag'", AppCompatImageView.class);
    ivFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", AppCompatButton.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clLogin = Utils.findRequiredViewAsType(source, R.id.cl_login, "field 'clLogin'", ConstraintLayout.class);
    target.clLoginButton = Utils.findRequiredViewAsType(source, R.id.cl_login_button, "field 'clLoginButton'", ConstraintLayout.class);
    target.tvOr = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'tvOr'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_drop_down, "field 'ivDropDown' and method 'onViewClicked'");
    target.ivDropDown = Utils.castView(view, R.id.iv_drop_down, "field 'ivDropDown'", AppCompatImageView.class);
    ivDropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id (ll_country) and the field name (llCountryCode) differ; only the id drives the
    // lookup, and the field name appears only in the error text.
    target.llCountryCode = Utils.findRequiredViewAsType(source, R.id.ll_country, "field 'llCountryCode'", LinearLayout.class);
    target.tvCheckboxTmc = Utils.findRequiredViewAsType(source, R.id.tv_checkbox_tmc, "field 'tvCheckboxTmc'", AppCompatTextView.class);
    target.checkboxTmc = Utils.findRequiredViewAsType(source, R.id.checkbox_tmc, "field 'checkboxTmc'", AppCompatCheckBox.class);
    // Again the id (btn_ll) and the field (sendOTPLL) differ; renaming the field alone does not
    // change which view is found.
    target.sendOTPLL = Utils.findRequiredViewAsType(source, R.id.btn_ll, "field 'sendOTPLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_otp_sms, "field 'btnSendOTPSMS' and method 'onViewClicked'");
    target.btnSendOTPSMS = Utils.castView(view, R.id.bt_otp_sms, "field 'btnSendOTPSMS'", AppCompatButton.class);
    btnSendOTPSMSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_otp_whatsapp, "field 'btnSendOTPWhatsApp' and method 'onViewClicked'");
    target.btnSendOTPWhatsApp = Utils.castView(view, R.id.bt_otp_whatsapp, "field 'btnSendOTPWhatsApp'", AppCompatButton.class);
    btnSendOTPWhatsAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If this or any earlier lookup fails, the constructor throws midway, leaving the fields
    // assigned so far set and the rest unset.
    target.checkboxMarketing = Utils.findRequiredViewAsType(source, R.id.checkbox_marketing, "field 'checkboxMarketing'", AppCompatCheckBox.class);
  }

  /**
   * Clears in a fixed order: target first, so that a second call throws before touching anything,
   * then the fragment's view fields, then the click listeners.
   */
  @Override
  public final void unbind() {
    // A local copy is needed because this.target is cleared on the next lines but the fragment's
    // fields still have to be nulled through it.
    CreateProfileAmrFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields inside the fragment sees null, so fragment code that
    // runs after unbind must not touch them.
    target.btSave = null;
    target.etName = null;
    target.etMobileNumber = null;
    target.tvCountryCode = null;
    target.etEmail = null;
    target.tlName = null;
    target.tlMobileNumber = null;
    target.tlEmail = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.ivBack = null;
    target.toolbar = null;
    target.tvLogMeIn = null;
    target.tvTC = null;
    target.cb = null;
    target.ivFlag = null;
    target.btnLogin = null;
    target.clLogin = null;
    target.clLoginButton = null;
    target.tvOr = null;
    target.ivDropDown = null;
    target.llCountryCode = null;
    target.tvCheckboxTmc = null;
    target.checkboxTmc = null;
    target.sendOTPLL = null;
    target.btnSendOTPSMS = null;
    target.btnSendOTPWhatsApp = null;
    target.checkboxMarketing = null;

    // Removing each listener drops the anonymous class that captured the fragment, so the views no
    // longer keep it reachable; the saved View fields are the only handles for this, since the
    // fragment's fields are already null.
    btSaveView.setOnClickListener(null);
    btSaveView = null;
    tvCountryCodeView.setOnClickListener(null);
    tvCountryCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTCView.setOnClickListener(null);
    tvTCView = null;
    ivFlagView.setOnClickListener(null);
    ivFlagView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivDropDownView.setOnClickListener(null);
    ivDropDownView = null;
    btnSendOTPSMSView.setOnClickListener(null);
    btnSendOTPSMSView = null;
    btnSendOTPWhatsAppView.setOnClickListener(null);
    btnSendOTPWhatsAppView = null;
  }
}

/*
 * Connects an AmrOnBoardingFragment to its inflated layout. The constructor looks up each required
 * view under source by resource id and stores it in the fragment's fields. It also gives ten of
 * those views a debouncing click listener, and every listener forwards to the fragment's
 * onViewClicked. The binding keeps its own reference to each of those ten clickable views so that
 * unbind can later detach their listeners. unbind is meant to run once after construction: it
 * nulls the fragment's fields and the kept views, and a second call throws.
 */
package com.sydevan.me.amrLogin;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.qatar.R;

public class AmrOnBoardingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  public AmrOnBoardingFragment target;

  /**
   * Each View field here holds one view that received a click listener. It is kept only so unbind
   * can remove that listener, and nothing else in this class reads it.
   */
  public View mobileNumberView;

  public View selectView;

  public View amrLoginPoweredView;

  public View whatsAppView;

  public View flagView;

  public View dropDownView;

  public View countryCodeView;

  public View facebookView;

  public View googleView;

  public View skipContinueView;

  /**
   * Every lookup is required: Utils.findRequiredView throws IllegalStateException when the id is
   * missing from source, using the quoted description in its message. A layout lacking any of
   * these ids therefore fails here rather than leaving a field null. castView and
   * findRequiredViewAsType also fail when the view is not of the named class.
   */
  public AmrOnBoardingFragment_ViewBinding(final AmrOnBoardingFragment target, View source) {
    this.target = target;

    View view;
    target.rbArabic = Utils.findRequiredViewAsType(source, R.id.rb_arabic, "field 'rbArabic'", AppCompatRadioButton.class);
    target.rbEnglish = Utils.findRequiredViewAsType(source, R.id.rb_english, "field 'rbEnglish'", AppCompatRadioButton.class);
    target.tlPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tl_phone_number, "field 'tlPhoneNumber'", TextInputLayout.class);
    // Each clickable view is handled in four steps: fetch it once as a plain View, cast it into
    // the fragment field, keep it in this binding, then attach its listener. All ten listeners
    // wrap the same target, so onViewClicked receives every one of these clicks together with the
    // view that was clicked.
    view = Utils.findRequiredView(source, R.id.et_mobile_number, "field 'etMobileNumber' and method 'onViewClicked'");
    target.etMobileNumber = Utils.castView(view, R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
    mobileNumberView = view;
    view.setOnClickListener(new MobileNumberClickListener(target));
    view = Utils.findRequiredView(source, R.id.bt_select, "field 'btSelect' and method 'onViewClicked'");
    target.btSelect = Utils.castView(view, R.id.bt_select, "field 'btSelect'", AppCompatButton.class);
    selectView = view;
    view.setOnClickListener(new SelectClickListener(target));
    view = Utils.findRequiredView(source, R.id.ll_amr_login_powered, "field 'amrLoginPwrd' and method 'onViewClicked'");
    target.amrLoginPwrd = Utils.castView(view, R.id.ll_amr_login_powered, "field 'amrLoginPwrd'", LinearLayoutCompat.class);
    amrLoginPoweredView = view;
    view.setOnClickListener(new AmrLoginPoweredClickListener(target));
    target.amrLogin = Utils.findRequiredViewAsType(source, R.id.ll_amr_login, "field 'amrLogin'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.bt_otp_whatsapp, "field 'btWhatsApp' and method 'onViewClicked'");
    target.btWhatsApp = Utils.castView(view, R.id.bt_otp_whatsapp, "field 'btWhatsApp'", AppCompatButton.class);
    whatsAppView = view;
    view.setOnClickListener(new WhatsAppClickListener(target));
    target.rgLanguage = Utils.findRequiredViewAsType(source, R.id.rg_language, "field 'rgLanguage'", RadioGroup.class);
    target.tvLoginTittleLang = Utils.findRequiredViewAsType(source, R.id.tv_chanage_language_english, "field 'tvLoginTittleLang'", TextView.class);
    target.tvLoginTittleLangArabic = Utils.findRequiredViewAsType(source, R.id.tv_chanage_language_arabic, "field 'tvLoginTittleLangArabic'", TextView.class);
    target.tvAmrLogin = Utils.findRequiredViewAsType(source, R.id.tv_amr_login, "field 'tvAmrLogin'", TextView.class);
    target.tvAmrLoginDetail = Utils.findRequiredViewAsType(source, R.id.tv_amr_login_detail, "field 'tvAmrLoginDetail'", TextView.class);
    // view3 and amrView are stored as plain View, so no type check is made on them.
    target.view3 = Utils.findRequiredView(source, R.id.v_3, "field 'view3'");
    view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivFlag' and method 'onViewClicked'");
    target.ivFlag = Utils.castView(view, R.id.iv_flag, "field 'ivFlag'", AppCompatImageView.class);
    flagView = view;
    view.setOnClickListener(new FlagClickListener(target));
    view = Utils.findRequiredView(source, R.id.iv_drop_down, "field 'ivDropDown' and method 'onViewClicked'");
    target.ivDropDown = Utils.castView(view, R.id.iv_drop_down, "field 'ivDropDown'", AppCompatImageView.class);
    dropDownView = view;
    view.setOnClickListener(new DropDownClickListener(target));
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onViewClicked'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", AppCompatTextView.class);
    countryCodeView = view;
    view.setOnClickListener(new CountryCodeClickListener(target));
    target.imageBanner = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageBanner'", AppCompatImageView.class);
    target.tvCheckboxTmc = Utils.findRequiredViewAsType(source, R.id.tv_checkbox_tmc, "field 'tvCheckboxTmc'", AppCompatTextView.class);
    target.checkboxTmc = Utils.findRequiredViewAsType(source, R.id.checkbox_tmc, "field 'checkboxTmc'", AppCompatCheckBox.class);
    target.tvCheckboxAmr = Utils.findRequiredViewAsType(source, R.id.tv_checkbox_amr, "field 'tvCheckboxAmr'", AppCompatTextView.class);
    target.amrView = Utils.findRequiredView(source, R.id.amr_view, "field 'amrView'");
    target.checkboxAmr = Utils.findRequiredViewAsType(source, R.id.checkbox_amr, "field 'checkboxAmr'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_facebook, "field 'btnFacebook' and method 'onViewClicked'");
    target.btnFacebook = Utils.castView(view, R.id.tv_facebook, "field 'btnFacebook'", AppCompatButton.class);
    facebookView = view;
    view.setOnClickListener(new FacebookClickListener(target));
    view = Utils.findRequiredView(source, R.id.tv_google, "field 'btnGoogle' and method 'onViewClicked'");
    target.btnGoogle = Utils.castView(view, R.id.tv_google, "field 'btnGoogle'", AppCompatButton.class);
    googleView = view;
    view.setOnClickListener(new GoogleClickListener(target));
    // tv_skip_continue gets a listener but no fragment field, so skipContinueView holds the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.tv_skip_continue, "method 'onViewClicked'");
    skipContinueView = view;
    view.setOnClickListener(new SkipContinueClickListener(target));
  }

  @Override
  public final void unbind() {
    // Copying target to a local lets the field be nulled before the clearing starts, which marks
    // this binding as used; any later unbind finds null and throws IllegalStateException.
    AmrOnBoardingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every fragment field the constructor set, so the fragment holds none of these views
    // after unbind.
    target.rbArabic = null;
    target.rbEnglish = null;
    target.tlPhoneNumber = null;
    target.etMobileNumber = null;
    target.btSelect = null;
    target.amrLoginPwrd = null;
    target.amrLogin = null;
    target.btWhatsApp = null;
    target.rgLanguage = null;
    target.tvLoginTittleLang = null;
    target.tvLoginTittleLangArabic = null;
    target.tvAmrLogin = null;
    target.tvAmrLoginDetail = null;
    target.view3 = null;
    target.ivFlag = null;
    target.ivDropDown = null;
    target.tvCountryCode = null;
    target.imageBanner = null;
    target.tvCheckboxTmc = null;
    target.checkboxTmc = null;
    target.tvCheckboxAmr = null;
    target.amrView = null;
    target.checkboxAmr = null;
    target.btnFacebook = null;
    target.btnGoogle = null;

    // Removing each listener drops the view's reference to the listener and, through it, to the
    // fragment. These calls rely on construction having completed, because that is what sets all
    // ten view fields.
    mobileNumberView.setOnClickListener(null);
    mobileNumberView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    amrLoginPoweredView.setOnClickListener(null);
    amrLoginPoweredView = null;
    whatsAppView.setOnClickListener(null);
    whatsAppView = null;
    flagView.setOnClickListener(null);
    flagView = null;
    dropDownView.setOnClickListener(null);
    dropDownView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    googleView.setOnClickListener(null);
    googleView = null;
    skipContinueView.setOnClickListener(null);
    skipContinueView = null;
  }
}

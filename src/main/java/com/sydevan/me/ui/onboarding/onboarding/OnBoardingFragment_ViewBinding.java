/*
 * Binds the onboarding layout's views into the fragment's fields and wires click handling, then
 * undoes it all on unbind. The constructor finds each required view by id in the source view,
 * casts it to its widget type and stores it on the fragment. Nine clickable views also get a
 * debounced listener that calls onViewClicked, and each of those views is kept here as well.
 * unbind clears the fragment's fields, detaches those listeners and drops the kept views, and it
 * can succeed only once per binding.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.qatar.R;

public class OnBoardingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  public OnBoardingFragment target;

  /**
   * This field and the View fields below keep each clickable view, so unbind can still reach it to
   * remove its listener after the fragment's own field is cleared.
   */
  public View etMobileNumberView;

  public View btSelectView;

  public View btWhatsAppView;

  public View ivFlagView;

  public View ivDropDownView;

  public View tvCountryCodeView;

  public View btnFacebookView;

  public View btnGoogleView;

  public View skipContinueView;

  public OnBoardingFragment_ViewBinding(final OnBoardingFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found first as a plain View to attach the
    // listener to, then cast for the typed fragment field.
    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting this description, when the id
    // is absent from the layout or the view has another type.
    target.rbArabic = Utils.findRequiredViewAsType(source, R.id.rb_arabic, "field 'rbArabic'", AppCompatRadioButton.class);
    target.rbEnglish = Utils.findRequiredViewAsType(source, R.id.rb_english, "field 'rbEnglish'", AppCompatRadioButton.class);
    target.tlPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tl_phone_number, "field 'tlPhoneNumber'", TextInputLayout.class);
    // The description names both the field and the method, so a lookup failure says which binding
    // needed the view.
    view = Utils.findRequiredView(source, R.id.et_mobile_number, "field 'etMobileNumber' and method 'onViewClicked'");
    target.etMobileNumber = Utils.castView(view, R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
    etMobileNumberView = view;
    view.setOnClickListener(new MobileNumberClickListener(target));
    view = Utils.findRequiredView(source, R.id.bt_select, "field 'btSelect' and method 'onViewClicked'");
    target.btSelect = Utils.castView(view, R.id.bt_select, "field 'btSelect'", AppCompatButton.class);
    btSelectView = view;
    view.setOnClickListener(new SelectClickListener(target));
    view = Utils.findRequiredView(source, R.id.bt_otp_whatsapp, "field 'btWhatsApp' and method 'onViewClicked'");
    target.btWhatsApp = Utils.castView(view, R.id.bt_otp_whatsapp, "field 'btWhatsApp'", AppCompatButton.class);
    btWhatsAppView = view;
    view.setOnClickListener(new WhatsAppClickListener(target));
    target.rgLanguage = Utils.findRequiredViewAsType(source, R.id.rg_language, "field 'rgLanguage'", RadioGroup.class);
    target.tvLoginTittleLang = Utils.findRequiredViewAsType(source, R.id.tv_chanage_language_english, "field 'tvLoginTittleLang'", TextView.class);
    target.tvLoginTittleLangArabic = Utils.findRequiredViewAsType(source, R.id.tv_chanage_language_arabic, "field 'tvLoginTittleLangArabic'", TextView.class);
    // view3 is stored as a plain View with no cast.
    target.view3 = Utils.findRequiredView(source, R.id.v_3, "field 'view3'");
    view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivFlag' and method 'onViewClicked'");
    target.ivFlag = Utils.castView(view, R.id.iv_flag, "field 'ivFlag'", AppCompatImageView.class);
    ivFlagView = view;
    view.setOnClickListener(new FlagClickListener(target));
    view = Utils.findRequiredView(source, R.id.iv_drop_down, "field 'ivDropDown' and method 'onViewClicked'");
    target.ivDropDown = Utils.castView(view, R.id.iv_drop_down, "field 'ivDropDown'", AppCompatImageView.class);
    ivDropDownView = view;
    view.setOnClickListener(new DropDownClickListener(target));
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onViewClicked'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", AppCompatTextView.class);
    tvCountryCodeView = view;
    view.setOnClickListener(new CountryCodeClickListener(target));
    target.imageBanner = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageBanner'", AppCompatImageView.class);
    target.tvCheckboxTmc = Utils.findRequiredViewAsType(source, R.id.tv_checkbox_tmc, "field 'tvCheckboxTmc'", AppCompatTextView.class);
    target.checkboxTmc = Utils.findRequiredViewAsType(source, R.id.checkbox_tmc, "field 'checkboxTmc'", AppCompatCheckBox.class);
    target.checkboxMarketing = Utils.findRequiredViewAsType(source, R.id.checkbox_marketing, "field 'checkboxMarketing'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_facebook, "field 'btnFacebook' and method 'onViewClicked'");
    target.btnFacebook = Utils.castView(view, R.id.tv_facebook, "field 'btnFacebook'", AppCompatButton.class);
    btnFacebookView = view;
    view.setOnClickListener(new FacebookClickListener(target));
    view = Utils.findRequiredView(source, R.id.tv_google, "field 'btnGoogle' and method 'onViewClicked'");
    target.btnGoogle = Utils.castView(view, R.id.tv_google, "field 'btnGoogle'", AppCompatButton.class);
    btnGoogleView = view;
    view.setOnClickListener(new GoogleClickListener(target));
    // The skip view is looked up only for its click, so the fragment gets no field for it and only
    // skipContinueView refers to it.
    view = Utils.findRequiredView(source, R.id.tv_skip_continue, "method 'onViewClicked'");
    skipContinueView = view;
    view.setOnClickListener(new SkipContinueClickListener(target));
  }

  @Override
  public final void unbind() {
    OnBoardingFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment no longer refers to the views, and fragment code that
    // reads them after unbind gets null.
    target.rbArabic = null;
    target.rbEnglish = null;
    target.tlPhoneNumber = null;
    target.etMobileNumber = null;
    target.btSelect = null;
    target.btWhatsApp = null;
    target.rgLanguage = null;
    target.tvLoginTittleLang = null;
    target.tvLoginTittleLangArabic = null;
    target.view3 = null;
    target.ivFlag = null;
    target.ivDropDown = null;
    target.tvCountryCode = null;
    target.imageBanner = null;
    target.tvCheckboxTmc = null;
    target.checkboxTmc = null;
    target.checkboxMarketing = null;
    target.btnFacebook = null;
    target.btnGoogle = null;

    // Each listener is detached before its view is dropped, so a late click no longer reaches the
    // fragment.
    etMobileNumberView.setOnClickListener(null);
    etMobileNumberView = null;
    btSelectView.setOnClickListener(null);
    btSelectView = null;
    btWhatsAppView.setOnClickListener(null);
    btWhatsAppView = null;
    ivFlagView.setOnClickListener(null);
    ivFlagView = null;
    ivDropDownView.setOnClickListener(null);
    ivDropDownView = null;
    tvCountryCodeView.setOnClickListener(null);
    tvCountryCodeView = null;
    btnFacebookView.setOnClickListener(null);
    btnFacebookView = null;
    btnGoogleView.setOnClickListener(null);
    btnGoogleView = null;
    skipContinueView.setOnClickListener(null);
    skipContinueView = null;
  }
}

/*
 * The constructor looks up every view of the splash layout in source by resource id, casts it and
 * writes it into the fragment's fields. unbind reverses that work. Four of the views are
 * clickable, and those are also kept in this object's own fields so that unbind can still reach
 * them after the fragment's fields are nulled. The layout must already be inflated when the
 * constructor runs, because each required lookup throws if its id is missing. unbind can run only
 * once per binding.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.qatar.R;

/**
 * Binds the splash screen's views onto the fragment; the login, skip, terms and change-country
 * texts all go to onViewClicked, which tells them apart by id.
 */
public class SplashVideoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind sets this to null, and that is how a second call to unbind
   * is detected.
   */
  public SplashVideoFragment target;

  /**
   * Each clickable view is held here as well as in the fragment, so unbind can remove its click
   * listener even after the fragment's field has been cleared.
   */
  public View viewTvLogin;

  public View viewTvChangeCountry;

  public View viewTvSkipLogin;

  public View viewTvTandc;

  public SplashVideoFragment_ViewBinding(final SplashVideoFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException if the id is absent or the view has another
    // type. The quoted text names the field in that error message.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.pv, "field 'playerView'", PlayerView.class);
    // A view that also takes clicks is found once as a plain View and then cast. The same
    // reference then serves both the fragment's field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", AppCompatTextView.class);
    viewTvLogin = view;
    // The debouncing listener ignores a tap that arrives before the main thread has turned clicks
    // back on after the previous tap. This keeps a double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip_login, "field 'tvSkipLogin' and method 'onViewClicked'");
    target.tvSkipLogin = Utils.castView(view, R.id.tv_skip_login, "field 'tvSkipLogin'", AppCompatTextView.class);
    viewTvSkipLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tandc, "field 'tvTandc' and method 'onViewClicked'");
    target.tvTandc = Utils.castView(view, R.id.tv_tandc, "field 'tvTandc'", AppCompatTextView.class);
    viewTvTandc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbEnglish = Utils.findRequiredViewAsType(source, R.id.rb_english, "field 'rbEnglish'", RadioButton.class);
    target.rbArabic = Utils.findRequiredViewAsType(source, R.id.rb_arabic, "field 'rbArabic'", RadioButton.class);
    target.rgChooseLang = Utils.findRequiredViewAsType(source, R.id.rg_choose_lang, "field 'rgChooseLang'", RadioGroup.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.ivLines = Utils.findRequiredViewAsType(source, R.id.iv_lines, "field 'ivLines'", AppCompatImageView.class);
    // tv_change_country is bound to the field tvChangeLangauge, which is the name the fragment
    // declares.
    view = Utils.findRequiredView(source, R.id.tv_change_country, "field 'tvChangeLangauge' and method 'onViewClicked'");
    target.tvChangeLangauge = Utils.castView(view, R.id.tv_change_country, "field 'tvChangeLangauge'", AppCompatTextView.class);
    viewTvChangeCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChooseLangLabel = Utils.findRequiredViewAsType(source, R.id.tv_choose_lang_label, "field 'tvChooseLangLabel'", AppCompatTextView.class);
    target.tvChooseLangArLabel = Utils.findRequiredViewAsType(source, R.id.tv_choose_lang_ar_label, "field 'tvChooseLangArLabel'", AppCompatTextView.class);
    target.tvDealsLabel = Utils.findRequiredViewAsType(source, R.id.tv_deals_label, "field 'tvDealsLabel'", AppCompatTextView.class);
    target.tvFingerLabel = Utils.findRequiredViewAsType(source, R.id.tv_finger_label, "field 'tvFingerLabel'", AppCompatTextView.class);
    target.tvEasyLabel = Utils.findRequiredViewAsType(source, R.id.tv_easy_label, "field 'tvEasyLabel'", AppCompatTextView.class);
    target.tvLoginDesLabel = Utils.findRequiredViewAsType(source, R.id.tv_login_des_label, "field 'tvLoginDesLabel'", AppCompatTextView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", AppCompatTextView.class);
    // The view iv_flag goes into the field ivCountyFlag.
    target.ivCountyFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivCountyFlag'", AppCompatImageView.class);
    target.clConstraint = Utils.findRequiredViewAsType(source, R.id.cl_constraint, "field 'clConstraint'", ConstraintLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before this.target is nulled. The rest of the method works on
    // the copy.
    SplashVideoFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment holds no view references, so views that are no longer shown are
    // not kept reachable through its fields.
    target.playerView = null;
    target.tvLogin = null;
    target.tvSkipLogin = null;
    target.tvTandc = null;
    target.rbEnglish = null;
    target.rbArabic = null;
    target.rgChooseLang = null;
    target.rlContainer = null;
    target.ivLines = null;
    target.tvChangeLangauge = null;
    target.tvChooseLangLabel = null;
    target.tvChooseLangArLabel = null;
    target.tvDealsLabel = null;
    target.tvFingerLabel = null;
    target.tvEasyLabel = null;
    target.tvLoginDesLabel = null;
    target.tvCountryCode = null;
    target.ivCountyFlag = null;
    target.clConstraint = null;
    target.ivLogo = null;

    // The anonymous listeners capture the fragment. Clearing them keeps the views from holding the
    // fragment and stops later clicks from reaching it.
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvChangeCountry.setOnClickListener(null);
    viewTvChangeCountry = null;
    viewTvSkipLogin.setOnClickListener(null);
    viewTvSkipLogin = null;
    viewTvTandc.setOnClickListener(null);
    viewTvTandc = null;
  }
}

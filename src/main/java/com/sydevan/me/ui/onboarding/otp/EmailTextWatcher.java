/*
 * Enables the submit button only while the trimmed text looks like an email address, colouring it
 * white when enabled and with the unselected colour when disabled. It runs after every edit.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.App;
import com.kfc.qatar.R;
import com.torlevex.api.model.config.ValidationError;

import java.util.regex.Pattern;

import lib.common.shared.support.core.internal.AppResources;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class EmailTextWatcher implements TextWatcher {
  public final EmailVerificationFragment fragment;

  public EmailTextWatcher(EmailVerificationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public final void afterTextChanged(Editable s) {
    int len = s.length();
    if (len > 0) {
      // Trimming means text of only spaces counts as empty and keeps the button disabled.
      String email = s.toString().trim();
      Pattern pattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
      ValidationError error = TextFormatUtils.isEmpty(email) ? ValidationError.EMPTY_DATA
          : !pattern.matcher(email).matches() ? ValidationError.INCORRECT_FORMAT : null;
      if (error != null) {
        fragment.btSubmit.setEnabled(false);
        fragment.btSubmit.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.appContext).context, R.color.login_select_text_color));
      } else {
        fragment.btSubmit.setEnabled(true);
        fragment.btSubmit.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.appContext).context, R.color.white));
      }
    } else {
      // Empty text disables the button without running the pattern.
      fragment.btSubmit.setEnabled(false);
      fragment.btSubmit.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.appContext).context, R.color.login_select_text_color));
    }
  }
}

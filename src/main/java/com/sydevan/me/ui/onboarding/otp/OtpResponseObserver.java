/*
 * Handles the result of an email OTP request: the first delivery of each event hides the progress
 * dialog, and when the response carries a non-empty OTP id it logs a login analytics event and
 * hands the id and email to the host.
 */
package com.sydevan.me.ui.onboarding.otp;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.OtpResponseData;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class OtpResponseObserver implements Observer {
  public final EmailVerificationFragment fragment;

  public OtpResponseObserver(EmailVerificationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object dObj) {
    Event dResp = (Event) dObj;
    // Events already handled are skipped, so a redelivered value does not hide the dialog or
    // notify the host again.
    if(!dResp.isAlreadyHandled()) {
      fragment.hideProgressDialog();
      Result dataResultPlatform = (Result) dResp.getData();
      // A missing result or payload still leaves the dialog hidden but notifies no one.
      if(dataResultPlatform != null && dataResultPlatform.getData() != null)
      {
        if(!(TextFormatUtils.isEmpty(((OtpResponseData)(dataResultPlatform.getData())).getOtpid())))
        {
          fragment.viewModel.trackLoginEvent("EmailIDVerification","RequestOTP","ClickOnSubmit",null,null,null);
          fragment.host.onOtpRequested(false,fragment.viewModel.isSignedInFlow,fragment.viewModel.isRegistrationFlow,fragment.viewModel.isMarketingConsentGiven,((OtpResponseData)(dataResultPlatform.getData())).getOtpid(),((OtpResponseData)(dataResultPlatform.getData())).getEmail(),false,"OTP",0);
        }
      }
    }
  }
}

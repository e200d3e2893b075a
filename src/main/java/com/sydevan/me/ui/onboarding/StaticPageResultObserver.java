package com.sydevan.me.ui.onboarding;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Observer;

import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.static_page.StaticPageData;

import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * The terms page the sign-in screens asked for: an HTML page opens in the app, a PDF in the
 * device's viewer.
 */
public final class StaticPageResultObserver implements Observer<Object> {
    public final OnBoardingActivity activity;

    public StaticPageResultObserver(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        Result<StaticPageData> result = (Result<StaticPageData>) value;
        activity.hideProgressDialog();
        if (result == null || result.getData() == null || TextFormatUtils.isEmpty(result.getData().getUrl())) {
            return;
        }
        if ("PDF".equalsIgnoreCase(result.getData().getType())) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getData().getUrl())));
            } catch (ActivityNotFoundException e) {
                // no viewer for the document on this device
            }
        } else {
            OnBoardingActivity.showStaticPage(activity, result);
        }
    }
}

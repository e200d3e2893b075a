/*
 * LiveData observer for static-page results, shared by two hosts: selector 0 treats host as the
 * onboarding fragment, and any other selector treats it as the splash activity. Both branches hide
 * the host's progress dialog first. After that they act only on a non-null result whose data has a
 * non-empty type and url. The type "HTML" (in any case) or an unrecognised type opens the page
 * inside the app, while "PDF" hands the url to an external ACTION_VIEW intent. The fragment path
 * swaps fl_container through its activity, and the splash path calls
 * SplashActivity.showStaticPage.
 */
package lib.common.shared.support.core.internal;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.sydevan.me.amrLogin.AmrOnBoardingActivity;
import com.sydevan.me.amrLogin.AmrOnBoardingFragment;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.sydevan.me.ui.onboarding.splash.SplashActivity;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.static_page.StaticPageData;
import androidx.lifecycle.Observer;

public final class StaticPageObserver implements Observer {
    /**
     * The selector decides how host is cast, so a selector paired with the wrong host type throws
     * ClassCastException in onChanged.
     */
    public final int selector;
    public final Object host;

    public StaticPageObserver(final Object host, final int selector) {
        this.selector = selector;
        this.host = host;
    }

    @Override
    public final void onChanged(Object o) {
        switch (selector) {

            case 0: {
                Result<StaticPageData> result = (Result<StaticPageData>) o;

                AmrOnBoardingFragment fragment = (AmrOnBoardingFragment) host;
                // Progress is hidden before any checks, so it is dismissed even when the result or
                // its data is null.
                fragment.hideProgressDialog();
                if (null != result && null != result.getData()) {
                    if (!TextFormatUtils.isEmpty(result.getData().getType()) && !TextFormatUtils.isEmpty(result.getData().getUrl())) {
                        if (result.getData().getType().equalsIgnoreCase("HTML")) {
                            AmrOnBoardingActivity activity = (AmrOnBoardingActivity) fragment.getActivity();
                            // The fragment is added under the tag "StaticPageFragment".
                            activity.replaceFragment(R.id.fl_container, StaticPageFragment.newInstance(result.getData().getTitle(), result.getData().getUrl()), "StaticPageFragment");
                        } else if (result.getData().getType().equalsIgnoreCase("PDF")) {
                            try {
                                // If no installed app can view the url, the exception is swallowed
                                // and the user stays on the current screen with progress already
                                // hidden.
                                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getData().getUrl())));
                            } catch (ActivityNotFoundException e) {
                            }
                        } else {

                            // Unrecognised types take the same in-app path as HTML.
                            AmrOnBoardingActivity activity = (AmrOnBoardingActivity) fragment.getActivity();
                            activity.replaceFragment(R.id.fl_container, StaticPageFragment.newInstance(result.getData().getTitle(), result.getData().getUrl()), "StaticPageFragment");
                        }


                    }
                }
                break;
            }
            default: {
                Result<StaticPageData> result = (Result<StaticPageData>) o;

                SplashActivity activity = (SplashActivity) host;
                // As in the fragment branch, progress is dismissed before the result is inspected.
                activity.hideProgressDialog();

                if (null != result && null != result.getData()) {
                    if (!TextFormatUtils.isEmpty(result.getData().getType()) && !TextFormatUtils.isEmpty(result.getData().getUrl())) {
                        if (result.getData().getType().equalsIgnoreCase("HTML")) {
                            // The whole Result is handed to showStaticPage, which reads the title
                            // and url itself.
                            SplashActivity.showStaticPage(activity, result);
                        } else if (result.getData().getType().equalsIgnoreCase("PDF")) {
                            try {
                                // This is the same external-viewer path as in the fragment branch,
                                // and a missing handler is ignored the same way.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getData().getUrl())));
                            } catch (ActivityNotFoundException e) {
                            }
                        } else {
                            SplashActivity.showStaticPage(activity, result);
                        }


                    }
                }
                break;
            }
        }
    }
}

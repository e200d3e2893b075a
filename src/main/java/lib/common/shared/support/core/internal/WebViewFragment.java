/*
 * Shows a web page in a fragment whose view is built in code: a full-size web view under a centred
 * spinner. onCreateView builds the views and turns on JavaScript and DOM storage. onViewCreated
 * reads the loader from the arguments, applies its cache, user-agent and script options, and loads
 * the URL that buildUrl composes. The web view client shows the spinner while each page loads and
 * runs the loader's script when it finishes. onDestroyView destroys the web view and clears both
 * fields, so goBack then returns false.
 */
package lib.common.shared.support.core.internal;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlevex.webview.model.WebViewLoader;

import java.util.Map;

/**
 * A page in a web view, for the static pages (terms, privacy, FAQ links). The page comes from the
 * {@link WebViewLoader} in the arguments (key "WebViewLoader"); its parameters are added to the
 * URL's query unless the URL already has them. A spinner shows until the page is loaded.
 */
public class WebViewFragment extends Fragment {
    /**
     * Null before onCreateView and after onDestroyView; goBack checks for this.
     */
    public WebView webView;
    public ProgressBar progressBar;

    @Nullable
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new WebView(inflater.getContext());
        // Added before the spinner, so the spinner draws on top of the page.
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(inflater.getContext());
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebViewLoader loader = getArguments() == null ? null : getArguments().getParcelable("WebViewLoader");
        // Without a URL nothing loads, so the spinner is hidden at once.
        if (loader == null || TextUtils.isEmpty(loader.getUrl())) {
            progressBar.setVisibility(View.GONE);
            return;
        }
        // Runs before loadUrl, so the first page is not served from the old cache.
        if (loader.isClearCache()) {
            webView.clearCache(true);
        }
        if (!TextUtils.isEmpty(loader.getUserAgentSuffix())) {
            WebSettings settings = webView.getSettings();
            // Keeps the default agent and adds a space and the suffix after it.
            settings.setUserAgentString(settings.getUserAgentString() + " " + loader.getUserAgentSuffix());
        }
        // Read once here; the client runs the same script after every page finishes, including
        // later navigations inside the view.
        final String script = loader.getScript();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // progressBar is null after onDestroyView, so a callback that arrives then must
                // not touch it.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(script)) {
                    view.evaluateJavascript(script, null);
                }
            }
        });
        webView.loadUrl(buildUrl(loader));
    }

    static String buildUrl(WebViewLoader loader) {
        Uri uri = Uri.parse(loader.getUrl());
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> param : loader.getParams().entrySet()) {
            // Example: for a URL with ?lang=en and params lang=ar and id=5, the result has
            // ?lang=en&id=5. A key already in the URL keeps its value, and null keys or values are
            // skipped.
            if (param.getKey() != null && param.getValue() != null && uri.getQueryParameter(param.getKey()) == null) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }

    /** Back inside the page history first; true when the web view went back. */
    public boolean goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // destroy releases the web view. Setting the field to null afterwards lets goBack see that
        // the view is gone.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        progressBar = null;
        super.onDestroyView();
    }
}

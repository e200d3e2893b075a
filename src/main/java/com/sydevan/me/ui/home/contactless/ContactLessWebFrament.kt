/*
 * Shows a web page in a WebView inside a fragment with a toolbar that has a title and a back
 * button. onCreate reads the URL and title from the "web_link" and "title" arguments, onCreateView
 * inflates the layout and binds views with ButterKnife, and onViewCreated applies the theme, sets
 * the title and layout direction, enables JavaScript and DOM storage, and loads the URL. The
 * hosting context must implement ContactLessHost, which onAttach checks and which receives the
 * back press.
 */
package com.sydevan.me.ui.home.contactless

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sydevan.me.data.preference.PrefManager
import com.kfc.qatar.R
import lib.common.shared.support.core.internal.BaseActivity2
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.HomeAddressPresenter
import lib.common.shared.support.core.internal.HomeViewModel
import lib.common.shared.support.core.internal.LanguageHelper
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.StaticPageRepository

class ContactLessWebFrament : BaseFragment2() {
    var host: ContactLessHost? = null

    @BindView(R.id.wv)
    lateinit var webview: WebView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.cl_static_container)
    lateinit var clStaticContainer: ConstraintLayout

    @BindView(R.id.iv_back)
    lateinit var ivBack: AppCompatImageView

    var webLink: String? = null
    var title: String? = null

    @BindView(R.id.tv_toolbar_title)
    lateinit var tvToolbarTitle: AppCompatTextView

    interface ContactLessHost : BaseCallbacks {
        fun navigateBack()
    }

    /**
     * A context that does not implement ContactLessHost throws IllegalStateException, so the
     * fragment can attach only to such a host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ContactLessHost) {
            host = context
        } else {
            throw IllegalStateException(
                context.resources
                    .getString(R.string.host_must_implement_iloginhost)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, webLink and title both stay null.
        if (arguments != null) {
            webLink = requireArguments().getString("web_link")
            title = requireArguments().getString("title")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_contactless_webview, container, false)
        ButterKnife.bind(this, view)

        return view

    }

    @OnClick(R.id.iv_back)
    fun onViewClicked() {
        // host is assigned in onAttach, so the back button depends on the fragment being attached.
        host!!.navigateBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
            PrefManager.getInstance()
            (activity as BaseActivity2?)!!.applyAppTheme(PrefManager.getAppTheme())
        }
        tvToolbarTitle!!.text = title
        if (activity != null) {
            PrefManager.getInstance()
            (activity as BaseActivity2?)!!.applyAppTheme(PrefManager.getAppTheme())
        }
        webview!!.webViewClient = WebViewClient()
        val lang: String = LanguageHelper.getLanguageCode()
        LocaleManager2.getInstance()
        // Only a language code equal to "En", ignoring case, gives left-to-right; every other code
        // sets the container to right-to-left.
        clStaticContainer!!.layoutDirection =
            if (lang.equals("En", ignoreCase = true)) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL
        webview!!.settings.domStorageEnabled = true
        webview!!.settings.javaScriptEnabled = true
        // This client replaces the plain WebViewClient set earlier in this method.
        webview!!.webViewClient = LinkWebViewClient()
        val repository = StaticPageRepository(HomeAddressPresenter(ConfigSyncManager.getInstance()))
        val staticPageViewModel = ViewModelProvider(
            this, repository
        ).get(HomeViewModel::class.java)

        // webLink must be non-null here, which requires the "web_link" argument, or the assertion
        // throws.
        webview!!.loadUrl(webLink!!)
    }


    inner class LinkWebViewClient : WebViewClient() {
        /**
         * Each link is loaded into the same WebView, and returning true tells WebView this method
         * has handled the navigation.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }


}

/*
 * Shows a caller-chosen web page inside a toolbar screen, taking the URL and title from the
 * arguments that newInstance packs. onCreateView reads those arguments and binds the views with
 * ButterKnife. It then sets the layout direction from the language, builds a HomeViewModel, and
 * adds a WebViewFragment fed by a WebViewLoader to the child fragment manager. The attaching
 * activity must implement StaticPageHost, which handles the back tap. The class is open, so
 * subclasses inherit this whole setup.
 */
package com.sydevan.me.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sydevan.me.data.preference.PrefManager
import com.kfc.qatar.R
import com.torlevex.webview.model.WebViewLoader
import lib.common.shared.support.core.internal.ActivityCallbacks
import lib.common.shared.support.core.internal.BaseActivity2
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.BundleFactory
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.FragmentCallbacks
import lib.common.shared.support.core.internal.HomeAddressPresenter
import lib.common.shared.support.core.internal.HomeViewModel
import lib.common.shared.support.core.internal.LanguageHelper
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.StaticPageRepository
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.WebViewFragment

open class StaticPageFragment : BaseFragment2(), ActivityCallbacks, FragmentCallbacks {

    /**
     * ButterKnife fills these lateinit views in onCreateView; reading them before that bind throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.cl_static_container)
    lateinit var clStaticContainer: ConstraintLayout

    @BindView(R.id.iv_back)
    lateinit var ivBack: AppCompatImageView
    @BindView(R.id.tv_toolbar_title)
    lateinit var tvToolbarTitle: AppCompatTextView

    /**
     * Kept so onDestroyView can release the ButterKnife bindings; it is assigned only in
     * onCreateView.
     */
    private var unbinder: Unbinder? = null
    private lateinit var host: StaticPageHost
    private lateinit var viewModel: HomeViewModel
    private var url: String? = null
    private var title: String? = null
    /**
     * Only status 2 hides and status 3 shows the dialog; every other value is ignored, whereas
     * AmrStaticPageFragment also hides on 0 and 1.
     */
    override fun onProgressStatusChanged(i: Int) {
        if (i == 2) {
            hideProgressDialog()
        } else if (i == 3) {
            showProgressDialog()
        }
    }

    override fun onPageStateChanged(b: Boolean) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // host is lateinit and assigned only here, so a context without StaticPageHost throws
        // before any click can read it.
        if (context is StaticPageHost) {
            host = context
        } else
            throw IllegalStateException(context.resources.getString(R.string.host_must_implement_iloginhost))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_static_page, container, false)

        // A missing bundle or key leaves url and title null, and a null url is still passed to
        // WebViewLoader.
        if (getArguments() != null) {
            if (arguments!!.containsKey("url")) {
                url = arguments!!.getString("url")
            }
            if (arguments!!.containsKey("title")) {
                title = arguments!!.getString("title")
            }
        }
        (getActivity() as BaseActivity2).applyDisplayPreference(PrefManager.getInstance().getDisplayPreference())
        // Binding has to come before the first use of clStaticContainer and tvToolbarTitle just
        // below.
        unbinder = ButterKnife.bind(this, view)
        // the locale manager singleton is created once the language has been read
        clStaticContainer.layoutDirection = if (LanguageHelper.getLanguage().also { LocaleManager2.getInstance() }.equals("En", true)) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL
        if (!TextFormatUtils.isEmpty(title))
            tvToolbarTitle.text = title

        val factory: ViewModelProvider.Factory = StaticPageRepository(HomeAddressPresenter(ConfigSyncManager.getInstance()))
        viewModel = ViewModelProvider(this@StaticPageFragment, factory).get(
            HomeViewModel::class.java
        )

        viewModel.setScreenName("CommonWebView")


        // The cast targets a nullable HashMap, so a null params map passes through; a map of
        // another type still throws.
        val webViewLoader = WebViewLoader(
            url,
            viewModel.getHomeRequestParams() as HashMap<String, String>?,
            false,
            "",
            ""
        )

        val webViewArgs = Bundle()
        webViewArgs.putParcelable(WebViewLoader::class.java.simpleName, webViewLoader)
        val webViewFragment = WebViewFragment()
        webViewFragment.setArguments(webViewArgs)

        val webViewTag = WebViewFragment::class.java.simpleName

        val webViewFragmentManager = childFragmentManager
        val webViewFragmentTransaction = webViewFragmentManager.beginTransaction()
        webViewFragmentTransaction.setCustomAnimations(
            R.anim.enter_animation, 0, 0, R.anim.exit_animation)
        webViewFragmentTransaction.add(R.id.webviewContainer, webViewFragment, webViewTag)
        webViewFragmentTransaction.addToBackStack(null)
        // The tag check keeps a restored WebViewFragment from being stacked twice after
        // recreation; only a first start commits the add.
        if (webViewFragmentManager.findFragmentByTag(webViewTag) == null) webViewFragmentTransaction.commit()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // unbinder is non-null here because onDestroyView only follows a completed onCreateView,
        // which assigned it.
        unbinder!!.unbind()
    }

    /**
     * Only iv_back is bound, so the when has a single branch; the display preference is applied
     * again before the host handles back.
     */
    @OnClick(R.id.iv_back)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                (getActivity() as BaseActivity2).applyDisplayPreference(PrefManager.getInstance().getDisplayPreference())
                host.onBackRequested()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs after onCreateView, so this assignment overrides the conditional one
        // there: a null title clears the toolbar text instead of keeping the layout's text.
        tvToolbarTitle.text = title
    }

    interface StaticPageHost : BaseCallbacks {
        fun onBackRequested()
    }

    companion object {
        /**
         * The keys "title" and "url" given to BundleFactory must match the ones onCreateView looks
         * up; either value may be null.
         */
        @JvmStatic
        fun newInstance(
            title: String?,
            url: String?
        ): StaticPageFragment {

            val bundle: Bundle = BundleFactory.create("title", title, "url", url)
            val clFragment = StaticPageFragment()
            clFragment.setArguments(bundle)

            return clFragment
        }
    }
}

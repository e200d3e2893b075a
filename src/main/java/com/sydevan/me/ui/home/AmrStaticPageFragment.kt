/*
 * Shows a web page inside a toolbar screen. The page URL comes from a preference manager, and only
 * the title comes from the arguments. onViewCreated builds a HomeViewModel, wraps the URL and the
 * view model's request parameters in a WebViewLoader, and adds a WebViewFragment to the child
 * fragment manager. The attaching activity must implement AmrStaticPageHost, which receives the
 * back and settings taps. The binding exists only between onCreateView and onDestroyView, so later
 * accesses go through binding?.
 */
package com.sydevan.me.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.sydevan.me.data.preference.PrefManager
import com.solmeno.databinding.FragmentStaticPageAmrBinding
import com.kfc.qatar.R
import com.torlevex.webview.model.WebViewLoader
import lib.common.shared.support.core.internal.ActivityCallbacks
import lib.common.shared.support.core.internal.BaseActivity2
import lib.common.shared.support.core.internal.BaseCallbacks
import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.FragmentCallbacks
import lib.common.shared.support.core.internal.HomeAddressPresenter
import lib.common.shared.support.core.internal.HomeViewModel
import lib.common.shared.support.core.internal.InstructionsViewModel
import lib.common.shared.support.core.internal.LanguageHelper
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.StaticPageRepository
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.WebViewFragment

class AmrStaticPageFragment : BaseFragment2(), ActivityCallbacks, FragmentCallbacks {

    /**
     * Assigned in onCreateView and set back to null in onDestroyView; outside that window the safe
     * calls on it do nothing.
     */
    var binding: FragmentStaticPageAmrBinding? =  null
    var host: AmrStaticPageHost? = null
    private var viewModel: HomeViewModel? = null
    private var url: String? = null
    private var title: String? = null

    /**
     * Status 3 shows the progress dialog, while 0, 1 and 2 hide it; any other value leaves the
     * dialog as it is.
     */
    override fun onProgressStatusChanged(i: Int) {
        when (i) {
            2 -> {
                hideProgressDialog()
            }
            0 -> {
                hideProgressDialog()
            }
            1 -> {
                hideProgressDialog()
            }
            3 -> {
                showProgressDialog()
            }
        }
    }

    override fun onPageStateChanged(b: Boolean) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context is checked at attach time, so a context that does not implement
        // AmrStaticPageHost fails with an IllegalStateException before any tap can reach host.
        if (context is AmrStaticPageHost) {
            host = context
        } else
            throw IllegalStateException(context.resources.getString(R.string.host_must_implement_iloginhost))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStaticPageAmrBinding.inflate(inflater, container, false)
        // The non-null assertion holds because binding was assigned on the line above.
        return binding!!.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the title is read from the arguments; a missing bundle or key leaves title null,
        // and the toolbar title keeps its layout text.
        if (arguments != null) {
            if (requireArguments().containsKey("title")) {
                title = requireArguments().getString("title")
            }
        }
        (requireActivity() as BaseActivity2).applyDisplayPreference(PrefManager.getInstance().getDisplayPreference())
        // the locale manager singleton is created once the language has been read
        binding?.clStaticContainer?.layoutDirection = if (LanguageHelper.getLanguage()
                .also { LocaleManager2.getInstance() }
                .equals("En", true)
        ) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL
        val factory: ViewModelProvider.Factory =
            StaticPageRepository(HomeAddressPresenter(ConfigSyncManager.getInstance()))
        viewModel = ViewModelProvider(this, factory)
            .get(HomeViewModel::class.java)

        viewModel?.setScreenName(AmrStaticPageFragment::class.java.simpleName)

        // The URL is never taken from the arguments; it is always the stored manage-account URL,
        // so every instance loads that same page.
        url = com.solmeno.common.preference.SolmeNoPrefManager.getInstance().getManageAccountUrl()

        // The non-null HashMap cast throws if viewModel is null or if getHomeRequestParams returns
        // null or another map type, and the view setup stops there.
        val webViewLoader = WebViewLoader(
            url,
            viewModel?.getHomeRequestParams() as HashMap<String, String>,
            false,
            "demoapp",
            ""
        )

        val webViewArgs = Bundle()
        webViewArgs.putParcelable(WebViewLoader::class.java.simpleName, webViewLoader)
        val webViewFragment = WebViewFragment()
        webViewFragment.arguments = webViewArgs

        val webViewTag: String = WebViewFragment::class.java.simpleName
        val webViewFragmentManager: FragmentManager = childFragmentManager
        val webViewFragmentTransaction = webViewFragmentManager.beginTransaction()
        webViewFragmentTransaction.setCustomAnimations(
            R.anim.enter_animation,
            0,
            0,
            R.anim.exit_animation
        )
        webViewFragmentTransaction.add(
            R.id.webviewContainer,
            webViewFragment,
            webViewTag
        )
        // The back stack entry lets a pop remove the web view. On a first start the tag is absent
        // and the add is committed; after recreation the child manager has already restored the
        // tagged WebViewFragment, so this transaction is dropped and no second copy is stacked.
        webViewFragmentTransaction.addToBackStack(null)
        // Unlike StaticPageFragment, which commits normally, this commit allows state loss.
        if (webViewFragmentManager.findFragmentByTag(webViewTag) == null) webViewFragmentTransaction.commitAllowingStateLoss()

        if (!TextFormatUtils.isEmpty(title)) binding?.tvToolbarTitle?.text = title

        url?.let {
            val stripped = it.replace("https://", "")
            val end = stripped.indexOf(".com/")
            binding?.tvToolbarMessage?.text = if (end >= 0) stripped.substring(0, end + 4) else stripped
        }
        // Both toolbar buttons only delegate to the host activity.
        binding?.ivBack?.setOnClickListener { host?.onBackRequested() }
        binding?.ivSetting?.setOnClickListener { host?.onSettingsClicked() }
    }

    /**
     * Contract the attaching activity must implement; onAttach rejects any other context.
     */
    interface AmrStaticPageHost : BaseCallbacks {
        fun onBackRequested()

        fun onSettingsClicked()
    }
}

/*
 * A fragment that shows a toolbar with a title and a shortened partner URL, and embeds a child
 * WebViewFragment that loads that URL. onAttach requires the host activity to implement
 * StaticPageHost. onCreateView inflates the binding. onViewCreated then reads the "title" argument
 * and the stored URL, sets the layout direction from the language, wires the toolbar clicks,
 * builds the view model and hands a WebViewLoader to the child fragment. The binding is cleared in
 * onDestroyView, so view access goes through safe calls, and progress callbacks toggle the
 * progress dialog.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.lifecycle.ViewModelProvider

import com.sydevan.me.data.preference.PrefManager
import com.solmeno.common.preference.SolmeNoPrefManager
import com.solmeno.databinding.FragmentStaticPageAmrBinding
import com.kfc.qatar.R
import com.torlevex.webview.model.WebViewLoader

class StaticPageFragment2 : BaseFragment2(), ActivityCallbacks,
    FragmentCallbacks {
    var binding: FragmentStaticPageAmrBinding? = null
    private var title: String? = null
    private var host: StaticPageHost? = null
    /** The attached host, for the back-button listeners. */
    val ui: StaticPageHost? get() = host
    private var viewModel: HomeViewModel? = null

    interface StaticPageHost {
        fun onBackRequested()
    }

    override fun onPageStateChanged(connected: Boolean) {
    }

    /**
     * State 3 shows the progress dialog, while 0, 1 and 2 hide it; any other value leaves the
     * dialog unchanged.
     */
    override fun onProgressStatusChanged(state: Int) {
        when (state) {
            2 -> {
                hideProgressDialog()
            }

            0 -> {
                hideProgressDialog()
            }

            1 -> {
                hideProgressDialog()
            }

            3 -> showProgressDialog()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement StaticPageHost makes attach throw, so host is set once
        // the fragment is attached.
        if (context is StaticPageHost) host =
            context else throw RuntimeException("$context must implement IStaticPartnerBrandsPagesHost")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentStaticPageAmrBinding.inflate(inflater, container, false).also {
            binding = it
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view between
        // onDestroyView and the next onCreateView.
        binding = null
    }


    private var partnerBrandUrl: String? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = arguments?.getString("title")
        partnerBrandUrl=SolmeNoPrefManager.getInstance().partnerBrandUrl

        (requireActivity() as BaseActivity2).applyTheme(
            PrefManager.getInstance().getAppTheme()
        )
        binding?.clStaticContainer?.let { container ->
            val language = LanguageHelper.getCurrentLanguage()
            LanguageHelper
            // Only a language of "En", in any letter case, gives left-to-right; every other
            // language code gives right-to-left.
            container.layoutDirection =
                if (language.equals("En", ignoreCase = true)) {
                    View.LAYOUT_DIRECTION_LTR
                } else {
                    View.LAYOUT_DIRECTION_RTL
                }
        }

        binding?.ivBack?.setOnClickListener(ClickHandler(this, 5))
        binding?.ivSetting?.setOnClickListener(SettingsClickListener(this, 3))

        if(!TextFormatUtils.isEmpty(title)) {
            binding?.tvToolbarTitle?.text = title
        }
        partnerBrandUrl?.let {
            binding?.tvToolbarMessage?.let { messageView ->
                // Show the URL without scheme, cut after ".com"
                var link = it.replace("https://", "")
                if (link.contains(".com/")) link = link.substring(0,link.indexOf(".com/")+4)
                messageView.text = link
            }
        }
        binding?.ivBack?.setOnClickListener(FragmentClickListener(this, 1))
        binding?.ivSetting?.setOnClickListener(SettingsClickListener(this, 3))
        // The factory gives the view model its repository, and the provider keys the instance to
        // this fragment.
        viewModel = ViewModelProvider(this, StaticPageRepository(HomeAddressPresenter(ConfigSyncManager.getInstance()))).get(HomeViewModel::class.java)
        viewModel?.setScreenName(StaticPageFragment2::class.java.simpleName)
        // When no partner URL is stored, the query parameters are appended to an empty string.
        var uri = CheckoutUtils.appendQueryParams(partnerBrandUrl ?: "")
        // The request parameters must be a HashMap<String, String>, because the cast throws for
        // any other value, including null.
        val webViewLoader = WebViewLoader(uri, viewModel?.getHomeRequestParams() as HashMap<String, String>, false, "demoapp", "")

        var bundle = Bundle()
        // The child fragment reads the loader from its arguments under the "WebViewLoader" key.
        bundle.putParcelable("WebViewLoader",webViewLoader)
       val webViewFragment = WebViewFragment()
        webViewFragment.arguments = bundle

        val webViewFragmentName: String = WebViewFragment::class.java.getSimpleName()
        if (childFragmentManager.findFragmentByTag(webViewFragmentName) == null) childFragmentManager
            .beginTransaction()
            .apply {
                setCustomAnimations(
                    R.anim.enter_animation,
                    0,
                    R.anim.exit_animation,
                    0
                )
                // The web view fragment is added once, tagged with its simple class name; a view
                // created again finds the restored one.
                add(R.id.webviewContainer, webViewFragment, webViewFragmentName)
                // The back-stack entry lets Back pop the web view fragment before leaving this
                // screen.
                addToBackStack(null)
                // This commits even after the activity state is saved, and such a transaction may
                // be lost if the state is restored.
                commitAllowingStateLoss()

            }
    }

    fun showMoreMenu(view: View?) {
        val inflater = LayoutInflater.from(requireContext())
        // With no parent passed, the popup's size comes from the WRAP_CONTENT values below.
        val popupView = inflater.inflate(R.layout.popup_window_amr, null)

        // Passing true makes the popup focusable, so a touch outside it dismisses it.
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        // Show popup
        popupWindow.elevation = 10f
        // The popup drops below the anchor view, shifted 10 pixels down.
        popupWindow.showAsDropDown(view, 0, 10)

        // Handle clicks
        popupView.setOnClickListener { v: View? -> popupWindow.dismiss() }
    }
}

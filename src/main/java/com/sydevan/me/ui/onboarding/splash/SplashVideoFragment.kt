/*
 * Runs the welcome screen that plays a bundled video and branches on login state once playback is
 * wanted. For logged-out users it animates the layout into a second constraint set; for logged-in
 * users it posts a delayed continuation once per view. Taps on its text views go to the host
 * activity through SplashListener, to guest login, or to a country sheet. Language taps go through
 * LanguageSwitchListener, which calls back into setEnglishLabels or setArabicLabels. onViewCreated
 * must run before any player callback or tap, because those read viewModel, configViewModel and
 * the bound views that it and onCreateView set up.
 */
package com.sydevan.me.ui.onboarding.splash

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.DialogUtils
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.ui.PlayerView
import com.kfc.qatar.R
import com.pelrolia.sdk.data.remote.ApiManager
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel


import lib.common.shared.support.core.internal.BaseFragment2
import lib.common.shared.support.core.internal.CheckoutManager
import lib.common.shared.support.core.internal.ConfigSyncManager
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.ObserverRouter
import com.google.android.exoplayer2.PlaybackParameters
import androidx.lifecycle.MutableLiveData
import lib.common.shared.support.core.internal.TextFormatUtils
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

class SplashVideoFragment : BaseFragment2(), Player.EventListener {
    /**
     * This is null before onViewCreated and after onDestroyView; between those points it belongs
     * to the current view.
     */
    var player: SimpleExoPlayer? = null

    @BindView(R.id.pv)
    internal lateinit var playerView: PlayerView
    @BindView(R.id.tv_login)
    internal lateinit var tvLogin: AppCompatTextView
    @BindView(R.id.tv_skip_login)
    internal lateinit var tvSkipLogin: AppCompatTextView
    @BindView(R.id.tv_tandc)
    internal lateinit var tvTandc: AppCompatTextView
    @BindView(R.id.rb_english)
    internal lateinit var rbEnglish: RadioButton
    @BindView(R.id.rb_arabic)
    internal lateinit var rbArabic: RadioButton
    @BindView(R.id.rg_choose_lang)
    internal lateinit var rgChooseLang: RadioGroup
    @BindView(R.id.rl_container)
    internal lateinit var rlContainer: RelativeLayout
    @BindView(R.id.iv_lines)
    internal lateinit var ivLines: AppCompatImageView
    @BindView(R.id.tv_change_country)
    internal lateinit var tvChangeLangauge: AppCompatTextView
    @BindView(R.id.tv_choose_lang_label)
    internal lateinit var tvChooseLangLabel: AppCompatTextView
    @BindView(R.id.tv_choose_lang_ar_label)
    internal lateinit var tvChooseLangArLabel: AppCompatTextView
    @BindView(R.id.tv_deals_label)
    internal lateinit var tvDealsLabel: AppCompatTextView
    @BindView(R.id.tv_finger_label)
    internal lateinit var tvFingerLabel: AppCompatTextView
    @BindView(R.id.tv_easy_label)
    internal lateinit var tvEasyLabel: AppCompatTextView
    @BindView(R.id.tv_login_des_label)
    internal lateinit var tvLoginDesLabel: AppCompatTextView
    @BindView(R.id.tv_country_code)
    internal lateinit var tvCountryCode: AppCompatTextView
    @BindView(R.id.iv_flag)
    internal lateinit var ivCountyFlag: AppCompatImageView
    @BindView(R.id.cl_constraint)
    internal lateinit var clConstraint: ConstraintLayout
    @BindView(R.id.iv_logo)
    internal lateinit var ivLogo: AppCompatImageView

    /**
     * This is assigned in onViewCreated from a fragment-scoped ViewModelProvider, so the same
     * SplashViewModel comes back when the view is rebuilt.
     */
    lateinit var viewModel: SplashViewModel
    lateinit var configViewModel: PelroliaConfigViewModel
    /**
     * This is assigned in onAttach. Attaching to a context that does not implement SplashListener
     * throws IllegalStateException instead.
     */
    lateinit var listener: SplashListener
    /**
     * This becomes true only when the arguments ask for a deep-link login. It then stops
     * onPlayerStateChanged from posting the logged-in continuation.
     */
    var isDeepLinkLogin: Boolean = false
    /**
     * This is non-null once the continuation has been posted for the current view, and that makes
     * it the guard against posting twice. onDestroyView cancels it and clears it.
     */
    private var splashContinueHandler: Handler? = null

    interface SplashListener {
        fun onLoginClicked()
        fun onSplashContinue()
        fun onCountrySelected(countryCode: String, isFreshSelection: Boolean)
        fun onDeepLinkReceived(bundle: Bundle)
        fun onTermsClicked()
        fun onLanguageChanged()
        fun onConfigLoaded(configResponse:LoyaltyConfigResponse)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SplashListener) {
            listener = context
        } else {
            throw IllegalStateException("Host must imp")
        }
    }

    /**
     * Inflating with attachToRoot false returns the layout root, which ButterKnife binds before
     * the view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = inflater.inflate(R.layout.fragment_splash_video, container, false)
        ButterKnife.bind(this, view!!)
        return view
    }

    /**
     * The player is built in onViewCreated and released with the view in onDestroyView, together
     * with any pending splash continuation; a view built again creates both anew.
     */
    override fun onDestroyView() {
        player?.release()
        player = null
        splashContinueHandler?.removeCallbacksAndMessages(null)
        splashContinueHandler = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.let { it.release() }
    }

    /**
     * ButterKnife routes taps on these four views here, and the branch is chosen by the tapped
     * view's id.
     */
    @OnClick(R.id.tv_login, R.id.tv_change_country, R.id.tv_skip_login, R.id.tv_tandc)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_login -> {
                listener.onLoginClicked()
            }
            R.id.tv_skip_login -> {
                loginAsGuest()
            }
            R.id.tv_change_country -> {
                // The tap is tracked first. The sheet only opens when both the config and its
                // configModel are non-null, so otherwise the tap is only tracked.
                CheckoutManager.trackCountryChange("ChangeCountryDialogOnWelcome", "", viewModel.repository.getCountryCode(), "", false)
                if (ConfigSyncManager.getInstance().homeDataRepository.getConfig() != null && ConfigSyncManager.getInstance().homeDataRepository.getConfig().configModel != null)
                    DialogUtils.showChangeCountrySheet(
                        requireActivity(),
                        getString(R.string.welcome_to_kfc),
                        getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order),
                        getString(R.string.done), ConfigSyncManager.getInstance().homeDataRepository.getConfig().configModel.contrySpecificValidation,
                        false, false, false, false, CountrySelectedListener(this)
                    )
            }
            R.id.tv_tandc -> {
                listener.onTermsClicked()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factory is only used when no SplashViewModel exists yet for this fragment.
        val factory= SplashViewModelFactory(SplashRepository(ConfigSyncManager.getInstance()))
        viewModel= ViewModelProvider(this, factory)[SplashViewModel::class.java]
        viewModel.setScreenName("Splash")
        viewModel.setScreenTag("Splash")

        // This is built directly rather than through ViewModelProvider, so each view creation gets
        // a new config view model. The !! throws if the service is null.
        val configRepository = LoyaltyConfigRepositoryImpl(ApiManager.Instance.apiManagerInstance.pelroliaService!!)
        val loyaltyConfigUseCase= ConfigUseCase(configRepository)
        configViewModel= PelroliaConfigViewModel(loyaltyConfigUseCase)

        // This runs before the group listener is set at the later step, so the initial check never
        // reaches LanguageSwitchListener. It also passes false, so the host is not told of a
        // change.
        updateLanguageSelection(viewModel.repository.getLanguage())
        // The observers are bound to the view lifecycle, so a recreated view replaces the old
        // observers instead of adding to them.
        viewModel.loginResult.observe(viewLifecycleOwner, LoginResultObserver(this, 3))
        viewModel.countryLiveData.observe(viewLifecycleOwner, CountryChangeObserver(this, 3))

        // This observer is also tied to viewLifecycleOwner, so it is dropped with the view like
        // the two above.
        viewModel.repository.configSyncManager.homeDataRepository.deepLinkObserver.observe(viewLifecycleOwner, DeepLinkObserver(this, 2))

        // video
        // A view built again (Back from a page over the splash) gets a player of its own: the last
        // view's player is released, or it goes on calling this fragment after the fragment is detached.
        player?.release()
        // activity!! throws if the fragment is no longer attached when the view is created.
        player = SimpleExoPlayer.Builder(activity!!).build()
        val mediaSource = MediaItem.fromUri(Uri.parse("rawresource:///2131886082"))
        player?.let {
            it.addMediaItem(mediaSource)
            it.prepare()
            playerView.player = it
            // playWhenReady stays true from here on, so every later state change takes the
            // playWhenReady branch of onPlayerStateChanged.
            it.playWhenReady = true
            it.addListener(this)
        }
        // The listener is set only after the saved language has been shown, so only checks made
        // after this point reach LanguageSwitchListener.
        rgChooseLang.setOnCheckedChangeListener(LanguageSwitchListener(this))
        updateCountryDisplay()

        // deep link login
        arguments?.let {
            // getInt returns 0 for a missing key, and containsKey is checked first. Only the two
            // listed link types start the automatic guest login.
            if (it.containsKey("linkType") && ((13 == it.getInt("linkType")
                        || it.getInt("linkType") == 17))
            ) {
                isDeepLinkLogin = true
                loginAsGuest()
            }
        }
    }

    /**
     * Starts a guest login whose outcome arrives through viewModel.loginResult, which the view's
     * LoginResultObserver watches. The response LiveData is new on each call and is filled by
     * GuestLoginCallback. It is added as a source of loginResult, so a second call adds another
     * source rather than reusing the first.
     */
    fun loginAsGuest() {
        showProgressDialog()
        val splashViewModel = viewModel
        val repository = splashViewModel.repository
        AnalyticsTracker3.trackSignInStart("guest", "Splash")
        val loginMethod = if (TextFormatUtils.isEmpty("guest")) "" else "guest"
        TreasureDataManager.trackEvent(8, "sign_in_start", "splash",
            hashMapOf<String, Any?>(Pair("login_method", loginMethod), Pair("event_action", "SignInStart"),
                Pair("event_category", "sign_in")))
        val loginResponse = MutableLiveData<Any>()
        val callback = GuestLoginCallback(repository, loginResponse)
        repository.userService.guestLogin(callback)
        val observer = LoginSourceObserver(splashViewModel, 3)
        // Because loginResponse is a fresh LiveData each time, addSource never sees the same
        // source twice with a different observer.
        splashViewModel.loginResult.addSource(loginResponse, observer)
    }

    /**
     * Of the player callbacks only onPlayerStateChanged acts; this override and the others below
     * are empty.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    /**
     * Runs on every state change while playWhenReady is true, not just the first, so the layout
     * transition can be started more than once; the delayed continuation is posted once per view.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playWhenReady) {
            // A missing IS_LOGGED_IN preference reads as false, so a fresh install takes the
            // animated logged-out path.
            if (!viewModel.repository.configSyncManager.prefManager.preferences.getBoolean("IS_LOGGED_IN", false)) {
                val cs = ConstraintSet()
                // The second layout gives the target constraints. Starting the delayed transition
                // before applyTo lets ChangeBounds animate from the current bounds to them: it
                // waits 2000 ms, then moves for 2000 ms with a slight overshoot, ending about 4 s
                // in.
                cs.clone(activity, R.layout.fragment_splash_video2)
                val transition = ChangeBounds()
                transition.interpolator = OvershootInterpolator(1f)
                transition.duration = 2000
                transition.startDelay = 2000
                TransitionManager.beginDelayedTransition(clConstraint, transition)
                cs.applyTo(clConstraint)
                // The saved language is shown again after the new constraints are applied. If that
                // button is already checked, the radio group raises no change event.
                updateLanguageSelection(viewModel.repository.getLanguage())
            } else {
                ivLines.visibility= View.GONE

                // In the deep-link case loginAsGuest has already been started, so no timed
                // continuation is posted. The null check means only the first state change in a
                // view posts the task.
                if(!isDeepLinkLogin && splashContinueHandler == null) {
                    splashContinueHandler = Handler()
                    splashContinueHandler?.postDelayed(SplashDelayTask(this, 4), 4000)
                }
            }
        }
        // replay from 8.92 s once the video has ended
        if (playbackState == Player.STATE_ENDED) {
            player?.let {
                // A seek leaves playWhenReady true, so playback goes on from that point with the
                // same player, and the state changes it causes come back through this method.
                it.seekTo(8920)
            }
        }
    }

    /**
     * The check ignores case, and any value other than "En" or "Ar" leaves both buttons and all
     * labels as they were. The labels are set with false, so the host is not notified from here.
     */
    fun updateLanguageSelection(lang: String) {
        LocaleManager2.getInstance()
        if (lang.equals("En", ignoreCase = true)) {
            rbEnglish.isChecked = true
            setEnglishLabels(false)
        } else {
            LocaleManager2.getInstance()
            if (lang.equals("Ar", ignoreCase = true)) {
                rbArabic.isChecked = true
                setArabicLabels(false)
            }
        }
    }

    /**
     * The texts come from the fixed Arabic string ids, whatever the current locale. Only
     * LanguageSwitchListener passes true, which calls the host's onLanguageChanged. The country
     * display is refreshed in every case.
     */
    fun setArabicLabels(updateLanguage: Boolean) {
        tvLogin.text = getString(R.string.login_ar)
        tvDealsLabel.text = getString(R.string.great_deals_amp_offer_ar)
        tvFingerLabel.text = getString(R.string.finger_nlicking_good_ar)
        tvEasyLabel.text = getString(R.string.easy_ordering_ar)
        tvLoginDesLabel.text = getString(R.string.login_to_unlock_nawesome_new_features_ar)
        tvTandc.setText(R.string.terms_condition_ar)
        tvSkipLogin.setText(R.string.skip_login_ar)
        tvChangeLangauge.setText(R.string.change_ar)
        tvChooseLangLabel.visibility = View.GONE
        tvChooseLangArLabel.visibility = View.VISIBLE
        if (updateLanguage)
            listener.onLanguageChanged()
        updateCountryDisplay()
    }

    /**
     * This mirrors setArabicLabels with the English string ids, and it swaps which of the two
     * choose-language labels is visible.
     */
    fun setEnglishLabels(updateLanguage: Boolean) {
        tvLogin.text = getString(R.string.login_en)
        tvDealsLabel.text = getString(R.string.great_deals_amp_offer_en)
        tvFingerLabel.text = getString(R.string.finger_nlicking_good_en)
        tvEasyLabel.text = getString(R.string.easy_ordering_en)
        tvLoginDesLabel.text = getString(R.string.login_to_unlock_nawesome_new_features_en)
        tvTandc.setText(R.string.terms_condition_en)
        tvSkipLogin.setText(R.string.skip_login_en)
        tvChangeLangauge.setText(R.string.change_en)
        tvChooseLangLabel.visibility = View.VISIBLE
        tvChooseLangArLabel.visibility = View.GONE
        if (updateLanguage)
            listener.onLanguageChanged()
        updateCountryDisplay()
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
    }

    override fun onPlayerError(error: ExoPlaybackException) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onSeekProcessed() {
    }

    /**
     * The flag address is the preference flag base URL joined with the stored flag path, and Glide
     * loads it into the flag view. requireContext throws if the fragment is detached.
     */
    fun updateCountryDisplay() {
        tvCountryCode.text = PrefManager.getCountryCode()
        Glide.with(requireContext()).load(TextFormatUtils.concat(ConfigSyncManager.getInstance().prefManager.getFlagBaseUrl(), PrefManager.getCountryFlagPath())).into(ivCountyFlag)
    }

    /**
     * Applies a country chosen in the sheet. The current code is read before the new one is saved,
     * so tracking records old and new, for example "AE" then "QA". Then come the selected flag,
     * the new code, the repository reset and the display refresh. When loyalty is enabled, the
     * config is requested for the code read after saving and observed on the fragment's lifecycle
     * rather than the view's.
     */
    fun onCountryConfirmed(countryCode: String) {
        val currentCountry= viewModel.baseRepository.getCountryCode()
        CheckoutManager.trackCountryChange("ChangeCountryDialogOnWelcome", "Done", currentCountry, countryCode, false)
        PrefManager.getInstance().setCountrySelected(true)
        PrefManager.setCountryCode(countryCode)
        viewModel.repository.resetCountryData()
        updateCountryDisplay()
        if (viewModel.repository.isLoyaltyEnabled()) {
            configViewModel.callConfigApi("kfc", viewModel.baseRepository.getCountryCode())
                .observe(this, ObserverRouter(this, 4))
        }
    }
}

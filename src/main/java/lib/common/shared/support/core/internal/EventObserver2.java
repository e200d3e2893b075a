/*
 * Routes a LiveData value to one of four handlers, chosen by a type code fixed at construction,
 * and casts both the value and the stored target to what that branch expects. Type 0 pulls a
 * four-digit code out of an incoming message and fills the verification screen. Type 1 sets up the
 * carhop pickup screen and checks whether carhop is enabled. Type 2 shows the cart-drop
 * confirmation on checkout, and type 3 turns a go-green config result into view model state. A
 * wrong pairing of type with target or value fails with a ClassCastException at the cast.
 */
package lib.common.shared.support.core.internal;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sydevan.me.App;
import com.sydevan.me.amrLogin.AmrOnBoardingActivity;
import com.sydevan.me.amrLogin.model.OTPVerificationAmrFragment;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.feedback.OrderSelectionFragment;
import com.sydevan.me.ui.home.location.addlocation.CarhopConfirmCallback;
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.util.DialogUtils;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.torlevex.api.model.dpod.MenuConfigModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableFromCallable;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import androidx.lifecycle.Observer;
import io.reactivex.schedulers.Schedulers;

public final class EventObserver2 implements Observer {
    /**
     * Selects the branch in onChanged; a value outside 0 to 3 matches no case, so the observer
     * then ignores every update.
     */
    public final int type;

    public final Object target;

    /**
     * The type selects the switch branch in onChanged and fixes what target must be: 0 for the
     * onboarding activity, 1 for the carhop fragment, 2 for checkout, 3 for the checkout view
     * model. (Dropped: the order-selection branch for other types, which nobody constructs.)
     */
    public EventObserver2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        AmrOnBoardingActivity amrOnBoardingActivity;
        switch (this.type) {
            case 0:
                String message = (String) obj;
                amrOnBoardingActivity = (AmrOnBoardingActivity) this.target;
                int i = AmrOnBoardingActivity.DEFAULT_STATE;
                // The SMS's first four-digit run is the code. It is only filled while the
                // verification fragment is in the container; otherwise it is dropped.
                Matcher code = message == null ? null : Pattern.compile("\\d{4}").matcher(message);
                // find() scans for the first run of four digits anywhere in the text, so a message
                // like "Code 482913" yields "4829"; a null message or one without four consecutive
                // digits does nothing.
                if (code != null && code.find()) {
                    Fragment fragment = amrOnBoardingActivity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
                    if (fragment instanceof OTPVerificationAmrFragment) {
                        ((OTPVerificationAmrFragment) fragment).fillOtpFields(code.group());
                        return;
                    }
                    return;
                }
                return;
            case 1:
                MenuConfigModel menuConfigModel = (MenuConfigModel) obj;
                CarhopFragment carhopFragment = (CarhopFragment) this.target;
                EventViewModel pickupLocationViewModel = carhopFragment.pickupViewModel;
                if (pickupLocationViewModel != null) {
                    // The order-mode tabs are rebuilt from the stored address sub-type config.
                    carhopFragment.populateTabs();
                }
                // Checkout use only switches the host into checkout mode; browsing also asks the
                // view model to load the pickup locations before it switches to browse mode.
                if (carhopFragment.isForCheckout) {
                    carhopFragment.host.setCheckoutMode();
                } else {
                    carhopFragment.pickupViewModel.loadPickupLocations();
                    carhopFragment.host.setBrowseMode();
                }
                carhopFragment.host.showToolbar();
                EventViewModel searchViewModel = carhopFragment.pickupViewModel;
                List<CartTable> cartItems = carhopFragment.cartItems;
                if (cartItems != null) {
                    cartItems.size();
                }
                // After the mode is set, location search is opened and the bottom navigation
                // hidden, whichever mode was chosen.
                searchViewModel.openLocationSearch();
                carhopFragment.host.hideBottomNavigation();
                Intent intent = carhopFragment.pendingIntent;
                // A pending intent, when present, is forwarded to the view model while the loading
                // indicator is shown; the indicator is hidden again on both exits below.
                if (intent != null) {
                    carhopFragment.host.showLoading();
                    carhopFragment.pickupViewModel.emitIntent(intent);
                }
                pickupLocationViewModel = carhopFragment.pickupViewModel;
                boolean carhopEnabled = false;
                if (pickupLocationViewModel != null) {
                    // Looks for the first config typed exactly "PICKUP" that has a sub-type
                    // matching "CARHOP" in any case, and takes that sub-type's enable flag. The
                    // labelled break ends both loops at the first match, and with no match
                    // carhopEnabled stays false.
                    Iterator it = pickupLocationViewModel.pickupRepo.session.prefManager.getAddressTypeConfigs().iterator();
                    search:
                    while (it.hasNext()) {
                        AddressTypeConfig addressTypeConfig = (AddressTypeConfig) it.next();
                        if (addressTypeConfig.getType().equals("PICKUP")) {
                            Iterator it2 = addressTypeConfig.getSubType().iterator();
                            while (it2.hasNext()) {
                                AddressSubType addressSubType = (AddressSubType) it2.next();
                                if (addressSubType.getType().equalsIgnoreCase("CARHOP")) {
                                    carhopEnabled = addressSubType.isEnable();
                                    break search;
                                }
                            }
                        }
                    }
                    // With carhop disabled, a dialog titled and described from the carhop string
                    // is shown with an OK button and a CarhopConfirmCallback. Loading is then
                    // hidden, and the method returns before showProgress runs.
                    if (!carhopEnabled) {
                        DialogUtils.showMinimumAmountCartDialog(carhopFragment.getActivity(),
                                TextFormatUtils.serviceTypeTitle(carhopFragment.getString(R.string.carhop)),
                                TextFormatUtils.serviceTypeDescription(carhopFragment.getString(R.string.carhop)),
                                carhopFragment.getString(R.string.ok), new CarhopConfirmCallback(carhopFragment));
                        carhopFragment.host.hideLoading();
                        return;
                    }
                }
                // Reached when carhop is enabled or when there was no view model to check;
                // progress is shown on the view model while the host's loading indicator is
                // hidden.
                if (carhopFragment.pickupViewModel != null) {
                    carhopFragment.pickupViewModel.showProgress();
                }
                carhopFragment.host.hideLoading();
                return;
            case 2:
                Event event2 = (Event) obj;
                CheckOutFragment checkOutFragment = (CheckOutFragment) this.target;
                // The dialog appears only for an event that is not yet handled and whose data is
                // TRUE; a FALSE payload, a handled event or a null event does nothing.
                if (event2 != null && !event2.isAlreadyHandled() && ((Boolean) event2.getData()).booleanValue()) {
                    FragmentActivity activity = checkOutFragment.getActivity();
                    PrefManager titlePrefs = PrefManager.getInstance();
                    AppResources.Companion strings = AppResources.Companion;
                    String defaultTitle = strings.getInstance(App.instance).getString(R.string.cart_drop_title);
                    // Each dialog text is read from preferences under its own key and falls back
                    // to the bundled string resource when the key is absent. For example, with no
                    // "CART_DROP_TITTLE" stored, the title is cart_drop_title.
                    String cartDropTitle = titlePrefs.preferences.getString("CART_DROP_TITTLE", defaultTitle);
                    PrefManager messagePrefs = PrefManager.getInstance();
                    String defaultMessage = strings.getInstance(App.instance).getString(R.string.on_changing_to_this_location_menu_price_may_varies);
                    String cartDropMessage = messagePrefs.preferences.getString("CART_DROP_MESSAGE", defaultMessage);
                    PrefManager yesPrefs = PrefManager.getInstance();
                    String defaultYes = strings.getInstance(App.instance).getString(R.string.proceed);
                    String cartDropYesButton = yesPrefs.preferences.getString("CART_DROP_YES_BUTTON_TXT", defaultYes);
                    PrefManager noPrefs = PrefManager.getInstance();
                    String defaultNo = strings.getInstance(App.instance).getString(R.string.cancel);
                    String cartDropNoButton = noPrefs.preferences.getString("CART_DROP_NO_BUTTON_TXT", defaultNo);
                    // Both button labels are passed with the true flag, and the user's choice is
                    // handled by checkoutFragmentListeners bound to this fragment.
                    DialogUtils.showMinimumAmountWithAction(activity, cartDropTitle, cartDropMessage, cartDropYesButton, cartDropNoButton, true, new checkoutFragmentListeners(checkOutFragment));
                    return;
                }
                return;
            case 3:
                Result result = (Result) obj;
                CheckoutViewModel checkoutViewModel = (CheckoutViewModel) this.target;
                // On success the go-green config is processed on a single background scheduler and
                // the result posted on the main thread into goGreenLiveData; on failure the failure
                // goes out as a one-time event.
                if (result.isSuccessful()) {
                    OptionalGoGreenConfig optionalGoGreenConfig = (OptionalGoGreenConfig) result.getData();
                    // GoGreenConfigTask runs as the callable, with type 0 and the view model and
                    // config as input. Errors from it reach ErrorConsumer(2) rather than the error
                    // event below, and completion does nothing.
                    GoGreenConfigTask task = new GoGreenConfigTask(0, checkoutViewModel, optionalGoGreenConfig);
                    new ObservableFromCallable<>(task).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResultCallback(checkoutViewModel.goGreenLiveData, 0), new ErrorConsumer(2), Functions.EMPTY_ACTION);
                    return;
                }
                checkoutViewModel.errorEvent.setValue(new Event<>(result.getFailureResponse()));
                return;
        }
    }
}

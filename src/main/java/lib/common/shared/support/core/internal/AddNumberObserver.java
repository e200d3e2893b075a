/*
 * Routes a LiveData emission to one of six handlers chosen by the caseId fixed at construction. It
 * casts both the emitted value and the stored target to the types that case expects, so pairing a
 * caseId with the wrong target or value type throws ClassCastException in onChanged. Cases 0 to 2
 * act on fragments and cases 3 and 4 on view models. Every other caseId, negatives included, falls
 * to the profile-creation handling in default.
 */
package lib.common.shared.support.core.internal;

import android.os.Bundle;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.solmeno.common.events.FirebaseAnalyticsEvents;
import com.pelrolia.sdk.common.base_response.Event;
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.UserModel;
import androidx.lifecycle.Observer;

/**
 * Shared observer for several screens; {@code caseId} selects which target and update handling
 * applies.
 */
public final class AddNumberObserver implements Observer {

  /**
   * Selects the branch taken in onChanged; being final, one instance keeps handling the same kind
   * of emission.
   */
  public final int caseId;
  public final Object target;

  public AddNumberObserver(Object target, int caseId) {
    this.caseId = caseId;
    this.target = target;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onChanged(Object event) {
    switch (caseId) {
      case 0: {
        Event potentialEarningEvent = (Event) event;
        CartFragment cartFragment = (CartFragment) target;
        // All three checks must pass before forwarding, so a null event, one already marked
        // handled, or one with null content leaves the cart update event untouched.
        if (potentialEarningEvent != null
            && !potentialEarningEvent.isAlreadyHandled()
            && potentialEarningEvent.peekContent() != null) {
          cartFragment.cartViewModel.getCartUpdateEvent().setValue(
              (LoyaltyPotentialEarningResponse) potentialEarningEvent.getData());
        }
        break;
      }
      case 1: {
        com.torlevex.api.model.base.Event<Address> addressEvent =
            (com.torlevex.api.model.base.Event<Address>) event;
        DeliveryPickupFragment fragment = (DeliveryPickupFragment) target;
        // A null address event skips this whole branch, including the final reset of
        // addressResult.
        if (addressEvent != null) {
          PrefManager.getInstance().setPendingAddress("");
          fragment.hideProgressDialog();
          // The flag is cleared before the reset, so the store reset runs once per pending action
          // even if more address events follow.
          if (fragment.isPendingAction) {
            fragment.isPendingAction = false;
            fragment.pickupViewModel.resetStore();
          }
          Address address = addressEvent.getData();
          // The address id is copied onto the selected store before the view model and listener
          // see it; with no address or no selected store, only the cleanup steps run.
          if (address != null && fragment.selectedStore != null) {
            fragment.selectedStore.setId(address.getId());
            fragment.pickupViewModel.onAddressSelected(
                address,
                fragment.selectedStore,
                fragment.isForCheckout,
                fragment.isForCart);
            if (fragment.repriceKeptCart) {
              fragment.pickupViewModel.pickupRepo.repriceCart(fragment.cartItems);
            }
            fragment.listener.openStore(
                fragment.selectedStore,
                fragment.isForCheckout,
                fragment.isForCart,
                fragment.pendingRequestCode);
          }
          fragment.pickupViewModel.addressResult.setValue(null);
        }
        break;
      }
      case 2: {
        // The cast only checks the emitted type and the value is otherwise unused, so any emission
        // of that type triggers a reload with arguments 0 and false.
        event = (LoyaltyMemberDetailModel) event;
        HomeFragment homeFragment = (HomeFragment) target;
        homeFragment.checkLoyaltyThenLoad(0, false);
        break;
      }
      case 3: {
        Result<UserModel> result = (Result<UserModel>) event;
        LoginViewModel vm = (LoginViewModel) target;
        // On success the user is stored before onLoginSuccess runs; on failure the message, code
        // and status are copied into the shared failure object before it is dispatched for
        // logging.
        if (result.isSuccessful()) {
          vm.userData.setValue(result.getData());
          App.analytics.setUserProperty("select_country", vm.dependencies.getSavedLanguage());
          vm.onLoginSuccess();
        } else {
          vm.failure.setMessage(result.getFailureResponse().getMessage());
          vm.failure.setCode(result.getFailureResponse().getCode());
          vm.failure.setStatus(result.getFailureResponse().getStatus());
          ErrorLogConsumer.dispatch(vm.failure, vm.logger);
        }
        break;
      }
      case 4: {
        Result result = (Result) event;
        OrderStatusViewModel orderStatusViewModel = (OrderStatusViewModel) target;
        if (result.isSuccessful()) {
          orderStatusViewModel.slotsEvents.setValue(result);
        } else {
          // Failures are wrapped in a new Event and sent on a separate LiveData, while a
          // successful Result is passed on unwrapped.
          orderStatusViewModel.failureEvents.setValue(
              new com.torlevex.api.model.base.Event<>(result.getFailureResponse()));
        }
        break;
      }
      default: {
        Result<UserModel> result = (Result<UserModel>) event;
        ProfileViewModel vm = (ProfileViewModel) target;
        if (result.isSuccessful()) {
          String medium = ((UserModel) result.getData()).getMedium();
          AppDependencies.trackCreateProfile(medium);
          // Only a user whose phone or email verified value equals 1 is saved and marked logged
          // in; profileResult below is set either way.
          if (((UserModel) result.getData()).getPhnVerified() == 1
              || ((UserModel) result.getData()).getEmailVerified() == 1) {
            vm.dependencies.trackLogin((UserModel) result.getData());
            ConfigSyncManager host = vm.dependencies.host;
            host.prefManager.saveUser((UserModel) result.getData());
            host.prefManager.setLoggedIn(true);
            vm.dependencies.trackLogin((UserModel) result.getData());
          }
          vm.profileResult.setValue(
              new com.torlevex.api.model.base.Event<>(result));
        } else {
          FirebaseAnalyticsEvents.Companion.fireAmrLoginEvent(
              "CreateProfilePage", "Failure", "ViewOnAMR_LoginFailure", "", "");
          String message = result.getFailureResponse().getMessage();
          Bundle params = new Bundle();
          params.putString("EventLabel", message);
          AnalyticsTracker3.sendEvent(params, "CreateProfileFailure", "Profile");
          // Unlike the login branch, only the failure message is copied here, not the code or
          // status.
          vm.failureResponse.setMessage(result.getFailureResponse().getMessage());
          ErrorLogConsumer.dispatch(vm.failureResponse, vm.logger);
        }
        break;
      }
    }
  }
}

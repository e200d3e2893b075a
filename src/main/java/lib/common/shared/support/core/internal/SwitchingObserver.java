/*
 * One Observer whose kind, fixed at construction, picks the target type and what a change does: 0
 * relays a HomeActivity event's integer to the menu, home and search fragments; 1 pushes a list
 * into an ItemListViewModel; 2 puts a SearchItemFragment into its error state; any other kind
 * reports a failure on a SplashVideoFragment. The target must be the type its kind expects, or the
 * cast throws ClassCastException.
 */
package lib.common.shared.support.core.internal;

import androidx.fragment.app.Fragment;

import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.menu.menu.MenuScreenFragment;
import com.sydevan.me.ui.onboarding.splash.SplashVideoFragment;
import com.sydevan.me.ui.search.SearchItemFragment;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;

import java.util.List;
import androidx.lifecycle.Observer;

public final class  SwitchingObserver implements Observer {

    public final int               kind;
    public final Object            target;

    public SwitchingObserver(Object target, int kind) {
        this.kind    = kind;
        this.target  = target;
    }

    @Override
    public void onChanged(Object arg) {
        switch (kind) {

            case 0:
                Event eventRestart = (Event) arg;
                if (eventRestart != null && !eventRestart.isAlreadyHandled()) {
                    int isLang= (Integer)eventRestart.getData();
                    // Fragments are looked up with their class's simple name as tag; one that is
                    // absent or of another type is skipped, so any subset of the three may receive
                    // the value.
                    Fragment menuFragment=(Fragment)((HomeActivity)target).getSupportFragmentManager().findFragmentByTag(MenuScreenFragment.class.getSimpleName());
                    Fragment homeFragment=(Fragment)((HomeActivity)target).getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
                    Fragment searchFragment=(Fragment)((HomeActivity)target).getSupportFragmentManager().findFragmentByTag(SearchItemFragment.class.getSimpleName());
                   if(menuFragment instanceof MenuScreenFragment){
                       ((MenuScreenFragment)menuFragment).onHomeEvent(isLang);;
                    }if(homeFragment instanceof HomeFragment){
                       ((HomeFragment)homeFragment).onHomeEvent(isLang);;
                   }if(searchFragment instanceof SearchItemFragment){
                       ((SearchItemFragment)searchFragment).onHomeEvent(isLang);;
                    }

                }
                break;
            case 1:
                List uiModels = (List)arg;
                ((ItemListViewModel)target).itemList.setValue(uiModels);;
                break;
            case 2:
                // The event's contents are not read: any emission, even null, turns loading off
                // and error on.
                Event eventError = (Event) arg;
                ((SearchItemFragment)target).setLoadingState(false);
                ((SearchItemFragment)target).setErrorState(true);
                break;
            default:
                Event<FailureResponse> eventError2 = (Event<FailureResponse>) arg;
                BaseFragment2 Activity = (SplashVideoFragment)target;;
                // Null and already-handled events leave the progress dialog as it is.
                if (eventError2!= null && !eventError2.isAlreadyHandled()) {
                    Activity.hideProgressDialog();
                    Activity.handleFailure(eventError2.getData());
                }
                break;

        }
    }



}

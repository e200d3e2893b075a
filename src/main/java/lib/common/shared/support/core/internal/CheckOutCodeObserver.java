/*
 * Observes a checkout code string. A non-empty value is saved on the fragment and used as a custom
 * token to sign in through AuthAndCoordinateHelper; an empty one shows a generic error snackbar.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.kfc.qatar.R;
import androidx.lifecycle.Observer;
import com.google.firebase.FirebaseApp;

public final class CheckOutCodeObserver implements Observer {
    public final CheckOutFragment fragment;

    public CheckOutCodeObserver(CheckOutFragment checkOutFragment) {
        this.fragment = checkOutFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        if (!TextFormatUtils.isEmpty(str)) {
            CheckOutFragment checkOutFragment = this.fragment;
            checkOutFragment.firestoreKey = str;
            // The helper and its FirebaseAuth are created on first use and bound to a named
            // FirebaseApp, which must already be initialized because FirebaseApp.getInstance
            // throws otherwise.
            if (AuthAndCoordinateHelper.instance == null) {
                AuthAndCoordinateHelper.instance = new AuthAndCoordinateHelper();
                AuthAndCoordinateHelper.firebaseAuth = FirebaseAuth.getInstance(FirebaseApp.getInstance("KFC-Firestore"));
            }
            // getActivity returns null if the fragment is not attached at this moment.
            androidx.fragment.app.FragmentActivity activity = checkOutFragment.getActivity();
            AuthAndCoordinateHelper.signInWithCustomToken(str, activity, checkOutFragment);
            return;
        }
        CheckOutFragment checkOutFragment2 = this.fragment;
        checkOutFragment2.showSnackbar(checkOutFragment2.getString(R.string.txt_something_went_wrong));
    }
}

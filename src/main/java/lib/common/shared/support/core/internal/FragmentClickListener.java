package lib.common.shared.support.core.internal;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.app.ridertrackinglibrary.views.bottomsheets.OrderNotDeliveredBottomSheet;
import com.pelrolia.sdk.presentation.all_offer.ui.AllOffersFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final Fragment fragment;

    public FragmentClickListener (Fragment fragment, int action)
    {
        this.action =action ;
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v)
    {

        switch (action)
        {
            case 0:
            {
                AllOffersFragment.onBackButtonClick((AllOffersFragment) fragment, v);
                return;
            }
            case 1:
            {
                OrderNotDeliveredBottomSheet.onCallRiderClick((OrderNotDeliveredBottomSheet) fragment, v);
                return;
            }
            default: {

                SavedCardsFragment c = (SavedCardsFragment) fragment;
                c.host.onBackClicked();
                return;
            }

        }

    }

}

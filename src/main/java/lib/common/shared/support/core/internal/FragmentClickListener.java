/*
 * Routes a back-button click to the host of one of two fragment kinds, picked by the action code
 * given at construction: action 1 notifies a StaticPageFragment2 host if it has one, and any other
 * code calls the SavedCardsFragment host.
 */
package lib.common.shared.support.core.internal;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;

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
            // Kind 1 is the back button of StaticPageFragment2; the old library-only kind 0 was dropped.
            case 1:
            {
                StaticPageFragment2.StaticPageHost host = ((StaticPageFragment2) fragment).getUi();
                if (host != null) host.onBackRequested();
                return;
            }
            // Each cast needs the fragment to match the action code, or the click throws
            // ClassCastException.
            default: {

                ((SavedCardsFragment) fragment).host.onBackClicked();
                return;
            }

        }

    }

}

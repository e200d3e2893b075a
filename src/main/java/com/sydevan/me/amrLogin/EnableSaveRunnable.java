/*
 * When run, makes the save button clickable again, but only while the fragment still has a view
 * and an activity that is not finishing.
 */
package com.sydevan.me.amrLogin;

public final class EnableSaveRunnable implements Runnable {
    public final CreateProfileAmrFragment fragment;

    public EnableSaveRunnable(CreateProfileAmrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // These checks let a late run find the screen gone and do nothing.
        if (fragment.getActivity() != null && fragment.getView() != null && !fragment.getActivity().isFinishing()) {
            if (fragment.btSave != null) {
                fragment.btSave.setClickable(true);
            }
        }
    }
}

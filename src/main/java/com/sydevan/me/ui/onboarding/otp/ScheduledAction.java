/*
 * Runs once the OTP screen is built: it gives the first digit field the focus and asks the input
 * method to open the keyboard for it.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/** Once the OTP screen is built: the first digit takes the focus and the keyboard opens. */
public final class ScheduledAction implements Runnable {
    public final OTPVerificationFragment fragment;
    public final int kind;

    public ScheduledAction(OTPVerificationFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The run may come after the fragment has left its activity or lost its views; it then
        // does nothing, so requireContext cannot throw.
        if (fragment.getActivity() == null || fragment.et1 == null) {
            return;
        }
        fragment.et1.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            // The field must have focus first, or the input method does not open the keyboard for
            // it.
            keyboard.showSoftInput(fragment.et1, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

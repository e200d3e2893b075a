/*
 * Reads the measured width of optionalGoGreenContainer, stores it in lightningPayCount, turns on
 * wrapping for flGoGreen and sizes the given flex item to 44% of that width; run before the
 * container is measured, both widths are 0.
 */
package com.sydevan.me.ui.home.menu.checkout;

import com.google.android.flexbox.FlexboxLayout;

public final class GoGreenLayoutRunnable implements Runnable {
    public final CheckOutFragment fragment;
    public final FlexboxLayout.LayoutParams layoutParams;

    public GoGreenLayoutRunnable(CheckOutFragment fragment, FlexboxLayout.LayoutParams layoutParams) {
        this.fragment = fragment;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        fragment.lightningPayCount = fragment.optionalGoGreenContainer.getMeasuredWidth();
        fragment.flGoGreen.setFlexWrap(1);
        // Example: a 1000 px container gives (int) 440.0 = 440 px; the cast drops any fraction.
        layoutParams.width = (int) (fragment.lightningPayCount * 0.44);
    }
}

/*
 * Reads the go-green container's measured width into the holder, switches the flex layout to
 * wrapping, and sizes the given child params to 44% of that width.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

public final class GoGreenWidthRunnable implements Runnable {
    public final OptionalGoGreenViewHolder holder;
    public final FlexboxLayout.LayoutParams layoutParams;

    public GoGreenWidthRunnable(OptionalGoGreenViewHolder holder, FlexboxLayout.LayoutParams layoutParams) {
        this.holder = holder;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        holder.containerWidth = holder.clGoGreenContainer.getMeasuredWidth();
        holder.flGoGreen.setFlexWrap(FlexWrap.WRAP);
        // The int cast truncates; e.g. a 1000 px container gives width 440. Before measurement the
        // width reads 0.
        layoutParams.width = (int) (holder.containerWidth * .44);
    }
}

/*
 * A LinearLayout that registers as a click listener but ignores clicks; CustomRadioGroup checks
 * whether its parent is of this type before ticking the item's checkbox.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CustomizationCheckboxButton extends LinearLayout implements View.OnClickListener{
    public CustomizationCheckboxButton(Context context) {
        super(context);
    }

    public CustomizationCheckboxButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizationCheckboxButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomizationCheckboxButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Clicks are accepted and do nothing.
     */
    @Override
    public final void onClick(View v) {
    }
}

/*
 * A LinearLayout that handles clicks on its options. A tap on a RelativeLayout option ticks the
 * checkbox of the enclosing CustomizationCheckboxButton, and a tap on an AppCompatTextView removes
 * the last child. Radio selections are exposed as LiveData.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.torlevex.api.model.menu.BundleProductOptions;

import androidx.lifecycle.MutableLiveData;

public class CustomRadioGroup extends LinearLayout implements View.OnClickListener {

    /**
     * Exposed through getRadioGroupLiveData for observers of the chosen bundle option.
     */
    public final MutableLiveData<BundleProductOptions> radioGroupLiveData = new MutableLiveData<>();

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MutableLiveData<BundleProductOptions> getRadioGroupLiveData() {
        return radioGroupLiveData;
    }

    @Override
    public final void onClick(View v) {

        if (v instanceof RelativeLayout) {
            // Applies only when this group sits inside a CustomizationCheckboxButton, whose first
            // child must be a RelativeLayout with the checkbox first. The box is only ever set,
            // never cleared, so picking an option always selects its item.
            if (getParent() instanceof CustomizationCheckboxButton) {
                // Checks the checkbox of the parent item.
                RelativeLayout checkBoxLayout = (RelativeLayout) ((LinearLayout) getParent()).getChildAt(0);
                AppCompatCheckBox checkBox = (AppCompatCheckBox) checkBoxLayout.getChildAt(0);
                checkBox.setChecked(true);
            }
        } else if (v instanceof AppCompatTextView) {
            // Removes the child at getChildCount() - 1, the most recently added one.
            this.removeViewAt(this.getChildCount() - 1);
        }
    }
}

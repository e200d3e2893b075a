/*
 * A LinearLayout that handles clicks on its own rows. A tap on an AppCompatTextView removes the
 * last child, and a tap on a RelativeLayout toggles that row's checkbox. Each row is expected to
 * be a LinearLayout with two children: first a RelativeLayout holding the AppCompatCheckBox, then
 * a CustomRadioGroup of RelativeLayout-wrapped RadioButtons. The selected options are exposed as
 * LiveData.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.torlevex.api.model.menu.BundleProductOptions;

import androidx.lifecycle.MutableLiveData;

public class CustomCheckBoxGroup extends LinearLayout implements View.OnClickListener {

    /**
     * Exposed through getCheckBoxLiveData for observers of the selected bundle options.
     */
    public final MutableLiveData<BundleProductOptions> checkBoxLiveData = new MutableLiveData<>();

    public CustomCheckBoxGroup(Context context) {
        super(context);
    }

    public CustomCheckBoxGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckBoxGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomCheckBoxGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MutableLiveData<BundleProductOptions> getCheckBoxLiveData() {
        return checkBoxLiveData;
    }

    @Override
    public final void onClick(View v) {
        if (v instanceof AppCompatTextView) {
            // Removes the child at getChildCount() - 1, which is the most recently added one.
            this.removeViewAt(this.getChildCount() - 1);
            return;
        } else if (v instanceof RelativeLayout) {

            RelativeLayout checkBoxLayout = (RelativeLayout) v;
            AppCompatCheckBox checkBox = (AppCompatCheckBox) checkBoxLayout.getChildAt(0);
            // The tapped layout's parent is the row; the casts require the row layout described
            // above.
            LinearLayout checkBoxGroup = (LinearLayout) checkBoxLayout.getParent();
            // Acts only when the tapped layout's row is a direct child of this group, so taps on
            // layouts from other groups change nothing.
            for (int i = 0; i < this.getChildCount(); i++) {
                if (this.getChildAt(i) == v.getParent()) {
                    // A checked box is cleared and an unchecked one is set; both branches then
                    // read the row's radio group at child index 1.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        CustomRadioGroup radioGroup = (CustomRadioGroup) checkBoxGroup.getChildAt(1);
                        for (int j = 0; j < radioGroup.getChildCount(); j++) {
                            RadioButton radioButton = (RadioButton) ((RelativeLayout) radioGroup.getChildAt(j)).getChildAt(0);
                            if (radioButton.isChecked()) {
                                throw null;
                            }
                        }
                        throw null;
                    } else {
                        checkBox.setChecked(true);
                        CustomRadioGroup radioGroup = (CustomRadioGroup) checkBoxGroup.getChildAt(1);
                        if (radioGroup.getChildCount() > 0) {
                            RadioButton radioButton = (RadioButton) ((RelativeLayout) radioGroup.getChildAt(0)).getChildAt(0);
                            throw null;
                        } else {
                            throw null;
                        }
                    }
                }
            }
        }
    }

}

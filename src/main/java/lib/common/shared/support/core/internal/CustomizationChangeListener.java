/*
 * Observer that, when an Event with non-null data arrives, rebuilds the tail of a
 * CustomizationCustomRadioGroup: it drops the group's last child, appends views for the title
 * option's options from renderedCount onward, then reapplies the product option's selections.
 */
package lib.common.shared.support.core.internal;

import android.widget.RelativeLayout;

import com.sydevan.me.ui.custonviews.CustomizationCustomRadioGroup;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Option;
import androidx.lifecycle.Observer;

/**
 * Once data arrives, replaces the last child of the group with the remaining options.
 */
public final class CustomizationChangeListener implements Observer {
    public final CustomizationCustomRadioGroup radioGroup;
    public final ConfigurableProductOption productOption;

    public CustomizationChangeListener(CustomizationCustomRadioGroup radioGroup,
                                       ConfigurableProductOption productOption) {
        this.radioGroup = radioGroup;
        this.productOption = productOption;
    }

    @Override
    public void onChanged(Object o) {
        // The cast throws ClassCastException if anything other than an Event is observed; an Event
        // with null data leaves the group untouched.
        final Event event = (Event) o;
        int action = CustomizationViewHolder.INITIAL_INDEX;
        if (event.getData() != null) {
            // Removal happens before the loop so the appended views take the last child's place at
            // the end of the group.
            radioGroup.removeViewAt(radioGroup.getChildCount() - 1);

            if (radioGroup.titleOption.getOptions() != null && radioGroup.titleOption.getOptions().size() != 0) {
                // Starting at renderedCount keeps options already shown from being added twice;
                // with renderedCount 3 and 7 options, views for indexes 3 to 6 are added.
                for (int i = radioGroup.renderedCount; i < radioGroup.titleOption.getOptions().size(); i++) {
                    Option option = (Option) radioGroup.titleOption.getOptions().get(i);
                    RelativeLayout radioButton = radioGroup.createOptionView(option, i);
                    if (radioButton != null) {
                        radioGroup.addView(radioButton);
                    }
                }
            }

            // Selections are applied only after all views exist, so the newly added options can be
            // marked too.
            radioGroup.setSelectionsForOptions(productOption);
        }

    }
}

package com.sydevan.me.ui.home.menu.menudetail.viewholders;

import com.sydevan.me.ui.home.menu.menudetail.CustomizationAdapter;
import com.torlevex.api.model.menu.ConfigurableProductOption;

import androidx.lifecycle.Observer;

/**
 * Forwards changes of a holder's configurable option group to its adapter.
 */
public final class OptionChangeObserver implements Observer {
    /**
     * Forwards option-group changes to the adapter row that this holder shows at the moment of the
     * change.
     */
    public final CustomizationViewHolder holder;
    public final ConfigurableProductOption option;

    public OptionChangeObserver(CustomizationViewHolder holder, ConfigurableProductOption option) {
        this.holder = holder;
        this.option = option;
    }

    @Override
    public final void onChanged(Object value) {
        ConfigurableProductOption changedOption = (ConfigurableProductOption) value;
        // Copies the changed option list onto the held option. The adapter then receives the changed option
        // value, not this field.
        option.setOptions(changedOption.getOptions());
        ((CustomizationAdapter) holder.callback).onConfigurableOptionChanged(holder.getAdapterPosition(), holder.selectedItem, changedOption);
    }
}

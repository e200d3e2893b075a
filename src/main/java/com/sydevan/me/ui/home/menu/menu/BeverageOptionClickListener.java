/*
 * Handles a tap on one option chip in a beverage row. It walks the chips in holder.fl and sets
 * isSelected to 1 on the option at the tapped chip's index in the holder's first option group, and
 * to 0 on every other option there. If the tapped option was not already selected, it builds a
 * BundleItemFactory for the product with that option's id and title. It then hands the factory to
 * the adapter's listener through onCustomizeSaved. Chips are matched to options only by child
 * index, so chip order in fl must follow option order in configurableOptions.get(0).
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Option;

import java.util.ArrayList;

import lib.common.shared.support.core.internal.BundleItemFactory;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class BeverageOptionClickListener implements View.OnClickListener {
    public final BeveragesMenuViewHolder holder;
    public final ProductUiDto productUi;

    public BeverageOptionClickListener(BeveragesMenuViewHolder menuViewHolder, ProductUiDto productUiDto) {
        this.holder = menuViewHolder;
        this.productUi = productUiDto;
    }

    public final void onClick(View view) {
        BeveragesMenuViewHolder menuViewHolder = this.holder;
        int childIndex = 0;
        boolean alreadySelected = false;
        // Mark the tapped option as selected and clear all others
        while (true) {
            if (childIndex >= menuViewHolder.fl.getChildCount()) {
                break;
            }
            AppCompatTextView appCompatTextView = (AppCompatTextView) menuViewHolder.fl.getChildAt(childIndex);
            // Chips are compared by identity with the clicked view. Child i is assumed to stand
            // for option i of group 0, which holds when SpicyOptionCreator appended the chips in
            // option order.
            if (appCompatTextView != view) {
                ((Option) ((ConfigurableProductOption) menuViewHolder.configurableOptions.get(0)).getOptions().get(childIndex)).setIsSelected(0);
            } else {
                // The tag's flag is read before the option at this index is set to 1 below, so a
                // second tap on a selected chip sets alreadySelected and skips the callback.
                if (((Option) appCompatTextView.getTag()).getIsSelected() == 1) {
                    alreadySelected = true;
                }
                ((Option) ((ConfigurableProductOption) menuViewHolder.configurableOptions.get(0)).getOptions().get(childIndex)).setIsSelected(1);
            }
            childIndex++;
        }
        // Only a newly chosen option goes on. A null view or a chip without a tag changes the
        // selection flags above but sends nothing.
        if (!alreadySelected && view != null && view.getTag() != null) {
            int id = ((Option) view.getTag()).getId();
            menuViewHolder.getAdapterPosition();
            ArrayList<ConfigurableProductOption> arrayList = menuViewHolder.configurableOptions;
            // The cast holds because MenuAdapter.onCreateViewHolder sets each beverage holder's
            // actionListener to the adapter itself.
            MenuAdapter menuAdapter = (MenuAdapter) menuViewHolder.actionListener;
            BundleItemFactory bundleItemFactory = new BundleItemFactory();
            ProductUiDto productUiDto = this.productUi;
            ProductDbDto productDbDto = productUiDto.getProductDbDto();
            bundleItemFactory.customizationTable = productUiDto.getCustomizationTable();
            bundleItemFactory.prepare(productDbDto, arrayList, id);
            // The title is reset so that only the search below decides it.
            bundleItemFactory.title = null;
            // Take the title of the first option with the selected id
            int groupIndex = 0;
            // The search covers every group, not just the first, and stops at the first group that
            // gives a non-empty title. Example: groups A (ids 3, 5) and B (ids 5, 7) with id 5
            // take A's title. If A's option 5 has an empty title, the search goes on and B's is
            // used.
            while (true) {
                if (groupIndex < arrayList.size()) {
                    ConfigurableProductOption configurableProductOption = arrayList.get(groupIndex);
                    if (!(configurableProductOption == null || configurableProductOption.getOptions() == null)) {
                        int optionIndex = 0;
                        while (true) {
                            if (optionIndex >= configurableProductOption.getOptions().size()) {
                                break;
                            }
                            Option option = (Option) configurableProductOption.getOptions().get(optionIndex);
                            if (option != null && id == option.getId()) {
                                bundleItemFactory.title = option.getTitle();
                                break;
                            }
                            optionIndex++;
                        }
                        if (!TextFormatUtils.isNullOrEmpty(bundleItemFactory.title)) {
                            break;
                        }
                    }
                    groupIndex++;
                } else {
                    break;
                }
            }
            menuAdapter.listener.onCustomizeSaved(bundleItemFactory);
        }
    }
}

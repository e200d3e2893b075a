/*
 * RxJava mapping function that turns each Option into a chip in the beverage holder's flex layout.
 * Each chip is inflated and given the title of the option with the same id in the product's first
 * option group. It is tagged with the Option, styled as selected or unselected, given margins and
 * appended to holder.fl. Chips are appended in the order options are emitted, and
 * BeverageOptionClickListener relies on that order matching the first group's option order. The
 * chip is returned, and adding it changes the view tree, so the stream must run this on the main
 * thread.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.google.android.flexbox.FlexboxLayout;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Option;

import java.util.Iterator;

import lib.common.shared.support.core.internal.AppResources;
import io.reactivex.functions.Function;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.ViewUtils;

public final class SpicyOptionCreator implements Function {
    public final BeveragesMenuViewHolder holder;
    public final ProductDbDto product;

    public SpicyOptionCreator(BeveragesMenuViewHolder menuViewHolder, ProductDbDto productDbDto) {
        this.holder = menuViewHolder;
        this.product = productDbDto;
    }

    public final Object apply(Object obj) {
        Option option = (Option) obj;
        BeveragesMenuViewHolder menuViewHolder = this.holder;
        // Inflating with a null root means the layout's own params are not applied; the params are
        // set explicitly below.
        AppCompatTextView appCompatTextView = (AppCompatTextView) LayoutInflater.from(menuViewHolder.contentView.getContext()).inflate(R.layout.layout_flex_spicy, null);
        int id = option.getId();
        ProductDbDto productDbDto = this.product;
        // The product must have at least one option group, because group 0 is read without a
        // check.
        Iterator<Option> iterator = ((ConfigurableProductOption) productDbDto.getConfigurableProductOptions().get(0)).getOptions().iterator();
        // Title of the matching option in the product's first option group, or null
        String title = null;
        while (iterator.hasNext()) {
            Option candidate = iterator.next();
            // The first option with a matching id wins, so a later duplicate id in the group is
            // never used.
            if (id == candidate.getId()) {
                title = candidate.getTitle();
                break;
            }
        }
        appCompatTextView.setText(title);
        // Removing the state list animator drops any press animation, such as an elevation change,
        // on the chip.
        appCompatTextView.setStateListAnimator(null);
        // BeverageOptionClickListener reads this tag to see whether the tapped chip was already
        // selected.
        appCompatTextView.setTag(option);
        int isSelected = option.getIsSelected();
        AppResources.LocalizationHelper helper = AppResources.localizationHelper;
        // Only the value 1 counts as selected; 0 or any other value gets the unselected look.
        if (isSelected == 1) {
            appCompatTextView.setBackgroundDrawable(ContextCompat.getDrawable(appCompatTextView.getContext(), R.drawable.selected_beverages_background));
            // The color comes from the localization helper's context, while the drawable uses the
            // chip's own context.
            appCompatTextView.setTextColor(ContextCompat.getColor(helper.getInstance(App.instance).context, R.color.red));
        } else {
            appCompatTextView.setBackgroundDrawable(ContextCompat.getDrawable(appCompatTextView.getContext(), R.drawable.unselected_beverages_background));
            appCompatTextView.setTextColor(ContextCompat.getColor(helper.getInstance(App.instance).context, R.color.uns_flex_text));
        }
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 5 dp right and bottom margins space the chips apart as they wrap. Example: on a
        // density 2 screen each margin is 10 px.
        layoutParams.setMargins(0, 0, ViewUtils.dpToPx(5, App.instance), ViewUtils.dpToPx(5, App.instance));
        appCompatTextView.setLayoutParams(layoutParams);
        menuViewHolder.fl.addView(appCompatTextView);
        return appCompatTextView;
    }
}

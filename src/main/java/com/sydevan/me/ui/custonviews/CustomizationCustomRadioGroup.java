package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.MutableLiveData;

import com.kfc.qatar.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.Option;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.menu.SubOption;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;

import java.util.HashMap;
import java.util.List;

/**
 * Single-choice list of the customization screen. groupType says what it lists: 0 the options of
 * a configurable option (titleOption), 1 the product links of a bundle option
 * (bundleProductOptions), 2 the sub-options of one product link inside a checkbox row
 * (productLink). Rows of types 0 and 1 are RelativeLayouts whose child 1 is the radio button;
 * sub-option rows (layout_checkbox_condiments_selector) hold the button at child 1, child 0. A tap
 * selects the tapped row only, marks it in the copy of the model and publishes the copy.
 */
public class CustomizationCustomRadioGroup extends LinearLayout implements View.OnClickListener {
    public LayoutInflater inflater;
    /** Product name, option title and product, sent with the customization tracking. */
    public String itemKey;
    public String title;
    public ProductDbDto productDb;
    public ConfigItemSelected selectedItem;
    public HashMap configItemSelections;
    public HashMap selectedOptionsMap;
    public boolean isLastItem;
    public int groupType;
    /** Rows shown before the "more" text; a tap on it shows the rest. */
    public int maxVisibleCount = 4;
    public boolean expanded;
    /** Rows made so far; the rest are made from here on after a "more" tap. */
    public int renderedCount;
    public ConfigurableProductOption baseOption;
    public ConfigurableProductOption titleOption;
    public ConfigurableProductOption titleOptionCopy;
    public BundleProductOptions bundleProductOptions;
    public BundleProductOptions bundleProductOptionsCopy;
    public ProductLinks productLink;
    public ProductLinks clonedProductLink;
    /** Sub-option rows by sub-option id. */
    public final HashMap<Integer, View> subOptionViews = new HashMap<>();
    /** The item each configurable row stands for, by row index (see getItem). */
    public final HashMap<Integer, Item> itemMap = new HashMap<>();
    public final MutableLiveData<ConfigurableProductOption> configurableProductOptionLiveData = new MutableLiveData<>();
    public final MutableLiveData<BundleProductOptions> bundleWithDependableStepsModelLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<Integer>> moreClickedLiveData = new MutableLiveData<>();
    /** The link's sub-options changed while its row is checked (published) or not (kept only). */
    public final MutableLiveData<ProductLinks> productLinkLiveData = new MutableLiveData<>();
    public final MutableLiveData<ProductLinks> tempProductLinksLiveData = new MutableLiveData<>();

    public CustomizationCustomRadioGroup(Context context) {
        super(context);
    }

    public CustomizationCustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizationCustomRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MutableLiveData<ConfigurableProductOption> getConfigurableProductOptionLiveData() {
        return configurableProductOptionLiveData;
    }

    public MutableLiveData<BundleProductOptions> getBundleWithDependableStepsModelLiveData() {
        return bundleWithDependableStepsModelLiveData;
    }

    public MutableLiveData<Event<Integer>> getMoreClickedLiveData() {
        return moreClickedLiveData;
    }

    public MutableLiveData<ProductLinks> getProductLinksLiveData() {
        return productLinkLiveData;
    }

    public MutableLiveData<ProductLinks> getTempProductLinksLiveData() {
        return tempProductLinksLiveData;
    }

    /** Row of a configurable option; null for a row past maxVisibleCount until "more" is tapped. */
    public RelativeLayout createOptionView(Option option, int index) {
        if (option == null || (!expanded && index >= maxVisibleCount)) {
            return null;
        }
        return createRow(option.getTitle());
    }

    public RelativeLayout createProductLinkView(ProductLinks productLinks) {
        return createRow(productLinks.getName());
    }

    /** Child 0 is an empty spacer and child 1 the radio button, which leaves taps to the row. */
    private RelativeLayout createRow(String text) {
        RelativeLayout row = new RelativeLayout(getContext());
        row.addView(new View(getContext()));
        AppCompatRadioButton button = new AppCompatRadioButton(getContext());
        button.setText(text);
        button.setClickable(false);
        row.addView(button);
        row.setTag(renderedCount++);
        row.setOnClickListener(this);
        return row;
    }

    /** Adds the "+n more" text as the last child. */
    public void addMoreView(int hiddenCount) {
        AppCompatTextView moreView = (AppCompatTextView) inflater.inflate(R.layout.item_text_more, this, false);
        moreView.setText(getContext().getString(R.string.more, String.valueOf(hiddenCount)));
        moreView.setOnClickListener(this);
        addView(moreView);
    }

    /** The item the configurable row at index stands for: the current item with that option. */
    public Item getItem(int index) {
        if (selectedItem == null || selectedItem.getHashMapForItems() == null || titleOption == null) {
            return null;
        }
        int id = titleOption.getOptions().get(index).getId();
        int sel = titleOption.getSelIndex();
        return selectedItem.getHashMapForItems().get((sel == 1 ? id : selectedItem.getSel1Value()) + "-"
                + (sel == 2 ? id : selectedItem.getSel2Value()) + "-" + (sel == 3 ? id : selectedItem.getSel3Value()));
    }

    public void setSelectionsForOptions(ConfigurableProductOption selected) {
        if (selected == null || selected.getOptions() == null) {
            return;
        }
        for (int i = 0; i < selected.getOptions().size(); i++) {
            checkRow(i, selected.getOptions().get(i).getIsSelected() == 1);
        }
    }

    public void setSelectionOfBundleProductViews(BundleProductOptions selected) {
        if (selected == null || selected.getProductLinksList() == null) {
            return;
        }
        for (int i = 0; i < selected.getProductLinksList().size(); i++) {
            checkRow(i, selected.getProductLinksList().get(i).getSelected() == 1);
        }
    }

    /** Checks the sub-options selected in the given list, and marks them in clonedProductLink. */
    public void setSelectionForSuboptions(List<SubOption> subOptions) {
        if (subOptions == null) {
            return;
        }
        for (SubOption subOption : subOptions) {
            if (subOption != null) {
                checkSubOption(subOption.getId(), subOption.getSelected() == 1);
            }
        }
    }

    private void checkRow(int index, boolean checked) {
        if (index < getChildCount() && getChildAt(index) instanceof RelativeLayout) {
            ((AppCompatRadioButton) ((RelativeLayout) getChildAt(index)).getChildAt(1)).setChecked(checked);
        }
    }

    private void checkSubOption(int id, boolean checked) {
        View row = subOptionViews.get(id);
        if (row != null) {
            ((AppCompatRadioButton) ((LinearLayout) ((LinearLayout) row).getChildAt(1)).getChildAt(0)).setChecked(checked);
        }
        if (clonedProductLink != null && clonedProductLink.getSubOptionList() != null) {
            for (SubOption subOption : clonedProductLink.getSubOptionList()) {
                if (subOption != null && subOption.getId() == id) {
                    subOption.setSelected(checked ? 1 : 0);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof AppCompatTextView) {
            // The "more" text: the observers drop it and add the remaining rows.
            expanded = true;
            moreClickedLiveData.setValue(new Event<>(1));
        } else if (groupType == 2) {
            for (SubOption subOption : productLink.getSubOptionList()) {
                if (subOption != null) {
                    checkSubOption(subOption.getId(), subOptionViews.get(subOption.getId()) == v);
                }
            }
            // Child 3 of the checkbox row holding this group is its checkbox.
            View checkBox = ((LinearLayout) getParent()).getChildAt(3);
            boolean rowChecked = checkBox instanceof AppCompatCheckBox && ((AppCompatCheckBox) checkBox).isChecked();
            (rowChecked ? productLinkLiveData : tempProductLinksLiveData).setValue(clonedProductLink);
        } else {
            int index = (Integer) v.getTag();
            for (int i = 0; i < getChildCount(); i++) {
                checkRow(i, i == index);
            }
            if (groupType == 0) {
                for (int i = 0; i < titleOptionCopy.getOptions().size(); i++) {
                    titleOptionCopy.getOptions().get(i).setIsSelected(i == index ? 1 : 0);
                }
                configurableProductOptionLiveData.setValue(titleOptionCopy);
            } else {
                for (int i = 0; i < bundleProductOptionsCopy.getProductLinksList().size(); i++) {
                    bundleProductOptionsCopy.getProductLinksList().get(i).setSelected(i == index ? 1 : 0);
                }
                bundleWithDependableStepsModelLiveData.setValue(bundleProductOptionsCopy);
            }
        }
    }
}

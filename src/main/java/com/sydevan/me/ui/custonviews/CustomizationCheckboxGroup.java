/*
 * Shows a vertical list of optional add-ons; each row holds a checkbox, a Lottie tick animation
 * and a nested radio group of sub-options. A click on a row flips that add-on's selection. The
 * change is written only into clonedProductOptions and the nested group's clonedProductLink;
 * productOptions and productLink are only read. Selecting restores the sub-option choice from the
 * original link's flags, or falls back to the first sub-option. Deselecting clears the sub-option
 * views and swaps in fresh clones. Both directions then push the clone through the nested group's
 * live data. setSelectionOfViews redraws the rows from a given options object, finding each row in
 * viewsById.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.menu.SubOption;

import java.util.ArrayList;
import java.util.HashMap;

import lib.common.shared.support.core.internal.AnalyticsTracker;
import lib.common.shared.support.core.internal.AnalyticsTracker3;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

public class CustomizationCheckboxGroup extends LinearLayout implements
        View.OnClickListener {


    public ProductDbDto product;
    public BundleProductOptions productOptions;
    public BundleProductOptions clonedProductOptions;
    public String selectedOptionId;
    public String groupTitle;
    /**
     * This is the index of the sub-option chosen when no original sub-option is marked selected; 0
     * is the first row.
     */
    public static final int DEFAULT_SELECTION = 0;

    public LayoutInflater inflater;
    /**
     * Lookups use Integer link ids, and values are cast to LinearLayout. A missing id returns
     * null, and that link is then skipped.
     */
    public final HashMap viewsById = new HashMap();
    /** Owner of the observers set on the rows; itemKey is the product name sent with tracking. */
    public LifecycleOwner lifecycleOwner;
    public String itemKey;
    public final MutableLiveData<BundleProductOptions>
            bundleProductOptionsLiveData =
            new MutableLiveData<>();


    public ConfigItemSelected selectedItemConfig;

    public CustomizationCheckboxGroup(Context context) {
        super(context);
    }

    public CustomizationCheckboxGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizationCheckboxGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomizationCheckboxGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MutableLiveData<BundleProductOptions> getBundleProductOptionsLiveData() {
        return bundleProductOptionsLiveData;
    }

    /**
     * This returns the same object that onClick changes, so callers see the current add-on
     * selections.
     */
    public BundleProductOptions getClonedProductOptions() {
        return clonedProductOptions;
    }

    @Override
    public void onClick(View v) {
        // Only LinearLayout clicks are handled. Each child must be a CustomizationCheckboxButton
        // whose child 0 is the row. In that row, index 2 is the radio group, 3 the checkbox and 4
        // the Lottie view. Any other type or order throws ClassCastException.
        if (v instanceof LinearLayout) {
            ViewGroup viewParent = (LinearLayout) v;
            // The clicked row is found by comparing each child's row with v. k also indexes
            // getProductLinksList, so rows and links must be in the same order.
            for (int k = 0; k < getChildCount(); k++) {
                LinearLayout childParent = (LinearLayout) ((LinearLayout) ((CustomizationCheckboxButton) getChildAt(k)).getChildAt(0));
                CustomizationCustomRadioGroup cri = (CustomizationCustomRadioGroup) ((LinearLayout) ((CustomizationCheckboxButton) getChildAt(k)).getChildAt(0)).getChildAt(2);
                if (childParent.equals(viewParent)) {
                    // The checkbox state before the click decides the direction: unchecked means
                    // the add-on is being selected now.
                    if (!((AppCompatCheckBox) viewParent.getChildAt(3)).isChecked()) {
                        // The link is marked selected. The checkbox is hidden and loses its
                        // drawable while the animation plays in its place. It is then set checked,
                        // so the next click takes the other branch.
                        clonedProductOptions.getProductLinksList().get(k).setSelected(1);
                        ((AppCompatCheckBox) viewParent.getChildAt(3)).setVisibility(View.GONE);
                        ((AppCompatCheckBox) viewParent.getChildAt(3)).setButtonDrawable(null);
                        ((LottieAnimationView) viewParent.getChildAt(4)).setVisibility(View.VISIBLE);
                        ((LottieAnimationView) viewParent.getChildAt(4)).playAnimation();
                        ((AppCompatCheckBox) viewParent.getChildAt(3)).setChecked(true);
                        // This records whether any original sub-option was selected; if none was,
                        // the default is picked after the loop.
                        boolean isOptionSelected = false;
                        // The loop runs over the radio group's rows but indexes both sub-option
                        // lists, so each list needs at least as many entries as there are rows. In
                        // each row, child 1 holds the radio button at index 0, and child 2, when
                        // present, may be an animation.
                        for (int i = 0; i < cri.getChildCount(); i++) {
                            // The flags are copied from the original productLink, not from the
                            // clone, so reselecting restores the original choice. For example,
                            // original flags [0,1,0] give clone flags [0,1,0], with only radio 1
                            // checked and tracked.
                            if (cri.productLink.getSubOptionList().get(i).getSelected() == 1) {
                                cri.clonedProductLink.getSubOptionList().get(i).setSelected(1);
                                AppCompatRadioButton c = ((AppCompatRadioButton) ((LinearLayout) ((LinearLayout) cri.getChildAt(i)).getChildAt(1)).getChildAt(0));
                                c.setChecked(true);
                                // The animation is touched only when the row has more than two
                                // children and the third is a Lottie view. When it is shown, the
                                // radio drawable becomes transparent so the animation stands in
                                // for it.
                                if ((((ViewGroup) cri.getChildAt(i)).getChildCount()) > 2 && ((ViewGroup) cri.getChildAt(i)).getChildAt(2) instanceof LottieAnimationView) {
                                    LottieAnimationView lt = ((LottieAnimationView) ((ViewGroup) cri.getChildAt(i)).getChildAt(2));
                                    lt.setVisibility(VISIBLE);
                                    lt.playAnimation();
                                    c.setButtonDrawable(android.R.color.transparent);
                                }
                                // Each selected sub-option is reported to both trackers with the
                                // group's item key, its title and the sub-option name.
                                AnalyticsTracker3.trackProductCustomization(cri.itemKey, cri.title, cri.clonedProductLink.getSubOptionList().get(i).getName());
                                AnalyticsTracker.INSTANCE.trackProductCustomization(cri.itemKey, cri.title, cri.clonedProductLink.getSubOptionList().get(i).getName(), cri.productDb);
                                isOptionSelected = true;
                            } else {
                                cri.clonedProductLink.getSubOptionList().get(i).setSelected(0);
                                AppCompatRadioButton c = ((AppCompatRadioButton) ((LinearLayout) ((LinearLayout) cri.getChildAt(i)).getChildAt(1)).getChildAt(0));
                                c.setChecked(false);
                                if ((((ViewGroup) cri.getChildAt(i)).getChildCount()) > 2 && ((ViewGroup) cri.getChildAt(i)).getChildAt(2) instanceof LottieAnimationView) {
                                    LottieAnimationView lt = ((LottieAnimationView) ((ViewGroup) cri.getChildAt(i)).getChildAt(2));
                                    lt.setVisibility(GONE);
                                    c.setButtonDrawable(R.drawable.radio_btn_option_selector);
                                }
                            }
                        }
                        // If the list is non-empty and no original sub-option was selected, the
                        // first one is selected, animated and tracked. For example, flags [0,0,0]
                        // set the clone's index 0 to 1.
                        if (cri.productLink.getSubOptionList() != null) {
                            if (cri.productLink.getSubOptionList().size() > 0 && !isOptionSelected) {
                                cri.clonedProductLink.getSubOptionList().get(DEFAULT_SELECTION).setSelected(1);
                                AppCompatRadioButton c = ((AppCompatRadioButton) ((LinearLayout) ((LinearLayout) cri.getChildAt(DEFAULT_SELECTION)).getChildAt(1)).getChildAt(0));
                                c.setChecked(true);
                                if ((((ViewGroup) cri.getChildAt(DEFAULT_SELECTION)).getChildCount()) > 2 && ((ViewGroup) cri.getChildAt(DEFAULT_SELECTION)).getChildAt(2) instanceof LottieAnimationView) {
                                    LottieAnimationView lt = ((LottieAnimationView) ((ViewGroup) cri.getChildAt(DEFAULT_SELECTION)).getChildAt(2));
                                    lt.setVisibility(VISIBLE);
                                    lt.playAnimation();
                                    c.setButtonDrawable(R.color.transparent);
                                }
                                AnalyticsTracker3.trackProductCustomization(cri.itemKey, cri.title, cri.clonedProductLink.getSubOptionList().get(DEFAULT_SELECTION).getName());
                                AnalyticsTracker.INSTANCE.trackProductCustomization(cri.itemKey, cri.title, cri.clonedProductLink.getSubOptionList().get(DEFAULT_SELECTION).getName(), cri.productDb);
                            }
                        }
                        // setValue notifies the nested group's observers with the updated clone.
                        // LiveData requires this call on the main thread.
                        cri.productLinkLiveData.setValue(cri.clonedProductLink);
                    } else {
                        // This is the deselect branch. The link flag becomes 0, the animation is
                        // hidden, and the checkbox is shown unchecked with the selector drawable
                        // again.
                        clonedProductOptions.getProductLinksList().get(k).setSelected(0);
                        ((LottieAnimationView) viewParent.getChildAt(4)).setVisibility(View.GONE);
                        ((AppCompatCheckBox) viewParent.getChildAt(3)).setVisibility(View.VISIBLE);
                        ((AppCompatCheckBox) viewParent.getChildAt(3)).setChecked(false);
                        ((AppCompatCheckBox) viewParent.getChildAt(3)).setButtonDrawable(R.drawable.radio_btn_option_selector);
                        // Clear the sub-option views and restore fresh copies of the original sub-options
                        ArrayList<SubOption> subOptions = new ArrayList<>();
                        // For each row, the radio button is unchecked, the option text (child 1)
                        // is hidden, and any animation is hidden.
                        for (int i = 0; i < cri.getChildCount(); i++) {
                            ViewGroup optionRow = (LinearLayout) ((LinearLayout) cri.getChildAt(i)).getChildAt(1);
                            View optionText = (AppCompatTextView) optionRow.getChildAt(1);
                            ((AppCompatRadioButton) optionRow.getChildAt(0)).setChecked(false);
                            optionText.setVisibility(View.GONE);
                            if ((((ViewGroup) cri.getChildAt(i)).getChildCount()) > 2 && ((ViewGroup) cri.getChildAt(i)).getChildAt(2) instanceof LottieAnimationView) {
                                ((LottieAnimationView) ((ViewGroup) cri.getChildAt(i)).getChildAt(2)).setVisibility(View.GONE);
                            }
                            // Clones come from productLink, so the new list again holds the
                            // original flags. A sub-option whose clone throws is left out, making
                            // the list shorter than the row count.
                            try {
                                subOptions.add((SubOption) cri.productLink.getSubOptionList().get(i).clone());
                            } catch (CloneNotSupportedException ignored) {
                            }
                        }
                        // The clone's list is replaced rather than edited, so selections made on
                        // the clone are dropped before observers are notified.
                        cri.clonedProductLink.setSubOptionList(subOptions);
                        cri.productLinkLiveData.setValue(cri.clonedProductLink);
                    }
                }
            }
        }
    }

    /**
     * A null options object or a null link list leaves every view unchanged. For a link with
     * selected == 1, the checkbox is checked and hidden, the animation is shown and played, and
     * the sub-options are restored. Any other value leaves the checkbox unchecked and visible and
     * the animation gone.
     */
    public void setSelectionOfViews(BundleProductOptions productOptions) {
        if (productOptions != null) {
            if (productOptions.getProductLinksList() != null)
                for (int i = 0; i < productOptions.getProductLinksList().size(); i++) {
                    Integer productLinkId = productOptions.getProductLinksList().get(i).getId();
                    LinearLayout itemRL = (LinearLayout) viewsById.get(productLinkId);
                    if (itemRL != null) {
                        LinearLayout child = (LinearLayout) itemRL.getChildAt(0);
                        ((AppCompatCheckBox) child.getChildAt(3)).setChecked(productOptions.getProductLinksList().get(i).getSelected() == 1);
                        ((AppCompatCheckBox) child.getChildAt(3)).setVisibility(productOptions.getProductLinksList().get(i).getSelected() == 1 ? View.GONE : VISIBLE);
                        ((LottieAnimationView) child.getChildAt(4)).setVisibility(productOptions.getProductLinksList().get(i).getSelected() == 1 ? View.VISIBLE : View.GONE);
                        // The animation is played only when it has just been made visible.
                        if (((LottieAnimationView) child.getChildAt(4)).getVisibility() == VISIBLE) {
                            ((LottieAnimationView) child.getChildAt(4)).playAnimation();
                        }
                        // Sub-option selection is applied only to selected links; the radio groups
                        // of unselected links are left as they are.
                        if (productOptions.getProductLinksList().get(i).getSelected() == 1)
                            ((CustomizationCustomRadioGroup) child.getChildAt(2)).setSelectionForSuboptions(productOptions.getProductLinksList().get(i).getSubOptionList());
                    }
                }
        }
    }
}

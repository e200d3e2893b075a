/*
 * Builds the option picker shown in one row of a product customization list. Each bind call
 * removes the row's old group at child index 1 and sets the title. It then builds one group view
 * for an option type, wires LiveData observers to it, and inserts the group back at index 1.
 * Configurable options always get a radio group. Bundle options get a radio, checkbox or stepper
 * group according to their type string. lifecycleOwner must be set before binding, because every
 * observe call uses it. Stepper groups also show a quantity warning through showStepperWarning,
 * whose text and background depend on isRtl and the optional stepper config.
 */
package com.sydevan.me.ui.home.menu.menudetail.viewholders;

import android.animation.LayoutTransition;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.CustomStepperGroup;
import com.sydevan.me.ui.custonviews.CustomizationCheckboxButton;
import com.sydevan.me.ui.custonviews.CustomizationCheckboxGroup;
import com.sydevan.me.ui.custonviews.CustomizationCustomRadioGroup;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.config.MultiStepper;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.menu.SubOption;

import java.util.HashMap;

import lib.common.shared.support.core.internal.ViewUtils;
import lib.common.shared.support.core.internal.UrlBuilder;
import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.CheckboxGroupChangeListener;
import lib.common.shared.support.core.internal.CustomizationObserver;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.CustomizationChangeListener;
import lib.common.shared.support.core.internal.FeedbackObserver;
import androidx.lifecycle.LifecycleOwner;
import lib.common.shared.support.core.internal.FragmentEventObserver2;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.StringConcat;
import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * The title view is bound by id. The row's root LinearLayout holds the title at index 0 and a
 * refillable group slot at index 1. OptionChangeObserver reads the public callback and
 * selectedItem fields when a configurable option changes.
 */
public class CustomizationViewHolder extends RecyclerView.ViewHolder {
    /**
     * Start index for the loops over option lists; INITIAL_INDEX + 1 is also passed to observers
     * and used as a child index.
     */
    public static final int INITIAL_INDEX = 0;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    /**
     * OptionChangeObserver casts this field to the customization adapter, so it must hold that
     * adapter before a configurable option change arrives, or the cast throws.
     */
    public ViewHolderCallback callback;
    /**
     * Every observe call in the bind methods passes this owner, so it must be non-null before
     * either bind method runs.
     */
    public LifecycleOwner lifecycleOwner;
    /**
     * Total row count, compared with the adapter position to tell whether this row is the last
     * one.
     */
    public int itemCount;
    public String itemKey;
    public ConfigItemSelected selectedItem;
    public ProductDbDto productDb;

    /**
     * Chooses the mirrored warning background and the localized form of configured warning
     * messages.
     */
    public boolean isRtl;
    /**
     * Optional config whose mismatch and exceed messages, when present and non-empty, replace the
     * default warning strings.
     */
    public MultiStepper stepper;

    public CustomizationViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * Shows a configurable option as a radio group. All three option arguments are cast to
     * ConfigurableProductOption, so other types throw ClassCastException. titleOption must be
     * non-null, since its subtitle and title are read before any check. Option views come from
     * titleOption, while selectionOption holds the current choices.
     */
    public final void bindConfigurableOptions(CustomizationDetailRawInterface options,
                                        CustomizationDetailRawInterface titleOption,
                                        CustomizationDetailRawInterface selectionOption, ConfigItemSelected selectedItem, HashMap configItemSelections, int itemCount,
                                        String key, ProductDbDto dbProduct) {
        this.itemCount = itemCount;
        itemKey = key;
        productDb = dbProduct;
        this.selectedItem = selectedItem;

        ConfigurableProductOption configurableProductOption = (ConfigurableProductOption) options;
        ConfigurableProductOption titleable = (ConfigurableProductOption) titleOption;
        ConfigurableProductOption selectedOptions = (ConfigurableProductOption) selectionOption;

        // A recycled row still holds its previous group at index 1. Dropping it first keeps at
        // most one group in the row before the new one is inserted at the same index.
        if (((LinearLayout) itemView).getChildCount() == 2) {
            ((LinearLayout) itemView).removeViewAt(1);
        }
        tvTitle.setText(titleable.getSubtitle());
        CustomizationCustomRadioGroup customizationCustomRadioGroup = (CustomizationCustomRadioGroup) LayoutInflater.from(itemView.getContext())
                .inflate(R.layout.layout_configerable_radio_group, (LinearLayout) itemView, false);
        LayoutInflater groupInflater = LayoutInflater.from(itemView.getContext());
        // Marks the last row; with itemCount 5, only the row at adapter position 4 is last.
        boolean isLastItem = this.itemCount - 1 == getAdapterPosition();
        customizationCustomRadioGroup.inflater = groupInflater;
        customizationCustomRadioGroup.itemKey = itemKey;
        customizationCustomRadioGroup.productDb = productDb;
        customizationCustomRadioGroup.title = titleable.getTitle();
        customizationCustomRadioGroup.configItemSelections = configItemSelections;
        customizationCustomRadioGroup.baseOption = configurableProductOption;
        customizationCustomRadioGroup.titleOption = titleable;
        customizationCustomRadioGroup.selectedItem = this.selectedItem;
        customizationCustomRadioGroup.isLastItem = isLastItem;
        customizationCustomRadioGroup.selectedOptionsMap = new HashMap<>();
        // Group type 0 marks configurable groups; the bundle radio group uses 1 and the sub-option
        // groups inside checkbox buttons use 2.
        customizationCustomRadioGroup.groupType = 0;
        try {
            customizationCustomRadioGroup.titleOptionCopy = (ConfigurableProductOption) titleable.clone();
        } catch (CloneNotSupportedException ignored) {
            // the copy stays unset
        }
        ConfigurableProductOption groupOption = customizationCustomRadioGroup.titleOption;
        if (groupOption != null && groupOption.getOptions() != null && customizationCustomRadioGroup.titleOption.getOptions() != null) {
            // visibleCount is min(option count, maxVisibleCount); for example, 7 options and a
            // limit of 4 give 4, and addMoreView then receives 3.
            int visibleCount = Math.min(customizationCustomRadioGroup.titleOption.getOptions().size(),
                    customizationCustomRadioGroup.maxVisibleCount);
            // One view is requested per option, passing the option and its index. When
            // createOptionView returns null, that option simply gets no view.
            for (int i = INITIAL_INDEX; i < customizationCustomRadioGroup.titleOption.getOptions().size(); i++) {
                RelativeLayout optionView = customizationCustomRadioGroup.createOptionView(
                        customizationCustomRadioGroup.titleOption.getOptions().get(i), i);
                if (optionView != null) {
                    customizationCustomRadioGroup.addView(optionView);
                }
            }
            if (visibleCount != customizationCustomRadioGroup.titleOption.getOptions().size()) {
                customizationCustomRadioGroup.addMoreView(customizationCustomRadioGroup.titleOption.getOptions().size() - visibleCount);
            }
        }
        // Selection is applied only after the option views exist, so this call must stay after the
        // loop.
        customizationCustomRadioGroup.setSelectionsForOptions(selectedOptions);
        // OptionChangeObserver copies each changed option list onto selectedOptions and reports
        // the change to the adapter. More-clicks on the same group go to a
        // CustomizationChangeListener that holds the same selection.
        customizationCustomRadioGroup.getConfigurableProductOptionLiveData().observe(lifecycleOwner,
                new OptionChangeObserver(this, selectedOptions));
        customizationCustomRadioGroup.getMoreClickedLiveData().observe(lifecycleOwner, new CustomizationChangeListener(customizationCustomRadioGroup, selectedOptions));
        ((LinearLayout) itemView).addView(customizationCustomRadioGroup, 1);
    }

    /**
     * Shows a bundle option as a radio, checkbox or stepper group, chosen by a case-insensitive
     * match on the type of options. titleable supplies the subtitle, title, links and addon flag,
     * and bundleProductOptions holds the current selection. Both options and bundleProductOptions
     * are cast to BundleProductOptions. An unmatched type sets only the title. A null titleable or
     * an empty subtitle leaves the previous title text and adds no group.
     */
    public final void bindBundleOptions(
            CustomizationDetailRawInterface options,
            BundleProductOptions titleable,
            CustomizationDetailRawInterface bundleProductOptions,
            ConfigItemSelected selectedItem,
            String key, ProductDbDto dbProduct) {
        itemKey = key;
        productDb = dbProduct;
        this.selectedItem = selectedItem;
        BundleProductOptions bundleProductOption = (BundleProductOptions) options;
        BundleProductOptions selectedBundle = (BundleProductOptions) bundleProductOptions;
        // The old group is removed before the title check, so a row whose title option is empty
        // ends up with no group at all.
        if (((LinearLayout) itemView).getChildCount() == 2) {
            ((LinearLayout) itemView).removeViewAt(1);
        }
        if (titleable != null && !TextFormatUtils.isEmpty(titleable.getSubtitle())) {
            tvTitle.setText(titleable.getSubtitle());
            if ("radio".equalsIgnoreCase(bundleProductOption.getType())) {
                CustomizationCustomRadioGroup customizationCustomRadioGroup =
                        (CustomizationCustomRadioGroup) LayoutInflater.from(itemView.getContext())
                                .inflate(R.layout.layout_configerable_radio_group, (LinearLayout) itemView, false);
                customizationCustomRadioGroup.inflater = LayoutInflater.from(itemView.getContext());
                customizationCustomRadioGroup.itemKey = itemKey;
                customizationCustomRadioGroup.productDb = productDb;
                customizationCustomRadioGroup.title = titleable.getTitle();
                customizationCustomRadioGroup.bundleProductOptions = titleable;
                customizationCustomRadioGroup.selectedItem = this.selectedItem;
                // Group type 1 marks the bundle radio group.
                customizationCustomRadioGroup.groupType = 1;
                try {
                    customizationCustomRadioGroup.bundleProductOptionsCopy = (BundleProductOptions) titleable.clone();
                } catch (CloneNotSupportedException ignored) {
                    // the copy stays unset
                }
                BundleProductOptions groupOptions = customizationCustomRadioGroup.bundleProductOptions;
                // Unlike the configurable path, only the first visibleCount links get views here.
                // For example, 6 links with a limit of 4 build 4 link views plus a more view for
                // 2.
                if (groupOptions != null && groupOptions.getProductLinksList() != null) {
                    int visibleCount = Math.min(customizationCustomRadioGroup.bundleProductOptions.getProductLinksList().size(),
                            customizationCustomRadioGroup.maxVisibleCount);
                    for (int i = INITIAL_INDEX; i < visibleCount; i++) {
                        customizationCustomRadioGroup.addView(customizationCustomRadioGroup.createProductLinkView(
                                customizationCustomRadioGroup.bundleProductOptions.getProductLinksList().get(i)));
                    }
                    if (visibleCount != customizationCustomRadioGroup.bundleProductOptions.getProductLinksList().size()) {
                        customizationCustomRadioGroup.addMoreView(
                                customizationCustomRadioGroup.bundleProductOptions.getProductLinksList().size() - visibleCount);
                    }
                }
                // Selection changes in this group go to a FeedbackObserver built with this holder
                // and the value 1.
                customizationCustomRadioGroup.getBundleWithDependableStepsModelLiveData().observe(lifecycleOwner,
                        new FeedbackObserver(this, INITIAL_INDEX + 1));
                // The "more" text (last child) gives way to the links it stood for.
                customizationCustomRadioGroup.getMoreClickedLiveData().observe(lifecycleOwner, event -> { if (event != null && event.getData() != null) {
                    // The more view must still be the last child when the event arrives. Link
                    // views are then appended from renderedCount to the end of titleable's list.
                    // The selection is reapplied so the new views reflect it.
                    customizationCustomRadioGroup.removeViewAt(customizationCustomRadioGroup.getChildCount() - 1);
                    for (int i = customizationCustomRadioGroup.renderedCount; i < titleable.getProductLinksList().size(); i++)
                        customizationCustomRadioGroup.addView(customizationCustomRadioGroup.createProductLinkView(titleable.getProductLinksList().get(i)));
                    customizationCustomRadioGroup.setSelectionOfBundleProductViews(selectedBundle); } });
                // The initial selection is applied once the visible link views and the more view
                // are in place.
                customizationCustomRadioGroup.setSelectionOfBundleProductViews(selectedBundle);
                ((LinearLayout) itemView).addView(customizationCustomRadioGroup, 1);
            } else if ("checkbox".equalsIgnoreCase(bundleProductOption.getType())) {
                // Each link becomes an inflated checkbox button. Its first child row is reached by
                // child index: thumbnail at 0, name at 1, sub-option radio group at 2 and
                // animation view at 4. The layout order must keep these positions.
                CustomizationCheckboxGroup checkboxGroup =
                        (CustomizationCheckboxGroup) LayoutInflater.from(itemView.getContext())
                                .inflate(R.layout.layout_customization_checkbox, (LinearLayout) itemView, false);
                LayoutInflater groupInflater = LayoutInflater.from(itemView.getContext());
                checkboxGroup.productOptions = titleable;
                checkboxGroup.inflater = groupInflater;
                checkboxGroup.itemKey = itemKey;
                checkboxGroup.product = productDb;
                checkboxGroup.groupTitle = titleable.getTitle();
                checkboxGroup.selectedItemConfig = this.selectedItem;
                checkboxGroup.lifecycleOwner = lifecycleOwner;
                try {
                    checkboxGroup.clonedProductOptions = (BundleProductOptions) titleable.clone();
                } catch (CloneNotSupportedException ignored) {
                    // the copy stays unset
                }
                BundleProductOptions groupOptions = checkboxGroup.productOptions;
                // A null or empty link list adds no buttons, but the observer and the selection
                // call below still run.
                if (groupOptions != null && groupOptions.getProductLinksList() != null
                        && checkboxGroup.productOptions.getProductLinksList().size() != 0) {
                    for (int index = 0; index < checkboxGroup.productOptions.getProductLinksList().size(); index++) {
                        CustomizationCheckboxButton checkboxButton = (CustomizationCheckboxButton) checkboxGroup.inflater.inflate(
                                R.layout.layout_inner_checkbox_button, (LinearLayout) checkboxGroup.getRootView(), false);
                        LinearLayout buttonContent = (LinearLayout) checkboxButton.getChildAt(0);
                        AppCompatImageView thumbnailView = (AppCompatImageView) buttonContent.getChildAt(0);
                        String imageThumbnail = checkboxGroup.productOptions.getProductLinksList().get(index)
                                .getImageThumbnail();
                        // The same thumbnail URL serves as both primary and fallback, with one
                        // placeholder drawable for loading and for errors, and the image
                        // cross-fades in.
                        GlideWrapper.Request request = new GlideWrapper.Request();
                        request.url = imageThumbnail;
                        request.fallbackUrl = imageThumbnail;
                        request.placeholder = ContextCompat.getDrawable(
                                AppResources.Companion.getInstance(App.instance).context, R.drawable.placeholder_bg);
                        request.errorPlaceholder = ContextCompat.getDrawable(
                                AppResources.Companion.getInstance(App.instance).context, R.drawable.placeholder_bg);
                        request.crossFade = true;
                        request.transformType = 1;
                        request.load(thumbnailView);
                        ((AppCompatTextView) buttonContent.getChildAt(1))
                                .setText(checkboxGroup.productOptions.getProductLinksList().get(index).getName());
                        // The sub-option group is made visible only for links whose sub-option
                        // list is non-null; otherwise it keeps the visibility set in the layout.
                        if (checkboxGroup.productOptions.getProductLinksList().get(index).getSubOptionList() != null) {
                            CustomizationCustomRadioGroup subOptionGroup = (CustomizationCustomRadioGroup) buttonContent.getChildAt(2);
                            subOptionGroup.setVisibility(View.VISIBLE);
                            // The animation JSON is built from the configured animation file name.
                            // When it comes back empty, the animation view is left unset, and a
                            // later load failure only cancels the animation.
                            String animationJson = UrlBuilder.build(
                                    ViewUtils.getFileName(PrefManager.getInstance().getAnimationConfig()), App.context);
                            if (!TextFormatUtils.isEmpty(animationJson)) {
                                ((LottieAnimationView) buttonContent.getChildAt(4))
                                        .setFailureListener(result -> ((LottieAnimationView) buttonContent.getChildAt(4)).cancelAnimation());
                                ((LottieAnimationView) buttonContent.getChildAt(4)).setAnimationFromJson(animationJson,
                                        ViewUtils.getFileName(PrefManager.getInstance().getAnimationConfig()));
                            }
                            // Both the link updates and the temporary link updates of the
                            // sub-group are forwarded to the checkbox group, each tagged with this
                            // link's index.
                            subOptionGroup.getProductLinksLiveData().observe(checkboxGroup.lifecycleOwner,
                                    new FragmentEventObserver2(index, 0, checkboxGroup));
                            subOptionGroup.getTempProductLinksLiveData().observe(checkboxGroup.lifecycleOwner,
                                    new CheckboxGroupChangeListener(checkboxGroup, index));
                            // The sub-group gets the checkbox group's inflater, key, product,
                            // title and selection, plus its own link and group type 2.
                            LayoutInflater subInflater = checkboxGroup.inflater;
                            ProductLinks productLinks = checkboxGroup.productOptions.getProductLinksList().get(index);
                            ConfigItemSelected groupSelectedItem = checkboxGroup.selectedItemConfig;
                            String groupItemKey = checkboxGroup.itemKey;
                            String groupTitle = checkboxGroup.groupTitle;
                            ProductDbDto groupProductDb = checkboxGroup.product;
                            subOptionGroup.inflater = subInflater;
                            subOptionGroup.itemKey = groupItemKey;
                            subOptionGroup.productDb = groupProductDb;
                            subOptionGroup.title = groupTitle;
                            subOptionGroup.productLink = productLinks;
                            subOptionGroup.selectedItem = groupSelectedItem;
                            subOptionGroup.groupType = 2;
                            try {
                                subOptionGroup.clonedProductLink = (ProductLinks) productLinks.clone();
                            } catch (CloneNotSupportedException ignored) {
                                // the copy stays unset
                            }
                            // Null entries in the sub-option list are skipped and produce no view.
                            if (subOptionGroup.productLink.getSubOptionList() != null) {
                                for (int optionIndex = 0; optionIndex < subOptionGroup.productLink.getSubOptionList().size(); optionIndex++) {
                                    if (subOptionGroup.productLink.getSubOptionList().get(optionIndex) != null) {
                                        SubOption option = subOptionGroup.productLink.getSubOptionList().get(optionIndex);
                                        // The option layout is inflated without a parent: child 0
                                        // is hidden below, and child 1 is the selector row holding
                                        // the radio button at 0 and the price text at 1.
                                        LinearLayout optionLayout = (LinearLayout) subOptionGroup.inflater.inflate(
                                                R.layout.layout_checkbox_condiments_selector, null);
                                        LinearLayout selectorRow = (LinearLayout) optionLayout.getChildAt(1);
                                        AppCompatRadioButton radioButton = (AppCompatRadioButton) selectorRow.getChildAt(0);
                                        ((ViewGroup) radioButton.getRootView()).getLayoutTransition()
                                                .enableTransitionType(LayoutTransition.CHANGING);
                                        String priceText;
                                        // A zero price yields empty price text, so no price is
                                        // shown. Any other price becomes the formatted price, two
                                        // spaces and the currency.
                                        if (option.getPrice() == 0.0F) {
                                            priceText = "";
                                        } else {
                                            String price = TextFormatUtils.formatPrice(option.getPrice());
                                            priceText = StringConcat.concat(price, "  ",
                                                    ConfigSyncManager.getInstance().prefManager.getCurrency());
                                        }
                                        AppCompatTextView priceView = (AppCompatTextView) selectorRow.getChildAt(1);
                                        // An option marked selected (1) shows its name and price
                                        // text through the resource format string.
                                        if (option.getSelected() == 1) {
                                            String nameWithPrice = String.format(
                                                    AppResources.Companion.getInstance(App.instance).getString(R.string.product_name_price),
                                                    option.getName(), priceText);
                                            int color = ContextCompat.getColor(AppResources.Companion.getInstance(App.instance).context,
                                                    R.color.colorSelectedCondimentPrice);
                                            SpannableString spannable = new SpannableString(nameWithPrice);
                                            // The highlight runs from one character before the
                                            // price to the end of the text; if the price starts at
                                            // index 9, the span covers index 8 onward. Requiring
                                            // indexOf > 0 keeps that start from going below zero.
                                            if (!TextFormatUtils.isEmpty(priceText) && !TextFormatUtils.isEmpty(nameWithPrice)
                                                    && nameWithPrice.indexOf(priceText) > 0) {
                                                spannable.setSpan(new BackgroundColorSpan(color), nameWithPrice.indexOf(priceText) - 1,
                                                        nameWithPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }
                                            radioButton.setText(spannable);
                                        } else {
                                            radioButton.setText(option.getName());
                                        }
                                        // The price text starts hidden and is shown only for a
                                        // selected, priced option, which is also drawn checked.
                                        priceView.setVisibility(View.GONE);
                                        if (!TextFormatUtils.isEmpty(priceText)) {
                                            priceView.setText(priceText);
                                            if (option.getSelected() == 1) {
                                                priceView.setSelected(true);
                                                radioButton.setChecked(true);
                                                selectorRow.setSelected(true);
                                                priceView.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // An unpriced option is always drawn unchecked with
                                            // its bare name, even when it is marked selected,
                                            // replacing the formatted text set above.
                                            selectorRow.setSelected(false);
                                            priceView.setSelected(false);
                                            radioButton.setChecked(false);
                                            radioButton.setText(option.getName());
                                        }
                                        // The first child of each option layout is hidden in this
                                        // list.
                                        optionLayout.getChildAt(0).setVisibility(View.GONE);
                                        // A click anywhere on the option row goes to the
                                        // sub-option group, and the row is stored under its option
                                        // id.
                                        optionLayout.setOnClickListener(subOptionGroup);
                                        subOptionGroup.subOptionViews.put(option.getId(), optionLayout);
                                        // A checked priced option shows its price; unchecking hides it again.
                                        radioButton.setOnCheckedChangeListener((button, checked) -> { selectorRow.setSelected(checked); priceView.setSelected(checked);
                                                priceView.setVisibility(checked && !TextFormatUtils.isEmpty(priceText) ? View.VISIBLE : View.GONE); });
                                        // Only non-null options reach this point, so the
                                        // sub-group's children match the stored option rows.
                                        subOptionGroup.addView(optionLayout);
                                    }
                                }
                            }
                        }
                        // Clicks on the button content go to the checkbox group, and the whole
                        // button is stored under its link id for later selection updates.
                        buttonContent.setOnClickListener(checkboxGroup);
                        checkboxGroup.viewsById.put(checkboxGroup.productOptions.getProductLinksList().get(index).getId(),
                                checkboxButton);
                        checkboxGroup.addView(checkboxButton);
                    }
                }
                // The observer and the initial selection come after every button is added, so
                // setSelectionOfViews can find each one by id.
                checkboxGroup.getBundleProductOptionsLiveData().observe(lifecycleOwner,
                        new FeedbackObserver(this, INITIAL_INDEX + 1));
                checkboxGroup.setSelectionOfViews(selectedBundle);
                ((LinearLayout) itemView).addView(checkboxGroup, 1);
            } else if ("stepper".equalsIgnoreCase(bundleProductOption.getType())) {
                // In the stepper layout, the stepper group is child 0 and the warning frame is
                // child 1.
                ConstraintLayout rootLayout = (ConstraintLayout) LayoutInflater.from(itemView.getContext())
                        .inflate(R.layout.item_stepper_group, (LinearLayout) itemView, false);
                CustomStepperGroup stepperGroup = (CustomStepperGroup) rootLayout.getChildAt(0);
                stepperGroup.inflater = LayoutInflater.from(itemView.getContext());
                stepperGroup.selectedOptions = selectedBundle;
                stepperGroup.productOptions = titleable;
                // A null link list counts as 0 rows. With 5 links and maxStepperCount 3, rows 0 to
                // 2 are built and a more text for 2 follows.
                int visibleCount = Math.min(titleable.getProductLinksList() != null ? titleable.getProductLinksList().size() : 0,
                        stepperGroup.maxStepperCount);
                for (int i = INITIAL_INDEX; i < visibleCount; i++) {
                    stepperGroup.addOptionRow(titleable, i);
                }
                if (titleable.getProductLinksList() != null && visibleCount != titleable.getProductLinksList().size()) {
                    int hiddenCount = titleable.getProductLinksList().size() - visibleCount;
                    // The more text fills the more format string with the hidden row count, and
                    // clicks on it go to the stepper group.
                    AppCompatTextView moreView = (AppCompatTextView) stepperGroup.inflater.inflate(R.layout.item_text_more, null);
                    moreView.setOnClickListener(stepperGroup);
                    String moreFormat = AppResources.Companion.getInstance(App.instance).getString(R.string.more);
                    moreView.setText(String.format(moreFormat, String.valueOf(hiddenCount)));
                    moreView.setOnClickListener(stepperGroup);
                    stepperGroup.addView(moreView);
                }
                // Stepper value changes go to a FeedbackObserver built with this holder and the
                // value 1.
                stepperGroup.getStepperGroup().observe(lifecycleOwner, new FeedbackObserver(this, INITIAL_INDEX + 1));
                // The "more" text (last child) gives way to the rows it stood for.
                stepperGroup.getMoreClickedLiveData().observe(lifecycleOwner, event -> { if (event != null && !event.isAlreadyHandled()) { event.getData(); stepperGroup.removeViewAt(stepperGroup.getChildCount() - 1);
                    for (int i = visibleCount; i < titleable.getProductLinksList().size(); i++) stepperGroup.addOptionRow(titleable, i); } });
                FrameLayout frameLayout = (FrameLayout) rootLayout.getChildAt(INITIAL_INDEX + 1);
                // The warning frame starts hidden; only the check below or a later LiveData event
                // can show it.
                frameLayout.setVisibility(View.GONE);
                // The initial warning is checked only for non-addon bundles with more than 2 links
                // and a selection. The selected quantity is the sum of selectionQty over the
                // selected links; for example, 1 + 2 = 3 against a maximum of 5 shows a warning.
                // Without a link list, maximumQty is used, which counts as exactly full and shows
                // no warning.
                if (titleable.getIsAddon() != 1 && titleable.getProductLinksList() != null
                        && titleable.getProductLinksList().size() > 2 && selectedBundle != null) {
                    int selectedQty = 0;
                    if (selectedBundle.getProductLinksList() != null) {
                        for (int i = INITIAL_INDEX; i < selectedBundle.getProductLinksList().size(); i++) {
                            selectedQty += selectedBundle.getProductLinksList().get(i).getSelectionQty();
                        }
                    } else {
                        selectedQty = selectedBundle.getMaximumQty();
                    }
                    showStepperWarning(selectedQty, frameLayout, titleable);
                }
                // Later warnings come from the stepper group's LiveData, handled by a
                // CustomizationObserver holding the same frame and option.
                stepperGroup.getShowStepperWarningLiveData()
                        .observe(lifecycleOwner, new CustomizationObserver(this, frameLayout, titleable));
                ((LinearLayout) itemView).addView(rootLayout, 1);
            }
        }
    }

    /**
     * Hides the warning frame, then shows it only when selectedQty is below or above the bundle's
     * maximum; an exact match leaves it hidden. The frame's inner layout holds the background
     * frame at 0, the message at 1 and the close icon at 2.
     */
    public final void showStepperWarning(int selectedQty, FrameLayout layout, BundleProductOptions productOption) {
        layout.setVisibility(View.GONE);
        ConstraintLayout constraintLayout = (ConstraintLayout) layout.getChildAt(0);
        FrameLayout warningLayout = (FrameLayout) constraintLayout.getChildAt(0);
        warningLayout.setBackgroundResource(isRtl ? R.drawable.d_stepper_warning_icon_bg_ar : R.drawable.d_stepper_warning_icon_bg);
        TextView message = (TextView) constraintLayout.getChildAt(1);
        AppCompatImageView image = (AppCompatImageView) constraintLayout.getChildAt(2);
        // Tapping the close icon just hides the warning until the next check.
        image.setOnClickListener(view -> layout.setVisibility(View.GONE));
        if (selectedQty < productOption.getMaximumQty()) {
            layout.setVisibility(View.VISIBLE);
            String msg = "";
            // The configured text is used only when the whole message chain is non-null and its
            // localized text is non-empty; otherwise the default string resource is used.
            if (stepper != null &&
                    stepper.getQtyMismatchMessage() != null &&
                    stepper.getQtyMismatchMessage().getText() != null &&
                    !TextFormatUtils.isEmpty(stepper.getQtyMismatchMessage().getText().getLocalizedName(isRtl))) {
                msg = stepper.getQtyMismatchMessage().getText().getLocalizedName(isRtl);

            } else {
                msg = layout.getContext().getString(R.string.please_add_more_to_select);
            }
            // The placeholders are filled in; with a maximum of 5 and 3 selected, ${remainingQty}
            // becomes 2 and ${maxQty} becomes 5.
            msg = msg.replace("${remainingQty}", (productOption.getMaximumQty() - selectedQty) + "");
            msg = msg.replace("${maxQty}", "" + productOption.getMaximumQty());
            message.setText(msg);
            // The frame shakes 10 pixels sideways, three cycles over 900 ms.
            TranslateAnimation animationBounce = new TranslateAnimation(0, 10, 0, 0);
            animationBounce.setDuration(900);
            animationBounce.setInterpolator(new CycleInterpolator(3));
            layout.setAnimation(animationBounce);
        } else if (selectedQty > productOption.getMaximumQty()) {
            layout.setVisibility(View.VISIBLE);
            String msg = "";
            if (stepper != null &&
                    stepper.getMaxQtyExceedMessage() != null &&
                    stepper.getMaxQtyExceedMessage().getText() != null &&
                    !TextFormatUtils.isEmpty(stepper.getMaxQtyExceedMessage().getText().getLocalizedName(isRtl))) {
                msg = stepper.getMaxQtyExceedMessage().getText().getLocalizedName(isRtl);

            } else {
                msg = layout.getContext().getString(R.string.total_quantity_cannot_exceed);
            }
            msg = msg.replace("${maxQty}", "" + productOption.getMaximumQty());
            message.setText(msg);
            TranslateAnimation animationBounce = new TranslateAnimation(0, 10, 0, 0);
            animationBounce.setDuration(900);
            animationBounce.setInterpolator(new CycleInterpolator(3));
            layout.setAnimation(animationBounce);
        }
    }

    /**
     * The type of the callback field; OptionChangeObserver casts that field to the adapter.
     */
    public interface ViewHolderCallback {
    };

}

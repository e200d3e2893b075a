/*
 * A LinearLayout that gets one row per product link of a bundle option, each row holding an image,
 * a name, an AddOnsStepperView and a price. addOptionRow inflates a row with the inflater field
 * and sets the stepper's limits from the add-on flag and productTypeId. It seeds the stepper with
 * any quantity found in selectedOptions, loads the image and subscribes StepperRowClickConsumer to
 * the stepper's count on the main thread. inflater and productOptions must be set before rows are
 * added, and selectedOptions must be set for earlier choices to be restored. Taps on an
 * AppCompatTextView post an Event to moreClickedLiveData.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.BundleProductOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.ErrorLogConsumer;
import androidx.lifecycle.MutableLiveData;
import androidx.core.content.ContextCompat;
import lib.common.shared.support.core.internal.StepperRowClickConsumer;
import lib.common.shared.support.core.internal.TextFormatUtils;

public class CustomStepperGroup extends LinearLayout implements View.OnClickListener {

    public final MutableLiveData<BundleProductOptions> stepperGroupLiveData = new MutableLiveData<>();

    public BundleProductOptions productOptions;
    public String productTypeId;
    public LayoutInflater inflater;
    /**
     * Fixed at 5.
     */
    public final int maxStepperCount = 5;
    /**
     * Running total handed to each new "simple" row's stepper as the group's current total when
     * the row is built.
     */
    public int currentTotal = 0;
    /**
     * Earlier selection; addOptionRow uses it to restore each link's quantity.
     */
    public BundleProductOptions selectedOptions;

    public final MutableLiveData<Event<Integer>> moreClickedLiveData = new MutableLiveData<>();

    public final MutableLiveData<Event<Integer>> showStepperWarningLiveData = new MutableLiveData<>();

    public CustomStepperGroup(Context context) {
        super(context);
    }

    public CustomStepperGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomStepperGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomStepperGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void addOptionRow(final BundleProductOptions bundleOptions, final int primaryPosition) {

        // A null link at this position adds no row; a position past the end of the list throws
        // IndexOutOfBoundsException.
        if (bundleOptions.getProductLinksList().get(primaryPosition) == null) {
            return;
        }

        // Inflated without a parent and attached later by addView. The casts below rely on the
        // child order image, name, stepper, price at indexes 0 to 3.
        ConstraintLayout rowView =
                (ConstraintLayout) inflater.inflate(R.layout.row_customizable_item, null);

        AppCompatImageView modifierImage = (AppCompatImageView) rowView.getChildAt(0);
        AppCompatTextView modifierName = (AppCompatTextView) rowView.getChildAt(1);
        AppCompatTextView modifierPrice = (AppCompatTextView) rowView.getChildAt(3);

        // The name and price are read from productOptions at the same position, while the limits,
        // id and image come from bundleOptions.
        modifierName.setText(productOptions.getProductLinksList().get(primaryPosition).getName());

        AddOnsStepperView stepperView = (AddOnsStepperView) rowView.getChildAt(2);
        stepperView.setProductTypeId(productTypeId);

        // An add-on shows its formatted price followed by a space and the currency from
        // PrefManager, and its stepper keeps the limits it already has.
        if (bundleOptions.getIsAddon() == 1) {
            modifierPrice.setVisibility(View.VISIBLE);
            modifierPrice.setText(
                    TextFormatUtils.formatDecimal(
                            productOptions.getProductLinksList().get(primaryPosition).getPrice())
                            + " " + PrefManager.getInstance().getCurrency());
        } else {

            // For type "simple" (case ignored), the link's own max and min apply, plus the group
            // maximum and running total. Any other type takes the group min and max and hides the
            // price.
            if (!TextFormatUtils.isEmpty(productTypeId) && productTypeId.equalsIgnoreCase("simple")) {

                stepperView.setMaxValue(
                        bundleOptions.getProductLinksList().get(primaryPosition).getMaximum());
                stepperView.setMinValue(
                        bundleOptions.getProductLinksList().get(primaryPosition).getMinimum());
                stepperView.setGroupMax(bundleOptions.getMaximumQty());
                stepperView.setGroupCurrentTotal(currentTotal);
            } else {
                stepperView.setMaxValue(bundleOptions.getMaximumQty());
                stepperView.setMinValue(bundleOptions.getMinimumQty());
                modifierPrice.setVisibility(View.GONE);
            }
        }

        stepperView.setIsAddOn(bundleOptions.getIsAddon());

        int value = 0;

        int productId = bundleOptions.getProductLinksList().get(primaryPosition).getId();

        // The first selected link with the same id supplies the starting quantity, and 0 is used
        // otherwise. For example, if id 7 was selected with quantity 2, the stepper starts at 2.
        if (selectedOptions != null && selectedOptions.getProductLinksList().size() > 0) {

            for (int i = 0; i < selectedOptions.getProductLinksList().size(); i++) {
                if (selectedOptions.getProductLinksList().get(i) != null && selectedOptions.getProductLinksList().get(i).getId() == productId) {
                    value = selectedOptions.getProductLinksList().get(i).getSelectionQty();
                    break;
                }
            }
        }

        stepperView.setInitialQuantity(value);

        int pos = primaryPosition;

        String imageUrl =
                bundleOptions.getProductLinksList().get(primaryPosition).getImage();
        GlideWrapper.ImageRequest request = new GlideWrapper.ImageRequest();
        request.url = imageUrl;
        request.fallbackUrl = imageUrl;
        AppResources.Factory resources = AppResources.factory;
        // The same placeholder is shown while loading and on error; the URL also serves as its own
        // fallback.
        request.placeholder = ContextCompat.getDrawable(resources.get(App.instance).context, R.drawable.placeholder_bg);
        request.errorDrawable = ContextCompat.getDrawable(resources.get(App.instance).context, R.drawable.placeholder_bg);
        request.crossFade = true;
        request.diskCacheMode = 1;
        request.into(modifierImage);

        // Each change in the stepper's count reaches StepperRowClickConsumer on the main thread,
        // along with this group, the bundle option, the stepper and the row's position.
        stepperView.getQuantityObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StepperRowClickConsumer(this, bundleOptions, stepperView, pos),
                        new ErrorLogConsumer(),
                        Functions.EMPTY_ACTION);
        addView(rowView);
    }

    public MutableLiveData<Event<Integer>> getMoreClickedLiveData() {
        return moreClickedLiveData;
    }

    public MutableLiveData<Event<Integer>> getShowStepperWarningLiveData() {
        return showStepperWarningLiveData;
    }

    public MutableLiveData<BundleProductOptions> getStepperGroup() {
        return stepperGroupLiveData;
    }

    @Override
    public final void onClick(View v) {
        // Only AppCompatTextView taps count; each one posts a new Event holding 1.
        if (v instanceof AppCompatTextView) {

            moreClickedLiveData.setValue(
                    new Event<>(1));
        }

    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

}

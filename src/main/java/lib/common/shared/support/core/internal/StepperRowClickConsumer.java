package lib.common.shared.support.core.internal;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.ui.custonviews.CustomStepperGroup;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ProductLinks;

import java.util.List;
import io.reactivex.functions.Consumer;

public final class StepperRowClickConsumer implements Consumer {
    public final CustomStepperGroup group;
    public final BundleProductOptions productOptions;
    public final AddOnsStepperView stepperView;
    /**
     * Index into the product links list. It is used only when the options are an add-on.
     */
    public final int linkIndex;

    public StepperRowClickConsumer(CustomStepperGroup customStepperGroup, BundleProductOptions bundleProductOptions, AddOnsStepperView addOnsStepperView, int i) {
        this.group = customStepperGroup;
        this.productOptions = bundleProductOptions;
        this.stepperView = addOnsStepperView;
        this.linkIndex = i;
    }

    /* Each row of the group is a ConstraintLayout whose third child is its stepper. */
    @Override
    public final void accept(Object obj) {
        Event event = (Event) obj;
        CustomStepperGroup customStepperGroup = this.group;
        customStepperGroup.getClass();
        // Null or already handled events are ignored, so the same change is not applied twice.
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        QuantityChange quantityChange = (QuantityChange) event.getData();
        BundleProductOptions bundleProductOptions = this.productOptions;
        // Three paths. Add-ons update only the link at linkIndex. A missing or non-"simple"
        // product type clamps sibling rows. A "simple" type tracks a group total.
        if (bundleProductOptions.getIsAddon() != 1) {
            if (TextFormatUtils.isEmpty(customStepperGroup.productTypeId) || !customStepperGroup.productTypeId.equalsIgnoreCase("simple")) {
                int maximumQty = bundleProductOptions.getMaximumQty();
                int minimumQty = bundleProductOptions.getMinimumQty();
                int quantity = quantityChange.getQuantity();
                List<ProductLinks> productLinksList = bundleProductOptions.getProductLinksList();
                // When min and max are both 0 there is no limit, and only the selected options are
                // republished.
                if (minimumQty != 0 || maximumQty != 0) {
                    // With two links or fewer, each other row is corrected against this row. For
                    // example, with max 2 and this row at 2, a sibling at 1 sums to 3 and drops to
                    // 0.
                    if (productLinksList == null || productLinksList.size() <= 2) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) this.stepperView.getParent();
                        for (int i2 = 0; i2 < customStepperGroup.getChildCount(); i2++) {
                            if (customStepperGroup.getChildAt(i2) != constraintLayout) {
                                // Assumes each child is a ConstraintLayout whose child 2 is its
                                // stepper, and that child index equals link index.
                                AddOnsStepperView addOnsStepperView2 = (AddOnsStepperView) ((ConstraintLayout) customStepperGroup.getChildAt(i2)).getChildAt(2);
                                int quantity2 = addOnsStepperView2.getQuantity() + quantity;
                                // Sums equal to min or max are left unchanged. Above max, the
                                // sibling steps down by one. Below min, it is raised to min minus
                                // this row's quantity.
                                if (quantity2 <= minimumQty || quantity2 >= maximumQty) {
                                    if (quantity2 > maximumQty) {
                                        addOnsStepperView2.setQuantity(addOnsStepperView2.getQuantity() - 1);
                                    } else if (quantity2 < minimumQty) {
                                        addOnsStepperView2.setQuantity(minimumQty - quantity);
                                    }
                                }
                                customStepperGroup.selectedOptions.getProductLinksList().get(i2).setSelectionQty(addOnsStepperView2.getQuantity());
                            } else {
                                customStepperGroup.selectedOptions.getProductLinksList().get(i2).setSelectionQty(((AddOnsStepperView) ((ConstraintLayout) customStepperGroup.getChildAt(i2)).getChildAt(2)).getQuantity());
                            }
                        }
                    } else {
                        // i3 totals all rows, and i4 records which row fired.
                        int i3 = 0;
                        int i4 = 0;
                        for (int i5 = 0; i5 < customStepperGroup.getChildCount(); i5++) {
                            AddOnsStepperView addOnsStepperView3 = (AddOnsStepperView) ((ConstraintLayout) customStepperGroup.getChildAt(i5)).getChildAt(2);
                            i3 += addOnsStepperView3.getQuantity();
                            customStepperGroup.selectedOptions.getProductLinksList().get(i5).setSelectionQty(addOnsStepperView3.getQuantity());
                            if (addOnsStepperView3.getQuantity() > 0) {
                                customStepperGroup.selectedOptions.getProductLinksList().get(i5).setSelected(1);
                            } else {
                                customStepperGroup.selectedOptions.getProductLinksList().get(i5).setSelected(0);
                            }
                            if (addOnsStepperView3 == this.stepperView) {
                                i4 = i5;
                            }
                        }
                        // Only the row that fired steps back, by one. For example, max 3 with rows
                        // 2 and 2 totals 4, and this row goes to 1.
                        if (i3 > maximumQty) {
                            AddOnsStepperView addOnsStepperView4 = this.stepperView;
                            addOnsStepperView4.setQuantity(addOnsStepperView4.getQuantity() - 1);
                            customStepperGroup.selectedOptions.getProductLinksList().get(i4).setSelectionQty(this.stepperView.getQuantity());
                        }
                        // Published on every change in this path. It carries i3 as summed before
                        // any step-back.
                        customStepperGroup.showStepperWarningLiveData.setValue(new Event<>(Integer.valueOf(i3)));
                    }
                }
            } else {
                int maximumQty2 = bundleProductOptions.getMaximumQty();
                int minimumQty2 = bundleProductOptions.getMinimumQty();
                int quantity3 = quantityChange.getQuantity();
                if (minimumQty2 != 0 || maximumQty2 != 0) {
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) this.stepperView.getParent();
                    // The total starts from the event's quantity plus every other row. Both loops
                    // stop at the first AppCompatTextView, so rows must come before it.
                    customStepperGroup.currentTotal = quantity3;
                    for (int i6 = 0; i6 < customStepperGroup.getChildCount() && !(customStepperGroup.getChildAt(i6) instanceof AppCompatTextView); i6++) {
                        if (customStepperGroup.getChildAt(i6) != constraintLayout2) {
                            AddOnsStepperView addOnsStepperView5 = (AddOnsStepperView) ((ConstraintLayout) customStepperGroup.getChildAt(i6)).getChildAt(2);
                            customStepperGroup.currentTotal += addOnsStepperView5.getQuantity();
                        } else {
                            customStepperGroup.selectedOptions.getProductLinksList().get(i6).setSelectionQty(((AddOnsStepperView) ((ConstraintLayout) customStepperGroup.getChildAt(i6)).getChildAt(2)).getQuantity());
                        }
                    }
                    // Second pass gives every row the same group total, including the row that
                    // fired.
                    for (int i7 = 0; i7 < customStepperGroup.getChildCount() && !(customStepperGroup.getChildAt(i7) instanceof AppCompatTextView); i7++) {
                        if (customStepperGroup.getChildAt(i7) != constraintLayout2) {
                            ((AddOnsStepperView) ((ConstraintLayout) customStepperGroup.getChildAt(i7)).getChildAt(2)).setGroupCurrentTotal(customStepperGroup.currentTotal);
                        } else {
                            this.stepperView.setGroupCurrentTotal(customStepperGroup.currentTotal);
                            customStepperGroup.selectedOptions.getProductLinksList().get(i7).setSelectionQty(((AddOnsStepperView) ((ConstraintLayout) customStepperGroup.getChildAt(i7)).getChildAt(2)).getQuantity());
                        }
                    }
                }
            }
        } else {
            int quantity4 = quantityChange.getQuantity();
            int i8 = this.linkIndex;
            if (quantity4 > 0) {
                customStepperGroup.selectedOptions.getProductLinksList().get(i8).setSelected(1);
            } else {
                customStepperGroup.selectedOptions.getProductLinksList().get(i8).setSelected(0);
            }
            customStepperGroup.selectedOptions.getProductLinksList().get(i8).setSelectionQty(quantityChange.getQuantity());
            BundleProductOptions selectedOptions = customStepperGroup.selectedOptions;
            selectedOptions.setProductLinksList(selectedOptions.getProductLinksList());
        }
        // Republished after every path that gets past the early return.
        customStepperGroup.stepperGroupLiveData.setValue(customStepperGroup.selectedOptions);
    }
}

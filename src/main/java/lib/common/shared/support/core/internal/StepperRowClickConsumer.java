/*
 * Handles a quantity change from one add-on stepper in a CustomStepperGroup, enforcing the bundle
 * option's minimum and maximum across the group's rows and copying each row's stepper quantity
 * into the matching ProductLinks of selectedOptions. Add-on options update only the link at
 * linkIndex. Simple products share a running total with every stepper. Other products either clamp
 * the neighbouring rows or step back the stepper that fired. Row i of the group must match link i
 * of selectedOptions, because rows index that list directly.
 */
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
     * The link updated on the add-on path; the other paths find rows by their child index instead.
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
        // A null or already-handled event returns before anything is published; this consumer does
        // not mark the event handled itself.
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        QuantityChange quantityChange = (QuantityChange) event.getData();
        BundleProductOptions bundleProductOptions = this.productOptions;
        // Only an isAddon value of exactly 1 takes the last branch; any other value goes through
        // the min/max logic.
        if (bundleProductOptions.getIsAddon() != 1) {
            // An empty productTypeId, or any value other than "simple" (case ignored), takes the
            // clamping logic; "simple" takes the shared-total logic below.
            if (TextFormatUtils.isEmpty(customStepperGroup.productTypeId) || !customStepperGroup.productTypeId.equalsIgnoreCase("simple")) {
                int maximumQty = bundleProductOptions.getMaximumQty();
                int minimumQty = bundleProductOptions.getMinimumQty();
                int quantity = quantityChange.getQuantity();
                List<ProductLinks> productLinksList = bundleProductOptions.getProductLinksList();
                // When min and max are both zero the option has no limits, so no row is touched,
                // but selectedOptions is still published at the end.
                if (minimumQty != 0 || maximumQty != 0) {
                    // With no link list or at most two links, the other rows are adjusted against
                    // the fired one; with more than two links, the group total is used.
                    if (productLinksList == null || productLinksList.size() <= 2) {
                        // The row that fired is recognised by comparing each child with this
                        // stepper's parent ConstraintLayout.
                        ConstraintLayout constraintLayout = (ConstraintLayout) this.stepperView.getParent();
                        for (int row = 0; row < customStepperGroup.getChildCount(); row++) {
                            if (customStepperGroup.getChildAt(row) != constraintLayout) {
                                AddOnsStepperView addOnsStepperView2 = (AddOnsStepperView) ((ConstraintLayout) customStepperGroup.getChildAt(row)).getChildAt(2);
                                int quantity2 = addOnsStepperView2.getQuantity() + quantity;
                                // Example with min 0 and max 2: the fired row changes to 2 while
                                // another row shows 1, so the sum 3 exceeds 2 and that row drops
                                // to 0. With min 2 and max 4, a fired quantity of 0 and another
                                // row at 1 give a sum of 1, below 2, so that row becomes 2 - 0 =
                                // 2. A sum equal to min or max changes nothing.
                                if (quantity2 <= minimumQty || quantity2 >= maximumQty) {
                                    if (quantity2 > maximumQty) {
                                        addOnsStepperView2.setQuantity(addOnsStepperView2.getQuantity() - 1);
                                    } else if (quantity2 < minimumQty) {
                                        addOnsStepperView2.setQuantity(minimumQty - quantity);
                                    }
                                }
                                customStepperGroup.selectedOptions.getProductLinksList().get(row).setSelectionQty(addOnsStepperView2.getQuantity());
                            } else {
                                // The fired row keeps the quantity its stepper already shows; only
                                // its link is synced.
                                customStepperGroup.selectedOptions.getProductLinksList().get(row).setSelectionQty(((AddOnsStepperView) ((ConstraintLayout) customStepperGroup.getChildAt(row)).getChildAt(2)).getQuantity());
                            }
                        }
                    } else {
                        // totalQuantity totals all rows, and firedRow records which row fired.
                        int totalQuantity = 0;
                        int firedRow = 0;
                        for (int row = 0; row < customStepperGroup.getChildCount(); row++) {
                            AddOnsStepperView addOnsStepperView3 = (AddOnsStepperView) ((ConstraintLayout) customStepperGroup.getChildAt(row)).getChildAt(2);
                            totalQuantity += addOnsStepperView3.getQuantity();
                            customStepperGroup.selectedOptions.getProductLinksList().get(row).setSelectionQty(addOnsStepperView3.getQuantity());
                            if (addOnsStepperView3.getQuantity() > 0) {
                                customStepperGroup.selectedOptions.getProductLinksList().get(row).setSelected(1);
                            } else {
                                customStepperGroup.selectedOptions.getProductLinksList().get(row).setSelected(0);
                            }
                            if (addOnsStepperView3 == this.stepperView) {
                                firedRow = row;
                            }
                        }
                        // Example with max 3 and rows at 1, 1 and 2 after the third row fired: the
                        // total of 4 exceeds 3, so the third stepper goes back to 1 and its link's
                        // selectionQty follows.
                        if (totalQuantity > maximumQty) {
                            AddOnsStepperView addOnsStepperView4 = this.stepperView;
                            addOnsStepperView4.setQuantity(addOnsStepperView4.getQuantity() - 1);
                            customStepperGroup.selectedOptions.getProductLinksList().get(firedRow).setSelectionQty(this.stepperView.getQuantity());
                        }
                        // Published on every change in this path. It carries totalQuantity as summed
                        // before any step-back.
                        customStepperGroup.showStepperWarningLiveData.setValue(new Event<>(Integer.valueOf(totalQuantity)));
                    }
                }
            } else {
                int maximumQty2 = bundleProductOptions.getMaximumQty();
                int minimumQty2 = bundleProductOptions.getMinimumQty();
                int quantity3 = quantityChange.getQuantity();
                if (minimumQty2 != 0 || maximumQty2 != 0) {
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) this.stepperView.getParent();
                    // currentTotal starts from the event's quantity and adds every other counted
                    // row, e.g. an event of 2 with other rows at 1 and 0 gives 3.
                    customStepperGroup.currentTotal = quantity3;
                    // The scan stops at the first AppCompatTextView child, so rows after such a
                    // text view are neither summed nor updated.
                    for (int row = 0; row < customStepperGroup.getChildCount() && !(customStepperGroup.getChildAt(row) instanceof AppCompatTextView); row++) {
                        if (customStepperGroup.getChildAt(row) != constraintLayout2) {
                            AddOnsStepperView addOnsStepperView5 = (AddOnsStepperView) ((ConstraintLayout) customStepperGroup.getChildAt(row)).getChildAt(2);
                            customStepperGroup.currentTotal += addOnsStepperView5.getQuantity();
                        } else {
                            customStepperGroup.selectedOptions.getProductLinksList().get(row).setSelectionQty(((AddOnsStepperView) ((ConstraintLayout) customStepperGroup.getChildAt(row)).getChildAt(2)).getQuantity());
                        }
                    }
                    // A second pass is needed because the total is complete only after the first
                    // one; every counted row, including the fired one, then receives it through
                    // setGroupCurrentTotal.
                    for (int row = 0; row < customStepperGroup.getChildCount() && !(customStepperGroup.getChildAt(row) instanceof AppCompatTextView); row++) {
                        if (customStepperGroup.getChildAt(row) != constraintLayout2) {
                            ((AddOnsStepperView) ((ConstraintLayout) customStepperGroup.getChildAt(row)).getChildAt(2)).setGroupCurrentTotal(customStepperGroup.currentTotal);
                        } else {
                            this.stepperView.setGroupCurrentTotal(customStepperGroup.currentTotal);
                            customStepperGroup.selectedOptions.getProductLinksList().get(row).setSelectionQty(((AddOnsStepperView) ((ConstraintLayout) customStepperGroup.getChildAt(row)).getChildAt(2)).getQuantity());
                        }
                    }
                }
            }
        } else {
            int quantity4 = quantityChange.getQuantity();
            // A positive quantity marks the link selected (1); zero or less clears it (0).
            if (quantity4 > 0) {
                customStepperGroup.selectedOptions.getProductLinksList().get(linkIndex).setSelected(1);
            } else {
                customStepperGroup.selectedOptions.getProductLinksList().get(linkIndex).setSelected(0);
            }
            customStepperGroup.selectedOptions.getProductLinksList().get(linkIndex).setSelectionQty(quantityChange.getQuantity());
            BundleProductOptions selectedOptions = customStepperGroup.selectedOptions;
            // Sets the link list back onto selectedOptions as the same list it already holds.
            selectedOptions.setProductLinksList(selectedOptions.getProductLinksList());
        }
        // Reached on every path past the null or handled check, including options with no limits,
        // so observers always receive the current selectedOptions.
        customStepperGroup.stepperGroupLiveData.setValue(customStepperGroup.selectedOptions);
    }
}

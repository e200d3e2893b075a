/*
 * Makes a set of free-item rows act as a single-choice radio group: clicking a row checks its
 * radio button, unchecks every other row's and refreshes the add-to-cart button for the chosen
 * item. The choice is written into a one-element array shared with whoever created the listener.
 */
package lib.common.shared.support.core.internal;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatButton;

import com.sydevan.me.util.DialogUtils;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;

import java.util.ArrayList;
import java.util.List;

public final class FreeItemClickListener implements View.OnClickListener {

    public final AppCompatButton buttonAddToCart;
    public final List<ProductDbDto> listOfFreeItems;
    public final ProductDbDto[] selectedFreeItem;
    public final List<View> freeItemViews;
    public FreeItemClickListener(List<ProductDbDto> list,
                                 ArrayList<View> freeItemViews,
                                 ProductDbDto[] selectedFreeItem,
                                 AppCompatButton buttonAddToCart) {
        this.listOfFreeItems = list;
        this.freeItemViews = freeItemViews;
        this.selectedFreeItem = selectedFreeItem;
        this.buttonAddToCart = buttonAddToCart;
    }


    @Override
    public final void onClick(View view) {
        // Items and views are matched by position, so freeItemViews needs at least as many entries
        // as listOfFreeItems, and the clicked view's tag must be an Integer product id.
        for (int i = 0; i < listOfFreeItems.size(); i++) {
            RadioButton child = freeItemViews.get(i).findViewById(R.id.rb_free_item);
            if (listOfFreeItems.get(i).getId() == (int) view.getTag()) {
                // Clicking a row that is already checked keeps the current selection and only
                // refreshes the button.
                if (!child.isChecked()) {
                    child.setChecked(true);
                    selectedFreeItem[0] = listOfFreeItems.get(i);
                }
                DialogUtils.updateProductButton(buttonAddToCart, selectedFreeItem[0]);
            } else {
                child.setChecked(false);
            }
        }
    }

}

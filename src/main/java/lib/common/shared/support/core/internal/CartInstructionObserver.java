/*
 * Reacts to an instruction event by putting the new instruction into the cart list shown by the
 * fragment's adapter and saving it on the cart view model. Events that are null or reported as
 * already handled, and a missing adapter or instruction, leave everything unchanged.
 */
package lib.common.shared.support.core.internal;

import androidx.recyclerview.widget.ListAdapter;

import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.torlevex.api.model.ICartItem;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.AddInstructionModel;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.Observer;

public final class CartInstructionObserver implements Observer {

    public final CartFragment cartFragment;

    public CartInstructionObserver(CartFragment cartFragment)
    {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onChanged(Object o)
    {
        Event<AddInstructionModel> courierInstructionModelEvent = (Event<AddInstructionModel>) o;
        if (courierInstructionModelEvent != null && !courierInstructionModelEvent.isAlreadyHandled() )
        {
            AddInstructionModel instruction = courierInstructionModelEvent.getData();
            CartFragment fragment = cartFragment;
            ListAdapter listAdapter = fragment.cartAdapter;
            if (listAdapter != null && instruction != null)
            {
                // A new list is built and submitted because ListAdapter diffs the submitted list
                // against its current one.
                List<ICartItem> items = new ArrayList<>(listAdapter.getCurrentList());
                int index = -1;
                // View type 7 is the cooking instruction row.
                for (int i = 0; i < items.size(); i++)
                {
                    if (items.get(i).getItemViewType() == 7)
                    {
                        index = i;
                        break;
                    }
                }
                // Only the first matching row is replaced, in place: rows [A, old, B] become [A,
                // new, B]. With no match the unchanged copy is still submitted and the instruction
                // is still saved.
                if (index != -1)
                {
                    items.remove(index);
                    items.add(index, instruction);
                }
                listAdapter.submitList(items);
                fragment.cartViewModel.addInstructionModel = instruction;
            }
        }

    }
}

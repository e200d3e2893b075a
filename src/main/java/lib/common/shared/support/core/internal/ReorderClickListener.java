package lib.common.shared.support.core.internal;

import android.view.View;

import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;

/**
 * A row's click handler shared by several lists; kind picks the row type and what the click
 * means. Kind 2: the image or the customize button of a menu row, which open the product's
 * customization. Kind 3: the confirm button of the remove-item sheet (holder the sheet, listener
 * the cart line's stepper or the edit mode's row): the sheet closes and the listener's onCancel
 * takes the stepper's last unit or the row away.
 */
public final class ReorderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object listener;

    public ReorderClickListener(int kind, Object holder, Object listener) {
        this.kind = kind;
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                ((MenuAdapter) listener).dispatchCartAction(((MenuViewHolder) holder).getAdapterPosition());
                return;
            case 3:
                ((android.app.Dialog) holder).dismiss();
                ((com.sydevan.me.util.DialogUtils.DialogActionListener) listener).onCancel();
                return;
            default:
                // Other lists add their kinds here.
        }
    }
}

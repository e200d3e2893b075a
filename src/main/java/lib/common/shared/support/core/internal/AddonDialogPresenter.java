package lib.common.shared.support.core.internal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;

/**
 * What a menu row's add button needs to offer the add-on sheet: the row (for its position in the
 * list), the adapter that reaches the screen, and the row's view the sheet is shown for.
 */
public final class AddonDialogPresenter implements AddToCartView.AddonDialogListener {
    public final RecyclerView.ViewHolder viewHolder;
    public final MenuViewHolder.MenuActionListener actionListener;
    public final View target;

    public AddonDialogPresenter(RecyclerView.ViewHolder viewHolder, MenuViewHolder.MenuActionListener actionListener, View target) {
        this.viewHolder = viewHolder;
        this.actionListener = actionListener;
        this.target = target;
    }
}

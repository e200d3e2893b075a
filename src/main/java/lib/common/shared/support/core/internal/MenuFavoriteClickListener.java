package lib.common.shared.support.core.internal;

import android.view.View;
import android.widget.CompoundButton;

import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.torlevex.api.db.entity.menu.ProductUiDto;

/**
 * A row's click handler shared by several lists; kind picks the row type and what the click
 * means. Kind 2: the heart of a menu row, which makes the product a favourite or not.
 */
public final class MenuFavoriteClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object listener;

    public MenuFavoriteClickListener(int kind, Object holder, Object listener) {
        this.kind = kind;
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
                MenuAdapter adapter = (MenuAdapter) listener;
                int position = menuViewHolder.getAdapterPosition();
                // A row being removed has no position and is left alone.
                if (adapter != null && position > -1) {
                    ProductUiDto product = adapter.getCurrentList().get(position);
                    adapter.listener.onFavoriteToggled(product, ((CompoundButton) view).isChecked());
                }
                return;
            }
            default:
                // Other lists add their kinds here.
        }
    }
}

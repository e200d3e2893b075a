/*
 * Consumer that receives a text view and attaches a click listener built from the stored view
 * holder and product, so each bound view reacts to taps for that one product.
 */
package lib.common.shared.support.core.internal;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.ui.home.menu.menu.BeverageOptionClickListener;
import com.sydevan.me.ui.home.menu.menu.BeveragesMenuViewHolder;
import com.torlevex.api.db.entity.menu.ProductUiDto;
import io.reactivex.functions.Consumer;

public final class BeveragesItemClickBinder implements Consumer {

    public final ProductUiDto product;

    public final BeveragesMenuViewHolder holder;

    public BeveragesItemClickBinder(BeveragesMenuViewHolder holder, ProductUiDto product) {
        this.holder = holder;
        this.product = product;
    }

    @Override
    public final void accept(Object o) {
        // Any value other than an AppCompatTextView throws ClassCastException here.
        AppCompatTextView view = (AppCompatTextView) o;
        BeveragesMenuViewHolder viewHolder = this.holder;
        int type = BeveragesMenuViewHolder.TYPE_BEVERAGE;
        viewHolder.getClass();
        // setOnClickListener replaces any earlier listener, so binding the same view again does
        // not stack handlers.
        view.setOnClickListener(new BeverageOptionClickListener(viewHolder, this.product));
    }
}

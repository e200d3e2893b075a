/*
 * Assigns the header text view and the slider RecyclerView to the holder's fields, failing if
 * either id is missing or has another type, and nulls both on unbind.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class HomeExclusiveOfferAdapter_ViewBinding implements Unbinder {
    public HomeExclusiveOfferAdapter target;

    public HomeExclusiveOfferAdapter_ViewBinding(HomeExclusiveOfferAdapter target, View source) {
        this.target = target;

        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        HomeExclusiveOfferAdapter target = this.target;
        // target is cleared right after this check, so any later unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeader = null;
        target.rv = null;
    }
}

/*
 * Looks up the three views the holder uses and assigns them to its package-private fields, then
 * clears them on unbind. Because target is nulled on the first unbind, a second call throws
 * IllegalStateException.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class ExploreMenuUIViewHolder_ViewBinding implements Unbinder {
    public ExploreMenuUIViewHolder target;

    public ExploreMenuUIViewHolder_ViewBinding(ExploreMenuUIViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is missing from the layout or the view has another
        // type; the quoted field name is used in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        ExploreMenuUIViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvEnd = null;
        target.rv = null;
    }
}

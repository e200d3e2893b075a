/*
 * Connects SmallBannerViewHolder's image and three text fields to the views with matching ids in
 * source. unbind clears them again.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class SmallBannerViewHolder_ViewBinding implements Unbinder {
    public SmallBannerViewHolder target;

    public SmallBannerViewHolder_ViewBinding(SmallBannerViewHolder target, View source) {
        this.target = target;

        target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivItemImage'", AppCompatImageView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
    }

    @Override
    public final void unbind() {
        SmallBannerViewHolder target = this.target;
        // A second unbind throws, since target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.ivItemImage = null;
        target.tvText = null;
        target.tvTitle = null;
        target.tvEnd = null;
    }
}

/*
 * Butter Knife binding for KioskAdapter.ViewHolder. It is created when
 * KioskAdapter.onCreateViewHolder calls ButterKnife.bind. It fills ivMsg and tvMsg from the item
 * view, and unbind clears them exactly once.
 */
package com.sydevan.me.ui.home.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class KioskAdapter$ViewHolder_ViewBinding implements Unbinder {
    public KioskAdapter.ViewHolder target;

    /**
     * Either lookup throws if its id is missing from adapter_kiosk_success_message or has a
     * different view class.
     */
    public KioskAdapter$ViewHolder_ViewBinding(KioskAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.ivMsg = (AppCompatImageView) Utils.findRequiredViewAsType(view, R.id.ivMsg, "field 'ivMsg'", AppCompatImageView.class);
        viewHolder.tvMsg = (AppCompatTextView) Utils.findRequiredViewAsType(view, R.id.tvMsg, "field 'tvMsg'", AppCompatTextView.class);
    }

    /**
     * Nulling target first makes a repeat call throw instead of clearing twice.
     */
    @Override // butterknife.Unbinder
    public final void unbind() {
        KioskAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.ivMsg = null;
            viewHolder.tvMsg = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

/*
 * Binds the plain side-menu text row holder: the constructor fills tvName from the required view
 * with id tv_side_menu_name, and unbind nulls both that field and the target.
 */
package com.sydevan.me.ui.home.sidemenu;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.qatar.R;

public class SideMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
    public SideMenuAdapter.ViewHolder target;

    public SideMenuAdapter$ViewHolder_ViewBinding(SideMenuAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.tvName = Utils.findRequiredViewAsType(view, R.id.tv_side_menu_name, "field 'tvName'", AppCompatTextView.class);
    }

    @Override
    public final void unbind() {
        SideMenuAdapter.ViewHolder viewHolder = this.target;
        // Calling unbind twice throws, because the first call already cleared target.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.tvName = null;
    }
}
